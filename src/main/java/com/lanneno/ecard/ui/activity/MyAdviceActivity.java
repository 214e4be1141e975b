/*
 * Shows two pages of advice in a ViewPager, unfinished first and finished second, with a
 * RadioGroup serving as the tab bar. Clicking a radio button moves the pager to its page, and
 * swiping the pager checks the radio button at the same index. ll_finish closes the screen.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.fragment.MyAdviceFinishedFragment;
import com.lanneno.ecard.fragment.MyAdviceUnfinishedFragment;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.activity_my_advice)
public class MyAdviceActivity extends BaseActivity {

    @BindView(id = R.id.ll_finish, w = 60, h = 60)
    private LinearLayout ll_finish;

    @BindView(id = R.id.rg_title_switch)
    private RadioGroup rg_title_switch;

    @BindView(id = R.id.rb_unfinished)
    private RadioButton rb_unfinished;

    @BindView(id = R.id.rb_finished)
    private RadioButton rb_finished;

    @BindView(id = R.id.vp_content)
    private ViewPager vp_content;

    private List<Fragment> mFragmentList;


    /**
     * Entry point called by BaseActivity once the content view is bound; the layout may extend
     * past system bar limits before the pager is set up.
     */
    @Override
    public void onLoad(Bundle savedInstance) {
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initViewPager();
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        // Index 0 is the unfinished page and index 1 the finished page; clicked and onPageSelected
        // rely on this order.
        mFragmentList.add(new MyAdviceUnfinishedFragment());
        mFragmentList.add(new MyAdviceFinishedFragment());


        FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);

        vp_content.setAdapter(fragAdapter);
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Works because the RadioGroup's children are exactly the radio buttons in page order;
            // a non-RadioButton child at that index would fail the cast.
            @Override
            public void onPageSelected(int position) {
                //设置自己当前的activity下的page选中状态（固定属性）
                //getChildAt是获取所有的选项，position是下标，setChecked表示选中该选项
                ((RadioButton) rg_title_switch.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the unfinished page.
        vp_content.setCurrentItem(0);
    }

    /**
     * A radio click moves the pager, whose onPageSelected then checks that same button again, so
     * both stay in step without a loop.
     */
    @BindClick({R.id.ll_finish, R.id.rb_finished, R.id.rb_unfinished})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.ll_finish://返回
                finish();
                break;
            case R.id.rb_unfinished://未完成切换
                vp_content.setCurrentItem(0);
                break;
            case R.id.rb_finished://已完成切换
                vp_content.setCurrentItem(1);
                break;
        }
    }
}
