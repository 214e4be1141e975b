/*
 * Pull-to-refresh layout that stops intercepting once a gesture is judged horizontal, leaving it
 * to the child. DOWN records the start point and MOVE compares the distance travelled on each
 * axis. The decision holds until the next DOWN.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新：横向滑动（如轮播图）时不拦截，交给子控件
 */
public class SwipeRefreshLayoutCompat extends SwipeRefreshLayout {
    private int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mIsDragHorizontal;

    public SwipeRefreshLayoutCompat(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsDragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsDragHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // With a slop of 16px, dx 20 and dy 5 marks the gesture horizontal, while dx 20
                // and dy 25 leaves the decision to SwipeRefreshLayout.
                if (dx > mTouchSlop && dx > dy) {
                    mIsDragHorizontal = true;
                    return false;
                }
                break;
        }
        // DOWN and undecided MOVE events reach the parent logic here, so it still sees the start
        // of every gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
