/*
 * Shows the centre introduction. It requests the content with no parameters, then puts the title
 * in a TextView and the HTML body in a WebView. The reply is mapped to ArticalDetailBean, and its
 * time field is not displayed here.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ArticalDetailBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.CentralIntroducePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.CentralIntroducePresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * 中心介绍（主页轮播图）
 */
@BindContentView(R.layout.activity_banner_content)
public class BannerContentActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_banner_title)
    private TextView tv_banner_title;
    @BindView(id = R.id.webView)
    private WebView webView;

    private CentralIntroducePresenter mCentralIntroducePresenter;

    @Override
    public void onLoad(Bundle bundle) {
        // Unlike the article screens, nothing is read from the Intent, and the title is fixed.
        super.onLoad(bundle);
        fullScreen(this);
        initData();
    }

    private void initData() {
        mCentralIntroducePresenter = new CentralIntroducePresenterImpl(this, this);
        // The request carries only the tag, which is used to match the reply below.
        mCentralIntroducePresenter.centralIntro(TagEnumUtils.CENTRALINTRODUCE.getStatenum());
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.bannercontentactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.CENTRALINTRODUCE.getStatenum().equals(requestTag)) {
            ArticalDetailBean introduceBean = GsonUtils.json2Class(responseBean.getResult().toString(), ArticalDetailBean.class);
            // If the mapping gives null, the views are left as they were.
            if (introduceBean != null) {
                tv_banner_title.setText(introduceBean.getTitle());
                // The content is wrapped in html tags and loaded as UTF-8 text with no base URL,
                // the same way ArticalDetailActivity loads its content.
                webView.loadDataWithBaseURL(null, "<html>" + introduceBean.getContent() + "</html>", "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Any failure shows the exception message with "!" appended, and the views stay as they
        // were.
        T.showShort(this, throwable.getMessage() + "!");
    }
}
