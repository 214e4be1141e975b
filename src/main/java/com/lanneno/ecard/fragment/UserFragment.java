package com.lanneno.ecard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MessageListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.MessageListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MessageListPresenterImpl;
import com.lanneno.ecard.ui.activity.MyAdviceActivity;
import com.lanneno.ecard.ui.activity.MyAppointmentActivity;
import com.lanneno.ecard.ui.activity.MyCollectionActivity;
import com.lanneno.ecard.ui.activity.MyComplaintActivity;
import com.lanneno.ecard.ui.activity.MyConsultativeActivity;
import com.lanneno.ecard.ui.activity.MyEvaluateActivity;
import com.lanneno.ecard.ui.activity.MyOfficeActivity;
import com.lanneno.ecard.ui.activity.MySettingActivity;
import com.lanneno.ecard.ui.activity.SetMySelfInfoActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.msg.MyMessageActivity;
import com.lanneno.ecard.ui.view.CircularImageView;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

import java.util.List;

@BindContentView(R.layout.fragment_user)
public class UserFragment extends BaseFragment implements OnBaseHttpListener {

    private UserInfoBean mUserBean;
    //头像
    @BindView(id = R.id.iv_user_head, scalType = ViewScaleType.AS_TWO_EDGES_SCALE, h = 146, w = 146)
    private CircularImageView iv_user_head;
    //名称
    @BindView(id = R.id.tv_login, wordSize = 36)
    private TextView tv_login;
    //消息数量 tv_msg_num
    @BindView(id = R.id.tv_msg_num, wordSize = 22)
    private TextView tv_msg_num;


    //代办事项
    @BindView(id = R.id.ll_user_do_item)
    private LinearLayout ll_user_do_item;
    //预约
    @BindView(id = R.id.ll_user_pre_yue)
    private LinearLayout ll_user_pre_yue;
    //收藏
    @BindView(id = R.id.ll_user_collection)
    private LinearLayout ll_user_collection;
    //消息
    @BindView(id = R.id.ll_user_messgae)
    private LinearLayout ll_user_messgae;
    //咨询
    @BindView(id = R.id.ll_user_consultation)
    private LinearLayout ll_user_consultation;
    //投诉
    @BindView(id = R.id.ll_user_tou_su)
    private LinearLayout ll_user_tou_su;
    //意见
    @BindView(id = R.id.ll_user_idea)
    private LinearLayout ll_user_idea;
    //评价 ll_user_comment
    @BindView(id = R.id.ll_user_comment)
    private LinearLayout ll_user_comment;
    //快递
    @BindView(id = R.id.ll_user_kuai_di)
    private LinearLayout ll_user_kuai_di;
    //设置
    @BindView(id = R.id.ll_user_set)
    private LinearLayout ll_user_set;
    //咨询数量
    @BindView(id = R.id.tv_sonsultation_num, wordSize = 22)
    private TextView tv_sonsultation_num;
    @BindView(id = R.id.tv_tousu_num, wordSize = 22)
    private TextView tv_tousu_num;
    @BindView(id = R.id.tv_idea_num, wordSize = 22)
    private TextView tv_idea_num;
    //评价数量
    @BindView(id = R.id.tv_comment_num, wordSize = 22)
    private TextView tv_comment_num;
    //快递数量
    @BindView(id = R.id.tv_kuaidi_num, wordSize = 22)
    private TextView tv_kuaidi_num;

    private MessageListPresenter mMessageListPresenter;

    @Override
    public void onLoad(Bundle bundle) {
        initData();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mUserBean != null) {
            tv_login.setText(mUserBean.getRealName());
        }
    }

    private void initData() {

        mMessageListPresenter = new MessageListPresenterImpl(getActivity(), this);

        //消息数量
        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
            mMessageListPresenter.getMessageList(CommPersonMsg.getPerosnMsg(
                    getActivity(), 3), TagEnumUtils.MESSAGE_LIST.getStatenum());
        }

        System.out.println("登陆" + IsFirstComeInUtils.getLoginStatus(getActivity()));

        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
            //获取用户信息
            mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(getActivity(), 0), UserInfoBean.class);
            if (mUserBean == null) {
                mUserBean = new UserInfoBean();
            }
            //赋值
            if (mUserBean.getHeadPicUrl() != null) {
                if (mUserBean.getHeadPicUrl().contains("http://") || mUserBean.getHeadPicUrl().contains("https://")) {
                    ImageLoader.getInstance().displayImage(mUserBean.getHeadPicUrl(), iv_user_head,
                            ECardApplication.getDisplayOptions(R.mipmap.ic_default_headicon));
                } else {
                    iv_user_head.setImageBitmap(BitmapFactory.decodeFile(mUserBean.getHeadPicUrl()));
                }
            }
        }
    }

    @BindClick({R.id.ll_user_do_item, R.id.ll_user_pre_yue, R.id.ll_user_collection,
            R.id.ll_user_messgae, R.id.ll_user_consultation, R.id.ll_user_tou_su,
            R.id.ll_user_idea, R.id.ll_user_comment, R.id.ll_user_kuai_di, R.id.ll_user_set, R.id.iv_user_head})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_head:
                Bundle bundle = new Bundle();
                bundle.putSerializable(TagEnumUtils.USER_INFO.getStatenum(), CommPersonMsg.getUserBean(getActivity()));
                toFunctionPageOrLogin(SetMySelfInfoActivity.class, bundle);
                break;
            case R.id.ll_user_do_item:
                toFunctionPageOrLogin(MyOfficeActivity.class, null);
                break;
            case R.id.ll_user_pre_yue:
                toFunctionPageOrLogin(MyAppointmentActivity.class, null);
                break;
            case R.id.ll_user_collection:
                toFunctionPageOrLogin(MyCollectionActivity.class, null);
                break;
            case R.id.ll_user_messgae:
                Intent intent1 = new Intent(getActivity(), MyMessageActivity.class);
                startActivityForResult(intent1, ValueEnumUtils.MY_MESSAGE.getStatenum());
                break;
            case R.id.ll_user_consultation:
                toFunctionPageOrLogin(MyConsultativeActivity.class, null);
                break;
            case R.id.ll_user_tou_su:
                toFunctionPageOrLogin(MyComplaintActivity.class, null);
                break;
            case R.id.ll_user_idea:
                toFunctionPageOrLogin(MyAdviceActivity.class, null);
                break;
            case R.id.ll_user_comment:
                toFunctionPageOrLogin(MyEvaluateActivity.class, null);
                break;
            case R.id.ll_user_set:
                Intent intent = new Intent(getActivity(), MySettingActivity.class);
                startActivityForResult(intent, ValueEnumUtils.EXIT_LOGIN.getStatenum());
                break;
        }
    }


    public void toFunctionPage(Class c, Bundle bundle) {
        Intent intent = new Intent(getActivity(), c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void toFunctionPageOrLogin(Class c, Bundle bundle) {
        if (!IsFirstComeInUtils.getLoginStatus(getActivity())) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(i, ValueEnumUtils.LOGIN.getStatenum());
        } else {
            toFunctionPage(c, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHeadIcon();
        System.out.println("onResume");
    }

    //重置
    private void resetData() {

        if (!IsFirstComeInUtils.getLoginStatus(getActivity())) {

            iv_user_head.setImageResource(R.mipmap.ic_default_headicon);

            tv_login.setText(getResources().getString(R.string.userfragment_login));

            tv_msg_num.setVisibility(View.GONE);

            tv_sonsultation_num.setVisibility(View.GONE);
            tv_tousu_num.setVisibility(View.GONE);
            tv_idea_num.setVisibility(View.GONE);
            //评价数量
            tv_comment_num.setVisibility(View.GONE);
            //快递数量
            tv_kuaidi_num.setVisibility(View.GONE);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (ValueEnumUtils.EXIT_LOGIN.getStatenum() == requestCode && resultCode == Activity.RESULT_OK) {
            resetData();
        } else if (ValueEnumUtils.LOGIN.getStatenum() == requestCode && resultCode == Activity.RESULT_OK) {

            if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                tv_login.setText(CommPersonMsg.getUserBean(getActivity()).getRealName());
            }

            setHeadIcon();

            if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                if (mMessageListPresenter != null) {
                    mMessageListPresenter.getMessageList(CommPersonMsg.getPerosnMsg(
                            getActivity(), 3), TagEnumUtils.MESSAGE_LIST.getStatenum());
                }
            }

        } else if (requestCode == ValueEnumUtils.MY_MESSAGE.getStatenum()) {
            //查看消息
            if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                if (mMessageListPresenter != null) {
                    mMessageListPresenter.getMessageList(CommPersonMsg.getPerosnMsg(
                            getActivity(), 3), TagEnumUtils.MESSAGE_LIST.getStatenum());
                }
            }
        }
    }

    public void setUserName() {

        if (CommPersonMsg.getUserBean(getActivity()) == null) {
            tv_login.setText("已登录");
        } else tv_login.setText(CommPersonMsg.getUserBean(getActivity()).getRealName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {

            boolean isLogin = IsFirstComeInUtils.getLoginStatus(getActivity());

            if (isLogin) {
                setUserName();
                setHeadIcon();
                if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                    if (mMessageListPresenter != null) {
                        mMessageListPresenter.getMessageList(CommPersonMsg.getPerosnMsg(
                                getActivity(), 3), TagEnumUtils.MESSAGE_LIST.getStatenum());
                    }
                }
            }
        }
    }

    public void setHeadIcon() {
        UserInfoBean userBean = CommPersonMsg.getUserBean(getActivity());
        if (userBean != null && userBean.getHeadPicUrl() != null) {

            if (userBean.getHeadPicUrl().contains("http://") || userBean.getHeadPicUrl().contains("https://")) {

                //是网络头像地址
                ImageLoader.getInstance().displayImage(userBean.getHeadPicUrl(), iv_user_head,
                        ECardApplication.getDisplayOptions(R.mipmap.ic_default_headicon));

            } else {
                //上次的设置头像为本地头像地址
                iv_user_head.setImageBitmap(BitmapFactory.decodeFile(userBean.getHeadPicUrl()));
            }
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {

        if (requestTag.equals(TagEnumUtils.MESSAGE_LIST.getStatenum())) {

            System.out.println(responseBean.getResult().toString() + "消息列表");

            List<MessageListBean> messageList = GsonUtils.json2List(responseBean.getResult().toString(), MessageListBean.class);
            if (messageList != null) {
                int count = 0;
                for (MessageListBean messageListBean : messageList) {
                    if (messageListBean.getIsView() == 0) {
                        count++;
                    }
                }
                if (count > 0) {
                    tv_msg_num.setVisibility(View.VISIBLE);
                    tv_msg_num.setText(count + "");
                } else {
                    tv_msg_num.setVisibility(View.GONE);
                    tv_msg_num.setText("0");
                }
            }
        }

    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(getActivity(), throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }
}
