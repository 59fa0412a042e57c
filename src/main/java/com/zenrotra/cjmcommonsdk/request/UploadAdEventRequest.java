/*
 * Shared entry point that reports ad load, load-failure and show events by type. Each kind of
 * event goes through its own request object, and none of them is given a response listener.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;

public class UploadAdEventRequest {

    public Context context;

    /**
     * Created on the first getInstance call. The context given at that point is kept, and contexts
     * passed to later calls are ignored.
     */
    public static UploadAdEventRequest adEventRequest;

    public UploadLoadAdRequest loadAdRequest;

    public UploadShowAdRequest showAdRequest;

    public UploadLoadAdFailRequest loadAdFailRequest;


    public UploadAdEventRequest(Context context) {
        this.context = context;
        loadAdRequest = new UploadLoadAdRequest(context);
        loadAdFailRequest = new UploadLoadAdFailRequest(context);
        showAdRequest = new UploadShowAdRequest(context);
    }

    public static UploadAdEventRequest getInstance(Context context) {
        if (adEventRequest == null)
            adEventRequest = new UploadAdEventRequest(context);
        return adEventRequest;
    }

    /**
     * Passing a null listener means the caller never learns whether the upload worked.
     */
    public void loadAd(int type) {
        loadAdRequest.loadAd(type, null);
    }

    public void loadAdFail(int type) {
        loadAdFailRequest.loadAdFail(type, null);
    }

    public void showAd(int type) {
        showAdRequest.showAd(type, null);
    }
}
