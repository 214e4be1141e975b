/*
 * Hosts the consultation tab: a ViewPager fed by FragAdapter over a list holding one
 * ConsultationAskFragment, with a RadioGroup title bar. Swiping checks the radio button at the
 * same child index as the new page. Tapping a radio button moves the pager to the page mapped to
 * that button.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.fragment_consultation)
public class ConsultationFragment extends BaseFragment {

    @BindView(id = R.id.rg_title_switch)
    private RadioGroup rg_title_switch ;


    @BindView(id = R.id.rb_consultation)
    private RadioButton rb_consultation;

    @BindView(id = R.id.rb_question)
    private RadioButton rb_question;

    @BindView(id = R.id.vp_content)
    private ViewPager vp_content;

    private List<Fragment> mFragmentList;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        System.out.println("onCreateView---->ConsultationFragment");
        initViewPager();
    }

    private void initViewPager() {

        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        mFragmentList.add(new ConsultationAskFragment());
        // getChildFragmentManager ties the pager's pages to this fragment's lifecycle rather than
        // to the activity's.
        FragAdapter fragAdapter = new FragAdapter(getChildFragmentManager(), mFragmentList);
        vp_content.setAdapter(fragAdapter);

        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // This relies on the RadioGroup's children being RadioButtons in page order; any other
            // child type at that index would throw ClassCastException on the cast.
            @Override
            public void onPageSelected(int position) {

                ((RadioButton)rg_title_switch.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager starts on page 0, the consultation list.
        vp_content.setCurrentItem(0);
    }

    @BindClick({R.id.rb_question, R.id.rb_consultation})
    public void  clicked(View view){
        switch (view.getId()){
            case R.id.rb_question:
                vp_content.setCurrentItem(0);
                break;
            case R.id.rb_consultation:
                vp_content.setCurrentItem(1);
                break;
        }
    }
}
