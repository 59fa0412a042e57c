/*
 * Initializes the AnyThink (uparpu) ad SDK from Application.onCreate with the app id and key from
 * manifest meta-data. This runs before any activity, and so before UparpuManager creates ad
 * objects.
 */
package com.zenrotra.channel;

import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.zenrotra.cjmcommonsdk.itf.SdkApplicationService;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;

/**
 * 阿派（uparpu）广告 SDK 的应用级初始化（meta-data UPARPU_APPID、UPARPU_APPKEY）。
 */
public class UparpuApplication implements SdkApplicationService {

    @Override
    public void onAppCreate(Application application) {
        ATSDK.init(application, CommonUtils.getMetaData(application, "UPARPU_APPID"), CommonUtils.getMetaData(application, "UPARPU_APPKEY"));
    }

    @Override
    public void onAppAttachBaseContext(Context base) {
    }
}
