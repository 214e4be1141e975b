/*
 * Lists comment entries fetched with the arguments "1", 0, true, and lets the user rate one in a
 * dialog and submit that rating. Two presenters share this fragment as their listener, and
 * onHttpSucceed tells their replies apart by request tag. The rating flow runs in this order:
 * openRatingBar stores the tapped position, the dialog calls onfinished, onfinished keeps the star
 * value in mLevel and submits it, and the SUBMIT_COMMENT success writes mLevel into the row at
 * that position and redraws it. Pulling to refresh reloads the list and rebuilds the adapter.
 */
package com.lanneno.ecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyWantCommentAdapter;
import com.lanneno.ecard.http.mvp.model.MyWantCommentBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitCommentPresenter;
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitCommentPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemListPresenterImpl;
import com.lanneno.ecard.ui.activity.office.MyCommentItemDetailActivity;
import com.lanneno.ecard.ui.view.MyWantCommentDialog;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

/**
 * @des 还想评价-未评价
 */
@BindContentView(R.layout.fragment_my_evaluate_layout)
public class MyEvaluateUnfinishedFragment extends BaseFragment implements MyWantCommentAdapter.OnOpenRatingBar
        , OnBaseHttpListener, MyWantCommentDialog.OnEvaluateFinish {


    @BindView(id = R.id.rv_no_comment_list)
    private RecyclerView rv_no_comment_list;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;//刷新的布局

    private List<MyWantCommentBean> mCommentBeanList;
    private MyWantCommentAdapter mCommentListAdapter;
    /**
     * Set by openRatingBar and read by onfinished and by the SUBMIT_COMMENT branch. It ties the
     * dialog and the submit reply to one row, so it has to still point at that row when the reply
     * comes back.
     */
    private int mCommentPosition;//点击的item position
    private WorkItemListPresenter mWorkItemListPresenter;
    private SubmitCommentPresenter mSubmitPresenter;
    /**
     * Holds the star argument passed to onfinished until the submit succeeds, when it is copied
     * into the row's avgStar.
     */
    private String mLevel;//提交评价的等级

    @Override
    public void onLoad(Bundle bundle) {
        initData();
        initRefresh();
    }

    private void initData() {
        // Both presenters are created before the login check, so they exist even when no list is
        // requested. onfinished depends on mSubmitPresenter being set here.
        mSubmitPresenter = new SubmitCommentPresenterImpl(getActivity(), this);
        mWorkItemListPresenter = new WorkItemListPresenterImpl(getActivity(), this);
        // Without login, only a toast is shown and nothing is requested. The refresh listener does
        // not repeat this check.
        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
            mWorkItemListPresenter.getItemList(CommPersonMsg.getPerosnMsg(getActivity(), 3),
                    "1", 0, true, TagEnumUtils.MY_WORK_ITEM.getStatenum());
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.loginactivity_login_please), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends the refresh spinner on message 1. onRefresh posts that message 3000 ms after a pull,
     * whether or not the list reply has arrived.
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
     * 初始化刷新控件
     */
    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // Sends the same request as initData. A successful reply replaces
                // mCommentListAdapter, so a position saved before the pull then indexes the new
                // list.
                mWorkItemListPresenter.getItemList(CommPersonMsg.getPerosnMsg(getActivity(), 3),
                        "1", 0, true, TagEnumUtils.MY_WORK_ITEM.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    /**
     * 开启评价
     *
     * @param pos
     */
    @Override
    public void openRatingBar(MyWantCommentBean commentBean, int pos) {
        // 未评价点击打开评价
        mCommentPosition = pos;
        // A new dialog is built for each tap. Registering this fragment as its OnEvaluateFinish
        // listener routes the chosen rating to onfinished.
        MyWantCommentDialog myWantCommentDialog = new MyWantCommentDialog(getActivity());
        myWantCommentDialog.show();
        myWantCommentDialog.setOnEvaluateFinishedListener(this);
    }

    @Override

    public void onItemClick(MyWantCommentBean commentBean, int pos) {
        Intent intent = new Intent(getActivity(), MyCommentItemDetailActivity.class);
        // Passes finish=false, where the rated-list fragment passes true, and puts the bean under
        // the COMMENT_TO_DETAIL key.
        intent.putExtra("finish", false);
        intent.putExtra(TagEnumUtils.COMMENT_TO_DETAIL.getStatenum(), commentBean);
        startActivity(intent);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Two request tags share this callback. MY_WORK_ITEM rebuilds the whole list,
        // SUBMIT_COMMENT updates a single row, and any other tag is ignored.
        if (TagEnumUtils.MY_WORK_ITEM.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "评价列表");
            mCommentBeanList = GsonUtils.json2List(responseBean
                    .getResult().toString(), MyWantCommentBean.class);
            rv_no_comment_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Each reply gets a new adapter, so the rating and tap listener has to be attached
            // again every time.
            mCommentListAdapter = new MyWantCommentAdapter(getActivity(), mCommentBeanList);
            rv_no_comment_list.setAdapter(mCommentListAdapter);
            mCommentListAdapter.setOnOpenRatingBar(this);
        } else if (TagEnumUtils.SUBMIT_COMMENT.getStatenum().equals(requestTag)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.mywantcommentactivity_comment_yes), Toast.LENGTH_SHORT).show();
            // For example, tapping row 2 and choosing star value "4" leaves mCommentPosition=2 and
            // mLevel="4". Here row 2's avgStar becomes "4" and only that row is redrawn. The row
            // stays in this list.
            MyWantCommentBean commentBean = mCommentListAdapter.getData(mCommentPosition);
            commentBean.setAvgStar(mLevel);
            mCommentListAdapter.notifyItemChanged(mCommentPosition);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(getActivity(), throwable.getMessage() + "!!", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onfinished(int start, String level, String star) {
        // Reads the row stored by openRatingBar, so it relies on a tap on that row having come
        // first. The star value is saved in mLevel and sent with the row's examine code, tagged
        // SUBMIT_COMMENT so that the reply reaches the second branch of onHttpSucceed.
        MyWantCommentBean commentBean = mCommentListAdapter.getData(mCommentPosition);
        mLevel = star;
        mSubmitPresenter.comment(CommPersonMsg.getPerosnMsg(getActivity(), 3),
                star, commentBean.getExamineCode(), TagEnumUtils.SUBMIT_COMMENT.getStatenum());

    }
}
