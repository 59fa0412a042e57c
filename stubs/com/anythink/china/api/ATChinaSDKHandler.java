package com.anythink.china.api;

import android.content.Context;

/**
 * 广告 SDK 国内权限处理的替身（stand-in）：什么也不做。
 */
public class ATChinaSDKHandler {

    /**
     * Asks for no permission here, unlike the ad SDK, which may show the system permission dialog.
     */
    public static void requestPermissionIfNecessary(Context context) {
    }
}
