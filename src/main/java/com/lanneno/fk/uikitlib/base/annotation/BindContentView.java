/*
 * Class annotation, kept at run time and shown in generated docs, holding one required int ID.
 */
package com.lanneno.fk.uikitlib.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定视图注解
 */
@Documented
@Target(value = {ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface BindContentView {

    // Has no default, so every use must supply exactly one ID.
    int value();
}
