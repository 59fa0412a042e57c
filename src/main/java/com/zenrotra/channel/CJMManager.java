/*
 * Reports activation to the CJM backend when the host activity is created, and on request fetches
 * one gif ad, downloads its image into the cache dir and lays it over the activity. The activity
 * saved by onCreate is used by every later call, so onCreate must run first. cjmShowGifAd chains
 * callbacks: AdRequest answer, JSON parse, DownloadHepler download, then view creation. Each
 * failing step ends in CJM_SHOWGIF_FAIL and the final step ends in CJM_SHOWGIF_SUCCESS. At most
 * one overlay is kept: a new show or onDestroy removes the old one first.
 */
package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.img.DownloadHepler;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.OnDownLoadTaskListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.itf.SdkCjmManageService;
import com.zenrotra.cjmcommonsdk.request.ActivationRequest;
import com.zenrotra.cjmcommonsdk.request.AdRequest;
import com.zenrotra.cjmcommonsdk.request.UploadAdEventRequest;
import com.zenrotra.cjmcommonsdk.utils.CommonHandler;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.utils.CommonUtils;
import com.zenrotra.cjmgamesdk.view.AdGifView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * CJM 渠道：启动时上报激活，显示导量悬浮框（gif 广告）。
 */
public class CJMManager implements SdkCjmManageService {
    // 上报给后台的广告类型：gif 悬浮框
    public static final int AD_TYPE_GIF = 1;

    /**
     * Set by onCreate and used afterwards for the ad request, the cache path and the overlay view.
     */
    private Activity activity;
    /**
     * The overlay currently shown; it is replaced on each successful download and set to null by
     * cjmDismissAd.
     */
    private AdGifView adGifView;

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
        // Sends an empty ParamsBuild and no listener, so the outcome of the activation report is
        // not observed here.
        new ActivationRequest(activity).requestMethod(new ParamsBuild(), null);
    }

    @Override
    public void cjmShowGifAd(final int x, final int y, final int rotate, final float scale, final float alpha, final String floatColor, final String gameNameTextColor, final String adId, final OnCjmResultCallback callback) {
        new AdRequest(activity).getAd(adId, new OnHttpResponseListener() {
            @Override
            public void onFail(String error) {
                CommonHandler.commonHandler.callbackResult(callback, OnCjmResultCallback.CJMCallbackEnum.CJM_SHOWGIF_FAIL, error);
            }

            @Override
            public void onSuccess(String result) {
                final AdEntity adEntity;
                try {
                    JSONObject object = new JSONObject(result);
                    // 'gif' is required because getString throws JSONException when it is absent,
                    // while a missing 'name' becomes an empty string through optString.
                    adEntity = new AdEntity(object.optString("name"), object.getString("gif"));
                } catch (JSONException e) {
                    // A parse error goes through onFail so the caller still gets CJM_SHOWGIF_FAIL.
                    // The return stops before adEntity, which is unassigned, could be used.
                    onFail(e.getMessage());
                    return;
                }
                final UploadAdEventRequest eventRequest = UploadAdEventRequest.getInstance(activity.getApplicationContext());
                // There is one cache file per ad id: adId "7" gives cjm_gif_7.gif, so showing the
                // same ad again writes to the same path.
                File file = new File(activity.getCacheDir(), "cjm_gif_" + adId + ".gif");
                DownloadHepler.startDownLoad(adEntity.getGifUrl(), file, new OnDownLoadTaskListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The load event is reported before the view is built, and showAd is sent
                        // only after the view is attached.
                        eventRequest.loadAd(AD_TYPE_GIF);
                        // Removes any earlier overlay so that two overlays never stack.
                        cjmDismissAd();
                        adGifView = new AdGifView(activity, new AdParams(x, y, rotate, scale, alpha, floatColor, gameNameTextColor));
                        adGifView.setTvGameName(adEntity);
                        adGifView.getIvGifAd().setImageURI(Uri.fromFile(file));
                        // The overlay spans the whole content area. Its position, rotation, scale,
                        // alpha and colors come from AdParams.
                        activity.addContentView(adGifView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        eventRequest.showAd(AD_TYPE_GIF);
                        CommonHandler.commonHandler.callbackResult(callback, OnCjmResultCallback.CJMCallbackEnum.CJM_SHOWGIF_SUCCESS, adEntity.getName());
                    }

                    @Override
                    public void onFailure(String error) {
                        eventRequest.loadAdFail(AD_TYPE_GIF);
                        CommonHandler.commonHandler.callbackResult(callback, OnCjmResultCallback.CJMCallbackEnum.CJM_SHOWGIF_FAIL, error);
                    }
                });
            }
        });
    }

    @Override
    public void cjmDismissAd() {
        // Because of the parent check, calling this before any show, or twice in a row, only
        // clears the field.
        if (adGifView != null && adGifView.getParent() != null) {
            ((ViewGroup) adGifView.getParent()).removeView(adGifView);
        }
        adGifView = null;
    }

    // 与 AdGifView 相同：260 x 300 dp 乘以缩放
    @Override
    public int cjmGetFloatWidth(Activity activity, float scale) {
        // The scale is applied and truncated before conversion: scale 1.5 gives 390 dp, and scale
        // 0.333 gives 86.58, which becomes 86 dp.
        return CommonUtils.dip2px(activity, (int) (260 * scale));
    }

    @Override
    public int cjmGetFloatHeight(Activity activity, float scale) {
        return CommonUtils.dip2px(activity, (int) (300 * scale));
    }

    @Override
    public void setDebugLog(boolean logFlag) {
        // MyLog.logFlag is static, so the setting is shared by all code that logs through MyLog,
        // not just this channel.
        MyLog.logFlag = logFlag;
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
        // Detaches the overlay so that no view is left on the destroyed activity.
        cjmDismissAd();
    }
}
