/*
 * Shows one appointment's details and lets an unfinished one be cancelled. When opened from a
 * message, it loads the detail by the message's id; otherwise it takes the id from the appointment
 * passed in. Both paths answer under the APPOINT_DETAILS tag, so onHttpSucceed fills the text
 * views the same way. Cancelling sends the same id with the CANCLE_APPOINT tag, and its success
 * sets RESULT_OK and closes the screen.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.AppointListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.CancelApointPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.CancelApointPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetAppointDetailPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.MessageAppointDetailPresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

/**
 * 我的预约详情页：未完成的预约可以取消
 */
@BindContentView(R.layout.activity_my_appointment_details)
public class MyAppointmentDetailsActivity extends BaseActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_appoint_item, wordSize = 28)
    private TextView tv_appoint_item;
    @BindView(id = R.id.tv_appoint_dept, wordSize = 28)
    private TextView tv_appoint_dept;
    @BindView(id = R.id.tv_appoint_date, wordSize = 28)
    private TextView tv_appoint_date;
    @BindView(id = R.id.tv_appoint_name, wordSize = 28)
    private TextView tv_appoint_name;
    @BindView(id = R.id.tv_appoint_phone, wordSize = 28)
    private TextView tv_appoint_phone;
    @BindView(id = R.id.tv_appoint_idcard, wordSize = 28)
    private TextView tv_appoint_idcard;
    @BindView(id = R.id.tv_appoint_state, wordSize = 28)
    private TextView tv_appoint_state;
    @BindView(id = R.id.btn_cancel_appoint, wordSize = 32)
    private Button btn_cancel_appoint;

    /** 是否从消息进入 */
    private boolean mIsMsg;

    /** 预约ID */
    private String mOrderInfoId;

    /** 取消预约P类 */
    private CancelApointPresenter mCancelApointPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleTitleBar titleBar = new SimpleTitleBar(this);
        titleBar.SetTitleText(getResources().getString(R.string.myappointmentdetailsactivity_title));
        // The title bar's left button closes the screen.
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        // true:已完成（不能取消） false：待完成
        boolean already = getIntent().getBooleanExtra("already", false);
        // The extra defaults to false, so without it the cancel button is shown.
        btn_cancel_appoint.setVisibility(already ? View.GONE : View.VISIBLE);
        mCancelApointPresenter = new CancelApointPresenterImpl(this, this);
        mIsMsg = getIntent().getBooleanExtra("msg", false);
        // The "msg" extra decides where the id comes from; when it is false, the "HANDLED" extra
        // must hold an AppointListBean, or reading its id fails.
        if (mIsMsg) {
            // 从消息进入：消息关联的预约ID
            mOrderInfoId = getIntent().getStringExtra("DETAIL_ID");
            // The message path and the list path use different presenters but answer under one
            // tag.
            new MessageAppointDetailPresenterImpl(this, this).getDetail(mOrderInfoId, TagEnumUtils.APPOINT_DETAILS.getStatenum());
        } else {
            AppointListBean appointBean = (AppointListBean) getIntent().getSerializableExtra("HANDLED");
            mOrderInfoId = String.valueOf(appointBean.getId());
            new GetAppointDetailPresenterImpl(this, this).getAppointDetail(mOrderInfoId, TagEnumUtils.APPOINT_DETAILS.getStatenum());
        }
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {

    }

    @BindClick({R.id.btn_cancel_appoint})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_appoint:  //取消预约
                // Sends the id stored in initData; the button is hidden for finished appointments,
                // so only unfinished ones get here.
                mCancelApointPresenter.cancelApoint(mOrderInfoId, TagEnumUtils.CANCLE_APPOINT.getStatenum());
                break;
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.APPOINT_DETAILS.getStatenum().equals(requestTag)) {
            // A result that does not parse leaves every field empty and sets no result.
            AppointListBean detail = GsonUtils.json2Class(responseBean.getResult().toString(), AppointListBean.class);
            if (detail == null) {
                return;
            }
            tv_appoint_item.setText(StringUtils.strFormat(this, R.string.workguideactivity_item_name, detail.getRepertoryName()));
            tv_appoint_dept.setText(StringUtils.strFormat(this, R.string.workguideactivity_organization, detail.getOrgnName()));
            // Date and time range become one string: the order date, a space, then a range such as
            // 9:00-10:00.
            tv_appoint_date.setText(StringUtils.strFormat(this, R.string.myappointmentdetailsactivity_date,
                    detail.getOrderDate() + " " + detail.getStartTime() + "-" + detail.getEndTime()));
            tv_appoint_name.setText(StringUtils.strFormat(this, R.string.myappointmentdetailsactivity_name, detail.getName()));
            tv_appoint_phone.setText(StringUtils.strFormat(this, R.string.myappointmentdetailsactivity_phone, detail.getPhone()));
            tv_appoint_idcard.setText(StringUtils.strFormat(this, R.string.myappointmentdetailsactivity_idcard, detail.getIdCard()));
            tv_appoint_state.setText(StringUtils.strFormat(this, R.string.myappointmentdetailsactivity_state, detail.getState()));
            // Only the message path returns RESULT_OK after a successful load; the list path sets
            // no result here.
            if (mIsMsg) {
                // 消息已查看
                setResult(RESULT_OK);
            }
        } else if (TagEnumUtils.CANCLE_APPOINT.getStatenum().equals(requestTag)) {
            Toast.makeText(this, getResources().getString(R.string.myappointmentdetailsactivity_cancel_success), Toast.LENGTH_SHORT).show();
            // RESULT_OK lets the calling screen know the appointment was cancelled.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failure of either request only shows its message, and the screen stays open.
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
