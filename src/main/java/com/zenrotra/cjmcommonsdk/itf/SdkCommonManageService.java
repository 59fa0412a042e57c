/*
 * Lifecycle hooks that every channel manager implements; channels that need a hook fill it and the
 * others leave it empty. In the managers shown, onCreate does the setup that later calls rely on,
 * so it must be forwarded before the others.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;
import android.content.Intent;

/**
 * 各渠道共有的生命周期方法，宿主 Activity 在对应的回调里转发。
 */
public interface SdkCommonManageService {

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    // 打开或关闭调试日志
    void setDebugLog(boolean logFlag);
}
