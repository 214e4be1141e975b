/*
 * Base screen for the app's activities: on creation it exposes the inherited cache as mAcahe,
 * keeps the soft keyboard hidden and pans the window instead of resizing it, runs annotation
 * injection and adds itself to the application's activity list. Touches that reach the activity
 * dismiss the keyboard.
 */
package com.lanneno.ecard.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.utils.KeyBoardUtils;
import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.uikitlib.base.annotation.injecter.BaseInjecter;

public abstract class BasicActivity extends BaseTitleBarActivity {
    public ACache mAcahe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化ACache
        mAcahe = aCache;
        //键盘冲突的问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //注解注入
        BaseInjecter.getInstance().inject(this);

        ECardApplication.getActivityList().add(this);
    }

    @Override
    public void onLoad(Bundle bundle) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                KeyBoardUtils.hideKeybord(this);
        }
        // Returns false so the touch is not reported as consumed.
        return false;
    }
}
