/*
 * Abstract request to the CJM backend. A subclass supplies the path through getUrl and sends the
 * ParamsBuild parameters in requestMethod, reporting back through the listener.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;

/**
 * 发往 CJM 后台的一个请求：getUrl 为路径，requestMethod 发送。
 */
public abstract class BaseRequest {
    public Context context;

    public abstract String getUrl();

    public abstract void requestMethod(ParamsBuild paramsBuild, OnHttpResponseListener listener);
}
