package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * 广告 SDK 开屏的替身（stand-in）：创建即加载；空广告位没有广告，
 * 否则在容器里放一块纯色画面，展示 3 秒后结束。
 */
public class ATSplashAd {
    public static final long SHOW_TIME = 3000;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public ATSplashAd(final Activity activity, final ViewGroup container, final String placementId, final ATSplashAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    listener.onNoAdError(new AdError("4001", "placement id is empty"));
                    return;
                }
                listener.onAdLoaded();
                View adView = new View(activity);
                adView.setBackgroundColor(Color.rgb(0xFB, 0x8C, 0x00));
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final ATAdInfo info = new ATAdInfo();
                listener.onAdShow(info);
                // Always dismisses after exactly SHOW_TIME; no skip or click can happen as with
                // the ad SDK.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismiss(info);
                    }
                }, SHOW_TIME);
            }
        });
    }
}
