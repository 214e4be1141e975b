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

@BindContentView(R.layout.fragment_work_guide_base_info)
public class WorkGuideBaseInfoFragment extends BaseFragment {

    @BindView(id = R.id.ll_base_info)
    private LinearLayout ll_base_info;

    @BindView(id = R.id.tv_item_title, wordSize = 16)
    private TextView tv_item_title;

    @Override
    public void onLoad(Bundle arguments) {
        initData();

    }

    private void initData() {
        WorkGuideDetailActivity act = (WorkGuideDetailActivity) getActivity();
        Map<String, String> workInfo = act.getWorkInfo(0);
        if (workInfo != null) {
            for (String str : workInfo.keySet()) {
                View view = View.inflate(getActivity(), R.layout.item_work_guide_base_layout, null);
                TextView tv_base_info_title = view.findViewById(R.id.tv_base_info_title);
                TextView tv_base_info_value = view.findViewById(R.id.tv_base_info_value);
                final View vLine = view.findViewById(R.id.view_line);
                tv_base_info_title.setText(str);
                tv_base_info_value.setText(workInfo.get(str));
                ll_base_info.addView(view);
            }
            tv_item_title.setText(act.getItemName() == null ? "" : act.getItemName());
        }
    }

}
