/*
 * Collects ID card photos for real-name authentication and uploads them. Tapping the card image
 * opens a picker for up to two photos, and tapping the handheld image opens one for a single
 * photo. Each pick comes back through onActivityResult, which keeps the list of paths and shows a
 * scaled preview of its first photo. Submit checks that there are two card photos and one handheld
 * photo, then sends all three in one request; on success the screen sets RESULT_OK and closes.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ReauthPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.ReauthPresenterImpl;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.DensityUtils;

import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 身份证认证：选身份证正反面和手持身份证照片，上传认证
 */
@BindContentView(R.layout.activity_id_card_authentication)
public class IDCardAuthenticationActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.iv_idcard)
    private ImageView iv_idcard;
    @BindView(id = R.id.iv_handle_idcard)
    private ImageView iv_handle_idcard;
    @BindView(id = R.id.btn_submit_authentication, wordSize = 32)
    private Button btn_submit_authentication;
    //身份证正反面照片
    private ArrayList<String> mIdCardList;
    //手持身份证照片
    private ArrayList<String> mHandleList;
    private ReauthPresenter mReauthPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        mReauthPresenter = new ReauthPresenterImpl(this, this);
    }

    @BindClick({R.id.iv_idcard, R.id.iv_handle_idcard, R.id.btn_submit_authentication})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.iv_idcard:
                // The request code tells onActivityResult which list the picked photos belong to,
                // so the two codes must differ.
                choicePicture(2, ValueEnumUtils.IDCARD_AUTHENCATION.getStatenum());
                break;
            case R.id.iv_handle_idcard:
                choicePicture(1, ValueEnumUtils.HANDLE_IDCARD_AUTHENCATION.getStatenum());
                break;
            case R.id.btn_submit_authentication:
                // Two card photos are needed; the picker allows at most two, but the user can pick
                // fewer, so the count is checked here.
                if (mIdCardList == null || mIdCardList.size() < 2) {
                    Toast.makeText(this, getResources().getString(R.string.idcardauthenticationactivity_idcard), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mHandleList == null || mHandleList.size() < 1) {
                    Toast.makeText(this, getResources().getString(R.string.idcardauthenticationactivity_handle), Toast.LENGTH_SHORT).show();
                    break;
                }
                // The upload list holds the card photos first, then the handheld one.
                ArrayList<String> files = new ArrayList<>(mIdCardList);
                files.addAll(mHandleList);
                // The REAUTH tag is what onHttpSucceed checks before it closes the screen.
                mReauthPresenter.reauth(CommPersonMsg.getPerosnMsg(this, 3), files, TagEnumUtils.REAUTH.getStatenum());
                break;
        }
    }

    private void choicePicture(int count, int requestCode) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(count);
        intent.setShowCamera(true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data keeps the earlier choice.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> picList = data.getStringArrayListExtra("SELECTED_PHOTOS");
        if (picList == null || picList.isEmpty()) {
            return;
        }
        if (requestCode == ValueEnumUtils.IDCARD_AUTHENCATION.getStatenum()) {
            // A new pick replaces the whole list, so picking one card photo after two leaves only
            // one, and submit will ask again.
            mIdCardList = picList;
            iv_idcard.setImageBitmap(decodeThumbnail(picList.get(0)));
        } else if (requestCode == ValueEnumUtils.HANDLE_IDCARD_AUTHENCATION.getStatenum()) {
            mHandleList = picList;
            iv_handle_idcard.setImageBitmap(decodeThumbnail(picList.get(0)));
        }
    }

    /**
     * 按缩略图的高（布局中 120dp）缩小解码，相机原图不整张读进内存
     */
    private Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decode reads only the bounds; the sample size is then the image height divided
        // by 120dp in pixels. A 4000 px tall photo on a 3x screen (360 px) gives 11, which Android
        // rounds down to 8. A shorter image, or a failed bounds read with a height of -1, gives 0,
        // which is raised to 1.
        options.inSampleSize = Math.max(1, options.outHeight / DensityUtils.dp2px(this, 120));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.idcardauthenticationactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.REAUTH.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "实名认证");
            Toast.makeText(this, getResources().getString(R.string.idcardauthenticationactivity_success), Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the calling screen that authentication was submitted.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Any failure only shows its message; the picked photos stay, so submit can be tried
        // again.
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
