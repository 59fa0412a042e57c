/*
 * Static helpers shared by the SDK. They create objects by reflection, parse a JSON object into a
 * string map, build the JSON result string sent back to the game, and read manifest meta-data,
 * package version and network state from a Context. No helper keeps state. The lookups answer
 * their caught failures with a fallback such as null, an empty map, "" or 0 instead of throwing.
 */
package com.zenrotra.cjmcommonsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class CommonUtils {

    /**
     * 按类名创建对象；类不存在或无法创建时返回 null。
     */
    public static Object getObject(String className) {
        try {
            // newInstance needs an accessible no-argument constructor. Any failure, including a
            // missing class, is caught below, so callers must check for null.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            MyLog.hsgLog().i("没有找到：" + className);
            return null;
        }
    }

    /**
     * 不为 null 且不为空时返回 true。
     */
    public static boolean checkNullMethod(String s) {
        return s != null && !s.isEmpty();
    }

    /**
     * JSON 对象字符串转成 HashMap，例如 {"level":"3"}；解析失败时返回空的 map。
     */
    public static HashMap<String, String> getMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString coerces non-string values to text, so {"level":3} also gives level ->
                // "3".
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            // A non-JSON string such as item=sword fails in the constructor and leaves the map
            // empty.
            MyLog.hsgLog().e("map 解析失败：" + json);
        }
        return map;
    }

    public static String getCallbackResult(String key, String result, String msg) {
        // Overload with code defaulting to "", so ("show","true","m") gives
        // {"key":"show","result":"true","code":"","msg":"m"}.
        return getCallbackResult(key, result, "", msg);
    }

    /**
     * 回传给游戏的结果，一个 JSON 对象字符串，例如 {"key":"isReady","result":"true","code":"adId","msg":""}。
     */
    public static String getCallbackResult(String key, String result, String code, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", key);
            object.put("result", result);
            object.put("code", code);
            object.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // toString escapes quotes inside values, so a msg of a "b" appears as a \"b\" in the
        // string.
        return object.toString();
    }

    /**
     * AndroidManifest 里 application 的 meta-data；没有时返回 null。
     */
    public static String getMetaData(Context context, String key) {
        try {
            // Without GET_META_DATA, info.metaData is left null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.get returns the typed value, and toString turns a number into text, so an
            // integer entry 123 gives "123".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 游戏 id（meta-data CJM_GAME_ID），没有时为 ""。
     */
    public static String getGameId(Context context) {
        String gameId = getMetaData(context, "CJM_GAME_ID");
        return gameId == null ? "" : gameId;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 and "" stand in when the app's own package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 当前网络：wifi、mobile，没有网络时为 none。
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, is reported as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than wifi, not only cellular, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
