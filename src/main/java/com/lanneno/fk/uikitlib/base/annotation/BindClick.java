/*
 * Method annotation kept at run time so reflection can find it, holding one or more view IDs.
 */
package com.lanneno.fk.uikitlib.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义视图事件注解
 */
@Target(value = {ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BindClick {

    // Required, with no default; an array lets one method list several IDs.
    int[] value();
}
