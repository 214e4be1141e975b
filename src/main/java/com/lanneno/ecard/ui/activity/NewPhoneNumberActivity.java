/*
 * Lets the user replace the account's phone number or email, choosing the mode from a string extra
 * read in initFunction. In phone mode, tapping send-code checks the number and requests a code,
 * and a successful send starts a countdown on that view. The next button rechecks the number and
 * code and asks the same send presenter to validate them; that success triggers the phone change,
 * whose own success updates the cached user record and finishes with RESULT_OK. In email mode the
 * next button sends the change directly. All replies arrive in onHttpSucceed, dispatched by the
 * request tag passed with each call.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.ChangeEmailPresenter;
import com.lanneno.ecard.http.mvp.presenter.ChangePhonePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SendCodePresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.ChangeEmailPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.ChangePhonePresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SendCodePresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.CountDownTimerUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.comlib.base.string.StringEx;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

@BindContentView(R.layout.activity_new_phone_number)
public class NewPhoneNumberActivity extends BaseActivity implements OnBaseHttpListener{
    @BindView(id = R.id.et_new_value, wordSize = 28)
    private EditText et_new_value;
    @BindView(id = R.id.tv_send_code, wordSize = 28)
    private TextView tv_send_code;
    @BindView(id = R.id.et_input_code, wordSize = 28)
    private EditText et_input_code;
    @BindView(id = R.id.btn_new_next,wordSize = 32)
    private Button btn_new_next;
    @BindView(id = R.id.tv_new_name,wordSize = 28)
    private TextView tv_new_name;
    private SendCodePresenter mSendPresenter;
    /**
     * Set either from the cached JSON on an email submit or from CommPersonMsg.getUserBean after
     * code validation; the success handlers write the new value into it and re-cache it, so it
     * must be set before a change reply arrives.
     */
    private UserInfoBean mUserBean;
    /**
     * Holds the CHANGE_FUNCTION extra; it is compared with equals in initFunction and clicked, so
     * the extra must be present or those calls throw.
     */
    private String function;
    /**
     * Created in onLoad rather than onCreate; both change presenters must exist before a change
     * request is sent.
     */
    private ChangePhonePresenter mChangePhonePresenter;
    private ChangeEmailPresenter mChangeEmailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleTitleBar titleBar=new SimpleTitleBar(this);
        // Temporary title; initFunction overwrites it from resources in both branches.
        titleBar.SetTitleText("修改手机号码");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFunction(titleBar);
        initData();

    }

    private void initData() {
        mSendPresenter=new SendCodePresenterImpl(this, this);
    }

    private void initFunction(SimpleTitleBar titleBar) {
        Intent intent = getIntent();
        function = intent.getStringExtra(TagEnumUtils.CHANGE_FUNCTION.getStatenum());
        // Only the exact CHANGE_EMAIL value switches to email mode; any other value keeps the
        // phone title and the phone keypad input type.
        if (function.equals(TagEnumUtils.CHANGE_EMAIL.getStatenum())){
            titleBar.SetTitleText(getResources().getString(R.string.title_email));
            et_new_value.setHint(getResources().getString(R.string.input_new_email));
            tv_new_name.setText(getResources().getString(R.string.new_email));
            et_new_value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }else {
            titleBar.SetTitleText(getResources().getString(R.string.title_phone));
            et_new_value.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @BindClick({R.id.tv_send_code,R.id.btn_new_next})
    public void clicked(View view){
        switch (view.getId()){
            case R.id.tv_send_code:
                // Send-code taps do nothing outside phone mode.
                if (function.equals(TagEnumUtils.CHANGE_PHONE.getStatenum())){
                    if (StringUtils.isNull(et_new_value )){
                        Toast.makeText(this,getResources().getString(R.string.registeractivity_et_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String newPhones = et_new_value.getText().toString();
                    if (!StringUtils.isPhone(newPhones)){
                        Toast.makeText(this,getResources().getString(R.string.forgetpasswordactivity_right_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rejects a number equal to the cached current mobile, so no code is requested
                    // for an unchanged number.
                    if (newPhones.equals(CommPersonMsg.getUserBean(this).getMobile())){
                        Toast.makeText(this,getResources().getString(R.string.forgetpasswordactivity_new_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The SEND_CODE tag comes back in onHttpSucceed, where it starts the
                    // countdown; the empty code string and the 0 differ from the validate call
                    // below.
                    mSendPresenter.operateCode(newPhones,"",0,false, TagEnumUtils.SEND_CODE.getStatenum());
                }
                break;
            case R.id.btn_new_next:
                // The number checks are repeated here because the field may have been edited after
                // the code was sent; the code field is checked last.
                if (function.equals(TagEnumUtils.CHANGE_PHONE.getStatenum())){
                    if (StringUtils.isNull(et_new_value )){
                        Toast.makeText(this,getResources().getString(R.string.registeractivity_et_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String newPhone = et_new_value.getText().toString();
                    if (!StringUtils.isPhone(newPhone)){
                        Toast.makeText(this,getResources().getString(R.string.forgetpasswordactivity_right_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (newPhone.equals(CommPersonMsg.getUserBean(this).getMobile())){
                        Toast.makeText(this,getResources().getString(R.string.forgetpasswordactivity_new_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtils.isNull(et_input_code)){
                        Toast.makeText(this,getResources().getString(R.string.forgetpasswordactivity_input_phone_code), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String code = et_input_code.getText().toString();
                    // Validation uses the same presenter as sending, told apart by tag; the phone
                    // change itself is only sent from the VALIDATE_CODE success branch.
                    mSendPresenter.operateCode(newPhone, StringUtils.ignoreCaseCode(code),1,false, TagEnumUtils.VALIDATE_CODE.getStatenum());
                }else {
                    // Email mode skips the code checks; the user record is parsed from the cached
                    // JSON and kept in mUserBean for the success handler.
                    mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this,0), UserInfoBean.class);
                    // An empty new email sends nothing and shows no message.
                    if (!StringEx.isEmpty(et_new_value.getText().toString())){
                        // When the cached email is empty, the fixed string is sent as the old
                        // email; the user id is sent as a decimal string.
                        mChangeEmailPresenter.changeEmail(StringEx.isEmpty(mUserBean.getEmail())?"123@123.com": mUserBean.getEmail(),et_new_value.getText().toString(),mUserBean.getId()+"", TagEnumUtils.CHANGE_EMAIL.getStatenum());
                    }
                }
                break;
        }
    }

    @Override
    public void onLoad(Bundle bundle) {
        mChangePhonePresenter = new ChangePhonePresenterImpl(this, this);
        mChangeEmailPresenter = new ChangeEmailPresenterImpl(this, this);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.CHANGE_PHONE.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString()+"修改手机号");
            Toast.makeText(NewPhoneNumberActivity.this,"手机号修改完成",Toast.LENGTH_SHORT).show();
            // The saved mobile is re-read from the field, and the updated record is serialised
            // back into the cache before the result is returned to the caller.
            mUserBean.setMobile(et_new_value.getText().toString());
            CommPersonMsg.cacheCommPersonMsg(this,1,GsonUtils.toJson(mUserBean), TagEnumUtils.USER_INFO.getStatenum());
            setResult(RESULT_OK);
            finish();
        }else if (TagEnumUtils.CHANGE_EMAIL.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString()+"修改邮箱");
            Toast.makeText(NewPhoneNumberActivity.this,"邮箱修改完成",Toast.LENGTH_SHORT).show();
            mUserBean.setEmail(et_new_value.getText().toString());
            CommPersonMsg.cacheCommPersonMsg(this,1,GsonUtils.toJson(mUserBean), TagEnumUtils.USER_INFO.getStatenum());
            setResult(RESULT_OK);
            finish();
        }else if (requestTag.equals(TagEnumUtils.SEND_CODE.getStatenum())){
            // Countdown of 60000 ms in 1000 ms steps on the send-code view; it starts only after a
            // successful send, so a failed send leaves the view as it was.
            CountDownTimerUtils countDownTimerUtils=new CountDownTimerUtils(this,tv_send_code,60000,1000);
            countDownTimerUtils.start();
        }else if (requestTag.equals(TagEnumUtils.VALIDATE_CODE.getStatenum())){
            // Reloads the cached user so the old mobile and id sent with the change come from the
            // cache; the reply to this second request comes back with the CHANGE_PHONE tag.
            mUserBean = CommPersonMsg.getUserBean(this);
            String mobile = et_new_value.getText().toString();
            mChangePhonePresenter.changePhone(mUserBean.getMobile(), mobile,mUserBean.getId()+"", TagEnumUtils.CHANGE_PHONE.getStatenum());
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Every failed request, whatever its tag, only shows the error message; no state is reset
        // and the activity stays open.
        Toast.makeText(NewPhoneNumberActivity.this,throwable.getMessage()+"!!!", Toast.LENGTH_SHORT).show();
    }
}
