package com.anythink.core.api;

/**
 * 广告 SDK 的替身（stand-in）：加载或播放失败的原因。
 */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }
}
