/*
 * Shows one complaint's details. initData reads the complaint id and a finished flag from the
 * launching intent, loads the cached user, and asks the presenter for the details under the
 * CONSULTATION_BEAN tag, with this activity as the listener. The reply arrives in onHttpSucceed,
 * which parses the result JSON into the detail bean and fills the text views. The reply section is
 * shown only for finished complaints. A failed request only shows a toast.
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

/**
 * 我的投诉详情页
 */
@BindContentView(R.layout.activity_my_complaint_details)
public class MyComplaintDetailsActivity extends BaseActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_connect_person, wordSize = 28)
    private TextView tv_connect_person;

    @BindView(id = R.id.tv_connect_phone, wordSize = 28)
    private TextView tv_connect_phone;

    @BindView(id = R.id.tv_complaint_dept, wordSize = 28)
    private TextView tv_complaint_dept;

    @BindView(id = R.id.tv_complaint_thing, wordSize = 28)
    private TextView tv_complaint_thing;

    @BindView(id = R.id.tv_complaint_time, wordSize = 28)
    private TextView tv_complaint_time;

    @BindView(id = R.id.tv_complaint_title, wordSize = 28)
    private TextView tv_complaint_title;

    @BindView(id = R.id.tv_complaint_content, wordSize = 28)
    private TextView tv_complaint_content;

    @BindView(id = R.id.tv_callback_title, wordSize = 28)
    private TextView tv_callback_title;

    @BindView(id = R.id.tv_callback_content, wordSize = 28)
    private TextView tv_callback_content;

    @BindView(id = R.id.rl_call_back)
    private RelativeLayout rl_call_back;

    /** 是否完成 */
    private boolean isFinish;

    /** 投诉ID */
    private String mConsultId;

    /** 投诉详情P类 */
    private ConsultDetailPresenter mConsultDetailPresenter;

    /** 投诉详情实体类 */
    private ConsultDetailsBean mComplaintBean;

    /** 用户实体类 */
    private UserInfoBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题
        SimpleTitleBar mTitleBar = new SimpleTitleBar(this);
        mTitleBar.SetTitleText(getString(R.string.complaindetailactivity_complain));
        // 返回事件
        mTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button in the title bar simply closes the page.
                finish();
            }
        });
        // Runs once the title bar is set up; the request it starts is answered later through
        // onHttpSucceed or onHttpFailed.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 判断本页状态 true:已完成 false：待完成
        isFinish = getIntent().getBooleanExtra(TagEnumUtils.IS_FINISH.getStatenum(), false);
        // 投诉ID
        mConsultId = getIntent().getStringExtra("consultId");
        // 获取用户信息
        mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);
        // 发起投诉详情请求
        mConsultDetailPresenter = new ConsultDetailPresenterImpl(this, this);
        // onHttpSucceed checks for this same tag, so a reply carrying any other tag leaves the
        // page unchanged.
        mConsultDetailPresenter.getConsultDetail(mConsultId, TagEnumUtils.CONSULTATION_BEAN.getStatenum());
    }

    /**
     * Left empty; all setup happens in onCreate and initData.
     */
    @Override
    public void onLoad(Bundle savedInstanceState) {

    }

    @Override
    public void onHttpSucceed(ResponseBean bean, String requestTag) {
        if (TagEnumUtils.CONSULTATION_BEAN.getStatenum().equals(requestTag)) {
            // The result object is turned back into a string and parsed as JSON into the detail
            // bean.
            mComplaintBean = GsonUtils.json2Class(bean.getResult().toString(), ConsultDetailsBean.class);
            tv_connect_person.setText(mComplaintBean.getUserName());
            // The phone number comes from the cached user read in initData, not from the complaint
            // details.
            tv_connect_phone.setText(mUserBean.getMobile());
            tv_complaint_dept.setText(mComplaintBean.getOrgnName());
            tv_complaint_thing.setText(mComplaintBean.getRepertoryName());
            tv_complaint_time.setText(mComplaintBean.getInteractDate());
            tv_complaint_title.setText(mComplaintBean.getTitle());
            tv_complaint_content.setText(mComplaintBean.getContent());
            // isFinish defaults to false when the intent carries no flag, so the reply section
            // stays hidden unless the caller marks the complaint finished; for a finished one, a
            // null remark shows as empty text.
            if (!isFinish) {
                // 待完成：不显示答复
                tv_callback_title.setVisibility(View.GONE);
                rl_call_back.setVisibility(View.GONE);
            } else {
                // 展示答复
                tv_callback_content.setText(mComplaintBean.getRemarkContent() == null ? "" : mComplaintBean.getRemarkContent().toString());
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Shows the throwable's message whatever the request tag was; nothing else on the page
        // changes.
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
