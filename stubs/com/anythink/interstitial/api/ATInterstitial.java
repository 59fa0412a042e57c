package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * 广告 SDK 插屏的替身（stand-in）：空广告位加载失败，否则加载成功；
 * 展示时打印广告位和本地参数，依次回调展示、视频开始、视频结束和关闭。
 */
public class ATInterstitial {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onInterstitialAdLoadFail(new AdError("4001", "placement id is empty"));
                    return;
                }
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Ignores the activity and isAdReady, draws nothing, and queues the whole callback run at
     * once, where the ad SDK opens a full-screen ad and waits for the user.
     */
    public void show(Activity activity) {
        System.out.println("ATInterstitial.show: " + placementId + " " + localExtra);
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ATAdInfo info = new ATAdInfo();
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdVideoStart(info);
                listener.onInterstitialAdVideoEnd(info);
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
