/*
 * Initializes Umeng once per process from Application.onCreate, which runs before any activity.
 * The app key and channel come from manifest meta-data, the device type is phone, and the push
 * secret argument is null.
 */
package com.zenrotra.channel;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.zenrotra.cjmcommonsdk.itf.SdkApplicationService;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;

/**
 * 友盟的应用级初始化（meta-data UMENG_APPKEY、UMENG_CHANNEL）。
 */
public class UMApplication implements SdkApplicationService {

    @Override
    public void onAppCreate(Application application) {
        UMConfigure.init(application, CommonUtils.getMetaData(application, "UMENG_APPKEY"),
                CommonUtils.getMetaData(application, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    @Override
    public void onAppAttachBaseContext(Context base) {
    }
}
