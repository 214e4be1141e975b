/*
 * Shows a list of service menu entries in a RecyclerView, one row per entry showing its name, and
 * opens WorkGuideActivity when a row is tapped. The list and a type string are given at
 * construction, and setDataList swaps the list and redraws every row. Each tap passes the type
 * under the FUNCTION tag key and the entry's id, as text, under "code".
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.main.MainPageBean;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.utils.TagEnumUtils;

import java.util.List;

public class XZServiceMenuAdapter extends RecyclerView.Adapter<XZServiceMenuAdapter.MyViewHolder> {

    private Context mContext;
    private List<MainPageBean.XzOrgnsBean.ContentBeanXXXX> mMenuList;
    private String mType;

    public XZServiceMenuAdapter(Context context, List<MainPageBean.XzOrgnsBean.ContentBeanXXXX> beanList,String type) {
        this.mContext = context;
        this.mMenuList = beanList;
        mType=type;
    }

    public void setDataList(List<MainPageBean.XzOrgnsBean.ContentBeanXXXX> dataList) {
        mMenuList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item layout's root layout params are not resolved
        // against the RecyclerView.
        View view = View.inflate(mContext,R.layout.item_main_fragment_dept_service,null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture this row's entry.
        final MainPageBean.XzOrgnsBean.ContentBeanXXXX menuBean = mMenuList.get(position);
        holder.tv_dept_menu_title.setText(menuBean.getName());
        holder.ll_dept_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WorkGuideActivity.class);
                intent.putExtra(TagEnumUtils.FUNCTION.getStatenum(), mType);
                // String.valueOf sends the id as text, e.g. an id of 7 arrives as "7" whatever its
                // numeric type.
                intent.putExtra("code",String.valueOf(menuBean.getId()));
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built with null, or handed null by
        // setDataList, shows nothing instead of failing.
        return mMenuList == null ? 0 : mMenuList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_dept_menu;
        private TextView tv_dept_menu_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_dept_menu = itemView.findViewById(R.id.ll_dept_menu);
            tv_dept_menu_title = itemView.findViewById(R.id.tv_dept_menu_title);
        }
    }

}
