/*
 * Shows the details of one consultation, fetched by ID through a presenter that reports back to
 * this activity as its OnBaseHttpListener. onCreate sets up the title bar with a back action, and
 * then initData reads the intent extras, parses the stored user info and sends the detail request
 * tagged CONSULTATION_BEAN. onHttpSucceed handles only that tag: it parses the result into
 * ConsultDetailsBean and fills the text views. The reply section is filled only when the intent
 * marked the consultation finished, and any failed request is shown as a short toast.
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
 * 我的咨询详情页
 * 
 */
@BindContentView(R.layout.activity_my_consultative_details)
public class MyConsultativeDetailsActivity extends BaseActivity implements
		OnBaseHttpListener {

	@BindView(id = R.id.tv_connect_person, wordSize = 28)
	private TextView tv_connect_person;

	@BindView(id = R.id.tv_connect_phone, wordSize = 28)
	private TextView tv_connect_phone;

	@BindView(id = R.id.tv_consultation_dept, wordSize = 28)
	private TextView tv_consultation_dept;

	@BindView(id = R.id.tv_consultation_thing, wordSize = 28)
	private TextView tv_consultation_thing;

	@BindView(id = R.id.tv_consultation_time, wordSize = 28)
	private TextView tv_consultation_time;

	@BindView(id = R.id.tv_consultation_title, wordSize = 28)
	private TextView tv_consultation_title;

	@BindView(id = R.id.tv_consultation_content, wordSize = 28)
	private TextView tv_consultation_content;

	@BindView(id = R.id.tv_callback_title, wordSize = 28)
	private TextView tv_callback_title;

	@BindView(id = R.id.tv_callback_content, wordSize = 28)
	private TextView tv_callback_content;

	@BindView(id = R.id.rl_call_back)
	private RelativeLayout rl_call_back;

	/** 是否完成 */
	private boolean isFinish;

	/** 咨询ID */
	private String mConsultId;

	/** 咨询详情P类 */
	private ConsultDetailPresenter mConsultDetailPresenter;

	/** 咨询详情实体类 */
	private ConsultDetailsBean mConsultationBean;

	/** 用户实体类 */
	private UserInfoBean mUserBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All setup runs here after the base onCreate; onLoad is left empty.
		super.onCreate(savedInstanceState);
		// 设置标题
		SimpleTitleBar mTitleBar = new SimpleTitleBar(this);
		mTitleBar.SetTitleText("咨询详情");
		// 返回事件
		mTitleBar.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initData parses mUserBean before it sends the request, so the user info is already set
		// when onHttpSucceed reads the phone number from it.
		initData();

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 判断本页状态 true:已完成 false：待完成
		isFinish = getIntent().getBooleanExtra(TagEnumUtils.IS_FINISH.getStatenum(), false);

		// 这拿到咨询ID
		mConsultId = getIntent().getStringExtra("consultId");

		// 获取用户信息
		mUserBean = GsonUtils.json2Class(
				CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);

		// 初始化咨询详情P类
		mConsultDetailPresenter = new ConsultDetailPresenterImpl(this, this);

		// 发起咨询详情请求
		mConsultDetailPresenter.getConsultDetail(mConsultId,
				TagEnumUtils.CONSULTATION_BEAN.getStatenum());

	}

	/**
	 * Left empty because this screen does its setup in onCreate.
	 */
	@Override
	public void onLoad(Bundle savedInstanceState) {


	}

	/**
	 * Responses with any tag other than CONSULTATION_BEAN are ignored. The result is turned back
	 * into a string and parsed with Gson, so a null result throws at toString. The contact phone
	 * comes from the locally stored user info, not from the consultation record.
	 */
	@Override
	public void onHttpSucceed(ResponseBean bean, String requestTag) {

		// 咨询请求
		if (TagEnumUtils.CONSULTATION_BEAN.getStatenum().equals(requestTag)) {

			// 解析JSON 转化为实体类
			mConsultationBean = GsonUtils.json2Class(bean.getResult()
					.toString(), ConsultDetailsBean.class);

			// 填充数据
			tv_connect_person.setText(mConsultationBean.getUserName());

			// 获取联系电话
			tv_connect_phone.setText(mUserBean.getMobile());

			// 获取咨询科室
			tv_consultation_dept.setText(mConsultationBean.getOrgnName());

			// 咨询事项
			tv_consultation_thing.setText(mConsultationBean.getRepertoryName());

			// 咨询时间
			tv_consultation_time.setText(mConsultationBean.getInteractDate());

			// 咨询标题
			tv_consultation_title.setText(mConsultationBean.getTitle());

			// 咨询内容
			tv_consultation_content.setText(mConsultationBean.getContent());

			// 判断是否答复
			if (!isFinish) {

				// 待完成
				tv_callback_title.setVisibility(View.GONE);
				// An unfinished consultation hides both the reply title and the reply container.
				// This is also the case when the IS_FINISH extra is absent, since it defaults to
				// false. When the consultation is finished, a null reply is shown as an empty
				// string.
				rl_call_back.setVisibility(View.GONE);

			} else {

				// 展示回复信息
				tv_callback_content.setText(mConsultationBean.getRemarkContent() == null ? "" : mConsultationBean.getRemarkContent().toString());
			}

		}
	}

	/**
	 * Every failure, whatever its tag, shows the throwable's message with "!!!" appended; a null
	 * message shows as "null!!!".
	 */
	@Override
	public void onHttpFailed(Throwable throwable, String requestTag) {
		Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT)
				.show();
	}
}
