/*
 * Shows a paged list of the stored user's consult records, fetched with the fixed arguments "1"
 * and "0", with pull-to-refresh and load-more. onLoad builds the presenters, reads the user, sends
 * the first request for the window 0–30 and attaches the adapter, then wires the refresh gesture.
 * Refresh and load-more both call the same list request under the same tag. The shared mIsRefresh
 * flag tells onHttpSucceed whether to clear the list or append to it, and mStart/mEnd carry the
 * next page window from one call to the next. Tapping a row opens the complaint details screen
 * with the unfinished flag set.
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
import com.lanneno.ecard.adapter.MyComplainAdapter;
import com.lanneno.ecard.http.mvp.model.MyConsultBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.MyConsultListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MyConsultListPresenterImpl;
import com.lanneno.ecard.ui.activity.MyComplaintDetailsActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.fragment_my_complain_layout)
public class MyComplaintUnfinishedFragment extends BaseLoadFragment implements MyComplainAdapter.OnComplainClick, OnBaseHttpListener {

    private MyComplainAdapter mComplainAdapter;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id = R.id.lv_complain_list)
    private ListView lv_complain_list;
    private ListViewLoadMorePresenter mLoadMorePresenter;
    /**
     * Set to true in initData and on pull-to-refresh, and to false on load-more. A success with it
     * true clears the list and then resets it. A failed refresh leaves it true, so the next
     * success still replaces the list.
     */
    private boolean mIsRefresh;
    private MyConsultListPresenter mMyConsultListPresenter;
    private List<MyConsultBean.ContentBean> mComplainList;
    private UserInfoBean mUserBean;
    /**
     * Start of the next page window. It is 0 for the first request and after a refresh, and is
     * recomputed from row counts after each success. Load-more sends mStart+1, not mStart.
     */
    private long mStart = 0;
    /**
     * After every success this becomes mStart + 30, so each request covers a window about 30 rows
     * wide.
     */
    private long mEnd = 30;
    /**
     * Only message 1 is handled, and it stops the refresh spinner. onRefresh posts it 3000 ms
     * after the request, so the spinner stops after three seconds whether or not a response has
     * come back. onHttpSucceed never stops it.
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

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // initData must run first, because the refresh listener uses mMyConsultListPresenter and
        // mUserBean, which are set there.
        initData();
        initRefresh();
    }

    @Override
    public void loadingMore() {
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.getFootView().setVisibility(View.VISIBLE);
        }
        // Clearing the flag makes the coming success append to the list. Example: after a first
        // page of 30 rows, mStart is 30 and mEnd is 60, so this request sends 31 and 60.
        mIsRefresh = false;
        mMyConsultListPresenter.getMyConsultList("1",mUserBean.getId()+"","0",mStart+1, mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
    }

    private void initData() {
        mIsRefresh = true;
        // The footer view it manages is shown while a load-more is in flight and hidden on every
        // success or failure.
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_complain_list, null);
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);
        mMyConsultListPresenter = new MyConsultListPresenterImpl(getActivity(), this);
        mComplainList = new ArrayList<MyConsultBean.ContentBean>();
        mComplainList.clear();
        // The user is parsed from locally stored JSON, and its id, turned into a string, goes with
        // every list request.
        mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(getActivity(), 0), UserInfoBean.class);
        // The first request uses the initial window 0–30. It is sent before the adapter exists,
        // and the adapter is built on the same list object that onHttpSucceed later fills.
        mMyConsultListPresenter.getMyConsultList("1",mUserBean.getId()+"","0",mStart,mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
        mComplainAdapter = new MyComplainAdapter(getActivity(), mComplainList);
        lv_complain_list.setAdapter(mComplainAdapter);
        mComplainAdapter.setOnComplainClickLisener(this);
    }

    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // A refresh resets the window to 0–30 and marks the request so that its response
                // replaces the current rows.
                mIsRefresh = true;
                mStart = 0;
                mEnd = 30;
                mMyConsultListPresenter.getMyConsultList("1",mUserBean.getId()+"","0",mStart, mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    @Override
    public void onItemClick(MyConsultBean.ContentBean complainBean, int pos) {
        Intent intent = new Intent(getActivity(), MyComplaintDetailsActivity.class);
        // The details screen gets the finished flag as false and the record id as a string.
        intent.putExtra(TagEnumUtils.IS_FINISH.getStatenum(), false);
        intent.putExtra("consultId", complainBean.getId()+"");
        startActivity(intent);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String tag) {
        if (TagEnumUtils.MY_CONSULT_LIST.getStatenum().equals(tag)) {
            MyConsultBean myConsultBeen = GsonUtils.json2Class(responseBean.getResult().toString(), MyConsultBean.class);
            // Refresh branch: the old rows are cleared and the window restarts after the rows just
            // received. Example: 30 rows give mStart 30 and mEnd 60; null content gives 0 and 30.
            if (mIsRefresh) {
                if (mComplainList != null) {
                    mComplainList.clear();
                }
                mStart = myConsultBeen.getContent()==null?0:myConsultBeen.getContent().size();
                mEnd = mStart+ 30;
                mIsRefresh = false;
            } else {
                // The adapter's row count is read before the addAll below, then the new page size
                // is added. Example: 30 held plus 30 received gives mStart 60 and mEnd 90.
                mStart = mComplainAdapter.getDataList().size()+(myConsultBeen.getContent()!=null?myConsultBeen.getContent().size():0);
                mEnd = mStart+ 30;
            }
            if (mLoadMorePresenter != null) {
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }
            // mComplainList is created in initData, so normally this path appends. A page with
            // null content adds nothing, but the adapter is still handed the list.
            if (mComplainList == null) {
                mComplainList = myConsultBeen.getContent();
            } else {
                if (myConsultBeen.getContent()!=null)
                    mComplainList.addAll(myConsultBeen.getContent());
            }
            mComplainAdapter.setDataList(mComplainList);
        }
    }

    @Override
    public void onHttpFailed(Throwable e, String tag) {
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        // The exception message is shown with "!!!" after it. A null message shows as "null!!!".
        // The window and the refresh flag are left as they were.
        Toast.makeText(getActivity(), e.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
