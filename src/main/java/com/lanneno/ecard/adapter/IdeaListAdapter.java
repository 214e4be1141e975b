/*
 * Binds advice entries to rows of a single-layout list built on SingleTypeViewAdapter. The context
 * and dataList fields come from that base class. Each row shows a formatted title and content,
 * plus a reply line for entries that have been answered. A divider appears under every row except
 * the last. Row taps go to the listener set through setOnIdeaClickLisener.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.fk.uikitlib.base.other.ViewUtils;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class IdeaListAdapter extends SingleTypeViewAdapter<OtherComplainListBean.ContentBean> {

    private OnIdeaClick mIdeaClick;
    /**
     * These view fields are reassigned on every bindToView call. They refer only to the row
     * currently being bound and must not be used outside that call.
     */
    private TextView tv_item_name;
    private TextView tv_do_organization;
    private TextView tv_idea_content;
    private RelativeLayout rl_idea_item;
    private View view_line;

    public IdeaListAdapter(Context context, List<OtherComplainListBean.ContentBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(int position, View view,  OtherComplainListBean.ContentBean contentBean) {

        tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
        tv_do_organization = (TextView) view.findViewById(R.id.tv_do_organization);
        tv_idea_content = (TextView) view.findViewById(R.id.tv_idea_content);
        rl_idea_item = (RelativeLayout) view.findViewById(R.id.rl_idea_item);
        view_line = view.findViewById(R.id.view_line);

        tv_item_name.setText(StringUtils.strFormat(context, R.string.advice_title_s, contentBean.getTitle()));
        tv_do_organization.setText(StringUtils.strFormat(context, R.string.advice_content_s, contentBean.getContent()));

        // State 0 hides the reply line. Any other state shows it with the remark content formatted
        // in. Visibility is set in both branches because row views can be reused.
        if (contentBean.getState() == 0 ){
            tv_idea_content.setVisibility(View.GONE);
        }else {
            tv_idea_content.setVisibility(View.VISIBLE);
            tv_idea_content.setText(StringUtils.strFormat(context, R.string.advice_reply_s, contentBean.getRemarkContent()));
        }

        // Example: with 3 entries, rows 0 and 1 show the divider and row 2 hides it. An empty list
        // never reaches this line because there are no rows to bind.
        view_line.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);

        // Fixed margins are reapplied on every bind, which overwrites any other change to them.
        ViewUtils.setViewMargin(tv_item_name, 0, 0, 0, 26);
        ViewUtils.setViewMargin(tv_do_organization, 0, 0, 0, 10);

        // The listener reports the contentBean and position from this bind, not from when the
        // click happens.
        rl_idea_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIdeaClick != null){
                    mIdeaClick.onItemClick(contentBean, position);
                }
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        // Every position uses the same layout, so all rows share one cell type.
        return R.layout.item_my_want_idea;
    }

    /**
     * Passing null stops tap reporting, because the click handler checks for a listener first.
     */
    public void setOnIdeaClickLisener(OnIdeaClick onIdeaClick){
        this.mIdeaClick = onIdeaClick;
    }

    public interface OnIdeaClick{
        void onItemClick(OtherComplainListBean.ContentBean bean, int position);
    }

}
