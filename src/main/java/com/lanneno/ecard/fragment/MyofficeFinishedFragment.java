/*
 * Shows a ListView of work items fetched with the arguments "1", 1, false, which can be refreshed
 * by pulling, and opens a detail screen for a tapped item. onLoad creates the presenter and
 * requests the list if the login check passes. The reply, tagged MY_WORK_ITEM, comes back to
 * onHttpSucceed, which parses it into MyWorkItemBean objects and sets a new adapter. The adapter
 * reports taps through OnItemClickedListener, and every tap leads to WorkItemDetailActivity with
 * finish=true.
 */
package com.lanneno.ecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyWorkItemAdapter;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemListPresenterImpl;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

/**
 * @des 我的办件-已办件
 * @function 接口访问获取数据
 * 点击跳转办件详情界面
 */
@BindContentView(R.layout.fragment_myoffice_finished)
public class MyofficeFinishedFragment extends BaseFragment implements OnBaseHttpListener,
        MyWorkItemAdapter.OnItemClickedListener {


    @BindView(id = R.id.lv_my_office_finished)
    private ListView lv_my_office_finished;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;//刷新的布局
    private List<MyWorkItemBean> mItemBeanList;
    private MyWorkItemAdapter mItemAdapter;
    private WorkItemListPresenter mWorkItemListPresenter;

    @Override
    public void onLoad(Bundle bundle) {
        // initData must come first, because it assigns mWorkItemListPresenter, which the refresh
        // listener from initRefresh calls.
        initData();
        initRefresh();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mWorkItemListPresenter = new WorkItemListPresenterImpl(getActivity(), this);
        // If the login check fails, nothing is requested and the list stays empty, with only a
        // toast shown.
        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
            mWorkItemListPresenter.getItemList(CommPersonMsg.getPerosnMsg(getActivity(), 3),
                    "1", 1, false, TagEnumUtils.MY_WORK_ITEM.getStatenum());
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.loginactivity_login_please), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Stops the spinner on message 1. onRefresh posts that message 3000 ms after a pull, so the
     * spinner time is fixed and not tied to the reply.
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
                // Repeats the initData request exactly, and its reply swaps in a new adapter.
                mWorkItemListPresenter.getItemList(CommPersonMsg.getPerosnMsg(getActivity(), 3),
                        "1", 1, false, TagEnumUtils.MY_WORK_ITEM.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }


    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.MY_WORK_ITEM.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "办件列表已处理");
            mItemBeanList = GsonUtils.json2List(responseBean
                    .getResult().toString(), MyWorkItemBean.class);

            // If parsing yields null, the old adapter and its rows stay on screen. Otherwise the
            // list is replaced whole and the tap callback is attached to the new adapter.
            if (mItemBeanList != null) {
                mItemAdapter = new MyWorkItemAdapter(getActivity(),
                        mItemBeanList);
                lv_my_office_finished.setAdapter(mItemAdapter);
                mItemAdapter.setOnItemClicked(this);//条目点击回调
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Shows the failure message through the library toast helper and leaves the list
        // unchanged.
        T.showShort(getActivity(), throwable.getMessage());
    }

    @Override
    public void onItemClicked(MyWorkItemBean workItemBean, int pos) {
        System.out.println(workItemBean.getState() + "状态");
        Intent intent = new Intent(getActivity(), WorkItemDetailActivity.class);
        // Every item from this list opens the detail screen with finish=true, while the
        // unfinished-list fragment passes false for its items.
        intent.putExtra("finish", true);
        intent.putExtra("workBean", workItemBean);
        startActivity(intent);
    }

}
