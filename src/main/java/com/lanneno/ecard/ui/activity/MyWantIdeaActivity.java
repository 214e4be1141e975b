/*
 * Shows a paged, pull-to-refresh list of suggestion entries fetched through a presenter, and lets
 * the user open an entry or start a new one. Requests go out from initData on create, from the
 * swipe-refresh listener and from loadMore, all with the same tag. Replies return through
 * onHttpSucceed, which uses mIsRefresh to decide whether to replace or append to mDataList, then
 * moves the mStart/mEnd window forward. Success and failure both reset the load-more footer.
 * Tapping the image opens the submission screen when logged in, or the login screen otherwise.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.IdeaListAdapter;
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
import com.lanneno.fk.comlib.base.app.AppUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * 我要建议
 */
@BindContentView(R.layout.activity_my_want_idea)
public class MyWantIdeaActivity extends BackActivity implements IdeaListAdapter.OnIdeaClick, OnBaseHttpListener, LoadMoreListener {
    @BindView(id = R.id.lv_idea_list)
    private ListView lv_idea_list;
    /**
     * Sends the list requests; replies come back to this activity through OnBaseHttpListener.
     */
    private ComplainConsuIdeaPresenter mComplainConsuIdeaPresenter;
    /**
     * Stays null until the first successful reply, which hands over its parsed list directly;
     * later pages are appended to that same list.
     */
    private List<OtherComplainListBean.ContentBean> mDataList;
    private IdeaListAdapter mIdeaListAdapter;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    //是否刷新
    private boolean mIsRefresh;
    /**
     * mStart and mEnd bound the next request window, which is 30 entries wide; onHttpSucceed
     * recomputes both after each reply.
     */
    private long mStart = 0;
    private long mEnd = 30;
    @BindView(id = R.id.iv_need_idea, w = 110, h = 122)
    private ImageView iv_need_idea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
        initRefresh();


    }

    private ListViewLoadMorePresenter mLoadMorePresenter;//加载更多

    /**
     * Order matters: the footer presenter is bound before any request, and the adapter is created
     * with a still-null list, so rows appear only when setDataList runs in onHttpSucceed.
     */
    private void initData() {
        mIsRefresh = true;
        //加载更多
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_idea_list, null);
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);

        //判断网络是否可用
        if (!NetUtils.IsNetWorkEnable(MyWantIdeaActivity.this)) {
            // With no network the first request cannot fill the list, so the loading footer is
            // hidden instead of spinning.
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }

        mComplainConsuIdeaPresenter = new ComplainConsuIdeaPresenterImpl(MyWantIdeaActivity.this, MyWantIdeaActivity.this);
        mComplainConsuIdeaPresenter.getList("3", "", "1", mStart, mEnd, "1", false, TagEnumUtils.MY_WANT_IDEA.getStatenum());
        mIdeaListAdapter = new IdeaListAdapter(MyWantIdeaActivity.this, mDataList);
        lv_idea_list.setAdapter(mIdeaListAdapter);
        mIdeaListAdapter.setOnIdeaClickLisener(this);
    }


    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置进度动画的颜色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //刷新进度事件监听  刷新的时候调用
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh resets the window to 0–30 and sets mIsRefresh, so the reply replaces
                // the list instead of extending it.
                swipe_refresh.setRefreshing(true);

                mIsRefresh = true;
                mStart = 0;
                mEnd = 30;
                mComplainConsuIdeaPresenter.getList("3", "", "1", mStart, mEnd, "1", false, TagEnumUtils.MY_WANT_IDEA.getStatenum());
                // The spinner is stopped by a timer 3 seconds later, whether or not the reply has
                // arrived.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    /**
     * Handles only message 1, which is posted by the refresh listener to end the refresh
     * animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)
                swipe_refresh.setRefreshing(false);
        }
    };

    /**
     * Starts the target screen and attaches extras only when a bundle is given.
     */
    public void toFunctionPage(Class target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onItemClick(OtherComplainListBean.ContentBean ideaBean, int pos) {
        Bundle bundle = new Bundle();
        // The clicked entry is passed whole as a Serializable under the detail key, so the detail
        // screen reads it from the bundle.
        bundle.putSerializable(TagEnumUtils.IDEA_TO_DETAIL.getStatenum(), ideaBean);
        toFunctionPage(ComplainDetailActivity.class, bundle);
    }


    @BindClick(R.id.iv_need_idea)
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.iv_need_idea:

                // A guest is sent to the login screen with the LOGIN request code instead of the
                // suggestion form.
                if (IsFirstComeInUtils.getLoginStatus(MyWantIdeaActivity.this)) {
                    Intent intent = new Intent(MyWantIdeaActivity.this, LeaveWordConsultationActivity.class);
                    intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.MY_WANT_IDEA.getStatenum());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyWantIdeaActivity.this, LoginActivity.class);
                    startActivityForResult(intent, ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View addRightView() {
        System.out.println(AppUtils.getAppName(MyWantIdeaActivity.this) + "AppUtils");
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mywantcomplainactivity_idea;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Replies with other tags are ignored, so only this screen's list requests update the
        // data.
        if (TagEnumUtils.MY_WANT_IDEA.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "我要建议");
            OtherComplainListBean ideaListBean = GsonUtils.json2Class(responseBean.getResult().toString(),
                    OtherComplainListBean.class);
            if (mIsRefresh) {
                if (mDataList != null)
                    mDataList.clear();
                // After a refresh the window starts after the rows received; for example, 30
                // entries give mStart 30 and mEnd 60, and a null content gives 0 and 30.
                mStart = ideaListBean.getContent() == null ? 0 : ideaListBean.getContent().size();
                mEnd = mStart + 30;
                mIsRefresh = false;
            } else {
                int size = mIdeaListAdapter.getDataList().size();
                // For a further page, the window starts after the rows the adapter held before
                // this page plus the new rows; for example, 30 shown plus 20 received gives mStart
                // 50 and mEnd 80.
                mStart = size + (ideaListBean.getContent() == null ? 0 : ideaListBean.getContent().size());
                mEnd = mStart + 30;
            }
            if (mLoadMorePresenter != null) {
                mLoadMorePresenter.setLoadOver();
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }
            if (mDataList == null) {
                mDataList = ideaListBean.getContent();
            } else {
                // A null content page leaves the list unchanged instead of failing in addAll.
                if (ideaListBean.getContent() != null)
                    mDataList.addAll(ideaListBean.getContent());
            }
            mIdeaListAdapter.setDataList(mDataList);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Resets the footer exactly as a success does, so a failed page does not leave the loading
        // indicator visible.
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
        // The page request starts one past mStart, with mEnd as the upper bound, and mIsRefresh is
        // cleared so the reply is appended.
        mComplainConsuIdeaPresenter.getList("3", "", "1", mStart + 1, mEnd, "1", false, TagEnumUtils.MY_WANT_IDEA.getStatenum());
    }
}
