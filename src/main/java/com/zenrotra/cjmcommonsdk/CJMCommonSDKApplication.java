/*
 * Creates SdkApplicationImpl in attachBaseContext and forwards both application callbacks to it.
 * The order matters: onCreate uses the field set in attachBaseContext, which Android calls first.
 */
package com.zenrotra.cjmcommonsdk;

import android.app.Application;
import android.content.Context;

import com.zenrotra.cjmcommonsdk.impl.SdkApplicationImpl;

/**
 * 在 AndroidManifest 里声明的 Application，启动各渠道 SDK 的应用级初始化。
 */
public class CJMCommonSDKApplication extends Application {
    private SdkApplicationImpl sdkApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sdkApplication = new SdkApplicationImpl();
        sdkApplication.onAppAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sdkApplication.onAppCreate(this);
    }
}
