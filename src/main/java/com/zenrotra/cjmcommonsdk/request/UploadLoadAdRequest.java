/*
 * Reports to the down endpoint that an ad of a given type was loaded. loadAd puts the type into
 * fresh params; requestMethod adds the game id, device id and MAC address, then makes a form post
 * whose reply and errors are dropped.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.http.HttpRequest;
import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.itf.OnHttpRequestListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.DeviceUtils;

public class UploadLoadAdRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return "/commonsdk/down";
    }

    @Override
    public void requestMethod(ParamsBuild paramsBuild, final OnHttpResponseListener listener) {
        // No game id means no request. Callers get no signal in either case, since the listener is
        // never invoked here.
        if (CommonUtils.getGameId(context).isEmpty()) return;
        paramsBuild.put("bid", CommonUtils.getGameId(context));
        paramsBuild.put("marker", DeviceUtils.getDeviceId(context));
        paramsBuild.put("mac", DeviceUtils.getMacAddress());
        HttpRequest request = new HttpRequest(context);
        request.setContentType("application/x-www-form-urlencoded"); // 传统表单格式
        // Both callbacks are empty, so a failed upload is neither retried nor reported.
        request.sendRequest(paramsBuild, getUrl(), new OnHttpRequestListener() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String code, String message) {

            }
        });
    }

    public void loadAd(int type, final OnHttpResponseListener listener) {
        if (CommonUtils.getGameId(context).isEmpty()) return;
        ParamsBuild paramsBuild = new ParamsBuild();
        // Sent as a decimal string; for example, type 2 becomes type=2.
        paramsBuild.put("type", type + "");
        requestMethod(paramsBuild, listener);
    }


    public UploadLoadAdRequest(Context context) {
        this.context = context;
    }
}
