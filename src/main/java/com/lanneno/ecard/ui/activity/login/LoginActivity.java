/*
 * Login screen. Phone and password are sent through LoginPresenter under the LOGIN tag. When the
 * server succeeds, the result is parsed into a UserInfoBean and stored in the inherited mAcahe
 * cache. The id, phone, password and raw JSON are also saved through CommPersonMsg, the login flag
 * is set, and RESULT_OK is returned before finishing. Links open registration and password
 * recovery with plain startActivity, so this screen receives no result from them.
 */
package com.lanneno.ecard.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.LoginPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.LoginPresenterImpl;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.comlib.base.string.StringEx;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

@BindContentView(R.layout.activity_login)
public class LoginActivity extends BackActivity implements OnBaseHttpListener {


    @BindView(id = R.id.btn_login,wordSize = 32)
    private Button btn_login;
    @BindView(id = R.id.tv_find_pass,wordSize = 32)
    private TextView tv_find_pass;
    @BindView(id = R.id.tv_register,wordSize = 24)
    private TextView tv_register;
    @BindView(id = R.id.et_input_pass,wordSize = 32)
    private EditText et_input_pass;
    @BindView(id = R.id.et_input_phone,wordSize = 32)
    private EditText et_input_phone;

    /**
     * Created in initData with this activity as the listener, so replies arrive in onHttpSucceed
     * and onHttpFailed.
     */
    private LoginPresenter mLoginPresenter;

    /**
     * Captured when login is pressed and read again in onHttpSucceed, so the cached values are the
     * ones sent with the request.
     */
    private String mPhone,mPass;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
    }

    private void initData() {
        mLoginPresenter=new LoginPresenterImpl(this,this);
        SpannableString spannableString=new SpannableString(getResources().getString(R.string.loginactivity_register));
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(getResources().getColor(R.color.title_bar));
        // Colours from character index 5 to the end of the string, so a 9-character string has
        // characters 5 to 8 coloured. setSpan throws IndexOutOfBoundsException if the string is
        // shorter than 5.
        spannableString.setSpan(colorSpan,5,spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_register.setText(spannableString);
    }



    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.loginactivity_login;
    }


    @BindClick({R.id.btn_login,R.id.tv_find_pass,R.id.tv_register})
    public void clicked(View v){
        switch (v.getId()){
            case R.id.btn_login:
                    validatePassAndPhone();
                break;
            case R.id.tv_find_pass:
                // Started without a request code, so a finished reset never reaches
                // onActivityResult here, and the user stays on this screen.
                toFindPassPage();
                break;
            case R.id.tv_register:
                toRegisterPage();
                break;
        }
    }


    /**
     *  去注册界面
     */
    public void toRegisterPage(){
        Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
        startActivity(intent);
    }

    public void toFindPassPage(){
        Intent intent = new Intent(LoginActivity.this,ForgetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     *  验证密码是否正确
     */
    public void validatePassAndPhone(){
        mPhone=et_input_phone.getText().toString();
        mPass=et_input_pass.getText().toString();
        // Both fields must be non-empty. Otherwise a toast is shown and no request is made.
        if (!StringEx.isEmpty(et_input_pass.getText().toString())&&!StringEx.isEmpty(et_input_phone.getText().toString())) {
            mLoginPresenter.login(mPhone,mPass,TagEnumUtils.LOGIN.getStatenum());
        } else {
            Toast.makeText(this, "登录账号和密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBeen, String requestTag) {
        // Replies under other tags are ignored.
        if (TagEnumUtils.LOGIN.getStatenum().equals(requestTag)){
            UserInfoBean userInfoBean;
            System.out.println(responseBeen.getResult().toString()+"用户信息");
            // The result's toString form is parsed as JSON, so the same text is later cached raw
            // under USER_INFO.
            userInfoBean= GsonUtils.json2Class(responseBeen.getResult().toString(),UserInfoBean.class);
            mAcahe.put(TagEnumUtils.USER_INFO.getStatenum(),userInfoBean);
            // The numeric id is turned into a string before caching under USER_ID.
            CommPersonMsg.cacheCommPersonMsg(this,1,String.valueOf(userInfoBean.getId()),TagEnumUtils.USER_ID.getStatenum());//缓存用户ID
            CommPersonMsg.cacheCommPersonMsg(this,1,mPhone,TagEnumUtils.USER_PHONE.getStatenum());
            CommPersonMsg.cacheCommPersonMsg(this,1,mPass,TagEnumUtils.USER_PASS.getStatenum());
            CommPersonMsg.cacheCommPersonMsg(this,1,responseBeen.getResult().toString(),TagEnumUtils.USER_INFO.getStatenum());
            IsFirstComeInUtils.putLoginStatus(this,true);
            // Set before finish so the caller that started login for a result receives OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable error, String requestTag) {
        // Any failure shows the error message with "!!!" appended and keeps the entered fields for
        // retry.
        Toast.makeText(this,error.getMessage()+"!!!",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
