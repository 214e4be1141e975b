/*
 * Binds the user's appointments to ListView rows. getView reuses a recycled row or inflates a new
 * one, then fills four text fields from the bean at that position: item name and organization
 * through formatted string resources, the slot as date plus start and end time, and the state text
 * unchanged.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.AppointListBean;
import com.lanneno.ecard.utils.StringUtils;

import java.util.List;

//这是我的预约的adapter
public class MyofficeFinishedAdapter extends BaseAdapter {

    private Context mContext;
    private List<AppointListBean> mAppointList;

    public MyofficeFinishedAdapter(Context context, List<AppointListBean> appointList) {
        mContext = context;
        mAppointList = appointList;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows; getItem and getView index the list directly and are only
        // reached for rows that getCount reported.
        return mAppointList == null ? 0 : mAppointList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppointList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so the layout is inflated without a
        // parent.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_appointment_layout, null);
        }
        AppointListBean appointBean = mAppointList.get(position);
        // Views are looked up again on every bind, because no holder is kept on the row.
        TextView tv_appoint_item = convertView.findViewById(R.id.tv_appoint_item);
        TextView tv_appoint_dept = convertView.findViewById(R.id.tv_appoint_dept);
        TextView tv_appoint_time = convertView.findViewById(R.id.tv_appoint_time);
        TextView tv_appoint_state = convertView.findViewById(R.id.tv_appoint_state);
        tv_appoint_item.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_item_name, appointBean.getRepertoryName()));
        tv_appoint_dept.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_organization, appointBean.getOrgnName()));
        // Built by string concatenation, for example start "09:00" and end "10:00" give the order
        // date, a space, then "09:00-10:00"; a null field prints as "null".
        tv_appoint_time.setText(appointBean.getOrderDate() + " " + appointBean.getStartTime() + "-" + appointBean.getEndTime());
        tv_appoint_state.setText(appointBean.getState());
        return convertView;
    }
}
