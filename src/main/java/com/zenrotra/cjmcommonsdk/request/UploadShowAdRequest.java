/*
 * Reports to the show endpoint that an ad of a given type was shown. showAd starts fresh params
 * with the type; requestMethod appends the game id, device id and MAC address and posts them as a
 * form. The reply is ignored.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.http.HttpRequest;
import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.itf.OnHttpRequestListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.DeviceUtils;

public class UploadShowAdRequest extends BaseRequest {
    @Override
    public String getUrl() {
        return "/commonsdk/show";
    }

    @Override
    public void requestMethod(ParamsBuild paramsBuild, OnHttpResponseListener listener) {
        // An empty game id skips the upload without any signal.
        if (CommonUtils.getGameId(context).isEmpty()) return;
        paramsBuild.put("bid", CommonUtils.getGameId(context));
        paramsBuild.put("marker", DeviceUtils.getDeviceId(context));
        paramsBuild.put("mac", DeviceUtils.getMacAddress());
        HttpRequest request = new HttpRequest(context);
        request.setContentType("application/x-www-form-urlencoded"); // 传统表单格式
        // Both callbacks do nothing, so showAd callers get no result either way.
        request.sendRequest(paramsBuild, getUrl(), new OnHttpRequestListener() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String code, String message) {

            }
        });
    }

    public void showAd(int type, final OnHttpResponseListener listener) {
        if (CommonUtils.getGameId(context).isEmpty()) return;
        ParamsBuild paramsBuild = new ParamsBuild();
        // Type 5 is sent as the form value type=5.
        paramsBuild.put("type", type + "");
        requestMethod(paramsBuild, listener);
    }


    public UploadShowAdRequest(Context context) {
        this.context = context;
    }
}
