/*
 * Row of five clickable star images. setStar(n) lights stars 0..n-1 and stores n-1. A click on the
 * star tagged i calls setStar(i + 1) and then reports i to the listener.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanneno.ecard.R;

/**
 * 五星评分条：setStar(n) 点亮 n 颗星；点第几颗星（从 0 数起）由 getStar() 和 OnStarChangeedListener 给出
 */
public class RatingBar extends LinearLayout implements View.OnClickListener {

    private static final int STAR_COUNT = 5;
    private ImageView[] mStars = new ImageView[STAR_COUNT];
    //点中的星（从 0 数起），未点为 -1
    private int mStar = -1;
    private OnStarChangeedListener mOnStarChangeedListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each star is 28dp square with 6dp on both sides, converted with the screen density.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            // The tag holds the star's index, which onClick reads back to know which star was hit.
            star.setTag(i);
            star.setOnClickListener(this);
            mStars[i] = star;
            addView(star, params);
        }
        // Starts with no star lit, so getStar() returns -1 until a click or a setStar call.
        setStar(0);
    }

    /**
     * 点亮前 n 颗星
     */
    public void setStar(int n) {
        // For n = 3, stars 0-2 are lit and getStar() returns 2. An n above 5 lights all five but
        // stores n-1 as it is.
        mStar = n - 1;
        for (int i = 0; i < STAR_COUNT; i++) {
            mStars[i].setImageResource(i < n ? R.drawable.ic_star_light : R.drawable.ic_star_default);
        }
    }

    /**
     * 点中的星，从 0 数起
     */
    public int getStar() {
        return mStar;
    }

    @Override
    public void onClick(View v) {
        int star = (int) v.getTag();
        setStar(star + 1);
        if (mOnStarChangeedListener != null) {
            mOnStarChangeedListener.onChanged(star);
        }
    }

    public void setOnStarChangedListener(OnStarChangeedListener listener) {
        mOnStarChangeedListener = listener;
    }

    public interface OnStarChangeedListener {
        void onChanged(int star);
    }
}
