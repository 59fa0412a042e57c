/*
 * Forwards game analytics to Umeng. Level start, finish and fail go to UMGameAgent, while jumped
 * levels, skin unlocks and custom events become MobclickAgent events. Jumped levels and unlocks
 * use the fixed event ids "jumpLevel" and "skinUnlock" with a one-entry map holding the level or
 * skin. UMGameAgent.init runs in onCreate, so onCreate must reach this manager before any level
 * call. onResume and onPause feed Umeng's session timing.
 */
package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zenrotra.cjmcommonsdk.itf.SdkUmengManageService;

import java.util.HashMap;

/**
 * 友盟渠道：关卡事件交给游戏统计，跳关、皮肤解锁和自定义事件交给 onEvent。
 */
public class UMManager implements SdkUmengManageService {

    @Override
    public void onCreate(Activity activity) {
        // Sets up the game agent for this activity; the startLevel, finishLevel and failLevel
        // calls depend on it.
        UMGameAgent.init(activity);
    }

    @Override
    public void umStartLevel(Activity activity, String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void umFinishLevel(Activity activity, String level) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void umFailLevel(Activity activity, String level) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void umJumpLevel(Activity activity, String level) {
        // A new map is built on every call: level "3" sends jumpLevel with {level=3}.
        HashMap<String, String> map = new HashMap<>();
        map.put("level", level);
        MobclickAgent.onEvent(activity, "jumpLevel", map);
    }

    @Override
    public void umOnEvent(Activity activity, String eventID, HashMap map) {
        // The caller's raw HashMap is passed unchanged, so its keys and values are whatever the
        // caller put in.
        MobclickAgent.onEvent(activity, eventID, map);
    }

    @Override
    public void umOnEvent(Activity activity, String eventID) {
        MobclickAgent.onEvent(activity, eventID);
    }

    @Override
    public void umSkinUnlock(Activity activity, String skin) {
        HashMap<String, String> map = new HashMap<>();
        map.put("skin", skin);
        MobclickAgent.onEvent(activity, "skinUnlock", map);
    }

    @Override
    public void onResume(Activity activity) {
        // Each resume should be matched by onPause below so that Umeng can close the session.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    @Override
    public void setDebugLog(boolean logFlag) {
        UMConfigure.setLogEnabled(logFlag);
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
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
