/*
 * Demo run rather than an assertion test. It starts the Cocos activity, plays the game's JS calls
 * in the order a game would use them, and prints section headers so the output reads as a
 * transcript. Each step waits for the marker text of the previous one before going on, because
 * init, the permission answer and each ad load report their results after the call returns.
 */
package com.zenrotra.cjmcommonsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.Hosts;

/**
 * Starts CJMCommonSDKCocos3DPlatform, the activity a Cocos game runs, and plays the game's JS
 * part through the static calls, and the user's answer to the permission request. Run with the
 * README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class CocosStart {

    @Test
    public void start() throws Exception {
        Hosts.newProcess();
        Hosts.server();
        // get() keeps the activity instance, which is needed later for the permission grant, the
        // splash call and the view counts.
        CJMCommonSDKCocos3DPlatform cocos = Robolectric.buildActivity(CJMCommonSDKCocos3DPlatform.class).setup().get();
        System.out.println("== JS: callback names, setDebugLog(true), initSDK()");
        CJMCommonSDKCocos3DPlatform.setShowGifCallbackName("onGifAd");
        CJMCommonSDKCocos3DPlatform.setRewardVideoCallbackName("onRewardVideo");
        CJMCommonSDKCocos3DPlatform.setFullscreenCallbackName("onFullscreenVideo");
        CJMCommonSDKCocos3DPlatform.setBannerCallbackName("onBanner");
        // Enabled before initSDK so the SDK's own log lines appear in the transcript from the
        // start.
        CJMCommonSDKCocos3DPlatform.setDebugLog(true);
        CJMCommonSDKCocos3DPlatform.initSDK();
        // The CJM server init comes first; Tracking.init only shows up after the user grants the
        // permission request below.
        Hosts.waitFor("/commonsdk/init");
        System.out.println("== the user grants the permission request");
        Hosts.grant(cocos);
        Hosts.waitFor("Tracking.init");

        System.out.println("== JS: level and custom events");
        CJMCommonSDKCocos3DPlatform.umStartLevel("1");
        CJMCommonSDKCocos3DPlatform.umFinishLevel("1");
        CJMCommonSDKCocos3DPlatform.umFailLevel("2");
        CJMCommonSDKCocos3DPlatform.umOnEvent("open_shop");
        CJMCommonSDKCocos3DPlatform.umOnEvent("buy", "{\"item\":\"sword\"}");

        System.out.println("== JS: reward video reward_1");
        // Asked once before the load and once after, so the transcript shows the answer going from
        // not ready to ready.
        CJMCommonSDKCocos3DPlatform.uparpuIsRewardReady("reward_1");
        CJMCommonSDKCocos3DPlatform.uparpuLoadRewardVideo("reward_1");
        Hosts.waitFor("loadSuccess");
        CJMCommonSDKCocos3DPlatform.uparpuIsRewardReady("reward_1");
        CJMCommonSDKCocos3DPlatform.uparpuShowRewardVideo("reward_1");
        // close is the last reward video event, so waiting for it means playback has ended.
        Hosts.waitFor("\"close\"");

        System.out.println("== JS: full-screen video full_1");
        CJMCommonSDKCocos3DPlatform.uparpuLoadFullScreenVideo("full_1");
        Hosts.waitFor("onFullscreenVideo({\"key\":\"loadSuccess\"");
        CJMCommonSDKCocos3DPlatform.uparpuIsFullScreenReady("full_1");
        CJMCommonSDKCocos3DPlatform.uparpuShowFullScreenVideo("full_1");
        Hosts.waitFor("onFullscreenVideo({\"key\":\"close\"");

        System.out.println("== JS: banner banner_1");
        CJMCommonSDKCocos3DPlatform.uparpuLoadBanner("banner_1");
        Hosts.waitFor("onBanner({\"key\":\"loadSuccess\"");
        CJMCommonSDKCocos3DPlatform.uparpuIsBannerReady("banner_1");
        CJMCommonSDKCocos3DPlatform.uparpuShowBanner("banner_1");
        Hosts.waitFor("onBanner({\"key\":\"show\"");
        CJMCommonSDKCocos3DPlatform.uparpuCloseBanner("banner_1");

        System.out.println("== JS: splash splash_1");
        ViewGroup content = cocos.findViewById(android.R.id.content);
        // Unlike the static calls above, the splash is started through the activity instance.
        cocos.uparpuSplashAd("splash_1");
        Hosts.idleUntil(() -> true);
        // Counting the content view's children before and after three seconds of main-looper time
        // shows the splash cover being added and then removed.
        System.out.println("views over the activity: " + content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("views over the activity after the splash: " + content.getChildCount());

        System.out.println("== JS: gif ad");
        CJMCommonSDKCocos3DPlatform.cjmGetFloatWidth(0.5f);
        CJMCommonSDKCocos3DPlatform.cjmGetFloatHeight(0.5f);
        // The gif card is added over the activity, and cjmDismissAd removes it at once, so the
        // later count is taken without waiting.
        CJMCommonSDKCocos3DPlatform.cjmShowGifAd(100, 200, 0, 0.5f, 1.0f, null, null, "YOUR_GIF_AD_ID");
        Hosts.waitFor("showGifAd");
        System.out.println("views over the activity: " + content.getChildCount());
        CJMCommonSDKCocos3DPlatform.cjmDismissAd();
        System.out.println("views over the activity after dismiss: " + content.getChildCount());
    }
}
