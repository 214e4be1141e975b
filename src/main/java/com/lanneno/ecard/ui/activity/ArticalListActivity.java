/*
 * Lists notices or news depending on the "type" extra. The adapter starts empty, the presenter
 * requests the list for that type, and onHttpSucceed hands the parsed ArticalBean list to the
 * adapter.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.ArticalListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ArticalBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ArticalListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ArticalListPresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * 通知公告（tzgg）/ 新闻动态（xwdt）列表
 */
@BindContentView(R.layout.activity_artical_list)
public class ArticalListActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.lv_artical_list)
    private ListView lv_artical_list;

    private ArticalListPresenter mArticalListPresenter;
    private ArticalListAdapter mArticalListAdapter;
    private String mType;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // Set before super.onLoad so setTitle already sees it; it is later passed to both the
        // adapter and the request.
        mType = getIntent().getStringExtra("type");
        super.onLoad(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
    }

    private void initData() {
        // The adapter is created with null data so the list can be attached at once; rows appear
        // only after setDataList runs on success.
        mArticalListAdapter = new ArticalListAdapter(this, null, mType);
        lv_artical_list.setAdapter(mArticalListAdapter);
        mArticalListPresenter = new ArticalListPresenterImpl(this, this);
        // The type decides which list is requested, and the tag routes the reply back through the
        // check in onHttpSucceed.
        mArticalListPresenter.getArticalList(mType, TagEnumUtils.ARTICAL_LIST.getStatenum());
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return "xwdt".equals(mType) ? R.string.articallistactivity_news : R.string.articallistactivity_notice;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.ARTICAL_LIST.getStatenum().equals(requestTag)) {
            // The result's JSON text is mapped to a list of ArticalBean and handed to the adapter.
            List<ArticalBean> articalList = GsonUtils.json2List(responseBean.getResult().toString(), ArticalBean.class);
            mArticalListAdapter.setDataList(articalList);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Failures for any tag show the exception message followed by "!!!".
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
