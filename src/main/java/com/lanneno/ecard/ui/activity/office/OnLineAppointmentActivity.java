/*
 * Drives an appointment-booking screen: the user picks a department and an item, or receives them
 * through the launching intent, then picks a date from a wheel filled with upcoming workdays,
 * checks one time slot from rows built from the server's slot list, confirms an ID card number and
 * submits. Most choices are kept as text and tags on the display TextViews, which the click
 * handler, onActivityResult and the HTTP callbacks read and reset, while the checked slot's
 * order-setting id lives in mOrderSetId. Three presenters report back through onHttpSucceed and
 * onHttpFailed, which branch on the request tag. Either submit outcome opens the result page, and
 * a RESULT_OK return from it closes this screen.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.AppointConditionBean;
import com.lanneno.ecard.http.mvp.model.AppointNewParams;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ItemBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.AppointItemMsgPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetNextWorkDayPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitAppointPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.AppointItemMsgPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetNextWorkDayPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitAppointPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationChoiceItemActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordDepartmentChoiceActivity;
import com.lanneno.ecard.ui.view.NumberPickerView;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IdcardUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述：在线预约
 */

@BindContentView(R.layout.activity_on_line_appointment)
public class OnLineAppointmentActivity extends BackActivity implements OnBaseHttpListener {

    /**
     * Views are bound through the BindView annotation; the department and item text views also
     * hold the chosen ids in their tags, which are read at submit time.
     */
    @BindView(id = R.id.rl_choice_dept)
    private RelativeLayout rl_choice_dept;
    @BindView(id = R.id.tv_choice_dept, wordSize = 28)
    private TextView tv_choice_dept;
    @BindView(id = R.id.rl_choice_item)
    private RelativeLayout rl_choice_item;
    @BindView(id = R.id.tv_choice_item, wordSize = 28)
    private TextView tv_choice_item;
    @BindView(id = R.id.rl_choice_date)
    private RelativeLayout rl_choice_date;
    @BindView(id = R.id.tv_choice_date, wordSize = 28)
    private TextView tv_choice_date;
    @BindView(id = R.id.rl_choice_time_picker)
    private RelativeLayout rl_choice_time_picker;
    @BindView(id = R.id.ll_appoint_time)
    private LinearLayout ll_appoint_time;
    @BindView(id = R.id.tv_choice_time, wordSize = 28)
    private TextView tv_choice_time;
    @BindView(id = R.id.et_idcard)
    private EditText et_idcard;
    @BindView(id = R.id.btn_appoint_service, wordSize = 32)
    private Button btn_appoint_service;
    @BindView(id = R.id.sv_scroll)
    private ScrollView sv_scroll;
    /**
     * Date wheel whose values come from the five-workday response; its current value is read only
     * when tv_time_finish is tapped.
     */
    @BindView(id = R.id.picker)
    private NumberPickerView picker;
    @BindView(id = R.id.tv_time_finish, wordSize = 36)
    private TextView tv_time_finish;

    private SubmitAppointPresenter mSubmitAppointPresenter;
    private GetNextWorkDayPresenter mNextWorkDayPresenter;
    private AppointItemMsgPresenter mAppointItemMsgPresenter;
    /**
     * Taken from the intent with 0 as the default, and stored on the item view as the string "0",
     * which the date click treats as no item chosen.
     */
    private long mRepoId;
    private String mItemName;
    private String mOrganName;
    private String mOrganId;
    /**
     * Order-setting id of the checked slot row, null when no slot is checked; submit is refused
     * while it is empty.
     */
    private String mOrderSetId;
    /**
     * Position of the checked slot row, or -1 for none; together with mSelect it locates the row
     * to uncheck when another row is picked.
     */
    private int mPositionChecked = -1;
    /**
     * Maps a row position to its inflated row view; entries are added as rows get checked so the
     * previously checked row can be reset.
     */
    private Map<Integer, View> mSelect;
    /**
     * Logged-in user's data, possibly null; supplies the prefilled ID card and the name and phone
     * sent on submit.
     */
    private UserInfoBean mUserInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
    }

    /**
     * setCompoundDrawables draws a drawable only at the bounds it already has, so the 60x60 pixel
     * bounds must be set first for the selector to appear left of the checkbox text.
     */
    public void setChoiceAreaStyle(CheckBox cb) {
        //设置图片大小
        Drawable drawable = getResources().getDrawable(R.drawable.cb_appoint_time_selector);
        drawable.setBounds(0, 0, 60, 60);
        //设置在属性的上下左右
        cb.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Fills the department and item from the intent, starts the five-workday request and prepares
     * the presenters that later calls rely on.
     */
    private void initData() {
        mUserInfoBean = CommPersonMsg.getUserBean(this);
        mSelect = new HashMap<>();
        mSelect.clear();
        mSubmitAppointPresenter = new SubmitAppointPresenterImpl(this, this);
        // With no repoId extra the item tag becomes "0", which blocks date selection until an item
        // is picked.
        mRepoId = getIntent().getLongExtra("repoId", 0);
        mItemName = getIntent().getStringExtra("itemName");
        mOrganName = getIntent().getStringExtra("orgnName");
        mOrganId = getIntent().getStringExtra("organId");
        tv_choice_dept.setText(mOrganName);
        tv_choice_dept.setTag(mOrganId);
        tv_choice_item.setTag(String.valueOf(mRepoId));
        tv_choice_item.setText(mItemName);

        //已传入项目名称时，不允许再选择科室和项目
        if (!StringUtils.isNull(mItemName)) {
            rl_choice_dept.setEnabled(false);
            rl_choice_item.setEnabled(false);
        }
        // The workday reply arrives in onHttpSucceed under the FIVE_WORKDAY tag and fills the
        // picker.
        mNextWorkDayPresenter = new GetNextWorkDayPresenterImpl(this, this);
        //请求五个工作日
        mNextWorkDayPresenter.getNextWorkDay(TagEnumUtils.FIVE_WORKDAY.getStatenum());

        mAppointItemMsgPresenter = new AppointItemMsgPresenterImpl(this, this);
        sv_scroll.smoothScrollTo(0, 5);
        // When the profile already has an ID card it is shown and locked, so submit uses the
        // stored value.
        if (mUserInfoBean != null && mUserInfoBean.getIdCard() != null) {
            et_idcard.setText(mUserInfoBean.getIdCard());
            et_idcard.setEnabled(false);
        }
    }

    /**
     * Rebuilds one row per slot, showing "start-end" with the order-setting id as the time view's
     * tag and the remaining count highlighted; the row click keeps at most one row checked.
     */
    private void setTimeArea(List<AppointConditionBean> conditionBeanList) {
        ll_appoint_time.removeAllViews();
        for (int i = 0; i < conditionBeanList.size(); i++) {
            final AppointConditionBean conditionBean = conditionBeanList.get(i);
            //加载布局
            final int position = i;
            final View view = View.inflate(this, R.layout.appoint_time_area_layout, null);
            final CheckBox cb_choice_time = (CheckBox) view.findViewById(R.id.cb_choice_time);
            final TextView tv_appoint_time = (TextView) view.findViewById(R.id.tv_appoint_time);
            final TextView tv_overplus_num = (TextView) view.findViewById(R.id.tv_overplus_num);
            tv_appoint_time.setText(conditionBean.getStartTime() + "-" + conditionBean.getEndTime());
            tv_appoint_time.setTag(conditionBean.getOrderSettingId());
            // Both counts must be integer text, as Integer.parseInt throws NumberFormatException
            // otherwise. The remainder is clamped at zero: num 10 and use 3 give 7, num 10 and use
            // 12 give 0.
            int num = Integer.parseInt(conditionBean.getNum());
            int use = Integer.parseInt(conditionBean.getUse());
            int overplus = num - use < 0 ? 0 : num - use;
            String enable = StringUtils.strFormat(OnLineAppointmentActivity.this, R.string.onlineappointmentactivity_enable_num, String.valueOf(overplus));
            // The highlight assumes the count starts at character 7 of the formatted string; a
            // remainder of 12 has length 2, so characters 7 to 9 are colored.
            int start = 7, length = String.valueOf(overplus).length(), end = start + length;
            tv_overplus_num.setText(StringUtils.spannalString(enable, start, end, Color.parseColor("#ff7200")));
            // The same styled text is kept in the tag so it can be set back on the view when the
            // row's color changes.
            tv_overplus_num.setTag(StringUtils.spannalString(enable, start, end, Color.parseColor("#ff7200")));
            setChoiceAreaStyle(cb_choice_time);
            // The position tag is read back in onClick as currPosition and used as the mSelect
            // key.
            view.setTag(position);
            cb_choice_time.setTag(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row click flips the checkbox itself, so the state after this line
                    // decides which branch runs.
                    cb_choice_time.setChecked(!cb_choice_time.isChecked());
                    int currPosition = (int) view.getTag();
                    if (cb_choice_time.isChecked()) {
                        // When a different row was checked before, it is unchecked and returned to
                        // color six before the new row is taken.
                        if (mPositionChecked != -1 && mSelect.containsKey(mPositionChecked)) {
                            CheckBox cb = (CheckBox) mSelect.get(mPositionChecked).findViewById(R.id.cb_choice_time);
                            cb.setChecked(false);
                            ((TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_appoint_time)).setTextColor(getResources().getColor(R.color.tv_color_six));
                            ((TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_overplus_num)).setTextColor(getResources().getColor(R.color.tv_color_six));
                            TextView tv = (TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_overplus_num);
                            tv.setText((SpannableStringBuilder) tv.getTag());
                            tv_choice_time.setText(tv_appoint_time.getText().toString());
                            mOrderSetId = (String) tv_appoint_time.getTag();
                        }
                        // The clicked row becomes the selection: stored in mSelect, colored three,
                        // its "start-end" text copied to tv_choice_time and its order-setting id
                        // kept for submit.
                        mPositionChecked = currPosition;
                        mSelect.put(currPosition, view);
                        ((TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_appoint_time)).setTextColor(getResources().getColor(R.color.tv_color_three));
                        ((TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_overplus_num)).setTextColor(getResources().getColor(R.color.tv_color_three));
                        TextView tv = (TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_overplus_num);
                        tv.setText((SpannableStringBuilder) tv.getTag());
                        tv_choice_time.setText(tv_appoint_time.getText().toString());
                        mOrderSetId = (String) tv_appoint_time.getTag();
                    } else {
                        // Unchecking the checked row clears the selection, so submit will ask for
                        // a time again.
                        mPositionChecked = -1;
                        tv_choice_time.setText(null);
                        mOrderSetId = null;
                        tv_appoint_time.setTextColor(getResources().getColor(R.color.tv_color_six));
                        tv_overplus_num.setTextColor(getResources().getColor(R.color.tv_color_six));
                    }


                }
            });

            ll_appoint_time.addView(view);
        }
    }

    /**
     * Handles every tappable control on the screen; the date flow runs open picker, tap finish,
     * slot request, then the reply closes the picker and builds slot rows.
     */
    @BindClick({R.id.rl_choice_dept, R.id.rl_choice_item, R.id.rl_choice_date, R.id.btn_appoint_service, R.id.rl_choice_time_picker, R.id.tv_time_finish})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.rl_choice_dept:     //选择科室
                Intent intent_dept = new Intent(this, LeaveWordDepartmentChoiceActivity.class);
                startActivityForResult(intent_dept, ValueEnumUtils.LEAVE_CHOICE_DEPT.getStatenum());
                break;
            case R.id.rl_choice_item:   //选择项目名称
                Intent intent = new Intent(this, LeaveWordConsultationChoiceItemActivity.class);
                // Items are listed per department, so the department id in the tag, set from the
                // intent or the department picker, must exist first.
                if (tv_choice_dept.getTag() == null) {
                    Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_choice_dept), Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("orgnId", (String) tv_choice_dept.getTag());
                    intent.putExtra("appoint", "appoint");
                    startActivityForResult(intent, ValueEnumUtils.LEAVE_CHOICE_ITEM.getStatenum());
                }
                break;
            case R.id.rl_choice_date:  //选择日期
                // A null tag or the default "0" means no item is chosen; otherwise the date picker
                // is toggled open.
                String item = (String) tv_choice_item.getTag();
                if (item != null && !item.equals("0")) {
                    showChoiceDate();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_choice_item), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rl_choice_time_picker:    //时间选择器
                showChoiceDate();
                break;
            // Copies the wheel value into the date field and requests slots for the current item
            // and that date under the APPOINT_CONDITION tag.
            case R.id.tv_time_finish:
                String date = picker.getContentByCurrValue();
                tv_choice_date.setText(date);
                mAppointItemMsgPresenter.getAppointTimes((String) tv_choice_item.getTag(), date, TagEnumUtils.APPOINT_CONDITION.getStatenum());
                break;
            case R.id.btn_appoint_service:   //确认预约
                // The stored person value must be numeric text, since Long.parseLong throws
                // NumberFormatException otherwise.
                long personID = Long.parseLong(CommPersonMsg.getPerosnMsg(this, 3));
                String itemId = (String) tv_choice_item.getTag();
                String item_name = tv_choice_item.getText().toString();
                String deptId = (String) tv_choice_dept.getTag();
                String dept_name = tv_choice_dept.getText().toString();
                String apointTimeCode = (String) tv_choice_time.getTag();
                String apointTime = tv_choice_time.getText().toString();
                String appointDate = tv_choice_date.getText().toString();
                // Checks run in order: department, item, ID card filled in, date, slot time, ID
                // card validity, then order-setting id; the first failure shows its toast and
                // nothing is sent.
                if (!StringUtils.isNull(dept_name) && !StringUtils.isNull(deptId)) {
                    if (!StringUtils.isNull(itemId) && !StringUtils.isNull(item_name)) {
                        if (!StringUtils.isNull(et_idcard)) {
                            if (!StringUtils.isNull(appointDate)) {
                                if (!StringUtils.isNull(apointTime)) {
                                    String idcard = et_idcard.getText().toString();
                                    if (IdcardUtils.isValidatedAllIdcard(idcard)) {
                                        // The name falls back to an empty string when the user or
                                        // name is missing; the phone still becomes null if
                                        // getMobile returns null.
                                        String personName = mUserInfoBean == null ? "" : mUserInfoBean.getRealName() == null ? "" : mUserInfoBean.getRealName();
                                        String phone = mUserInfoBean == null ? "" : mUserInfoBean.getMobile();
                                        AppointNewParams params = new AppointNewParams();
                                        params.setOrgnId(deptId);
                                        params.setRepertoryId(itemId);
                                        params.setOrderSettingId(mOrderSetId);
                                        params.setSource(2);
                                        params.setIdCard(idcard);
                                        params.setWebUserId(String.valueOf(personID));
                                        params.setPhone(phone);
                                        params.setName(personName);
                                        if (!StringUtils.isNull(mOrderSetId)) {
                                            // The reply comes back under the SUBMIT_APPOINT tag to
                                            // onHttpSucceed or onHttpFailed.
                                            mSubmitAppointPresenter.submitAppointData(String.valueOf(personID), appointDate, mOrderSetId, params, TagEnumUtils.SUBMIT_APPOINT.getStatenum());
                                        } else {
                                            Toast.makeText(this, getResources().getString(R.string.onlinappointmentactivity_orderid), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(this, "请填写正确的身份证号!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.onlinappointmentactivity_time), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.onlinappointmentactivity_date), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.onlinappointmentactivity_order_item), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.onlinappointmentactivity_order_dept), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shows the submit button only while the picker is hidden; the second line reads the
     * visibility just changed, so the two lines must stay in this order. Because it toggles, the
     * slot reply calls it again to close the picker opened for the date.
     */
    private void showChoiceDate() {
        rl_choice_time_picker.setVisibility(rl_choice_time_picker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        btn_appoint_service.setVisibility(rl_choice_time_picker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    /**
     * The error extra is added only for a failed submit, and the flag goes under the
     * IS_APPOINTMENT_YES key; starting for result lets a RESULT_OK return close this screen.
     */
    public void toSuccessPage(String code, boolean isAppointment, String error) {
        Intent intent = new Intent(this, AppointmentSuccessActivity.class);
        intent.putExtra("code", code);
        if (!isAppointment) {
            intent.putExtra("error", error);
        }
        intent.putExtra(TagEnumUtils.IS_APPOINTMENT_YES.getStatenum(), isAppointment);
        startActivityForResult(intent, ValueEnumUtils.IS_APPOINTMENT_YES.getStatenum());
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.onlineappointmentactivity_title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result page's return requires RESULT_OK; the department and item pickers are
        // handled whenever they return data.
        if (resultCode == RESULT_OK && requestCode == ValueEnumUtils.IS_APPOINTMENT_YES.getStatenum()) {
            finish();
        } else if (requestCode == ValueEnumUtils.LEAVE_CHOICE_DEPT.getStatenum()) {
            if (data != null) {
                DeptListBean departmentBean = (DeptListBean) data.
                        getSerializableExtra(TagEnumUtils.LEAVE_CHOICE_DEPT.getStatenum());
                // Changing department clears the item tag and text, so an item must be picked
                // again before a date can be chosen.
                tv_choice_dept.setText(departmentBean.getName());
                tv_choice_dept.setTag(String.valueOf(departmentBean.getId()));
                tv_choice_dept.setTextColor(getResources().getColor(R.color.tv_color_three));
                tv_choice_item.setTag(null);
                tv_choice_item.setText(null);
            }
        } else if (requestCode == ValueEnumUtils.LEAVE_CHOICE_ITEM.getStatenum()) {
            //返回选择的项目名称
            if (data != null) {
                ItemBean itemBean = (ItemBean) data.
                        getSerializableExtra(TagEnumUtils.LEAVE_CHOICE_ITEM.getStatenum());
                //换了项目，原项目的日期和时段作废，需重新选择
                if (!String.valueOf(itemBean.getId()).equals(tv_choice_item.getTag())) {
                    tv_choice_date.setText(null);
                    tv_choice_time.setText(null);
                    ll_appoint_time.removeAllViews();
                    mPositionChecked = -1;
                    mOrderSetId = null;
                }
                tv_choice_item.setText(itemBean.getItemName());
                tv_choice_item.setTag(String.valueOf(itemBean.getId()));
                tv_choice_item.setTextColor(getResources().getColor(R.color.tv_color_three));
            }
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean request, String requestTag) {
        // The picker was left open while this request ran, so this call hides it again before the
        // rows are built.
        if (TagEnumUtils.APPOINT_CONDITION.getStatenum().equals(requestTag)) {
            showChoiceDate();
            System.out.println(request.getResult().toString() + "预约情况");
            List<AppointConditionBean> appointConditionBeans =
                    GsonUtils.json2List(request.getResult().toString(), AppointConditionBean.class);
            setTimeArea(appointConditionBeans);
        } else if (TagEnumUtils.SUBMIT_APPOINT.getStatenum().equals(requestTag)) {
            // Clearing both tags means another submit would fail the department check until a
            // department is chosen again.
            tv_choice_item.setTag(null);
            tv_choice_dept.setTag(null);
            toSuccessPage(request.getResult().toString(), true, "");
        } else if (requestTag.equals(TagEnumUtils.FIVE_WORKDAY.getStatenum())) {
            System.out.println(request.getResult().toString() + "五天工作日");
            JsonArray asJsonArray = request.getResult().getAsJsonArray();
            String[] array = new String[asJsonArray.size()];
            for (int i = 0; i < asJsonArray.size(); i++) {
                // Each element's toString gives JSON text, so a string element carries surrounding
                // double quotes, which are removed before it goes on the wheel.
                String str = asJsonArray.get(i).toString().replace("\"", "");
                array[i] = str;
            }
            picker.refreshByNewDisplayedValues(array);
        }
    }

    @Override
    public void onHttpFailed(Throwable e, String requestTag) {
        // A failed slot request still closes the picker; a failed submit opens the result page
        // with "---" as code and the exception message; a failed workday request leaves the picker
        // as it was.
        if (TagEnumUtils.APPOINT_CONDITION.getStatenum().equals(requestTag)) {
            showChoiceDate();
        } else if (TagEnumUtils.SUBMIT_APPOINT.getStatenum().equals(requestTag)) {
            toSuccessPage("---", false, e.getMessage());
        }
    }

}
