/*
 * Wraps the AnyThink ad SDK for four formats keyed by placement id: rewarded video, interstitial
 * (exposed as full-screen video), banner and splash. Each load call creates a new ad object,
 * attaches a listener that turns SDK events into CJM_UPARPU_* results for the caller's callback,
 * stores the object by placement id and starts loading. The matching ready and show calls look the
 * object up again. Loading a placement again replaces the stored object, so ready and show always
 * refer to the latest load. Banners also record loaded placements in readyBanners, and splash ads
 * are not stored at all.
 */
package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback.CJMCallbackEnum;
import com.zenrotra.cjmcommonsdk.itf.SdkUparpuManageService;
import com.zenrotra.cjmcommonsdk.utils.CommonHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 阿派（uparpu）渠道：按广告位加载和播放激励视频、全屏视频（插屏）、横幅和开屏，
 * 广告事件按 CJM_UPARPU_* 回调给加载时传入的监听（全屏视频用 VIDEO_* 的值）。
 */
public class UparpuManager implements SdkUparpuManageService {
    /**
     * Holds the latest rewarded video per placement; entries are replaced on reload and never
     * removed.
     */
    private final Map<String, ATRewardVideoAd> rewardVideoAds = new HashMap<>();
    /**
     * Holds the latest interstitial per placement; entries are replaced on reload and never
     * removed.
     */
    private final Map<String, ATInterstitial> fullScreenAds = new HashMap<>();
    /**
     * Holds the latest banner view per placement, whether or not it is currently attached to the
     * activity.
     */
    private final Map<String, ATBannerView> bannerViews = new HashMap<>();
    /**
     * Placements whose current banner has fired onBannerLoaded. uparpuLoadBanner clears the entry
     * before each new load, so an earlier load's success does not count.
     */
    private final Set<String> readyBanners = new HashSet<>();

    /**
     * Every SDK event in this class reaches the caller through this one helper and
     * CommonHandler.callbackResult.
     */
    private static void result(OnCjmResultCallback listener, CJMCallbackEnum type, String message) {
        CommonHandler.commonHandler.callbackResult(listener, type, message);
    }

    @Override
    public void onCreate(Activity activity) {
        // Asks for the permissions the China SDK handler needs, if they have not been granted yet.
        ATChinaSDKHandler.requestPermissionIfNecessary(activity);
    }

    @Override
    public void uparpuLoadRewardVideo(Activity activity, final String placement_id, final OnCjmResultCallback listener) {
        // A fresh ad object is created per call, so each call starts a new request even for a
        // placement that is already loaded.
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(activity, placement_id);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Success-type results carry the placement id, and failure-type results carry the
                // SDK's full error text instead.
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_LOAD_SUCCESS, placement_id);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_LOAD_FAIL, adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // 激励视频没有单独的展示回调，开始播放即展示
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_SHOW, placement_id);
                // Listeners always receive SHOW before PLAY_START for the same play.
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_PLAY_START, placement_id);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_PLAY_END, placement_id);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_PLAY_FAIL, adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_CLOSE, placement_id);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_CLICK, placement_id);
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // The reward is its own event, separate from PLAY_END and CLOSE.
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_REWARD, placement_id);
            }
        });
        // Stored before load() so that a readiness check made during loading finds this new
        // object, not an earlier one.
        rewardVideoAds.put(placement_id, rewardVideoAd);
        rewardVideoAd.load();
    }

    @Override
    public boolean uparpuIsRewardReady(Activity activity, String placement_id) {
        ATRewardVideoAd rewardVideoAd = rewardVideoAds.get(placement_id);
        // Returns false both for a placement that was never loaded and for one that is not ready
        // yet.
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }

    @Override
    public void uparpuShowRewardVideo(Activity activity, String placement_id) {
        // Showing an unloaded or not-ready placement does nothing and sends no result.
        if (uparpuIsRewardReady(activity, placement_id)) {
            rewardVideoAds.get(placement_id).show(activity);
        }
    }

    @Override
    public void uparpuLoadFullScreenVideo(Activity activity, final String placement_id, final OnCjmResultCallback listener) {
        // Interstitials report with the VIDEO_* values, so full-screen callers get the same result
        // types as rewarded video, except REWARD, which has no counterpart here.
        ATInterstitial interstitial = new ATInterstitial(activity, placement_id);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_LOAD_SUCCESS, placement_id);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_LOAD_FAIL, adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_CLICK, placement_id);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_SHOW, placement_id);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_CLOSE, placement_id);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_PLAY_START, placement_id);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_PLAY_END, placement_id);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_VIDEO_PLAY_FAIL, adError.getFullErrorInfo());
            }
        });
        // Stored before load() for the same reason as the rewarded video.
        fullScreenAds.put(placement_id, interstitial);
        interstitial.load();
    }

    @Override
    public boolean uparpuIsFullScreenReady(Activity activity, String placement_id) {
        ATInterstitial interstitial = fullScreenAds.get(placement_id);
        return interstitial != null && interstitial.isAdReady();
    }

    @Override
    public void uparpuShowFullScreenVideo(Activity activity, String placement_id) {
        if (uparpuIsFullScreenReady(activity, placement_id)) {
            fullScreenAds.get(placement_id).show(activity);
        }
    }

    @Override
    public void uparpuLoadBanner(Activity activity, final String placement_id, final OnCjmResultCallback listener) {
        // Detaches any earlier banner for this placement and clears its ready flag before the new
        // view replaces it in the map; otherwise the old view would stay on screen with no entry
        // left to remove it.
        uparpuCloseBanner(activity, placement_id);
        readyBanners.remove(placement_id);
        ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(placement_id);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                // Only a load success marks the placement ready. A failed load leaves it not
                // ready, and auto-refreshes do not change the flag.
                readyBanners.add(placement_id);
                result(listener, CJMCallbackEnum.CJM_UPARPU_BANNER_SUCCESS, placement_id);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_BANNER_FAIL, adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_BANNER_CLICK, placement_id);
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_BANNER_SHOW, placement_id);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_BANNER_CLOSE, placement_id);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_BANNER_REFRESH, placement_id);
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                result(listener, CJMCallbackEnum.CJM_UPARPU_BANNER_REFRESH_FAIL, adError.getFullErrorInfo());
            }
        });
        bannerViews.put(placement_id, bannerView);
        bannerView.loadAd();
    }

    @Override
    public boolean uparpuIsBannerReady(Activity activity, String placement_id) {
        // Reflects only the load callback, not whether the banner is currently on screen.
        return readyBanners.contains(placement_id);
    }

    // 放在界面底部
    @Override
    public void uparpuShowBanner(Activity activity, String placement_id) {
        ATBannerView bannerView = bannerViews.get(placement_id);
        // Attaches the view only once: a banner that is already attached or not yet loaded is
        // skipped without any result.
        if (bannerView != null && bannerView.getParent() == null && uparpuIsBannerReady(activity, placement_id)) {
            // The banner spans the full width and sets its own height.
            activity.addContentView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    @Override
    public void uparpuCloseBanner(Activity activity, String placement_id) {
        ATBannerView bannerView = bannerViews.get(placement_id);
        // The view stays in bannerViews and keeps its ready flag, so uparpuShowBanner can attach
        // it again without a new load.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    // 开屏盖在界面上，广告结束或没有广告时移除
    @Override
    public void uparpuSplashAd(Activity activity, String placement_id) {
        // The container is attached before the splash ad is created, so the SDK gets a view that
        // is already in the window to draw into.
        final FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The ATSplashAd object is not kept anywhere; only its listener refers to the container,
        // which it needs for removal.
        new ATSplashAd(activity, container, placement_id, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onNoAdError(AdError adError) {
                removeSplash();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                removeSplash();
            }

            // Removes the container from the parent that addContentView placed it in.
            private void removeSplash() {
                ((ViewGroup) container.getParent()).removeView(container);
            }
        });
    }

    @Override
    public void setDebugLog(boolean logFlag) {
        // Only toggles the SDK's network debug logging.
        ATSDK.setNetworkLogDebug(logFlag);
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

    @Override
    public void onDestroy(Activity activity) {
    }
}
