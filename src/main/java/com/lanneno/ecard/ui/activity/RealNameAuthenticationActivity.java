/*
 * Shows the user's real-name verification state and sends them either to ID-card verification or
 * to a service-hall info panel. onLoad reads a cached "status" entry, then initData fills the name
 * and ID number from the stored user bean and also shows the verified label when its ifReal flag
 * is "1". A successful result from the ID-card screen writes the verified label to the cache. When
 * that label is cached, finish reports RESULT_OK to the caller.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

@BindContentView(R.layout.activity_real_name_authentication)
public class RealNameAuthenticationActivity extends BaseActivity {
    @BindView(id = R.id.rl_id_card_authentication)
    private RelativeLayout rl_id_card_authentication;
    @BindView(id = R.id.rl_service_hall_authentication)
    private RelativeLayout rl_service_hall_authentication;
    @BindView(id = R.id.tv_status)
    private TextView tv_status;
    @BindView(id = R.id.rl_dailog_service_hall)
    private RelativeLayout rl_dailog_service_hall;
    @BindView(id = R.id.btn_service_hall_dialog_ok)
    private Button btn_service_hall_dialog_ok;
    @BindView(id = R.id.tv_username)
    private TextView tv_username;
    //当前的认证状态
    private String status;
    @BindView(id = R.id.tv_user_id)
    private TextView tv_user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The left button only calls finish, so leaving through it still goes through the
        // overridden finish and its result.
        SimpleTitleBar simpleTitleBar = new SimpleTitleBar(this);
        simpleTitleBar.SetTitleText("实名认证");
        simpleTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameAuthenticationActivity.this.finish();
            }
        });
    }

    private void initData() {
        UserInfoBean userBean = CommPersonMsg.getUserBean(this);
        if (userBean != null) {
            tv_user_id.setText(userBean.getIdCard());
            tv_username.setText(userBean.getRealName());
            // Only the on-screen label and this field change here. The cache is not written, so
            // the result chosen in finish still depends on the cache alone.
            if ("1".equals(userBean.getIfReal())) {
                status = "已认证";
                tv_status.setText(status);
            }
        }
    }

    @BindClick({R.id.rl_id_card_authentication, R.id.rl_service_hall_authentication, R.id.btn_service_hall_dialog_ok})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.rl_id_card_authentication:
                // Opens ID-card verification only while not yet verified. Request code 0 is the
                // one onActivityResult checks.
                if (!status.equals("已认证")) {
                    Intent intent = new Intent(this, IDCardAuthenticationActivity.class);
                    startActivityForResult(intent,0);
                }
                break;
            case R.id.rl_service_hall_authentication:
                // The service-hall panel is an overlay in the same layout, and the dialog OK
                // button hides it again.
                rl_dailog_service_hall.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_service_hall_dialog_ok:
                rl_dailog_service_hall.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLoad(Bundle bundle) {
        // Any non-null cached value counts as verified, whatever its content.
        status = aCache.getAsString("status") == null ? "未认证" : "已认证";
        tv_status.setText(status);
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==0){
            if (resultCode==RESULT_OK){
                status = "已认证";
                // Caching the label lets a later visit show it in onLoad and lets finish return
                // RESULT_OK. Disabling the row blocks another ID-card attempt.
                aCache.put("status", status);
                rl_id_card_authentication.setEnabled(false);
                tv_status.setText(status);
            }
        }
    }

    @Override
    public void finish() {
        // Here the cached value must equal the verified label, whereas onLoad accepts any non-null
        // value.
        if (aCache.getAsString("status") != null && aCache.getAsString("status").equals("已认证")) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

}
