/*
 * Immutable value for one ad, made once with a game name and a gif address and read through the
 * two getters.
 */
package com.zenrotra.cjmgamesdk.entity;

/**
 * 一条导量广告：游戏名和 gif 图片地址。
 */
public class AdEntity {
    private final String name;
    private final String gifUrl;

    public AdEntity(String name, String gifUrl) {
        this.name = name;
        this.gifUrl = gifUrl;
    }

    public String getName() {
        return name;
    }

    public String getGifUrl() {
        return gifUrl;
    }
}
