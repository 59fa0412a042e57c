/*
 * Reports to the downFail endpoint that an ad of a given type failed to load. loadAdFail puts the
 * type into fresh params; requestMethod then adds the game id, device id and MAC address and sends
 * them as a form post. The server's reply is not passed on.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.http.HttpRequest;
import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.itf.OnHttpRequestListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.DeviceUtils;

import java.util.Timer;

public class UploadLoadAdFailRequest extends BaseRequest {

    public Timer timer;

    @Override
    public String getUrl() {
        return "/commonsdk/downFail";
    }

    @Override
    public void requestMethod(ParamsBuild paramsBuild, final OnHttpResponseListener listener) {
        if (CommonUtils.getGameId(context).isEmpty()) return;
        paramsBuild.put("bid", CommonUtils.getGameId(context));
        paramsBuild.put("marker", DeviceUtils.getDeviceId(context));
        paramsBuild.put("mac", DeviceUtils.getMacAddress());
        HttpRequest request = new HttpRequest(context);
        request.setContentType("application/x-www-form-urlencoded"); // 传统表单格式
        request.sendRequest(paramsBuild, getUrl(), new OnHttpRequestListener() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String code, String message) {

            }
        });
    }

    public void loadAdFail(int type, final OnHttpResponseListener listener) {
        // The game id is checked here and again in requestMethod. In either place an empty id
        // means nothing is sent.
        if (CommonUtils.getGameId(context).isEmpty()) return;
        ParamsBuild paramsBuild = new ParamsBuild();
        // The int is sent as its decimal string, so type 3 goes out as type=3 alongside bid,
        // marker and mac.
        paramsBuild.put("type", type + "");
        requestMethod(paramsBuild, listener);
    }


    public UploadLoadAdFailRequest(Context context) {
        this.context = context;
    }
}
