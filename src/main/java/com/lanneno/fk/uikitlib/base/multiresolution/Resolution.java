/*
 * Holds a design size in pixels; density, dpi and scale are accepted by the constructor but not
 * kept.
 */
package com.lanneno.fk.uikitlib.base.multiresolution;

/**
 * 设计稿分辨率（宽、高、密度、dpi、倍率；适配只用到宽高）
 */
public class Resolution {

    private final int width;
    private final int height;

    public Resolution(int width, int height, float density, int dpi, int scale) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
