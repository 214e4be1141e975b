/*
 * First step of password recovery, with no network calls. It draws an image code from the
 * CodeUtils singleton and checks the phone number and typed code locally. It then starts
 * ForgetPassword2Activity for a result, passing the phone under the PHONE key. When that chain
 * reports RESULT_OK, this screen passes it on to its own caller and finishes. The HTTP listener
 * methods exist only to satisfy the interface.
 */
package com.lanneno.ecard.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.CodeUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

@BindContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.et_login_name)
    private EditText et_login_name;
    @BindView(id = R.id.et_code)
    private EditText et_code;
    @BindView(id = R.id.iv_code)
    private ImageView iv_code;
    @BindView(id = R.id.btn_next)
    private Button btn_next;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
        initViews();
    }

    private void initViews() {
        // The code checked on submit is read back from the same CodeUtils singleton that produced
        // this bitmap.
        iv_code.setImageBitmap(CodeUtils.getInstance().createBitmap());
    }

    private void initData() {
    }

    @BindClick({R.id.btn_next, R.id.iv_code})
    public void clicked(View view) {

        switch (view.getId()) {
            case R.id.btn_next:
                // Checks run in order: empty phone, phone format, then empty code. Only the first
                // failing check shows its toast, and nothing is started.
                if (StringUtils.isNull(et_login_name)) {
                    Toast.makeText(this, getResources().getString(R.string.registeractivity_et_phone), Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPhoneLegal(et_login_name.getText().toString())) {
                    Toast.makeText(this, getResources().getString(R.string.forgetpasswordactivity_right_phone), Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isNull(et_code.getText().toString())) {
                    Toast.makeText(this, getResources().getString(R.string.forgetpasswordactivity_code), Toast.LENGTH_SHORT).show();
                } else {
                    String codeInput = et_code.getText().toString();
                    // The stored code is upper-cased, and the input is accepted only if it equals
                    // the all-lower or all-upper form. For "aB3x", "ab3x" and "AB3X" pass, while
                    // "aB3x" typed as shown matches neither.
                    String sourseCode = CodeUtils.getInstance().getCode().toUpperCase();
                    if (!codeInput.equals(sourseCode.toLowerCase()) && !codeInput.equals(sourseCode.toUpperCase()))
                        Toast.makeText(this, getResources().getString(R.string.forgetpasswordactivity_right_code), Toast.LENGTH_SHORT).show();
                    else {
                            toFindPassNextPage();
                    }
                }
                break;
            case R.id.iv_code:
                // Tapping the image replaces it with a newly generated code.
                iv_code.setImageBitmap(CodeUtils.getInstance().createBitmap());
                break;

        }
    }

    private void toFindPassNextPage() {
        Intent intent = new Intent(ForgetPasswordActivity.this, ForgetPassword2Activity.class);
        // Step two reads the phone from this extra and uses it both to request and to validate the
        // code.
        intent.putExtra(TagEnumUtils.PHONE.getStatenum(),et_login_name.getText().toString());
        startActivityForResult(intent, ValueEnumUtils.FIND_PASSWORD.getStatenum());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under FIND_PASSWORD closes this screen, so a completed reset returns
        // straight to this activity's caller.
        if (resultCode==RESULT_OK&&requestCode==ValueEnumUtils.FIND_PASSWORD.getStatenum()){
            setResult(RESULT_OK);
            finish();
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

    /**
     * Empty because this screen never issues a request to a presenter.
     */
    @Override
    public void onHttpSucceed(ResponseBean responseBeen, String requestTag) {

    }

    @Override
    public void onHttpFailed(Throwable error, String requestTag) {

    }
}
