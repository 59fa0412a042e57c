/*
 * Acts as a single facade for several optional SDK managers: the constructor loads up to four
 * implementations by class name into static fields, and the public methods forward to whichever of
 * them is present, doing nothing or returning 0 or false when one is absent. init runs on the UI
 * thread, starts the managers that need no permissions, and asks for storage and phone-state
 * permissions; only once a permission result arrives does it start the remaining managers and
 * report success. Permission and activity results passed to onRequestPermissionsResult and
 * onActivityResult are handed on to permissionUtils and cjmManage.
 */
package com.zenrotra.cjmcommonsdk.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.OnPermissionResultCallback;
import com.zenrotra.cjmcommonsdk.itf.SdkCjmManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkCommonManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkReyunManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkUmengManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkUparpuManageService;
import com.zenrotra.cjmcommonsdk.utils.CommonHandler;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.zenrotra.cjmcommonsdk.utils.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

public class SdkManageImpl implements SdkCommonManageService, SdkCjmManageService,
        SdkUmengManageService, SdkUparpuManageService,SdkReyunManageService {
    /**
     * These fields are static, so all instances share them; every new SdkManageImpl reloads and
     * overwrites all four, and the forwarding methods use whatever was stored last.
     */
    public static SdkCjmManageService cjmManage;
    public static SdkUmengManageService umengManage;
    public static SdkUparpuManageService uparpuManage;
    public static SdkReyunManageService reyunManage;
    /**
     * Each init call creates this and the next one replaces it; until init has run it is null, and
     * permission and activity results then go only to cjmManage.
     */
    public static PermissionUtils permissionUtils;

    public SdkManageImpl() {
        cjmManage = (SdkCjmManageService) CommonUtils.getObject("com.zenrotra.channel.CJMManager");
        umengManage = (SdkUmengManageService) CommonUtils.getObject("com.zenrotra.channel.UMManager");
        uparpuManage = (SdkUparpuManageService) CommonUtils.getObject("com.zenrotra.channel.UparpuManager");
        reyunManage = (SdkReyunManageService) CommonUtils.getObject("com.zenrotra.channel.ReyunManager");

    }

    /**
     * Starts the umeng and reyun managers; it is called only from the permission callback in init,
     * so they start after the permission request has been answered.
     */
    private void needPermissionInit(Activity activity) {
        if (umengManage != null) {
            umengManage.onCreate(activity);
        }

        if (reyunManage != null) {
            reyunManage.onCreate(activity);
        }
    }

    /**
     * Starts the cjm and uparpu managers immediately in init, before any permission is requested.
     */
    private void noNeedPermissionInit(Activity activity) {
        if (cjmManage != null) {
            cjmManage.onCreate(activity);
        }

        if (uparpuManage != null) {
            uparpuManage.onCreate(activity);
        }
    }

    /**
     * Same as the two-argument init, but passes a null callback.
     */
    public void init(Activity activity) {
        init(activity, null);
    }


    public void init(final Activity activity, final OnCjmResultCallback callback) {
        // runOnUiThread runs the body at once when already on the UI thread and otherwise posts
        // it, so init may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noNeedPermissionInit(activity);
                permissionUtils = new PermissionUtils(activity);
                // Requests WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE with request code 1000; the
                // callback never reads the grant map, so the remaining managers start and success
                // is reported whether the permissions were granted or denied.
                permissionUtils.getPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1000, new OnPermissionResultCallback() {
                    @Override
                    public void onPermissionReault(Map<String, Boolean> permissionRusultMap) {
                        needPermissionInit(activity);
                        CommonHandler.commonHandler.callbackResult(callback, OnCjmResultCallback.CJMCallbackEnum.CJM_COMMONSDK_INIT, "初始化成功");

                    }
                });
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // permissionUtils receives the result first so the request made in init can see it;
        // cjmManage then gets the same arguments.
        if (permissionUtils != null) {
            permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (cjmManage != null) {
            cjmManage.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (permissionUtils != null) {
            permissionUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (cjmManage != null) {
            cjmManage.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * No manager receives this event; managers are started through init rather than through the
     * lifecycle callbacks that are empty here.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    /**
     * Resume goes to umeng and uparpu, while onPause below goes only to umeng.
     */
    @Override
    public void onResume(Activity activity) {
        if (umengManage != null) {
            umengManage.onResume(activity);
        }
        if (uparpuManage != null) {
            uparpuManage.onResume(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        if (umengManage != null) {
            umengManage.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * Only cjm and reyun are told of destruction; umeng and uparpu receive nothing here.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (cjmManage != null) {
            cjmManage.onDestroy(activity);
        }
        if (reyunManage != null) {
            reyunManage.onDestroy(activity);
        }
    }

    /**
     * The flag reaches only the managers that the constructor found, and MyLog's own flag is set
     * last.
     */
    @Override
    public void setDebugLog(boolean logFlag) {
        if (cjmManage != null) {
            cjmManage.setDebugLog(logFlag);
        }
        if (umengManage != null) {
            umengManage.setDebugLog(logFlag);
        }
        if (uparpuManage != null) {
            uparpuManage.setDebugLog(logFlag);
        }
        if (reyunManage != null) {
            reyunManage.setDebugLog(logFlag);
        }
        MyLog.logFlag = logFlag;
    }

    /**
     * The parameters pass through unchanged; without cjmManage, the callback is never invoked.
     */
    @Override
    public void cjmShowGifAd(int windowW, int windowH, int alignment, float offsetX, float offsetY, String adId, String iconName, String nickName, OnCjmResultCallback callback) {
        if (cjmManage != null) {
            cjmManage.cjmShowGifAd(windowW, windowH, alignment, offsetX, offsetY, adId, iconName, nickName, callback);
        }
    }

    @Override
    public void cjmDismissAd() {
        if (cjmManage != null) {
            cjmManage.cjmDismissAd();
        }
    }

    /**
     * Returns 0 when cjmManage is absent, so callers get a zero size rather than an error;
     * cjmGetFloatHeight behaves the same way.
     */
    @Override
    public int cjmGetFloatWidth(Activity activity, float screenRatio) {
        if (cjmManage != null) {
            return cjmManage.cjmGetFloatWidth(activity, screenRatio);
        }
        return 0;
    }

    @Override
    public int cjmGetFloatHeight(Activity activity, float screenRatio) {
        if (cjmManage != null) {
            return cjmManage.cjmGetFloatHeight(activity, screenRatio);
        }
        return 0;
    }


    /**
     * Each um method forwards to umengManage and does nothing when it is absent; umengManage is
     * set in the constructor but started only in needPermissionInit, so calls made before the
     * permission result reach a manager whose onCreate has not run yet.
     */
    @Override
    public void umStartLevel(Activity activity, String eventID) {
        if (umengManage != null) {
            umengManage.umStartLevel(activity, eventID);
        }
    }

    @Override
    public void umFinishLevel(Activity activity, String eventID) {
        if (umengManage != null) {
            umengManage.umFinishLevel(activity, eventID);
        }
    }

    @Override
    public void umFailLevel(Activity activity, String eventID) {
        if (umengManage != null) {
            umengManage.umFailLevel(activity, eventID);
        }
    }

    @Override
    public void umJumpLevel(Activity activity, String eventID) {
        if (umengManage != null) {
            umengManage.umJumpLevel(activity, eventID);
        }
    }

    @Override
    public void umOnEvent(Activity activity, String eventID, HashMap m) {
        if (umengManage != null) {
            umengManage.umOnEvent(activity, eventID, m);
        }
    }

    @Override
    public void umOnEvent(Activity activity, String eventID) {
        if (umengManage != null) {
            umengManage.umOnEvent(activity, eventID);
        }
    }

    @Override
    public void umSkinUnlock(Activity activity, String PCLevel) {
        if (umengManage != null) {
            umengManage.umSkinUnlock(activity, PCLevel);
        }
    }


    /**
     * When uparpuManage is absent, the load calls drop the callback without invoking it, so a
     * caller waiting for a load result gets none.
     */
    @Override
    public void uparpuLoadBanner(final Activity activity, final String keyID, final OnCjmResultCallback callback) {

        if (uparpuManage != null) {
            uparpuManage.uparpuLoadBanner(activity, keyID, callback);
        }

    }

    /**
     * Ready checks default to false when uparpuManage is absent, so a missing manager looks the
     * same as an ad that is not loaded yet.
     */
    @Override
    public boolean uparpuIsBannerReady(final Activity activity, final String keyID) {
        boolean isReady = false;
        if (uparpuManage != null) {
            isReady = uparpuManage.uparpuIsBannerReady(activity, keyID);
        }
        return isReady;
    }

    @Override
    public void uparpuShowBanner(final Activity activity, final String keyID) {
        if (uparpuManage != null) {
            uparpuManage.uparpuShowBanner(activity, keyID);
        }
    }

    @Override
    public void uparpuCloseBanner(final Activity activity, final String keyID) {
        if (uparpuManage != null) {
            uparpuManage.uparpuCloseBanner(activity, keyID);
        }
    }

    @Override
    public void uparpuLoadRewardVideo(final Activity activity, final String keyID, final OnCjmResultCallback callback) {
        if (uparpuManage != null) {
            uparpuManage.uparpuLoadRewardVideo(activity, keyID,callback);
        }
    }

    @Override
    public boolean uparpuIsRewardReady(final Activity activity, final String keyID) {
        boolean isReady = false;
        if (uparpuManage != null) {
            isReady = uparpuManage.uparpuIsRewardReady(activity, keyID);
        }
        return isReady;
    }

    @Override
    public void uparpuShowRewardVideo(final Activity activity, final String keyID) {
        if (uparpuManage != null) {
            uparpuManage.uparpuShowRewardVideo(activity, keyID);
        }
    }

    @Override
    public void uparpuLoadFullScreenVideo(final Activity activity, final String keyID, final OnCjmResultCallback callback) {
        if (uparpuManage != null) {
            uparpuManage.uparpuLoadFullScreenVideo(activity, keyID,callback);
        }
    }

    @Override
    public boolean uparpuIsFullScreenReady(final Activity activity, final String keyID) {
        boolean isReady = false;
        if (uparpuManage != null) {
            isReady = uparpuManage.uparpuIsFullScreenReady(activity, keyID);
        }
        return isReady;
    }

    @Override
    public void uparpuShowFullScreenVideo(final Activity activity, final String keyID) {
        if (uparpuManage != null) {
            uparpuManage.uparpuShowFullScreenVideo(activity, keyID);
        }
    }



    /**
     * Forwards the splash request like the other uparpu calls; nothing happens when uparpuManage
     * is absent.
     */
    @Override
    public void uparpuSplashAd(final Activity activity, final String keyID) {
        if (uparpuManage != null) {
            uparpuManage.uparpuSplashAd(activity, keyID);
        }
    }
}
