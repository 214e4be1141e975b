/*
 * Lists the user's pending appointments in a pull-to-refresh ListView and fetches them again after
 * a details screen reports success. onLoad parses the stored user JSON, requests the list through
 * MyAppointListPresenter and wires item clicks. Each reply in onHttpSucceed replaces
 * mMyAppointBeanList and installs a new adapter. A click opens MyAppointmentDetailsActivity for a
 * result, passing the tapped bean and "already" set to false, and onActivityResult reloads when
 * that screen returns RESULT_OK for request code 0.
 */
package com.lanneno.ecard.fragment;

import android.app.Activity;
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
import com.lanneno.ecard.http.mvp.presenter.MyAppointListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MyAppointListPresenterImpl;
import com.lanneno.ecard.ui.activity.MyAppointmentDetailsActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

@BindContentView(R.layout.fragment_my_appointment_unfinished)
public class MyAppointmentUnfinishedFragment extends BaseFragment implements OnBaseHttpListener {

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;

    @BindView(id = R.id.lv_my_office_unfinished)
    private ListView lv_my_office_unfinished;

    private List<AppointListBean> mMyAppointBeanList;

    private MyAppointListPresenter myAppointListPresenter;

    private UserInfoBean mUserBean;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        myAppointListPresenter = new MyAppointListPresenterImpl(getActivity(), this);
        String userJson = CommPersonMsg.getPerosnMsg(getActivity(), 0);
        // The id parsed here goes with every request in this fragment: the first load, each
        // pull-down and the reload after a result.
        mUserBean = GsonUtils.json2Class(userJson, UserInfoBean.class);
        myAppointListPresenter.getMyAppointList(mUserBean.getId()+"", TagEnumUtils.MY_APPOINT_LIST.getStatenum());
        lv_my_office_unfinished.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), MyAppointmentDetailsActivity.class);
                // position indexes straight into the list handed to the current adapter, so it
                // only holds while both come from the same reply.
                AppointListBean appointListBean = mMyAppointBeanList.get(position);
                intent.putExtra("already",false);
                intent.putExtra("HANDLED", appointListBean);
                // onActivityResult checks for request code 0 to decide whether to reload.
                startActivityForResult(intent, 0);
            }
        });
        initRefresh();
    }

    private void initRefresh(){
        // 设置下拉时背景色
        swipe_refresh.setProgressBackgroundColorSchemeResource(
                android.R.color.white);
        // 设置下拉刷新颜色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,R.color.colorPrimaryDark);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                myAppointListPresenter.getMyAppointList(mUserBean.getId()+"", TagEnumUtils.MY_APPOINT_LIST.getStatenum());
                // The spinner ends through the delayed message after 3 seconds, whether or not the
                // reply has arrived.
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
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.MY_APPOINT_LIST.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "预约列表");
            // The old list is emptied and then replaced by a newly parsed one, and the adapter
            // below is built over the new list.
            if (mMyAppointBeanList != null) {
                mMyAppointBeanList.clear();
            }
            mMyAppointBeanList = GsonUtils.json2List(responseBean.getResult().toString(), AppointListBean.class);
            lv_my_office_unfinished.setAdapter(new MyofficeFinishedAdapter(getActivity(), mMyAppointBeanList));
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(getActivity(),throwable.getMessage()+"!!!",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, leaves the list unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            myAppointListPresenter.getMyAppointList(mUserBean.getId() + "", TagEnumUtils.MY_APPOINT_LIST.getStatenum());
        }
    }
}
