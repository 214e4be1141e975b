/*
 * Vertical letter index. onDraw splits the height into equal slots, one per LETTERS entry, and
 * draws each letter in its slot. dispatchTouchEvent maps the touch height to a slot, reports a
 * newly entered letter to the listener and keeps its index in mChoose, which onDraw highlights.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧 A-Z 字母索引条
 */
public class SideBar extends View {

    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
    private int mChoose = -1; // 当前选中的字母
    private Paint mPaint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 540 gives 20px slots and 14px text, with the baseline of
        // letter i at 20 * (i + 1).
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(singleHeight * 0.7f);
            mPaint.setColor(i == mChoose ? Color.parseColor("#1E88E5") : Color.GRAY);
            float x = width / 2 - mPaint.measureText(LETTERS[i]) / 2;
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps y proportionally to a slot: y = 270 in a 540px bar gives 13.5, truncated to 13
        // ("N"). A touch just above the top truncates toward zero, to 0.
        int c = (int) (event.getY() / getHeight() * LETTERS.length); // 点击的字母
        switch (event.getAction()) {
            // Only ACTION_UP clears the highlight, and it does not call the listener.
            case MotionEvent.ACTION_UP:
                mChoose = -1;
                invalidate();
                break;
            default:
                // The listener fires only when the slot changes and is in range, so moving within
                // one letter reports it once.
                if (c != mChoose && c >= 0 && c < LETTERS.length) {
                    if (mOnTouchingLetterChangedListener != null) {
                        mOnTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    mChoose = c;
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so the bar keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
