/*
 * Lists government service items, either as results of a keyword search or as the items of one
 * service type and code passed in the intent. initData picks the request: a "searchKey" extra
 * starts a keyword search; otherwise the FUNCTION extra chooses the department, business/personal
 * or XZ presenter. All replies arrive in onHttpSucceed. There, department and service pages
 * accumulate in mItemBeanList, while search and XZ results get a fresh adapter. Pull-to-refresh
 * and ListViewLoadMorePresenter re-issue the same requests, with mStart, mEnd and mIsRefresh
 * tracking the next window. Tapping an item opens WorkGuideDetailActivity, and finishing always
 * reports RESULT_OK.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.WorkGuideListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ItemListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.GetItemListDeptPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetXZItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetXZItemListPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.KeySearchPresenter;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.GetItemListDeptPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetItemListPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.KeySearchPresenterImpl;
import com.lanneno.ecard.utils.ArrRemoveUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * @ 功   能： 政务事项指南界面
 */

@BindContentView(R.layout.activity_work_guide)
public class WorkGuideActivity extends BackActivity implements WorkGuideListAdapter.OnGuideClicked,
        OnBaseHttpListener,LoadMoreListener {

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id = R.id.lv_guide_list)
    private ListView lv_guide_list;

    private WorkGuideListAdapter mGuideListAdapter;
    private GetItemListPresenter mGetItemListPresenter;
    private GetItemListDeptPresenter mGetItemListDeptPresenter;
    private GetXZItemListPresenter mGetXZItemListPresenter;

    private KeySearchPresenter mKeySearchPresenter;
    /**
     * mStart and mEnd hold the item window for the next page; the first request asks for 0 to 30,
     * and each later window is 30 items wide.
     */
    private int mStart = 0;
    private int mEnd = 30;
    private String mType;
    private String mCode;
    private String mSearchKey;

    /**
     * Accumulated items for the paged lists. It stays null until the first department or service
     * reply, then becomes that reply's content list, and later pages are added to it.
     */
    private List<ItemListBean.ContentBean> mItemBeanList;
    private ListViewLoadMorePresenter mLoadPresenter;
    /**
     * True while the next paged reply should replace the list rather than extend it; set by
     * initData and onRefresh, cleared by loadMore and by the first paged reply handled.
     */
    private boolean mIsRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        initData();
        initRefresh();
    }

    private void initData() {
        mIsRefresh = true;
        // The load-more footer starts hidden and is hidden again after replies and failures.
        mLoadPresenter = new ListViewLoadMorePresenter(lv_guide_list, null);
        mLoadPresenter.bind(getResources().getColor(R.color.title_bar), this);
        mLoadPresenter.getFootView().setVisibility(View.GONE);

        mSearchKey = getIntent().getStringExtra("searchKey");

        // With a search key the type and code extras are never read, so mType stays null. Refresh
        // then repeats only the search, and loadMore matches no branch and sends nothing.
        if (mSearchKey != null){
            mKeySearchPresenter = new KeySearchPresenterImpl(this, this);
            mKeySearchPresenter.search(mSearchKey,TagEnumUtils.KEY_SEARCH.getStatenum());
        }else {

            mType = getIntent().getStringExtra(TagEnumUtils.FUNCTION.getStatenum());
            mCode = getIntent().getStringExtra("code");
            mGetItemListPresenter = new GetItemListPresenterImpl(this, this);
            mGetItemListDeptPresenter = new GetItemListDeptPresenterImpl(this, this);
            mGetXZItemListPresenter = new GetXZItemListPresenterImpl(this, this);

            // For DEPT_SERVICE the "code" extra must parse as a long, or Long.parseLong throws
            // NumberFormatException. Business and personal services share one presenter and the
            // SERVICE reply tag, and XZ lists take no window.
            if (TagEnumUtils.DEPT_SERVICE.getStatenum().equals(mType)){
                mGetItemListDeptPresenter.getItemList(mStart, mEnd,Long.parseLong(mCode),
                        TagEnumUtils
                        .DEPT_SERVICE.getStatenum());

            } else if (TagEnumUtils.BUSINESS_SERVICE.getStatenum().equals(mType)
                    || TagEnumUtils.PERSEN_SERVICE.getStatenum().equals(mType)){
                mGetItemListPresenter.getItemList(mStart, mEnd,mCode, TagEnumUtils
                        .SERVICE.getStatenum());

            }else if (TagEnumUtils.XZ_SERVICE.getStatenum().equals(mType)){
                mGetXZItemListPresenter.getItemList(mCode, TagEnumUtils.XZ_ITEM_LIST.getStatenum());
            }
        }

        // The adapter starts from mItemBeanList. Paged replies later update it through
        // setDataList, while search and XZ replies replace the adapter entirely.
        mGuideListAdapter = new WorkGuideListAdapter(this,mItemBeanList);
        lv_guide_list.setAdapter(mGuideListAdapter);
        mGuideListAdapter.setOnGuideClickListener(this);
    }

    /**
     * Message 1 stops the refresh spinner. onRefresh posts it three seconds after sending, so the
     * spinner stops on that timer whatever the reply.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting mIsRefresh makes the next paged reply clear the list and reset the
                // window; the request itself restarts at 0 to 30 regardless of mStart.
                mIsRefresh = true;
                //  开始刷新，设置当前状态
                swipe_refresh.setRefreshing(true);
                if (mSearchKey != null){
                    mKeySearchPresenter.search(mSearchKey,TagEnumUtils.KEY_SEARCH.getStatenum());
                }
                if (TagEnumUtils.DEPT_SERVICE.getStatenum().equals(mType)){
                    mGetItemListDeptPresenter.getItemList(0, 30,Long.parseLong(mCode),
                            TagEnumUtils.DEPT_SERVICE.getStatenum());
                } else if (TagEnumUtils.BUSINESS_SERVICE.getStatenum().equals(mType)
                        || TagEnumUtils.PERSEN_SERVICE.getStatenum().equals(mType)){
                    mGetItemListPresenter.getItemList(0, 30,mCode, TagEnumUtils.SERVICE.getStatenum());
                }else if (TagEnumUtils.XZ_SERVICE.getStatenum().equals(mType)){
                    mGetXZItemListPresenter.getItemList(mCode, TagEnumUtils.XZ_ITEM_LIST.getStatenum());
                }

                handler.sendEmptyMessageDelayed(1,3000);
            }
        });
    }


    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.workguideactivity_title2;
    }

    @Override
    public void clicked(ItemListBean.ContentBean contentBean) {
        // For XZ items the three XZ ids are stored in aCache under fixed keys before the detail
        // page is opened.
        if (mType != null && mType.equals(TagEnumUtils.XZ_SERVICE.getStatenum())){
            aCache.put("xzCenterId",contentBean.getXzCenterId());
            aCache.put("xzOrgnId",contentBean.getXzOrgnId());
            aCache.put("xzId",contentBean.getXzId());
        }
        int isSupportSubscribe = contentBean.getIsSupportSubscribe();
        int canWebApplicate = contentBean.getCanWebApplicate();

        toWorkDetailPage(contentBean.getId(), contentBean.getName(),contentBean.getEnforcementBody
                (),String.valueOf(contentBean.getOrgnId()),isSupportSubscribe,canWebApplicate);
    }

    /**
     * Passes the item's id, name, organisation name, the organisation id as text and the two
     * capability flags as extras; isXZ is true only when this list was opened for XZ_SERVICE.
     */
    public void toWorkDetailPage(Long repoId, String name, String organName,String orgnId,int issubscribe,int canWebApply){
        Intent intent = new Intent(WorkGuideActivity.this,WorkGuideDetailActivity.class);
        intent.putExtra("repoId",repoId);
        intent.putExtra("itemName", name);
        intent.putExtra("orgnName", organName);
        intent.putExtra("organId", orgnId);
        intent.putExtra("isSupportSubscribe", issubscribe);
        intent.putExtra("canWebApplicate", canWebApply);
        if (mType != null && mType.equals(TagEnumUtils.XZ_SERVICE.getStatenum())){
            intent.putExtra("isXZ", true);
        }else {
            intent.putExtra("isXZ", false);
        }
        startActivity(intent);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
//      事项指南解析
        System.out.println(responseBean.getResult().toString()+"事项列表");
        if (TagEnumUtils.DEPT_SERVICE.getStatenum().equals(requestTag)
                || TagEnumUtils.SERVICE.getStatenum().equals(requestTag)){
            ItemListBean itemListBean = GsonUtils.json2Class(responseBean.getResult()
                    .toString(), ItemListBean.class);

            // On a refresh the window is reset from this reply alone. A reply of 30 items gives
            // mStart 30 and mEnd 60, so the next loadMore asks for 31 to 60.
            if (mIsRefresh){
                if (mItemBeanList != null){
                    mItemBeanList.clear();
                }
                mStart = itemListBean.getContent() == null ? 0 : itemListBean.getContent().size();
                mEnd = mStart + 30;
                mIsRefresh = false;
            }else {
                // On a further page, mStart becomes the adapter's current count plus this page's
                // count, computed before the new items are added. For example, 30 shown and 30
                // received gives mStart 60 and mEnd 90, so the next request is 61 to 90.
                mStart = mGuideListAdapter.getDataList() == null ? 0 : mGuideListAdapter.getDataList().size() +
                        (itemListBean.getContent() == null ? 0 : itemListBean.getContent().size());
                mEnd = mStart + 30;
            }


            if (mLoadPresenter != null) {
                mLoadPresenter.setLoadOver();
                mLoadPresenter.getFootView().setVisibility(View.GONE);
            }
            if (itemListBean != null) {
                // The first reply's content list is kept as mItemBeanList itself; later replies
                // are appended to it, and a null content is skipped.
                if (mItemBeanList == null) {
                    mItemBeanList = itemListBean.getContent();
                } else if (itemListBean.getContent() != null){
                    mItemBeanList.addAll(itemListBean.getContent());
                }

                mGuideListAdapter.setDataList(mItemBeanList);
            }
        }else if (TagEnumUtils.KEY_SEARCH.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString()+"查询列表");
            mLoadPresenter.getFootView().setVisibility(View.GONE);

            cacheSearchKey();

            ItemListBean itemListBean = GsonUtils.json2Class(responseBean.getResult()
                    .toString(), ItemListBean.class);
            if (itemListBean != null){
                // Search and XZ results are not paged. A new adapter over the reply's content
                // replaces whatever was shown, so its click listener must be set again.
                mGuideListAdapter = new WorkGuideListAdapter(this,itemListBean.getContent());
                lv_guide_list.setAdapter(mGuideListAdapter);
                mGuideListAdapter.setOnGuideClickListener(this);
            }
        }else if (TagEnumUtils.XZ_ITEM_LIST.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString()+"乡镇列表");

            ItemListBean itemListBean = GsonUtils.json2Class(responseBean.getResult()
                    .toString(), ItemListBean.class);
            if (itemListBean != null){
                mGuideListAdapter = new WorkGuideListAdapter(this,itemListBean.getContent());
                lv_guide_list.setAdapter(mGuideListAdapter);
                mGuideListAdapter.setOnGuideClickListener(this);
            }
        }
    }

//    缓存搜索数据
    public void cacheSearchKey(){
        // History is one comma-separated string under the HOT_SEARCH tag string, the same key
        // SearchActivity reads; the first search stores the key alone.
        if (ECardApplication.getAcache().getAsString(TagEnumUtils.HOT_SEARCH.getStatenum())
                != null ){
            boolean isSave = true;
            String resourse = ECardApplication.getAcache().getAsString(TagEnumUtils.HOT_SEARCH.getStatenum());
            String[] split = resourse.split(",");
            for (int i=0;i<split.length;i++){
                // A key already in the history is not added again and leaves the string unchanged;
                // for example, "a,b" with key b stays "a,b".
                if (split[i].equals(mSearchKey)){
                    isSave = false;
                    break;
                }
            }
            if (isSave){
                resourse = resourse + "," + mSearchKey;
            }
            // When a new key is added to a history that already held ten or more entries, the
            // extended string is split again and passed to ArrRemoveUtils.remove with 1, and that
            // result is what gets stored.
            if (isSave && split.length >= 10){
                resourse = ArrRemoveUtils.remove(resourse.split(","),1);
            }

            ECardApplication.getAcache().put(TagEnumUtils.HOT_SEARCH.getStatenum(),resourse);
        }else {
            ECardApplication.getAcache().put(TagEnumUtils.HOT_SEARCH.getStatenum(),mSearchKey);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failed request sets the load-more footer text to the error string, hides the footer
        // and toasts the exception message.
        mLoadPresenter.setLoadMoreText(R.string.load_error);
        if (mLoadPresenter != null) {
            mLoadPresenter.getFootView().setVisibility(View.GONE);
        }
        Toast.makeText(WorkGuideActivity.this, throwable.getMessage() + "!!!", Toast
                .LENGTH_SHORT).show();
    }

    @Override
    public boolean isLoadOver() {
        // Always false, so the load-more helper never treats the list as complete.
        return false;
    }

    @Override
    public void loadMore() {
        // Clearing mIsRefresh makes the reply extend the list; the request starts one past mStart
        // and ends at mEnd.
        mIsRefresh = false;
        if (TagEnumUtils.DEPT_SERVICE.getStatenum().equals(mType)){
            mGetItemListDeptPresenter.getItemList(mStart + 1, mEnd,Long.parseLong(mCode),
                    TagEnumUtils.DEPT_SERVICE.getStatenum());
        } else if (TagEnumUtils.BUSINESS_SERVICE.getStatenum().equals(mType)
                || TagEnumUtils.PERSEN_SERVICE.getStatenum().equals(mType)){
            mGetItemListPresenter.getItemList(mStart + 1, mEnd,mCode, TagEnumUtils.SERVICE
                    .getStatenum());
        }else if (TagEnumUtils.XZ_SERVICE.getStatenum().equals(mType)){
            mGetXZItemListPresenter.getItemList(mCode, TagEnumUtils.XZ_ITEM_LIST.getStatenum());
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every finish, and SearchActivity's onActivityResult uses it to
        // reload its history tags.
        setResult(RESULT_OK);
        super.finish();
    }
}
