/*
 * Lists consultation entries in pages of about thirty rows, with pull-to-refresh, scroll-to-end
 * loading and two buttons that open leave-word or instant consultation once the user is logged in.
 * Every fetch goes through ComplainConsuIdeaPresenter.getList tagged CONSULATATION. Results return
 * to onHttpSucceed, which uses mIsRefresh to decide whether to replace or append to mDataList,
 * then moves the mStart/mEnd window forward. initData must run before any refresh or loadMore
 * fires, so that the presenter and load-more footer exist.
 */
package com.lanneno.ecard.fragment;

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
import com.lanneno.ecard.adapter.ConsultationAskAdapter;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ComplainConsuIdeaPresenter;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ComplainConsuIdeaPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.InstantConsultationDeptChoiceActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

import java.util.List;

@BindContentView(R.layout.fragment_consultation_ask)
public class ConsultationAskFragment extends BaseFragment implements OnBaseHttpListener , LoadMoreListener{

    @BindView(id = R.id.iv_leave_consultation, w = 110, h = 112, scalType = ViewScaleType.AS_TWO_EDGES_SCALE)
    private ImageView iv_leave_consultation;

    @BindView(id = R.id.iv_instant_consultation, w = 110, h = 112, scalType = ViewScaleType.AS_TWO_EDGES_SCALE)
    private ImageView iv_instant_consultation;

    @BindView(id = R.id.lv_consultation_list)
    private ListView lv_consultation_list;

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;

    private ConsultationAskAdapter mConsultationAskAdapter;
    private ComplainConsuIdeaPresenter mComplainConsuIdeaPresenter;

    private  List<OtherComplainListBean.ContentBean> mDataList;

    private ListViewLoadMorePresenter mLoadMorePresenter;
    /**
     * mStart and mEnd bound the next requested range. onHttpSucceed advances them after each page,
     * and a pull-to-refresh resets them to 0 and 30.
     */
    private long mStart = 0;
    private long mEnd = 30;
    /**
     * When true, the next successful result replaces the list instead of appending to it. The
     * initial load and pull-to-refresh set it; loadMore and an applied refresh result clear it.
     */
    private boolean mIsRefresh ;//下拉刷新数据

    /**
     * Message 1 is the only thing that stops the refresh spinner. It is posted 3 seconds after
     * each pull-to-refresh, whether or not the request has finished.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what ==1){
                swipe_refresh.setRefreshing(false);
            }
        }
    };


    @Override
    public void onLoad(Bundle savedInstanceState) {
        initData();
        initRefresh();
    }

    private void initRefresh() {
        //下拉刷新
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉刷新按钮的颜色
        swipe_refresh.setColorSchemeResources( R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Flagging a refresh and resetting the window to 0..30 makes onHttpSucceed clear
                // the old rows before adding the first page.
                mIsRefresh = true;
                swipe_refresh.setRefreshing(true);
                mStart = 0;
                mEnd = 30;
                mComplainConsuIdeaPresenter.getList("2","", "1",mStart,mEnd, "1", false, TagEnumUtils.CONSULATATION.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);

            }
        });
    }

    /**
     * Re-requests the current window without changing mIsRefresh, creating the presenter if
     * initData has not run yet. Whether the result replaces or appends depends on the flag's
     * current value.
     */
    public void load(){
        if (mComplainConsuIdeaPresenter==null){
            mComplainConsuIdeaPresenter = new ComplainConsuIdeaPresenterImpl(getActivity(), ConsultationAskFragment.this);
        }
        mComplainConsuIdeaPresenter.getList("2","", "1",mStart,mEnd, "1", false, TagEnumUtils.CONSULATATION.getStatenum());
    }

    private void initData() {
        mIsRefresh = true;
        //自定义滑动listview加载
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_consultation_list,null);
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);


        mComplainConsuIdeaPresenter = new ComplainConsuIdeaPresenterImpl(getActivity(), ConsultationAskFragment.this);
        mComplainConsuIdeaPresenter.getList("2","", "1",mStart,mEnd, "1", false, TagEnumUtils.CONSULATATION.getStatenum());

        // mDataList starts null, so the adapter begins without rows; rows reach it later through
        // setDataList in onHttpSucceed.
        mConsultationAskAdapter = new ConsultationAskAdapter(getActivity(),mDataList);
        lv_consultation_list.setAdapter(mConsultationAskAdapter);
    }

    @BindClick({R.id.iv_leave_consultation,R.id.iv_instant_consultation})
    public void clicked(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.iv_leave_consultation:
                // Both buttons check the stored login state first. When the user is logged out,
                // they open LoginActivity for a result instead of the target screen.
                if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                    mIntent = new Intent(getActivity(), LeaveWordConsultationActivity.class);
                    mIntent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.CONSULATATION.getStatenum());
                    startActivityForResult(mIntent, ValueEnumUtils.LEAVE_WORD_CONSULTATION.getStatenum());
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), ValueEnumUtils.LOGIN.getStatenum());
                }

                break;

            case R.id.iv_instant_consultation:
                if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                    startActivity(new Intent(getActivity(), InstantConsultationDeptChoiceActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the leave-word result is acted on, and only by logging; the list is not reloaded.
        if (requestCode==ValueEnumUtils.LEAVE_WORD_CONSULTATION.getStatenum()){
            System.out.println("返回了");
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Responses with other tags are ignored, so only consultation list results change the rows
        // or the paging window.
        if (TagEnumUtils.CONSULATATION.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString()+"咨询");
            OtherComplainListBean contentBean = GsonUtils.json2Class(responseBean.getResult().toString(), OtherComplainListBean.class);

            if (mIsRefresh){//判断是否为下拉刷新
                if (mDataList!=null){
                    mDataList.clear();
                }
                // After a refresh, the window starts after the rows just received. A 30-row page
                // gives mStart 30 and mEnd 60; an empty or null page gives 0 and 30.
                mStart = contentBean.getContent()!=null?contentBean.getContent().size():0;
                mEnd = mStart+30;
                mIsRefresh = false;
            }else {
                // When appending, the next start is the adapter's current row count plus the new
                // page. With 30 rows shown and 30 received, mStart becomes 60 and mEnd 90. If the
                // adapter has no list yet, nothing is counted and mStart becomes 0.
                int dataLength =0;
                if (mConsultationAskAdapter.getDataList()!=null){
                    dataLength = mConsultationAskAdapter.getDataList().size();
                    dataLength += contentBean.getContent()!=null?contentBean.getContent().size():0;
                }
                mStart = dataLength;
                mEnd = mStart+30;
            }

            //--------------------自定义加载
            if (mLoadMorePresenter!=null){
                // The footer is marked finished and hidden whether or not any rows came back.
                mLoadMorePresenter.setLoadOver();
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }
            //--------------------自定义加载
            if (mDataList==null){
                mDataList = contentBean.getContent();
            }else {
                if (contentBean.getContent()!=null){
                    mDataList.addAll(contentBean.getContent());
                }
            }
            mConsultationAskAdapter.setDataList(mDataList);
        }

    }

    /**
     * A failure stops the load-more footer but leaves mStart, mEnd, mIsRefresh and the list as
     * they were, so the next loadMore asks for the same range again.
     */
    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {

        //--------------------自定义加载
        if (mLoadMorePresenter!=null){
            mLoadMorePresenter.setLoadOver();
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        //--------------------自定义加载

        Toast.makeText(getActivity(),throwable.getMessage()+"!!!",Toast.LENGTH_SHORT).show();

    }

    /**
     * Always reports that more data is available.
     */
    @Override
    public boolean isLoadOver() {
        return false;
    }

    @Override
    public void loadMore() {
        mIsRefresh = false;
        // The request starts at mStart+1. After a first page of 30 rows, this asks for 31 to 60.
        mComplainConsuIdeaPresenter.getList("2","", "1",mStart+1,mEnd, "1", false, TagEnumUtils.CONSULATATION.getStatenum());
    }
}
