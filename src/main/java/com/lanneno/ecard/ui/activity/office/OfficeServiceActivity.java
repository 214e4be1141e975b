/*
 * Shows four service pages in a ViewPager tied to a TabLayout whose tabs use custom title views.
 * onCreate builds the fragment list, adds one tab per entry of the title string array, then wires
 * the adapter and two-way tab/page listeners. It finally jumps to the page given by the intent
 * extra. Tab titles are resized on selection changes: 16sp when selected, 15sp otherwise.
 */
package com.lanneno.ecard.ui.activity.office;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.fragment.BusinessServiceFragment;
import com.lanneno.ecard.fragment.DepartmentServiceFragment;
import com.lanneno.ecard.fragment.PersonServiceFragment;
import com.lanneno.ecard.fragment.XZServiceFragment;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上办事窗口
 */
@BindContentView(R.layout.activity_office_service)
public class OfficeServiceActivity extends BackActivity {

    @BindView(id = R.id.tb_office_service)
    private TabLayout tb_office_service;
    @BindView(id = R.id.vp_service_content)
    private ViewPager vp_service_content;
    /**
     * Four pages in fixed order (PersonServiceFragment, BusinessServiceFragment,
     * DepartmentServiceFragment, XZServiceFragment); each index matches a tab position and the
     * position extra.
     */
    private List<Fragment> mFragmentList;
    private FragAdapter mFragAdapter;

    private int mPos = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        // The fragment list must exist before initViewPager builds the adapter, and the adapter
        // must be set before initPosition moves to a page.
        initFragment();
        initTabView();
        initViewPager();
        initPosition();
    }

    private void initPosition() {
        // A missing extra yields 0, the first page; for example, a value of 2 opens
        // DepartmentServiceFragment.
        mPos = getIntent().getIntExtra(TagEnumUtils.POSITION_ITEM.getStatenum(), 0);
        if (mPos != -1) {
            vp_service_content.setCurrentItem(mPos);
        }
    }

    private void initFragment() {
        mFragmentList = new ArrayList();
        mFragmentList.clear();
        mFragmentList.add(new PersonServiceFragment());
        mFragmentList.add(new BusinessServiceFragment());
        mFragmentList.add(new DepartmentServiceFragment());
        mFragmentList.add(new XZServiceFragment());
    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // With four pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a fragment.
        vp_service_content.setOffscreenPageLimit(3);
        mFragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_service_content.setAdapter(mFragAdapter);
        //设置ViewPager和Tablayout形成关联
        vp_service_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_office_service));
        //绑定事件
        tb_office_service.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_service_content) {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The super calls keep the ViewPager switching when a tab is tapped; the overrides
                // only resize the title, 15sp when left and 16sp when selected or tapped again.
                super.onTabUnselected(tab);
                suitTextSize(tab, 15);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
                suitTextSize(tab, 16);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                suitTextSize(tab, 16);
            }

        });

    }


    public void suitTextSize(TabLayout.Tab tab, int textSize) {
        switch (tab.getPosition()) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Relies on the custom view inflated in initTabView; positions outside 0–3 are
                // left unchanged.
                TextView tv_tab_title = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                break;
        }
    }


    public void initTabView() {
        String[] tabTitle = getResources().getStringArray(R.array.officeserviceactivity_tag);

        for (int i = 0; i < tabTitle.length; i++) {
            // Each tab gets its own inflated layout, so suitTextSize finds that tab's own title
            // view.
            View view = View.inflate(this, R.layout.office_service_tab_content, null);
            TextView tv_tab_title = (TextView) view.findViewById(R.id.tv_tab_title);
            tv_tab_title.setText(tabTitle[i]);
            tb_office_service.addTab(tb_office_service.newTab().setCustomView(view));
        }
    }


    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mainfragment_office_service;
    }
}
