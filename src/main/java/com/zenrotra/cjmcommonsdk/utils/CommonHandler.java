/*
 * Delivers SDK result callbacks on the Android main thread through one shared main-looper Handler,
 * so code on any thread can report a result and the callback still runs on the main thread.
 */
package com.zenrotra.cjmcommonsdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;

public class CommonHandler {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static final CommonHandler commonHandler = new CommonHandler();

    public static CommonHandler getInstance() {
        return commonHandler;
    }
    public void callbackResult(final OnCjmResultCallback callback, final OnCjmResultCallback.CJMCallbackEnum callbackEnum, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This null check runs later, on the main thread, so a null callback silently
                // drops the posted result.
                if (callback != null) {
                    callback.onCallback(callbackEnum, result);
                }
            }
        });
    }
}
