/*
 * Lets a user bind a company to their account or view and unbind one already bound, switching mode
 * on the boolean "add_bsn" intent extra. In bind mode the legal-person fields are prefilled from
 * the cached user bean and every field stays editable. Otherwise a BusinessListBean from the
 * "bsn_msg" extra fills the form and the company fields are locked. The bind and unbind buttons
 * send requests through two presenters, each tagged with a TagEnumUtils value. onHttpSucceed
 * routes the result by that tag, updating the cached user info after a bind, then returns
 * RESULT_OK and closes the screen.
 */
package com.lanneno.ecard.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.BindBusinessJsonBean;
import com.lanneno.ecard.http.mvp.model.BusinessListBean;
import com.lanneno.ecard.http.mvp.model.CompanyBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.NewBusinessPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.UnBindBusinessPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.NewBusinessPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.UnBindBusinessPresenterImpl;
import com.lanneno.ecard.ui.view.DatePickerDialog;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.DateUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * The layout comes from the annotation rather than a setContentView call, and the activity itself
 * is the HTTP listener handed to both presenters.
 */
@BindContentView(R.layout.activity_bind_company)
public class BindCompanyActivity extends BackActivity implements OnBaseHttpListener {

    //绑定企业,解绑企业
    @BindView(id = R.id.btn_bind,wordSize = 32)
    private Button btn_bind;
    /**
     * Shown only in view mode, where initData hides the bind button and reveals this one.
     */
    @BindView(id = R.id.btn_unbind,wordSize = 32)
    private Button btn_unbind;
    @BindView(id = R.id.et_idcard_title_value,wordSize = 28)
    private EditText et_idcard_title_value;
    @BindView(id = R.id.et_name_title_value,wordSize = 28)
    private EditText et_name_title_value;
    @BindView(id = R.id.et_bsn_name,wordSize = 28)
    private EditText et_bsn_name;
    @BindView(id = R.id.et_bsn_phone,wordSize = 28)
    private EditText et_bsn_phone;
    @BindView(id = R.id.et_phone_title_value,wordSize = 28)
    private EditText et_phone_title_value;
    @BindView(id = R.id.et_social_code,wordSize = 28)
    private EditText et_social_code;
    @BindView(id = R.id.et_register_address,wordSize = 28)
    private EditText et_register_address;
    /**
     * Declared as a TextView, not an EditText, because its value is set by the date picker rather
     * than typed.
     */
    @BindView(id = R.id.et_register_date,wordSize = 28)
    private TextView et_register_date;
    @BindView(id = R.id.rl_choice_date)
    private RelativeLayout rl_choice_date;


    /**
     * Only the register date field is bound here, so tapping it opens the date picker.
     */
    @BindClick(R.id.et_register_date)
    public void onClicked(View view){
        switch (view.getId()){
            case R.id.rl_choice_date:showChoiceRegisterDate();
                break;
            case R.id.et_register_date:showChoiceRegisterDate();
                break;
            default:
                break;
        }
    }


    @BindView(id = R.id.et_register_money,wordSize = 28)
    private EditText et_register_money;
    /**
     * Both presenters are created in initData, so any click handler that uses them must run after
     * onLoad.
     */
    private UnBindBusinessPresenter mUnBindBusinessPresenter;
    private NewBusinessPresenter mNewBusinessPresenter;
    /**
     * Set only in view mode; the unbind branch reads its id, so unbinding depends on the "bsn_msg"
     * extra having been supplied.
     */
    private BusinessListBean mBsnBean;
    /**
     * Holds the company values from the last bind attempt so onHttpSucceed can copy them into the
     * cached user info once the server accepts the bind.
     */
    private CompanyBean mCompanyBean;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        // Switches to full screen before initData fills the form.
        fullScreen(this);
        initData();
    }



    private void initData() {
        mUnBindBusinessPresenter = new UnBindBusinessPresenterImpl(this,this);
        mNewBusinessPresenter = new NewBusinessPresenterImpl(this,this);
        // Defaults to false, so an intent without this extra opens in view mode and needs
        // "bsn_msg".
        boolean add_bsn = getIntent().getBooleanExtra("add_bsn",false);
        if(add_bsn){
            btn_bind.setVisibility(View.VISIBLE);
            // Legal-person name, id card and phone are prefilled from the logged-in user's cached
            // data, but the user can still edit them.
            UserInfoBean userInfoBean = CommPersonMsg.getUserBean(this);
            et_name_title_value.setText(userInfoBean.getRealName());
            et_idcard_title_value.setText(userInfoBean.getIdCard());
            et_phone_title_value.setText(userInfoBean.getMobile());
        }else{
            // View mode expects a serialized BusinessListBean; all later reads in this branch go
            // through it.
            mBsnBean = (BusinessListBean) getIntent().getSerializableExtra("bsn_msg");

            et_name_title_value.setText(mBsnBean.getFrName());

            et_idcard_title_value.setText(mBsnBean.getFrId());

            et_phone_title_value.setText(mBsnBean.getFrPhone());

            btn_bind.setVisibility(View.GONE);
            btn_unbind.setVisibility(View.VISIBLE);

            // Each company field is filled only when the stored value is non-empty, then disabled
            // so the record is shown read-only.
            if(!StringUtils.isNull(mBsnBean.getQyName())){
                et_bsn_name.setText(mBsnBean.getQyName());
            }
            et_bsn_name.setEnabled(false);

            if(!StringUtils.isNull(mBsnBean.getXyNum())){
                et_social_code.setText(mBsnBean.getXyNum());
            }
            et_social_code.setEnabled(false);

            if(!StringUtils.isNull(mBsnBean.getAddress())){
                et_register_address.setText(mBsnBean.getAddress());

            }
            et_register_address.setEnabled(false);

            if(!StringUtils.isNull(mBsnBean.getRegDate())){
                try {
                    et_register_date.setText(mBsnBean.getRegDate());
                }catch (Exception e){
                    System.out.println("error");

                }
            }
            // The date field is a TextView, so it is made non-clickable instead of disabled,
            // matching the other locked fields.
            et_register_date.setClickable(false);

            if(!StringUtils.isNull(mBsnBean.getRegZb())){
                et_register_money.setText(mBsnBean.getRegZb());
            }
            et_register_money.setEnabled(false);

            if(!StringUtils.isNull(mBsnBean.getQyPhone())){
                et_bsn_phone.setText(mBsnBean.getQyPhone());
            }
            et_bsn_phone.setEnabled(false);

        }
    }

    /**
     * Both action buttons share this handler, and the view id picks between the bind and unbind
     * flows.
     */
    @BindClick({R.id.btn_bind,R.id.btn_unbind})
    public void clicked(View view){
        switch (view.getId()){
            case R.id.btn_bind:

                // Fields are checked in screen order, and the first empty one shows its own toast
                // and ends the click without sending anything.
                if(StringUtils.isNull(et_name_title_value)){
                    Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_bsn_faren),Toast.LENGTH_SHORT).show();
                    break;
                }
                if(StringUtils.isNull(et_idcard_title_value)){
                    Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_faren_idcard),Toast.LENGTH_SHORT).show();
                    break;
                }
                if(StringUtils.isNull(et_phone_title_value)){
                    Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_phone),Toast.LENGTH_SHORT).show();
                    break;
                }
                if(StringUtils.isNull(et_bsn_name)){
                    Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_input_bsn),Toast.LENGTH_SHORT).show();
                    break;
                }
                if(StringUtils.isNull(et_social_code)){
                    Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_social_code_input),Toast.LENGTH_SHORT).show();
                    break;
                }
                if(StringUtils.isNull(et_register_address)){
                    Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_register_address_input),Toast.LENGTH_SHORT).show();
                    break;
                }
                // The register date is checked as a String because its view is a TextView, not an
                // EditText like the other fields.
                if(StringUtils.isNull(et_register_date.getText().toString())){
                    Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_register_date_pl),Toast.LENGTH_SHORT).show();
                    break;
                }
                if(StringUtils.isNull(et_register_money)){
                    Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_register_money_input),Toast.LENGTH_SHORT).show();
                    break;
                }
                if(StringUtils.isNull(et_bsn_phone)){
                    Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_connect_phone_input),Toast.LENGTH_SHORT).show();
                    break;
                }
                String frId = et_idcard_title_value.getText().toString();
                String frName = et_name_title_value.getText().toString();
                String frPhone = et_phone_title_value.getText().toString();

                String bsnName = et_bsn_name.getText().toString();
                String code = et_social_code.getText().toString();
                String address = et_register_address.getText().toString();
                String date = et_register_date.getText().toString();
                String money = et_register_money.getText().toString();
                String phone = et_bsn_phone.getText().toString();
                // The user id is taken from cached person data at index 3, the same lookup the
                // unbind branch uses.
                String userId = CommPersonMsg.getPerosnMsg(this,3);
                // Built before the date check, so a rejected date still replaces mCompanyBean,
                // though no request is sent.
                mCompanyBean = new CompanyBean(bsnName,code,address,date,money,phone);

                // Runs after the empty check, so an unparsable date gets its own message rather
                // than the generic "select a date" one.
                if(!StringUtils.isDateStringValid(date)){
                    Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_date),Toast.LENGTH_SHORT).show();
                    break;
                }
                // Collects the legal-person and company values into one bean, sent to the server
                // as a JSON string.
                BindBusinessJsonBean bindBusinessJsonBean = new BindBusinessJsonBean();
                bindBusinessJsonBean.setAddress(address);
                bindBusinessJsonBean.setFrId(frId);
                bindBusinessJsonBean.setFrName(frName);
                bindBusinessJsonBean.setFrPhone(frPhone);
                bindBusinessJsonBean.setQyName(bsnName);
                bindBusinessJsonBean.setXyNum(code);
                bindBusinessJsonBean.setRegZb(money);
                bindBusinessJsonBean.setRegDate(date);
                bindBusinessJsonBean.setQyPhone(phone);

                // The BIND_BUSINESS tag comes back in onHttpSucceed and tells bind results apart
                // from unbind results.
                mNewBusinessPresenter.addBusiness(userId,GsonUtils.toJson(bindBusinessJsonBean),TagEnumUtils.BIND_BUSINESS.getStatenum());

                break;

            case R.id.btn_unbind:
                // Sends the current user id and the stored business id, so unbinding works only on
                // the record passed in through "bsn_msg".
                mUnBindBusinessPresenter.unBindBusiness(CommPersonMsg.getPerosnMsg(this,3),mBsnBean.getId(),
                        TagEnumUtils.UNBIND_BUSINESS.getStatenum());
                break;
            default:break;
        }
    }

    @Override
    public View addRightView() {
        // No extra view is placed on the right of the title bar.
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.userfragment_bind_company;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Tags other than bind and unbind fall through both branches, leaving the screen open with
        // no message.
        if(TagEnumUtils.BIND_BUSINESS.getStatenum().equals(requestTag)){
            Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_bind_success),Toast.LENGTH_SHORT).show();
            // The cached user JSON at index 0 is parsed and updated from mCompanyBean, because
            // this response is not used to refresh the local profile.
            UserInfoBean userInfoBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this,0),UserInfoBean.class);
            // Marks the account as bound with "1" and copies each company value into its matching
            // user-info field.
            userInfoBean.setBindCompany("1");
            userInfoBean.setCompanyTel(mCompanyBean.getPhone());
            userInfoBean.setCompanyName(mCompanyBean.getBsnName());
            userInfoBean.setRegAddress(mCompanyBean.getAddress());
            userInfoBean.setRegDate(mCompanyBean.getDate());
            userInfoBean.setRegNumber(mCompanyBean.getCode());
            userInfoBean.setRegCapital(mCompanyBean.getMoney());

            // Writes the updated user JSON back to the cache under the USER_INFO tag, so screens
            // reading it later see the new company.
            CommPersonMsg.cacheCommPersonMsg(this,1,
                    GsonUtils.toJson(userInfoBean),TagEnumUtils.USER_INFO.getStatenum());
            // RESULT_OK tells the caller the binding changed and its data may need a reload.
            setResult(Activity.RESULT_OK);
            finish();
        }else if(requestTag.equals(TagEnumUtils.UNBIND_BUSINESS.getStatenum())){
            Toast.makeText(this,getResources().getString(R.string.bindcompanyactivity_unbind_success),Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable t, String requestTag) {
        // Handles bind and unbind failures alike, showing the exception message with "!" and
        // keeping the form open so the user can try again.
        Toast.makeText(this,t.getMessage()+"!",Toast.LENGTH_SHORT).show();

    }


    private void showChoiceRegisterDate(){
        // Today's year, month and day seed the picker's starting position.
        int currentDate[] = DateUtils.getYearMonthDay();
        // The years run 1900 to 2060: index i holds i+1900, so the last index, 160, gives 2060.
        String[] y = new String[161];
        String[] m = new String[12];
        // Every month offers 31 days here, so impossible dates such as the 31st of a 30-day month
        // can be picked; the isDateStringValid check in the bind handler rejects them.
        String[] d= new String[31];
        for(int i = 0;i< y.length;i++){
            y[i] = String.valueOf(i+1900);
        }
        for(int i = 0;i< m.length;i++){
            m[i] = String.valueOf(i+1);
        }
        for(int i = 0;i< d.length;i++){
            d[i] = String.valueOf(i+1);
        }

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setDefaultValue(currentDate[0],currentDate[1],currentDate[2]);
        datePickerDialog.setIsChange(true);
        datePickerDialog.setYears(y);
        datePickerDialog.setMonths(m);
        datePickerDialog.setDays(d);
        datePickerDialog.show();
        datePickerDialog.setPickerTitle(getResources().getString(R.string.onlineappointmentactivity_picker_title));
        // A fresh dialog is built on each tap, so the listener always writes to this activity's
        // date field.
        datePickerDialog.setOnDialogFinishListener(new DatePickerDialog.OnDialogFinishing() {
            @Override
            public void onFinish(String year,String month,String day) {

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(year);
                stringBuilder.append("-");

                // Month and day are padded to two digits, so month "3" and day "7" become "03" and
                // "07", giving "year-03-07", the form isDateStringValid receives at bind time.
                if(month.length()<2){month = "0"+month;}
                if(day.length()<2){day = "0"+day;}
                stringBuilder.append(month);

                stringBuilder.append("-");
                stringBuilder.append(day);
                String registerDate = stringBuilder.toString();

                et_register_date.setText(registerDate);
                // The dialog is closed only after a date is chosen, and its text replaces any
                // earlier choice.
                datePickerDialog.dismiss();
            }
        });
    }


}
