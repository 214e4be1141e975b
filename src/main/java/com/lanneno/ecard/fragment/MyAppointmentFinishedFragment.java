/*
 * Lists the user's handled appointments in a pull-to-refresh ListView. onLoad reads the user, asks
 * HandledAppointPresenter for the list and wires item clicks. The reply reaches onHttpSucceed,
 * which parses the result into mAppointBeanList and installs a new MyofficeFinishedAdapter over
 * it. A pull-down repeats the same request, and a click opens MyAppointmentDetailsActivity with
 * the tapped bean and "already" set to true.
 */
package com.lanneno.ecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyofficeFinishedAdapter;
import com.lanneno.ecard.http.mvp.model.AppointListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.HandledAppointPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.HandledAppointPresenterImpl;
import com.lanneno.ecard.ui.activity.MyAppointmentDetailsActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

@BindContentView(R.layout.fragment_my_appointment_finished)
public class MyAppointmentFinishedFragment extends BaseFragment implements OnBaseHttpListener{

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;

    @BindView(id = R.id.lv_my_office_finished)
    private ListView lv_my_office_finished;

    /**
     * Each reply replaces this list entirely. Item clicks index into it by position, so it must
     * match the list the current adapter was built from.
     */
    private List<AppointListBean> mAppointBeanList;

    private HandledAppointPresenter mHandledAppointPresenter;

    private UserInfoBean mUserBean;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        mHandledAppointPresenter = new HandledAppointPresenterImpl(getActivity(),this);
        // The user bean comes straight from CommPersonMsg.getUserBean and is not parsed from JSON
        // here. Its id goes with the first request and with every refresh.
        mUserBean = CommPersonMsg.getUserBean(getActivity());
        mHandledAppointPresenter.appointYet(String.valueOf(mUserBean.getId()),TagEnumUtils.MY_APPOINT_LIST.getStatenum());
        lv_my_office_finished.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), MyAppointmentDetailsActivity.class);
                intent.putExtra("already",true);
                // The whole bean is passed to the details screen. For putExtra to accept it,
                // AppointListBean must be Serializable or Parcelable.
                intent.putExtra("HANDLED", mAppointBeanList.get(position));
                startActivity(intent);
            }
        });

        initRefresh();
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
                mHandledAppointPresenter.appointYet(String.valueOf(mUserBean.getId()),TagEnumUtils.MY_APPOINT_LIST.getStatenum());
                // The spinner is turned off by this delayed message after 3 seconds, not by the
                // reply.
                handler.sendEmptyMessageDelayed(1,3000);
            }
        });
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 1 is handled, and it only ends the pull-to-refresh spinner.
            if(msg.what == 1){
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if(TagEnumUtils.MY_APPOINT_LIST.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString() + "已预约");
            if(mAppointBeanList != null){
                mAppointBeanList.clear();
            }
            // Each reply builds a fresh list and a fresh adapter instead of updating the old ones,
            // so the view shows only the latest reply.
            mAppointBeanList =GsonUtils.json2List(responseBean.getResult().toString(), AppointListBean.class);
            lv_my_office_finished.setAdapter(new MyofficeFinishedAdapter(getActivity(), mAppointBeanList));
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Only shows a toast; the list keeps whatever the last successful reply put there.
        Toast.makeText(getActivity(),throwable.getMessage()+"!!!",Toast.LENGTH_SHORT).show();
    }
}
