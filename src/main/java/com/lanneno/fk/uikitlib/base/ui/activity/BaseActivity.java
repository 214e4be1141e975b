/*
 * Base activity that prepares shared helpers before subclass code runs: after super.onCreate it
 * takes the app-wide resolution adapter, gets the fragment manager, runs annotation injection and
 * opens a cache, then calls onLoad. Fragments added through addFragment are kept in a list, so
 * showFragment can hide every other tracked fragment and show just one.
 */
package com.lanneno.fk.uikitlib.base.ui.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.uikitlib.LibApplication;
import com.lanneno.fk.uikitlib.base.annotation.injecter.BaseInjecter;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;
import com.lanneno.fk.uikitlib.base.ui.api.IBaseListener;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements IBaseListener {

    protected FragmentManager fragmentManager;
    protected FragmentTransaction fragmentTransaction;
    protected ResolutionAdapter resolutionAdapter;
    protected ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // init runs first so that onLoad in a subclass already sees the injected fields, the
        // manager and the cache.
        onLoad(savedInstanceState);
    }

    private void init() {
        //初始化分辨率适配器
        initResolutionAdapter();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        //注解注入
        BaseInjecter.getInstance().inject(this);

        //缓存
        aCache = ACache.get(this);
    }

    @Override
    public void initResolutionAdapter() {
        LibApplication app = LibApplication.getInstance();
        // When no application instance exists, resolutionAdapter stays null.
        if (app != null) {
            resolutionAdapter = app.getResolutionAdapter();
        }
    }

    @Override
    public void openUIAutoAdapter() {
        //开启所有子View自动适配
        resolutionAdapter.setupAll(getContentView(), ViewScaleType.AS_TWO_EDGES_SCALE);
    }

    private List<BaseFragment> baseFragments;

    @Override
    public void addFragment(int layoutId, BaseFragment baseFragment) {
        if (baseFragments == null) baseFragments = new ArrayList<>();
        baseFragments.add(baseFragment);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //页面重建时系统已恢复旧的碎片，换成注入的新实例，免得重叠
        String tag = "BindFragment:" + baseFragments.size();
        Fragment restored = fragmentManager.findFragmentByTag(tag);
        if (restored != null) transaction.remove(restored);
        transaction.add(layoutId, baseFragment, tag);
        transaction.commit();
    }

    @Override
    public void showFragment(BaseFragment baseFragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only fragments added through addFragment are hidden; calling this before any addFragment
        // leaves baseFragments null.
        for (Fragment fragment : baseFragments) {
            if (!baseFragment.equals(fragment)) {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.show(baseFragment);
        fragmentTransaction.commit();
    }

    public void setFullScreen(int flags, int mask) {
        getWindow().setFlags(flags, mask);
    }

    public void setScreenOrientation(int oriention) {
        setRequestedOrientation(oriention);
    }

    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 获取父布局
     *
     * @return 父布局
     */
    public View getContentView() {
        ViewGroup view = (ViewGroup) findViewById(android.R.id.content);
        // Returns the root view of the layout passed to setContentView, or null if none has been
        // set.
        return view.getChildAt(0);
    }

}
