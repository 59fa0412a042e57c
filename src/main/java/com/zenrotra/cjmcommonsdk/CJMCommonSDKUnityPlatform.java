/*
 * Bridges a Unity game to the SDK: Unity scripts call this activity's public methods, which
 * forward to one shared SdkManageImpl. Results travel back to Unity through UnitySendMessage. The
 * Unity object name and the per-ad-kind method names are kept in static fields that Unity sets
 * through the setter methods. sendMessageToUnity drops a message when the object name or the
 * matching method name is still null, so Unity has to set both before it expects any answer. Ad
 * load calls hand one of the listener fields to the service, and each listener turns service
 * events into tagged result strings. Activity lifecycle calls are forwarded to the service after
 * the superclass has handled them.
 */
package com.zenrotra.cjmcommonsdk;

import android.content.Intent;
import android.os.Bundle;

import com.zenrotra.cjmcommonsdk.impl.SdkManageImpl;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * unity平台的版本入口Activity
 */
public class CJMCommonSDKUnityPlatform extends UnityPlayerActivity {
    /**
     * Static, so one service object is shared by every instance of this activity and survives when
     * the activity is recreated; it is normally reached through getSdkManageService.
     */
    public static SdkManageImpl sdkManageService;

    /**
     * Creates the service on the first call and returns that same object on every later call.
     */
    public static SdkManageImpl getSdkManageService() {
        if (sdkManageService == null) {
            sdkManageService = new SdkManageImpl();
        }
        return sdkManageService;
    }

    //unity物体的类名
    public static String UnityGameObjectName;
    //unity脚本的方法名
    public static String UnityCjmAdGifCallback;
    /**
     * Each of these holds the Unity script method that receives events for one ad kind. It stays
     * null until Unity calls the matching setter, and until then events for that kind are logged
     * and discarded.
     */
    public static String UnityUparpuRewardVideoCallback;
    public static String UnityUparpuFullscreenVideoCallback;
    public static String UnityUparpuBannerCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int flags = intent.getFlags();
        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes
        // itself right after super.onCreate. No SDK setup happens in onCreate; that waits for
        // init.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    public void setDebugLog(boolean isOpen) {
        getSdkManageService().setDebugLog(isOpen);
    }

    public void setUnityGameObjectName(String gameObjectName) {
        // Becomes the target object of every UnitySendMessage call in this class, whichever ad
        // kind the message is for.
        UnityGameObjectName = gameObjectName;
        MyLog.hsgLog().i("SDK收到Unity传递过来的类名：" + gameObjectName);
    }

    /**
     * 已弃用，仅记录日志
     */
    @Deprecated
    public void setUnityCommonInitCallbackName(String methodName) {
        // The name is only logged and never stored, so no message is ever sent to it.
        MyLog.hsgLog().i("SDK收到Unity传递过来的方法名：" + methodName);
    }

    public void setUnityCjmAdGifCallbackName(String methodName) {
        UnityCjmAdGifCallback = methodName;
        MyLog.hsgLog().i("SDK收到Unity传递过来的方法名：" + methodName);
    }

    public void setUnityUparpuRewardVideoCallbackName(String methodName) {
        UnityUparpuRewardVideoCallback = methodName;
        MyLog.hsgLog().i("SDK收到Unity传递过来的方法名：" + methodName);
    }

    public void setUnityUparpuFullscreenVideoCallbackName(String methodName) {
        UnityUparpuFullscreenVideoCallback = methodName;
        MyLog.hsgLog().i("SDK收到Unity传递过来的方法名：" + methodName);
    }

    public void setUnityUparpuBannerCallbackName(String methodName) {
        UnityUparpuBannerCallback = methodName;
        MyLog.hsgLog().i("SDK收到Unity传递过来的方法名：" + methodName);
    }

    /**
     * The object name is checked before the method name, so when both are null only the first log
     * line appears. Nothing is queued or retried, and a message sent before the names are set is
     * lost.
     */
    private void sendMessageToUnity(String unityCallbackName, String message) {
        if (UnityGameObjectName == null) {
            MyLog.hsgLog().i("unityGameObjectName is null ! ");
        } else if (unityCallbackName == null) {
            MyLog.hsgLog().i("methodName is null ! ");
        } else {
            UnityPlayer.UnitySendMessage(UnityGameObjectName, unityCallbackName, message);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // Passes this activity as the context; the other service calls below pass it in the same
        // way.
        getSdkManageService().init(this);
    }

    public void umOnEvent(String eventId) {
        getSdkManageService().umOnEvent(this, eventId);
    }

    public void umOnEvent(String eventId, String map) {
        // The map argument comes from Unity as one string, and CommonUtils.getMap converts it
        // before the service receives it.
        getSdkManageService().umOnEvent(this, eventId, CommonUtils.getMap(map));
    }

    public void umStartLevel(String level) {
        getSdkManageService().umStartLevel(this, level);
    }

    public void umFailLevel(String level) {
        getSdkManageService().umFailLevel(this, level);
    }

    public void umFinishLevel(String level) {
        getSdkManageService().umFinishLevel(this, level);
    }

    public void umJumpLevel(String level) {
        getSdkManageService().umJumpLevel(this, level);
    }

    public void umSkinUnlock(String skin) {
        getSdkManageService().umSkinUnlock(this, skin);
    }

    public void uparpuSplashAd(String adId) {
        getSdkManageService().uparpuSplashAd(this, adId);
    }

    public void uparpuShowBanner(String adId) {
        getSdkManageService().uparpuShowBanner(this, adId);
    }

    public void uparpuCloseBanner(String adId) {
        getSdkManageService().uparpuCloseBanner(this, adId);
    }

    public void uparpuLoadRewardVideo(String adId) {
        // The reward listener is passed along with the load request, so later load, play and
        // reward events reach Unity through rewardCallback.
        getSdkManageService().uparpuLoadRewardVideo(this, adId, rewardCallback);
    }

    public void uparpuLoadFullScreenVideo(String adId) {
        // Events for this load come back through fullscreenCallback.
        getSdkManageService().uparpuLoadFullScreenVideo(this, adId, fullscreenCallback);
    }

    public void uparpuLoadBanner(String adId) {
        // Events for this load come back through bannerCallback; showing and closing the banner
        // are separate calls above.
        getSdkManageService().uparpuLoadBanner(this, adId, bannerCallback);
    }

    //=====================CJM广告SDK===========================
    public void cjmShowGifAd(int adEdge, int adx, int ady, float sw, float sh, String gifUrl, String targetUrl, String packageName) {
        // Unlike the other calls, no activity is passed here; show success or failure comes back
        // through gifCallback.
        getSdkManageService().cjmShowGifAd(adEdge, adx, ady, sw, sh, gifUrl, targetUrl, packageName, gifCallback);
    }

    public void cjmGetFloatWidth(float floatWidth) {
        // The value is not returned to Unity. It is sent as a message instead, so it is lost if
        // UnityCjmAdGifCallback is unset.
        int result = getSdkManageService().cjmGetFloatWidth(this, floatWidth);
        // Concatenating with an empty string turns the int into text; a result of 120, for
        // example, goes out as "120" under the tag floatWidth with the flag "true".
        String code = result + "";
        sendMessageToUnity(UnityCjmAdGifCallback, CommonUtils.getCallbackResult("floatWidth", "true", code, ""));
    }

    public void cjmGetFloatHeight(float floatHeight) {
        // CJMCommonSDKUnityPlatform.this is the same activity as this here, so this matches
        // cjmGetFloatWidth except for the tag.
        int result = getSdkManageService().cjmGetFloatHeight(CJMCommonSDKUnityPlatform.this, floatHeight);
        String code = result + "";
        sendMessageToUnity(UnityCjmAdGifCallback, CommonUtils.getCallbackResult("floatHeight", "true", code, ""));
    }

    public void cjmDismissAd() {
        getSdkManageService().cjmDismissAd();
    }

    public OnCjmResultCallback gifCallback = new OnCjmResultCallback() {
        @Override
        public void onCallback(CJMCallbackEnum cjmCallbackEnum, String result) {
            // Only the two show outcomes are handled. Any other event value reaching this listener
            // is ignored, and only the failure case sends "false" as the flag.
            switch (cjmCallbackEnum) {
                case CJM_SHOWGIF_FAIL:
                    sendMessageToUnity(UnityCjmAdGifCallback, CommonUtils.getCallbackResult("showGifAd", "false", result));
                    break;
                case CJM_SHOWGIF_SUCCESS:
                    sendMessageToUnity(UnityCjmAdGifCallback, CommonUtils.getCallbackResult("showGifAd", "true", result));
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        // The superclass runs first and then the service, the same order used by every lifecycle
        // override below.
        super.onPause();
        getSdkManageService().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getSdkManageService().onResume(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities the SDK starts come back through here, together with the request
        // code, so the service can match them.
        getSdkManageService().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are handed on unchanged so the service can act on the request it
        // made.
        getSdkManageService().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static service object outlives this activity; only the onDestroy notice tells it the
        // activity is gone.
        getSdkManageService().onDestroy(this);
    }

    //=====================阿派SDK===========================

    public void uparpuIsRewardReady(String adId) {
        // The readiness result is turned into its string form and sent in the flag position, with
        // the ad id third, so Unity gets the answer asynchronously under the tag isReady.
        String isReady = getSdkManageService().uparpuIsRewardReady(this, adId) + "";
        sendMessageToUnity(UnityUparpuRewardVideoCallback, CommonUtils.getCallbackResult("isReady", isReady, adId, ""));
    }

    public void uparpuShowRewardVideo(String adId) {
        // Show calls pass no listener; their events arrive through the listener given to the
        // earlier load call.
        getSdkManageService().uparpuShowRewardVideo(this, adId);
    }

    public void uparpuIsFullScreenReady(String adId) {
        // Works like uparpuIsRewardReady but reports to the fullscreen callback method.
        String isReady = getSdkManageService().uparpuIsFullScreenReady(this, adId) + "";
        sendMessageToUnity(UnityUparpuFullscreenVideoCallback, CommonUtils.getCallbackResult("isReady", isReady, adId, ""));
    }

    public void uparpuShowFullScreenVideo(String adId) {
        getSdkManageService().uparpuShowFullScreenVideo(this, adId);
    }

    public void uparpuIsBannerReady(String adId) {
        // Works like uparpuIsRewardReady but reports to the banner callback method.
        String isReady = getSdkManageService().uparpuIsBannerReady(this, adId) + "";
        sendMessageToUnity(UnityUparpuBannerCallback, CommonUtils.getCallbackResult("isReady", isReady, adId, ""));
    }

    public OnCjmResultCallback rewardCallback = new OnCjmResultCallback() {
        @Override
        public void onCallback(CJMCallbackEnum cjmCallbackEnum, String result) {
            // Each service event maps to one tag, and every branch sends "true" as the flag,
            // including loadFail and playFail. Unity must tell failures apart by the tag, not by
            // the flag.
            switch (cjmCallbackEnum) {
                case CJM_UPARPU_VIDEO_LOAD_SUCCESS:
                    sendMessageToUnity(UnityUparpuRewardVideoCallback, CommonUtils.getCallbackResult("loadSuccess", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_LOAD_FAIL:
                    sendMessageToUnity(UnityUparpuRewardVideoCallback, CommonUtils.getCallbackResult("loadFail", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_SHOW:
                    sendMessageToUnity(UnityUparpuRewardVideoCallback, CommonUtils.getCallbackResult("show", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_PLAY_START:
                    sendMessageToUnity(UnityUparpuRewardVideoCallback, CommonUtils.getCallbackResult("playStart", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_PLAY_END:
                    sendMessageToUnity(UnityUparpuRewardVideoCallback, CommonUtils.getCallbackResult("playEnd", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_PLAY_FAIL:
                    sendMessageToUnity(UnityUparpuRewardVideoCallback, CommonUtils.getCallbackResult("playFail", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_CLICK:
                    sendMessageToUnity(UnityUparpuRewardVideoCallback, CommonUtils.getCallbackResult("click", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_CLOSE:
                    sendMessageToUnity(UnityUparpuRewardVideoCallback, CommonUtils.getCallbackResult("close", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_REWARD:
                    // The reward tag exists only in this listener and tells Unity the reward was
                    // earned.
                    sendMessageToUnity(UnityUparpuRewardVideoCallback, CommonUtils.getCallbackResult("reward", "true", result));
                    break;
            }
        }
    };

    public OnCjmResultCallback fullscreenCallback = new OnCjmResultCallback() {
        @Override
        public void onCallback(CJMCallbackEnum cjmCallbackEnum, String result) {
            // Uses the same tags as rewardCallback but has no reward branch, so a reward event
            // reaching this listener produces no message.
            switch (cjmCallbackEnum) {
                case CJM_UPARPU_VIDEO_LOAD_SUCCESS:
                    sendMessageToUnity(UnityUparpuFullscreenVideoCallback, CommonUtils.getCallbackResult("loadSuccess", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_LOAD_FAIL:
                    sendMessageToUnity(UnityUparpuFullscreenVideoCallback, CommonUtils.getCallbackResult("loadFail", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_SHOW:
                    sendMessageToUnity(UnityUparpuFullscreenVideoCallback, CommonUtils.getCallbackResult("show", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_PLAY_START:
                    sendMessageToUnity(UnityUparpuFullscreenVideoCallback, CommonUtils.getCallbackResult("playStart", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_PLAY_END:
                    sendMessageToUnity(UnityUparpuFullscreenVideoCallback, CommonUtils.getCallbackResult("playEnd", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_PLAY_FAIL:
                    sendMessageToUnity(UnityUparpuFullscreenVideoCallback, CommonUtils.getCallbackResult("playFail", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_CLICK:
                    sendMessageToUnity(UnityUparpuFullscreenVideoCallback, CommonUtils.getCallbackResult("click", "true", result));
                    break;
                case CJM_UPARPU_VIDEO_CLOSE:
                    sendMessageToUnity(UnityUparpuFullscreenVideoCallback, CommonUtils.getCallbackResult("close", "true", result));
                    break;
            }
        }
    };

    public OnCjmResultCallback bannerCallback = new OnCjmResultCallback() {
        @Override
        public void onCallback(CJMCallbackEnum cjmCallbackEnum, String result) {
            // Banner events use their own enum values; the shared tags loadSuccess, loadFail,
            // click, show and close keep Unity handling consistent across ad kinds.
            switch (cjmCallbackEnum) {
                case CJM_UPARPU_BANNER_SUCCESS:
                    sendMessageToUnity(UnityUparpuBannerCallback, CommonUtils.getCallbackResult("loadSuccess", "true", result));
                    break;
                case CJM_UPARPU_BANNER_FAIL:
                    sendMessageToUnity(UnityUparpuBannerCallback, CommonUtils.getCallbackResult("loadFail", "true", result));
                    break;
                case CJM_UPARPU_BANNER_CLICK:
                    sendMessageToUnity(UnityUparpuBannerCallback, CommonUtils.getCallbackResult("click", "true", result));
                    break;
                case CJM_UPARPU_BANNER_SHOW:
                    sendMessageToUnity(UnityUparpuBannerCallback, CommonUtils.getCallbackResult("show", "true", result));
                    break;
                case CJM_UPARPU_BANNER_CLOSE:
                    sendMessageToUnity(UnityUparpuBannerCallback, CommonUtils.getCallbackResult("close", "true", result));
                    break;
                case CJM_UPARPU_BANNER_REFRESH:
                    // A refresh is reported under refreshBanner, and a failed refresh under
                    // refreshFail rather than loadFail.
                    sendMessageToUnity(UnityUparpuBannerCallback, CommonUtils.getCallbackResult("refreshBanner", "true", result));
                    break;
                case CJM_UPARPU_BANNER_REFRESH_FAIL:
                    sendMessageToUnity(UnityUparpuBannerCallback, CommonUtils.getCallbackResult("refreshFail", "true", result));
                    break;
            }
        }
    };
}
