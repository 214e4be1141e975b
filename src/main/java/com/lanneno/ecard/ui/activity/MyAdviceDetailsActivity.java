/*
 * Loads one consultation by the id passed in the intent and fills a read-only detail screen with
 * its fields. onCreate sets up the title bar, then initData reads the intent extras and the stored
 * user, creates the presenter and sends the request. The tagged reply arrives in onHttpSucceed,
 * which writes each field into its TextView. The isFinish extra decides whether the reply section
 * is hidden or filled with the remark text.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ConsultDetailsBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.ConsultDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ConsultDetailPresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

@BindContentView(R.layout.activity_my_advice_details)
public class MyAdviceDetailsActivity extends BaseActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_connect_person, wordSize = 28)
    private TextView tv_connect_person;
    @BindView(id = R.id.tv_advice_contact_information, wordSize = 28)
    private TextView tv_advice_contact_information;
    @BindView(id = R.id.tv_advice_dept, wordSize = 28)
    private TextView tv_advice_dept;
    @BindView(id = R.id.tv_advice_type, wordSize = 28)
    private TextView tv_advice_type;
    @BindView(id = R.id.tv_advice_time, wordSize = 28)
    private TextView tv_advice_time;
    @BindView(id = R.id.tv_advice_title, wordSize = 28)
    private TextView tv_advice_title;
    @BindView(id = R.id.tv_advice_content, wordSize = 28)
    private TextView tv_advice_content;

    @BindView(id = R.id.tv_advice_callback, wordSize = 28)
    private TextView tv_advice_callback;//回复详情
    @BindView(id = R.id.tv_advice_wait_reply, wordSize = 28)
    private TextView tv_advice_wait_reply;
    @BindView(id = R.id.rl_advice_callback)
    private RelativeLayout rl_advice_callback;

    //功能类型
    private String function;
    /**
     * From the IS_FINISH extra, false when absent; chooses whether the reply area is hidden or
     * filled.
     */
    private boolean isFinish;
    /**
     * Parsed from the locally stored person record rather than the intent; only its mobile number
     * is shown.
     */
    private UserInfoBean mUserBean;

    /**
     * Read from the plain "consultId" extra; a missing extra gives null, which is sent in the
     * request as is.
     */
    private String mConsultId;
    private ConsultDetailPresenter mConsultDetailPresenter;
    private ConsultDetailsBean mConsultationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleTitleBar titleBar = new SimpleTitleBar(this);
        titleBar.SetTitleText("我的建议");

        titleBar.setLeftListener(new View.OnClickListener() { //给左侧的图标的点击事件赋值
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFunction();
        initData();
    }

    private void initFunction() {
    }

    private void initData() {
        isFinish = getIntent().getBooleanExtra(TagEnumUtils.IS_FINISH.getStatenum(), false);
        mConsultId = getIntent().getStringExtra("consultId");
        mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);
        mConsultDetailPresenter = new ConsultDetailPresenterImpl(this, this);
        // The CONSULTATION_BEAN tag is what onHttpSucceed matches; a reply with any other tag
        // changes nothing on screen.
        mConsultDetailPresenter.getConsultDetail(mConsultId, TagEnumUtils.CONSULTATION_BEAN.getStatenum());
    }


    @Override
    public void onLoad(Bundle savedInstance) {

    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.CONSULTATION_BEAN.getStatenum().equals(requestTag)) {
            // The result is turned into a string and parsed into the details bean before any field
            // is set.
            mConsultationBean = GsonUtils.json2Class(responseBean.getResult().toString(), ConsultDetailsBean.class);
            tv_connect_person.setText(mConsultationBean.getUserName());
            // Contact information comes from the stored user's mobile, not from the consultation
            // reply.
            tv_advice_contact_information.setText(mUserBean.getMobile());
            tv_advice_dept.setText(mConsultationBean.getOrgnName());
            // Type is shown through toString, and a null type shows as an empty string.
            tv_advice_type.setText(mConsultationBean.getType() == null ? "" : mConsultationBean.getType().toString());
            tv_advice_time.setText(mConsultationBean.getInteractDate());
            tv_advice_title.setText(mConsultationBean.getTitle());
            tv_advice_content.setText(mConsultationBean.getContent());
            // Unfinished items hide both the wait-reply note and the reply block; finished ones
            // leave them visible and fill in the remark, shown empty when null.
            if (!isFinish) {//未完成
                tv_advice_wait_reply.setVisibility(View.GONE);
                rl_advice_callback.setVisibility(View.GONE);
            } else {//已完成
                tv_advice_callback.setText(mConsultationBean.getRemarkContent() == null ? "" : mConsultationBean.getRemarkContent().toString());
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Any failed request shows its error message in a toast, and the fields keep whatever the
        // layout set.
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }

}
