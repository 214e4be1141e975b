/*
 * Screen for entering a new shipping address or editing an existing one, then sending it to the
 * server. On start it parses the stored user record and, when the intent's edit flag is set, fills
 * the four fields from the AddressBean passed in the intent. Tapping the area row opens a
 * province, city and district picker that writes the joined result into the area text. Tapping
 * save checks the fields and calls the presenter with an add or save tag. The presenter reports
 * back through onHttpSucceed or onHttpFailed with that same tag.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.AddressBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SaveAdressPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SaveAdressPresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.KeyBoardUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindFullScreen;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

@BindContentView(R.layout.activity_new_address)
@BindFullScreen
public class NewAddressActivity extends BaseActivity implements OnBaseHttpListener{
    @BindView(id = R.id.et_user1, wordSize = 28)
    private EditText et_user;
    @BindView(id = R.id.et_phone1, wordSize = 28)
    private EditText et_phone;
    @BindView(id = R.id.tv_area, wordSize =28)
    private TextView tv_area;
    @BindView(id = R.id.rl_choice_area)
    private RelativeLayout rl_choice_area;
    @BindView(id = R.id.et_detail_area1,wordSize = 28)
    private EditText et_detail_area;
    @BindView(id = R.id.btn_save,wordSize = 32)
    private Button btn_save;
    private SaveAdressPresenter saveAdressPresenter;
    private UserInfoBean mUserBean;
    private AddressBean mNewAddress;
    /**
     * Set only in edit mode, from the intent's serializable extra; its id and default flag are
     * reused when sending the update.
     */
    private AddressBean mShipAddress;
    /**
     * Read once in initData and defaults to false when the extra is absent; it chooses between the
     * update request and the add request on save.
     */
    private boolean mIsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleTitleBar titleBar = new SimpleTitleBar(this);
        titleBar.SetTitleText("新建地址");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
        // The activity is passed both as the context and as the listener, which is how results
        // reach the callbacks below.
        saveAdressPresenter=new SaveAdressPresenterImpl(this,this);

    }

    private void initData() {
        // Parses the stored person JSON at index 0; the resulting user id is sent as a string with
        // every add or save request.
        mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);
        mIsEdit = this.getIntent().getBooleanExtra(TagEnumUtils.IS_EDIT_ADDRESS.getStatenum(), false);
        if (mIsEdit) {
            mShipAddress = (AddressBean) this.getIntent().getSerializableExtra(TagEnumUtils.USER_BEAN.getStatenum());
            if (mShipAddress != null) {
                et_user.setText(mShipAddress.getAcceptName());
                et_phone.setText(mShipAddress.getPhone());
                tv_area.setText(mShipAddress.getArea());
                et_detail_area.setText(mShipAddress.getAdress());
            }
        }
    }

    @BindClick({R.id.rl_choice_area,R.id.btn_save})
    public void clicked(View view){
        switch (view.getId()){
            //选择地区点击事件
            case R.id.rl_choice_area:
                choiceArea();
                break;
            //保存点击事件
            case R.id.btn_save:
                //判断输入框内容不能为空
                if (StringUtils.isNull(et_user)){
                    // The checks run in screen order, so only the first empty field's hint is
                    // shown; with both name and phone empty, only the receiver hint appears.
                    T.showShort(this,R.string.hint_receiver);
                }else if (StringUtils.isNull(et_phone)){
                    T.showShort(this,R.string.hint_contact_information);
                }else if (StringUtils.isNull(tv_area.getText().toString())){
                    T.showShort(this,R.string.choice_area);
                }else if (StringUtils.isNull(et_detail_area)){
                    T.showShort(this,R.string.detailed_input_address);
                }else {
                    // Edit mode sends the existing address id and its default flag as strings,
                    // plus false and the save tag; add mode sends a null id, "false" as the
                    // default flag, true and the add tag.
                    if (mIsEdit) {
                        saveAdressPresenter.saveAdress(mShipAddress.getId()+"",mUserBean.getId()+"",
                                mShipAddress.isIsDefault()+"",et_user.getText().toString(),
                                et_phone.getText().toString(),tv_area.getText().toString(),
                                et_detail_area.getText().toString(),false, TagEnumUtils.SAVE_ADRESS.getStatenum());
                    }else {
                        // Rechecks all four fields as plain strings before the add request is
                        // sent.
                        if (!StringUtils.isNull(et_detail_area.getText().toString())&&!StringUtils.isNull(tv_area.getText().toString())&&
                                !StringUtils.isNull(et_phone.getText().toString())&&!StringUtils.isNull(et_user.getText().toString())){
                            saveAdressPresenter.saveAdress(null,mUserBean.getId()+"","false",
                                    et_user.getText().toString(),et_phone.getText().toString(),
                                    tv_area.getText().toString(),et_detail_area.getText().toString(),true, TagEnumUtils.ADD_ADRESS.getStatenum());
                        }
                    }
                }
                break;
        }
    }

    public void choiceArea(){
        // The picker uses three levels because onlyShowProvinceAndCity is false; only the province
        // wheel wraps around, and each wheel shows five rows.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .title(getResources().getString(R.string.changepasswordactivity_operate_warning))
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#33999999")
                .titleTextColor("#666666")
                .backgroundPop(0xa0000000)
                .confirTextColor("#44a4fe")
                .cancelTextColor("#666666")
                .textColor(getResources().getColor(R.color.tv_color_nine))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(5)
                .itemPadding(15)
                .onlyShowProvinceAndCity(false)
                .build();
        // The selection callback fires later, on user action, so attaching the listener after show
        // still receives the result.
        cityPicker.show();
        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //区县（如果设定了两级联动，那么该项返回空）
                String district = citySelected[2];
                //邮编
                String code = citySelected[3];

                //返回结果
                if (province != null && city != null && district != null) {
                    // Joins the three names with no separator, so a picked province "A", city "B"
                    // and district "C" becomes "ABC".
                    tv_area.setText(province + city + district);
                }
            }

            // Cancelling leaves the current area text unchanged.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 当点击空白处自动软键盘收起
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the soft keyboard on any touch-down that reaches the activity; returning false
        // reports the event as not consumed.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            KeyBoardUtils.hideKeybord(this);

        }
        return false;
    }



    @Override
    public void onLoad(Bundle bundle) {

    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Both known tags end with RESULT_OK and finish, so the starting activity learns the
        // address changed; any other tag is ignored and the screen stays open.
        if (TagEnumUtils.ADD_ADRESS.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString() + "新增地址");
            setResult(RESULT_OK);
            finish();
        }else if (TagEnumUtils.SAVE_ADRESS.getStatenum().equals(requestTag)){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Failures only show a toast with the exception message followed by "!!!"; the screen
        // stays open with its input kept, so save can be pressed again.
        Toast.makeText(NewAddressActivity.this,throwable.getMessage()+"!!!", Toast.LENGTH_SHORT).show();
    }

}
