/*
 * Builds a navigation bar with a back button. On load it creates the bar through initNavigationBar
 * and adds an ImageView whose image or background comes from selectorForBack. It then applies any
 * padding and background the hooks return. Tapping the button finishes the activity.
 */
package com.lanneno.fk.uikitlib.base.ui.activity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.lanneno.fk.uikitlib.base.ui.drawable.DrawerArrowDrawable;
import com.lanneno.fk.uikitlib.base.ui.view.NavigationBar;

public abstract class BaseBackActivity extends BaseNavigationBarActivity {

    protected ImageView backView;

    /**
     * When the bar is not floating, initNavigationBar pads the content frame, so
     * setContentView(int) must already have run.
     */
    @Override
    public void onLoad(Bundle bundle) {
        initBackNavigationBar();
    }

    private void initBackNavigationBar() {
        //添加回退按钮
        initNavigationBar(new NavigationBar(this),
                heightForNavigationBar(),
                floatForNavigationBar());

        backView = new ImageView(this);

        //自定义整合后的回退选择器背景drawable
        int selector = selectorForBack();
        // Zero means no selector, so the default back-arrow drawable is shown as the image
        // instead.
        if (selector != 0) {
            // setBackground exists only from API 16; older versions fall back to
            // setBackgroundResource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backView.setBackground(ContextCompat.getDrawable(this, selector));
            } else {
                backView.setBackgroundResource(selector);
            }
        } else {
            backView.setImageDrawable(new DrawerArrowDrawable.BackDrawerArrowDrawable(this));
        }

        Rect padding = paddingForNavigationBar();
        if (padding != null)
            navigationBar.setContentPadding(padding.left, padding.top, padding.right, padding.bottom);

        navigationBar.addLeftWidget(backView);

        //导航条背景
        if (backgroundForNavigationBar() != 0)
            navigationBar.setBackgroundResource(backgroundForNavigationBar());

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 回退按钮背景选择器
     */
    public int selectorForBack() {
        return 0;
    }

    /**
     * Default bar height of 140 design units, which initNavigationBar passes to setHeight for
     * scaling.
     */
    @Override
    public int heightForNavigationBar() {
        return 140;
    }

}
