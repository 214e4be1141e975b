/*
 * Shows the logged-in user's consult records in a pull-to-refresh ListView and pages through them
 * in ranges 30 wide using MyConsultListPresenter. onLoad builds the presenters, reads the user
 * from stored JSON and requests the first range before it creates the adapter. Replies arrive in
 * onHttpSucceed, where mIsRefresh decides whether to replace or extend the list and then advances
 * mStart and mEnd. loadingMore requests the next range, a pull-down resets the range to 0..30, and
 * tapping a row opens MyAdviceDetailsActivity with the finished flag set to false.
 */
package com.lanneno.ecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyAdviceAdapter;
import com.lanneno.ecard.http.mvp.model.MyConsultBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.MyConsultListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MyConsultListPresenterImpl;
import com.lanneno.ecard.ui.activity.MyAdviceDetailsActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

@BindContentView(R.layout.fragment_my_unadvice_layout)
public class MyAdviceUnfinishedFragment extends BaseLoadFragment implements MyAdviceAdapter.OnAdviceClick,OnBaseHttpListener {


    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;

    @BindView(id = R.id.lv_my_unadvice_list)
    private ListView lv_my_unadvice_list;

    /**
     * True while the next reply should replace the list instead of extending it. initData and the
     * pull-down set it; loadingMore and a handled refresh reply clear it.
     */
    private boolean mIsRefresh;

    private long mStart = 0; // 起始序列值
    private long mEnd = 30; // 结束序列值

    private MyAdviceAdapter mAdviceListAdapter;

    /**
     * Stays null until the first successful reply, which adopts that reply's own content list.
     * Later replies clear this list or append to it.
     */
    private List<MyConsultBean.ContentBean> mIdeaList;

    private UserInfoBean mUserBean;

    private ListViewLoadMorePresenter mLoadMorePresenter;

    private MyConsultListPresenter mMyConsultListPresenter;


    @Override
    public void onLoad(Bundle savedInstanceState) {
        initData();
        initRefresh();
    }

    @Override
    public void loadingMore() {
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.getFootView().setVisibility(View.VISIBLE);
        }
        mIsRefresh = false;
        // Asks for mStart + 1 through mEnd. After a first page of 30 rows, mStart is 30 and mEnd
        // is 60, so this requests 31 to 60; the tag sends the reply to onHttpSucceed.
        mMyConsultListPresenter.getMyConsultList("3", mUserBean.getId() + "", "0", mStart + 1, mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
    }

    private void initData() {
        mIsRefresh = true;

        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_my_unadvice_list, null);
        // Passes this fragment to the load-more presenter; the fragment's loadingMore override
        // requests the next range.
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);

        mMyConsultListPresenter = new MyConsultListPresenterImpl(getActivity(), this);
        String userJson = CommPersonMsg.getPerosnMsg(getActivity(), 0);
        // Every later request sends the id read here, so this must run before any request goes
        // out.
        mUserBean = GsonUtils.json2Class(userJson, UserInfoBean.class);

        // onHttpSucceed uses mAdviceListAdapter, so this reply has to be handled after the adapter
        // is assigned below.
        mMyConsultListPresenter.getMyConsultList("3", mUserBean.getId() + "", "0", mStart, mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());

        // mIdeaList is still null here; the first reply supplies the list through setDataList.
        mAdviceListAdapter = new MyAdviceAdapter(getActivity(), mIdeaList);
        lv_my_unadvice_list.setAdapter(mAdviceListAdapter);
        mAdviceListAdapter.setOnAdviceClickLisener(this);
    }

    private void initRefresh(){
        // 设置下拉时背景色
        swipe_refresh.setProgressBackgroundColorSchemeResource(
                android.R.color.white);
        // 设置下拉刷新颜色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary,R.color.colorPrimaryDark);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                mIsRefresh = true;
                mStart = 0;
                mEnd = 30;
                mMyConsultListPresenter.getMyConsultList("3", mUserBean.getId() + "", "0", mStart, mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
                // This delayed message turns the spinner off after 3 seconds, whenever the reply
                // actually arrives.
                handler.sendEmptyMessageDelayed(1,3000);
            }
        });
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    @Override
    public void onItemClick(MyConsultBean.ContentBean ideaBean, int pos) {
        Intent intent = new Intent(getActivity(), MyAdviceDetailsActivity.class);
        intent.putExtra(TagEnumUtils.IS_FINISH.getStatenum(), false);
        intent.putExtra("consultId", ideaBean.getId() + "");
        startActivity(intent);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if(TagEnumUtils.MY_CONSULT_LIST.getStatenum().equals(requestTag)){
            MyConsultBean myConsultBean = GsonUtils.json2Class(responseBean.getResult().toString(), MyConsultBean.class);
            // A refresh (the initial load or a pull-down) empties the shown list, so the append
            // below rebuilds it from this page alone. For example, 30 returned rows give mStart 30
            // and mEnd 60.
            if (mIsRefresh) {
                if (mIdeaList != null) {
                    mIdeaList.clear();
                }

                if (myConsultBean.getContent() == null) {
                    mStart = 0;
                } else {
                    mStart = myConsultBean.getContent().size();
                }

                mEnd = mStart + 30;
                mIsRefresh = false;
            } else {
                // The adapter's row count is read before this page is appended below. With 30 rows
                // shown and 12 arriving, mStart becomes 42 and mEnd 72.
                int start = (mAdviceListAdapter.getDataList() == null ? 0
                        : mAdviceListAdapter.getDataList().size());
                int count = (myConsultBean.getContent() == null ? 0
                        : myConsultBean.getContent().size());
                mStart = start + count;
                mEnd = mStart + 30;
            }

            // Ends the load-more state and hides the footer that loadingMore showed; this covers
            // both refresh and load-more replies.
            if (mLoadMorePresenter != null) {
                mLoadMorePresenter.setLoadOver();
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }

            // On the first reply the content list itself becomes mIdeaList. If the content is
            // null, mIdeaList stays null and the next reply adopts its own list.
            if (mIdeaList == null) {
                mIdeaList = myConsultBean.getContent();
            } else {
                if (myConsultBean.getContent() != null)
                    mIdeaList.addAll(myConsultBean.getContent());
            }
            mAdviceListAdapter.setDataList(mIdeaList);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Hides the footer on failure as well, so a failed page does not leave it showing.
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.setLoadOver();
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        Toast.makeText(getActivity(),throwable.getMessage()+"!!!",Toast.LENGTH_SHORT).show();
    }
}
