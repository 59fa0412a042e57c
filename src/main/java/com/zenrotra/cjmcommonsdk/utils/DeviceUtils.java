/*
 * Collects device identifiers and attributes as strings. getDeviceId builds a persistent ID
 * through a fallback chain: the value kept by ActivationPrefs, then the Android ID, then a random
 * UUID. It saves the last two so later calls return the same ID. getMacAddress chains
 * getMacInArray and formatMac and rejects empty or invalid results, while the other methods read
 * screen size, model and SDK level directly.
 */
package com.zenrotra.cjmcommonsdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.zenrotra.cjmgamesdk.utils.ActivationPrefs;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceUtils {


    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An Android ID equal to this one fixed value is reported as null, so getDeviceId moves on
        // to its next source.
        if (CommonUtils.checkNullMethod(androidId) && androidId.equals("9774d56d682e549c")) {
            return null;
        }
        return androidId;
    }

    /**
     * Order matters: stored ID first, then Android ID, then a random UUID; the last two are
     * written through ActivationPrefs.setDeviceId, which the first check reads back.
     */
    public static String getDeviceId(Context context) {
        String deviceId = ActivationPrefs.getDeviceId(context);
        if (CommonUtils.checkNullMethod(deviceId)) {
            return deviceId;
        }
        String androidId = DeviceUtils.getAndroidId(context);
        if (CommonUtils.checkNullMethod(androidId)) {
            ActivationPrefs.setDeviceId(context, androidId);
            return androidId;
        }
        //In case it is not available
        UUID random = UUID.randomUUID();
        // A UUID string has 36 characters with 4 dashes, so removing the dashes leaves 32 hex
        // characters.
        String uuid = random.toString().replace("-", "");
        ActivationPrefs.setDeviceId(context, uuid);
        return uuid;
    }

    /**
     * get macAddress
     */
    public static String getMacAddress() {
        String mac = formatMac(getMacInArray());
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        if (mac.equals(INVALID_MAC_ADDRESS)) {
            return null;
        }
        return mac;
    }

    public static final byte[] HEX_DIGITS = new byte[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final String INVALID_MAC_ADDRESS = "02:00:00:00:00:00";

    /**
     * 格式化mac为XX:XX:XX:XX:XX:XX
     *
     * @param mac mac数组
     * @return XX:XX:XX:XX:XX:XX
     */
    public static String formatMac(byte[] mac) {
        // Anything other than exactly 6 bytes, including null, yields the empty string, which
        // getMacAddress turns into null.
        if (null == mac || mac.length != 6) {
            return "";
        }

        // 6 bytes give 12 hex digits plus 5 colons, so 17 characters, and byte i starts at offset
        // i*3.
        byte[] tempArr = new byte[17];
        for (int i = 0, count = 0; i <= 5; i++, count = i * 3) {

            // Masking before shifting keeps each index in 0..15 even for negative bytes. For
            // example, 0xAB gives (0xAB & 240) >> 4 = 10, which is 'A', and 0xAB & 15 = 11, which
            // is 'B'.
            tempArr[count] = HEX_DIGITS[(mac[i] & 240) >> 4];
            tempArr[count + 1] = HEX_DIGITS[mac[i] & 15];

            if (i != 5) {
                // 除最后一个字节外, 每个字节后添加":"
                tempArr[count + 2] = ':';
            }
        }

        return new String(tempArr);
    }

    /**
     * 获取设备wifi硬件地址
     *
     * @return mac
     */
    public static byte[] getMacInArray() {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            if (all == null) {
                return null;
            }

            while (all.hasMoreElements()) {
                NetworkInterface nif = all.nextElement();
                // Only the interface named wlan0 is used, and its address is returned unchanged.
                // Null comes back if no such interface or list exists, or if an exception is
                // thrown.
                if (nif.getName().equals("wlan0")) {
                    return nif.getHardwareAddress();
                }

            }
        } catch (Exception ex) {
            Log.e("tag", ex.getMessage(), ex);
        }

        return null;
    }

    /**
     * get displayinfomation
     */
    public static String getDisplayInfomation(Context context) {
        Point point = new Point();

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealSize(point);
        // A 1080 by 2400 display gives "1080*2400".
        return point.x + "*" + point.y;

    }

    /**
     * @return the operating system name
     */
    public static String getOS() {
        return "android";
    }

    /**
     * @return Models extracted from mobile phone system parameters
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (model != null) {
            // All whitespace is removed, so "Pixel 7 Pro" becomes "Pixel7Pro".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * @return Mobile phone system version code
     */
    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }
}
