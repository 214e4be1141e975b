/*
 * Settings screen whose rows are wired through annotations: the layout and views come from
 * BindContentView and BindView, and taps on the three rows go to clicked via BindClick. The about
 * row opens AboutUsActivity. The clear-cache row asks for confirmation first. The exit row logs
 * out and closes the screen. initView reads the login status once, at creation, to decide whether
 * the exit row is shown.
 */
package com.lanneno.ecard.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.suke.widget.SwitchButton;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.DataCleanManager;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

@BindContentView(R.layout.activity_my_setting)
public class MySettingActivity extends BackActivity {

    @BindView(id = R.id.tb_switch_open)
    private SwitchButton tb_switch_open;
    @BindView(id = R.id.rl_clear_cache)
    private RelativeLayout rl_clear_cache;
    @BindView(id = R.id.rl_about_us)
    private RelativeLayout rl_about_us;
    @BindView(id = R.id.rl_exit_login)
    private RelativeLayout rl_exit_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );

        initView();

    }

    private void initView(){

        // The switch is forced off and disabled, so the user can never toggle it here; no change
        // listener is attached.
        tb_switch_open.setChecked(false);
        tb_switch_open.setEnabled(false);
        // The exit row is hidden only when the user is not logged in at creation time; clicked
        // checks the status again before logging out.
        if (!IsFirstComeInUtils.getLoginStatus(this)){
            rl_exit_login.setVisibility(View.GONE);
        }
    }

    @BindClick({R.id.rl_about_us,R.id.rl_clear_cache,R.id.rl_exit_login})
    public void clicked(View v){

        switch (v.getId()){

            case R.id.rl_about_us:

                Intent intent = new Intent(this,AboutUsActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_clear_cache:

                showClearDialog(getResources().getString(R.string.mysettingactivity_warning));

                break;
            case R.id.rl_exit_login:

                // Stored person data is cleared before the login flag, then RESULT_OK tells a
                // caller that started this screen for a result that the user logged out, and
                // finish closes the screen.
                if (IsFirstComeInUtils.getLoginStatus(this)){
                    CommPersonMsg. cleanSPCache(this);
                    IsFirstComeInUtils.clearLoginStatus(this);
                    setResult(RESULT_OK);
                    finish();
                }else {
                    Toast.makeText(this,getResources().getString(R.string.comm_login),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.userfragment_user_set;
    }

    /**
     * Nothing is cleared until the positive button is pressed; the negative button only dismisses
     * the dialog.
     */
    public void showClearDialog(String message){

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The internal cache is cleaned first, then the "service" entry is removed
                        // from mAcahe, and a toast confirms the result.
                        DataCleanManager.cleanInternalCache(MySettingActivity.this);
                        mAcahe.remove("service");
                        Toast.makeText(MySettingActivity.this,getResources().getString(R.string.mysettingactivity_warning2),Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
