/*
 * Shows one RecyclerView row per service theme, titled with the bean's name. Tapping a row makes
 * the adapter start WorkGuideActivity itself from its stored context, with two extras: the
 * constructor's type under the key from TagEnumUtils.FUNCTION, and the bean's code under "code".
 * No click callback is exposed to the caller.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.PersonBusinessBean;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.utils.TagEnumUtils;

import java.util.List;

/**
 * 个人/法人办事主题列表
 */
public class PersonalServiceDetailAdapter extends RecyclerView.Adapter<PersonalServiceDetailAdapter.MyViewHolder> {

    private List<PersonBusinessBean> mMenuList;
    private Context mContext;
    /**
     * Passed unchanged to every activity launched from this list; it is the same for all rows.
     */
    private String mType;

    public PersonalServiceDetailAdapter(Context context, List<PersonBusinessBean> beanList, String type) {
        mContext = context;
        mMenuList = beanList;
        mType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_personal_service_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PersonBusinessBean bean = mMenuList.get(position);
        holder.tv_personal_service_title.setText(bean.getName());
        holder.ll_personal_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WorkGuideActivity.class);
                intent.putExtra(TagEnumUtils.FUNCTION.getStatenum(), mType);
                intent.putExtra("code", bean.getCode());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mMenuList == null ? 0 : mMenuList.size();
    }

    /**
     * Looks up the container and title once per holder, so binding does no view searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_personal_service;
        private TextView tv_personal_service_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personal_service = (LinearLayout) itemView.findViewById(R.id.ll_personal_service);
            tv_personal_service_title = (TextView) itemView.findViewById(R.id.tv_personal_service_title);
        }
    }
}
