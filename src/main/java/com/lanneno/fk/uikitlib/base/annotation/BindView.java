/*
 * Field annotation kept at run time, giving a required view ID plus optional position, size, word
 * size and scale type, each with a default.
 */
package com.lanneno.fk.uikitlib.base.annotation;

import com.lanneno.fk.uikitlib.enums.ViewScaleType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义视图注解
 */
@Target(value = {ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {

    /**
     * 获取视图ID
     * @return
     */
    int id();

    /**
     * 坐标和大小
     * @return
     */
    int x() default -1;
    // Like x, defaults to -1 when omitted.
    int y() default -1;
    int w() default -1;
    int h() default -1;
    // A float, defaulting to -1.0f.
    float wordSize() default -1.0f;

    // Defaults to ViewScaleType.NO_SCALE.
    ViewScaleType scalType() default ViewScaleType.NO_SCALE;
}
