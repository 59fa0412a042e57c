package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zenrotra.cjmcommonsdk.request.UploadAdEventRequest;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmgamesdk.utils.ActivationPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cjmserver.CjmServer;

/**
 * What the starts and tests share: the CJM server stand-in on the app's port, a copy of stdout
 * (where the engine stand-ins print what the game receives), and waiting on the main looper.
 */
public class Hosts {
    private static CjmServer server;
    private static ByteArrayOutputStream out;

    /** The server stand-in on the port of the manifest's CJM_SERVER_URL, started once. */
    public static CjmServer server() throws Exception {
        if (server == null) {
            Uri url = Uri.parse(CommonUtils.getMetaData(RuntimeEnvironment.getApplication(), "CJM_SERVER_URL"));
            server = new CjmServer(url.getPort());
            server.addAd("YOUR_GIF_AD_ID", "Demo Game", "/gif/ad.gif");
        }
        return server;
    }

    /** Clears the SDK's process-wide state that a new app process would not have. */
    public static void newProcess() throws Exception {
        Field prefs = ActivationPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        UploadAdEventRequest.adEventRequest = null;
        if (out == null) {
            out = new ByteArrayOutputStream();
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    console.write(b, off, len);
                    synchronized (Hosts.class) {
                        out.write(b, off, len);
                    }
                }
            }, true));
        }
        synchronized (Hosts.class) {
            out.reset();
        }
    }

    /** Everything printed since newProcess. */
    public static synchronized String output() {
        return out.toString();
    }

    /** The user grants the activity's pending permission request; the system hands the answer back. */
    public static void grant(Activity activity) {
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(asked);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, shadowOf(activity).getLastRequestedPermission().requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, answer),
                ClassParameter.from(String.class, "permission answer"));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the output holds text. */
    public static void waitFor(final String text) throws InterruptedException {
        idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return output().contains(text);
            }
        });
    }
}
