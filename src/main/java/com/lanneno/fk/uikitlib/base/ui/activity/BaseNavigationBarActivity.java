/*
 * Wraps each subclass layout in a base layout that also hosts a navigation bar. setContentView
 * inflates activity_base and places the requested layout, full-size, inside its fl_content frame.
 * initNavigationBar then sizes the bar with the resolution adapter and adds it to the content
 * view. Unless the bar floats, it also pushes the frame down by the bar's height. Once the bar
 * exists, setTitle copies titles onto it.
 */
package com.lanneno.fk.uikitlib.base.ui.activity;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanneno.fk.uikitlib.R;
import com.lanneno.fk.uikitlib.base.ui.activity.api.INavigationBar;
import com.lanneno.fk.uikitlib.base.ui.view.NavigationBar;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

/**
 * 注意：标题Title也是通过NavigationBar实现
 */
public abstract class BaseNavigationBarActivity extends BaseActivity implements INavigationBar {

    protected NavigationBar navigationBar;
    /**
     * Holds the subclass layout. It stays null until setContentView(int) runs, and
     * initNavigationBar needs it whenever isFloat is false.
     */
    private FrameLayout frameLayout;

    /**
     * 拦截setContent方法
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        //加载父布局
        super.setContentView(R.layout.activity_base);
        frameLayout = (FrameLayout) findViewById(R.id.fl_content);

        //加载子布局
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        // The child was inflated without a parent, so its root layout params are not applied; it
        // is stretched to fill the frame instead.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(contentView, params);
    }

    @Override
    public void initNavigationBar(NavigationBar customNavigationBar, int desHeight, boolean isFloat) {
        //默认创建
        if (customNavigationBar == null) customNavigationBar = new NavigationBar(this);
        this.navigationBar = customNavigationBar;

        //高度适配
        resolutionAdapter.setHeight(
                navigationBar, desHeight, ViewScaleType.AS_HEIGHT_EDGES_SCALE);

        //添加到父布局
        RelativeLayout parent = (RelativeLayout) getContentView();
        // getContentView must return a RelativeLayout, or the cast above fails.
        parent.addView(navigationBar);

        if (!isFloat) {
            //向下偏移，不让导航栏覆盖子布局
            frameLayout.setPadding(0, navigationBar.getLayoutParams().height, 0, 0);
        }
    }

    /**
     * Title
     *
     * @param title 标题
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before initNavigationBar runs, the bar is null and only the activity title is set.
        if (navigationBar != null) {
            navigationBar.setTitle(title.toString());
            //字体大小的自适应
            resolutionAdapter.setTextSize(navigationBar.getTitleView(), sizePxForTitle());
        }

    }

    /**
     * Title Size
     */
    public int sizePxForTitle() {
        // Default title size, passed to setTextSize as its sp argument.
        return 16;
    }

}
