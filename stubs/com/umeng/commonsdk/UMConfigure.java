package com.umeng.commonsdk;

import android.content.Context;

/**
 * 友盟统计初始化的替身（stand-in）：打印收到的参数。
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * deviceType and pushSecret are ignored.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        System.out.println("UMConfigure.init: " + appkey + " " + channel);
    }

    public static void setLogEnabled(boolean enabled) {
        System.out.println("UMConfigure.setLogEnabled: " + enabled);
    }
}
