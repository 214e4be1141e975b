/*
 * Lists entries fetched with the arguments "1", 1, true in a RecyclerView that can be refreshed by
 * pulling, and leaves openRatingBar empty so that a tap only opens the detail screen. onLoad
 * creates the list presenter and, when the login check passes, requests the list tagged
 * MY_WORK_ITEM. A pull repeats the same request. The reply comes back through onHttpSucceed, which
 * parses it and installs a fresh adapter, and that adapter calls back into this fragment for taps.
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
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemListPresenterImpl;
import com.lanneno.ecard.ui.activity.office.MyCommentItemDetailActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

/**
 * @des 还想评价-已评价
 */
@BindContentView(R.layout.fragment_my_evaluate_finish)
public class MyEvaluateFinishedFragment extends BaseFragment implements MyWantCommentAdapter.OnOpenRatingBar, OnBaseHttpListener {

    @BindView(id = R.id.rv_comment_list)
    private RecyclerView rv_comment_list;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;//刷新的布局

    private List<MyWantCommentBean> mCommentBeanList;
    private MyWantCommentAdapter mCommentListAdapter;
    private WorkItemListPresenter mWorkItemListPresenter;

    /**
     * initData must run first because it assigns mWorkItemListPresenter, and the refresh listener
     * set up in initRefresh calls that presenter.
     */
    @Override
    public void onLoad(Bundle bundle) {
        initData();
        initRefresh();
    }

    private void initData() {
        // The presenter reports back to this fragment as its OnBaseHttpListener, so results arrive
        // in onHttpSucceed and onHttpFailed.
        mWorkItemListPresenter = new WorkItemListPresenterImpl(getActivity(),this);
        // When the login check fails, no request is sent and only a toast appears, so the list
        // stays empty. The refresh listener does not repeat this check.
        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
            mWorkItemListPresenter.getItemList(CommPersonMsg.getPerosnMsg(getActivity(),3),
                    "1",1,true,TagEnumUtils.MY_WORK_ITEM.getStatenum());
        } else {
            Toast.makeText(getActivity(),getResources().getString(R.string.loginactivity_login_please),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Clears the refresh spinner when message 1 arrives. onRefresh posts that message with a 3000
     * ms delay, so the spinner stops after that fixed time, not when the reply arrives.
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
                // Uses the same arguments as initData, so a pull fetches the same list again, and
                // onHttpSucceed swaps in a new adapter for it.
                mWorkItemListPresenter.getItemList(CommPersonMsg.getPerosnMsg(getActivity(),3),
                        "1",1,true,TagEnumUtils.MY_WORK_ITEM.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    @Override
    public void openRatingBar(MyWantCommentBean commentBean,int pos) {
        // 已评价不用开启
    }

    @Override
    public void onItemClick(MyWantCommentBean commentBean, int pos) {
        // 已评价的item点击：跳转到评价详情
        Intent intent = new Intent(getActivity(), MyCommentItemDetailActivity.class);
        // The detail screen receives finish=true, where the unrated-list fragment passes false,
        // and the whole bean goes under the COMMENT_TO_DETAIL key.
        intent.putExtra("finish", true);
        intent.putExtra(TagEnumUtils.COMMENT_TO_DETAIL.getStatenum(), commentBean);
        startActivity(intent);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Only replies tagged MY_WORK_ITEM are handled here, and any other tag is ignored.
        if (TagEnumUtils.MY_WORK_ITEM.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString()+"评价列表");
            // Each successful reply rebuilds the layout manager and a new adapter from the parsed
            // list, so the previous rows are replaced whole rather than merged. The tap callback
            // must then be attached again to the new adapter.
            mCommentBeanList = GsonUtils.json2List(responseBean.getResult().toString(), MyWantCommentBean.class);
            rv_comment_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mCommentListAdapter = new MyWantCommentAdapter(getActivity(), mCommentBeanList);
            rv_comment_list.setAdapter(mCommentListAdapter);
            mCommentListAdapter.setOnOpenRatingBar(this);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failure with any tag only shows the throwable's message, and the spinner is still left
        // to the delayed handler message.
        Toast.makeText(getActivity(), throwable.getMessage()+ "!!!", Toast.LENGTH_SHORT).show();
    }


}
