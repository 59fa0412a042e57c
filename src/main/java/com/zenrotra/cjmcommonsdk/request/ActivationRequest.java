/*
 * Sends a device and game activation report to the init endpoint and passes the outcome to an
 * optional listener. The report covers device, OS, app build, network and SDK version, plus a
 * first-activation flag kept in ActivationPrefs.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.http.HttpRequest;
import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.itf.OnHttpRequestListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.DeviceUtils;
import com.zenrotra.cjmgamesdk.utils.ActivationPrefs;

public class ActivationRequest extends BaseRequest {
    public ActivationRequest(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return "/commonsdk/init";
    }

    @Override
    public void requestMethod(ParamsBuild paramsBuild, final OnHttpResponseListener listener) {
        // With no game id nothing is sent and the listener is never called, so callers must not
        // wait on it.
        if (CommonUtils.getGameId(context).isEmpty()) return;
        ParamsBuild params = new ParamsBuild();
        params.put("device_type", DeviceUtils.getDeviceModel());
        params.put("device_resolution", DeviceUtils.getDisplayInfomation(context));
        params.put("system_type", DeviceUtils.getOS());
        params.put("system_version", DeviceUtils.getAndroidVersion() + "");
        params.put("game_build", CommonUtils.getAppVersionCode(context) + "");
        params.put("game_version", CommonUtils.getAppVersionName(context));
        params.put("network_type", CommonUtils.getNetworkType(context));
        params.put("sdk_version", "v2.11.12");
        // Sends 1 until a request succeeds. An error leaves the pref unchanged, so the next
        // attempt still reports a first activation.
        params.put("first", ActivationPrefs.isFirstActivate(context) ? "1" : "0");
        params.put("bid", CommonUtils.getGameId(context));
        params.put("marker", DeviceUtils.getDeviceId(context));
        params.put("mac", DeviceUtils.getMacAddress());
        HttpRequest request = new HttpRequest(context);
        request.setContentType("application/x-www-form-urlencoded"); // 传统表单格式
        request.sendRequest(params, getUrl(), new OnHttpRequestListener() {
            @Override
            public void onError(String error) {
                if (listener != null) listener.onFail(error);
            }

            @Override
            public void onSuccess(String code, String message) {
                if (listener != null) listener.onSuccess(message);
                // The flag is cleared only after success and after the listener runs, so a
                // listener that reads isFirstActivate still sees true on the first success.
                ActivationPrefs.setFirstActivate(context, false);
            }
        });
    }
}
