package com.zenrotra.cjmcommonsdk.itf;

/**
 * 热云统计：只有共有的生命周期方法。
 */
public interface SdkReyunManageService extends SdkCommonManageService {
}
