/*
 * Feeds a list widget with MyWorkItemBean rows. getView inflates a row layout or reuses a recycled
 * one, fills in the name, department and state text, and colours the state. Clicks on the row
 * container go to a listener registered through setOnItemClicked. setDataList swaps the list
 * reference and triggers a redraw. The list is held by reference, not copied, so getCount and
 * getView read whatever that list holds at the moment they run.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.utils.StringUtils;

import java.util.List;

//这是我的办件的adapter
public class MyWorkItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyWorkItemBean> mDoItemList;
    private OnItemClickedListener mOnItemClickedListener;


    public MyWorkItemAdapter(Context context, List<MyWorkItemBean> doItemList) {
        mContext = context;
        mDoItemList = doItemList;

    }


    @Override
    public int getCount() {
        // An unset list counts as zero rows, so getView is never asked for a position.
        return mDoItemList == null ? 0 : mDoItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDoItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order and can change after
        // setDataList.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflation happens only when no recycled row is supplied; the text and click handler
        // below are rewritten on every call so a reused row shows the current item.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_office_finished, null);
        }

        final MyWorkItemBean workItemBean = mDoItemList.get(position);

        RelativeLayout rl_office_item = convertView.findViewById(R.id.rl_office_item);
        TextView tv_matter_name_value = convertView.findViewById(R.id.tv_matter_name_value);
        TextView tv_tv_matter_name_value = convertView.findViewById(R.id.tv_tv_matter_name_value);
        TextView tv_state = convertView.findViewById(R.id.tv_state);

        tv_state.setText(workItemBean.getState() == null ? "" : workItemBean.getState());
        if (workItemBean != null && workItemBean.getState() != null) {
            // Only this exact state string turns orange; any other non-null state shows blue.
            if ("预审材料补正".equals(workItemBean.getState())) {//材料待补正
                tv_state.setTextColor(mContext.getResources().getColor(R.color.line_color_orange));
            } else {
                tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_color_blue2));
            }
        }
        tv_matter_name_value.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_item_name, workItemBean.getRepoName()));
        tv_tv_matter_name_value.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_organization, workItemBean.getDepartment()));

        rl_office_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is read at click time, so one registered after the rows are bound
                // still receives clicks; position is this row's index when it was bound.
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(workItemBean, position);

                }

            }
        });

        return convertView;

    }


    public void setDataList(List<MyWorkItemBean> dataList) {

        mDoItemList = dataList;
        // The list redraws, calling getCount and getView again against the new list.
        notifyDataSetChanged();

    }


    public void setOnItemClicked(OnItemClickedListener onItemClicked) {

        mOnItemClickedListener = onItemClicked;
    }

    public interface OnItemClickedListener {
        void onItemClicked(MyWorkItemBean workItemBean, int position);
    }
}
