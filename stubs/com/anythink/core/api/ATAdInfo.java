package com.anythink.core.api;

/**
 * 广告 SDK 的替身（stand-in）：一次展示的信息，替身里没有内容。
 */
public class ATAdInfo {
}
