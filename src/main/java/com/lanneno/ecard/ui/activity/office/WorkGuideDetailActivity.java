/*
 * Shows the detail page of one work-guide item, named by the repoId extra, with tabs for its info
 * and bottom actions for consulting, collecting, sharing, online appointment and online
 * application. initData reads the extras and cached ids and sends the item-detail request; when
 * logged in it also sends the business-list request. Both answers come back to onHttpSucceed,
 * where the request tag picks the branch. A detail success parses the base and guide maps and the
 * ItemDetailBean, then builds the fragments, pager and tabs. The collect state lives in
 * ll_collect's tag, and onActivityResult re-fetches data after a login or a company binding.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.fragment.AlwaysQuestionFragment;
import com.lanneno.ecard.fragment.DoItemGuideFragment;
import com.lanneno.ecard.fragment.WorkGuideBaseInfoFragment;
import com.lanneno.ecard.fragment.WorkGuideConditionFragment;
import com.lanneno.ecard.http.mvp.model.BusinessListBean;
import com.lanneno.ecard.http.mvp.model.ItemDetailBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.BusinessListPresenter;
import com.lanneno.ecard.http.mvp.presenter.CollectionPresenter;
import com.lanneno.ecard.http.mvp.presenter.ItemDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.BusinessListPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.CollectionPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.ItemDetailPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.InstantConsultationDeptChoiceActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.user.BindCompanyActivity;
import com.lanneno.ecard.ui.view.IdCardMaskDialog;
import com.lanneno.ecard.ui.view.NumberPickerView;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.MaskDialog;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述:办事指南详情
 */
@BindContentView(R.layout.activity_work_guide_detail)
public class WorkGuideDetailActivity extends BackActivity implements MaskDialog.OnGoValidate, OnBaseHttpListener {
    /**
     * Its tabs get their custom views in initTabView, and initViewPager links them to
     * vp_guide_detail by position.
     */
    @BindView(id = R.id.tb_guide_detail)
    private TabLayout tb_guide_detail;
    @BindView(id = R.id.vp_guide_detail)
    private ViewPager vp_guide_detail;
    /**
     * Built from mFragmentList only after a detail response succeeds, so both stay null until
     * then.
     */
    private FragAdapter mFragAdapter;//定义适配器
    private List<Fragment> mFragmentList;
    //在线预约和在线申报
    @BindView(id = R.id.tv_online_oder,
            wordSize = 32)
    private TextView tv_online_oder;
    @BindView(id = R.id.tv_online_apply,
            wordSize = 32)
    private TextView tv_online_apply;
    /**
     * showChoice keeps this layout and rl_online_apply_choice in opposite states: when one is
     * visible the other is gone.
     */
    @BindView(id = R.id.rl_warning_layout)
    private RelativeLayout rl_warning_layout;
    @BindView(id = R.id.rl_online_apply_choice)
    private RelativeLayout rl_online_apply_choice;
    @BindView(id = R.id.tv_cancel_apply,
            wordSize = 32)
    private TextView tv_cancel_apply;//取消在线申报
    @BindView(id = R.id.tv_sure_apply,
            wordSize = 32)
    private TextView tv_sure_apply;//确认在线申报
    /**
     * Read only by the tv_sure_apply branch, which picks the personal flow when this button is
     * checked and the business flow otherwise.
     */
    @BindView(id = R.id.rb_perosnal)
    private RadioButton rb_perosnal;
    @BindView(id = R.id.rb_bsn)
    private RadioButton rb_bsn;
    //选择企业
    @BindView(id = R.id.rl_choice_business)
    private RelativeLayout rl_choice_business;
    /**
     * Shows the names from getBusinessMessage, so the picker's index is also the index into
     * mBusinessList.
     */
    @BindView(id = R.id.picker)
    private NumberPickerView picker;
    @BindView(id = R.id.tv_business_finish,
            wordSize = 36
    )
    private TextView tv_business_finish;
    @BindView(id = R.id.iv_leave_word)
    private ImageView iv_leave_word;//留言咨询
    @BindView(id = R.id.iv_online_word)
    private ImageView iv_online_word;//在线咨询
    /**
     * Its tag holds a Boolean for the current collect state. clicked casts it straight to boolean,
     * so it must be set before any click.
     */
    @BindView(id = R.id.ll_collect)
    private LinearLayout ll_collect;//收藏
    @BindView(id = R.id.ll_online)
    private LinearLayout ll_online;//在线留言
    @BindView(id = R.id.iv_collect)
    private ImageView iv_collect;//收藏imga
    @BindView(id = R.id.tv_collect, wordSize = 18)
    private TextView tv_collect;
    @BindView(id = R.id.ll_share)
    private LinearLayout ll_share;//分享
    private BusinessListPresenter mBusinessListPresenter;
    private CollectionPresenter mCollectionPresenter;
    private ItemDetailPresenter mItemDetailPresenter;
    /**
     * 0 means the action is not offered; any other value is treated as offered, both for the
     * button background and in clicked.
     */
    private int mIsSupportSubscribe, mCanWebApplicate;//能否网上预约和网上申报的状态
    /**
     * Taken from the intent with a default of 0. It is sent as a long to the detail, collect,
     * appointment and consultation requests.
     */
    private long repoId; // 事项id
    private String mItemName, mOrganName, mOrganId;
    /**
     * When true, the three cached xz ids are sent with each detail request; when false, empty
     * strings go in their place.
     */
    private boolean mIsXZ;
    private String xzCenterId, xzOrgnId, xzId;
    private UserInfoBean mUserBean;
    /**
     * Stays null until a detail response succeeds. Until then the apply flow sees servType -1, and
     * both bid-page methods do nothing.
     */
    private ItemDetailBean mDetailBean;
    /**
     * Filled from the "base" and "guide" objects of the detail JSON and returned through
     * getWorkInfo.
     */
    private Map<String, String> mBaseInfo; // 基本信息
    private Map<String, String> mGuideInfo; // 申报指南
    /**
     * Stays null until the business-list response arrives; every use in the apply flow counts a
     * null list as 0 businesses.
     */
    private List<BusinessListBean> mBusinessList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
    }

    private void initData() {
        // Each missing extra falls back to its default: false, 0 or null.
        mIsXZ = getIntent().getBooleanExtra("isXZ", false);
        repoId = getIntent().getLongExtra("repoId", 0);
        mItemName = getIntent().getStringExtra("itemName");
        mOrganName = getIntent().getStringExtra("orgnName");
        mOrganId = getIntent().getStringExtra("organId");
        // Read from the cache whether or not mIsXZ is set; they only reach a request when it is.
        xzCenterId = aCache.getAsString("xzCenterId");
        xzOrgnId = aCache.getAsString("xzOrgnId");
        xzId = aCache.getAsString("xzId");
        mIsSupportSubscribe = getIntent().getIntExtra("isSupportSubscribe", 0);
        mCanWebApplicate = getIntent().getIntExtra("canWebApplicate", 0);
        // Each presenter takes this activity as its listener, so every answer comes back through
        // onHttpSucceed or onHttpFailed with the tag passed here.
        mItemDetailPresenter = new ItemDetailPresenterImpl(this, this);
        mCollectionPresenter = new CollectionPresenterImpl(this, this);
        mBusinessListPresenter = new BusinessListPresenterImpl(this, this);
        //详情返回前按未收藏
        ll_collect.setTag(false);
        // A logged-in user also loads the business list, and the detail request carries the stored
        // user id with the flag true. A guest sends an empty id and false.
        if (IsFirstComeInUtils.getLoginStatus(this)) {
            String userId = CommPersonMsg.getPerosnMsg(this, 3);
            mBusinessListPresenter.getBusinessList(String.valueOf(CommPersonMsg.getUserBean(this).getId()), TagEnumUtils.BUSINESS_LIST.getStatenum());
            mItemDetailPresenter.getItemDetail(userId, repoId, true, mIsXZ, mIsXZ ? xzCenterId : "",
                    mIsXZ ? xzOrgnId : "", mIsXZ ? xzId : "", TagEnumUtils.DO_ITEM_DETAIL.getStatenum());
        } else {
            mItemDetailPresenter.getItemDetail("", repoId, false, mIsXZ, mIsXZ ? xzCenterId : "",
                    mIsXZ ? xzOrgnId : "", mIsXZ ? xzId : "", TagEnumUtils.DO_ITEM_DETAIL.getStatenum());
        }
        if (IsFirstComeInUtils.getLoginStatus(this)) {
            // Parsed from the stored JSON. onActivityResult replaces it after a company binding.
            mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);
        }
        // 网上预约图标
        if (mIsSupportSubscribe == 0) {
            // The background shown when the appointment flag is 0.
            tv_online_oder.setBackgroundDrawable(getResources().getDrawable(R.drawable.online_appoint_true));
        } else {
            tv_online_oder.setBackgroundDrawable(getResources().getDrawable(R.drawable.online_appint_tv_shape));
        }
        // 网上申报图标
        if (mCanWebApplicate == 0) {
            tv_online_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.online_appoint_true));
        } else {
            tv_online_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.online_apply_tv_shape));
        }
    }
    /**
     * 功能描述:初始化fragment
     */
    private void initFragment() {
        // The order fixes the tab positions 0 to 3 that suitTextSize and the tab titles depend on.
        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        mFragmentList.add(new WorkGuideBaseInfoFragment());
        mFragmentList.add(new DoItemGuideFragment());
        mFragmentList.add(new WorkGuideConditionFragment());
        mFragmentList.add(new AlwaysQuestionFragment());

    }
    /**
     * 功能描述:设置vp监听器
     */
    private void initViewPager() {
        // This runs again on each successful detail response, for example the re-fetch after
        // login, so a fresh adapter replaces the old one.
        mFragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_guide_detail.setAdapter(mFragAdapter);
        // Swiping the pager moves the tab selection, and the tab listener below moves the pager,
        // so the two stay in step both ways.
        vp_guide_detail.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_guide_detail));//vp和tab.
        // A selected or reselected tab is drawn at 16sp and the tab being left at 15sp, so the
        // active title stands out.
        tb_guide_detail.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_guide_detail) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                suitTextSize(tab,
                        16);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
                suitTextSize(tab,
                        16);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                suitTextSize(tab,
                        15);
            }
        });
    }
    public void suitTextSize(TabLayout.Tab tab, int textSize) {
        // All four cases do the same thing. A position outside 0–3 changes nothing, and the tab
        // must carry the custom view from initTabView.
        switch (tab.getPosition()) {
            case 0:
                TextView tv_base_info = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv_base_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                break;
            case 1:
                TextView tv_do_item = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv_do_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                break;
            case 2:
                TextView tv_condtion = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv_condtion.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                break;
            case 3:
                TextView tv_always_question = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv_always_question.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                break;
        }
    }
    /**
     * 功能描述:初始化自定义TAB
     */
    public void initTabView() {
        // The tab count comes from this array. Tabs and pages are matched by position, so the
        // array must follow the fragment order in initFragment.
        String[] tabTitle = getResources().getStringArray(R.array.workguidedetailactivity_title);
        // Clears the tabs so a repeated detail response does not append a second set.
        tb_guide_detail.removeAllTabs();
        for (int i = 0; i < tabTitle.length; i++) {
            View view = View.inflate(this, R.layout.work_guide_detail_tab_content, null);
            TextView tv_tab_title = (TextView) view.findViewById(R.id.tv_tab_title);
            tv_tab_title.setText(tabTitle[i]);
            tb_guide_detail.addTab(tb_guide_detail.newTab().setCustomView(view));
        }
    }

    /**
     * The accessors below expose the request id, the parsed detail and the item name. The detail
     * is null until the first successful response.
     */
    public long getRepoId() {
        return repoId;
    }

    public ItemDetailBean getWorkGuide() {
        return mDetailBean;
    }

    public String getItemName() {
        return mItemName;
    }

    /**
     * 功能描述:获取基础信息和申报指南的MAP
     */
    public Map<String, String> getWorkInfo(int type) {
        // 0 returns the base map and any other value the guide map. Both are null before parsing,
        // or if parsing threw.
        return type == 0 ? mBaseInfo : mGuideInfo;
    }
    /**
     * 功能描述:处理页面的点击事件
     */
    @BindClick(
            {R.id.iv_leave_word,
                    R.id.iv_online_word,
                    R.id.ll_collect,
                    R.id.ll_online, R.id.tv_online_oder,
                    R.id.tv_online_apply,
                    R.id.tv_cancel_apply,
                    R.id.tv_sure_apply,
                    R.id.rb_perosnal,
                    R.id.rb_bsn,
                    R.id.rl_choice_business,
                    R.id.tv_business_finish,
                    R.id.ll_share})
    public void clicked(View v) {
        // Loaded on every click, but only the showChoice calls use them.
        final Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        final Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        switch (v.getId()) {
            case R.id.iv_leave_word:
                // Without a login, LoginActivity is started for a result with the LOGIN code, and
                // onActivityResult then reloads the data. The other branches handle a guest the
                // same way.
                if (IsFirstComeInUtils.getLoginStatus(this)) {
                    toLeaveWordConsultationPage();
                }else {
                    startActivityForResult(new Intent(WorkGuideDetailActivity.this, LoginActivity.class), ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
            case R.id.iv_online_word://在线咨询
                if (IsFirstComeInUtils.getLoginStatus(this)) {
                    startActivity(new Intent(WorkGuideDetailActivity.this, InstantConsultationDeptChoiceActivity.class));
                }else {
                    startActivityForResult(new Intent(WorkGuideDetailActivity.this, LoginActivity.class), ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
            case R.id.ll_collect:
                //收藏或取消收藏
                if (IsFirstComeInUtils.getLoginStatus(this)) {
                    String userId = CommPersonMsg.getPerosnMsg(WorkGuideDetailActivity.this, 3);
                    // The tag is the state before the toggle: currently collected sends 1,
                    // otherwise 0. The icon flips only when the PRAISE response succeeds; for
                    // example, tag false sends 0, then success sets the tag to true.
                    final boolean isCollect = (boolean) ll_collect.getTag();
                    // Long.parseLong throws NumberFormatException if the stored id is not numeric.
                    mCollectionPresenter.collect(Long.parseLong(userId), repoId, isCollect ? 1 : 0, TagEnumUtils.PRAISE.getStatenum());
                } else {
                    startActivityForResult(new Intent(WorkGuideDetailActivity.this, LoginActivity.class), ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
            // This view has no action.
            case R.id.ll_online:
                break;
            case R.id.tv_online_oder:
                // An unsupported item only shows a toast, so login is checked only for supported
                // ones.
                if (mIsSupportSubscribe == 0) {
                    Toast.makeText(this, getResources().getString(R.string.onlinebidactivity_not_supuort_appoint), Toast.LENGTH_SHORT).show();
                } else if (IsFirstComeInUtils.getLoginStatus(this)) {
                    toOnlineAppointmentPage();
                } else {
                    startActivityForResult(new Intent(WorkGuideDetailActivity.this, LoginActivity.class), ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
            case R.id.tv_online_apply:
                if (mCanWebApplicate == 0) {
                    Toast.makeText(this, getResources().getString(R.string.onlinebidactivity_not_supuort_apply), Toast.LENGTH_SHORT).show();
                } else {
                    //详情未取到时不知办理对象，不跳转
                    int servType = mDetailBean == null ? -1 : mDetailBean.getServType();
                    if (IsFirstComeInUtils.getLoginStatus(this)) {
                        UserInfoBean userInfoBean = CommPersonMsg.getUserBean(this);
                        // A logged-in user without an id card number gets IdCardMaskDialog and
                        // goes no further. A null user bean falls through to the servType routing.
                        if (userInfoBean != null && userInfoBean.getIdCard() == null) {
                            IdCardMaskDialog idCardMaskDialog = new IdCardMaskDialog(this);
                            idCardMaskDialog.show();
                        } else {
                            if (servType == 0) {
                                toOnLineBidPage(TagEnumUtils.ONLINE_BIND_PERSON.getStatenum()
                                );
                            } else if (servType == 1) {
                                // The business flow needs bindCompany to be "1". The count then
                                // decides: 0 businesses opens the binding mask, exactly 1 goes
                                // straight to that business's bid page, and 2 or more, say 3,
                                // opens the picker.
                                if ("1".equals(CommPersonMsg.getUserBean(this).getBindCompany())) {
                                    int bsnNumber;
                                    if (mBusinessList == null) {
                                        bsnNumber = 0;
                                    } else {
                                        bsnNumber = mBusinessList.size();
                                    }
                                    if (bsnNumber <= 0) {
                                        showMask();
                                    } else if (bsnNumber < 2 && bsnNumber > 0) {
                                        businessListToBindPage(mBusinessList.get(0));
                                    } else {
                                        showChoiceBusiness();
                                    }
                                } else {
                                    showMask();
                                }
                            } else if (servType == 2) {//二选一
                                // true shows the warning layout and hides the choice panel.
                                showChoice(animationIn, animationOut, true);
                            }
                        }
                    } else {
                        startActivityForResult(new Intent(WorkGuideDetailActivity.this, LoginActivity.class), ValueEnumUtils.LOGIN.getStatenum());
                    }
                }
                break;
            case R.id.tv_cancel_apply:
                // Hides the warning layout and shows the choice panel.
                showChoice(animationIn, animationOut, false);
                break;
            case R.id.tv_sure_apply:
                if (IsFirstComeInUtils.getLoginStatus(this)) {
                    // Personal: the panels are switched back before going to the personal bid
                    // page.
                    if (rb_perosnal.isChecked()) {
                        showChoice(animationIn, animationOut, false);
                        toOnLineBidPage(TagEnumUtils.ONLINE_BIND_PERSON.getStatenum());//默认跳转
                    } else {
                        UserInfoBean userBean = CommPersonMsg.getUserBean(this);
                        int bsnNumber;
                        if (mBusinessList == null) {
                            bsnNumber = 0;
                        } else {
                            bsnNumber = mBusinessList.size();
                        }
                        // Follows the same count rules as the apply branch. Here the panels are
                        // switched only when bindCompany is "1", and a count of 0 opens the mask.
                        if ("1".equals(userBean.getBindCompany())) {
                            showChoice(animationIn, animationOut, false);
                            if (bsnNumber < 2 && bsnNumber > 0) {
                                businessListToBindPage(mBusinessList.get(0));
                            } else if (bsnNumber >= 2) {
                                showChoiceBusiness();
                            } else {
                                showMask();
                            }
                        } else {
                            showMask();
                        }
                    }
                } else {
                    startActivityForResult(new Intent(WorkGuideDetailActivity.this, LoginActivity.class), ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
            case R.id.rb_perosnal:
                // The checked button grows to 16sp and the other shrinks to 14sp.
                if (rb_perosnal.isChecked()) {
                    rb_bsn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                rb_perosnal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case R.id.rb_bsn:
                if (rb_bsn.isChecked()) {
                    rb_perosnal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                rb_bsn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case R.id.rl_choice_business:
                // A toggle, so this tap hides the picker when it is open and shows it when it is
                // closed.
                showChoiceBusiness();
                break;
            case R.id.tv_business_finish:
                // The picker's value indexes mBusinessList because the picker names come from that
                // same list. The later showChoiceBusiness call closes the open picker.
                int value = picker.getValue();
                BusinessListBean businessListBean = mBusinessList.get(value);
                businessListToBindPage(businessListBean);
                showChoiceBusiness();

                break;
            case R.id.ll_share:
                showShare();
                break;
            default:
                break;
        }
    }

    private void showShare() {
        // Builds the share content with OnekeyShare and opens its UI. The image path points at a
        // file under external storage.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

// 分享标题
        oks.setTitle("兰考政务");
// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://www.baidu.com");
// text是分享文本，所有平台都需要这个字段
        oks.setText("你猜我是谁?");
// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        //这是手机的路径！！！！！
        oks.setImagePath(Environment.getExternalStorageDirectory().getPath() + "/Pictures/2.jpg");//确保SDcard下面存在此张图片
// url：在微信、易信、网易微博、QQ和QQ空间使用，否则可以不提供
        oks.setUrl("http:www.baidu.com");
        // 启动分享GUI
        oks.show(this);

    }

    /**
     * 功能描述:显示企业选择器
     */

    public void showChoiceBusiness() {
        // Visible becomes gone, and any other state becomes visible, so the same call opens and
        // closes the picker.
        rl_choice_business.setVisibility(rl_choice_business.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
    private void showMask() {
        // This activity is the dialog's OnGoValidate callback, so going on from the dialog lands
        // in validate(), which opens company binding.
        MaskDialog maskDialog = new MaskDialog(this);
        maskDialog.show();
        maskDialog.setOnValidate(this);
    }
    /**
     * 功能描述:切换申报提示与申报类型选择的显示
     */
    public void showChoice(Animation animationIn, Animation animationOut, boolean isShowWarning) {
        // Each view gets the animation that matches the visibility it is moving to.
        if (isShowWarning) {
            rl_warning_layout.setVisibility(View.VISIBLE);
            rl_warning_layout.setAnimation(animationIn);
            rl_online_apply_choice.setVisibility(View.GONE);
            rl_online_apply_choice.setAnimation(animationOut);
        } else {
            rl_warning_layout.setVisibility(View.GONE);
            rl_warning_layout.setAnimation(animationOut);
            rl_online_apply_choice.setVisibility(View.VISIBLE);
            rl_online_apply_choice.setAnimation(animationIn);
        }
    }
    /**
     * 功能描述:跳转到绑定申报信息界面
     */
    public void toOnLineBidPage(String type) {
        // Without an item name or the parsed detail nothing happens, with no message. The repoId
        // sent here is the detail's id as a String, not the long field.
        if (getItemName() != null  && mDetailBean != null) {
            Intent intent = new Intent(WorkGuideDetailActivity.this, OnlineBidActivity.class);
            intent.putExtra(TagEnumUtils.ONLINE_BIND_SOURSE.getStatenum(), type);
            intent.putExtra("itemName", getItemName());
            intent.putExtra("repoId", String.valueOf(mDetailBean.getId()));
            // Added only when true, so the extra is missing for other items.
            if (mIsXZ) {
                intent.putExtra("isXZ", mIsXZ);
            }
            startActivity(intent);
        }
    }
    public void businessListToBindPage(BusinessListBean businessListBean) {
        if (getItemName() != null  && mDetailBean != null) {
            Intent intent = new Intent(WorkGuideDetailActivity.this, OnlineBidActivity.class);
            intent.putExtra(TagEnumUtils.ONLINE_BIND_SOURSE.getStatenum(), TagEnumUtils.BUSINESS_BIND_LIST.getStatenum());
            // The bean goes into the intent whole, which needs BusinessListBean to be Serializable
            // or Parcelable.
            intent.putExtra("BUSINESS", businessListBean);
            intent.putExtra("itemName", getItemName());
            intent.putExtra("repoId", String.valueOf(mDetailBean.getId()));
            if (mIsXZ) {
                intent.putExtra("isXZ", mIsXZ);
            }
            startActivity(intent);
        }
    }
    public void toOnlineAppointmentPage() {
        // Unlike the bid pages, this checks neither the detail nor the item name, and sends repoId
        // as a long.
        Intent intent = new Intent(WorkGuideDetailActivity.this, OnLineAppointmentActivity.class);
        intent.putExtra("repoId", repoId);
        intent.putExtra("itemName", mItemName);
        intent.putExtra("orgnName", mOrganName);
        intent.putExtra("organId", mOrganId);
        startActivity(intent);

    }
    /**
     * 功能描述:跳转到绑定界面
     */
    @Override
    public void validate() {
        //进行跳转操作。
        Intent intent = new Intent(WorkGuideDetailActivity.this, BindCompanyActivity.class);
        // The result comes back under BIND_BUSINESS_MESSAGE and is handled in onActivityResult.
        intent.putExtra("add_bsn", true);
        startActivityForResult(intent, ValueEnumUtils.BIND_BUSINESS_MESSAGE.getStatenum());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful binding, the user bean and business list are reloaded so the next
        // apply tap sees the new company.
        if (requestCode == ValueEnumUtils.BIND_BUSINESS_MESSAGE.getStatenum()
                && resultCode == RESULT_OK) {
            mUserBean = CommPersonMsg.getUserBean(this);
            mBusinessListPresenter.getBusinessList(String.valueOf(CommPersonMsg.getUserBean(this).getId()), TagEnumUtils.BUSINESS_LIST.getStatenum());
        } else if (requestCode == ValueEnumUtils.LOGIN.getStatenum() && resultCode == RESULT_OK) {
            // The business list is fetched for the user who just logged in. The detail response
            // that follows rebuilds the fragments and tabs.
            mBusinessListPresenter.getBusinessList(String.valueOf(CommPersonMsg.getUserBean(this).getId()), TagEnumUtils.BUSINESS_LIST.getStatenum());
            //登录后按用户重取详情，收藏状态随之更新
            mItemDetailPresenter.getItemDetail(CommPersonMsg.getPerosnMsg(this, 3), repoId, true, mIsXZ, mIsXZ ? xzCenterId : "",
                    mIsXZ ? xzOrgnId : "", mIsXZ ? xzId : "", TagEnumUtils.DO_ITEM_DETAIL.getStatenum());
        }
    }

    public void toLeaveWordConsultationPage() {
        Intent intent = new Intent(WorkGuideDetailActivity.this, LeaveWordConsultationActivity.class);
        // Started for a result, but onActivityResult has no branch for the LEAVE_WORD_CONSULTATION
        // code.
        intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.CONSULATION_MESSAGE.getStatenum());
        intent.putExtra("repoId", repoId);
        intent.putExtra("itemName", mItemName);
        intent.putExtra("orgnName", mOrganName);
        intent.putExtra("organId", mOrganId);
        startActivityForResult(intent, ValueEnumUtils.LEAVE_WORD_CONSULTATION.getStatenum());

    }

    @Override
    public View addRightView() {
        // The title bar gets no right-hand view.
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.workguideactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // A response with isIsSuccess false is dropped without a message.
        if (responseBean.isIsSuccess()) {
            if (TagEnumUtils.DO_ITEM_DETAIL.getStatenum().equals(requestTag)) {
                System.out.println(responseBean.getResult().toString() + "办事指南");
                try {
                    // A missing "base" or "guide" key throws inside this try. The maps then keep
                    // their old values, null at first, while the code below still runs.
                    JSONObject jsonObject = new JSONObject(responseBean.getResult().toString());
                    String base = jsonObject.getJSONObject("base").toString();
                    String guide = jsonObject.getJSONObject("guide").toString();
                    mBaseInfo = transJsonToMap(base);
                    mGuideInfo = transJsonToMap(guide);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same result JSON is parsed a second time into the bean that the apply flow
                // and the accessors read.
                mDetailBean = GsonUtils.json2Class(responseBean.getResult().toString(), ItemDetailBean.class);
                // The server's collect flag replaces the default tag set in initData.
                setCollect(mDetailBean.getIsCollected());
                // The fragments, pager and tabs are built only here, after the data they read is
                // ready.
                initFragment();
                initViewPager();
                initTabView();
            } else if (TagEnumUtils.PRAISE.getStatenum().equals(requestTag)) {
                // The previous tag decides the new icon, colour, toast and tag value.
                if (!(boolean) ll_collect.getTag()) {
                    iv_collect.setImageResource(R.mipmap.ic_collect_click);
                    tv_collect.setTextColor(getResources().getColor(R.color.title_bar));
                    Toast.makeText(this, getResources().getString(R.string.workguideactivity_collect), Toast.LENGTH_SHORT).show();
                    ll_collect.setTag(true);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.workguideactivity_collect_cancel), Toast.LENGTH_SHORT).show();
                    iv_collect.setImageResource(R.mipmap.ic_collect_default);
                    tv_collect.setTextColor(getResources().getColor(R.color.tv_color_three));
                    ll_collect.setTag(false);
                }
            } else if (requestTag.equals(TagEnumUtils.BUSINESS_LIST.getStatenum())) {
                System.out.println(responseBean.getResult().toString() + "企业列表");
                // The list is replaced on each response. An empty result leaves the picker showing
                // the old names while mBusinessList is empty.
                mBusinessList = GsonUtils.json2List(responseBean.getResult().toString(), BusinessListBean.class);
                if (mBusinessList != null && mBusinessList.size() > 0) {
                    picker.refreshByNewDisplayedValues(getBusinessMessage(mBusinessList));
                }
            }
        }
    }

    /**
     * Names come out in list order, so picker index i matches mBusinessList index i. A null list
     * gives an empty array.
     */
    public String[] getBusinessMessage(List<BusinessListBean> listBeanList) {
        int len;
        if (listBeanList == null) {
            len = 0;
        } else {
            len = listBeanList.size();
        }
        String[] businessName = new String[len];
        if (listBeanList != null) {
            for (int i = 0; i < listBeanList.size(); i++) {
                businessName[i] = listBeanList.get(i).getQyName();
            }
        }
        return businessName;
    }


    private void setCollect(int isCollected) {
        // 1 means collected; any other value is shown as not collected.
        if (isCollected == 1) {
            iv_collect.setImageResource(R.mipmap.ic_collect_click);
            tv_collect.setTextColor(getResources().getColor(R.color.title_bar));
            ll_collect.setTag(true);
        } else {
            iv_collect.setImageResource(R.mipmap.ic_collect_default);
            tv_collect.setTextColor(getResources().getColor(R.color.tv_color_six));
            ll_collect.setTag(false);
        }

    }

    /**
     * 功能描述:将json转化成map
     */
    public Map<String, String> transJsonToMap(String json) {
        GsonBuilder gb = new GsonBuilder();
        Gson g = gb.create();
        // Gson throws if the JSON is malformed or a value is an object or array. onHttpSucceed's
        // catch absorbs that.
        Map<String, String> map = g.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        // Prints every key and value to standard output.
        for (String key : map.keySet()) {
            System.out.println("key:" + key + " values:" + map.get(key));

        }
        return map;
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Every failed request gives this one toast, whatever its tag, and no state changes, so
        // the collect tag stays as it was.
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }

}
