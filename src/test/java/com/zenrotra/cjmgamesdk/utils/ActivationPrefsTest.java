/*
 * Checks the stored activation state and the device helpers: the activate entity and remind count
 * round-trip through ActivationPrefs, the device id is fixed by the first call, and MAC bytes are
 * formatted. Each test starts from a fresh Hosts state with the Robolectric application context.
 */
package com.zenrotra.cjmgamesdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.zenrotra.cjmcommonsdk.utils.DeviceUtils;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.entity.IdentifityEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Hosts;

@RunWith(RobolectricTestRunner.class)
public class ActivationPrefsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        Hosts.newProcess();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void activateEntityAndRemindCountAreKept() {
        assertNull(ActivationPrefs.getActivateEntity(context));
        // A null context still yields a non-null entity, while a fresh context with nothing saved
        // yields null.
        assertNotNull(ActivationPrefs.getActivateEntity(null));
        ActivateEntity entity = new ActivateEntity();
        entity.setIdentifityEntity(new IdentifityEntity());
        ActivationPrefs.saveActivateEntity(context, entity);
        assertNotNull(ActivationPrefs.getActivateEntity(context));

        // The remind count reads 3 until it is set, then returns what was stored.
        assertEquals(3, ActivationPrefs.getIdentityRemindNum(context));
        ActivationPrefs.setIdentityRemindNum(context, 1);
        assertEquals(1, ActivationPrefs.getIdentityRemindNum(context));
    }

    @Test
    public void deviceIdIsTheFirstOneStored() {
        // the emulator's known android id counts as none, so a random id is made and kept
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The first id is 32 lowercase hex characters; changing ANDROID_ID afterwards does not
        // change it, and ActivationPrefs holds that same id.
        String id = DeviceUtils.getDeviceId(context);
        assertTrue(id.matches("[0-9a-f]{32}"));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abcdef0123456789");
        assertEquals(id, DeviceUtils.getDeviceId(context));
        assertEquals(id, ActivationPrefs.getDeviceId(context));
    }

    @Test
    public void macIsFormattedAsSixHexPairs() {
        // Six bytes give uppercase hex pairs joined by colons, for example 0xFC becomes "FC"; a
        // three-byte array, the only other length tried, gives "".
        assertEquals("00:1A:2B:FC:4D:9E", DeviceUtils.formatMac(new byte[]{0x00, 0x1A, 0x2B, (byte) 0xFC, 0x4D, (byte) 0x9E}));
        assertEquals("", DeviceUtils.formatMac(new byte[]{1, 2, 3}));
    }
}
