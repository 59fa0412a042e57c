/*
 * Checks the app start and the helper rules the SDK features depend on. It covers the manifest's
 * application class and the SDK start calls it makes, CommonUtils' fallbacks and JSON result
 * format, ParamsBuild's form encoding, and PermissionUtils asking only for missing permissions and
 * answering only its own request code.
 */
package com.zenrotra.cjmcommonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.itf.OnPermissionResultCallback;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import host.Hosts;

/** The app start, and the SDK's helpers that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Test
    public void theManifestsApplicationStartsTheUmengAndUparpuSdks() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof CJMCommonSDKApplication);
        Hosts.newProcess();
        application.onCreate();
        // The application starts analytics with its app key and channel, then the ad SDK with its
        // id and key, in that order.
        assertEquals("UMConfigure.init: YOUR_UMENG_APPKEY demo\nATSDK.init: YOUR_UPARPU_APPID YOUR_UPARPU_APPKEY\n", Hosts.output());
    }

    @Test
    public void commonUtilsRules() {
        // A class that can't be found yields null instead of an exception.
        assertNull(CommonUtils.getObject("com.zenrotra.channel.NoSuchManager"));
        HashMap<String, String> map = new HashMap<>();
        map.put("item", "sword");
        assertEquals(map, CommonUtils.getMap("{\"item\":\"sword\"}"));
        assertEquals(new HashMap<String, String>(), CommonUtils.getMap("item=sword"));
        // The quotes in msg come back escaped, and code takes the empty default of the
        // three-argument overload.
        assertEquals("{\"key\":\"show\",\"result\":\"true\",\"code\":\"\",\"msg\":\"a \\\"b\\\"\"}",
                CommonUtils.getCallbackResult("show", "true", "a \"b\""));
        ParamsBuild params = new ParamsBuild();
        params.put("mac", null);
        params.put("name", "a b&c");
        params.put("bid", "7");
        // The null mac is left out, a space becomes +, & becomes %26, and the entries keep their
        // insertion order.
        assertEquals("name=a+b%26c&bid=7", params.toFormString());
    }

    @Test
    public void permissionsAreAskedOnlyWhenMissingAndReportedForTheOwnRequestCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-element array lets the anonymous callback store the map it receives.
        final Map<String, Boolean>[] reported = new Map[1];
        OnPermissionResultCallback callback = new OnPermissionResultCallback() {
            @Override
            public void onPermissionReault(Map<String, Boolean> permissionResultMap) {
                reported[0] = permissionResultMap;
            }
        };
        String[] both = {"android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        PermissionUtils permissions = new PermissionUtils(activity);
        permissions.getPermission(both, 7, callback);
        // READ_PHONE_STATE is already granted, so CAMERA is the only permission in the request.
        assertEquals("android.permission.CAMERA", String.join(",", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNull(reported[0]);
        // An answer for request code 8 is ignored because the request used 7, so nothing is
        // reported.
        permissions.onRequestPermissionsResult(8, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertNull(reported[0]);
        // -1 is PERMISSION_DENIED, so CAMERA reports false while the already granted permission
        // stays true. The TreeMap gives a fixed key order for the comparison.
        permissions.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        assertEquals("{android.permission.CAMERA=false, android.permission.READ_PHONE_STATE=true}", new TreeMap<>(reported[0]).toString());

        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        reported[0] = null;
        new PermissionUtils(activity).getPermission(both, 9, callback);
        // With both permissions granted, no dialog is shown and the callback runs inside
        // getPermission itself.
        assertEquals(Boolean.TRUE, reported[0].get("android.permission.CAMERA"));
    }
}
