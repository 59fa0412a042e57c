package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Cocos 引擎宿主 Activity 的替身（stand-in）：没有 GL 线程，任务交给 UI 线程执行。
 */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
