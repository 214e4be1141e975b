/*
 * Lists departments as name-only rows. Tapping a row opens WorkGuideActivity for that department,
 * using the department-service value as its function. The icon view in the shared row layout is
 * hidden on every bind. The list is kept by reference, and null is treated as empty.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.utils.TagEnumUtils;

import java.util.List;

public class DeptServiceDetailAdapter extends RecyclerView.Adapter<DeptServiceDetailAdapter.MyViewHolder> {

    private List<DeptListBean> mMenuList;
    private Context mContext;
    private boolean mIsNeedIcon;

    public DeptServiceDetailAdapter(Context context, List<DeptListBean> beanList) {
        mContext = context;
        mMenuList = beanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's root layout params are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_personal_service_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The bean is final so the click listener captures this row's department rather than
        // reading the list when the click happens.
        final DeptListBean deptListBean = mMenuList.get(position);
        holder.tv_personal_service_title.setText(deptListBean.getName());

        // The icon is hidden on every bind, not just once, so recycled rows never show it.
        holder.iv_personal_service_icon.setVisibility(View.GONE);

        holder.ll_personal_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen gets the DEPT_SERVICE value under the FUNCTION key and the
                // department id as text under "code"; for example, an id of 42 is sent as "42".
                Intent intent = new Intent(mContext, WorkGuideActivity.class);
                intent.putExtra(TagEnumUtils.FUNCTION.getStatenum(), TagEnumUtils.DEPT_SERVICE.getStatenum());
                intent.putExtra("code", String.valueOf(deptListBean.getId()));
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mMenuList == null ? 0 : mMenuList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_personal_service;
        private ImageView iv_personal_service_icon;
        private TextView tv_personal_service_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personal_service = (LinearLayout) itemView.findViewById(R.id.ll_personal_service);
            iv_personal_service_icon = (ImageView) itemView.findViewById(R.id.iv_personal_service_icon);
            tv_personal_service_title = (TextView) itemView.findViewById(R.id.tv_personal_service_title);
        }
    }

}
