/*
 * Reports SDK and ad events to the host through one callback method, with the enum telling which
 * event happened. The events fall into groups by prefix: SDK init, TT reward and fullscreen ads,
 * showgif, uparpu reward video and banner, and LX requests.
 */
package com.zenrotra.cjmcommonsdk.itf;

public interface OnCjmResultCallback {

    enum CJMCallbackEnum {
        CJM_COMMONSDK_INIT, // sdk已经初始化完成
        CJM_TT_REWARD_COMPLETE, // 穿山甲广告：激励视频播放完成
        CJM_TT_REWARD_FAIL, // 穿山甲：激励视频播放失败
        CJM_TT_REWARD_ERROR, // 穿山甲：激励视频播放出错
        CJM_TT_FULLSCREEN_COMPLETE, // 穿山甲广告：插屏广告完成
        CJM_TT_FULLSCREEN_CLOSE, // 穿山甲广告：插屏广告关闭
        CJM_TT_FULLSCREEN_SKIP, // 穿山甲广告：插屏广告跳过
        CJM_TT_FULLSCREEN_FAIl, // 穿山甲广告：插屏广告失败
        CJM_SHOWGIF_SUCCESS, // showgif：广告拉起成功
        CJM_SHOWGIF_FAIL, // showgif：广告拉起失败
        CJM_UPARPU_VIDEO_LOAD_SUCCESS, // uparpu：激励视频广告缓存成功
        CJM_UPARPU_VIDEO_LOAD_FAIL, // uparpu：激励视频广告缓存失败
        CJM_UPARPU_VIDEO_SHOW, // uparpu：激励视频广告播放
        CJM_UPARPU_VIDEO_PLAY_START, // uparpu：激励视频广告播放开始
        CJM_UPARPU_VIDEO_PLAY_END, // uparpu：激励视频广告播放结束
        CJM_UPARPU_VIDEO_PLAY_FAIL, // uparpu：激励视频广告播放失败
        CJM_UPARPU_VIDEO_CLICK, // uparpu：激励视频广告播放点击
        CJM_UPARPU_VIDEO_CLOSE, // uparpu：激励视频广告播放关闭
        CJM_UPARPU_VIDEO_REWARD, // uparpu：激励视频广告播放获得奖励
        CJM_UPARPU_BANNER_SUCCESS, // uparpu：Banner广告缓存成功
        CJM_UPARPU_BANNER_FAIL, // uparpu：Banner广告缓存失败
        CJM_UPARPU_BANNER_CLICK, // uparpu：Banner广告播放点击
        CJM_UPARPU_BANNER_SHOW, // uparpu：Banner广告播放开启
        CJM_UPARPU_BANNER_CLOSE, // uparpu：Banner广告播放关闭
        CJM_UPARPU_BANNER_REFRESH, // uparpu：Banner广告播放刷新成功
        CJM_UPARPU_BANNER_REFRESH_FAIL, // uparpu：Banner广告播放刷新失败
        CJM_LX_SHOW_SUCCESS, // 鲁信：展示成功
        CJM_LX_REQUEST_SUCCESS, // 鲁信：请求广告成功
        CJM_LX_REQUEST_FAIL, // 鲁信：请求广告失败
    }


    /**
     * Takes the event kind and a message string that goes with it. The interface sets no rule on
     * when that message is null or empty, so handlers should not assume a value for events that
     * are not failures.
     */
    void onCallback(CJMCallbackEnum type, String errorMessage);
}
