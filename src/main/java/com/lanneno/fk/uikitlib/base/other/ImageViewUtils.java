package com.lanneno.fk.uikitlib.base.other;

/**
 * ImageView 工具类
 */
public class ImageViewUtils {
}
