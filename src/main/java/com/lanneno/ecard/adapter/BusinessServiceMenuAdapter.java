/*
 * Shows service menu entries from MainPageBean as rows with a remote icon and a name. Icons are
 * loaded through the shared ImageLoader using options from ECardApplication. Tapping a row opens
 * WorkGuideActivity with the adapter's type string and the entry's code as extras. The type is
 * fixed per adapter, while setDataList swaps in a new list and redraws every row.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.main.MainPageBean;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;

import java.util.List;

public class BusinessServiceMenuAdapter extends RecyclerView.Adapter<BusinessServiceMenuAdapter.MyViewHolder> {
    private List<MainPageBean.FrListBean.ContentBeanXX> mMenuList;
    private Context mContext;
    private String mType;

    public BusinessServiceMenuAdapter(Context context, List<MainPageBean.FrListBean.ContentBeanXX> beanList, String type) {
        this.mContext = context;
        this.mMenuList = beanList;
        this.mType = type;
    }

    /**
     * Keeps the caller's list by reference instead of copying it; null makes the adapter empty.
     */
    public void setDataList(List<MainPageBean.FrListBean.ContentBeanXX> dataList) {
        this.mMenuList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_main_fragment_personal_service, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MainPageBean.FrListBean.ContentBeanXX menuBean = mMenuList.get(position);
        // The icon path is appended to the base URL as is, so it must be relative with no leading
        // slash: base ".../" plus "img/a.png" gives ".../img/a.png". The default head icon shows
        // while loading, for an empty URI and on failure.
        ImageLoader.getInstance().displayImage(HttpClient.getBaseUrl() + menuBean.getIcon(), holder.iv_personal_menu_icon, ECardApplication.getDisplayOptions(R.mipmap.ic_default_headicon));
        holder.tv_personal_menu_title.setText(menuBean.getName());
        holder.ll_personal_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WorkGuideActivity.class);
                // Every row sends the same mType under the FUNCTION key, and only the "code" extra
                // tells the entries apart.
                intent.putExtra(TagEnumUtils.FUNCTION.getStatenum(), mType);
                intent.putExtra("code", menuBean.getCode());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMenuList == null ? 0 : mMenuList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_personal_menu_icon;
        private TextView tv_personal_menu_title;
        private LinearLayout ll_personal_menu;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personal_menu = (LinearLayout) itemView.findViewById(R.id.ll_personal_menu);
            iv_personal_menu_icon = (ImageView) itemView.findViewById(R.id.iv_personal_menu_icon);
            tv_personal_menu_title = (TextView) itemView.findViewById(R.id.tv_personal_menu_title);

        }
    }

}
