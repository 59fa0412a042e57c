/*
 * Umeng analytics calls. The three level methods report a level's start and outcome, while jump,
 * skin unlock and the two umOnEvent overloads each send a single event.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

import java.util.HashMap;

/**
 * 友盟统计：关卡与自定义事件。
 */
public interface SdkUmengManageService extends SdkCommonManageService {

    void umStartLevel(Activity activity, String level);

    void umFinishLevel(Activity activity, String level);

    void umFailLevel(Activity activity, String level);

    void umJumpLevel(Activity activity, String level);

    /**
     * The map is a raw HashMap, so any key and value types compile here.
     */
    void umOnEvent(Activity activity, String eventID, HashMap map);

    void umOnEvent(Activity activity, String eventID);

    void umSkinUnlock(Activity activity, String skin);
}
