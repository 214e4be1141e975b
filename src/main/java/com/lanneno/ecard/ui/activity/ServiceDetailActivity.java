/*
 * Fetches a convenience service by the "id" intent extra and renders its HTML content in a
 * WebView. onLoad configures the WebView and sends the detail request. onHttpSucceed strips tabs,
 * line breaks and backslashes from the content, loads it with no base URL, installs the
 * WebViewClient and sets the title from the service name. The client keeps link navigation inside
 * the WebView, logs page events, and fetches string-URL resource requests itself with
 * URLConnection.
 */
package com.lanneno.ecard.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.ServiceDetailBean;
import com.lanneno.ecard.http.mvp.presenter.ConveniceServicePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ConveniceServicePresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.log.L;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@BindContentView(R.layout.activity_service_detail)
public class ServiceDetailActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.webView)
    private WebView webView;
    private ConveniceServicePresenter conveniceServicePresenter;
    private String mHtml;

    @Override
    public void onLoad(Bundle bundle) {
        super.onLoad(bundle);
        fullScreen(this);
        initData();
    }

    private void initData() {
        String id = getIntent().getStringExtra("id");
        conveniceServicePresenter = new ConveniceServicePresenterImpl(this, this);
        // The request is sent before the settings below are applied. Its result arrives
        // asynchronously in onHttpSucceed.
        conveniceServicePresenter.serviceDetail(id, TagEnumUtils.SERVICE_DETAIL.getStatenum());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setTextSize(WebSettings.TextSize.LARGEST);

        // Only the chrome client is set here. The WebViewClient is attached after the content is
        // loaded.
        webView.setWebChromeClient(new WebChromeClient());

    }

    /**
     * Removes every tab, carriage return, line feed and single backslash, and returns "" for null.
     * For example, "<p>\tHi\n</p>" becomes "<p>Hi</p>".
     */
    private String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\\\");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {

            // Loads the link in this same WebView and returns true, so no external browser handles
            // it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                L.e("misl 0= " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                L.e("misl 1= " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                L.Jout(error.toString() + "错误信息");
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                L.e("misl 2= " + url);
                // The default implementation forwards to the String-URL overload above, so clicked
                // links still load in place.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().getEncodedPath();
                L.e("misl 3= " + url);
                // The default implementation forwards to the String-URL overload below, so
                // resources are fetched there.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResourceResponse = null;
                try {
                    URL url1 = new URL(url);
                    URLConnection connection = url1.openConnection();
                    // 按服务器给的类型交给网页（样式、脚本、页面等），没给类型时按图片
                    String type = connection.getContentType();
                    // Only the part before ';' is passed as the MIME type, so "text/css;
                    // charset=utf-8" becomes "text/css". A missing type falls back to image/jpeg,
                    // and the encoding is always UTF-8.
                    webResourceResponse = new WebResourceResponse(type == null ? "image/jpeg" : type.split(";")[0],
                            "UTF-8", connection.getInputStream());
                } catch (IOException e) {
                    // On IOException the method returns null, and the WebView then loads the
                    // resource by itself.
                    e.printStackTrace();
                }
                return webResourceResponse;
            }

        });
    }


    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.service_detail;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (requestTag.equals(TagEnumUtils.SERVICE_DETAIL.getStatenum())) {
            System.out.println("服务详情" + responseBean.getResult().toString());
            ServiceDetailBean serviceDetailBean = GsonUtils.json2Class(responseBean.getResult().toString(), ServiceDetailBean.class);
            if (serviceDetailBean != null) {
                String html = serviceDetailBean.getContent();
                mHtml = replaceBlank(html);
                mHtml = mHtml.replace("\\\"", "\"");
                // With a null base URL, relative links in the content have no base to resolve
                // against. The cleaned HTML is wrapped in html tags.
                webView.loadDataWithBaseURL(null, "<html>" + mHtml + "</html>", "text/html", "utf-8", null);
                // The client is installed only once content has arrived, so before this the
                // WebView uses its default handling.
                initListener();
                // The title changes only when the navigation bar exists. A null service name falls
                // back to a fixed title.
                if (navigationBar != null)
                    navigationBar.setTitle(serviceDetailBean.getName() == null ? "便民服务" :
                            serviceDetailBean.getName());
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Shows the failure message as a short toast, and the WebView stays empty.
        T.showShort(this, throwable.getMessage() + "!");
    }
}
