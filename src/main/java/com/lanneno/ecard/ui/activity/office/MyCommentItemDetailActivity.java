/*
 * Shows the detail of one work item awaiting evaluation and lets the user rate it or file a
 * complaint about it. onCreate reads a MyWantCommentBean from the intent and asks
 * WorkItemDetailPresenterImpl for the item's detail by its id. The reply reaches onHttpSucceed
 * tagged COMMENT_DETAIL, where it is parsed into mDetailBean and drawn by setBaseMsg and setFlow.
 * The star bar's onChanged stores a 1–5 score as a tag on tv_satisfied_level, and the confirm
 * button submits that score with the detail's examine code through SubmitCommentPresenterImpl.
 * Both presenters report back to this same activity, so requestTag tells their replies apart, and
 * the complaint and submit paths use mDetailBean only once it has arrived.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.MyWantCommentBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.WorkItemDetailBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitCommentPresenter;
import com.lanneno.ecard.http.mvp.presenter.WorkItemDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitCommentPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemDetailPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.view.RatingBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.DensityUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.List;

/**
 * 待评事项详情
 */

@BindContentView(R.layout.activity_my_comment_item_detail)
public class MyCommentItemDetailActivity extends BackActivity implements OnBaseHttpListener, RatingBar.OnStarChangeedListener {
    @BindView(id = R.id.tv_office_dept, wordSize = 28.0F)
    private TextView tv_office_dept;
    @BindView(id = R.id.tv_office_item, wordSize = 28.0F)
    private TextView tv_office_item;
    @BindView(id = R.id.tv_office_code, wordSize = 28.0F)
    private TextView tv_office_code;
    @BindView(id = R.id.tv_apply_user, wordSize = 28.0F)
    private TextView tv_apply_user;
    @BindView(id = R.id.tv_apply_time, wordSize = 28.0F)
    private TextView tv_apply_time;
    @BindView(id = R.id.tv_already_banjie, wordSize = 28.0F)
    private TextView tv_already_banjie;
    @BindView(id = R.id.iv_want_compalin)
    private ImageView iv_want_compalin;
    @BindView(id = R.id.img_i_evaluate)
    private ImageView img_i_evaluate;
    @BindView(id = R.id.ll_flow_item)
    private LinearLayout ll_flow_item;
    @BindView(id = R.id.tv_idcard, wordSize = 28.0F)
    private TextView tv_idcard;
    @BindView(id = R.id.tv_mobile, wordSize = 28.0F)
    private TextView tv_mobile;
    @BindView(id = R.id.tv_contact_name, wordSize = 28.0F)
    private TextView tv_contact_name;
    @BindView(id = R.id.tv_express_area, wordSize = 28.0F)
    private TextView tv_express_area;
    @BindView(id = R.id.tv_reason, wordSize = 28.0F)
    private TextView tv_reason;
    @BindView(id = R.id.rl_reason)
    private RelativeLayout rl_reason;

    @BindView(id = R.id.tv_cancel_comment, wordSize = 32.0F)
    private TextView tv_cancel_comment;
    @BindView(id = R.id.tv_sure_comment, wordSize = 32.0F)
    private TextView tv_sure_comment;

    /**
     * Stays null until the COMMENT_DETAIL reply is parsed; clicked checks it before building a
     * complaint intent or submitting a rating.
     */
    private WorkItemDetailBean mDetailBean;
    /**
     * Item passed in by the caller under the COMMENT_TO_DETAIL key; its id drives the detail
     * request and its avgStar fills the status rating when the item is finished.
     */
    private MyWantCommentBean myWantCommentBean;
    private SubmitCommentPresenter mSubmitCommentPresenter;
    /**
     * Bottom panel holding the rating bar and the confirm and cancel buttons, toggled by
     * showCommentLayout.
     */
    @BindView(id = R.id.rl_comment_layout)
    private RelativeLayout rl_comment_layout;
    @BindView(id = R.id.tv_comment_level, wordSize = 36.0F)
    private TextView tv_comment_level;
    @BindView(id = R.id.tv_satisfied_level, wordSize = 36.0F)
    private TextView tv_satisfied_level;
    @BindView(id = R.id.ratingbar)
    private RatingBar ratingbar;


    /**
     * Rating bar, status block and status text shown only when the intent's "finish" flag is true.
     */
    @BindView(id = R.id.rl_comment_status)
    private RelativeLayout rl_comment_status;
    @BindView(id = R.id.ratingbar_status)
    private RatingBar ratingbar_status;
    @BindView(id = R.id.tv_comment_status, wordSize = 32.0F)
    private TextView tv_comment_status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        // initData runs before initRatingBar, so the detail request is already sent when the star
        // listener is attached.
        initData();

        initRatingBar();

    }


    private void initRatingBar() {
        ratingbar.setOnStarChangedListener(this);
    }

    private void initData() {
        // Both presenters take this activity as their listener, so all replies come back through
        // onHttpSucceed or onHttpFailed.
        mSubmitCommentPresenter = new SubmitCommentPresenterImpl(this, this);
        // Defaults to false when the caller leaves the extra out, which keeps the evaluate button
        // disabled.
        boolean finish = getIntent().getBooleanExtra("finish", false);

        myWantCommentBean = (MyWantCommentBean) getIntent().getSerializableExtra(TagEnumUtils.COMMENT_TO_DETAIL.getStatenum());

        WorkItemDetailPresenter workItemDetailPresenter = new WorkItemDetailPresenterImpl(this, this);
        // Without the bean there is no id to request, so only an error toast is shown and
        // mDetailBean stays null for the rest of the screen's life.
        if (myWantCommentBean != null) {
            workItemDetailPresenter.getDtail(String.valueOf(myWantCommentBean.getId()), TagEnumUtils.COMMENT_DETAIL.getStatenum());
        } else {
            Toast.makeText(this, getResources().getString(R.string.comm_req_error), Toast.LENGTH_SHORT).show();
        }


        // A finished item starts with evaluate enabled; if it already carries an avgStar it is
        // switched back to disabled and the existing score is shown, so each item gets at most one
        // score from this screen.
        if (finish) {
            img_i_evaluate.setImageResource(R.mipmap.ic_my_want_comment);
            img_i_evaluate.setEnabled(true);
            rl_comment_status.setVisibility(View.VISIBLE);
            tv_comment_status.setVisibility(View.VISIBLE);
            if (myWantCommentBean != null && myWantCommentBean.getAvgStar() != null) {
                img_i_evaluate.setImageResource(R.mipmap.ic_my_want_comment_unenable);
                img_i_evaluate.setEnabled(false);
                // avgStar is compared as text; a value outside "1"–"5" leaves the status bar and
                // level text untouched while evaluate stays disabled.
                if (myWantCommentBean.getAvgStar().equals("1")) {
                    //很不满意
                    ratingbar_status.setStar(1);
                    tv_comment_level.setText(getResources().getString(R.string.mywantcommentactivity_very_dissatisfied));
                } else if (myWantCommentBean.getAvgStar().equals("2")) {
                    //不满意
                    ratingbar_status.setStar(2);
                    tv_comment_level.setText(getResources().getString(R.string.mywantcommentactivity_dissatisfied));
                } else if (myWantCommentBean.getAvgStar().equals("3")) {
                    //基本满意
                    ratingbar_status.setStar(3);
                    tv_comment_level.setText(getResources().getString(R.string.mywantcommentactivity_basic_satisfied));
                } else if (myWantCommentBean.getAvgStar().equals("4")) {
                    //满意
                    ratingbar_status.setStar(4);
                    tv_comment_level.setText(getResources().getString(R.string.mywantcommentactivity_satisfied));
                } else if (myWantCommentBean.getAvgStar().equals("5")) {
                    //很满意
                    ratingbar_status.setStar(5);
                    tv_comment_level.setText(getResources().getString(R.string.mywantcommentactivity_very_satisfied));
                }
            }


        } else {
            img_i_evaluate.setImageResource(R.mipmap.ic_my_want_comment_unenable);
            img_i_evaluate.setEnabled(false);
        }
    }

    @BindClick({R.id.img_i_evaluate, R.id.iv_want_compalin, R.id.tv_sure_comment, R.id.tv_cancel_comment})
    public void clicked(View v) {
        // Loaded up front because both the cancel case and the default case hide the panel with
        // it.
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        switch (v.getId()) {
            case R.id.img_i_evaluate:
                //我要评价
                Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                showCommentLayout(true, animationIn);
                break;
            case R.id.iv_want_compalin:
                //我要投诉
                Intent intent = new Intent(this, LeaveWordConsultationActivity.class);
                // Marks the target screen as a complaint rather than a consultation.
                intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
                //详情未取到时不带事项，由用户在投诉页自选部门和事项
                if (mDetailBean != null) {
                    // When StringUtils.isNull reports the repo id as null, 0 is sent instead of
                    // parsing it to a long.
                    intent.putExtra("repoId", StringUtils.isNull(mDetailBean.getRepoId()) ? 0 : Long.parseLong(mDetailBean.getRepoId()));
                    intent.putExtra("itemName", mDetailBean.getRepoName());
                    intent.putExtra("orgnName", mDetailBean.getDepartment());
                    intent.putExtra("organId", mDetailBean.getOrgnId());
                }
                startActivity(intent);
                break;
            case R.id.tv_cancel_comment:
                //取消评价
                showCommentLayout(false, animationOut);
                break;
            case R.id.tv_sure_comment:
                //确认评价，详情未取到时不提交
                if (mDetailBean == null) {
                    T.showShort(this, R.string.comm_req_error);
                    break;
                }
                // 提交标签里的分数（1-5），不是显示的文字
                String level = tv_satisfied_level.getTag() == null ? "" : tv_satisfied_level.getTag().toString();
                // The panel is not hidden here; it closes only when the SUBMIT_COMMENT success
                // reply arrives.
                mSubmitCommentPresenter.comment(CommPersonMsg.getPerosnMsg(this, 3), level, mDetailBean.getExamineCode(), TagEnumUtils.SUBMIT_COMMENT.getStatenum());
                break;
            default:
                showCommentLayout(false, animationOut);
                break;
        }
    }


    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.userfragment_user_do_item;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.COMMENT_DETAIL.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "评价详情");
            // Parsed from the result's toString, and setBaseMsg runs before the null check because
            // it does its own check.
            mDetailBean = GsonUtils.json2Class(responseBean.getResult().toString(), WorkItemDetailBean.class);
            setBaseMsg();
            if (mDetailBean != null) {
                // setFlow appends one row per track to ll_flow_item without clearing it, so each
                // detail reply adds its rows to any already shown.
                setFlow(mDetailBean);
            }
        } else if (TagEnumUtils.SUBMIT_COMMENT.getStatenum().equals(requestTag)) {
            // Only a success toast and the panel closing follow a submission; the evaluate button
            // and status block are not updated here.
            Toast.makeText(this, getResources().getString(R.string.comm_success), Toast.LENGTH_SHORT).show();
            Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
            showCommentLayout(false, animationOut);
            System.out.println(ratingbar.getStar() + "数据");
        }
    }

    private void setBaseMsg() {
        if (mDetailBean != null) {
            // The id card text is only overwritten when present, while mobile, contact and address
            // fall back to an empty string.
            if (mDetailBean.getIdCard() != null) {
                tv_idcard.setText(mDetailBean.getIdCard());
            }
            tv_mobile.setText(mDetailBean.getMobile() == null ? "" : mDetailBean.getMobile());
            tv_contact_name.setText(mDetailBean.getContactPerson() == null ? "" : mDetailBean.getContactPerson());
            tv_express_area.setText(mDetailBean.getExpressAddress() == null ? "" : mDetailBean.getExpressAddress());
            // The reason row is only ever made visible here, never hidden, so it stays in whatever
            // state the layout gives it when there is no reason.
            if (!StringUtils.isNull(mDetailBean.getReason())) {
                rl_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(mDetailBean.getReason());
            }
        }
    }


    /**
     * Fills the header fields, then builds the track timeline one inflated row per track, in list
     * order.
     */
    public void setFlow(WorkItemDetailBean workItemDetailBean) {
        tv_office_dept.setText(workItemDetailBean.getDepartment());
        tv_office_item.setText(workItemDetailBean.getRepoName());
        tv_office_code.setText(workItemDetailBean.getExamineCode());
        tv_apply_user.setText(workItemDetailBean.getApplyUser());
        if (workItemDetailBean.getExamineTime() != null) {
            tv_apply_time.setText(workItemDetailBean.getExamineTime());
        }

        tv_already_banjie.setText(workItemDetailBean.getState());
        List<WorkItemDetailBean.TracksBean> tracks = workItemDetailBean.getTracks();
        if (tracks != null) {
            for (int i = 0; i < tracks.size(); i++) {
                WorkItemDetailBean.TracksBean trackBean = tracks.get(i);
                View view = View.inflate(this, R.layout.item_query_search_layout, null);
                TextView tv_flow_title = (TextView) view.findViewById(R.id.tv_flow_title);
                TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                View view_line = view.findViewById(R.id.view_line);
                View view_line_top = view.findViewById(R.id.view_line_top);
                ImageView iv_flow_icon = (ImageView) view.findViewById(R.id.iv_flow_icon);

                tv_flow_title.setText(trackBean.getOperateCode());
                if (trackBean.getExamineTime() != null) {
                    tv_date.setText(trackBean.getExamineTime());
                }
                //最后一条数据
                if (i == tracks.size() - 1) {
                    view_line.setVisibility(View.INVISIBLE);
                    iv_flow_icon.getLayoutParams().height = DensityUtils.dp2px(this, 20);
                    iv_flow_icon.getLayoutParams().width = DensityUtils.dp2px(this, 20);
                    iv_flow_icon.setImageResource(R.mipmap.ic_newest_item);
                    // The bottom line is hidden just above, but its height is still set to 13dp so
                    // the row keeps its layout.
                    view_line.getLayoutParams().height = DensityUtils.dp2px(this, 13);
                    view_line_top.getLayoutParams().height = DensityUtils.dp2px(this, 12);
                    tv_date.setTextColor(getResources().getColor(R.color.title_bar));
                    tv_flow_title.setTextColor(getResources().getColor(R.color.title_bar));
                }
                // Both checks are independent, so a single-track list hides the top and bottom
                // lines on the same row.
                if (i == 0) {
                    view_line_top.setVisibility(View.INVISIBLE);
                }

                ll_flow_item.addView(view);
            }

        }
    }


    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // The same toast serves both request tags, so a failed detail load and a failed submission
        // look alike to the user.
        T.showShort(this, throwable.getMessage());
    }


    /**
     * 显示或隐藏评论布局
     *
     * @param show
     */
    public void showCommentLayout(boolean show, Animation animation) {
        // The animation is attached after the visibility change, so the panel slides in when shown
        // and slides out as it is hidden.
        rl_comment_layout.setVisibility(show ? View.VISIBLE : View.GONE);
        rl_comment_layout.setAnimation(animation);
    }

    /**
     * The bar reports a zero-based star index, and the tag holds the score sent to the server, one
     * higher than that index.
     */
    @Override
    public void onChanged(int star) {
        //根据星级设置满意度文字及对应等级
        switch (star) {
            // For example, star 1 shows the dissatisfied text and tags 2, and star 4 shows very
            // satisfied and tags 5.
            case 1:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_dissatisfied));
                tv_satisfied_level.setTag(2);
                break;
            case 2:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_basic_satisfied));
                tv_satisfied_level.setTag(3);
                break;
            case 3:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_satisfied));
                tv_satisfied_level.setTag(4);
                break;
            case 4:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_very_satisfied));
                tv_satisfied_level.setTag(5);
                break;
            // Index 0 is the lowest score, shown as very dissatisfied and tagged 1.
            case 0:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_very_dissatisfied));
                tv_satisfied_level.setTag(1);
                break;
            // Any other index leaves the previous text and tag in place, so the last valid choice
            // is what gets submitted.
            default:
                break;
        }
    }

}
