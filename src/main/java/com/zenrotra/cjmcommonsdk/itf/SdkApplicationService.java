/*
 * Hooks the SDK into the host Application's create and attachBaseContext lifecycle steps.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Application;
import android.content.Context;

public interface SdkApplicationService {

    /* SDK 进行初始化 */
    void onAppCreate(Application application);

    void onAppAttachBaseContext(Context base);

}
