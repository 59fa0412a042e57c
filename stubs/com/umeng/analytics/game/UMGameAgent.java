package com.umeng.analytics.game;

import android.content.Context;

/**
 * 友盟游戏统计的替身（stand-in）：打印每个关卡事件。
 */
public class UMGameAgent {

    public static void init(Context context) {
        // These methods only print; real ones record level analytics.
        System.out.println("UMGameAgent.init");
    }

    public static void startLevel(String level) {
        System.out.println("UMGameAgent.startLevel: " + level);
    }

    public static void finishLevel(String level) {
        System.out.println("UMGameAgent.finishLevel: " + level);
    }

    public static void failLevel(String level) {
        System.out.println("UMGameAgent.failLevel: " + level);
    }
}
