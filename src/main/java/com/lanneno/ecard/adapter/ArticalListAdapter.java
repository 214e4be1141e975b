/*
 * Binds each article bean to one list row, showing the date part of its time and its title, and
 * makes the row open the article detail screen on tap. The type string given at construction goes
 * into every detail Intent this adapter starts, along with the tapped article's id.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ArticalBean;
import com.lanneno.ecard.ui.activity.ArticalDetailActivity;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class ArticalListAdapter extends SingleTypeViewAdapter<ArticalBean> {
    /**
     * These view fields are reassigned on every bindToView call, so they only ever point at the
     * views of the row bound most recently.
     */
    private TextView tv_artical_time;
    private TextView tv_artical_title;
    private LinearLayout ll_artical_item;
    private String mType;

    public ArticalListAdapter(Context context, List<ArticalBean> dataList, String type) {
        super(context, dataList);
        mType = type;
    }

    @Override
    public void bindToView(int position, View view, final ArticalBean articalBean) {
        ll_artical_item = (LinearLayout) view.findViewById(R.id.ll_artical_item);
        tv_artical_time = (TextView) view.findViewById(R.id.tv_artical_time);
        tv_artical_title = (TextView) view.findViewById(R.id.tv_artical_title);
        if (articalBean.getTime() != null) {
            // Splitting on a space and keeping the first piece shows only the text before the
            // first space. A value like "date time" shows just "date", and a value with no space
            // shows whole. When the time is null the view is not set and keeps any text it already
            // had.
            String[] split = articalBean.getTime().split(" ");
            tv_artical_time.setText(split[0]);
        }
        tv_artical_title.setText(articalBean.getTitle());
        ll_artical_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ArticalDetailActivity.class);
                // The listener captures the bean passed to this bind, so a tap reports the article
                // shown in that row at bind time.
                intent.putExtra("articalId", articalBean.getId());
                intent.putExtra("type", mType);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_artical_list_layout;
    }

}
