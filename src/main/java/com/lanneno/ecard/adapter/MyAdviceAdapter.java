/*
 * Shows the user's consultations in a single-layout list. Titles and content are formatted through
 * string resources, and the reply section appears only when the state is nonzero. A divider
 * follows every row but the last, and taps go to a listener with the bean and position.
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

public class MyAdviceAdapter extends SingleTypeViewAdapter<MyConsultBean.ContentBean> {
    /**
     * These fields are reassigned on every bind and used only within that call; the click listener
     * captures only the bean and position.
     */
    private TextView  tv_advice_content, tv_advice_callback,tv_advice_title;
    private LinearLayout ll_ask,ll_answer;
    private RelativeLayout rl_advice_item;
    private View lineview;
    private OnAdviceClick mAdviceClick;


    public MyAdviceAdapter(Context context, List<MyConsultBean.ContentBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(final int position, View view, final MyConsultBean.ContentBean contentBean) {
        ll_ask = (LinearLayout) view.findViewById(R.id.ll_ask);
        ll_answer = (LinearLayout) view.findViewById(R.id.ll_answer);
         lineview = view.findViewById(R.id.view);
        tv_advice_content = (TextView) view.findViewById(R.id.tv_advice_content);
        tv_advice_callback = (TextView) view.findViewById(R.id.tv_advice_callback);
        tv_advice_title = (TextView) view.findViewById(R.id.tv_advice_title);
        rl_advice_item = (RelativeLayout) view.findViewById(R.id.rl_advice_item);

        // context and dataList come from the SingleTypeViewAdapter base class.
        tv_advice_title.setText(StringUtils.strFormat(context, R.string.advice_title_s,contentBean.getTitle()));

        tv_advice_content.setText(StringUtils.strFormat(context, R.string.advice_content_s,contentBean.getContent()));

        // Only the last row hides its separator, and it is shown otherwise so recycled rows are
        // reset.
        if (dataList.size()-1==position){
            lineview.setVisibility(View.GONE);
        }else {
            lineview.setVisibility(View.VISIBLE);
        }

        // State 0 hides the reply section; any other state shows it with the reply text.
        if (contentBean.getState()==0){
            ll_answer.setVisibility(View.GONE);
        }else {
            ll_answer.setVisibility(View.VISIBLE);
            tv_advice_callback.setText(StringUtils.strFormat(context, R.string.advice_reply_s,contentBean.getRemarkContent()));
        }



        rl_advice_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdviceClick!=null){
                    // The position passed is the one captured at bind time.
                    mAdviceClick.onItemClick(contentBean,position);
                }
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_my_advice;
    }

    //    item点击回调
    public void setOnAdviceClickLisener(OnAdviceClick onAdviceClick){
        this.mAdviceClick = onAdviceClick;
    }

    public  interface OnAdviceClick{
        public void onItemClick(MyConsultBean.ContentBean contentBean,int position);
    }
}
