package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * 友盟统计的替身（stand-in）：打印每个页面和事件。
 */
public class MobclickAgent {

    public static void onResume(Context context) {
        // These methods only print; real ones record sessions and events.
        System.out.println("MobclickAgent.onResume");
    }

    public static void onPause(Context context) {
        System.out.println("MobclickAgent.onPause");
    }

    public static void onEvent(Context context, String eventId) {
        System.out.println("MobclickAgent.onEvent: " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        System.out.println("MobclickAgent.onEvent: " + eventId + " " + map);
    }
}
