/*
 * Shows convenience-service themes, either the user's own or all of them, as marked by whichType.
 * A tap reports the row's position and that type to OnThemeClickListener. Callers move themes
 * between two adapters with getItems, removeItem and addItem, each of which changes the list and
 * then refreshes every row. getDataList returns the live list, and changes made through it are not
 * followed by a refresh.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ConveniceServiceBean;

import java.util.ArrayList;

//便民服务主题（我的主题 / 全部主题）
public class ServiveThemeAdapter extends RecyclerView.Adapter<ServiveThemeAdapter.ThemeHolder> {

    private Context mContext;
    /**
     * Held by reference, so the caller's list and the adapter change together.
     */
    private ArrayList<ConveniceServiceBean> mThemeList;
    //0 我的主题，1 全部主题
    private int mWhichType;
    private OnThemeClickListener mListener;

    public ServiveThemeAdapter(Context context, ArrayList<ConveniceServiceBean> themeList, int whichType) {
        mContext = context;
        mThemeList = themeList;
        mWhichType = whichType;
    }

    public void setOnThemeClickListener(OnThemeClickListener listener) {
        mListener = listener;
    }

    public ConveniceServiceBean getItems(int position) {
        return mThemeList.get(position);
    }

    public void removeItem(int position) {
        // Later items shift down by one: removing position 1 from [A,B,C] leaves [A,C] with C at
        // 1. The full refresh rebinds every row so the positions captured by the click listeners
        // line up again.
        mThemeList.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(ConveniceServiceBean bean) {
        // Appended at the end with no duplicate check, even though equals compares theme codes.
        mThemeList.add(bean);
        notifyDataSetChanged();
    }

    public ArrayList<ConveniceServiceBean> getDataList() {
        return mThemeList;
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_service_theme_layout, null);
        return new ThemeHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, final int position) {
        holder.tv_theme.setText(mThemeList.get(position).getName());
        holder.tv_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // whichType lets one listener serve both adapters and tell which list was
                    // tapped.
                    mListener.onItemClick(position, mWhichType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mThemeList == null ? 0 : mThemeList.size();
    }

    public class ThemeHolder extends RecyclerView.ViewHolder {

        private TextView tv_theme;

        public ThemeHolder(View itemView) {
            super(itemView);
            tv_theme = (TextView) itemView.findViewById(R.id.tv_theme);
        }
    }

    public interface OnThemeClickListener {
        void onItemClick(int position, int whichType);
    }
}
