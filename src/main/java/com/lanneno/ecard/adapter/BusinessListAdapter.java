/*
 * Shows business entries with labelled name and unified social credit code, and passes row taps to
 * a listener registered through setOnItemClickListener. If no listener has been set, taps do
 * nothing.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.BusinessListBean;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class BusinessListAdapter extends SingleTypeViewAdapter<BusinessListBean> {
    /**
     * Null until setOnItemClickListener is called; one listener is shared by all rows, and a later
     * call replaces it.
     */
    private OnItemsClick mOnItemClick;

    public BusinessListAdapter(Context context, List<BusinessListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(final int position, View view, final BusinessListBean businessListBean) {
        LinearLayout ll_business_item = (LinearLayout) view.findViewById(R.id.ll_business_item);
        TextView tv_business_name = (TextView) view.findViewById(R.id.tv_business_name);
        TextView tv_social_code = (TextView) view.findViewById(R.id.tv_social_code);
        // String concatenation turns a null name or code into the text "null" after the label.
        tv_business_name.setText("企业名称:"+businessListBean.getQyName());
        tv_social_code.setText("统一社会信用代码:"+businessListBean.getXyNum());
        ll_business_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not at bind time, so a listener set
                // after rows were bound still receives their taps.
                if (mOnItemClick != null) {
                    // Reports the position and bean captured when this row was last bound.
                    mOnItemClick.onItemClicked(position, businessListBean);
                }
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.bind_business_list_layout;
    }

    public void setOnItemClickListener(OnItemsClick onItemsClick) {
        this.mOnItemClick = onItemsClick;
    }

    /**
     * Callback for a tapped row, given its adapter position and the business bean.
     */
    public static interface OnItemsClick {
        void onItemClicked(int position, BusinessListBean businessListBean);
    }
}
