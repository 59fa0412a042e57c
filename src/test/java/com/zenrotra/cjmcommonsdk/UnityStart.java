/*
 * Drives the activity a Unity game runs through one session and prints what happens, asserting
 * nothing, so it is read by its output. A fresh Hosts state and server are set up first, then the
 * activity is built. The script plays the Unity C# calls in order: callback names and init, the
 * permission grant, level events, then the reward, full-screen, banner, splash and gif ads. Each
 * ad step waits for its callback text before the next call, because the ad steps depend on the
 * previous one having finished.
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
 * Starts CJMCommonSDKUnityPlatform, the activity a Unity game runs, and plays Unity's part: the
 * C# side's calls, and the user's answer to the permission request. Run with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {

    @Test
    public void start() throws Exception {
        Hosts.newProcess();
        Hosts.server();
        CJMCommonSDKUnityPlatform unity = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup().get();
        // The game object and callback names are set before init() because the ad results come
        // back under these names; the waits below look for "OnFullscreenVideo: " and "OnBanner: "
        // in the output.
        System.out.println("== Unity: setDebugLog(true), callback names, init()");
        unity.setDebugLog(true);
        unity.setUnityGameObjectName("CJMSDK");
        unity.setUnityCjmAdGifCallbackName("OnGifAd");
        unity.setUnityUparpuRewardVideoCallbackName("OnRewardVideo");
        unity.setUnityUparpuFullscreenVideoCallbackName("OnFullscreenVideo");
        unity.setUnityUparpuBannerCallbackName("OnBanner");
        unity.init();
        Hosts.waitFor("/commonsdk/init");
        System.out.println("== the user grants the permission request");
        // The grant answers the permission request raised during setup, and only after it does the
        // tracking init show up.
        Hosts.grant(unity);
        Hosts.waitFor("Tracking.init");

        System.out.println("== Unity: level and custom events");
        unity.umStartLevel("1");
        unity.umFinishLevel("1");
        unity.umFailLevel("2");
        unity.umJumpLevel("3");
        unity.umSkinUnlock("red");
        unity.umOnEvent("open_shop");
        unity.umOnEvent("buy", "{\"item\":\"sword\"}");

        System.out.println("== Unity: reward video reward_1");
        // Readiness is asked before the load and again after loadSuccess, so the printed output
        // shows both answers.
        unity.uparpuIsRewardReady("reward_1");
        unity.uparpuLoadRewardVideo("reward_1");
        Hosts.waitFor("loadSuccess");
        unity.uparpuIsRewardReady("reward_1");
        unity.uparpuShowRewardVideo("reward_1");
        Hosts.waitFor("\"close\"");

        System.out.println("== Unity: full-screen video full_1");
        unity.uparpuLoadFullScreenVideo("full_1");
        // The wait matches the callback name set above plus the JSON key, so a loadSuccess sent to
        // another callback would not end it.
        Hosts.idleUntil(() -> Hosts.output().contains("OnFullscreenVideo: {\"key\":\"loadSuccess\""));
        unity.uparpuIsFullScreenReady("full_1");
        unity.uparpuShowFullScreenVideo("full_1");
        Hosts.idleUntil(() -> Hosts.output().contains("OnFullscreenVideo: {\"key\":\"close\""));

        System.out.println("== Unity: banner banner_1");
        unity.uparpuLoadBanner("banner_1");
        Hosts.idleUntil(() -> Hosts.output().contains("OnBanner: {\"key\":\"loadSuccess\""));
        unity.uparpuIsBannerReady("banner_1");
        unity.uparpuShowBanner("banner_1");
        Hosts.idleUntil(() -> Hosts.output().contains("OnBanner: {\"key\":\"show\""));
        unity.uparpuCloseBanner("banner_1");

        System.out.println("== Unity: splash splash_1");
        // The content view is taken before the splash so its child count can be printed before and
        // after the splash.
        ViewGroup content = unity.findViewById(android.R.id.content);
        unity.uparpuSplashAd("splash_1");
        Hosts.idleUntil(() -> true);
        System.out.println("views over the activity: " + content.getChildCount());
        // Moves the main looper's clock 3 seconds ahead so that delayed main-thread work scheduled
        // by the splash runs before the second count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("views over the activity after the splash: " + content.getChildCount());

        System.out.println("== Unity: gif ad");
        unity.cjmGetFloatWidth(0.5f);
        unity.cjmGetFloatHeight(0.5f);
        // The gif ad is shown, then dismissed, and the child count is printed before and after
        // dismissal.
        unity.cjmShowGifAd(100, 200, 0, 0.5f, 1.0f, null, null, "YOUR_GIF_AD_ID");
        Hosts.waitFor("showGifAd");
        System.out.println("views over the activity: " + content.getChildCount());
        unity.cjmDismissAd();
        System.out.println("views over the activity after dismiss: " + content.getChildCount());
    }
}
