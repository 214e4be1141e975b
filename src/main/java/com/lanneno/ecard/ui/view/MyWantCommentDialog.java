/*
 * Bottom-sheet dialog for a 1 to 5 star rating. Each star change from the rating bar sets the
 * satisfaction text from LEVELS. Confirm passes the star count, that text and the count as a
 * string to the listener, then closes. Confirm with no star leaves the dialog open, and cancel
 * just closes it.
 */
package com.lanneno.ecard.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanneno.ecard.R;

/**
 * 我要评价对话框：从底部弹出五星评分条，选了星后点“确定”把星数、满意度文字和星数（"1"～"5"）交给监听
 */
public class MyWantCommentDialog extends Dialog implements View.OnClickListener, RatingBar.OnStarChangeedListener {
    //一至五星的满意度
    private static final int[] LEVELS = {R.string.mywantcommentactivity_very_dissatisfied,
            R.string.mywantcommentactivity_dissatisfied, R.string.mywantcommentactivity_basic_satisfied,
            R.string.mywantcommentactivity_satisfied, R.string.mywantcommentactivity_very_satisfied};
    private Context mContext;
    private RatingBar ratingbar;
    private TextView tv_satisfied_level;
    private OnEvaluateFinish mOnEvaluateFinish;

    public MyWantCommentDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //与评价页底部的评分面板同一布局
        View contentView = View.inflate(mContext, R.layout.layout_comment_panel, null);
        contentView.setVisibility(View.VISIBLE);
        setContentView(contentView);
        Window window = getWindow();
        // Bottom gravity and MATCH_PARENT width pin the dialog across the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ratingbar = contentView.findViewById(R.id.ratingbar);
        tv_satisfied_level = contentView.findViewById(R.id.tv_satisfied_level);
        contentView.findViewById(R.id.tv_cancel_comment).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sure_comment).setOnClickListener(this);
        ratingbar.setOnStarChangedListener(this);
    }

    /**
     * star is used as a 0-based index into LEVELS, so 0 shows the first of the five texts.
     */
    @Override
    public void onChanged(int star) {
        //根据星级设置满意度文字
        tv_satisfied_level.setText(LEVELS[star]);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure_comment) {
            // The bar's value is 0-based here, so 1 is added; a value of -1 gives 0 and keeps the
            // dialog open.
            int star = ratingbar.getStar() + 1;
            if (star == 0) {
                //未选星：留在对话框，提示仍显示
                return;
            }
            if (mOnEvaluateFinish != null) {
                // start and star carry the same number, once as an int and once as text.
                mOnEvaluateFinish.onfinished(star, tv_satisfied_level.getText().toString(), String.valueOf(star));
            }
        }
        // Cancel and a confirmed rating both close the dialog.
        dismiss();
    }

    public void setOnEvaluateFinishedListener(OnEvaluateFinish onEvaluateFinish) {
        mOnEvaluateFinish = onEvaluateFinish;
    }

    public interface OnEvaluateFinish {
        void onfinished(int start, String level, String star);
    }
}
