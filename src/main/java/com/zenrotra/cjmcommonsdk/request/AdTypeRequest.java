/*
 * Asks the server which ad type this game should use and hands the answer to the listener. The
 * reply body is parsed as JSON, and its need field becomes the result.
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

public class AdTypeRequest extends BaseRequest {
    public AdTypeRequest(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return "/commonsdk/give";
    }

    @Override
    public void requestMethod(ParamsBuild paramsBuild, final OnHttpResponseListener listener) {
        // An empty game id returns before any request is made, and the listener gets no callback.
        if (CommonUtils.getGameId(context).isEmpty()) return;
        ParamsBuild params = new ParamsBuild();
        params.put("bid", CommonUtils.getGameId(context));
        HttpRequest request = new HttpRequest(context);
        request.setContentType("application/x-www-form-urlencoded"); // 传统表单格式
        request.sendRequest(params, getUrl(), new OnHttpRequestListener() {
            @Override
            public void onError(String error) {
                MyLog.hsgLog().i("获取广告类型失败：" + error);
                if (listener != null) listener.onFail(error);
            }

            @Override
            public void onSuccess(String code, String message) {
                MyLog.hsgLog().i("获取广告类型成功！" + message);
                // Without a listener the reply is only logged.
                if (listener != null) {
                    try {
                        // optString yields an empty string when need is missing. The value reaches
                        // onSuccess only if CommonUtils.checkNullMethod accepts it; otherwise
                        // onFail gets a fixed message.
                        String type = new JSONObject(message).optString("need");
                        if (CommonUtils.checkNullMethod(type)) {
                            listener.onSuccess(type);
                        } else {
                            listener.onFail("获取广告类型为空");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFail(e.getMessage());
                    }
                }
            }
        });
    }
}
