/*
 * Shows one article. onLoad reads the type and article id from the Intent, the presenter fetches
 * the detail, and onHttpSucceed fills in the title, the time and a WebView. The type extra only
 * picks the title: news for "xwdt" and notice for anything else.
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
import com.lanneno.ecard.http.mvp.presenter.ArticalDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ArticalDetailPresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * 文章详情（通知公告、新闻动态）
 */
@BindContentView(R.layout.activity_artical_detail)
public class ArticalDetailActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_artical_title)
    private TextView tv_artical_title;
    @BindView(id = R.id.tv_artical_time)
    private TextView tv_artical_time;
    @BindView(id = R.id.webView)
    private WebView webView;

    private ArticalDetailPresenter mArticalDetailPresenter;
    private String mType;

    @Override
    public void onLoad(Bundle bundle) {
        // Read before super.onLoad so mType is already set if setTitle runs during that call. If
        // it were still null, "xwdt".equals(null) would be false and the notice title would show.
        mType = getIntent().getStringExtra("type");
        super.onLoad(bundle);
        fullScreen(this);
        initData();
    }

    private void initData() {
        String articalId = getIntent().getStringExtra("articalId");
        mArticalDetailPresenter = new ArticalDetailPresenterImpl(this, this);
        // The enum's tag string travels with the request and comes back in onHttpSucceed, where it
        // is compared to pick the handler.
        mArticalDetailPresenter.articalDetail(articalId, TagEnumUtils.ARTICAL_DETAIL.getStatenum());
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
        if (TagEnumUtils.ARTICAL_DETAIL.getStatenum().equals(requestTag)) {
            // getResult() is a JsonElement, so toString gives its JSON text for GsonUtils to map.
            ArticalDetailBean articalDetailBean = GsonUtils.json2Class(responseBean.getResult().toString(), ArticalDetailBean.class);
            if (articalDetailBean != null) {
                tv_artical_title.setText(articalDetailBean.getTitle());
                tv_artical_time.setText(articalDetailBean.getTime());
                // The body is wrapped in html tags and loaded with no base URL, so any relative
                // links in it have nothing to resolve against.
                webView.loadDataWithBaseURL(null, "<html>" + articalDetailBean.getContent() + "</html>", "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Failures for any tag show the exception message with "!" appended.
        T.showShort(this, throwable.getMessage() + "!");
    }
}
