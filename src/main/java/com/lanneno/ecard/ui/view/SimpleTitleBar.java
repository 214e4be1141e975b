/*
 * Wraps an activity's title bar views and offers chained setters for the title, the left icon and
 * its click listener. The constructor must run after the activity's content view is set, because
 * it looks the bar up by id and would call findViewById on null otherwise.
 */
package com.lanneno.ecard.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;

public class SimpleTitleBar {
    private View titleView;
    private RelativeLayout rl_simple_title_bar;
    private TextView tv_title_bar_title;
    private ImageView img_rl_title_bar_left;
    public SimpleTitleBar(Activity context) {
        // From Lollipop on, content is laid out behind transparent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    ;
            context.getWindow().getDecorView().setSystemUiVisibility(option);
            context.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            context.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        titleView = context.findViewById(R.id.rl_simple_title_bar);
        // View.findViewById matches the view itself first, so this finds titleView again.
        rl_simple_title_bar = titleView.findViewById(R.id.rl_simple_title_bar);
        tv_title_bar_title = titleView.findViewById(R.id.tv_title_bar_title);
        img_rl_title_bar_left = titleView.findViewById(R.id.img_rl_title_bar_left);
    }
    public SimpleTitleBar SetTitleText(String title) {
        // A null or empty title leaves the current text unchanged.
        if (!(title == null || title.isEmpty())) {
            tv_title_bar_title.setText(title);
        }
        return this;
    }

    public SimpleTitleBar setLeftImg(int resource) {
        // A resource id of 0 or less hides the icon, and setImageResource(0) then clears it.
        img_rl_title_bar_left.setVisibility(resource > 0 ? View.VISIBLE : View.GONE);
        img_rl_title_bar_left.setImageResource(resource);
        return this;
    }
    public SimpleTitleBar setLeftListener(View.OnClickListener l) {
        img_rl_title_bar_left.setOnClickListener(l);
        return this;
    }

}
