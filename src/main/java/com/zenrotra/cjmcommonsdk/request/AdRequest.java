/*
 * Builds the ad request from the caller's ad id plus the game id, posts it through HttpRequest and
 * checks the answer before handing it on. A missing game id fails at once, with no network call. A
 * reply counts as success only if it parses as JSON and its gif field passes
 * CommonUtils.checkNullMethod. The untouched response text is passed on, so the caller parses it
 * again.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.http.HttpRequest;
import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.itf.OnHttpRequestListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks /commonsdk/ad for the gif ad of one ad id and passes the answer ({"name":..,"gif":..}) to
 * the listener.
 */
public class AdRequest extends BaseRequest {
    public AdRequest(Context context) {
        // context is inherited from BaseRequest and is used for both the game id and the server
        // URL.
        this.context = context;
    }

    @Override
    public String getUrl() {
        return "/commonsdk/ad";
    }

    @Override
    public void requestMethod(ParamsBuild paramsBuild, final OnHttpResponseListener listener) {
        // An empty game id stops here, before any parameter is added or any thread is started.
        if (CommonUtils.getGameId(context).isEmpty()) {
            listener.onFail("游戏id为空");
            return;
        }
        // Adds to the caller's params, so the ad_id set in getAd goes out with bid.
        paramsBuild.put("bid", CommonUtils.getGameId(context));
        HttpRequest request = new HttpRequest(context);
        request.setContentType("application/x-www-form-urlencoded"); // 传统表单格式
        request.sendRequest(paramsBuild, getUrl(), new OnHttpRequestListener() {
            @Override
            public void onError(String error) {
                MyLog.hsgLog().i("获取广告失败：" + error);
                listener.onFail(error);
            }

            @Override
            public void onSuccess(String code, String message) {
                try {
                    // The whole message is handed on rather than the parsed object; a body that is
                    // not JSON ends in onFail with the parse message.
                    if (CommonUtils.checkNullMethod(new JSONObject(message).optString("gif"))) {
                        listener.onSuccess(message);
                    } else {
                        listener.onFail("广告图片为空");
                    }
                } catch (JSONException e) {
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * ad_id goes in first and requestMethod appends bid, so the form reads ad_id=…&bid=…. A null
     * adId is dropped by ParamsBuild, leaving only bid.
     */
    public void getAd(String adId, OnHttpResponseListener listener) {
        ParamsBuild paramsBuild = new ParamsBuild();
        paramsBuild.put("ad_id", adId);
        requestMethod(paramsBuild, listener);
    }
}
