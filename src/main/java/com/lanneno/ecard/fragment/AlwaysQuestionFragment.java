/*
 * Shows the question list of the work guide held by the hosting WorkGuideDetailActivity. onLoad
 * first adds a header row showing the activity's item name, then binds the activity's question
 * list to the ListView through WorGuideQuestionAdapter. Both steps cast getActivity() to
 * WorkGuideDetailActivity, so the fragment only works when attached to that activity.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.WorGuideQuestionAdapter;
import com.lanneno.ecard.http.mvp.model.ItemDetailBean;
import com.lanneno.ecard.ui.activity.office.WorkGuideDetailActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

@BindContentView(R.layout.fragment_always_question)
public class AlwaysQuestionFragment extends BaseFragment {

    @BindView(id = R.id.lv_question_list)
    private ListView lv_question_list;

    private List<ItemDetailBean.QuestionsBean> mQuestionList;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // The header goes in before initData sets the adapter, because older ListView versions
        // reject addHeaderView once an adapter is set.
        initHeaderView();
        initData();

    }

    private void initData() {
        WorkGuideDetailActivity activity = (WorkGuideDetailActivity) getActivity();
        // The adapter receives the list exactly as the work guide returns it, so a null list
        // reaches it unchanged.
        mQuestionList = activity.getWorkGuide().getQuestions();
        lv_question_list.setAdapter(new WorGuideQuestionAdapter(getActivity(),mQuestionList));
    }

    private void initHeaderView() {
        WorkGuideDetailActivity activity = (WorkGuideDetailActivity) getActivity();
        View headerView = View.inflate(getActivity(), R.layout.item_work_guide_detail_header_title, null);
        TextView tv_title = headerView.findViewById(R.id.tv_title);
        tv_title.setText(activity.getItemName() ==null ?"" :activity.getItemName());
        lv_question_list.addHeaderView(headerView);

    }
}
