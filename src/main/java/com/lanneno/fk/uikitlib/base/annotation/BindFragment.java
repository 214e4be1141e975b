/*
 * Field annotation kept at run time, pairing a required ID with an optional position.
 */
package com.lanneno.fk.uikitlib.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义碎片注解
 */
@Target(value = {ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BindFragment {

    int id();

    // Defaults to 0 when omitted.
    int pos() default 0;
}
