/*
 * Robolectric tests of CJMCommonSDKUnityPlatform as Unity's C# side calls it. They check the
 * UnitySendMessage lines that Hosts records and the views added over the activity's content. setUp
 * builds a fresh activity, names the game object SDK and sets four callback method names, and
 * every message is addressed as object.method. The tests cover init order, the gif card, analytics
 * events, reward, full-screen and banner ads, the splash cover, and silence while a name is unset.
 */
package com.zenrotra.cjmcommonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.utils.CommonUtils;
import com.zenrotra.cjmgamesdk.view.AdGifView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.Hosts;

/** The SDK's jobs as a Unity game's C# calls them; UnitySendMessage prints what Unity gets. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlatformTest {
    private CJMCommonSDKUnityPlatform unity;
    /**
     * The activity's android.R.id.content, where the SDK adds its ad views. Tests count its
     * children and take the top one.
     */
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        Hosts.newProcess();
        Hosts.server();
        unity = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup().get();
        content = unity.findViewById(android.R.id.content);
        unity.setUnityGameObjectName("SDK");
        unity.setUnityCjmAdGifCallbackName("Gif");
        unity.setUnityUparpuRewardVideoCallbackName("Reward");
        unity.setUnityUparpuFullscreenVideoCallbackName("Full");
        unity.setUnityUparpuBannerCallbackName("Banner");
    }

    /**
     * Expected line: object SDK, the callback method, then the JSON from getCallbackResult in key,
     * result, code, msg order, ending in a newline.
     */
    private static String sent(String method, String key, String result, String code, String msg) {
        return "UnitySendMessage SDK." + method + ": {\"key\":\"" + key + "\",\"result\":\"" + result
                + "\",\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}\n";
    }

    @Test
    public void initStartsCjmAndUparpuAtOnceAndUmengReyunAfterTheAnswer() throws Exception {
        unity.init();
        Hosts.waitFor("CJM server /commonsdk/init");
        // Until the permission answer arrives, analytics has not started, while the CJM server
        // call has already been made.
        assertFalse(Hosts.output().contains("UMGameAgent.init"));
        Hosts.grant(unity);
        // After the grant, analytics starts, then the tracking SDK with its app key and the
        // channel id _default_.
        Hosts.waitFor("UMGameAgent.init\nTracking.initWithKeyAndChannelId: YOUR_REYUN_APPKEY _default_\n");

        unity.setDebugLog(true);
        assertTrue(MyLog.logFlag);
        // Debug mode sets MyLog.logFlag and switches on logging in the three third-party SDKs, in
        // this order.
        assertTrue(Hosts.output().contains("UMConfigure.setLogEnabled: true\nATSDK.setNetworkLogDebug: true\nTracking.setDebugMode: true\n"));
        // Reset because logFlag is a static field shared by all code in the process.
        unity.setDebugLog(false);
    }

    private AdGifView card() {
        // The card is taken to be the last child of content, and null is returned when the top
        // view is anything else, as after a dismiss.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof AdGifView ? (AdGifView) last : null;
    }

    @Test
    public void gifAdShowsTheServersCardAndFailsForAnUnknownAdOrABrokenGif() throws Exception {
        unity.init();
        unity.cjmShowGifAd(100, 200, 0, 0.5f, 0.8f, null, null, "YOUR_GIF_AD_ID");
        Hosts.waitFor(sent("Gif", "showGifAd", "true", "", "Demo Game"));
        // The card shows the ad's game name, applies the 0.8 alpha to its background and holds a
        // gif drawable.
        assertEquals("Demo Game", ((TextView) card().findViewById(R.id.adGifView_tvGameName)).getText().toString());
        assertEquals(0.8f, card().findViewById(R.id.adGifView_bg).getAlpha(), 0f);
        assertNotNull(((ImageView) card().findViewById(R.id.adGifView_ivGifAd)).getDrawable());
        // After the card is shown, the SDK reports show and down to the server, with type=1 at the
        // start of each map.
        Hosts.waitFor("CJM server /commonsdk/show: {type=1");
        assertTrue(Hosts.output().contains("CJM server /commonsdk/down: {type=1"));
        unity.cjmDismissAd();
        assertNull(card());

        unity.cjmShowGifAd(100, 200, 0, 0.5f, 0.8f, null, null, "NO_SUCH_AD");
        Hosts.waitFor("\"result\":\"false\",\"code\":\"\",\"msg\":\"code = 404 no such ad: NO_SUCH_AD\"");
        // An ad whose gif address answers 404 fails with 连接失败 and the code, reports downFail, and
        // leaves no card.
        Hosts.server().addAd("BROKEN", "Broken", "/gif/missing.gif");
        unity.cjmShowGifAd(100, 200, 0, 0.5f, 0.8f, null, null, "BROKEN");
        Hosts.waitFor(sent("Gif", "showGifAd", "false", "", "连接失败；code = 404"));
        Hosts.waitFor("CJM server /commonsdk/downFail: {type=1");
        assertNull(card());

        unity.cjmGetFloatWidth(0.5f);
        unity.cjmGetFloatHeight(0.5f);
        // Both sizes are pixel counts from dip2px, 130 dp wide and 150 dp high at scale 0.5, sent
        // in code with an empty msg.
        assertTrue(Hosts.output().contains(sent("Gif", "floatWidth", "true", CommonUtils.dip2px(unity, 130) + "", "")
                + sent("Gif", "floatHeight", "true", CommonUtils.dip2px(unity, 150) + "", "")));
    }

    @Test
    public void levelAndCustomEventsReachAnalytics() {
        unity.umStartLevel("1");
        unity.umFinishLevel("1");
        unity.umFailLevel("2");
        unity.umJumpLevel("3");
        unity.umSkinUnlock("red");
        unity.umOnEvent("open_shop");
        unity.umOnEvent("buy", "{\"item\":\"sword\"}");
        // Level start, finish and fail have their own analytics calls. Jump level and skin unlock
        // go out as custom events with the one-entry maps level and skin.
        assertTrue(Hosts.output().contains("UMGameAgent.startLevel: 1\nUMGameAgent.finishLevel: 1\nUMGameAgent.failLevel: 2\n"
                + "MobclickAgent.onEvent: jumpLevel {level=3}\nMobclickAgent.onEvent: skinUnlock {skin=red}\n"
                + "MobclickAgent.onEvent: open_shop\nMobclickAgent.onEvent: buy {item=sword}\n"));
    }

    @Test
    public void rewardVideoLoadsIsReadyAndPlaysInOrder() throws Exception {
        unity.uparpuIsRewardReady("r1");
        // Before any load the answer is false, with the id in code and an empty msg, unlike the
        // Cocos side, which puts a message in msg.
        assertTrue(Hosts.output().contains(sent("Reward", "isReady", "false", "r1", "")));
        unity.uparpuLoadRewardVideo("r1");
        Hosts.waitFor(sent("Reward", "loadSuccess", "true", "", "r1"));
        unity.uparpuIsRewardReady("r1");
        assertTrue(Hosts.output().contains(sent("Reward", "isReady", "true", "r1", "")));
        unity.uparpuShowRewardVideo("r1");
        Hosts.waitFor(sent("Reward", "show", "true", "", "r1") + sent("Reward", "playStart", "true", "", "r1")
                + sent("Reward", "reward", "true", "", "r1") + sent("Reward", "playEnd", "true", "", "r1")
                + sent("Reward", "close", "true", "", "r1"));

        // An empty id makes the load fail.
        unity.uparpuLoadRewardVideo("");
        Hosts.waitFor("\"key\":\"loadFail\"");
    }

    @Test
    public void fullScreenVideoPlaysWithoutAReward() throws Exception {
        unity.uparpuLoadFullScreenVideo("f1");
        Hosts.waitFor(sent("Full", "loadSuccess", "true", "", "f1"));
        unity.uparpuShowFullScreenVideo("f1");
        Hosts.waitFor(sent("Full", "show", "true", "", "f1") + sent("Full", "playStart", "true", "", "f1")
                + sent("Full", "playEnd", "true", "", "f1") + sent("Full", "close", "true", "", "f1"));
        // The whole output is searched, so a full-screen video must not send any event containing
        // reward.
        assertFalse(Hosts.output().contains("reward"));
    }

    @Test
    public void bannerShowsAtTheBottomUntilClosed() throws Exception {
        unity.uparpuIsBannerReady("b1");
        unity.uparpuLoadBanner("b1");
        Hosts.waitFor(sent("Banner", "loadSuccess", "true", "", "b1"));
        unity.uparpuIsBannerReady("b1");
        // Banner readiness is false when asked before the load and true after loadSuccess.
        assertTrue(Hosts.output().contains(sent("Banner", "isReady", "false", "b1", "")));
        assertTrue(Hosts.output().contains(sent("Banner", "isReady", "true", "b1", "")));
        unity.uparpuShowBanner("b1");
        Hosts.waitFor(sent("Banner", "show", "true", "", "b1"));
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof ATBannerView);
        // The shown banner is the top child of content, an ATBannerView pinned to the bottom.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        unity.uparpuCloseBanner("b1");
        // Closing removes the banner view from its parent.
        assertNull(banner.getParent());
    }

    @Test
    public void splashCoversTheActivityUntilTheAdEnds() throws Exception {
        int views = content.getChildCount();
        unity.uparpuSplashAd("s1");
        // The splash adds exactly one container over the content, holding a single child, and
        // after three seconds of main-looper time the container is gone.
        Hosts.idleUntil(() -> content.getChildCount() == views + 1);
        assertEquals(1, ((ViewGroup) content.getChildAt(views)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void nothingIsSentWhileTheObjectOrMethodNameIsUnset() {
        // Clearing the object name, or only the gif method name, stops sending entirely; setting
        // both again lets the next answer through.
        CJMCommonSDKUnityPlatform.UnityGameObjectName = null;
        unity.cjmGetFloatWidth(1f);
        unity.setUnityGameObjectName("SDK");
        CJMCommonSDKUnityPlatform.UnityCjmAdGifCallback = null;
        unity.cjmGetFloatWidth(1f);
        assertFalse(Hosts.output().contains("UnitySendMessage"));
        unity.setUnityCjmAdGifCallbackName("Gif");
        unity.cjmGetFloatWidth(1f);
        assertTrue(Hosts.output().contains("UnitySendMessage SDK.Gif"));
    }
}
