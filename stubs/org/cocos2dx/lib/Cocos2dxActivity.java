package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Cocos 引擎宿主 Activity 的替身（stand-in）：没有 GL 线程，任务排队交给 UI 线程执行。
 */
public class Cocos2dxActivity extends Activity {
    private static final Handler glHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }
}
