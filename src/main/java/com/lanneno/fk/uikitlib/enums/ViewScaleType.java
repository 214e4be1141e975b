package com.lanneno.fk.uikitlib.enums;

/**
 * 控件适配方式
 */
public enum ViewScaleType {
    /** 不适配 */
    NO_SCALE,
    /** 宽按屏宽比例、高按屏高比例 */
    AS_TWO_EDGES_SCALE,
    /** 宽高都按屏高比例 */
    AS_HEIGHT_EDGES_SCALE,
    /** 宽高都按两个比例中较大的一个 */
    AS_MAX_EDGES_SCALE
}
