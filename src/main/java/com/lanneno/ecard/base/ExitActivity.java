/*
 * Base activity that needs two back presses within 2 seconds to quit. The first press shows a
 * toast and records its time; a second press inside the window finishes every activity in the
 * application's list and ends the process.
 */
package com.lanneno.ecard.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;

public abstract class ExitActivity extends BasicActivity{
    private long firstTime = 0;//返回键点击记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // firstTime starts at 0, so the first press always shows the toast. For example,
                // presses at 10,000 ms and 11,500 ms differ by 1500 and quit, while a press at
                // 12,500 ms differs by 2500 and shows the toast again.
                if ((secondTime - firstTime) > 2000) {
                    Toast.makeText(this, getResources().getString(R.string.comm_exit), Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;//更新firstTime
                    // Returning true consumes the key, so the default back handling does not
                    // finish the screen.
                    return true;
                } else {
                    removeAllActivity();
                    System.exit(0);//否则退出程序
                }
                break;

        }
        return super.onKeyUp(keyCode, event);
    }


    private void removeAllActivity(){
        for(int i = 0;i<ECardApplication.getActivityList().size();i++){
            ECardApplication.getActivityList().get(i).finish();
        }
    };
}
