/*
 * Fills rows of the public complaint list. SingleTypeViewAdapter supplies context and dataList.
 * This class supplies the row layout through layoutForCellView and binds each row in bindToView. A
 * tap on the row container goes to the listener set with setOnComplainClickLisener, together with
 * that row's bean and position.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.fk.uikitlib.base.other.ViewUtils;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

/**
 * 公开的投诉列表
 */
public class OtherComplainListAdapter extends SingleTypeViewAdapter<OtherComplainListBean.ContentBean> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnComplainClick mComplainClick;

    public OtherComplainListAdapter(Context context, List<OtherComplainListBean.ContentBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(final int position, View view, final OtherComplainListBean.ContentBean contentBean) {
        TextView tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
        TextView tv_do_organization = (TextView) view.findViewById(R.id.tv_do_organization);
        TextView tv_idea_content = (TextView) view.findViewById(R.id.tv_idea_content);
        RelativeLayout rl_idea_item = (RelativeLayout) view.findViewById(R.id.rl_idea_item);
        View view_line = view.findViewById(R.id.view_line);

        tv_item_name.setText(StringUtils.strFormat(context, R.string.complaint_title_s, contentBean.getTitle()));
        tv_do_organization.setText(StringUtils.strFormat(context, R.string.complaint_content_s, contentBean.getContent()));

        // 已办结的显示答复
        if (contentBean.getState() == 0) {
            tv_idea_content.setVisibility(View.GONE);
        } else {
            tv_idea_content.setVisibility(View.VISIBLE);
            tv_idea_content.setText(StringUtils.strFormat(context, R.string.complaint_reply_s, contentBean.getRemarkContent()));
        }

        // Only the last row hides its divider: with 3 items, positions 0 and 1 show it and
        // position 2 hides it.
        view_line.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);

        // Margins are applied again on every bind, so recycled rows get the same spacing as new
        // ones.
        ViewUtils.setViewMargin(tv_item_name, 0, 0, 0, 26);
        ViewUtils.setViewMargin(tv_do_organization, 0, 0, 0, 10);

        // Each bind replaces the row's listener with one that captures this row's bean and
        // position.
        rl_idea_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mComplainClick != null) {
                    mComplainClick.onOtherItemClick(contentBean, position);
                }
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_my_want_idea;
    }

    public void setOnComplainClickLisener(OnComplainClick onComplainClick) {
        this.mComplainClick = onComplainClick;
    }

    public interface OnComplainClick {
        void onOtherItemClick(OtherComplainListBean.ContentBean bean, int position);
    }
}
