/*
 * Binds annotations by reflection on BaseFragment and BaseActivity targets, and also creates
 * BindFragment fields. inject applies full-screen flags, the content layout, then fields, then
 * click handlers. During the field pass each BindFragment field gets a new instance, registered
 * through IBaseListener.addFragment. The one with pos 0 is kept in shownFragent and shown once all
 * fields are done. Failures are logged per step and skipped.
 */
package com.lanneno.fk.uikitlib.base.annotation.injecter;

import android.view.View;
import android.view.WindowManager;

import com.lanneno.fk.comlib.base.log.L;
import com.lanneno.fk.comlib.base.proxy.ProxyHandler;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindFragment;
import com.lanneno.fk.uikitlib.base.annotation.BindFullScreen;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;
import com.lanneno.fk.uikitlib.base.ui.api.IBaseListener;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/**
 * 构件注解注入工具
 */
public class BaseInjecter extends Injecter {

    private static BaseInjecter viewInjecter;

    /**
     * State shared between injectView and bindFragment: the fragment to show after the field pass,
     * reset at the start of each injectView.
     */
    private BaseFragment shownFragent;

    private BaseInjecter(){}

    public static BaseInjecter getInstance(){
        synchronized (BaseInjecter.class){
            if(viewInjecter == null){
                viewInjecter = new BaseInjecter();
            }
        }
        return viewInjecter;
    }

    @Override
    public void inject(Object obj){
        super.inject(obj);
        if(objClass == null){
            L.e("inject content 'objClass' was null.");
        }else if (!(obj instanceof BaseFragment) && !(obj instanceof BaseActivity)){
            L.e("Fragment inject error,class wasn't a BaseFragment or BaseActivity.");
        }else{
            injectConfig(obj);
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
            // The one-entry default {FLAG_FULLSCREEN} has length 1, so it is replaced by two
            // FLAG_FULLSCREEN values before setFullScreen(int, int) is called.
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
               e.printStackTrace();
            }
        }
    }

    private void injectView(Object obj){
        Field[] fields = objClass.getDeclaredFields();
        if(fields == null){
            L.e("inject content 'getDeclaredFields' was null.");
        }else{
            // Cleared because the instance is shared, so a fragment chosen in an earlier inject
            // call is not shown again for this object.
            shownFragent = null;
            for(Field item : fields){
               try{
                   BindView viewAnno = item.getAnnotation(BindView.class);
                   // A field with BindView is bound as a view and never checked for BindFragment.
                   if(viewAnno != null){
                       bindView(viewAnno, item, obj);
                   }else{
                       BindFragment fragAnno = item.getAnnotation(BindFragment.class);
                       if(fragAnno != null){
                           bindFragment(fragAnno, item, obj);
                       }
                   }
               }catch (Exception e){
                   // Errors are caught per field, so a failed view lookup or fragment creation
                   // skips just that field.
                   L.e(e, false);
               }
            }
            // Non-null only if bindFragment ran, which requires obj to be an IBaseListener, so the
            // cast holds; if several fields have pos 0, the last one in getDeclaredFields order
            // wins.
            if(shownFragent != null){
                ((IBaseListener) obj).showFragment(shownFragent);
            }
        }
    }

    private void bindView(BindView annotation, Field item, Object obj) throws Exception{
        if(annotation == null){
            L.w("the field " + item.getName()
                    + " no have annotation.");
        }else {
            int viewId = annotation.id();
            Method method = objClass.getMethod("findViewById", int.class);
            View viewItem = (View) method.invoke(obj, viewId);
            // The whole modifier set is compared, so any field not exactly public, for example
            // public final, is made accessible.
            if(Modifier.PUBLIC != item.getModifiers()) {
                item.setAccessible(true);
            }
            item.set(obj, viewItem);
            if(annotation.scalType() != ViewScaleType.NO_SCALE){
                ResolutionAdapter.getInstance().setup(viewItem, annotation.w(), annotation.h(), annotation.x(), annotation.y(),
                        annotation.wordSize(), annotation.scalType());
            }
        }
    }

    private void bindFragment(BindFragment annotation, Field item, Object obj) throws Exception{
        // Fragments are bound only for IBaseListener targets, because registering and showing them
        // goes through that interface.
        if(!(obj instanceof  IBaseListener)){
            return;
        }
        if(annotation == null){
            L.w("the field " + item.getName()
                    + " no have annotation.");
        }else {
            int viewId = annotation.id();
            int pos = annotation.pos();

            if(Modifier.PUBLIC != item.getModifiers()) {
                item.setAccessible(true);
            }

            //实例化对象
            Class<?> fragClass = Class.forName(item.getType().getName());
            // The field's declared type is instantiated, so it must be a concrete class with an
            // accessible no-argument constructor; otherwise the exception reaches injectView's
            // catch.
            Object fragment = fragClass.newInstance();

            //获取第一个对象
            if(pos == 0){
                // A field type that is not a BaseFragment fails this cast, or the one at
                // addFragment below, and the exception is logged by injectView.
                shownFragent = (BaseFragment)fragment;
            }
            //绑定对象
            item.set(obj, fragment);

            //通知管理器增加对象
            ((IBaseListener) obj).addFragment(viewId, (BaseFragment) fragment);
        }
    }

    private void injectClick(Object obj){
        // Only public methods, inherited ones included, are scanned, so a BindClick handler must
        // be public.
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
                        // One proxy OnClickListener per annotated method, backed by a ProxyHandler
                        // for the target and method, is shared by all ids on that method.
                        ProxyHandler proxyHandler = new ProxyHandler(obj, item);
                        Object onclick = Proxy.newProxyInstance(View.OnClickListener.class.getClassLoader(),
                                new Class[]{View.OnClickListener.class}, proxyHandler);

                        for(int idItem : viewId){
                            try{
                                Method findViewMethod = objClass.getMethod("findViewById", int.class);
                                // For a target without a public findViewById(int), getMethod
                                // throws and each id is logged as failed.
                                Object view = findViewMethod.invoke(obj, idItem);
                                if(view == null){
                                    L.w(idItem + " get view not exist.");
                                }else{
                                    // setOnClickListener is looked up on the view's runtime class,
                                    // which any View subclass inherits.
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
