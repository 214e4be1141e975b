/*
 * Binds an object's annotations by reflection: after the superclass step, inject applies
 * BindFullScreen flags, the BindContentView layout, BindView fields and BindClick handlers, in
 * that order. Every call goes through public methods looked up by name on the object's class
 * (setFullScreen, setContentView, findViewById, setOnClickListener). A failing step is logged and
 * skipped rather than thrown, so an object can end up partly bound.
 */
package com.lanneno.fk.uikitlib.base.annotation.injecter;

import android.view.View;
import android.view.WindowManager;

import com.lanneno.fk.comlib.base.log.L;
import com.lanneno.fk.comlib.base.proxy.ProxyHandler;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindFullScreen;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/**
 * Actitity注解注入工具
 */
public class ActivityInjecter extends Injecter{

    /**
     * Lazily created single instance; getInstance guards creation with a lock on the class.
     */
    private static ActivityInjecter viewInjecter;

    private ActivityInjecter(){}

    public static ActivityInjecter getInstance(){
        synchronized (ActivityInjecter.class){
            if(viewInjecter == null){
                viewInjecter = new ActivityInjecter();
            }
        }
        return viewInjecter;
    }

    @Override
    public void inject(Object obj){
        super.inject(obj);
        // objClass is read only after super.inject, and every inject step depends on it, so a null
        // leaves the object untouched apart from the log.
        if(objClass == null){
            L.e("inject content 'objClass' was null.");
        }else{
            injectConfig(obj);
            // The layout is set before views and clicks are bound because findViewById looks up
            // views in the content set here.
            injectContent(obj);
            injectView(obj);
            injectClick(obj);
        }
    }

    private void injectConfig(Object obj){
        BindFullScreen annotation = objClass.getAnnotation(BindFullScreen.class);
        if(annotation == null){
            L.e("inject config 'getAnnotation' was null.");
        }else{
            int[] flags = annotation.value();
            // Any array shorter than two is replaced; for example the default {FLAG_FULLSCREEN}
            // has length 1 and becomes {FLAG_FULLSCREEN, FLAG_FULLSCREEN}. Entries past the second
            // are ignored.
            if(flags == null || flags.length <= 1) {
                L.w("inject config 'annotation.value' was empty.");
                flags = new int[]{WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN};
            }
            try {
                Method method = objClass.getMethod("setFullScreen", int.class, int.class);
                method.invoke(obj, flags[0], flags[1]);
            } catch (Exception e) {
                L.e(e, false);
            }
        }
    }

    private void injectContent(Object obj){
        BindContentView annotation = objClass.getAnnotation(BindContentView.class);
        if(annotation == null){
            L.e("inject content 'getAnnotation' was null.");
        }else{
            int viewId = annotation.value();
            try {
                Method method = objClass.getMethod("setContentView", int.class);
                method.invoke(obj, viewId);
            } catch (Exception e) {
                L.e(e, false);
            }
        }
    }

    private void injectView(Object obj){
        // getDeclaredFields lists fields of this exact class only, so BindView fields inherited
        // from a superclass are not bound.
        Field[] fields = objClass.getDeclaredFields();
        if(fields == null){
            L.e("inject content 'getDeclaredFields' was null.");
        }else{
            for(Field item : fields){
                BindView annotation = item.getAnnotation(BindView.class);
                if(annotation == null){
                    L.w("the field " + item.getName()
                            + " no have annotation.");
                }else {
                    int viewId = annotation.id();
                    try {
                        Method method = objClass.getMethod("findViewById", int.class);
                        View viewItem = (View)method.invoke(obj, viewId);
                        // The whole modifier set is compared, so any field that is not exactly
                        // public, such as public final, is made accessible first.
                        if(Modifier.PUBLIC != item.getModifiers()) {
                            item.setAccessible(true);
                        }
                        item.set(obj, viewItem);
                        // Views marked NO_SCALE are assigned but not passed to
                        // ResolutionAdapter.setup.
                        if(annotation.scalType() != ViewScaleType.NO_SCALE){
                            ResolutionAdapter.getInstance().setup(viewItem, annotation.x(), annotation.y(), annotation.w(), annotation.h(),
                                    annotation.wordSize(), annotation.scalType());
                        }
                    } catch (Exception e) {
                        // Errors are caught per field, so one failing lookup or assignment does
                        // not stop the remaining fields.
                        L.e(e, false);
                    }
                }
            }
        }
    }

    private void injectClick(Object obj){
        // getMethods returns public methods, inherited ones included, so handlers must be public
        // to be found.
        Method[] methods = objClass.getMethods();
        if(methods == null){
            L.w(objClass.getName() + " no have method.");
        }else{
            for(Method item : methods){
                BindClick annotation = item.getAnnotation(BindClick.class);
                if(annotation == null){
                    L.w(item.getName() + " method not use annotation.");
                }else{
                    int[] viewId = annotation.value();
                    if(viewId == null || viewId.length <= 0){
                        L.w(item.getName() + " method annotation no have values.");
                    }else{
                        // One proxy listener is made per annotated method and shared by every view
                        // id listed on it, with ProxyHandler, built from the target and method, as
                        // its invocation handler.
                        ProxyHandler proxyHandler = new ProxyHandler(obj, item);
                        Object onclick = Proxy.newProxyInstance(View.OnClickListener.class.getClassLoader(),
                                new Class[]{View.OnClickListener.class}, proxyHandler);

                        for(int idItem : viewId){
                            try{
                                Method findViewMethod = objClass.getMethod("findViewById", int.class);
                                Object view = findViewMethod.invoke(obj, idItem);
                                if(view == null){
                                    L.w(idItem + " get view not exist.");
                                }else{
                                    // setOnClickListener is resolved on the view's runtime class,
                                    // so it is found for any View subclass.
                                    Method setClickListenerMethod = view.getClass().getMethod("setOnClickListener", View.OnClickListener.class);
                                    setClickListenerMethod.invoke(view, onclick);
                                }
                            }catch (Exception e){
                                L.e(e, false);
                            }
                        }
                    }
                }
            }
        }
    }


}
