/*
 * Lists complaint items in a RecyclerView with the item_my_want_complain layout, one row per
 * ContentBean. Binding fills title and organization, then styles a status label and the complain
 * button by state. Taps go to one OnComplainClick: the button calls clicked, the row layout calls
 * onItemClick, both with the bean and its position at bind time. Nothing is reported until
 * setOnComplainClickLisener supplies a listener.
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
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.utils.StringUtils;

import java.util.List;

public class MyComplainListAdapter extends RecyclerView.Adapter<MyComplainListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference and never replaced after construction, so changes to it need the adapter's
     * notify methods; null is treated as empty by getItemCount.
     */
    private List<OtherComplainListBean.ContentBean> mComplainList;
    private OnComplainClick mComplainClick;


    public MyComplainListAdapter(Context context, List<OtherComplainListBean.ContentBean> complainBeanList) {
        mContext = context;
        mComplainList = complainBeanList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_want_complain, parent, false);
        return new MyViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OtherComplainListBean.ContentBean complainBean = mComplainList.get(position);

        holder.tv_complain_item_name.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_item_name, complainBean.getTitle()));
        holder.tv_complain_organization.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_organization, complainBean.getOrgnName()));
//state 0.未办结 1.已办结
        if (complainBean.getState() == 0) {
            // State 0 gets the first label, the blue bordered button and title_bar text; every
            // other state gets the second label, the unenable shape and tv_color_nine. Both
            // branches set all three so recycled rows do not keep old styling.
            holder.tv_already_banjie.setText("未办结");
            holder.tv_want_complain.setBackgroundResource(R.drawable.btn_blue_border_shape);
            holder.tv_want_complain.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        } else {
            holder.tv_already_banjie.setText("已办结");
            holder.tv_want_complain.setBackgroundResource(R.drawable.btn_unenable_shape);
            holder.tv_want_complain.setTextColor(mContext.getResources().getColor(R.color.tv_color_nine));
        }

        // The listener is attached in both states, so the button still fires for finished items
        // and any state check is left to the callback.
        holder.tv_want_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mComplainClick != null) {
                    // position is the adapter position at bind time; if items are inserted or
                    // removed without a rebind, it can differ from the row's current index.
                    mComplainClick.clicked(complainBean, position);
                }
            }
        });


        holder.rl_complain_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mComplainClick != null) {
                    // Same bean and position as the button callback, so a listener can tell the
                    // two taps apart only by which method runs.
                    mComplainClick.onItemClick(complainBean, position);
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads it.
        return mComplainList == null ? 0 : mComplainList.size();
    }

    public void setOnComplainClickLisener(OnComplainClick onComplainClick) {

        mComplainClick = onComplainClick;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_complain_item_name;
        private TextView tv_complain_organization;
        private TextView tv_want_complain;
        private TextView tv_already_banjie;
        private RelativeLayout rl_complain_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_complain_item_name = itemView.findViewById(R.id.tv_complain_item_name);
            tv_complain_organization = itemView.findViewById(R.id.tv_complain_organization);
            tv_want_complain = itemView.findViewById(R.id.tv_want_complain);
            tv_already_banjie = itemView.findViewById(R.id.tv_already_banjie);
            rl_complain_item=itemView.findViewById(R.id.rl_complain_item);

        }
    }


    /**
     * Both methods must be implemented even if a screen handles only one kind of tap.
     */
    public interface OnComplainClick {
        void clicked(OtherComplainListBean.ContentBean contentBean, int position);
        void onItemClick(OtherComplainListBean.ContentBean contentBean, int position);

    }


}
