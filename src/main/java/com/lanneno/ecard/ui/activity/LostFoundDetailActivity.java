/*
 * Shows one lost-and-found entry. onLoad runs the BackActivity setup, goes full screen and
 * requests the detail by the "lost_id" extra under the SWZL_DETAIL tag. onHttpSucceed fills the
 * title, time and claim status and renders the entry's HTML content in a WebView. The title bar
 * text comes from setTitle, and no right-side view is added.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.LostFoundDetailBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ThingLostPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.ThingLostPresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * 失物招领详情
 */
@BindContentView(R.layout.activity_lost_found_detail)
public class LostFoundDetailActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_lost_title)
    private TextView tv_lost_title;
    @BindView(id = R.id.tv_lost_time)
    private TextView tv_lost_time;
    @BindView(id = R.id.tv_lost_status)
    private TextView tv_lost_status;
    @BindView(id = R.id.webView)
    private WebView webView;

    private ThingLostPresenter mThingLostPresenter;

    /**
     * super.onLoad runs first so the BackActivity setup is in place before the request is made.
     */
    @Override
    public void onLoad(Bundle bundle) {
        super.onLoad(bundle);
        fullScreen(this);
        initData();
    }

    private void initData() {
        // If the extra is missing, lostId is null and is passed to the presenter as it is.
        String lostId = getIntent().getStringExtra("lost_id");
        mThingLostPresenter = new ThingLostPresenterImpl(this, this);
        mThingLostPresenter.getLostDetail(lostId, TagEnumUtils.SWZL_DETAIL.getStatenum());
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
        if (TagEnumUtils.SWZL_DETAIL.getStatenum().equals(requestTag)) {
            LostFoundDetailBean lostFoundDetailBean = GsonUtils.json2Class(responseBean.getResult().toString(), LostFoundDetailBean.class);
            // When parsing yields null, the views are left untouched.
            if (lostFoundDetailBean != null) {
                tv_lost_title.setText(lostFoundDetailBean.getTitle());
                tv_lost_time.setText(lostFoundDetailBean.getTime());
                // Only isClaim == 1 shows the claimed text; every other value shows unclaimed.
                tv_lost_status.setText(lostFoundDetailBean.getIsClaim() == 1 ? R.string.lostfounddetailactivity_claimed
                        : R.string.lostfounddetailactivity_unclaimed);
                // The content is wrapped in html tags and loaded with a null base URL, so the
                // WebView treats it as coming from about:blank.
                webView.loadDataWithBaseURL(null, "<html>" + lostFoundDetailBean.getContent() + "</html>", "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // T.showShort shows the error message with "!" appended.
        T.showShort(this, throwable.getMessage() + "!");
    }
}
