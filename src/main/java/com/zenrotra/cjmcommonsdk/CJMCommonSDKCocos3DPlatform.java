/*
 * Connects a Cocos game activity to an ad and analytics manager (`SdkManageImpl`) and sends
 * results back into the script engine. The static entry points forward to one lazily created
 * manager and pass it the activity held in a static field. Some results go back at once, such as
 * readiness checks and float sizes. Others arrive later through the four callback objects, which
 * turn each event into a tagged result string. `sendMessageToCocos3D` matches the callback name
 * against the four current names. It then queues the matching `evalString` on the GL thread, which
 * calls a JS function whose name the setters can change. The lifecycle overrides call super first
 * and then forward to the manager.
 */
package com.zenrotra.cjmcommonsdk;

import android.content.Intent;
import android.os.Bundle;

import com.zenrotra.cjmcommonsdk.impl.SdkManageImpl;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.MyLog;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CJMCommonSDKCocos3DPlatform extends Cocos2dxActivity {
    /**
     * Set only in `onCreate`, and only for an instance that does not finish at once. It stays null
     * until then. `sendMessageToCocos3D` checks it for null, but the other static methods pass it
     * to the manager unchecked. `onDestroy` never clears it.
     */
    public static CJMCommonSDKCocos3DPlatform cjmCommonSDKCocos3DPlatform;

    /**
     * Names of the global JS functions called as `Name(arg)`. All four can be replaced at runtime
     * by the setters, and both routing and evaluation read the current value.
     */
    public static String BANNER_CALLBACK = "CommonBannerCallback";
    public static String REWARD_CALLBACK = "CommonRewardCallback";
    public static String FULLSCREEN_CALLBACK = "CommonFullScreenCallback";
    public static String SHOWGIF_CALLBACK = "CommonShowGifCallback";

    /**
     * Shared by every activity instance for the life of the process. Read it through
     * `getSdkManageService` so it exists before use.
     */
    public static SdkManageImpl sdkManageService;

    public static void cjmDismissAd() {
        getSdkManageService().cjmDismissAd();
    }

    /**
     * The manager works out an integer from `value` and the activity, and it goes straight back to
     * the gif callback. For example, a returned 120 becomes the third field "120" through `h +
     * ""`, with tag "floatHeight", "true" and an empty message.
     */
    public static void cjmGetFloatHeight(float value) {
        int h = getSdkManageService().cjmGetFloatHeight(cjmCommonSDKCocos3DPlatform, value);
        sendMessageToCocos3D(SHOWGIF_CALLBACK, CommonUtils.getCallbackResult("floatHeight", "true", h + "", ""));
    }

    /**
     * Same path as `cjmGetFloatHeight`, tagged "floatWidth".
     */
    public static void cjmGetFloatWidth(float value) {
        int w = getSdkManageService().cjmGetFloatWidth(cjmCommonSDKCocos3DPlatform, value);
        sendMessageToCocos3D(SHOWGIF_CALLBACK, CommonUtils.getCallbackResult("floatWidth", "true", w + "", ""));
    }

    public static void cjmShowGifAd(int intParam1, int intParam2, int intParam3, float floatParam1, float floatParam2, String strParam1, String strParam2, String strParam3) {
        // Results arrive later through gifCallback. Only CJM_SHOWGIF_SUCCESS and CJM_SHOWGIF_FAIL
        // reach JS, as "showGifAd" with "true" or "false".
        getSdkManageService().cjmShowGifAd(intParam1, intParam2, intParam3, floatParam1, floatParam2, strParam1, strParam2, strParam3, gifCallback);
    }

    /**
     * Created on the first call from any entry point or lifecycle method. This is why
     * `setDebugLog` works even before `onCreate`.
     */
    public static SdkManageImpl getSdkManageService() {
        if (sdkManageService == null) {
            sdkManageService = new SdkManageImpl();
        }
        return sdkManageService;
    }

    /**
     * Passes the static activity, so a call made before `onCreate` hands the manager null.
     */
    public static void initSDK() {
        getSdkManageService().init(cjmCommonSDKCocos3DPlatform);
    }


    /**
     * `evalString` is queued with `runOnGLThread` so the script runs on the engine's thread.
     * `BANNER_CALLBACK` is read when the runnable runs, not when it is queued, so a rename in
     * between changes the target. `arg` is pasted raw into the script, so it must already be a
     * valid JS expression. Called directly, this skips the null checks in `sendMessageToCocos3D`,
     * and a null activity throws here.
     */
    public static void sendBannerCallback(final String arg){
        cjmCommonSDKCocos3DPlatform.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(CJMCommonSDKCocos3DPlatform.BANNER_CALLBACK + "(" + arg + ")");
            }
        });
    }
    /**
     * Same pattern as `sendBannerCallback`, calling the current `FULLSCREEN_CALLBACK`.
     */
    public static void sendFullScreenCallback(final String arg){
        cjmCommonSDKCocos3DPlatform.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(CJMCommonSDKCocos3DPlatform.FULLSCREEN_CALLBACK + "(" + arg + ")");
            }
        });
    }
    /**
     * Picks a sender by comparing `methodName` against the current values of the four name fields.
     * A null name or a missing activity is logged and the message is dropped. A name that matches
     * none of the four is dropped silently. For example, after
     * `setRewardVideoCallbackName("onReward")`, passing "onReward" reaches `sendRewardCallback`,
     * which evaluates `onReward(arg)`.
     */
    public static void sendMessageToCocos3D(String methodName, final String arg) {
        if (methodName == null) {
            MyLog.hsgLog().e("回传给cocos的方法名为空");
            return;
        }
        if (cjmCommonSDKCocos3DPlatform == null) {
            MyLog.hsgLog().e("当前activity对象为空");
            return;
        }
        // Checked in the order gif, reward, fullscreen, banner, so if two names were set to the
        // same string the earlier branch wins.
        if (methodName.equals(SHOWGIF_CALLBACK)) {
            sendShowGifCallback(arg);

        } else if (methodName.equals(REWARD_CALLBACK)) {
            sendRewardCallback(arg);

        } else if (methodName.equals(FULLSCREEN_CALLBACK)) {
            sendFullScreenCallback(arg);

        } else if (methodName.equals(BANNER_CALLBACK)) {
            sendBannerCallback(arg);
        }
    }
    /**
     * Same pattern, calling the current `REWARD_CALLBACK`.
     */
    public static void sendRewardCallback(final String arg){
        cjmCommonSDKCocos3DPlatform.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(CJMCommonSDKCocos3DPlatform.REWARD_CALLBACK + "(" + arg + ")");
            }
        });
    }

    /**
     * Same pattern, calling the current `SHOWGIF_CALLBACK`.
     */
    public static void sendShowGifCallback(final String arg){
        cjmCommonSDKCocos3DPlatform.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(CJMCommonSDKCocos3DPlatform.SHOWGIF_CALLBACK + "(" + arg + ")");
            }
        });
    }

    /**
     * Affects every later dispatch, including runnables already queued but not yet run. If set to
     * null, banner callbacks pass a null name to `sendMessageToCocos3D`, which logs and drops
     * them.
     */
    public static void setBannerCallbackName(String name) {
        BANNER_CALLBACK = name;
        MyLog.hsgLog().i("接收到来自js的回调方法名：" + name);
    }

    /**
     * Needs no activity, so it can be called at any time.
     */
    public static void setDebugLog(boolean enabled) {
        getSdkManageService().setDebugLog(enabled);
    }

    /**
     * Same effect as `setBannerCallbackName`, for fullscreen events.
     */
    public static void setFullscreenCallbackName(String name) {
        FULLSCREEN_CALLBACK = name;
        MyLog.hsgLog().i("接收到来自js的回调方法名：" + name);
    }

    /**
     * Same effect, for rewarded-video events.
     */
    public static void setRewardVideoCallbackName(String name) {
        REWARD_CALLBACK = name;
        MyLog.hsgLog().i("接收到来自js的回调方法名：" + name);
    }

    /**
     * Same effect, for gif events and the float size replies.
     */
    public static void setShowGifCallbackName(String name) {
        SHOWGIF_CALLBACK = name;
        MyLog.hsgLog().i("接收到来自js的回调方法名：" + name);
    }

    /**
     * Each analytics call forwards the static activity with the level or event id unchanged.
     */
    public static void umFailLevel(String level) {
        getSdkManageService().umFailLevel(cjmCommonSDKCocos3DPlatform, level);
    }

    public static void umFinishLevel(String level) {
        getSdkManageService().umFinishLevel(cjmCommonSDKCocos3DPlatform, level);
    }

    public static void umOnEvent(String eventId) {
        getSdkManageService().umOnEvent(cjmCommonSDKCocos3DPlatform, eventId);
    }

    /**
     * `CommonUtils.getMap` turns the params string into a map before forwarding, so the string
     * must use whatever format `getMap` parses.
     */
    public static void umOnEvent(String eventId, String params) {
        getSdkManageService().umOnEvent(cjmCommonSDKCocos3DPlatform, eventId, CommonUtils.getMap(params));
    }

    public static void umStartLevel(String level) {
        getSdkManageService().umStartLevel(cjmCommonSDKCocos3DPlatform, level);
    }

    public static void uparpuCloseBanner(String placementId) {
        getSdkManageService().uparpuCloseBanner(cjmCommonSDKCocos3DPlatform, placementId);
    }

    /**
     * The manager answers at once, but the answer reaches JS later, through the queued banner
     * callback. The tag is "isReady", the result is "true" or "false", the third field is the
     * placement id and the last is a status message. Both branches choose the same function name;
     * only the result and message differ.
     */
    public static void uparpuIsBannerReady(String placementId) {
        boolean ready = getSdkManageService().uparpuIsBannerReady(cjmCommonSDKCocos3DPlatform, placementId);
        String methodName;
        String result;
        String message;
        if (ready) {
            methodName = BANNER_CALLBACK;
            result = "true";
            message = "banner加载完成";
        } else {
            methodName = BANNER_CALLBACK;
            result = "false";
            message = "banner还未加载完成";
        }

        sendMessageToCocos3D(methodName, CommonUtils.getCallbackResult("isReady", result, placementId, message));
    }

    /**
     * Same reply shape as `uparpuIsBannerReady`, sent to the fullscreen callback.
     */
    public static void uparpuIsFullScreenReady(String placementId) {
        boolean ready = getSdkManageService().uparpuIsFullScreenReady(cjmCommonSDKCocos3DPlatform, placementId);
        String methodName;
        String result;
        String message;
        if (ready) {
            methodName = FULLSCREEN_CALLBACK;
            result = "true";
            message = "全屏视频加载完成";
        } else {
            methodName = FULLSCREEN_CALLBACK;
            result = "false";
            message = "全屏视频还未加载完成";
        }

        sendMessageToCocos3D(methodName, CommonUtils.getCallbackResult("isReady", result, placementId, message));
    }

    /**
     * Same reply shape, sent to the rewarded-video callback.
     */
    public static void uparpuIsRewardReady(String placementId) {
        boolean ready = getSdkManageService().uparpuIsRewardReady(cjmCommonSDKCocos3DPlatform, placementId);
        String methodName;
        String result;
        String message;
        if (ready) {
            methodName = REWARD_CALLBACK;
            result = "true";
            message = "激励视频缓存完成";
        } else {
            methodName = REWARD_CALLBACK;
            result = "false";
            message = "激励视频还未缓存完成";
        }

        sendMessageToCocos3D(methodName, CommonUtils.getCallbackResult("isReady", result, placementId, message));
    }

    /**
     * The shared `bannerCallback` object is handed over for each load, so events for every banner
     * placement come through that one object.
     */
    public static void uparpuLoadBanner(String placementId) {
        getSdkManageService().uparpuLoadBanner(cjmCommonSDKCocos3DPlatform, placementId, bannerCallback);
    }

    /**
     * Load events arrive through `fullscreenCallback`.
     */
    public static void uparpuLoadFullScreenVideo(String placementId) {
        getSdkManageService().uparpuLoadFullScreenVideo(cjmCommonSDKCocos3DPlatform, placementId, fullscreenCallback);
    }

    /**
     * Load events arrive through `rewardCallback`.
     */
    public static void uparpuLoadRewardVideo(String placementId) {
        getSdkManageService().uparpuLoadRewardVideo(cjmCommonSDKCocos3DPlatform, placementId, rewardCallback);
    }

    /**
     * No callback is passed in this or the other show calls, and nothing is sent to JS from here.
     */
    public static void uparpuShowBanner(String placementId) {
        getSdkManageService().uparpuShowBanner(cjmCommonSDKCocos3DPlatform, placementId);
    }

    public static void uparpuShowFullScreenVideo(String placementId) {
        getSdkManageService().uparpuShowFullScreenVideo(cjmCommonSDKCocos3DPlatform, placementId);
    }

    public static void uparpuShowRewardVideo(String placementId) {
        getSdkManageService().uparpuShowRewardVideo(cjmCommonSDKCocos3DPlatform, placementId);
    }

    /**
     * Each lifecycle override calls super first and then hands `this` to the manager, even for an
     * instance that finished in `onCreate`.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSdkManageService().onActivityResult(this, requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance launched with `FLAG_ACTIVITY_BROUGHT_TO_FRONT` finishes at once. It does not
        // store itself or call the manager's `onCreate`, so the static field keeps the earlier
        // activity.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            cjmCommonSDKCocos3DPlatform = this;
            getSdkManageService().onCreate(this);
        }
    }

    /**
     * The static activity field is left as it is here, so static calls made later still receive
     * this destroyed instance.
     */
    public void onDestroy() {
        super.onDestroy();
        getSdkManageService().onDestroy(this);
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getSdkManageService().onNewIntent(this, intent);
    }

    public void onPause() {
        super.onPause();
        getSdkManageService().onPause(this);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSdkManageService().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void onRestart() {
        super.onRestart();
        getSdkManageService().onRestart(this);
    }

    public void onResume() {
        super.onResume();
        getSdkManageService().onResume(this);
    }

    public void onStart() {
        super.onStart();
        getSdkManageService().onStart(this);
    }

    public void onStop() {
        super.onStop();
        getSdkManageService().onStop(this);
    }

    /**
     * Unlike the other ad calls this is an instance method, yet it passes the static field rather
     * than `this`.
     */
    public void uparpuSplashAd(String placementId) {
        getSdkManageService().uparpuSplashAd(cjmCommonSDKCocos3DPlatform, placementId);
    }

    /**
     * Success and failure map to "showGifAd" with "true" or "false". `getCallbackResult` takes
     * three arguments here and puts `msg` in the third position.
     */
    public static OnCjmResultCallback gifCallback = new OnCjmResultCallback() {
        public void onCallback(CJMCallbackEnum callbackEnum, String msg) {
            String methodName;
            // A null callbackEnum throws here.
            switch (callbackEnum) {
                case CJM_SHOWGIF_SUCCESS:
                    methodName = CJMCommonSDKCocos3DPlatform.SHOWGIF_CALLBACK;
                    msg = CommonUtils.getCallbackResult("showGifAd", "true", msg);
                    break;
                case CJM_SHOWGIF_FAIL:
                    methodName = CJMCommonSDKCocos3DPlatform.SHOWGIF_CALLBACK;
                    msg = CommonUtils.getCallbackResult("showGifAd", "false", msg);
                    break;
                default:
                    return;
            }

            sendMessageToCocos3D(methodName, msg);
        }
    };
    /**
     * One shared instance gets events for every rewarded-video placement. Every forwarded event
     * carries "true" in the second field, so JS must read the tag to tell outcomes apart.
     */
    public static OnCjmResultCallback rewardCallback = new OnCjmResultCallback() {
        public void onCallback(CJMCallbackEnum callbackEnum, String msg) {
            String methodName;
            // The video events mean the same as in fullscreenCallback. Only CJM_UPARPU_VIDEO_REWARD
            // ("reward") is unique to rewarded video. Any other event is dropped without reaching
            // JS.
            switch (callbackEnum) {
                case CJM_UPARPU_VIDEO_LOAD_SUCCESS:
                    methodName = CJMCommonSDKCocos3DPlatform.REWARD_CALLBACK;
                    msg = CommonUtils.getCallbackResult("loadSuccess", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_LOAD_FAIL:
                    methodName = CJMCommonSDKCocos3DPlatform.REWARD_CALLBACK;
                    // Failures still send "true". The failure shows only in the "loadFail" tag and
                    // in `msg`.
                    msg = CommonUtils.getCallbackResult("loadFail", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_SHOW:
                    methodName = CJMCommonSDKCocos3DPlatform.REWARD_CALLBACK;
                    msg = CommonUtils.getCallbackResult("show", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_PLAY_START:
                    methodName = CJMCommonSDKCocos3DPlatform.REWARD_CALLBACK;
                    msg = CommonUtils.getCallbackResult("playStart", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_PLAY_END:
                    methodName = CJMCommonSDKCocos3DPlatform.REWARD_CALLBACK;
                    msg = CommonUtils.getCallbackResult("playEnd", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_PLAY_FAIL:
                    methodName = CJMCommonSDKCocos3DPlatform.REWARD_CALLBACK;
                    // Playback failure is likewise marked only by the "playFail" tag.
                    msg = CommonUtils.getCallbackResult("playFail", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_CLICK:
                    methodName = CJMCommonSDKCocos3DPlatform.REWARD_CALLBACK;
                    msg = CommonUtils.getCallbackResult("click", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_CLOSE:
                    methodName = CJMCommonSDKCocos3DPlatform.REWARD_CALLBACK;
                    msg = CommonUtils.getCallbackResult("close", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_REWARD:
                    methodName = CJMCommonSDKCocos3DPlatform.REWARD_CALLBACK;
                    msg = CommonUtils.getCallbackResult("reward", "true", msg);
                    break;
                default:
                    return;
            }

            sendMessageToCocos3D(methodName, msg);
        }
    };
    /**
     * Same tags and mapping as `rewardCallback`, minus the reward event, sent to the current
     * `FULLSCREEN_CALLBACK`. Every forwarded event carries "true" as its second field.
     */
    public static OnCjmResultCallback fullscreenCallback = new OnCjmResultCallback() {
        public void onCallback(CJMCallbackEnum callbackEnum, String msg) {
            String methodName;
            switch (callbackEnum) {
                case CJM_UPARPU_VIDEO_LOAD_SUCCESS:
                    methodName = CJMCommonSDKCocos3DPlatform.FULLSCREEN_CALLBACK;
                    msg = CommonUtils.getCallbackResult("loadSuccess", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_LOAD_FAIL:
                    methodName = CJMCommonSDKCocos3DPlatform.FULLSCREEN_CALLBACK;
                    // Load failure sends "true" here as well; JS must read the "loadFail" tag.
                    msg = CommonUtils.getCallbackResult("loadFail", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_SHOW:
                    methodName = CJMCommonSDKCocos3DPlatform.FULLSCREEN_CALLBACK;
                    msg = CommonUtils.getCallbackResult("show", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_PLAY_START:
                    methodName = CJMCommonSDKCocos3DPlatform.FULLSCREEN_CALLBACK;
                    msg = CommonUtils.getCallbackResult("playStart", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_PLAY_END:
                    methodName = CJMCommonSDKCocos3DPlatform.FULLSCREEN_CALLBACK;
                    msg = CommonUtils.getCallbackResult("playEnd", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_PLAY_FAIL:
                    methodName = CJMCommonSDKCocos3DPlatform.FULLSCREEN_CALLBACK;
                    msg = CommonUtils.getCallbackResult("playFail", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_CLICK:
                    methodName = CJMCommonSDKCocos3DPlatform.FULLSCREEN_CALLBACK;
                    msg = CommonUtils.getCallbackResult("click", "true", msg);
                    break;
                case CJM_UPARPU_VIDEO_CLOSE:
                    methodName = CJMCommonSDKCocos3DPlatform.FULLSCREEN_CALLBACK;
                    msg = CommonUtils.getCallbackResult("close", "true", msg);
                    break;
                default:
                    return;
            }

            sendMessageToCocos3D(methodName, msg);
        }
    };
    /**
     * Banner events are sent to the current `BANNER_CALLBACK` with "true" in every case.
     */
    public static OnCjmResultCallback bannerCallback = new OnCjmResultCallback() {
        public void onCallback(CJMCallbackEnum callbackEnum, String msg) {
            String methodName;
            // Banner events have their own values, apart from the video and gif ones. Unlisted
            // values return without a message.
            switch (callbackEnum) {
                case CJM_UPARPU_BANNER_SUCCESS:
                    methodName = CJMCommonSDKCocos3DPlatform.BANNER_CALLBACK;
                    msg = CommonUtils.getCallbackResult("loadSuccess", "true", msg);
                    break;
                case CJM_UPARPU_BANNER_FAIL:
                    methodName = CJMCommonSDKCocos3DPlatform.BANNER_CALLBACK;
                    msg = CommonUtils.getCallbackResult("loadFail", "true", msg);
                    break;
                case CJM_UPARPU_BANNER_CLICK:
                    methodName = CJMCommonSDKCocos3DPlatform.BANNER_CALLBACK;
                    msg = CommonUtils.getCallbackResult("click", "true", msg);
                    break;
                case CJM_UPARPU_BANNER_SHOW:
                    methodName = CJMCommonSDKCocos3DPlatform.BANNER_CALLBACK;
                    msg = CommonUtils.getCallbackResult("show", "true", msg);
                    break;
                case CJM_UPARPU_BANNER_CLOSE:
                    methodName = CJMCommonSDKCocos3DPlatform.BANNER_CALLBACK;
                    msg = CommonUtils.getCallbackResult("close", "true", msg);
                    break;
                case CJM_UPARPU_BANNER_REFRESH:
                    methodName = CJMCommonSDKCocos3DPlatform.BANNER_CALLBACK;
                    // The refresh events use the tags "refreshBanner" and "refreshFail", not the
                    // "loadSuccess" and "loadFail" tags used by the first load.
                    msg = CommonUtils.getCallbackResult("refreshBanner", "true", msg);
                    break;
                case CJM_UPARPU_BANNER_REFRESH_FAIL:
                    methodName = CJMCommonSDKCocos3DPlatform.BANNER_CALLBACK;
                    msg = CommonUtils.getCallbackResult("refreshFail", "true", msg);
                    break;
                default:
                    return;
            }

            sendMessageToCocos3D(methodName, msg);
        }
    };
}
