package com.zenrotra.cjmcommonsdk.itf;

/**
 * HttpRequest 的结果，在主线程回调。
 */
public interface OnHttpRequestListener {

    void onError(String error);

    // code 为 HTTP 状态码，message 为返回内容
    void onSuccess(String code, String message);
}
