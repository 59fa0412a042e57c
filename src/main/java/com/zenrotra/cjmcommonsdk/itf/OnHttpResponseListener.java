/*
 * Result of the request classes: onSuccess receives the response text and onFail receives an error
 * message.
 */
package com.zenrotra.cjmcommonsdk.itf;

/**
 * 各个请求（request 包）的结果。
 */
public interface OnHttpResponseListener {

    void onFail(String error);

    void onSuccess(String result);
}
