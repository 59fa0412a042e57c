/*
 * Checks the server requests and the gif download against a local server, reading results through
 * listener callbacks. Each test gets a fresh Hosts state and server. The server address and game
 * id come from the app's manifest metadata, which the tests rewrite in place to point at a dead
 * port or a throwaway HttpServer, or to drop the game id. The send and download helpers start a
 * request and run the loopers until a final callback arrives, then hand back what the listeners
 * recorded.
 */
package com.zenrotra.cjmcommonsdk.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenrotra.cjmcommonsdk.img.DownloadHepler;
import com.zenrotra.cjmcommonsdk.itf.OnDownLoadTaskListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.DeviceUtils;
import com.zenrotra.cjmgamesdk.utils.ActivationPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.Hosts;

/** The reports and requests to the CJM server (its stand-in), and the gif download. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private Context context;

    /**
     * Records the single outcome as "ok " or "fail " plus the text; it stays null until a callback
     * fires, which is how send and nothingIsSentWithoutAGameId tell whether anything answered. It
     * is volatile because the callback may be written on another thread while the test thread
     * polls it.
     */
    private static class Answer implements OnHttpResponseListener {
        volatile String result;

        @Override
        public void onFail(String error) {
            result = "fail " + error;
        }

        @Override
        public void onSuccess(String message) {
            result = "ok " + message;
        }
    }

    @Before
    public void setUp() throws Exception {
        Hosts.newProcess();
        Hosts.server();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the live metadata Bundle of the package info kept by Robolectric's package manager,
     * so putString and remove here change what the code under test reads as CJM_SERVER_URL and
     * CJM_GAME_ID.
     */
    private Bundle metaData() {
        return shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
    }

    /**
     * The first argument is passed as null; the call blocks only through Hosts.idleUntil until
     * Answer is set, so a request that never answers makes the test hang.
     */
    private String send(BaseRequest request) throws Exception {
        final Answer answer = new Answer();
        request.requestMethod(null, answer);
        Hosts.idleUntil(() -> answer.result != null);
        return answer.result;
    }

    @Test
    public void activationReportsTheDeviceAndClearsFirstLaunchOnlyAfterSuccess() throws Exception {
        // Port 1 on localhost has no listener, so the activation fails, and the first-launch flag
        // must still be set afterwards.
        String server = metaData().getString("CJM_SERVER_URL");
        metaData().putString("CJM_SERVER_URL", "http://127.0.0.1:1");
        assertTrue(send(new ActivationRequest(context)).startsWith("fail"));
        assertTrue(ActivationPrefs.isFirstActivate(context));

        // After the server URL is restored, the report succeeds and only then is the first-launch
        // flag cleared; the logged form still carries first=1 because the request was built while
        // the flag was set.
        metaData().putString("CJM_SERVER_URL", server);
        assertEquals("ok {\"code\":0,\"msg\":\"ok\"}", send(new ActivationRequest(context)));
        assertFalse(ActivationPrefs.isFirstActivate(context));
        assertTrue(Hosts.output().contains("system_type=android, system_version=35, game_build=1, game_version=1.0, "
                + "network_type=mobile, sdk_version=v2.11.12, first=1, bid=demo_game, marker=" + DeviceUtils.getDeviceId(context) + "}"));
    }

    @Test
    public void adTypeGivesNeedAndFailsOnEmptyNeedOrABodyThatIsNotJson() throws Exception {
        // The server's need value for the game is what the request returns: "gif" gives "ok gif",
        // and an empty value is turned into a failure with the shown message.
        Hosts.server().setNeed("demo_game", "gif");
        assertEquals("ok gif", send(new AdTypeRequest(context)));
        Hosts.server().setNeed("demo_game", "");
        assertEquals("fail 获取广告类型为空", send(new AdTypeRequest(context)));

        // Port 0 lets the OS pick a free port; the declared length 8 matches the bytes of "not
        // json", so the body arrives whole and parsing is what fails.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 8);
            exchange.getResponseBody().write("not json".getBytes());
            exchange.close();
        });
        plain.start();
        metaData().putString("CJM_SERVER_URL", "http://127.0.0.1:" + plain.getAddress().getPort());
        assertTrue(send(new AdTypeRequest(context)).startsWith("fail "));
        plain.stop(0);
    }

    @Test
    public void adEventsPostTheirTypeWithGameAndDevice() throws Exception {
        // Each event method posts to its own path with its number as type: loadAd(1) to /down,
        // loadAdFail(2) to /downFail, showAd(3) to /show, each with the game id and device marker.
        UploadAdEventRequest events = UploadAdEventRequest.getInstance(context);
        events.loadAd(1);
        events.loadAdFail(2);
        events.showAd(3);
        String device = ", bid=demo_game, marker=" + DeviceUtils.getDeviceId(context) + "}";
        Hosts.waitFor("CJM server /commonsdk/down: {type=1" + device);
        Hosts.waitFor("CJM server /commonsdk/downFail: {type=2" + device);
        Hosts.waitFor("CJM server /commonsdk/show: {type=3" + device);
    }

    @Test
    public void nothingIsSentWithoutAGameId() throws Exception {
        // With CJM_GAME_ID removed, getGameId gives "", and none of the three senders reaches the
        // server or calls back, so Answer stays null and no "CJM server" line is logged.
        metaData().remove("CJM_GAME_ID");
        assertEquals("", CommonUtils.getGameId(context));
        Answer answer = new Answer();
        new ActivationRequest(context).requestMethod(null, answer);
        new AdTypeRequest(context).requestMethod(null, answer);
        UploadAdEventRequest.getInstance(context).showAd(1);
        Hosts.idleUntil(() -> true);
        assertNull(answer.result);
        assertFalse(Hosts.output().contains("CJM server"));
    }

    /**
     * Events go into a CopyOnWriteArrayList because the listener may be called off the test
     * thread. The wait ends once there are at least two events and the last is not a
     * "current/total" progress entry, meaning success or failure has arrived. onFailure marks a
     * call made off the main looper, so the exact-match failure asserts also require failures on
     * the main thread.
     */
    private List<String> download(String path, File file) throws Exception {
        final List<String> events = new CopyOnWriteArrayList<>();
        DownloadHepler.startDownLoad(CommonUtils.getMetaData(context, "CJM_SERVER_URL") + path, file, new OnDownLoadTaskListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onLoading(long total, long current) {
                events.add(current + "/" + total);
            }

            @Override
            public void onSuccess(File file) {
                events.add("success");
            }

            @Override
            public void onFailure(String error) {
                events.add("failure " + error + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
            }
        });
        Hosts.idleUntil(() -> events.size() > 1 && !events.get(events.size() - 1).contains("/"));
        return events;
    }

    @Test
    public void downloadWritesTheFileReportsProgressThenSuccessAndFailsOnNon200OrABrokenBody() throws Exception {
        File file = new File(context.getCacheDir(), "ad.gif");
        // The reference bytes come from the server's stub file; with N bytes, the event before
        // success must read "N/N" and the written file must equal them.
        byte[] gif = Files.readAllBytes(new File("stubs/cjmserver/ad.gif").toPath());
        List<String> events = download("/gif/ad.gif", file);
        assertEquals("start", events.get(0));
        assertEquals(gif.length + "/" + gif.length, events.get(events.size() - 2));
        assertEquals("success", events.get(events.size() - 1));
        assertArrayEquals(gif, Files.readAllBytes(file.toPath()));

        events = download("/gif/missing.gif", file);
        assertEquals("failure 连接失败；code = 404", events.get(events.size() - 1));

        // A length of 0 makes HttpServer send a chunked body; four bytes are flushed, and then the
        // handler throws, which cuts the stream mid-body, so the client sees "Premature EOF"
        // instead of a clean end.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("GIF8".getBytes());
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        broken.start();
        metaData().putString("CJM_SERVER_URL", "http://127.0.0.1:" + broken.getAddress().getPort());
        events = download("/gif/ad.gif", file);
        assertEquals("failure Premature EOF", events.get(events.size() - 1));
        broken.stop(0);
    }
}
