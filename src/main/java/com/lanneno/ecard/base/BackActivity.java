/*
 * Base screen whose navigation bar gets a white title, a back icon, a "back" word beside it and an
 * optional right widget, all set up in onLoad. Subclasses supply the title's string resource
 * through setTitle and the right view through addRightView; a null right view is skipped. Both the
 * icon and the word end in onBackClick, which finishes the activity unless a subclass overrides
 * it. onLoad also adds the activity to the application's activity list. Other helpers make the
 * system bars transparent, show a progress dialog and hide the keyboard on touch.
 */
package com.lanneno.ecard.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.utils.KeyBoardUtils;
import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseBackActivity;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

public abstract class BackActivity extends BaseBackActivity {
    public ACProgressFlower acProgressFlower;
    public ACache mAcahe;
    @Override
    public void onLoad(Bundle bundle) {
        super.onLoad(bundle);
        //键盘冲突的问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mAcahe = aCache;
        // addRightView is called once for this check and again for the add, and the view from the
        // second call is the one added.
        if(addRightView()!=null){
            navigationBar.addRightWidget(addRightView());
        }
        navigationBar.setTitle(getResources().getString(setTitle()), Color.WHITE, 18);
        // Adding the activity here lets ExitActivity finish it later, because ExitActivity
        // finishes every activity in this list.
        ECardApplication.getActivityList().add(BackActivity.this);
        resolutionAdapter.setup(backView, 28f, 44f, ViewScaleType.AS_MAX_EDGES_SCALE);
        backView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_finish_default));
        backView.setOnClickListener(null);//去掉点击事件
        // With the click listener cleared, the back icon reacts only through touchListener, which
        // finishes the screen on ACTION_UP.
        backView.setOnTouchListener(touchListener);
        //图标旁的"返回"二字，点击同样返回
        TextView backWord = new TextView(this);
        backWord.setText(R.string.comm_back);
        backWord.setTextColor(Color.WHITE);
        backWord.setPadding(12, 0, 0, 0);
        backWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        navigationBar.addLeftWidget(backWord);
    }

    //返回
    public void onBackClick() {
        finish();
    }

    public abstract int setTitle();

    public abstract View addRightView();

    @Override
    public boolean floatForNavigationBar() {
        return false;
    }

    @Override
    public int backgroundForNavigationBar() {
        return R.drawable.title_bar_bg_shape;
    }

    @Override
    public Rect paddingForNavigationBar() {
        return new Rect(30, 28, 30, 0);
    }

    /**
     * Shows the pressed image on ACTION_DOWN, then restores the default image and calls
     * onBackClick on ACTION_UP. It returns false so the view's own touch handling still runs.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundDrawable(ContextCompat.getDrawable(BackActivity.this, R.mipmap.ic_finish_click));

                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundDrawable(ContextCompat.getDrawable(BackActivity.this, R.mipmap.ic_finish_default));
                    onBackClick();
                    break;
            }
            return false;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch-down that reaches the activity, not one taken by a child view, hides the
        // keyboard; the event is still reported as unhandled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyBoardUtils.hideKeybord(this);
        }
        return false;
    }

    //设置返回按钮的selector
    @Override
    public int selectorForBack() {
        return R.drawable.selector_finish;
    }

    @Override
    public int heightForNavigationBar() {
        //set height for navigation bar
        return 120;
    }

    //5.0 设置状态栏透明
    public void setStatus() {
        // Does nothing below API 21, so the bars keep their default look on older devices.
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

    public void showPregressDialog() {
        // The dialog is built once, on the first call, with fixed "搜索中..." text, and is reused
        // after that. The isShowing check stops a second show on a dialog already visible, and
        // this method never dismisses it.
        if (acProgressFlower == null) acProgressFlower = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("搜索中...")
                .fadeColor(Color.DKGRAY).build();
        if (!acProgressFlower.isShowing()) {
            acProgressFlower.show();
        }
    }

    //全屏
    public void fullScreen(Activity activity) {
        // Acts on the activity passed in, not on this one. From API 21 the content goes under
        // transparent status and navigation bars, on API 19–20 only the translucent status flag is
        // set, and below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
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
                // OR-ing keeps the window's existing flags, and setAttributes is needed because
                // changing the copy alone does not reach the window.
                winParams.flags |= transparentStatus;
                window.setAttributes(winParams);
            }
        }
    }
}
