/*
 * Fills one row per common question of a work guide, putting the question and its answer into two
 * text views.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ItemDetailBean;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

/**
 * 办事指南的常见问题：问题和解答
 */
public class WorGuideQuestionAdapter extends SingleTypeViewAdapter<ItemDetailBean.QuestionsBean> {

    public WorGuideQuestionAdapter(Context context, List<ItemDetailBean.QuestionsBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(int position, View view, ItemDetailBean.QuestionsBean question) {
        TextView tv_question = (TextView) view.findViewById(R.id.tv_question);
        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        // Question and answer each go through StringUtils.strFormat with their own string
        // resource, so the wording around them comes from those resources and not from this code.
        tv_question.setText(StringUtils.strFormat(context, R.string.workguidedetailactivity_question, question.getQuestion()));
        tv_answer.setText(StringUtils.strFormat(context, R.string.workguidedetailactivity_answer, question.getAnswer()));
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_work_guide_question_layout;
    }
}
