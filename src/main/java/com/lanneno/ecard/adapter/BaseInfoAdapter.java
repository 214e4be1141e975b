/*
 * Lists title and value pairs from WorkGuideBaseInfoBean in a RecyclerView. The first row also
 * shows a header carrying the title given to the constructor. The list reference is kept as given
 * and the adapter has no setter, so it shows whatever that list holds when rows are bound.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.WorkGuideBaseInfoBean;

import java.util.List;

public class BaseInfoAdapter extends RecyclerView.Adapter<BaseInfoAdapter.MyViewHolder> {
    private Context mContext;
    private List<WorkGuideBaseInfoBean.ItemDetailBean> mBaseInfoList;
    private String mTitle;

    public BaseInfoAdapter(Context context, List<WorkGuideBaseInfoBean.ItemDetailBean> beanList, String title) {
        this.mContext = context;
        this.mBaseInfoList = beanList;
        this.mTitle = title;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so this call ignores the item layout's root layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_base_info, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WorkGuideBaseInfoBean.ItemDetailBean itemDetailBean = mBaseInfoList.get(position);
        holder.tv_base_info_title.setText(itemDetailBean.getTitle());
        holder.tv_base_info_value.setText(itemDetailBean.getValue());
        // The header must be hidden explicitly on other rows, because a recycled first-row view
        // would otherwise carry its visible header to any position.
        if (position == 0) {
            holder.ll_header.setVisibility(View.VISIBLE);
            holder.tv_header_title.setText(mTitle);
        } else {
            holder.ll_header.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mBaseInfoList == null ? 0 : mBaseInfoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_base_info_title, tv_base_info_value, tv_header_title;
        private LinearLayout ll_header;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_header = (LinearLayout) itemView.findViewById(R.id.ll_header);
            tv_base_info_value = (TextView) itemView.findViewById(R.id.tv_base_info_value);
            tv_base_info_title = (TextView) itemView.findViewById(R.id.tv_base_info_title);
            tv_header_title = (TextView) itemView.findViewById(R.id.tv_header_title);
        }
    }

}
