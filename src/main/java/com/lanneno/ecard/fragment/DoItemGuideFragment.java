/*
 * Fills a guide page from data held by its host activity rather than fetching anything. For each
 * entry of the activity's work-info map, it inflates one title/value row into ll_guide_info. It
 * then sets the heading from the activity's item name. The activity must therefore have that data
 * ready by the time onLoad runs.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.ui.activity.office.WorkGuideDetailActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.Map;

@BindContentView(R.layout.fragment_do_item_guide)
public class DoItemGuideFragment extends BaseFragment {

    @BindView(id = R.id.ll_guide_info)
    private LinearLayout ll_guide_info;

    @BindView(id = R.id.tv_item_title,wordSize = 16f)
    private TextView tv_item_title;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        initData();
    }


    private void initData() {
        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        WorkGuideDetailActivity activity = (WorkGuideDetailActivity) getActivity();
        Map<String, String> workInfoMap = activity.getWorkInfo(1);
        View view = null;
        for (String key : workInfoMap.keySet()) {
             view = View.inflate(getActivity(), R.layout.item_work_guide_base_layout, null);
            TextView tv_base_info_title =  view.findViewById(R.id.tv_base_info_title);
            TextView tv_base_info_value =  view.findViewById(R.id.tv_base_info_value);
            tv_base_info_title.setText(key);
            // A null value here, and a null item name below, are shown as empty text.
            tv_base_info_value.setText(workInfoMap.get(key) ==null? "" :workInfoMap.get(key));
            ll_guide_info.addView(view);
        }
        tv_item_title.setText(activity.getItemName() ==null ?"" : activity.getItemName());
    }
}
