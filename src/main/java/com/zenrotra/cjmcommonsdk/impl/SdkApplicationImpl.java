/*
 * Forwards application-level startup callbacks to up to two optional SdkApplicationService
 * implementations, which are looked up by class name when the object is built. Any lookup that
 * yields null is skipped, and each callback reaches umeng before uparpu.
 */
package com.zenrotra.cjmcommonsdk.impl;

import android.app.Application;
import android.content.Context;

import com.zenrotra.cjmcommonsdk.itf.SdkApplicationService;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;

public class SdkApplicationImpl implements SdkApplicationService {

    public SdkApplicationService umeng;
    public SdkApplicationService uparpu;

    /**
     * Both lookups happen once, here; this class never reassigns either field afterwards.
     */
    public SdkApplicationImpl() {
        umeng = (SdkApplicationService) CommonUtils.getObject("com.zenrotra.channel.UMApplication");
        uparpu = (SdkApplicationService) CommonUtils.getObject("com.zenrotra.channel.UparpuApplication");
    }


    @Override
    public void onAppAttachBaseContext(Context base) {

        if (umeng != null) {
            umeng.onAppAttachBaseContext(base);
        }

        if (uparpu!=null){
            uparpu.onAppAttachBaseContext(base);
        }
    }

    @Override
    public void onAppCreate(Application application) {
        if (umeng != null) {
            umeng.onAppCreate(application);
        }

        if (uparpu!=null){
            uparpu.onAppCreate(application);
        }
    }

}
