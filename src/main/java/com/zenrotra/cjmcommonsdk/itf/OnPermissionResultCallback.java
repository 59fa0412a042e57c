/*
 * Delivers every permission outcome in a single call as one map, rather than one call per
 * permission.
 */
package com.zenrotra.cjmcommonsdk.itf;

import java.util.Map;

/**
 * 权限申请的结果：权限名 -> 是否已授予。
 */
public interface OnPermissionResultCallback {

    void onPermissionReault(Map<String, Boolean> permissionResultMap);
}
