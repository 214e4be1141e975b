/*
 * Abstract base for fragments that page in more data. It never reports the end of data and
 * forwards every loadMore request to the subclass's loadingMore.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;

import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

/**
 * 加载更多基类fragment
 */

public abstract class BaseLoadFragment extends BaseFragment implements LoadMoreListener {



    @Override
    public void onLoad(Bundle savedInstanceState) {

    }

    @Override
    public boolean isLoadOver() {
        return false;
    }

    @Override
    public void loadMore() {
        loadingMore();
    }

    public abstract void loadingMore() ;
    
}
