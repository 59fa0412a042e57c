package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrotra.cjmcommonsdk.CJMCommonSDKPlatform;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.view.AdGifView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import host.Hosts;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        Hosts.newProcess();
        Hosts.server();
        // Ads are switched on before setup because the launch and the JSBridge ad paths branch on
        // this static flag.
        JSBridge.isAds = true;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Hosts.idleUntil(() -> true);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void launchShowsSplashEngineAndBannerLoadsAdsAndAsksPermissions() throws Exception {
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertSame(JSBridge.mMainActivity, activity);
        View bannerContainer = (View) activity.mBannerView.getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bannerContainer.getLayoutParams()).gravity);
        assertSame(content(), bannerContainer.getParent());
        assertEquals(2, content().getChildCount());
        assertTrue(activity.mRewardVideoAd.isAdReady());
        assertTrue(activity.mInterstitialAd.isAdReady());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"),
                Arrays.asList(request.requestedPermissions));

        // UMGameAgent starts only after the permission grant; a later CJM init still reports
        // CJM_COMMONSDK_INIT through its callback.
        assertFalse(Hosts.output().contains("UMGameAgent.init"));
        Hosts.grant(activity);
        Hosts.waitFor("Tracking.initWithKeyAndChannelId");
        assertTrue(Hosts.output().contains("UMGameAgent.init"));
        final String[] result = new String[1];
        CJMCommonSDKPlatform.getInstance().init(activity, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum type, String errorMessage) {
                result[0] = type.name();
            }
        });
        Hosts.idleUntil(() -> result[0] != null);
        assertEquals("CJM_COMMONSDK_INIT", result[0]);
    }

    @Test
    public void uncaughtExceptionsGoOnToTheHandlerBeforeTheApp() throws Exception {
        final Throwable[] handed = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed[0] = ex);
        Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeException crash = new RuntimeException("crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertSame(crash, handed[0]);
    }

    @Test
    public void splashFollowsJs() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        JSBridge.loading(42.9);
        JSBridge.setTips(new JSONArray("[\"tip one\"]"));
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#0000FF");
        JSBridge.showTextInfo(false);
        Hosts.idleUntil(() -> true);
        // A loading value of 42.9 shows as "42%", so the fraction is cut off, not rounded;
        // showTextInfo(false) hides the percent view while the tips take the font colour.
        assertEquals("42%", splash.mPercentView.getText().toString());
        assertEquals("tip one", splash.mTipsView.getText().toString());
        assertEquals(Color.RED, splash.mTipsView.getCurrentTextColor());
        assertEquals(View.GONE, splash.mPercentView.getVisibility());
        JSBridge.showTextInfo(true);
        JSBridge.hideSplash();
        Hosts.idleUntil(() -> true);
        assertEquals(View.VISIBLE, splash.mTipsView.getVisibility());
        assertFalse(splash.isShowing());
    }

    @Test
    public void bannerTogglesOnlyWithAds() throws Exception {
        View container = (View) activity.mBannerView.getParent();
        JSBridge.closeBanner();
        Hosts.idleUntil(() -> true);
        assertEquals(View.INVISIBLE, container.getVisibility());
        JSBridge.showBanner();
        Hosts.idleUntil(() -> true);
        assertEquals(View.VISIBLE, container.getVisibility());
        JSBridge.isAds = false;
        JSBridge.closeBanner();
        Hosts.idleUntil(() -> true);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void rewardVideoGivesSuccessAfterRewardAlsoWhenLoadedOnRequestAndFailureOnFailedLoad() throws Exception {
        JSBridge.showAdVideo();
        Hosts.waitFor("showAdVideo: {\"success\":1}");
        assertTrue(Hosts.output().contains("ATRewardVideoAd.show"));

        activity.initAd();
        final String[] result = new String[1];
        activity.showRewardVideo(new MainActivity.AdResultListener() {
            @Override
            public void OnFail(String message) {
                result[0] = "fail";
            }

            @Override
            public void OnSuccess() {
                result[0] = "success";
            }
        });
        Hosts.idleUntil(() -> result[0] != null);
        assertEquals("success", result[0]);

        activity.rewardId = "";
        activity.initAd();
        Hosts.idleUntil(() -> true);
        JSBridge.showAdVideo();
        Hosts.waitFor("showAdVideo: {\"success\":0}");

        Hosts.newProcess();
        JSBridge.isAds = false;
        JSBridge.showAdVideo();
        assertEquals("CallBackToJS JSBridge.showAdVideo: {\"success\":1}", Hosts.output().trim());
    }

    @Test
    public void interstitialShowsWithRealWidthAndAfterAMinuteAway() throws Exception {
        JSBridge.showInterAds();
        // The interstitial is shown with key_width equal to getWindowWidth().
        Hosts.waitFor("ATInterstitial.show: YOUR_INTERSTITIAL_PLACEMENT_ID {key_width=" + activity.getWindowWidth() + "}");
        assertTrue(Hosts.output().contains("showInterAds: {\"success\":1}"));

        // After it reloads, a pause backdated by 59 seconds shows nothing on resume, while one
        // backdated by 60 seconds shows the interstitial, so the threshold lies between the two;
        // output is reset first so only the resumes count.
        Hosts.idleUntil(() -> activity.mInterstitialAd.isAdReady());
        Hosts.newProcess();
        controller.pause();
        activity.pauseTime -= 59000;
        controller.resume();
        assertFalse(Hosts.output().contains("ATInterstitial.show"));
        controller.pause();
        activity.pauseTime -= 60000;
        controller.resume();
        assertTrue(Hosts.output().contains("ATInterstitial.show"));
    }

    @Test
    public void savedDataComesBack() throws Exception {
        JSBridge.getSaveData();
        // Before anything is saved, getSaveData answers with an empty payload, so the line ends
        // right after the colon.
        Hosts.waitFor("getSaveData: \n");
        JSBridge.saveData("{\"level\":3}");
        JSBridge.getSaveData();
        Hosts.waitFor("getSaveData: {\"level\":3}");
    }

    @Test
    public void backgroundAndForegroundRunTheGuardedScripts() throws Exception {
        controller.pause();
        // Pause and resume run the background and foreground scripts, each guarded by a check that
        // the window function exists.
        assertTrue(Hosts.output().contains("ConchJNI.RunJS: if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()"));
        controller.resume();
        assertTrue(Hosts.output().contains("ConchJNI.RunJS: if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()"));
    }

    @Test
    public void updateCheckStartsTheEngineOrAsksForNetworkSettings() throws Exception {
        // With a network, the update check replaces the engine view at index 0. Without one, the
        // update check shows a dialog and leaves the engine view as it was.
        View engineView = content().getChildAt(0);
        activity.checkApkUpdate(activity);
        assertNotSame(engineView, content().getChildAt(0));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        engineView = content().getChildAt(0);
        activity.checkApkUpdate(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertSame(engineView, content().getChildAt(0));
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Hosts.idleUntil(() -> true);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        // Returning from settings runs the check again; with the network still absent, a new
        // dialog appears, and its negative button finishes the activity.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        assertNotSame(dialog, ShadowAlertDialog.getLatestDialog());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Hosts.idleUntil(() -> true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gifAdAndLevelsFromJs() throws Exception {
        // showFeed posts a type 1 show and down report, then adds an AdGifView as the last child
        // of content carrying the game name; hideFeed detaches it.
        JSBridge.showFeed();
        Hosts.waitFor("CJM server /commonsdk/show: {type=1, bid=demo_game");
        Hosts.idleUntil(() -> content().getChildAt(content().getChildCount() - 1) instanceof AdGifView);
        AdGifView card = (AdGifView) content().getChildAt(content().getChildCount() - 1);
        assertEquals("Demo Game", ((TextView) card.findViewById(R.id.adGifView_tvGameName)).getText().toString());
        assertTrue(Hosts.output().contains("CJM server /commonsdk/down: {type=1, bid=demo_game"));
        JSBridge.hideFeed();
        Hosts.idleUntil(() -> card.getParent() == null);

        JSBridge.startLevel("5");
        JSBridge.finishLevel("5");
        JSBridge.failLevel("6");
        Hosts.waitFor("UMGameAgent.failLevel: 6");
        // The level calls are logged in call order, as consecutive lines.
        assertTrue(Hosts.output().contains("UMGameAgent.startLevel: 5\nUMGameAgent.finishLevel: 5\n"));
    }
}
