/*
 * Binds consultation entries to item_my_consultation rows through SingleTypeViewAdapter, which
 * provides context and dataList and calls bindToView for each row. Each bind formats title and
 * content, hides the divider after the last item, and shows the reply with its remark text only
 * when state is not 0. Row taps send bean and position to the listener set by
 * setOnComplainClickLisener.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MyConsultBean;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class MyComsultationAdapter extends SingleTypeViewAdapter<MyConsultBean.ContentBean> {


    /**
     * Reassigned in every bindToView from the row being bound, so they refer to the current row
     * only during that call.
     */
    private LinearLayout ll_ask;
    private LinearLayout ll_answer;
    private TextView tv_consultation_content;
    private TextView tv_consultation_callback;
    private TextView tv_consultation_title;
    private RelativeLayout rl_consultation_item;
    private OnConsulationClick mOnConsultationClick;
    private View lineview;

    public MyComsultationAdapter(Context context, List<MyConsultBean.ContentBean> dataList) {
        super(context, dataList);

    }


    @Override

    public int layoutForCellView(int position) {
        return R.layout.item_my_consultation;
    }

    @Override
    public void bindToView(final int position, View view, final MyConsultBean.ContentBean contentBean) {
        ll_ask =view.findViewById(R.id.ll_ask);
        ll_answer = view.findViewById(R.id.ll_answer);
        lineview=view.findViewById(R.id.view);
        tv_consultation_content = view.findViewById(R.id.tv_consultation_content);
        tv_consultation_callback = view.findViewById(R.id.tv_consultation_callback);
        tv_consultation_title = view.findViewById(R.id.tv_consultation_title);
        rl_consultation_item = view.findViewById(R.id.rl_consultation_item);


        tv_consultation_title.setText(StringUtils.strFormat(context, R.string.consultative_title_s, contentBean.getTitle()));
        tv_consultation_content.setText(StringUtils.strFormat(context, R.string.consultative_content_s, contentBean.getContent()));
        // Only the final position hides the divider; for a list of three, position 2 hides it.
        // Setting VISIBLE in the other branch undoes a hide left on a reused row.
        if (dataList.size() - 1 == position) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
        // 0 hides the reply block; any other state shows it, and only then is the reply text set.
        if (contentBean.getState()==0){
            ll_answer.setVisibility(View.GONE);
        }else {
            ll_answer.setVisibility(View.VISIBLE);
            tv_consultation_callback.setText(StringUtils.strFormat(context, R.string.consultative_reply_s, contentBean.getRemarkContent()));
        }

        rl_consultation_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnConsultationClick != null) {

                    // Uses the final parameters captured at bind time, so the tapped row's bean
                    // and position are reported.
                    mOnConsultationClick.onItemClick(contentBean,position);
                }

            }
        });

    }


    /**
     * Replaces any earlier listener; with none set, row taps do nothing.
     */
    public void setOnComplainClickLisener(OnConsulationClick onConsultationClick) {

        mOnConsultationClick = onConsultationClick;
    }


    public interface OnConsulationClick {
        void onItemClick(MyConsultBean.ContentBean contentBean,int position);
    }


}
