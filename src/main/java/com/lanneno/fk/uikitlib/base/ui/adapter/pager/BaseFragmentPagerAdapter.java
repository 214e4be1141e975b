/*
 * Delegates FragmentPagerAdapter's getItem and getCount to the PageAdapterListener hooks.
 */
package com.lanneno.fk.uikitlib.base.ui.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanneno.fk.uikitlib.base.ui.adapter.api.PageAdapterListener;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter implements PageAdapterListener {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so it
     * should return a new instance.
     */
    @Override
    public Fragment getItem(int position) {
        return getFragmentWithPosition(position);
    }

    @Override
    public int getCount() {
        return getPagerCount();
    }
}
