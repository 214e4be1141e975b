/*
 * Lists items for rating in a RecyclerView, one MyWantCommentBean per row from
 * item_my_want_comment. Binding writes name and department, sets bottom margins, and turns the
 * comment button into a disabled label for an existing rating or an active button when there is
 * none. Button taps go to openRatingBar and row taps to onItemClick on the OnOpenRatingBar
 * listener. removeData drops a row and rebinds the rows after it.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MyWantCommentBean;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.fk.uikitlib.base.other.ViewUtils;

import java.util.List;

public class MyWantCommentAdapter extends RecyclerView.Adapter<MyWantCommentAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference, so removeData removes from that same list.
     */
    private List<MyWantCommentBean> mCommentList;
    private OnOpenRatingBar mOnOpenRatingBar;


    public MyWantCommentAdapter(Context context, List<MyWantCommentBean> commentBeanList) {
        mContext = context;
        mCommentList = commentBeanList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_want_comment, null);
        return new MyViewHolder(view);

    }

    /**
     * Returns null only when the list itself is null; an index outside the list throws from
     * List.get.
     */
    public MyWantCommentBean getData(int position) {
        return mCommentList == null ? null : mCommentList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MyWantCommentBean commentBean = mCommentList.get(position);

        holder.tv_comment_item_name.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_item_name, commentBean.getRepoName()));
        holder.tv_comment_work_organization.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_organization, commentBean.getDepartment()));
        ViewUtils.setViewMargin(holder.tv_comment_item_name, 0, 0, 0, 11);
        ViewUtils.setViewMargin(holder.tv_comment_work_organization, 0, 0, 0, 10);


        // A null average star means not yet rated. A non-null value is matched as the exact
        // strings 1 to 5, each giving a satisfaction text on a disabled button; for example 3
        // gives the basic-satisfied text. Any other non-null string, such as 3.5, matches no
        // branch and changes only the text color.
        if (commentBean.getAvgStar() != null) {
            String star = commentBean.getAvgStar();
            holder.tv_comment.setTextColor(mContext.getResources().getColor(R.color.tv_color_six));
            if (star.equals("1")) {
                holder.tv_comment.setBackgroundResource(R.drawable.btn_unenable_shape);
                holder.tv_comment.setEnabled(false);
                holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_very_dissatisfied));
            } else if (star.equals("2")) {
                holder.tv_comment.setBackgroundResource(R.drawable.btn_unenable_shape);
                holder.tv_comment.setEnabled(false);
                holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_dissatisfied));
            } else if (star.equals("3")) {
                holder.tv_comment.setBackgroundResource(R.drawable.btn_unenable_shape);
                holder.tv_comment.setEnabled(false);
                holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_basic_satisfied));
            } else if (star.equals("4")) {
                holder.tv_comment.setBackgroundResource(R.drawable.btn_unenable_shape);
                holder.tv_comment.setEnabled(false);
                holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_satisfied));
            } else if (star.equals("5")) {
                holder.tv_comment.setBackgroundResource(R.drawable.btn_unenable_shape);
                holder.tv_comment.setEnabled(false);
                holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_very_satisfied));
            }

        } else {
            // Unrated rows get the bordered button, enabled, with the comment prompt and title_bar
            // color. Every property is set again because a recycled row may have been disabled by
            // the rated branch.
            holder.tv_comment.setBackgroundResource(R.drawable.btn_blue_border_shape);
            holder.tv_comment.setEnabled(true);
            holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_comment));
            holder.tv_comment.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        }
        // The listener is set on every row, but a disabled view does not deliver clicks, so
        // openRatingBar fires only for rows whose button is enabled.
        holder.tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOpenRatingBar != null) {
                    mOnOpenRatingBar.openRatingBar(commentBean, position);
                }
            }
        });

        // Row taps reach onItemClick whatever the rating state.
        holder.ll_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOpenRatingBar != null) {
                    mOnOpenRatingBar.onItemClick(commentBean, position);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mCommentList == null ? 0 : mCommentList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_comment_item_name;
        private TextView tv_comment_work_organization;
        private TextView tv_comment;
        private TextView tv_already_banjie;
        private LinearLayout ll_item_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_comment_item_name = itemView.findViewById(R.id.tv_comment_item_name);
            tv_comment_work_organization = itemView.findViewById(R.id.tv_comment_work_organization);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_already_banjie = itemView.findViewById(R.id.tv_already_banjie);
            ll_item_layout = itemView.findViewById(R.id.ll_item_layout);
        }
    }


    public void setOnOpenRatingBar(OnOpenRatingBar onOpenRatingBar) {

        mOnOpenRatingBar = onOpenRatingBar;
    }

    public interface OnOpenRatingBar {
        void openRatingBar(MyWantCommentBean commentBean, int position);

        void onItemClick(MyWantCommentBean commentBean, int position);
    }

    /**
     * Requires a non-null list and 0 <= position < size. notifyItemRemoved animates the removal.
     * notifyItemRangeChanged starts at position with a count equal to the new size and rebinds the
     * rows that shifted up, so their click listeners capture new positions. Example: removing
     * position 1 from five items leaves four, and old positions 2 to 4 are rebound as 1 to 3.
     */
    public void removeData(int position) {

        mCommentList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mCommentList.size());
    }

}
