/*
 * Runtime class annotation whose flags the injecters pass to the annotated class's
 * setFullScreen(int, int).
 */
package com.lanneno.fk.uikitlib.base.annotation;

import android.view.WindowManager;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 全屏配置注解
 */
@Documented
@Target(value = {ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface BindFullScreen {

    // The one-entry default is too short for the injecters, which substitute two FLAG_FULLSCREEN
    // values.
    int[] value() default {WindowManager.LayoutParams.FLAG_FULLSCREEN};
}
