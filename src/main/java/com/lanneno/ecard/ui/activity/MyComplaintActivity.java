/*
 * Shows the user's complaints on two pages, unfinished and finished, switched either by swiping or
 * by the radio buttons above them. The pager and the group stay in step by index, so the buttons
 * must be the group's only children and in page order.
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
import com.lanneno.ecard.fragment.MyComplaintFinishedFragment;
import com.lanneno.ecard.fragment.MyComplaintUnfinishedFragment;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投诉：未完成 / 已完成
 */
@BindContentView(R.layout.activity_my_complaint)
public class MyComplaintActivity extends BaseActivity {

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

    @Override
    public void onLoad(Bundle savedInstance) {
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initViewPager();
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        // Index 0 is unfinished and index 1 is finished; clicked depends on this order.
        mFragmentList.add(new MyComplaintUnfinishedFragment());
        mFragmentList.add(new MyComplaintFinishedFragment());

        FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_content.setAdapter(fragAdapter);
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The page index is also used as the child index in the group, so a child at that
            // index that is not a RadioButton would make the cast fail.
            @Override
            public void onPageSelected(int position) {
                // 滑动时选中对应的标签
                ((RadioButton) rg_title_switch.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the unfinished page.
        vp_content.setCurrentItem(0);
    }

    @BindClick({R.id.ll_finish, R.id.rb_finished, R.id.rb_unfinished})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.ll_finish://返回
                finish();
                break;
            case R.id.rb_unfinished://未完成切换
                // A clicked radio button checks itself, so only the pager has to move.
                vp_content.setCurrentItem(0);
                break;
            case R.id.rb_finished://已完成切换
                vp_content.setCurrentItem(1);
                break;
        }
    }
}
