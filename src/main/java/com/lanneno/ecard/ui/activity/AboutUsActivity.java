/*
 * Shows the app's name and version on the About screen, reading both from AppUtils in onCreate.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.fk.comlib.base.app.AppUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * 关于我们：应用名称、版本号和简介
 */
@BindContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BackActivity {
    @BindView(id = R.id.tv_app_name, wordSize = 32)
    private TextView tv_app_name;
    @BindView(id = R.id.tv_app_version, wordSize = 28)
    private TextView tv_app_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be set up by the
        // end of super.onCreate.
        super.onCreate(savedInstanceState);
        fullScreen(this);
        tv_app_name.setText(AppUtils.getAppName(this));
        // The version name fills the placeholder in the aboutusactivity_version string resource.
        tv_app_version.setText(getResources().getString(R.string.aboutusactivity_version, AppUtils.getVersionName(this)));
    }

    @Override
    public View addRightView() {
        // No right-hand view is supplied.
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.aboutusactivity_title;
    }
}
