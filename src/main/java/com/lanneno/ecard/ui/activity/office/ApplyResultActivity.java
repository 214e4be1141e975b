/*
 * Shows the result of a submitted application: it reads an ApplyDateReusltBean passed under the
 * "result" extra, shows a waiting-for-validation status, the formatted pre-code and a QR image
 * decoded from Base64 text carried in the bean. Pressing the finish button saves a screenshot of
 * the page with its status bar, then returns RESULT_OK to the caller and closes.
 */
package com.lanneno.ecard.ui.activity.office;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ApplyDateReusltBean;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.ViewShort;
import com.lanneno.fk.comlib.base.encrypt.Base64;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

@BindContentView(R.layout.activity_apply_result)
public class ApplyResultActivity extends BackActivity {

    @BindView(id = R.id.btn_finish)
    private Button btn_finish ;
    @BindView(id = R.id.rl_all)
    private RelativeLayout rl_all ;
    @BindView(id = R.id.tv_apply_result_code)
    private TextView tv_apply_result_code ;
    @BindView(id = R.id.tv_apply_result_status)
    private TextView tv_apply_result_status ;
    @BindView(id = R.id.iv_apply_result_qrcode)
    private ImageView iv_apply_result_qrcode ;
    @BindView(id = R.id.ll_warm_warning)
    private LinearLayout ll_warm_warning ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        // Runs only after super.onCreate and fullScreen, so the bound view fields are filled in
        // from the whole created activity.
        initData();
    }
    private void initData() {
        // The starting intent must carry a serializable ApplyDateReusltBean under "result"; if it
        // is absent this is null and the next lines throw.
        ApplyDateReusltBean applyReusltBean = (ApplyDateReusltBean)getIntent().getSerializableExtra("result");
        tv_apply_result_status.setText(getResources().getString(R.string.onlinebidactivity_wait_validate));
        tv_apply_result_code.setText(StringUtils.strFormat(this,R.string.onlinebidactivity_apply_code,applyReusltBean.getPreCode()));
        byte[] bitmapArray = Base64.decode(applyReusltBean.getQrDate());
        // decodeByteArray returns null when the bytes are not a known image format, which leaves
        // the image view empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        iv_apply_result_qrcode.setImageBitmap(bitmap);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.onlinebidactivity_title;
    }


    @BindClick(R.id.btn_finish)
    public void clicked(View v){
        switch (v.getId()){
            case R.id.btn_finish:
                // The snapshot is taken before finish so the saved picture still shows the code
                // and QR image.
                Bitmap bitmap = ViewShort.snapShotWithStatusBar(this);
                ViewShort.savePic(this,bitmap);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
