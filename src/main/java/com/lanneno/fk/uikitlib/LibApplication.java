/*
 * Sets up the shared ResolutionAdapter with the app's design resolution in onCreate, then
 * publishes the instance as a static so getInstance can reach it.
 */
package com.lanneno.fk.uikitlib;

import android.app.Application;
import android.util.DisplayMetrics;

import com.lanneno.fk.comlib.base.log.L;
import com.lanneno.fk.uikitlib.base.multiresolution.Resolution;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;
import com.lanneno.fk.uikitlib.base.multiresolution.api.IResolutionListener;

/**
 * 程序Application
 */
public abstract class LibApplication extends Application implements IResolutionListener{

    /**
     * Returns null until onCreate has finished, since self is assigned only after the resolution
     * adapter is set up.
     */
    public static LibApplication getInstance() {
        return self;
    }
    protected static LibApplication self;

    protected ResolutionAdapter resolutionAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before self is set, so code reached from here sees getInstance() return null.
        initResolutionAdapter();
        self = this;
    }

    /**
     * 获取配置匹配工具类
     * @return
     */
    public ResolutionAdapter getResolutionAdapter() {
        return resolutionAdapter;
    }

    /**
     *
     * 初始化屏幕适配器
     */
    private void initResolutionAdapter(){
        try {
            if(resolutionAdapter == null){
                resolutionAdapter = ResolutionAdapter.getInstance();
                Resolution resolution = designResolutionForApp();
                if(resolution == null){
                    // Falls back to a 750 by 1334 design at DisplayMetrics.DENSITY_DEFAULT when
                    // designResolutionForApp returns null.
                    resolution = new Resolution(750, 1334, 1.0f, DisplayMetrics.DENSITY_DEFAULT, 1);
                }
                resolutionAdapter.setDesignResolution(this, resolution);
            }
        } catch (Exception e) {
            L.e(e, false);
        }
    }
}
