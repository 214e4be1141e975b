/*
 * Shows a grid or list of menu entries, each with an icon and a title, and reports taps to a
 * listener together with the type string given to the constructor. The menu list is held by
 * reference and read on each bind. The listener may be set at any time because each click checks
 * it when it fires.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MenuBean;

import java.util.List;

public class MainFourMenuAdapter extends RecyclerView.Adapter<MainFourMenuAdapter.MyViewHolder> {
    private List<MenuBean> mMenuList;
    private Context mContext;
    /**
     * Sent with every click, so one listener can tell apart the menus of several adapters that
     * share it.
     */
    private String mType;
    private OnMenuClicked mOnMenuClick;

    public MainFourMenuAdapter(Context context, List<MenuBean> beanList, String type){
        mContext = context;
        mMenuList = beanList;
        mType = type;
        // The guard keeps get(0) from throwing on a null or empty list; the print only logs the
        // first title.
        if (mMenuList != null && !mMenuList.isEmpty()) {
            System.out.println(mMenuList.get(0).getMenuTitle());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView's layout params are not applied to the
        // row root at inflation.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_fragment_four_menu,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MenuBean menuBean = mMenuList.get(position);

        holder.tv_menu_title.setText(menuBean.getMenuTitle());
        // getMenuIcon() is used as a drawable resource id, so it must hold a valid resource id.
        holder.iv_menu_icon.setImageResource(menuBean.getMenuIcon());
        // The listener is replaced on each bind so a recycled row reports its current menu entry.
        holder.ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClick != null){
                    mOnMenuClick.clicked(menuBean,mType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mMenuList == null ? 0 : mMenuList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_menu_icon;
        private TextView tv_menu_title;
        private LinearLayout ll_menu;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_menu = (LinearLayout) itemView.findViewById(R.id.ll_menu);
            iv_menu_icon = (ImageView) itemView.findViewById(R.id.iv_menu_icon);
            tv_menu_title = (TextView) itemView.findViewById(R.id.tv_menu_title);
        }
    }

    public interface OnMenuClicked{
        public void clicked(MenuBean menuBean,String type);
    }

    /**
     * Replaces any previous listener; null turns clicks off without error.
     */
    public void setOnMenuClickListener(OnMenuClicked onMenuClicked){
        this.mOnMenuClick = onMenuClicked;
    }
}
