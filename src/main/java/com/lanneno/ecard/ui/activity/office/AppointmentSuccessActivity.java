/*
 * Shows the outcome of an appointment request from the intent extras and passes the user's choice
 * back to the caller as the activity result. initData must run before initTitleBar, because the
 * close button's visibility depends on isSuccess, which is read from the intent. A success shows
 * the code and the warning panel. A failure shows the "error" extra and retry wording. The main
 * button returns RESULT_OK, and the close button returns RESULT_CANCELED.
 */
package com.lanneno.ecard.ui.activity.office;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BasicActivity;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

@BindContentView(R.layout.activity_appointment_success)
public class AppointmentSuccessActivity extends BasicActivity {

    @BindView(id = R.id.btn_finish)
    private Button btn_finish ;
    @BindView(id = R.id.iv_appointment_status)
    private ImageView iv_appointment_status ;
    @BindView(id = R.id.tv_appointment_status)
    private TextView tv_appointment_status ;
    @BindView(id = R.id.tv_appontment_code)
    private TextView tv_appontment_code ;
    @BindView(id = R.id.ll_warm_warning)
    private LinearLayout ll_warm_warning ;

    /**
     * Set from the IS_APPOINTMENT_YES extra, defaulting to false. A missing extra therefore shows
     * the failure screen.
     */
    private boolean isSuccess ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initTitleBar();
    }

    private void initData() {
        isSuccess = getIntent().getBooleanExtra(TagEnumUtils.IS_APPOINTMENT_YES.getStatenum(),false);
        // Shows the "code" extra first. The failure branch then overwrites this text with the
        // retry message.
        tv_appontment_code.setText(getIntent().getStringExtra("code"));
        if (isSuccess){
            iv_appointment_status.setImageResource(R.mipmap.ic_yu_yue_success);
            tv_appointment_status.setText(getResources().getString(R.string.onlinebidactivity_appointment_success));
            btn_finish.setText(getResources().getString(R.string.onlinebidactivity_finish));
            ll_warm_warning.setVisibility(View.VISIBLE);
        } else{
            String error = getIntent().getStringExtra("error");
            iv_appointment_status.setImageResource(R.mipmap.ic_yu_yue_failed);
            // Joins the error label and the extra with a colon, as in "<label>:timeout". A missing
            // extra shows "null" after the colon, following Java string concatenation.
            tv_appointment_status.setText(getResources().getString(R.string.onlinebidactivity_error)+":"+error);
            tv_appontment_code.setText(getResources().getString(R.string.onlinebidactivity_error_agin));
            btn_finish.setText(getResources().getString(R.string.onlinebidactivity_agin));
            ll_warm_warning.setVisibility(View.GONE);
        }
    }

    private void initTitleBar(){
        setStatus();
        padContentBelowTitleBar();
        setTitle(getResources().getString(R.string.onlineappointmentactivity_title));
        // The close view is shown only when the appointment failed.
        showForwardView(R.string.onlinebidactivity_close,!isSuccess);
    }
    @Override
    public void onForward(View forwardView) {
        // Closing this way reports RESULT_CANCELED, so the caller can tell it apart from the main
        // button.
        setResult(RESULT_CANCELED);
        finish();
    }


    @BindClick(R.id.btn_finish)
    public void clicked(View v){
        // The main button returns RESULT_OK both on success and on failure, where it reads as
        // retry. The caller must use its own state to tell the two cases apart.
        switch (v.getId()){
            case R.id.btn_finish:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
