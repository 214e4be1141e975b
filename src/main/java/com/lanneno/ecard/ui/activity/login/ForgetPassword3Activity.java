/*
 * Final step of a password reset: the user types a new password twice plus the text of a generated
 * image code, and the click handler checks these locally before sending the phone number and new
 * password to the presenter. The presenter reports back through this activity's listener
 * callbacks; success returns RESULT_OK to the caller and closes the screen, while failure only
 * shows the error.
 */
package com.lanneno.ecard.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.FindPasswordPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.FindPasswordPresenterImpl;
import com.lanneno.ecard.utils.CodeUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * 忘记密码
 */

@BindContentView(R.layout.activity_forget_password3)
public class ForgetPassword3Activity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.et_new_psw)
    private EditText et_new_psw;
    @BindView(id = R.id.et_new_psw_sure)
    private EditText et_new_psw_sure;
    @BindView(id = R.id.et_code)
    private EditText et_code;
    @BindView(id = R.id.btn_psw_submit)
    private Button btn_psw_submit;
    @BindView(id = R.id.iv_code)
    private ImageView iv_code;

    /**
     * Phone number from the launching intent, stored under the PHONE tag and sent unchanged with
     * the reset request.
     */
    private String mPhone;
    private FindPasswordPresenter mFindPasswordPresenter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
        initView();
    }

    private void initData() {
        // The activity is passed as the listener, so the request result comes back to
        // onHttpSucceed or onHttpFailed below.
        mFindPasswordPresenter=new FindPasswordPresenterImpl(this,this);
        mPhone=getIntent().getStringExtra(TagEnumUtils.PHONE.getStatenum());
    }

    private void initView() {
        // The CodeUtils singleton holds the code drawn in this bitmap, and the submit check
        // compares the input against it, so each createBitmap call replaces the expected answer.
        iv_code.setImageBitmap(CodeUtils.getInstance().createBitmap());
    }

    @BindClick({R.id.iv_code, R.id.btn_psw_submit})
    public void clicked(View view) {

        switch (view.getId()) {
            case R.id.iv_code:
                // Tapping the image draws a new code, so any text typed for the previous image no
                // longer matches.
                iv_code.setImageBitmap(CodeUtils.getInstance().createBitmap());
                break;
            case R.id.btn_psw_submit:
                String new_password;
                // Checks run in a fixed order and stop at the first failure with one toast: empty
                // password, bad length, empty confirmation, mismatch, empty code, wrong code.
                if (StringUtils.isNull(et_new_psw)){
                    Toast.makeText(this,getResources().getString(R.string.changepasswordactivity_new_psw),Toast.LENGTH_SHORT).show();
                }else if (et_new_psw.getText().toString().length()< 6 || et_new_psw.getText().toString().length() >16) {
                    Toast.makeText(ForgetPassword3Activity.this, getResources().getString(R.string.leavewordconsultationactivity_psw1), Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isNull(et_new_psw_sure)){
                    Toast.makeText(this,getResources().getString(R.string.changepasswordactivity_sure_new_psw),Toast.LENGTH_SHORT).show();
                }else {
                    // The confirmation text is what gets sent, which is only reached once it
                    // equals the first field.
                    new_password = et_new_psw_sure.getText().toString();
                    if (!et_new_psw.getText().toString().equals(new_password)) {
                        Toast.makeText(ForgetPassword3Activity.this, getResources().getString(R.string.leavewordconsultationactivity_psw2), Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isNull(et_code)) {
                        Toast.makeText(this, getResources().getString(R.string.forgetpasswordactivity_code), Toast.LENGTH_SHORT).show();
                    } else if (!et_code.getText().toString().equalsIgnoreCase(CodeUtils.getInstance().getCode())) {
                        Toast.makeText(this, getResources().getString(R.string.forgetpasswordactivity_right_code), Toast.LENGTH_SHORT).show();
                    } else {
                        mFindPasswordPresenter.findPsw(mPhone,new_password,TagEnumUtils.FIND_PASSWORD.getStatenum());
                    }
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
        return R.string.forgetpasswordactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBeen, String requestTag) {

        // Only a response tagged FIND_PASSWORD closes the screen; setting RESULT_OK lets the
        // caller tell the reset completed.
        if (TagEnumUtils.FIND_PASSWORD.getStatenum().equals(requestTag)){
            Toast.makeText(this,"新密码设置成功",Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable error, String requestTag) {
        // The error message is shown for any request tag and the screen stays open, so the user
        // can correct the input and submit again.
        Toast.makeText(this,error.getMessage()+"!!!",Toast.LENGTH_SHORT).show();
    }
}
