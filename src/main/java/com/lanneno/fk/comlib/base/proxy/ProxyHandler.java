/*
 * Backs a dynamic proxy: every interface method except equals, hashCode and toString calls the one
 * stored method on the target, with or without the call's arguments.
 */
package com.lanneno.fk.comlib.base.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 点击事件代理：把 onClick(View) 转给注解标记的方法
 */
public class ProxyHandler implements InvocationHandler {

    private final Object target;
    private final Method method;

    public ProxyHandler(Object target, Method method) {
        this.target = target;
        this.method = method;
    }

    @Override
    public Object invoke(Object proxy, Method called, Object[] args) throws Throwable {
        switch (called.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "ProxyHandler(" + method.getName() + ")";
            default:
                method.setAccessible(true);
                // A no-parameter target is called without args; otherwise args pass through as
                // they are, so they must fit the target's parameters or invoke throws.
                if (method.getParameterTypes().length == 0) {
                    return method.invoke(target);
                }
                return method.invoke(target, args);
        }
    }
}
