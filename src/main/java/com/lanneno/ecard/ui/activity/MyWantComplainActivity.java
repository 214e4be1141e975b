/*
 * Shows a scrollable list of complaints fetched through the complaint presenter, with
 * pull-to-refresh and load-more paging. A button opens the complaint entry screen, or the login
 * screen when the user is not logged in. Paging state lives in mStart, mEnd and mIsRefresh: each
 * request sets mIsRefresh, and onHttpSucceed reads it to decide whether to replace or append rows,
 * then moves the window forward. The rows are backed by mDataList, which stays null until the
 * first successful response. Tapping a row opens the detail screen with that row's bean.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyComplainListAdapter;
import com.lanneno.ecard.adapter.OtherComplainListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ComplainConsuIdeaPresenter;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ComplainConsuIdeaPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * 我要投诉
 */
@BindContentView(R.layout.activity_my_want_complain)
public class MyWantComplainActivity extends BackActivity implements OnBaseHttpListener, OtherComplainListAdapter.OnComplainClick, LoadMoreListener {
    @BindView(id = R.id.iv_complain)
    private ImageView iv_complain;
    private ComplainConsuIdeaPresenter mComplainConsuIdeaPresenter;
    /**
     * Null until the first successful list response; after that it is the list handed to the
     * adapter, cleared on refresh and appended to on load-more.
     */
    private List<OtherComplainListBean.ContentBean> mDataList;
    private MyComplainListAdapter mComplainAdapter;
    private OtherComplainListAdapter mOtherComplainAdapter;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id = R.id.lv_complain_list)
    private ListView lv_complain_list;
    @BindView(id = R.id.ll_other_complain)
    private LinearLayout ll_other_complain;
    //是否刷新
    private boolean mIsRefresh;
    /**
     * Paging window sent with each request; the first page covers 0 to 30, and each success moves
     * both ends so that mEnd stays mStart plus 30.
     */
    private long mStart = 0;
    private long mEnd = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
        initRefresh();


    }

    private ListViewLoadMorePresenter mLoadMorePresenter;//加载更多

    /**
     * Runs after the annotated views are bound, because it uses lv_complain_list and
     * ll_other_complain; onCreate calls initRefresh after it.
     */
    private void initData() {
        //加载更多
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_complain_list, null);
        // Registers this activity as the LoadMoreListener, so the presenter calls loadMore and
        // isLoadOver on it.
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);

        //判断网络是否可用
        if (!NetUtils.IsNetWorkEnable(MyWantComplainActivity.this)) {
            // With no network, the loading footer is hidden from the start.
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }


        mComplainConsuIdeaPresenter = new ComplainConsuIdeaPresenterImpl(MyWantComplainActivity.this, MyWantComplainActivity.this);
        // Set before the first request so that the first response is treated as a refresh and
        // resets the window from its size.
        mIsRefresh = true;
        mComplainConsuIdeaPresenter.getList("1", "", "1", mStart, mEnd, "1", false, TagEnumUtils.COMPLAIN_LIST.getStatenum());
        if (!IsFirstComeInUtils.getLoginStatus(MyWantComplainActivity.this)) {
            // Logged-out users do not see the other-complaints section.
            ll_other_complain.setVisibility(View.GONE);
        }
        // The adapter receives mDataList while it is still null; rows appear once onHttpSucceed
        // calls setDataList.
        mOtherComplainAdapter = new OtherComplainListAdapter(MyWantComplainActivity.this, mDataList);
        lv_complain_list.setAdapter(mOtherComplainAdapter);
        mOtherComplainAdapter.setOnComplainClickLisener(this);
    }


    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置进度动画的颜色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //刷新进度事件监听  刷新的时候调用
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);

                // Resets the window to the first page and marks the next response as a refresh, so
                // the list is cleared rather than appended to.
                mIsRefresh = true;
                mStart = 0;
                mEnd = 30;
                mComplainConsuIdeaPresenter.getList("1", "", "1", mStart, mEnd, "1", false, TagEnumUtils.COMPLAIN_LIST.getStatenum());
                // Stops the spinner three seconds later through the handler, whether or not the
                // response has arrived.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    /**
     * Only message code 1 is handled; the refresh listener posts it to end the refresh animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)
                swipe_refresh.setRefreshing(false);
        }
    };

    @BindClick(R.id.iv_complain)
    public void clicked(View view) {
        // Logged-in users go straight to the entry screen, flagged as a complaint through the
        // extra; others are sent to login with a result request code.
        if (IsFirstComeInUtils.getLoginStatus(MyWantComplainActivity.this)) {
            Intent intent = new Intent(MyWantComplainActivity.this, LeaveWordConsultationActivity.class);
            intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
            startActivity(intent);
        } else {
            Intent intent = new Intent(MyWantComplainActivity.this, LoginActivity.class);
            startActivityForResult(intent, ValueEnumUtils.LOGIN.getStatenum());
        }
    }


    @Override
    public void onOtherItemClick(OtherComplainListBean.ContentBean otherComplainBean, int pos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TagEnumUtils.OTHER_COMPLAIN_BEAN.getStatenum(), otherComplainBean);
        toFunctionPage(ComplainDetailActivity.class, bundle);
    }


    /**
     * Attaches extras only when a bundle is passed.
     */
    public void toFunctionPage(Class target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mywantcomplainactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Responses for other request tags are ignored.
        if (TagEnumUtils.COMPLAIN_LIST.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "投诉列表");
            OtherComplainListBean complainListBean = GsonUtils.json2Class(responseBean.getResult().toString(), OtherComplainListBean.class);
            List<OtherComplainListBean.ContentBean> myComplainList = complainListBean.getContent();
            // On refresh the old rows are dropped and the next window starts after the rows just
            // received. For example, 30 rows give mStart 30 and mEnd 60, and a null list gives 0
            // and 30.
            if (mIsRefresh) {
                if (mDataList != null)
                    mDataList.clear();
                mStart = myComplainList == null ? 0 : myComplainList.size();
                mEnd = mStart + 30;
                mIsRefresh = false;
            } else {
                // Adds the adapter's current row count, read before the new rows are appended
                // below, to the size of the incoming page. For example, 30 rows shown and 30
                // received give mStart 60 and mEnd 90.
                int size = mOtherComplainAdapter.getDataList().size();
                mStart = size + (myComplainList == null ? 0 : myComplainList.size());
                mEnd = mStart + 30;
            }
            // Ends the loading state and hides the footer for both refresh and load-more
            // responses.
            if (mLoadMorePresenter != null) {
                mLoadMorePresenter.setLoadOver();
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }
            // The first response's list becomes mDataList itself; later responses are appended
            // into it, and a null page adds nothing.
            if (mDataList == null) {
                mDataList = myComplainList;
            } else {
                if (myComplainList != null)
                    mDataList.addAll(myComplainList);
            }
            mOtherComplainAdapter.setDataList(mDataList);

        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Failures also end the loading state and hide the footer, then show the error message as
        // a short toast.
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.setLoadOver();
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isLoadOver() {
        return false;
    }

    @Override
    public void loadMore() {
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.getFootView().setVisibility(View.VISIBLE);
        }
        mIsRefresh = false;
        // Requests the next window starting one past mStart, with the other arguments the same as
        // the first load; because mIsRefresh is false, the response is appended.
        mComplainConsuIdeaPresenter.getList("1", "", "1", mStart + 1, mEnd, "1", false, TagEnumUtils.COMPLAIN_LIST.getStatenum());
    }
}
