/*
 * Starts Reyun tracking with the Application, the app key from manifest meta-data REYUN_APPKEY and
 * the fixed channel id "_default_", and exits the tracker in onDestroy. setDebugLog forwards to
 * the tracker's debug mode, and the other lifecycle hooks are empty.
 */
package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;

import com.reyun.tracking.sdk.Tracking;
import com.zenrotra.cjmcommonsdk.itf.SdkReyunManageService;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;

/**
 * 热云渠道：启动时初始化统计（meta-data REYUN_APPKEY），退出时结束。
 */
public class ReyunManager implements SdkReyunManageService {

    @Override
    public void onCreate(Activity activity) {
        // Passes the Application rather than the activity, so the tracker keeps only the
        // application context.
        Tracking.initWithKeyAndChannelId(activity.getApplication(), CommonUtils.getMetaData(activity, "REYUN_APPKEY"), "_default_");
    }

    @Override
    public void onDestroy(Activity activity) {
        // Pairs with the init in onCreate, so each create and destroy of the host activity starts
        // and ends tracking once.
        Tracking.exitSdk();
    }

    @Override
    public void setDebugLog(boolean logFlag) {
        Tracking.setDebugMode(logFlag);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }
}
