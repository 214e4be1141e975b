/*
 * Abstract base that stores a given object's runtime class for subclasses.
 */
package com.lanneno.fk.uikitlib.base.annotation.injecter;

/**
 * 通用事件注入工具
 */
public abstract class Injecter {

    protected Class<?> objClass;

    public void inject(Object obj){
        // Each call overwrites objClass; a null obj throws NullPointerException.
        objClass = obj.getClass();
    }

}
