/*
 * Lists the user's work items awaiting evaluation and lets the user rate one in a panel that
 * slides in. The list is loaded with tag MY_WANT_IDEA, on entry and on pull-to-refresh. Adapter
 * callbacks either open the rating panel, storing the chosen bean and row position, or open the
 * item detail screen. The rating bar's star index 0–4 is stored as a level of 1–5 on a text view's
 * tag, and the confirm button submits it. A SUBMIT_COMMENT success closes the panel and removes
 * the stored row.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyWantCommentAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.MyWantCommentBean;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitCommentPresenter;
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitCommentPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemListPresenterImpl;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.ecard.ui.view.RatingBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

@BindContentView(R.layout.activity_my_want_comment)
public class MyWantCommentActivity extends BackActivity implements MyWantCommentAdapter.OnOpenRatingBar,RatingBar.OnStarChangeedListener ,OnBaseHttpListener {

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id = R.id.rv_my_comment_list)
    private RecyclerView rv_my_comment_list;
    private MyWantCommentAdapter mCommentListAdapter;
    /**
     * Replaced with a freshly parsed list on every list reply.
     */
    private List<MyWantCommentBean> mCommentBeanList;
    @BindView(id = R.id.rl_comment_layout)
    private RelativeLayout rl_comment_layout;
    @BindView(id = R.id.tv_satisfied_level,wordSize = 36)
    private TextView tv_satisfied_level;
    @BindView(id = R.id.ratingbar)
    private RatingBar  ratingbar;
    @BindView(id = R.id.tv_cancel_comment,wordSize = 32)
    private TextView tv_cancel_comment;
    @BindView(id = R.id.tv_sure_comment,wordSize = 32)
    private TextView tv_sure_comment;

    private SubmitCommentPresenter mSubmitCommentPresenter;
    private WorkItemListPresenter mWorkItemListPresenter;

    /**
     * Set by openRatingBar. The submit click and its success reply both rely on these still naming
     * the row that opened the panel.
     */
    private MyWantCommentBean mCommentBean;
    private int mPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //全屏属性
        fullScreen(this);

        // initData must come first because it creates mWorkItemListPresenter, which the refresh
        // listener calls.
        initData();
        initRatingBar();
        initRefresh();
    }

    private void initRefresh(){
        // The stored user record at index 0 is parsed once and captured by the listener, so later
        // refreshes reuse this id.
        UserInfoBean userInfoBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0),UserInfoBean.class);

        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared by message 1 from the handler 3000 ms later, not by the
                // list reply.
                swipe_refresh.setRefreshing(true);
                // Same request as initData, so the reply takes the MY_WANT_IDEA branch and
                // rebuilds the adapter.
                mWorkItemListPresenter.getItemList(String.valueOf(userInfoBean.getId()), "1",0,true,TagEnumUtils.MY_WANT_IDEA.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);

            }
        });
    }

    private void initRatingBar(){
        ratingbar.setOnStarChangedListener(this);

    }


    private void initData(){
        UserInfoBean userInfoBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0),UserInfoBean.class);

        mWorkItemListPresenter = new WorkItemListPresenterImpl(this,this);
        mSubmitCommentPresenter = new SubmitCommentPresenterImpl(this,this);
        // Without a logged-in status no request is sent and the list stays empty.
        if (IsFirstComeInUtils.getLoginStatus(this)){
            mWorkItemListPresenter.getItemList(String.valueOf(userInfoBean.getId()), "1",0,true,TagEnumUtils.MY_WANT_IDEA.getStatenum());
        }else {
            Toast.makeText(this,getResources().getString(R.string.loginactivity_login_please),Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void openRatingBar(MyWantCommentBean commentBean,int pos) {
        mCommentBean = commentBean;
        mPosition = pos;

        //动画属性
        Animation animationIn = AnimationUtils.loadAnimation(this,R.anim.push_bottom_in);
        showCommentLayout(true,animationIn);
    }

    /**
     * Maps the star index to a label and a level one higher, e.g. star 2 gives "basic satisfied"
     * and tag 3. Values outside 0–4 leave the label and tag unchanged.
     */
    @Override
    public void onChanged(int star) {
        switch (star){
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
            case 0:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_very_dissatisfied));
                tv_satisfied_level.setTag(1);
                break;
        }
    }


    @BindClick({R.id.tv_sure_comment,R.id.tv_cancel_comment})
    public void clicked(View v){
        //动画属性
        Animation animationOut = AnimationUtils.loadAnimation(this,R.anim.push_bottom_out);
        // The panel stays open after a submit; it closes only when the SUBMIT_COMMENT reply
        // succeeds.
        switch (v.getId()){
            case R.id.tv_sure_comment:

                // 提交标签里的分数（1-5），不是显示的文字
                String level = tv_satisfied_level.getTag() == null ? "" : tv_satisfied_level.getTag().toString();
                // If no star has been chosen since launch, the tag is null and an empty level is
                // sent with the stored user field at index 3.
                mSubmitCommentPresenter.comment(CommPersonMsg.getPerosnMsg(this,3),level,mCommentBean.getExamineCode(),TagEnumUtils.SUBMIT_COMMENT.getStatenum());
                break;
            case R.id.tv_cancel_comment:
            // Any other id is treated like cancel and hides the panel.
            default:
                showCommentLayout(false,animationOut);
                break;
        }
    }

    @Override
    public void onItemClick(MyWantCommentBean commentBean,int pos) {
        MyWorkItemBean workItemBean = new MyWorkItemBean();
        workItemBean.setId(String.valueOf(commentBean.getId()));
        workItemBean.setAvgStar(commentBean.getAvgStar());
        workItemBean.setDepartment(commentBean.getDepartment());
        workItemBean.setExamineCode(commentBean.getExamineCode());
        workItemBean.setIsAppraised(commentBean.getIsAppraised());
        workItemBean.setRepoName(commentBean.getRepoName());

        Intent intent = new Intent(this,WorkItemDetailActivity.class);
        intent.putExtra("finish",true);
        intent.putExtra("workBean",workItemBean);
        startActivity(intent);
    }

    /**
     * Created with the constructing thread's looper; message 1 is the only one handled, and it
     * stops the refresh spinner.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    /**
     * GONE removes the panel from layout rather than just hiding it.
     */
    public void showCommentLayout(boolean show,Animation animation){
        rl_comment_layout.setVisibility(show?View.VISIBLE:View.GONE );
        rl_comment_layout.setAnimation(animation);

    }


    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mywantcommentactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Each list reply sets a new layout manager and adapter, so the previous list and its
        // scroll position are dropped.
        if (TagEnumUtils.MY_WANT_IDEA.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString() + "评价列表");
            mCommentBeanList = GsonUtils.json2List(responseBean.getResult().toString(),MyWantCommentBean.class);

            rv_my_comment_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

            mCommentListAdapter = new MyWantCommentAdapter(this,mCommentBeanList);
            rv_my_comment_list.setAdapter(mCommentListAdapter);

            // The callback is set after the adapter is built, so rows can reach openRatingBar and
            // onItemClick.
            mCommentListAdapter.setOnOpenRatingBar(this);
        }else if (TagEnumUtils.SUBMIT_COMMENT.getStatenum().equals(requestTag)){

            //动画属性
            Animation animationOut = AnimationUtils.loadAnimation(this,R.anim.push_bottom_out);
            showCommentLayout(false,animationOut);

            System.out.println(ratingbar.getStar()+"数据");
            // Stores the star index plus one, e.g. star 3 becomes "4", matching the level that was
            // submitted.
            mCommentBean.setAvgStar(ratingbar.getStar()+1+"");

            // Removes the row at the position saved when the panel opened, then redraws the whole
            // list.
            mCommentListAdapter.removeData(mPosition);
            mCommentListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // On a failed submit the panel stays open, so the user can try again.
        Toast.makeText(this,throwable.getMessage()+"!!!",Toast.LENGTH_SHORT).show();
    }

}
