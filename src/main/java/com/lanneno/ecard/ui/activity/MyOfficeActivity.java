/*
 * Shows the user's to-do items on two swipeable pages, unfinished first and finished second, kept
 * in step with a radio-button title bar. onLoad sets the full-screen layout flag and then fills
 * the pager. A swipe checks the radio button whose index equals the new page position. A tap on a
 * radio button moves the pager to position 0 or 1 through clicked, and the close area finishes the
 * activity. The fragment list, the radio group's children and the switch cases must keep the same
 * order.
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
import com.lanneno.ecard.fragment.MyofficeFinishedFragment;
import com.lanneno.ecard.fragment.MyofficeUnfinishedFragment;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的待办页面
 * 
 */
@BindContentView(R.layout.activity_my_office)
public class MyOfficeActivity extends BaseActivity {

	@BindView(id = R.id.vp_content)
	private ViewPager vp_content;

	/**
	 * The group's children are looked up by page position, so the first two must be RadioButtons
	 * ordered unfinished then finished.
	 */
	@BindView(id = R.id.rg_title_switch)
	private RadioGroup rg_title_switch;

	/** 待完成换面 */
	@BindView(id = R.id.rb_unfinished)
	private RadioButton rb_unfinished;

	/** 完成页面 */
	@BindView(id = R.id.rb_finished)
	private RadioButton rb_finished;

	/** 完成按钮 */
	@BindView(id = R.id.ll_finish, w = 60, h = 60)
	private LinearLayout ll_finish;

	private List<Fragment> mFragmentList;

	@Override
	public void onLoad(Bundle savedInstanceState) {
		// 设置全屏
		super.setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// 填充ViewPager
		initViewPager();
	}

	private void initViewPager() {
		mFragmentList = new ArrayList<>();
		mFragmentList.clear();
		// Position 0 holds the unfinished fragment and position 1 the finished one, matching the
		// indexes in clicked.
		mFragmentList.add(new MyofficeUnfinishedFragment());
		mFragmentList.add(new MyofficeFinishedFragment());
		FragAdapter mFragmentAdapter = new FragAdapter(
				getSupportFragmentManager(), mFragmentList);
		// 第一步设置管理器
		vp_content.setAdapter(mFragmentAdapter);
		// 第二部设置监听器
		vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Every selected page position is used directly as a child index. A child that is
				// not a RadioButton throws ClassCastException, and a missing child throws
				// NullPointerException.
				RadioButton radioButton = (RadioButton) rg_title_switch
						.getChildAt(position);
				radioButton.setChecked(true);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The pager starts on the unfinished page.
		vp_content.setCurrentItem(0);
	}

	/**
	 * 监听事件
	 * 
	 * @param view
	 */
	@BindClick({ R.id.rb_finished, R.id.rb_unfinished, R.id.ll_finish })
	public void clicked(View view) {
		switch (view.getId()) {

		// The close area ends the activity, and the two radio buttons jump to the page at their
		// own index.
		case R.id.ll_finish:
			finish();
			break;
		case R.id.rb_unfinished:
			vp_content.setCurrentItem(0);
			break;
		case R.id.rb_finished:
			vp_content.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

}
