package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ItemDetailBean;
import com.lanneno.ecard.ui.activity.office.WorkGuideDetailActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.DensityUtils;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

@BindContentView(R.layout.fragment_work_guide_condition)
public class WorkGuideConditionFragment extends BaseFragment {
    @BindView(id = R.id.ll_condition_list)
    private LinearLayout ll_condition_list;

    @BindView(id = R.id.tv_item_title, wordSize = 16)
    private TextView tv_item_title;

    private List<ItemDetailBean.ConditionsBean> mConditions;

    @Override
    public void onLoad(Bundle arguments) {
        initData();
    }

    private void initData() {
        WorkGuideDetailActivity act = (WorkGuideDetailActivity) getActivity();
        mConditions = act.getWorkGuide().getConditions();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; mConditions != null && i < mConditions.size(); i++) {
            ItemDetailBean.ConditionsBean conditionsBean = mConditions.get(i);
            TextView textView = new TextView(getActivity());
            textView.setGravity(android.view.Gravity.LEFT);
            textView.setPadding(DensityUtils.dp2px(getActivity(), 15), 0, 0, 0);
            textView.setTextColor(getResources().getColor(R.color.tv_color_three));
            textView.setLineSpacing(14, 1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setText("" + conditionsBean.getContent());
            ll_condition_list.addView(textView, params);
        }
        // 无办理条件设置
        if (mConditions == null || mConditions.isEmpty()) {
            TextView textView = new TextView(getActivity());
            textView.setGravity(android.view.Gravity.LEFT);
            textView.setPadding(DensityUtils.dp2px(getActivity(), 15), 0, 0, 0);
            textView.setTextColor(getResources().getColor(R.color.tv_color_three));
            textView.setLineSpacing(14, 1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setText("无");
            ll_condition_list.addView(textView, params);
        }
        tv_item_title.setText(act.getItemName() == null ? "" : act.getItemName());
    }
}
