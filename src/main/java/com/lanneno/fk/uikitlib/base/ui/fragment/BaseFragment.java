/*
 * Builds a fragment's view through BaseInjecter, then runs onLoad. onCreateView stores the
 * inflater and container before injecting because setContentView inflates with them, and only a
 * setContentView call during inject gives onCreateView a view to return.
 */
package com.lanneno.fk.uikitlib.base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanneno.fk.uikitlib.base.annotation.injecter.BaseInjecter;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;

/**
 * Fragment 基类：加载 @BindContentView 布局，注入视图和点击，再回调 onLoad
 */
public abstract class BaseFragment extends Fragment {

    protected ResolutionAdapter resolutionAdapter;
    private View contentView;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        resolutionAdapter = ResolutionAdapter.getInstance();
        BaseInjecter.getInstance().inject(this);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Android calls onViewCreated only when onCreateView returned a view, so onLoad never runs
        // without a content view.
        onLoad(savedInstanceState);
    }

    public void setContentView(@LayoutRes int layoutResID) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        contentView = inflater.inflate(layoutResID, container, false);
    }

    /**
     * Null before a content view exists.
     */
    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public abstract void onLoad(Bundle savedInstanceState);
}
