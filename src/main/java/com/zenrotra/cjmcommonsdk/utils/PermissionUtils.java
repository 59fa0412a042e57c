/*
 * Requests runtime permissions for one Activity and reports a map of permission to granted.
 * getPermission stores the list, request code and callback. The host activity's later
 * onRequestPermissionsResult and onActivityResult calls match the code against the stored one and
 * rebuild the map with check, so getPermission must be called first.
 */
package com.zenrotra.cjmcommonsdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenrotra.cjmcommonsdk.itf.OnPermissionResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请权限：只申请还没有授予的，结果按权限名回报。
 */
public class PermissionUtils {
    private final Activity activity;
    private String[] permissions;
    private int requestCode;
    private OnPermissionResultCallback callback;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public void getPermission(String[] permissions, int requestCode, OnPermissionResultCallback callback) {
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.callback = callback;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // If everything is already granted, no dialog appears and the callback runs right away
        // inside this call.
        if (denied.isEmpty()) {
            callback.onPermissionReault(check());
        } else {
            // Only the missing permissions are asked: with READ_PHONE_STATE granted, asking for it
            // and CAMERA requests CAMERA alone.
            activity.requestPermissions(denied.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode && callback != null) {
            Map<String, Boolean> result = check();
            // Dialog answers overwrite the fresh check, so a denied CAMERA reads false while an
            // already granted READ_PHONE_STATE keeps true. The double bound stops at the shorter
            // array.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            callback.onPermissionReault(result);
        }
    }

    // 从设置页返回时再查一次
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && callback != null) {
            callback.onPermissionReault(check());
        }
    }

    private Map<String, Boolean> check() {
        Map<String, Boolean> result = new HashMap<>();
        for (String permission : permissions) {
            result.put(permission, activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }
}
