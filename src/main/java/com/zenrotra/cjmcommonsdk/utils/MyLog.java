/*
 * Single shared logger under the tag CJMCommonSDK. Both i and e drop their message while the
 * public static logFlag is false, which is its starting value.
 */
package com.zenrotra.cjmcommonsdk.utils;

import android.util.Log;

/**
 * SDK 的日志，只在 logFlag 打开时输出（见 setDebugLog）。
 */
public class MyLog {
    public static boolean logFlag = false;
    private static final String TAG = "CJMCommonSDK";
    private static final MyLog myLog = new MyLog();

    public static MyLog hsgLog() {
        return myLog;
    }

    public void i(String msg) {
        if (logFlag) Log.i(TAG, msg);
    }

    public void e(String msg) {
        if (logFlag) Log.e(TAG, msg);
    }
}
