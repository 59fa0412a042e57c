package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * 广告 SDK 激励视频的替身（stand-in）：空广告位加载失败，否则加载成功；
 * 播放时依次回调开始、奖励、结束和关闭，不显示任何画面。
 */
public class ATRewardVideoAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onRewardedVideoAdFailed(new AdError("4001", "placement id is empty"));
                    return;
                }
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Ignores the activity and isAdReady, and onReward always fires right after play start, where
     * the ad SDK rewards only once the video has played.
     */
    public void show(Activity activity) {
        System.out.println("ATRewardVideoAd.show: " + placementId);
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ATAdInfo info = new ATAdInfo();
                listener.onRewardedVideoAdPlayStart(info);
                listener.onReward(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
