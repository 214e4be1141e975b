/*
 * Pages through the user's collected items into a RecyclerView, 30 at a time. load marks a request
 * as running and asks the presenter for the window mStart..mEnd under the MY_COLLECT tag.
 * onHttpSucceed appends the page to the shared list, decides whether more remain, moves the window
 * on and refreshes the adapter. A scroll listener calls load again at the bottom of the list
 * unless a request is running or the end has been reached. Tapping an item opens
 * WorkGuideDetailActivity.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyCollectionAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.CollecttionBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.GetCollectPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.GetCollectPresenterImpl;
import com.lanneno.ecard.ui.activity.office.WorkGuideDetailActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：分页列出收藏的事项，点击打开办事指南
 */
@BindContentView(R.layout.activity_my_collection)
public class MyCollectionActivity extends BackActivity implements OnBaseHttpListener, MyCollectionAdapter.OnCollectClicked {

    @BindView(id = R.id.rv_collect_list)
    private RecyclerView rv_collect_list;

    private GetCollectPresenter mGetCollectPresenter;
    private MyCollectionAdapter mCollectionAdapter;
    /**
     * The adapter receives this same list instance, and each page is appended to it.
     */
    private List<CollecttionBean.ContentBean> mCollectList = new ArrayList<>();
    /**
     * The first window is 0..30. Later windows are computed from the list size in onHttpSucceed.
     */
    private long mStart = 0;
    private long mEnd = 30;
    /**
     * Guards against duplicate requests, because onScrolled fires repeatedly while the list sits
     * at the bottom.
     */
    private boolean mIsLoading;//正在加载
    /**
     * Set once a page comes back shorter than 30 or empty, which stops further loads.
     */
    private boolean mIsLoadOver;//已加载全部

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
    }

    private void initData() {
        // The adapter is built with mCollectList itself, so appends made later are in the list it
        // holds.
        mCollectionAdapter = new MyCollectionAdapter(this, mCollectList);
        mCollectionAdapter.setOnGuideClickListener(this);
        rv_collect_list.setLayoutManager(new LinearLayoutManager(this));
        rv_collect_list.setAdapter(mCollectionAdapter);
        //滑到底部加载下一页
        rv_collect_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) returns false once the list cannot move further down,
                // meaning it is at the bottom.
                if (!mIsLoading && !mIsLoadOver && !recyclerView.canScrollVertically(1)) {
                    load();
                }
            }
        });
        mGetCollectPresenter = new GetCollectPresenterImpl(this, this);
        // The presenter must exist before this first call, because load uses it.
        load();
    }

    private void load() {
        mIsLoading = true;
        // The start and end of the window are sent as strings, together with the user value read
        // from CommPersonMsg.
        mGetCollectPresenter.getCollect(CommPersonMsg.getPerosnMsg(this, 3), String.valueOf(mStart),
                String.valueOf(mEnd), TagEnumUtils.MY_COLLECT.getStatenum());
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mycollectionactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.MY_COLLECT.getStatenum().equals(requestTag)) {
            // The flag is cleared before parsing, so an empty or null response still lets a later
            // scroll load again.
            mIsLoading = false;
            CollecttionBean collecttionBean = GsonUtils.json2Class(responseBean.getResult().toString(), CollecttionBean.class);
            // A null bean or null content is treated as an empty page.
            List<CollecttionBean.ContentBean> content = collecttionBean == null ? null : collecttionBean.getContent();
            if (content != null) {
                mCollectList.addAll(content);
            }
            // For example, a page of 30 keeps loading enabled, while a page of 12 or a null page
            // ends it.
            mIsLoadOver = content == null || content.size() < 30;
            // Trace: after a first page of 30, the window becomes 31..60; after a second page of
            // 30, it becomes 61..90.
            mStart = mCollectList.size() + 1;
            mEnd = mCollectList.size() + 30;
            // The same list instance is passed again, so the adapter refreshes from the
            // accumulated items.
            mCollectionAdapter.setDataList(mCollectList);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Clearing the flag lets the next scroll to the bottom retry the same window. mIsLoadOver
        // is left unchanged.
        mIsLoading = false;
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开收藏事项的办事指南（与事项列表进入时的参数相同）
     */
    @Override
    public void clicked(CollecttionBean.ContentBean contentBean) {
        // The organ id is converted to a String, and isXZ is always false from this screen.
        Intent intent = new Intent(this, WorkGuideDetailActivity.class);
        intent.putExtra("repoId", contentBean.getId());
        intent.putExtra("itemName", contentBean.getName());
        intent.putExtra("orgnName", contentBean.getEnforcementBody());
        intent.putExtra("organId", String.valueOf(contentBean.getOrgnId()));
        intent.putExtra("isSupportSubscribe", contentBean.getIsSupportSubscribe());
        intent.putExtra("canWebApplicate", contentBean.getCanWebApplicate());
        intent.putExtra("isXZ", false);
        startActivity(intent);
    }
}
