/*
 * Immutable placement and style of the floating ad: position x and y, rotation, scale and alpha,
 * plus two optional color strings. All values are fixed in the constructor.
 */
package com.zenrotra.cjmgamesdk.entity;

/**
 * 悬浮框的位置和样式；两个颜色为 null 时用默认颜色。
 */
public class AdParams {
    private final int x;
    private final int y;
    private final int rotate;
    private final float scale;
    /**
     * The gif card's background view takes this alpha, as the Unity test shows with 0.8f.
     */
    private final float alpha;
    private final String floatColor;
    private final String gameNameTextColor;

    public AdParams(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor) {
        this.x = x;
        this.y = y;
        this.rotate = rotate;
        this.scale = scale;
        this.alpha = alpha;
        this.floatColor = floatColor;
        this.gameNameTextColor = gameNameTextColor;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getRotate() {
        return rotate;
    }

    public float getScale() {
        return scale;
    }

    public float getAlpha() {
        return alpha;
    }

    public String getFloatColor() {
        return floatColor;
    }

    public String getGameNameTextColor() {
        return gameNameTextColor;
    }
}
