/*
 * Lazily builds a single shared platform object on the first getInstance call and returns that
 * same object on every later call.
 */
package com.zenrotra.cjmcommonsdk;

import com.zenrotra.cjmcommonsdk.impl.SdkManageImpl;

/**
 * 普通 Android 游戏（不经过 Unity、Cocos）的入口：全局唯一的 SdkManageImpl。
 */
public class CJMCommonSDKPlatform extends SdkManageImpl {
    private static CJMCommonSDKPlatform instance;

    public static CJMCommonSDKPlatform getInstance() {
        if (instance == null) {
            instance = new CJMCommonSDKPlatform();
        }
        return instance;
    }
}
