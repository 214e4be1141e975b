/*
 * Shows picture paths in a three-column grid, seeded from the "pic" extra and ending with one
 * extra empty entry, and uploads the chosen set. Tapping the last entry opens the photo picker for
 * the remaining slots, and tapping another opens a full-screen pager whose result replaces the
 * selection. mChoiceList is the selection shared by all these paths; when it is null it is filled
 * from the adapter's getNetPicture list on first use. Upload sends that list with the "uuid"
 * extra, and a successful reply returns it to the caller through backData.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MaterialChoiceAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.FileUploadPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.FileUploadPresenterImpl;
import com.lanneno.ecard.ui.activity.office.OnlineBidActivity;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

@BindContentView(R.layout.activity_picture_selector)
public class PictureSelectorActivity extends BackActivity implements OnBaseHttpListener, MaterialChoiceAdapter.OnPictureItemClick {

    @BindView(id = R.id.rv_material_list)
    private RecyclerView rv_material_list;
    @BindView(id = R.id.btn_upload, wordSize = 32)
    private Button btn_upload;
    private ArrayList<String> mMaterialList;
    private MaterialChoiceAdapter mMaterialChoiceAdapter;
    /**
     * Null until first seeded, either from getNetPicture or from a picker result; every later add,
     * view and upload works on this list.
     */
    private ArrayList<String> mChoiceList;
    private FileUploadPresenter mFileUploadPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
    }

    private void initData() {
        mFileUploadPresenter = new FileUploadPresenterImpl(this, this);
        ArrayList<String> picList = this.getIntent().getStringArrayListExtra("pic");
        if (picList != null) {
            mMaterialList = picList;
        } else {
            mMaterialList = new ArrayList<>();
            mMaterialList.clear();
        }
        // Appended after the passed paths, so the grid list always ends with one empty entry.
        mMaterialList.add("");
        rv_material_list.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mMaterialChoiceAdapter = new MaterialChoiceAdapter(this, mMaterialList);
        rv_material_list.addItemDecoration(new DividerGridItemDecoration(this, getResources().getDrawable(R.drawable.list_divider)));
        rv_material_list.setAdapter(mMaterialChoiceAdapter);
        mMaterialChoiceAdapter.setOnPictureItemClickLisener(this);
    }

    @BindClick({R.id.btn_upload})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:
                // A non-empty adapter list seeds the selection only when nothing was chosen yet;
                // an empty selection shows a message instead of uploading.
                if (mMaterialChoiceAdapter.getNetPicture().size() > 0 && mChoiceList == null) {
                    mChoiceList = mMaterialChoiceAdapter.getNetPicture();
                }
                if (mChoiceList != null && mChoiceList.size() >= 1) {
                    String uuid = this.getIntent().getStringExtra("uuid");
                    mFileUploadPresenter.fileUpload(uuid, mChoiceList, TagEnumUtils.UPLOAD_MATERIAL.getStatenum());
                } else {
                    Toast.makeText(this, getResources().getString(R.string.onlinebidactivity_data), Toast.LENGTH_SHORT).show();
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
        return R.string.onlinebidactivity_upload_material;
    }

    public void backData() {
        Intent intent = new Intent(PictureSelectorActivity.this, OnlineBidActivity.class);
        // The extra is only put when a selection exists; setResult delivers this intent to the
        // caller's onActivityResult whatever component it names.
        if (mChoiceList != null) {
            intent.putStringArrayListExtra(TagEnumUtils.UPLOAD_MATERIAL.getStatenum(), mChoiceList);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPictureClick(boolean isLast, int pos) {
        if (isLast) {
            if (mMaterialChoiceAdapter.getNetPicture().size() > 0 && mChoiceList == null) {
                mChoiceList = mMaterialChoiceAdapter.getNetPicture();
            }
            // Six is the cap: with 6 or more chosen, the picker is not opened.
            if (mChoiceList != null && mChoiceList.size() >= 6) {
                Toast.makeText(this, "最多选择六张", Toast.LENGTH_SHORT).show();
            } else {
                PhotoPickerIntent intent = new PhotoPickerIntent(PictureSelectorActivity.this);
                // Asks only for the free slots, e.g. 4 already chosen gives 2 and no selection
                // gives 6; the check above keeps this at 1 or more when a list exists.
                intent.setPhotoCount(mChoiceList != null ? 6 - mChoiceList.size() : 6);
                intent.setShowCamera(true);
                startActivityForResult(intent, ValueEnumUtils.CHOICE_PICTURE.getStatenum());
            }

        } else {
            mMaterialChoiceAdapter.getItem(pos);
            Intent intent = new Intent(this, PhotoPagerActivity.class);
            intent.putExtra("current_item", pos);
            if (mChoiceList == null) {
                mChoiceList = mMaterialChoiceAdapter.getNetPicture();
            }
            intent.putStringArrayListExtra("photos", mChoiceList);
            // The pager opens at the tapped position only if there is something to show.
            if (mChoiceList != null && mChoiceList.size() > 0)
                startActivityForResult(intent, ValueEnumUtils.LOOK_PICTURE.getStatenum());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片后
        if (requestCode == ValueEnumUtils.CHOICE_PICTURE.getStatenum() && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> picList = data.getStringArrayListExtra("SELECTED_PHOTOS");

                // New picks are appended to the current selection, e.g. 2 chosen plus 3 picked
                // gives 5, and the whole list is handed to the adapter.
                if (mChoiceList == null) {
                    mChoiceList = picList;
                } else {
                    mChoiceList.addAll(picList);
                }
                System.out.println(mChoiceList.size() + "长度");
                mMaterialChoiceAdapter.addData(0, mChoiceList);
            } else {
                // An OK result without data passes an empty list to the adapter.
                mMaterialChoiceAdapter.addData(0, new ArrayList<>());
            }
            //查看大图后
        } else if (ValueEnumUtils.LOOK_PICTURE.getStatenum() == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // The pager's returned list replaces the selection outright; an OK result with no
                // data empties it, creating the list if needed.
                mChoiceList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            } else {
                mChoiceList = mChoiceList == null ? new ArrayList<>() : mChoiceList;
                mChoiceList.clear();
            }
            mMaterialChoiceAdapter.addData(0, mChoiceList);
        }

    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Only the upload tag is handled; on success the activity returns the selection and
        // closes.
        if (TagEnumUtils.UPLOAD_MATERIAL.getStatenum().equals(requestTag)) {
            Log.i("yxs", responseBean.getResult().toString() + "上传图片");
            backData();
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Failures only show the message; the selection is kept so the upload can be tapped again.
        T.showShort(this, throwable.getMessage() + "!");
    }
}
