/*
 * Declares the page hooks for resolution adaptation, for adding or showing a BaseFragment by
 * layout id, and for loading from a Bundle.
 */
package com.lanneno.fk.uikitlib.base.ui.api;

import android.os.Bundle;

import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

/**
 * 页面基础接口
 */
public interface IBaseListener {

    void initResolutionAdapter();

    void openUIAutoAdapter();

    void addFragment(int layoutId, BaseFragment baseFragment);

    void showFragment(BaseFragment baseFragment);

    void onLoad(Bundle bundle);
}
