/*
 * Shows each child service of a convenience-service category as a cell with its name and an icon.
 * Universal Image Loader loads the icon asynchronously, using display options built from the
 * ic_mail resource. The list passed to the constructor is kept by reference. A null list is
 * reported as zero items.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ConveniceServiceBean;

import java.util.List;

public class ConveniceServiceAdapter extends RecyclerView.Adapter<ConveniceServiceAdapter.ServiceHolder>{

    private Context mContext;
    private List<ConveniceServiceBean.ChildsBean> mServiceList;

    public ConveniceServiceAdapter(Context context, List<ConveniceServiceBean.ChildsBean> serviceBeanList) {
        mContext = context;
        mServiceList = serviceBeanList;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root, so the cell's root layout params are not resolved against
        // the parent RecyclerView.
        View view = View.inflate(mContext, R.layout.item_convenice_service_layout, null);
        return new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {

        // childsBean is final so the anonymous click listener below can capture the entry bound to
        // this row.
        final ConveniceServiceBean.ChildsBean childsBean = mServiceList.get(position);
        holder.tv_service_title.setText(childsBean.getName());
        // The icon is requested on every bind, because a recycled ImageView may still show an
        // earlier row's image until this load replaces it.
        ImageLoader.getInstance().displayImage(childsBean.getIcon(), holder.iv_service_icon, ECardApplication.getDisplayOptions(R.mipmap.ic_mail));

        holder.ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childsBean.getUrl();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so no bind is attempted.
        return mServiceList == null ? 0 : mServiceList.size();
    }

    public class ServiceHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_service;
        private ImageView iv_service_icon;
        private TextView tv_service_title;

        public ServiceHolder(View itemView) {
            super(itemView);
            ll_service = (LinearLayout) itemView.findViewById(R.id.ll_service);
            iv_service_icon = (ImageView) itemView.findViewById(R.id.iv_service_icon);
            tv_service_title = (TextView) itemView.findViewById(R.id.tv_service_title);
        }
    }
}
