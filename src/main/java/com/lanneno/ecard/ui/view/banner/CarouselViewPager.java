/*
 * Auto-advancing ViewPager driven by a self-reposting Runnable on a Handler. startTimer schedules
 * it, and each run moves one page forward when data is flagged and the adapter is non-empty.
 * Detaching from the window removes it.
 */
package com.lanneno.ecard.ui.view.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播图：startTimer() 后每隔 timeOut 秒自动翻到下一页，最后一页之后回到第一页
 */
public class CarouselViewPager extends ViewPager {
    private int mTimeOut = 5;//秒
    private boolean mHasData;
    private Handler mHandler = new Handler();
    private Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (mHasData && getAdapter() != null && getAdapter().getCount() > 0) {
                // Wraps with modulo: with 4 pages, page 3 goes to page 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // Reposts even when no page turned, so the timer runs until removed. A new timeout
            // applies from the next post.
            mHandler.postDelayed(this, mTimeOut * 1000L);
        }
    };

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }

    public void setHasData(boolean hasData) {
        mHasData = hasData;
    }

    public void startTimer() {
        // Removing first keeps repeated calls from stacking several runnables.
        mHandler.removeCallbacks(mNextPage);
        mHandler.postDelayed(mNextPage, mTimeOut * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
