/*
 * Shows collected items in a RecyclerView, one row per ContentBean, using the item_my_collect
 * layout. The list comes in through the constructor or setDataList, which swaps the reference and
 * redraws every row. Binding fills the name and enforcement-body text and colors four service tags
 * by their flags. A tap on a row passes that row's bean to the listener set through
 * setOnGuideClickListener, if one is set.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.CollecttionBean;
import com.lanneno.ecard.utils.StringUtils;

import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.MyViewHolder> {


    private Context mContext;
    /**
     * Held by reference, not copied, so changes made to it elsewhere appear only after a notify
     * call such as the one in setDataList; null is allowed and getItemCount treats it as empty.
     */
    private List<CollecttionBean.ContentBean> mGuideList;
    /**
     * Stays null until setOnGuideClickListener is called, and row taps are ignored while it is
     * null.
     */
    private OnCollectClicked mOnCollectClicked;


    public MyCollectionAdapter(Context context, List<CollecttionBean.ContentBean> beanList) {

        mContext = context;
        mGuideList = beanList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_collect, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Replaces the whole list and redraws every row, so no per-item animations run; passing null
     * empties the list.
     */
    public void setDataList(List<CollecttionBean.ContentBean> dataList) {

        mGuideList = dataList;
        notifyDataSetChanged();

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Captured as final so the click listener below reports the bean this row was bound with.
        final CollecttionBean.ContentBean collect = mGuideList.get(position);

        holder.tv_collect_item.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_item_name, collect.getName()));

        holder.tv_collect_organization.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_organization, collect.getEnforcementBody()));

        // Each of the four flags is tested against exactly 1: 1 gives the title_bar color, and 0
        // or any other value gives tv_color_nine. Both branches set a color because holders are
        // recycled, and a row that skipped the else would keep the previous row's color.
        if (collect.getIsCharge() == 1) {
            holder.tv_fee_msg.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        } else {
            holder.tv_fee_msg.setTextColor(mContext.getResources().getColor(R.color.tv_color_nine));
        }

        if (collect.getIsSupportLogistics() == 1) {
            holder.tv_flow_service.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        } else {
            holder.tv_flow_service.setTextColor(mContext.getResources().getColor(R.color.tv_color_nine));
        }

        if (collect.getIsSupportSubscribe() == 1) {
            holder.tv_net_order.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        } else {
            holder.tv_net_order.setTextColor(mContext.getResources().getColor(R.color.tv_color_nine));
        }


        if (collect.getIsSupportOnlinePay() == 1) {
            holder.tv_online_pay.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        } else {
            holder.tv_online_pay.setTextColor(mContext.getResources().getColor(R.color.tv_color_nine));
        }

        // A new listener replaces the old one on each bind, so a recycled row never reports the
        // bean it showed before.
        holder.rl_collect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnCollectClicked != null) {
                    mOnCollectClicked.clicked(collect);

                }

            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and never reads the
        // list.
        return mGuideList == null ? 0 : mGuideList.size();
    }


    /**
     * Looks the row's views up once, when the holder is created, so binding does not search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_collect_item;
        private TextView tv_collect_item;
        private TextView tv_collect_organization;
        private TextView tv_net_order;
        private TextView tv_flow_service;
        private TextView tv_fee_msg;
        private TextView tv_online_pay;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl_collect_item = itemView.findViewById(R.id.rl_collect_item);
            tv_collect_item = itemView.findViewById(R.id.tv_collect_item);
            tv_collect_organization = itemView.findViewById(R.id.tv_collect_organization);
            tv_flow_service = itemView.findViewById(R.id.tv_flow_service);
            tv_fee_msg = itemView.findViewById(R.id.tv_fee_msg);
            tv_net_order = itemView.findViewById(R.id.tv_net_order);
            tv_online_pay = itemView.findViewById(R.id.tv_online_pay);


        }
    }


    public void setOnGuideClickListener(OnCollectClicked onCollectClicked) {

        mOnCollectClicked = onCollectClicked;
    }


    public interface OnCollectClicked {
        void clicked(CollecttionBean.ContentBean contentBean);
    }
}
