/*
 * Binds lost-and-found articles into rows of a single-layout list. Each row shows the day part of
 * the item's time and its title, and claimed items get a red suffix on the title. Tapping a row
 * opens the detail screen with the item id and the type given to the constructor.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.LostFoundBean;
import com.lanneno.ecard.ui.activity.LostFoundDetailActivity;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

//失物招领文章列表
public class LostListAdapter extends SingleTypeViewAdapter<LostFoundBean> {
    /**
     * These view fields are looked up again on every bind and are only used within that call.
     */
    private LinearLayout ll_artical_item;
    private TextView tv_artical_time,tv_artical_title;
    /**
     * Passed unchanged to the detail screen as the "type" extra on every click.
     */
    private String mType;


    public LostListAdapter(Context context, List<LostFoundBean> dataList, String type){
        super(context,dataList);
        this.mType = type;
    }
    @Override
    public void bindToView(int position, View view, final LostFoundBean lostFoundBean) {
        ll_artical_item = (LinearLayout) view.findViewById(R.id.ll_artical_item);
        tv_artical_time = (TextView) view.findViewById(R.id.tv_artical_time);
        tv_artical_title = (TextView) view.findViewById(R.id.tv_artical_title);
        if(lostFoundBean.getTime() != null){
            // Only the text before the first space is shown: a value "A B" shows "A". A time with
            // no space is shown whole.
            String[] split = lostFoundBean.getTime().split(" ");
            tv_artical_time.setText(split[0]);
        }
       String title = lostFoundBean.getTitle();

        // Only getIsClaim() == 1 marks the title as claimed; every other value shows the plain
        // title.
        if (lostFoundBean.getIsClaim()==1){
           title+="(已认领)";
           SpannableString spannableString = new SpannableString(title);
            // The span starts five characters from the end, which is exactly the length of the
            // appended suffix "(已认领)", so only the suffix turns red.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED),spannableString.length()-5,spannableString.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_artical_title.setText(spannableString);
        }else {
        tv_artical_title.setText(lostFoundBean.getTitle());
        }
        ll_artical_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LostFoundDetailActivity.class);
                // The id travels as the "lost_id" extra, and the type travels alongside it.
                intent.putExtra("lost_id",lostFoundBean.getId());
                intent.putExtra("type",mType);
                getContext().startActivity(intent);

            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_artical_list_layout;
    }
}
