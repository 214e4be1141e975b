/*
 * Shows a fixed page whose content comes entirely from the activity_material_introduce layout,
 * with the material-introduction title and a screen that may draw beyond the window limits.
 */
package com.lanneno.ecard.ui.activity.office;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;

@BindContentView(R.layout.activity_material_introduce)
public class MaterialIntroduceActivity extends BackActivity{

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        // The same no-limits layout flag is passed as both value and mask, so only that flag
        // changes.
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
    }

    private void initData() {

    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.onlinebidactivity_material_intro;
    }
}
