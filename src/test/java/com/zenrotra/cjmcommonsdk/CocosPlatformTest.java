/*
 * Robolectric tests that drive CJMCommonSDKCocos3DPlatform through its static entry points the way
 * a Cocos game's JS would, then check the evalString lines that Hosts records. Before each test,
 * setUp starts a fresh host process and server, builds the activity and registers four callback
 * names. Every message to the game is addressed by one of those names, so a test that changes a
 * name changes where later answers go.
 */
package com.zenrotra.cjmcommonsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Hosts;

/** The SDK's jobs as a Cocos game's JS calls them; evalString prints the scripts JS would run. */
@RunWith(RobolectricTestRunner.class)
public class CocosPlatformTest {

    @Before
    public void setUp() throws Exception {
        Hosts.newProcess();
        Hosts.server();
        Robolectric.buildActivity(CJMCommonSDKCocos3DPlatform.class).setup();
        CJMCommonSDKCocos3DPlatform.setShowGifCallbackName("gif");
        CJMCommonSDKCocos3DPlatform.setRewardVideoCallbackName("reward");
        CJMCommonSDKCocos3DPlatform.setFullscreenCallbackName("full");
        CJMCommonSDKCocos3DPlatform.setBannerCallbackName("banner");
    }

    /**
     * Builds the expected line in the key, result, code, msg order used by
     * CommonUtils.getCallbackResult. For example, eval("gif","showGifAd","true","","Demo Game")
     * gives evalString: gif({"key":"showGifAd","result":"true","code":"","msg":"Demo Game"}) plus
     * a newline.
     */
    private static String eval(String method, String key, String result, String code, String msg) {
        return "evalString: " + method + "({\"key\":\"" + key + "\",\"result\":\"" + result
                + "\",\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"})\n";
    }

    @Test
    public void gifAdAndEventsFromJs() throws Exception {
        CJMCommonSDKCocos3DPlatform.initSDK();
        CJMCommonSDKCocos3DPlatform.cjmShowGifAd(100, 200, 0, 0.5f, 1f, null, null, "YOUR_GIF_AD_ID");
        // On success, code is empty and msg carries the ad's game name.
        Hosts.waitFor(eval("gif", "showGifAd", "true", "", "Demo Game"));
        CJMCommonSDKCocos3DPlatform.cjmShowGifAd(100, 200, 0, 0.5f, 1f, null, null, "NO_SUCH_AD");
        // An unknown ad id gives result false, with the server's 404 text in msg.
        Hosts.waitFor(eval("gif", "showGifAd", "false", "", "code = 404 no such ad: NO_SUCH_AD"));
        CJMCommonSDKCocos3DPlatform.cjmGetFloatHeight(1f);
        // Only a fragment is matched, so the height 300 reported at scale 1 is checked without the
        // msg.
        Hosts.waitFor("\"key\":\"floatHeight\",\"result\":\"true\",\"code\":\"300\"");

        CJMCommonSDKCocos3DPlatform.umStartLevel("7");
        CJMCommonSDKCocos3DPlatform.umOnEvent("buy", "{\"item\":\"sword\"}");
        // The JSON params string reaches the analytics call as a map, printed as {item=sword}.
        assertTrue(Hosts.output().contains("UMGameAgent.startLevel: 7\nMobclickAgent.onEvent: buy {item=sword}\n"));
    }

    @Test
    public void uparpuEventsReachTheirCallbacks() throws Exception {
        CJMCommonSDKCocos3DPlatform.uparpuLoadRewardVideo("r1");
        Hosts.waitFor(eval("reward", "loadSuccess", "true", "", "r1"));
        CJMCommonSDKCocos3DPlatform.uparpuShowRewardVideo("r1");
        // The reward video events must arrive in exactly this order. The full-screen sequence
        // below has the same steps without reward.
        Hosts.waitFor(eval("reward", "show", "true", "", "r1") + eval("reward", "playStart", "true", "", "r1")
                + eval("reward", "reward", "true", "", "r1") + eval("reward", "playEnd", "true", "", "r1")
                + eval("reward", "close", "true", "", "r1"));

        CJMCommonSDKCocos3DPlatform.uparpuLoadFullScreenVideo("f1");
        Hosts.waitFor(eval("full", "loadSuccess", "true", "", "f1"));
        CJMCommonSDKCocos3DPlatform.uparpuIsFullScreenReady("f1");
        // isReady puts the ad id in code and a readable message in msg, unlike the load and play
        // events, which put the id in msg.
        Hosts.waitFor(eval("full", "isReady", "true", "f1", "全屏视频加载完成"));
        CJMCommonSDKCocos3DPlatform.uparpuShowFullScreenVideo("f1");
        Hosts.waitFor(eval("full", "show", "true", "", "f1") + eval("full", "playStart", "true", "", "f1")
                + eval("full", "playEnd", "true", "", "f1") + eval("full", "close", "true", "", "f1"));

        CJMCommonSDKCocos3DPlatform.uparpuLoadBanner("");
        // An empty id makes the load fail. Only the start of the line is matched, so the failure
        // text itself isn't checked.
        Hosts.waitFor("evalString: banner({\"key\":\"loadFail\"");
        CJMCommonSDKCocos3DPlatform.uparpuLoadBanner("b1");
        Hosts.waitFor(eval("banner", "loadSuccess", "true", "", "b1"));
        CJMCommonSDKCocos3DPlatform.uparpuShowBanner("b1");
        Hosts.waitFor(eval("banner", "show", "true", "", "b1"));
    }

    @Test
    public void messagesGoOutUnderTheCurrentNamesAndUnknownNamesAreDropped() throws Exception {
        // A message for a name no game callback uses is dropped and never printed.
        CJMCommonSDKCocos3DPlatform.sendMessageToCocos3D("nobody", "{}");
        CJMCommonSDKCocos3DPlatform.uparpuIsRewardReady("r9");
        CJMCommonSDKCocos3DPlatform.setRewardVideoCallbackName("reward2");
        Hosts.idleUntil(() -> true);
        assertFalse(Hosts.output().contains("nobody"));
        // The isReady answer goes out under reward2 although the name changed after the call, so
        // the name is read when the message is sent.
        assertTrue(Hosts.output().contains(eval("reward2", "isReady", "false", "r9", "激励视频还未缓存完成")));
    }
}
