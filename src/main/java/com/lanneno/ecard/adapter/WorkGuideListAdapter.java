/*
 * Fills rows of the matter list on top of SingleTypeViewAdapter. Each row gets the name and
 * handling body through formatted strings, and four flag labels coloured from the bean's int
 * fields. A tap on the row container hands the whole bean to OnGuideClicked. The flag texts come
 * from the layout; only their colours change per row.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ItemListBean;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

/**
 * 事项列表：事项名称、办理部门，以及收费、物流、网上预约、在线支付四个标识
 */
public class WorkGuideListAdapter extends SingleTypeViewAdapter<ItemListBean.ContentBean> {

    private OnGuideClicked mOnGuideClicked;

    public WorkGuideListAdapter(Context context, List<ItemListBean.ContentBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(int position, View view, final ItemListBean.ContentBean guide) {
        TextView tv_guide_item = (TextView) view.findViewById(R.id.tv_guide_item);
        TextView tv_guide_organization = (TextView) view.findViewById(R.id.tv_guide_organization);

        tv_guide_item.setText(StringUtils.strFormat(context, R.string.workguideactivity_item_name, guide.getName()));
        tv_guide_organization.setText(StringUtils.strFormat(context, R.string.workguideactivity_organization, guide.getEnforcementBody()));

        // Every flag is recoloured on each bind, so a recycled row never keeps a colour from its
        // earlier item.
        setFlag((TextView) view.findViewById(R.id.tv_fee_msg), guide.getIsCharge());
        setFlag((TextView) view.findViewById(R.id.tv_flow_service), guide.getIsSupportLogistics());
        setFlag((TextView) view.findViewById(R.id.tv_net_order), guide.getIsSupportSubscribe());
        setFlag((TextView) view.findViewById(R.id.tv_online_pay), guide.getIsSupportOnlinePay());

        // The listener captures this row's bean, and each bind replaces the previous listener.
        view.findViewById(R.id.rl_guide_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnGuideClicked != null) {
                    mOnGuideClicked.clicked(guide);
                }
            }
        });
    }

    //    1-支持，标识为蓝色，否则为灰色
    private void setFlag(TextView flag, int support) {
        // Only the value 1 picks the highlight colour; 0, 2 or any other value picks the grey one.
        flag.setTextColor(context.getResources().getColor(support == 1 ? R.color.title_bar : R.color.tv_color_nine));
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_work_guide_layout;
    }

    public void setOnGuideClickListener(OnGuideClicked onGuideClicked) {
        // Passing null clears the listener, and taps are then ignored.
        mOnGuideClicked = onGuideClicked;
    }

    public interface OnGuideClicked {
        void clicked(ItemListBean.ContentBean contentBean);
    }
}
