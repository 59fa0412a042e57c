/*
 * Launches the demo app's launcher activity and plays the host through a whole session, printing
 * what happens rather than asserting it. After the permission grant and tracking init, it calls
 * JSBridge's static entry points in the order a game would use them: the splash, banner, video,
 * interstitial, save data, levels and feed. Each step that needs a result waits for its text in
 * the output before the next call. At the end the controller moves the activity to the background
 * and back, and then destroys it.
 */
package demo;

import android.view.View;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import host.Hosts;

/**
 * Starts the demo app (MainActivity, the launcher) and plays the host's part: the user answers
 * the permission request, then the game's JS calls JSBridge. Run with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    @Test
    public void start() throws Exception {
        Hosts.newProcess();
        Hosts.server();
        // The controller is kept so the lifecycle can be driven at the end; the splash dialog is
        // read through MainActivity's static field.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("== launched: splash showing " + MainActivity.mSplashDialog.isShowing());

        System.out.println("== the user grants the permission request");
        Hosts.grant(activity);
        Hosts.waitFor("Tracking.init");

        System.out.println("== JS: loading(42.9), setTips, showTextInfo(true), hideSplash()");
        // These splash calls take effect on the main thread, so the looper is idled before
        // hideSplash, and the next step waits until the dialog is no longer showing.
        JSBridge.loading(42.9);
        JSBridge.setTips(new JSONArray("[\"Loading the game...\"]"));
        JSBridge.showTextInfo(true);
        Hosts.idleUntil(() -> true);
        JSBridge.hideSplash();
        Hosts.idleUntil(() -> !MainActivity.mSplashDialog.isShowing());
        System.out.println("== splash dismissed");

        System.out.println("== JS: closeBanner(), showBanner()");
        JSBridge.closeBanner();
        Hosts.idleUntil(() -> true);
        // The banner's parent container is what closeBanner hides, so its visibility is printed
        // before showBanner restores it.
        System.out.println("banner container visible: " + (((View) activity.mBannerView.getParent()).getVisibility() == View.VISIBLE));
        JSBridge.showBanner();

        System.out.println("== JS: showAdVideo()");
        JSBridge.showAdVideo();
        Hosts.waitFor("showAdVideo");

        System.out.println("== JS: showInterAds()");
        JSBridge.showInterAds();
        Hosts.waitFor("ATInterstitial.show");

        System.out.println("== JS: saveData, getSaveData()");
        JSBridge.saveData("{\"level\":3}");
        JSBridge.getSaveData();
        Hosts.waitFor("getSaveData");

        System.out.println("== JS: startLevel(1), finishLevel(1), failLevel(2)");
        JSBridge.startLevel("1");
        JSBridge.finishLevel("1");
        JSBridge.failLevel("2");
        Hosts.waitFor("failLevel");

        System.out.println("== JS: showFeed()");
        JSBridge.showFeed();
        // Showing the feed is reported to the CJM server's /commonsdk/show path, which is the
        // signal waited for here.
        Hosts.waitFor("/commonsdk/show");
        System.out.println("== JS: hideFeed()");
        JSBridge.hideFeed();

        System.out.println("== app to background and back");
        // The first pause and resume go through background and foreground handling; the second
        // pass ends the activity's lifecycle.
        controller.pause().resume();
        Hosts.idleUntil(() -> true);
        controller.pause().stop().destroy();
    }
}
