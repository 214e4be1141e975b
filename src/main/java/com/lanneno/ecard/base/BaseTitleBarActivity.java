/*
 * Base activity that wraps every screen in one shared title-bar layout. onCreate inflates
 * activity_base_title, and the setContentView overrides then put the subclass's content into the
 * frame under the bar instead of replacing the whole window. The bar has a back area, left text, a
 * title, right text and a right icon. Clicks on the two left items go to onBackward, which
 * finishes by default, and clicks on the two right items go to the abstract onForward. A search
 * view is shown or hidden through showSearch. Text and icon sizes are scaled against a design
 * resolution, and helpers change bar visibility, colours and system-bar transparency.
 */
package com.lanneno.ecard.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.ui.view.SearchView;
import com.lanneno.ecard.utils.PxUtils;
import com.lanneno.fk.uikitlib.base.multiresolution.Resolution;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

public abstract class BaseTitleBarActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_title_bar_layout;  //标题栏
    private ImageView iv_title_left_icon; //返回icon
    private LinearLayout ll_title_back; //左边整个布局
    private TextView tv_left_icon; //左边字符串
    private TextView tv_right_title; //右边字符串
    private TextView tv_title_text;  //标题
    private ImageView iv_right_icon; //右边icon
    private FrameLayout fl_content_layout; // 布局容器
    private SearchView search_view;
    private LinearLayout ll_base_title_search;
    public ResolutionAdapter mResolutionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view field is set here, so a subclass can call setContentView or the title helpers
        // only after super.onCreate; before that fl_content_layout is null and the content
        // overrides throw.
        setupViews();
    }

    private void setupViews() {
        // super is needed because this class's own setContentView puts views into
        // fl_content_layout, which does not exist until this base layout is inflated.
        super.setContentView(R.layout.activity_base_title);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        fl_content_layout = (FrameLayout) findViewById(R.id.fl_content_layout);
        rl_title_bar_layout = (RelativeLayout) findViewById(R.id.rl_title_bar_layout);
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_base_title_search = (LinearLayout) findViewById(R.id.ll_base_title_search);

        tv_left_icon = (TextView) findViewById(R.id.tv_left_icon);
        tv_right_title = (TextView) findViewById(R.id.tv_right_title);
        iv_right_icon = (ImageView) findViewById(R.id.iv_right_icon);
        iv_title_left_icon = (ImageView) findViewById(R.id.iv_title_left_icon);
        search_view = (SearchView) findViewById(R.id.search_view);

        //设置
        rl_title_bar_layout.setBackgroundColor(getResources().getColor(R.color.title_bar));  //设置标题栏背景

        //设置监听
        iv_right_icon.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);
        tv_right_title.setOnClickListener(this);
        tv_left_icon.setOnClickListener(this);

        // Runs last because it resizes views that must already have been found.
        uiAdapters();
    }

    /**
     * Returns the search view whether it is shown or hidden, so a caller can set it up either way;
     * GONE also takes it out of the layout.
     */
    public SearchView showSearch(boolean flag){
        if(flag){
            ll_base_title_search.setVisibility(View.VISIBLE);
        }else {
            ll_base_title_search.setVisibility(View.GONE);
        }

        return search_view;

    }

    private void uiAdapters() {
        //多分辨率适配框架，参数为原型设计图的分辨率和屏幕dpi
        try {
            mResolutionAdapter = ResolutionAdapter.getInstance();
            mResolutionAdapter.setDesignResolution(this, new Resolution(750, 1334, 1.0f, DisplayMetrics.DENSITY_DEFAULT, 1));
        } catch (Exception e) {
            // A failure is only printed and the sizing below still runs; if getInstance itself
            // threw, mResolutionAdapter stays null and the next call throws.
            e.printStackTrace();
        }
        //适配控件文本大小
        mResolutionAdapter.setTextSize(tv_title_text, 16);
        mResolutionAdapter.setTextSize(tv_left_icon, 16);
        mResolutionAdapter.setTextSize(tv_right_title, 16);
        mResolutionAdapter.setup(iv_title_left_icon, 22, 44, ViewScaleType.AS_HEIGHT_EDGES_SCALE);
        mResolutionAdapter.setup(iv_right_icon, 32, 32, ViewScaleType.AS_TWO_EDGES_SCALE);
        mResolutionAdapter.setup(search_view, 600, 70, ViewScaleType.AS_TWO_EDGES_SCALE);
    }

    //5.0 设置状态栏透明
    public void setStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21表示5.0
            View decorView = getWindow().getDecorView();
            //这些 flag 要结合使用，表示让应用的主体内容占用系统状态栏和导航栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //导航栏颜色也可以正常设置
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Unlike setStatus(), this omits LAYOUT_HIDE_NAVIGATION, so content extends only under the
     * status bar, which takes the given colour instead of transparency. Below API 21 it does
     * nothing.
     */
    public void setStatus(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21表示5.0
            View decorView = getWindow().getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            //导航栏颜色也可以正常设置
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 设置向后切换界面按钮的可见性
     * @param show
     */
    public void showBackwardView(int backwardResId, boolean show) {
        // The null check only matters before setupViews has run; after that the view is always
        // present. The text comes from a string resource id.
        if(tv_left_icon != null) {
            if (show) {
                tv_left_icon.setText(backwardResId);
                tv_left_icon.setVisibility(View.VISIBLE);
            } else {
                tv_left_icon.setVisibility(View.GONE);
            }
        }
    }

    //全屏
    public void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                //设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置使用这个属性，不然 status bar 会一直是深灰色,即使你设置了 setStatusBarColor 也一样
                window.setStatusBarColor(Color.TRANSPARENT);
                //设置导航栏颜色
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                final int transparentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                winParams.flags |= transparentStatus;
                window.setAttributes(winParams);
            }
        }
    }

    /**
     * 设置左边返回布局的可见性
     * @param show
     */
    public void showFinishLayout(boolean show){
        // Does the same as setLeftIconShow: both toggle the whole back area, icon included.
        ll_title_back.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置向前切换界面按钮的可见性
     * @param show
     */
    public void showForwardView(int forwardResId,boolean show) {
        if(tv_right_title != null) {
            if (show) {
                tv_right_title.setVisibility(View.VISIBLE);
                tv_right_title.setText(forwardResId);
            } else {
                tv_right_title.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置左边了ICON
     * @param resId
     */
    public void setLeftIcon(int resId) {
        iv_title_left_icon.setImageResource(resId);
    }


    /**
     * 设置右边了ICON
     * @param resId
     */
    public void setRightIcon(int resId) {
        // Also makes the icon visible, so one call is enough even after setRightIconShow(false).
        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(resId);
    }

    public void setRightIconShow(boolean flag) {
        if(flag){
            iv_right_icon.setVisibility(View.VISIBLE);
        }else
            iv_right_icon.setVisibility(View.GONE);
    }

    public void setLeftIconShow(boolean flag) {
        if(flag){
            ll_title_back.setVisibility(View.VISIBLE);
        }else
            ll_title_back.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏的背景为透明
     */
    public void setTitleBgTransParent(){
        rl_title_bar_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * 设置标题栏的背景颜色
     * @param color
     */
    public void setTitleBgColor(int color){
        rl_title_bar_layout.setBackgroundColor(color);
    }

    /**
     * 设置标题栏的隐藏与否
     * @param flag
     */
    public void showTitleBar(boolean flag){
        if(flag){
            rl_title_bar_layout.setVisibility(View.VISIBLE);
        }else{
            rl_title_bar_layout.setVisibility(View.GONE);
        }
    }
    /**
     * Serves both the back area and the left text, so overriding it changes both.
     */
    public void onBackward(View backwardView) {
        finish();
    }

    public abstract void onForward(View forwardView);

    public void padContentBelowTitleBar() {
        // Sets the top padding to 60dp converted to pixels for this screen and resets the other
        // three sides to 0, replacing any padding set before.
        fl_content_layout.setPadding(0,PxUtils.dp2px(this,60),0,0);
    }

    /**
     * 设置activity的标题
     */
    @Override
    public void setTitle(int titleId) {
        // These overrides write only to the custom title TextView and do not call super, so the
        // activity's own window title is left unchanged.
        tv_title_text.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        tv_title_text.setText(title);
    }

    @Override
    public void setTitleColor(int textColor) {
        tv_title_text.setTextColor(textColor);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes each call replace the earlier content instead of stacking on it.
        fl_content_layout.removeAllViews();
        View.inflate(this, layoutResID, fl_content_layout);
        // Called by hand because content added to the frame directly does not go through the
        // window's own setContentView, which is what normally triggers this callback.
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        fl_content_layout.removeAllViews();
        fl_content_layout.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        fl_content_layout.removeAllViews();
        fl_content_layout.addView(view, params);
        onContentChanged();
    }


    @Override
    public void onClick(View v) {
        // Any other id is ignored, so a subclass that registers this activity as the listener for
        // its own views must override onClick to handle them.
        switch (v.getId()) {
            case R.id.ll_title_back:
                onBackward(v);
                break;
            case R.id.tv_left_icon:
                onBackward(v);
                break;
            case R.id.iv_right_icon:
                onForward(v);
                break;
            case R.id.tv_right_title:
                onForward(v);
                break;
            default:
                break;
        }
    }

}
