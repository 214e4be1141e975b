/*
 * Registration form. onCreate goes full screen and creates the RegisterPresenter. A tap on the
 * register button checks that the phone field is filled and that the password has at least six
 * characters, then sends five field values under the REGISTER tag. On success a toast confirms and
 * the activity finishes; on failure the error message is shown.
 */
package com.lanneno.ecard.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.RegisterPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.RegisterPresenterImpl;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * 注册
 */
@BindContentView(R.layout.activity_register)
public class RegisterActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.et_register_login_name)
    private EditText et_register_login_name;
    @BindView(id = R.id.et_register_psw)
    private EditText et_register_psw;
    @BindView(id = R.id.et_register_real_name)
    private EditText et_register_real_name;
    @BindView(id = R.id.et_register_idcard)
    private EditText et_register_idcard;
    @BindView(id = R.id.et_register_phone)
    private EditText et_register_phone;
    @BindView(id = R.id.btn_register)
    private Button btn_register;

    private RegisterPresenter mRegisterPresenter;

    /**
     * The presenter is created here, so it exists before any click can reach clicked.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        mRegisterPresenter = new RegisterPresenterImpl(this, this);
    }

    @BindClick(R.id.btn_register)
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // The phone is checked first, so with both fields wrong only the phone message
                // appears.
                if (StringUtils.isNull(et_register_phone)) {
                    Toast.makeText(this, getResources().getString(R.string.registeractivity_et_phone), Toast.LENGTH_SHORT).show();
                } else if (et_register_psw.getText().toString().length() < 6) {
                    Toast.makeText(this, getResources().getString(R.string.registeractivity_et_new_psw), Toast.LENGTH_SHORT).show();
                } else {
                    // The values are sent in this order: login name, password, real name, id card,
                    // phone.
                    mRegisterPresenter.register(et_register_login_name.getText().toString(),
                            et_register_psw.getText().toString(), et_register_real_name.getText().toString(),
                            et_register_idcard.getText().toString(), et_register_phone.getText().toString(),
                            TagEnumUtils.REGISTER.getStatenum());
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
        return R.string.registeractivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBeen, String requestTag) {
        // Finishing returns the user to the screen that opened registration.
        if (TagEnumUtils.REGISTER.getStatenum().equals(requestTag)) {
            Toast.makeText(this, getResources().getString(R.string.registeractivity_success), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable error, String requestTag) {
        // Shows the error message with "!!!" appended, and the form stays open for another try.
        Toast.makeText(this, error.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
