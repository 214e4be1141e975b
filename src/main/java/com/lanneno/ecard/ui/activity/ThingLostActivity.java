/*
 * Lists lost-and-found entries in a ListView with a single request and no paging. onLoad sets the
 * no-limits layout flag, creates a LostListAdapter with no data and the "type" extra, and requests
 * the list under the SWZL_LIST tag. onHttpSucceed parses the result into LostFoundBean items and
 * hands them to the adapter. A failure shows a toast.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.LostListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.LostFoundBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ThingLostPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.ThingLostPresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * 失物招领列表
 */
@BindContentView(R.layout.activity_thing_lost)
public class ThingLostActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.lv_lost_list)
    private ListView lv_lost_list;

    private ThingLostPresenter mThingLostPresenter;
    private LostListAdapter mLostListAdapter;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
    }

    private void initData() {
        // The adapter starts with a null data list, which is replaced when the response arrives.
        // The "type" extra is passed on unchanged.
        mLostListAdapter = new LostListAdapter(this, null, getIntent().getStringExtra("type"));
        lv_lost_list.setAdapter(mLostListAdapter);
        mThingLostPresenter = new ThingLostPresenterImpl(this, this);
        // The SWZL_LIST tag is what onHttpSucceed matches before it touches the adapter.
        mThingLostPresenter.getLostList(TagEnumUtils.SWZL_LIST.getStatenum());
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.thinglostactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.SWZL_LIST.getStatenum().equals(requestTag)) {
            // Whatever json2List returns is given to the adapter without a null check.
            List<LostFoundBean> lostList = GsonUtils.json2List(responseBean.getResult().toString(), LostFoundBean.class);
            mLostListAdapter.setDataList(lostList);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Shows the error message with "!!!" appended; the list stays as the adapter left it.
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
