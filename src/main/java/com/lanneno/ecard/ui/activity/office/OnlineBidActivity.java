/*
 * Runs an online application for a service item, or, when a "REPAIR" extra is present, resubmits
 * materials that need correction. In apply mode, it shows the applicant: a company from the
 * "BUSINESS" extra when the source tag is BUSINESS_BIND_LIST, otherwise the stored user. It then
 * requests the required materials and the default address under separate tags. Submitting fills
 * mApplyBean and posts it, and returning from ApplyResultActivity finishes this screen. In repair
 * mode, the applicant block is hidden, the materials to correct are fetched and later resent. In
 * both modes, the material list is shared with the adapter, and each item must have uploaded
 * pictures or be marked for window submission before submit proceeds.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MaterialUploadAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.AddressBean;
import com.lanneno.ecard.http.mvp.model.ApplyDateReusltBean;
import com.lanneno.ecard.http.mvp.model.BusinessListBean;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.OnLineApplyBean;
import com.lanneno.ecard.http.mvp.model.RepairInquiryBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.GetApplyNeedMsgPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetDefaultAreaPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ReSubmitInquiryPresenter;
import com.lanneno.ecard.http.mvp.presenter.RepairInquiryAboutPresenter;
import com.lanneno.ecard.http.mvp.presenter.SubmitApplyDataPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.GetApplyNeedMsgPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetDefaultAreaPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.ReSubmitInquiryPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.RepairInquiryAboutPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitApplyDataPresenterImpl;
import com.lanneno.ecard.ui.activity.PictureSelectorActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：在线申报（个人或企业），以及预审材料补正（REPAIR）
 */
@BindContentView(R.layout.activity_online_bid)
public class OnlineBidActivity extends BackActivity implements OnBaseHttpListener, MaterialUploadAdapter.OnMaterialChoice {

    @BindView(id = R.id.tv_item_name, wordSize = 32)
    private TextView tv_item_name;
    @BindView(id = R.id.ll_apply_info)
    private LinearLayout ll_apply_info;//申请人及收件信息
    @BindView(id = R.id.tv_apply_user, wordSize = 28)
    private TextView tv_apply_user;
    @BindView(id = R.id.tv_apply_idcard, wordSize = 28)
    private TextView tv_apply_idcard;
    @BindView(id = R.id.tv_apply_phone, wordSize = 28)
    private TextView tv_apply_phone;
    @BindView(id = R.id.tv_apply_address, wordSize = 28)
    private TextView tv_apply_address;
    @BindView(id = R.id.tv_material_introduce, wordSize = 28)
    private TextView tv_material_introduce;//材料说明
    @BindView(id = R.id.rv_material_list)
    private RecyclerView rv_material_list;
    @BindView(id = R.id.btn_submit_apply, wordSize = 32)
    private Button btn_submit_apply;

    private GetApplyNeedMsgPresenter mGetApplyNeedMsgPresenter;
    private GetDefaultAreaPresenter mGetDefaultAreaPresenter;
    private SubmitApplyDataPresenter mSubmitApplyDataPresenter;
    private RepairInquiryAboutPresenter mRepairInquiryAboutPresenter;
    private ReSubmitInquiryPresenter mReSubmitInquiryPresenter;
    /**
     * When non-null, the activity is in repair mode; initData and clicked both branch on it.
     */
    private MyWorkItemBean mRepairBean;//补正的办件
    /**
     * Set only for company applications, where its id becomes the companyId on submit.
     */
    private BusinessListBean mBusinessBean;//企业申报时的企业
    /**
     * Filled by the APPLY_NEED_MESSAGE response. It is set at the same moment as mDocsList, so the
     * mDocsList null check in clicked also keeps submit from running before this exists.
     */
    private OnLineApplyBean mApplyBean;
    /**
     * Filled by the REPAIR_INQUIRY_MSG response; its materials are what reSubmit sends.
     */
    private RepairInquiryBean mRepairInquiryBean;
    /**
     * The same list object the adapter holds, so item edits made in choice and onActivityResult
     * show after notifyItemChanged.
     */
    private List<OnLineApplyBean.DocsBean> mDocsList;
    private MaterialUploadAdapter mMaterialUploadAdapter;
    /**
     * Null when no usable default address exists; in that case the contact and express fields are
     * left unset on submit.
     */
    private AddressBean mAddressBean;
    /**
     * Remembers which item launched the picture picker, because the returned result does not say
     * which one it was for.
     */
    private int mChoicePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
    }

    private void initData() {
        rv_material_list.setLayoutManager(new LinearLayoutManager(this));
        mRepairBean = (MyWorkItemBean) getIntent().getSerializableExtra("REPAIR");
        if (mRepairBean != null) {
            //补正：只需重新提交待补正的材料
            tv_item_name.setText(mRepairBean.getRepoName());
            ll_apply_info.setVisibility(View.GONE);
            mRepairInquiryAboutPresenter = new RepairInquiryAboutPresenterImpl(this, this);
            mReSubmitInquiryPresenter = new ReSubmitInquiryPresenterImpl(this, this);
            mRepairInquiryAboutPresenter.getAboutMsg(mRepairBean.getId(), TagEnumUtils.REPAIR_INQUIRY_MSG.getStatenum());
            // Returning here skips the applicant setup and the apply presenters. In repair mode
            // those stay null, and the apply path is never taken.
            return;
        }
        tv_item_name.setText(getIntent().getStringExtra("itemName"));
        // The constant's value is compared with equals, so a missing source extra falls to the
        // personal branch.
        if (TagEnumUtils.BUSINESS_BIND_LIST.getStatenum().equals(getIntent().getStringExtra(TagEnumUtils.ONLINE_BIND_SOURSE.getStatenum()))) {
            //企业申报，申请人为企业
            mBusinessBean = (BusinessListBean) getIntent().getSerializableExtra("BUSINESS");
            tv_apply_user.setText(StringUtils.strFormat(this, R.string.onlinebidactivity_apply_user, mBusinessBean.getQyName()));
            tv_apply_idcard.setText(StringUtils.strFormat(this, R.string.onlinebidactivity_apply_idcard, mBusinessBean.getXyNum()));
            tv_apply_phone.setText(StringUtils.strFormat(this, R.string.onlinebidactivity_apply_phone, mBusinessBean.getQyPhone()));
        } else {
            UserInfoBean userBean = CommPersonMsg.getUserBean(this);
            tv_apply_user.setText(StringUtils.strFormat(this, R.string.onlinebidactivity_apply_user, userBean.getRealName()));
            tv_apply_idcard.setText(StringUtils.strFormat(this, R.string.onlinebidactivity_apply_idcard, userBean.getIdCard()));
            tv_apply_phone.setText(StringUtils.strFormat(this, R.string.onlinebidactivity_apply_phone, userBean.getMobile()));
        }
        // The cached xz ids are read from mAcahe by key and sent with both requests.
        boolean isXZ = getIntent().getBooleanExtra("isXZ", false);
        String xzCenterId = mAcahe.getAsString("xzCenterId");
        String xzOrgnId = mAcahe.getAsString("xzOrgnId");
        String xzId = mAcahe.getAsString("xzId");
        mGetApplyNeedMsgPresenter = new GetApplyNeedMsgPresenterImpl(this, this);
        mGetDefaultAreaPresenter = new GetDefaultAreaPresenterImpl(this, this);
        mSubmitApplyDataPresenter = new SubmitApplyDataPresenterImpl(this, this);
        // Long.parseLong throws if "repoId" is missing or not numeric.
        mGetApplyNeedMsgPresenter.getApplyNeed(Long.parseLong(getIntent().getStringExtra("repoId")), isXZ,
                xzCenterId, xzOrgnId, xzId, TagEnumUtils.APPLY_NEED_MESSAGE.getStatenum());
        // Both requests are in flight at once. Their responses can arrive in either order, and
        // each is handled by its own tag.
        mGetDefaultAreaPresenter.getDefault(CommPersonMsg.getPerosnMsg(this, 3), isXZ,
                xzCenterId, xzOrgnId, xzId, TagEnumUtils.GET_DEFAULT_AREA.getStatenum());
    }

    /**
     * Each call replaces both the list and the adapter, so only the latest material list is shown.
     */
    private void showMaterials(List<OnLineApplyBean.DocsBean> docsList) {
        mDocsList = docsList;
        mMaterialUploadAdapter = new MaterialUploadAdapter(this, mDocsList);
        mMaterialUploadAdapter.setOnMaterialChoiceListener(this);
        rv_material_list.setAdapter(mMaterialUploadAdapter);
    }

    @BindClick({R.id.tv_material_introduce, R.id.btn_submit_apply})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.tv_material_introduce://材料说明
                startActivity(new Intent(this, MaterialIntroduceActivity.class));
                break;
            case R.id.btn_submit_apply:
                // Nothing happens until a material list has arrived.
                if (mDocsList == null) {
                    break;
                }
                //每项材料须已上传或选择窗口提交
                for (OnLineApplyBean.DocsBean docsBean : mDocsList) {
                    // An item that is neither checked nor marked for window submission stops the
                    // submit. For example, checked false with isWindow 0 shows a toast naming that
                    // item and returns.
                    if (!docsBean.isChecked() && docsBean.getIsWindow() != 1) {
                        Toast.makeText(this, StringUtils.strFormat(this, R.string.onlinebidactivity_material_need, docsBean.getName()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (mRepairBean != null) {
                    // Repair mode sends the materials from mRepairInquiryBean, not mDocsList.
                    mReSubmitInquiryPresenter.reSubmit(mRepairBean.getId(), mRepairInquiryBean.getMaterials(), TagEnumUtils.REPAIR_INQUIRY.getStatenum());
                } else {
                    // The user id and optional company id are written into mApplyBean only at
                    // submit time.
                    mApplyBean.setUserId(CommPersonMsg.getPerosnMsg(this, 3));
                    if (mBusinessBean != null) {
                        mApplyBean.setCompanyId(mBusinessBean.getId());
                    }
                    if (mAddressBean != null) {
                        mApplyBean.setContactPerson(mAddressBean.getAcceptName());
                        mApplyBean.setMobile(mAddressBean.getPhone());
                        // The area and address are joined with no separator, matching the address
                        // label.
                        mApplyBean.setExpressAddress(mAddressBean.getArea() + mAddressBean.getAdress());
                    }
                    mSubmitApplyDataPresenter.submitApplyData(mApplyBean, TagEnumUtils.SUBMIT_APPLY_DATA.getStatenum());
                }
                break;
        }
    }

    /**
     * 材料条目回调：窗口提交或上传图片
     */
    @Override
    public void choice(OnLineApplyBean.DocsBean materialIntroBean, int itemPostion, boolean isWindow) {
        if (isWindow) {
            //切换窗口提交，选择窗口提交后不再上传图片
            materialIntroBean.setIsWindow(materialIntroBean.getIsWindow() == 1 ? 0 : 1);
            // Choosing window submission drops the uploaded photos and the checked mark. Switching
            // back leaves the item unchecked until a new upload.
            if (materialIntroBean.getIsWindow() == 1) {
                materialIntroBean.setChecked(false);
                materialIntroBean.setPhotos(null);
            }
            mMaterialUploadAdapter.notifyItemChanged(itemPostion);
        } else {
            mChoicePosition = itemPostion;
            Intent intent = new Intent(this, PictureSelectorActivity.class);
            // The item's current photos and its uuid are passed, so the picker can start from what
            // was already chosen.
            intent.putStringArrayListExtra("pic", materialIntroBean.getPhotos());
            intent.putExtra("uuid", materialIntroBean.getUuid());
            startActivityForResult(intent, ValueEnumUtils.UPLOAD_PICTURE.getStatenum());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picture result needs RESULT_OK and non-null data, so a cancelled picker leaves the
        // item unchanged. The APPLY_RESULT branch below finishes on any result code.
        if (requestCode == ValueEnumUtils.UPLOAD_PICTURE.getStatenum() && resultCode == RESULT_OK && data != null) {
            //材料图片已上传
            OnLineApplyBean.DocsBean docsBean = mDocsList.get(mChoicePosition);
            docsBean.setPhotos(data.getStringArrayListExtra(TagEnumUtils.UPLOAD_MATERIAL.getStatenum()));
            docsBean.setChecked(true);
            // A finished upload overrides an earlier window choice.
            docsBean.setIsWindow(0);
            mMaterialUploadAdapter.notifyItemChanged(mChoicePosition);
        } else if (requestCode == ValueEnumUtils.APPLY_RESULT.getStatenum()) {
            //申报已提交，看过结果后关闭
            finish();
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.APPLY_NEED_MESSAGE.getStatenum().equals(requestTag)) {
            // The docs of the parsed bean become the material list.
            mApplyBean = GsonUtils.json2Class(responseBean.getResult().toString(), OnLineApplyBean.class);
            showMaterials(mApplyBean.getDocs());
        } else if (TagEnumUtils.GET_DEFAULT_AREA.getStatenum().equals(requestTag)) {
            mAddressBean = GsonUtils.json2Class(responseBean.getResult().toString(), AddressBean.class);
            // An address counts only when it has an acceptName. Otherwise the field is reset to
            // null and the no-address text is shown.
            if (mAddressBean != null && mAddressBean.getAcceptName() != null) {
                tv_apply_address.setText(StringUtils.strFormat(this, R.string.onlinebidactivity_apply_address,
                        mAddressBean.getAcceptName() + " " + mAddressBean.getPhone() + " " + mAddressBean.getArea() + mAddressBean.getAdress()));
            } else {
                mAddressBean = null;
                tv_apply_address.setText(getResources().getString(R.string.onlinebidactivity_no_address));
            }
        } else if (TagEnumUtils.SUBMIT_APPLY_DATA.getStatenum().equals(requestTag)) {
            // The result screen is opened for a result, so coming back from it finishes this
            // activity through onActivityResult.
            ApplyDateReusltBean reusltBean = GsonUtils.json2Class(responseBean.getResult().toString(), ApplyDateReusltBean.class);
            Intent intent = new Intent(this, ApplyResultActivity.class);
            intent.putExtra("result", reusltBean);
            startActivityForResult(intent, ValueEnumUtils.APPLY_RESULT.getStatenum());
        } else if (TagEnumUtils.REPAIR_INQUIRY_MSG.getStatenum().equals(requestTag)) {
            mRepairInquiryBean = GsonUtils.json2Class(responseBean.getResult().toString(), RepairInquiryBean.class);
            // The materials are copied into a new ArrayList that holds references to the same
            // items.
            showMaterials(new ArrayList<OnLineApplyBean.DocsBean>(mRepairInquiryBean.getMaterials()));
        } else if (TagEnumUtils.REPAIR_INQUIRY.getStatenum().equals(requestTag)) {
            T.showShort(this, getResources().getString(R.string.onlinebidactivity_repair_success));
            // RESULT_OK tells the caller that the correction went through before this screen
            // closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        // The title follows the same "REPAIR" extra that selects the mode in initData.
        return getIntent().hasExtra("REPAIR") ? R.string.onlinebidactivity_repair : R.string.onlinebidactivity_title;
    }
}
