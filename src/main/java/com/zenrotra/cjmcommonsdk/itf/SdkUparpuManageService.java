/*
 * Declares the uparpu ad operations on top of the common manage service. For fullscreen video,
 * reward video and banner, a load call takes a listener for results, an is-ready check reports
 * whether the placement can be shown, and a show call displays it. Banners can also be closed, and
 * the splash ad has a single call.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

public interface SdkUparpuManageService extends SdkCommonManageService {

    // 加载全屏视频
    void uparpuLoadFullScreenVideo(Activity activity, String placement_id, OnCjmResultCallback listener);

    // 判断全屏视频是否准备好 true:准备好,可以播放
    boolean uparpuIsFullScreenReady(Activity activity, String placement_id);

    // 播放全屏视频
    void uparpuShowFullScreenVideo(Activity activity, String placement_id);

    // 加载激励视频
    void uparpuLoadRewardVideo(Activity activity, String placement_id, OnCjmResultCallback listener);

    // 判断激励视频是否准备好 true:准备好,可以播放
    boolean uparpuIsRewardReady(Activity activity, String placement_id);

    // 播放奖励视频
    void uparpuShowRewardVideo(Activity activity, String placement_id);

    // 加载横幅广告
    void uparpuLoadBanner(Activity activity, String placement_id, OnCjmResultCallback listener);

    // 判断横幅广告是否准备好 true:准备好,可以显示
    boolean uparpuIsBannerReady(Activity activity, String placement_id);

    // 显示横幅广告
    void uparpuShowBanner(Activity activity, String placement_id);

    // 关闭横幅广告
    void uparpuCloseBanner(Activity activity, String placement_id);

    // 开屏广告
    void uparpuSplashAd(Activity activity, String placement_id);
}
