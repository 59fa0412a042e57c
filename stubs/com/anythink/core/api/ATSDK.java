package com.anythink.core.api;

import android.content.Context;

/**
 * 广告 SDK 初始化的替身（stand-in）：打印收到的参数。
 */
public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
        // Only prints the ids; no ad SDK starts.
        System.out.println("ATSDK.init: " + appId + " " + appKey);
    }

    public static void setNetworkLogDebug(boolean debug) {
        System.out.println("ATSDK.setNetworkLogDebug: " + debug);
    }
}
