/*
 * Collects the old and new passwords, validates them, and sends a change request through the
 * presenter created in onCreate. Validation stops at the first problem, each with its own toast:
 * an empty old password, an empty new password, or a new password shorter than 6 characters. The
 * CHANGE_PASSWORD tag ties the response to the request. On success a confirmation toast is shown
 * and the screen closes; on failure the error message is shown and the screen stays open.
 */
package com.lanneno.ecard.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.ChangePasswordPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ChangePasswordPresenterImpl;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

@BindContentView(R.layout.activity_change_password)
public class ChangePasswordActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.et_input_old_psw,wordSize = 32)
    private EditText et_input_old_psw;
    @BindView(id = R.id.et_input_new_psw,wordSize = 32)
    private EditText et_input_new_psw;
    @BindView(id = R.id.btn_sure_change,wordSize = 32)
    private Button btn_sure_change;
    private ChangePasswordPresenter mChangePasswordPresenter;
    private UserInfoBean mUserBean;

    @BindClick({R.id.btn_sure_change})
    public void clicked(View view){
        switch (view.getId()){
            case R.id.btn_sure_change:
                // Each failed check uses break to leave the switch, so no request is sent and the
                // user can correct the input.
                if(StringUtils.isNull(et_input_old_psw)){
                    Toast.makeText(this,getResources().getString(R.string.changepasswordactivity_old_psw),Toast.LENGTH_SHORT).show();
                    break;
                }
                String oldPsw = et_input_old_psw.getText().toString();

                if(StringUtils.isNull(et_input_new_psw)){
                    Toast.makeText(this,getResources().getString(R.string.changepasswordactivity_new_psw),Toast.LENGTH_SHORT).show();
                    break;
                }
                String newPsw = et_input_new_psw.getText().toString();

                // The length is counted in characters: "12345" (5) is rejected, while "123456" (6)
                // passes.
                if(newPsw.length()<6){
                    Toast.makeText(this,getResources().getString(R.string.registeractivity_et_new_psw),Toast.LENGTH_SHORT).show();
                    break;

                }

                if(!StringUtils.isNull(et_input_old_psw.getText().toString())&&!StringUtils.isNull(et_input_new_psw.getText().toString())){
                    // The user is re-read from the cached JSON at click time, and its id
                    // identifies the account whose password changes.
                    mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this,0),UserInfoBean.class);
                    // The id is turned into a string by concatenating it with "".
                    mChangePasswordPresenter.changePassword(et_input_old_psw.getText().toString(),et_input_new_psw.getText().toString(),mUserBean.getId()+"", TagEnumUtils.CHANGE_PASSWORD.getStatenum());
                }
                break;
            default:break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        // clicked calls this presenter without a null check, so it must be created before any
        // button press can arrive.
        mChangePasswordPresenter = new ChangePasswordPresenterImpl(this,this);
    }
    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.changepasswordactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Putting the constant first means a null requestTag returns false instead of throwing.
        if(TagEnumUtils.CHANGE_PASSWORD.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString()+"修改手机号");
            Toast.makeText(this,"密码修改完成",Toast.LENGTH_SHORT).show();
            // The screen closes only after a confirmed change.
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable t, String requestTag) {
       // The error toast is shown for any failed request, whatever its tag.
       Toast.makeText(this,t.getMessage()+"!!!",Toast.LENGTH_SHORT).show();
    }
}
