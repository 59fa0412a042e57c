package com.reyun.tracking.sdk;

import android.content.Context;

/**
 * 热云统计的替身（stand-in）：打印收到的调用。
 */
public class Tracking {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        // Only prints; the real call starts tracking.
        System.out.println("Tracking.initWithKeyAndChannelId: " + appKey + " " + channelId);
    }

    public static void setDebugMode(boolean debug) {
        System.out.println("Tracking.setDebugMode: " + debug);
    }

    public static void exitSdk() {
        System.out.println("Tracking.exitSdk");
    }
}
