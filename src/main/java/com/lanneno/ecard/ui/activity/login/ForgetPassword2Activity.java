/*
 * Second step of password recovery, reached with a phone number in the intent under the PHONE key.
 * As soon as it is created it asks SendCodePresenter for a code. The button then sends the typed
 * code through the same presenter under a different request tag. Replies come back through
 * onHttpSucceed and onHttpFailed and are told apart only by that tag. A successful validation
 * opens step three for a result, and a RESULT_OK from there is passed back up before this screen
 * finishes.
 */
package com.lanneno.ecard.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SendCodePresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SendCodePresenterImpl;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * 忘记密码
 */

@BindContentView(R.layout.activity_forget_password2)
public class ForgetPassword2Activity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.et_phone_code)
    private EditText et_phone_code;
    @BindView(id = R.id.btn_find_next)
    private Button btn_find_next;

    /**
     * Built in initData with this activity as both context and listener, and shared by the send
     * and validate requests.
     */
    private SendCodePresenter mSendPresenter;

    /**
     * Set from the PHONE extra, which is null if the caller did not supply it. It is reused for
     * validation and forwarded to step three.
     */
    private String mPhone;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
    }

    private void initData() {
        mPhone=getIntent().getStringExtra(TagEnumUtils.PHONE.getStatenum());
        mSendPresenter=new SendCodePresenterImpl(this,this);
        // Runs on every onCreate, so a recreated instance requests another code.
        mSendPresenter.operateCode(mPhone,"",0,false,TagEnumUtils.SEND_CODE.getStatenum());
    }

    @BindClick(R.id.btn_find_next)
    public void clicked(View view) {

        switch (view.getId()) {
            case R.id.btn_find_next:
                String codeSelf;
                // Empty input only shows a toast, and no request is sent.
                if (StringUtils.isNull(et_phone_code.getText().toString())) {
                    Toast.makeText(this, getResources().getString(R.string.forgetpasswordactivity_input_phone_code), Toast.LENGTH_SHORT).show();
                } else {
                    codeSelf = et_phone_code.getText().toString();
                    // Tagged VALIDATE_CODE so that onHttpSucceed can tell this reply apart from
                    // the send-code reply.
                    mSendPresenter.operateCode(mPhone,StringUtils.ignoreCaseCode(codeSelf),1,false,TagEnumUtils.VALIDATE_CODE.getStatenum());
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
        // A send-code reply only shows a toast. Only a validate reply moves the flow forward.
        if (requestTag.equals(TagEnumUtils.SEND_CODE.getStatenum())) {
            Toast.makeText(ForgetPassword2Activity.this, getResources().getString(R.string.cant_send_codel), Toast.LENGTH_SHORT).show();
        } else {
            //验证码验证
            if (requestTag.equals(TagEnumUtils.VALIDATE_CODE.getStatenum())) {
                toFindPsw3Page();
            }
        }
    }

    private void toFindPsw3Page() {
        Intent intent=new Intent(ForgetPassword2Activity.this,ForgetPassword3Activity.class);
        intent.putExtra(TagEnumUtils.PHONE.getStatenum(),mPhone);
        // Uses the same FIND_PASSWORD request code that onActivityResult checks.
        startActivityForResult(intent, ValueEnumUtils.FIND_PASSWORD.getStatenum());
    }

    @Override
    public void onHttpFailed(Throwable error, String requestTag) {
        // Failures of either request show the error message with "!!!" appended and leave the
        // screen open for another try.
        Toast.makeText(this,error.getMessage()+"!!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code closes the screen. Backing out of step three
        // leaves the user here to re-enter the code.
        if (resultCode==RESULT_OK&&requestCode==ValueEnumUtils.FIND_PASSWORD.getStatenum()){
                setResult(RESULT_OK);
                finish();
        }
    }
}
