/*
 * A FrameLayout bar with a single-line title centred across the full width and two rows of widgets
 * pinned to the start and end edges; each row fills the bar's height and centres its widgets
 * vertically, appending them in call order.
 */
package com.lanneno.fk.uikitlib.base.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 导航条：左侧控件、居中标题、右侧控件
 */
public class NavigationBar extends FrameLayout {

    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final TextView titleView;

    public NavigationBar(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        // Added first, the title is drawn beneath the side rows, and a long title can run under
        // their widgets.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * FrameLayout lays all three children out inside this padding.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void addLeftWidget(View view) {
        leftLayout.addView(view);
    }

    public void addRightWidget(View view) {
        rightLayout.addView(view);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(String title, int color, int size) {
        titleView.setText(title);
        titleView.setTextColor(color);
        // Size is in sp, so it follows the user's font scale; color is an ARGB value, not a
        // resource id.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public TextView getTitleView() {
        return titleView;
    }
}
