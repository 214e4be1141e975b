/*
 * Renders a flat list of convenience-service entries as a mix of category header rows and service
 * cells. The row kind depends on whether an entry has a category code, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on that choice. An entry with a null code
 * becomes a TitleHolder that shows only its name. Any other entry becomes a ServiceHolder with an
 * icon, a name and a click action. Tapping a service opens its URL with an ACTION_VIEW intent when
 * one is present; otherwise it starts ServiceDetailActivity with the entry's id.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.lanneno.ecard.ui.activity.ServiceDetailActivity;

import java.util.List;

public class ConveniceServiceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<ConveniceServiceBean.ChildsBean> mServiceList;
    /**
     * View type constants; their values are only compared inside this class.
     */
    static final int TYPE_TITLE = 0;
    static final int TYPE_VALUE = 1;

    public ConveniceServiceAdapter2(Context context, List<ConveniceServiceBean.ChildsBean> serviceBeanList) {
        mContext = context;
        mServiceList = serviceBeanList;
    }

    @Override
    public int getItemViewType(int position) {
        ConveniceServiceBean.ChildsBean childsBean = mServiceList.get(position);
        // Example: an entry with any non-null category code maps to TYPE_VALUE (1), and an entry
        // with a null code maps to TYPE_TITLE (0).
        return childsBean.getCategoryCode() != null ? TYPE_VALUE : TYPE_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_TITLE) {
            View view = View.inflate(mContext, R.layout.item_convenice_category_top_layout, null);
            holder = new TitleHolder(view);
        } else if (viewType == TYPE_VALUE) {
           View view = View.inflate(mContext, R.layout.item_convenice_service_layout, null);
            holder = new ServiceHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.item_convenice_service_layout, null);
            holder = new ServiceHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ConveniceServiceBean.ChildsBean childsBean =  mServiceList.get(position);

        // The holder's class, not the view type, picks the binding branch, so the same list entry
        // is read either way.
        if (holder instanceof ServiceHolder){
            ServiceHolder serviceHolder = (ServiceHolder) holder;
            serviceHolder.tv_service_title.setText(childsBean.getName());
            // With a null icon, the pending load for this recycled ImageView is cancelled and the
            // image cleared. This stops a late download for a previous row from landing in this
            // cell.
            if (childsBean.getIcon() != null){
                ImageLoader.getInstance().displayImage(childsBean.getIcon(), serviceHolder.iv_service_icon, ECardApplication.getDisplayOptions(R.mipmap.ic_mail));
            } else {
                ImageLoader.getInstance().cancelDisplayTask(serviceHolder.iv_service_icon);
                serviceHolder.iv_service_icon.setImageDrawable(null);
            }

            if (mServiceList.get(position).getCategoryCode() == null){
                serviceHolder.view_bottom.setVisibility(View.GONE);
                serviceHolder.view_right.setVisibility(View.GONE);
            }

            serviceHolder.ll_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-null URL is handed to whatever app handles it through Uri.parse.
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // handle the parsed URI.
                    if (childsBean.getUrl() != null){
                        Uri uri = Uri.parse(childsBean.getUrl());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(it);
                    }else {
                        // Without a URL, the detail screen gets the entry's id under the "id"
                        // extra.
                        Intent intent = new Intent(mContext, ServiceDetailActivity.class);
                        intent.putExtra("id", childsBean.getId());
                        mContext.startActivity(intent);
                    }
                }
            });

        }else if (holder instanceof TitleHolder){
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.tv_category.setText(childsBean.getName());
        }

    }

    @Override
    public int getItemCount() {
        return mServiceList == null ? 0 : mServiceList.size();
    }

    public class ServiceHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are public and read directly from onBindViewHolder.
         */
        public LinearLayout ll_service;
        public ImageView iv_service_icon;
        public TextView tv_service_title;
        private View view_right;
        private View view_bottom;

        public ServiceHolder(View itemView) {
            super(itemView);
            ll_service = (LinearLayout) itemView.findViewById(R.id.ll_service);
            iv_service_icon = (ImageView) itemView.findViewById(R.id.iv_service_icon);
            tv_service_title = (TextView) itemView.findViewById(R.id.tv_service_title);
            view_right = itemView.findViewById(R.id.view_right);
            view_bottom = itemView.findViewById(R.id.view_bottom);
        }
    }

    /**
     * Holder for category header rows; it only holds the category name text.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        private TextView tv_category;

        public TitleHolder(View itemView) {
            super(itemView);
            tv_category = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }
}
