/*
 * Singleton logger that writes every message at debug level under the tag CJMGameSDK, with no
 * on/off switch.
 */
package com.zenrotra.cjmgamesdk.utils;

import android.util.Log;

public class LogUtil {
    private static final LogUtil logUtil = new LogUtil();

    public static LogUtil getInstance() {
        return logUtil;
    }

    public void log(String msg) {
        Log.d("CJMGameSDK", msg);
    }
}
