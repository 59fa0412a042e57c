package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * 广告 SDK 横幅的替身（stand-in）：一块 50dp 高的纯色条；空广告位加载失败，
 * 否则加载成功，加载后放进界面时回调展示。
 */
public class ATBannerView extends FrameLayout {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty placement id succeeds without a network request, and with no listener set the
     * load is dropped silently.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (placementId == null || placementId.isEmpty()) {
                    listener.onBannerFailed(new AdError("4001", "placement id is empty"));
                    return;
                }
                loaded = true;
                listener.onBannerLoaded();
                if (isAttachedToWindow()) {
                    listener.onBannerShow(new ATAdInfo());
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onBannerShow(new ATAdInfo());
        }
    }

    /**
     * Only drops the listener; unlike the ad SDK, no ad resources are released.
     */
    public void destroy() {
        listener = null;
    }
}
