/*
 * Shows the companies bound to the logged-in user and lets the user add a company or open one. On
 * load, the presenter requests the list under the BUSINESS_LIST tag. onHttpSucceed parses the JSON
 * result into a new adapter and, when the list is empty, writes bindCompany "0" into the cached
 * user info. Adding or tapping an item opens BindCompanyActivity with request code NEW_BUSINESS,
 * and an OK result repeats the list request. finish reports RESULT_OK to its caller only when the
 * adapter holds at least one company.
 */
package com.lanneno.ecard.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.BusinessListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.BusinessListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.BusinessListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.BusinessListPresenterImpl;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

@BindContentView(R.layout.activity_user_message)
public class BusinessListActivity extends BackActivity implements OnBaseHttpListener,BusinessListAdapter.OnItemsClick{
    @BindView(id = R.id.lv_bind_list)
    private ListView lv_bind_list;
    private BusinessListPresenter mBusinessListPresenter;
    private BusinessListAdapter mBusinessListAdapter;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
    }

    private void initData() {
        mBusinessListPresenter = new BusinessListPresenterImpl(this,this);
        // The user id comes from the cached user bean, and the BUSINESS_LIST tag is what
        // onHttpSucceed matches to recognise this response.
        mBusinessListPresenter.getBusinessList(String.valueOf(CommPersonMsg.getUserBean(this).getId()), TagEnumUtils.BUSINESS_LIST.getStatenum());
    }

    @BindClick({R.id.btn_add_bind})
    public void clicked(View view){
        switch (view.getId()){
            case R.id.btn_add_bind:
                Intent intent = new Intent(this,BindCompanyActivity.class);
                // This path sets the "add_bsn" flag, while onItemClicked passes the chosen bean
                // under "bsn_msg". Both use the same request code, so onActivityResult reloads
                // after either one.
                intent.putExtra("add_bsn",true);
                startActivityForResult(intent,ValueEnumUtils.NEW_BUSINESS.getStatenum());
                break;
            default:break;
        }
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.usermessageactivity_titles;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Responses with any other tag are ignored.
        if(requestTag.equals(TagEnumUtils.BUSINESS_LIST.getStatenum())){
            System.out.println(responseBean.getResult().toString()+"企业列表");
            List<BusinessListBean> listBeanList = GsonUtils.json2List(responseBean.getResult().toString(),BusinessListBean.class);
            // Each response builds a fresh adapter that replaces the previous one, so a reload
            // redraws the whole list. finish later reads this adapter's data list to choose its
            // result.
            mBusinessListAdapter = new BusinessListAdapter(this,listBeanList);
            lv_bind_list.setAdapter(mBusinessListAdapter);
            mBusinessListAdapter.setOnItemClickListener(this);
            // This covers both a null parse result and an empty array.
            if(listBeanList == null || listBeanList.size()<=0){
                //没有绑定企业,缓存中标记为未绑定
                UserInfoBean userInfoBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this,0),
                        UserInfoBean.class);
                userInfoBean.setBindCompany("0");
                CommPersonMsg.cacheCommPersonMsg(this,1,
                        GsonUtils.toJson(userInfoBean),TagEnumUtils.USER_INFO.getStatenum());
            }

        }
    }

    @Override
    public void onHttpFailed(Throwable t, String requestTag) {
        Toast.makeText(this,t.getMessage()+"!",Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with this request code reload the list. A cancelled BindCompanyActivity
        // leaves the current list untouched.
        if(ValueEnumUtils.NEW_BUSINESS.getStatenum() == requestCode && resultCode == Activity.RESULT_OK){
            if(mBusinessListPresenter != null ) mBusinessListPresenter.getBusinessList(String.valueOf(CommPersonMsg.getUserBean(this).getId()), TagEnumUtils.BUSINESS_LIST.getStatenum());
        }
    }

    @Override
    public void onItemClicked(int pos, BusinessListBean businessListBean) {
        Intent intent = new Intent(this,BindCompanyActivity.class);
        intent.putExtra("bsn_msg",businessListBean);
        startActivityForResult(intent,ValueEnumUtils.NEW_BUSINESS.getStatenum());
    }


    /**
     * There are three outcomes. If the list loaded and is non-empty, the result is RESULT_OK. If
     * it loaded empty, the result is RESULT_CANCELED, and the cache was already marked "0" in
     * onHttpSucceed. If no successful response ever created an adapter, the cache is marked "0"
     * here and the result is RESULT_CANCELED.
     */
    @Override
    public void finish() {
        if(mBusinessListAdapter != null){
            if(mBusinessListAdapter.getDataList()!=null && mBusinessListAdapter.getDataList().size()>0){
                setResult(Activity.RESULT_OK);
        }else{
                setResult(Activity.RESULT_CANCELED);

            }
        }else{
            setBindCompanyStatus("0");
            setResult(Activity.RESULT_CANCELED);
        }
        super.finish();
    }

    /**
     * This goes through CommPersonMsg.getUserBean rather than parsing the cached JSON directly as
     * onHttpSucceed does, and it writes back under the same USER_INFO tag.
     */
    public void setBindCompanyStatus(String status){
        UserInfoBean userInfoBean = CommPersonMsg.getUserBean(this);
        userInfoBean.setBindCompany(status);
        CommPersonMsg.cacheCommPersonMsg(this,1,
                GsonUtils.toJson(userInfoBean),TagEnumUtils.USER_INFO.getStatenum());

    }
}
