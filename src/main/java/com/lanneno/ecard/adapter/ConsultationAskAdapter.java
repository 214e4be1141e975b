/*
 * Binds consultation question-and-answer items into rows of item_consultation_layout, showing each
 * item's title, content and remark text. Tapping a row opens ComplainDetailActivity with that
 * row's item passed in a Bundle under the TagEnumUtils.CONSULATATION key.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.ui.activity.ComplainDetailActivity;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.other.ViewUtils;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class ConsultationAskAdapter extends SingleTypeViewAdapter<OtherComplainListBean.ContentBean>{

    /**
     * These view fields are overwritten on every bind, so they only ever point at the most
     * recently bound row and are not safe to use outside bindToView.
     */
    private TextView tv_question_title;
    private TextView tv_asks;
    private TextView tv_answer;
    private RelativeLayout rl_consultation_item;
    private RelativeLayout rl_asks;

    public ConsultationAskAdapter(Context context, List<OtherComplainListBean.ContentBean> dataList) {
        super(context, dataList);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void toFunctionPage(Class clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null){
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void bindToView(int position, View view, OtherComplainListBean.ContentBean contentBean) {

        tv_question_title = (TextView) view.findViewById(R.id.tv_question_title);
        rl_consultation_item = (RelativeLayout) view.findViewById(R.id.rl_consultation_item);
        rl_asks = (RelativeLayout) view.findViewById(R.id.rl_asks);
        tv_asks = (TextView) view.findViewById(R.id.tv_asks);
        tv_answer = (TextView) view.findViewById(R.id.tv_answer);

        tv_asks.setText(contentBean.getContent());
        tv_answer.setText(contentBean.getRemarkContent());
        tv_question_title.setText(contentBean.getTitle());

        // Margins are set again on every bind, so recycled views always end up with the same
        // spacing.
        ViewUtils.setViewMargin(tv_question_title, 0, 0, 0, 20);
        ViewUtils.setViewMargin(rl_asks, 0, 0, 0, 18);

        // The listener is replaced on each bind, so a recycled row opens the item it currently
        // shows.
        rl_consultation_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // putSerializable requires ContentBean to be Serializable; the detail screen must
                // read it back with the same key.
                bundle.putSerializable(TagEnumUtils.CONSULATATION.getStatenum(), contentBean);
                toFunctionPage(ComplainDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_consultation_layout;
    }
}
