/*
 * Binds complaint entries to item_my_complain rows through SingleTypeViewAdapter, which provides
 * context and dataList and calls layoutForCellView and bindToView. Each bind formats title and
 * content, hides the divider on the last row, and shows the reply block only for answered entries.
 * Row taps are sent with bean and position to the listener set through setOnComplainClickLisener.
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

public class MyComplainAdapter extends SingleTypeViewAdapter<MyConsultBean.ContentBean> {

    /**
     * These fields are overwritten on every bindToView call, so they hold the views of whichever
     * row was bound last; bindToView reads them only within the same call.
     */
    private LinearLayout ll_ask;
    private LinearLayout ll_answer;
    private TextView tv_complain_content;
    private TextView tv_complain_callback;
    private TextView tv_complain_title;
    private RelativeLayout rl_complain_item;
    private View lineview;
    private OnComplainClick mComplainClick;


    public MyComplainAdapter(Context context, List<MyConsultBean.ContentBean> dataList) {
        super(context, dataList);

    }


    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_my_complain;
    }

    @Override
    public void bindToView(final int position, View view, final MyConsultBean.ContentBean contentBean) {

        ll_ask = view.findViewById(R.id.ll_ask);
        ll_answer = view.findViewById(R.id.ll_answer);
        lineview = view.findViewById(R.id.view);
        tv_complain_content = view.findViewById(R.id.tv_complain_content);
        tv_complain_callback = view.findViewById(R.id.tv_complain_callback);
        tv_complain_title = view.findViewById(R.id.tv_complain_title);
        rl_complain_item = view.findViewById(R.id.rl_complain_item);

        tv_complain_title.setText(StringUtils.strFormat(context, R.string.complaint_title_s, contentBean.getTitle()));
        tv_complain_content.setText(StringUtils.strFormat(context, R.string.complaint_content_s, contentBean.getContent()));

        // Only the last row hides its divider: with five items, position 4 hides it and positions
        // 0 to 3 show it. The else branch restores visibility on reused rows.
        if (dataList.size() - 1 == position) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }
//        0待回复
//        1已回复
        if (contentBean.getState() == 0) {
            // State 0 hides the reply block; any other state shows it and fills it with the
            // formatted remark text.
            ll_answer.setVisibility(View.GONE);

        } else {
            ll_answer.setVisibility(View.VISIBLE);
            tv_complain_callback.setText(StringUtils.strFormat(context, R.string.complaint_reply_s, contentBean.getRemarkContent()));
        }


        rl_complain_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mComplainClick != null) {
                    // contentBean and position are final captures of this bind, not the shared
                    // fields, so the callback receives the row that was tapped.
                    mComplainClick.onItemClick(contentBean, position);
                }

            }
        });


    }

    public void setOnComplainClickLisener(OnComplainClick onComplainClick) {

        // Replaces any earlier listener; with none set, row taps do nothing.
        mComplainClick = onComplainClick;
    }


    public interface OnComplainClick {
        void onItemClick(MyConsultBean.ContentBean contentBean, int position);
    }
}
