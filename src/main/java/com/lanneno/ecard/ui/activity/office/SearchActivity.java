/*
 * Shows a search screen with a title-bar search box, a row of past search tags and a row of
 * hot-search tags. On creation it asks HotKeyPresenterImpl for hot keywords. It also reads the
 * past keywords, which are stored as one comma-separated string under the HOT_SEARCH tag string in
 * the application cache. The hot row is drawn later, when onHttpSucceed parses the reply. Typing a
 * keyword or tapping any tag goes through toWorkGuidePage, which opens WorkGuideActivity for a
 * result. When that screen returns RESULT_OK, the history row is rebuilt from the cache, which
 * WorkGuideActivity updates.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BasicActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.TipsBean;
import com.lanneno.ecard.http.mvp.presenter.HotKeyPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.HotKeyPresenterImpl;
import com.lanneno.ecard.ui.view.AutoLinefeedLayout;
import com.lanneno.ecard.ui.view.SearchView;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * @ 功   能： 搜索界面
 */

@BindContentView(R.layout.activity_search)
public class SearchActivity extends BasicActivity implements SearchView.OnSearchClicked,
        OnBaseHttpListener {

    @BindView(id = R.id.search_view)
    private SearchView search_view;
    @BindView(id = R.id.ll_history_search_tag)
    private AutoLinefeedLayout ll_history_search_tag;
    @BindView(id = R.id.ll_hot_search_tag)
    private AutoLinefeedLayout ll_hot_search_tag;

    /**
     * Created in initData with this activity as both context and listener, so hot-keyword replies
     * come back to onHttpSucceed or onHttpFailed.
     */
    private HotKeyPresenter mHotKeyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
        // initData only starts the request and the hot tags appear later in onHttpSucceed, while
        // setHistorySearchData fills the history row at once from the cache.
        initData();
        setHistorySearchData();
    }


//    搜索初始化数据
    private void initData() {
        mHotKeyPresenter = new HotKeyPresenterImpl(this, this);
        mHotKeyPresenter.getHot(TagEnumUtils.HOT_SEARCH.getStatenum());
    }

//    设置历史搜索内容
    private void setHistorySearchData() {
        // Nothing is drawn when no history has been cached yet; otherwise a stored string such as
        // "tax,license" splits into two tags.
        if (ECardApplication.getAcache().getAsString(TagEnumUtils.HOT_SEARCH.getStatenum()) != null){
            String history = ECardApplication.getAcache().getAsString(TagEnumUtils.HOT_SEARCH.getStatenum());
            System.out.println(history+"获取");
            String[] split = history.split(",");
            // Old tags are removed first so that a rebuild after onActivityResult does not append
            // a second copy of the existing row.
            ll_history_search_tag.removeAllViews();
            for (int i=0;i<split.length;i++){

                View tagView = View.inflate(this, R.layout.item_search_tag_layout, null);

                final TextView tv_hot_tag_name = (TextView) tagView.findViewById(R.id.tv_hot_tag_name);

                tv_hot_tag_name.setText(split[i]);

//      将布局放入相应的流式布局中
                ll_history_search_tag.addView(tagView);
                // Each tag sends its own text to toWorkGuidePage; a blank text shows the same
                // prompt toast as an empty search.
                tv_hot_tag_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String searchKey = tv_hot_tag_name.getText().toString();
                        if (!StringUtils.isNull(searchKey)){
                            toWorkGuidePage(searchKey);
                        }else {
                            Toast.makeText(SearchActivity.this, getResources().getString(R.string.searchactivity_content), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }

        }
    }

//    热搜关键字返回后设置热搜数据
    public void setHotSearchData(List<String> hotList){
        // The hot row is cleared and rebuilt in list order, one inflated tag per keyword, with the
        // same click handling as the history tags.
        ll_hot_search_tag.removeAllViews();
        for(int i=0;i<hotList.size();i++){

            View tagView = View.inflate(this, R.layout.item_search_tag_layout, null);

            final TextView tv_hot_tag_name = (TextView) tagView.findViewById(R.id.tv_hot_tag_name);

            tv_hot_tag_name.setText(hotList.get(i));

//      将布局放入相应的流式布局中
            ll_hot_search_tag.addView(tagView);

            tv_hot_tag_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchKey = tv_hot_tag_name.getText().toString();
                    if (!StringUtils.isNull(searchKey)){
                        toWorkGuidePage(searchKey);
                    }else {
                        Toast.makeText(SearchActivity.this, getResources().getString(R.string.searchactivity_content), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void initTitleBar() {
        setStatus();
        // showSearch returns the search view placed in the title bar, and that instance replaces
        // the one bound by @BindView, so the styling and the OnSearchClicked callback below apply
        // to it.
        search_view = showSearch(true);

        search_view.setSearchBg(R.drawable.search_view_shape);
        search_view.setInputTextColor(Color.WHITE);
        search_view.setHintText(getResources().getString(R.string.mainfragment_hint));
        search_view.setSearchIcon(R.mipmap.ic_search_white);
        search_view.setAutoSearch(false);
        search_view.setOnSearchClicked(this);
        setLeftIconShow(false);
        // The right-hand forward view acts as a cancel button: onForward simply closes this
        // screen.
        showForwardView(R.string.searchactivity_right_title, true);
        padContentBelowTitleBar();
    }

    @Override
    public void onForward(View forwardView) {
        finish();
    }

//    当用户搜索的时候
    @Override
    public void onSearch(String searchKey) {
        // Keys that StringUtils.isNull rejects only show a prompt; any other key opens the guide
        // list.
        if (StringUtils.isNull(searchKey)){
            Toast.makeText(SearchActivity.this, getResources().getString(R.string.searchactivity_content), Toast.LENGTH_SHORT).show();
        }else {
//  跳转事项详情
            toWorkGuidePage(searchKey);
        }
    }

    public void toWorkGuidePage(String searchKey){
        Intent intent = new Intent(SearchActivity.this,WorkGuideActivity.class);
        intent.putExtra("searchKey",searchKey);
        // The request code lets onActivityResult recognise the return from this search.
        // WorkGuideActivity sets RESULT_OK in its finish, so every such return refreshes the
        // history row.
        startActivityForResult(intent, ValueEnumUtils.HISTORY_SEARCH.getStatenum());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueEnumUtils.HISTORY_SEARCH.getStatenum() && resultCode == RESULT_OK){
            setHistorySearchData();
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
//    解析热搜
        if (TagEnumUtils.HOT_SEARCH.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString()+"查询");
            TipsBean tipsBean = GsonUtils.json2Class(responseBean.getResult().toString(), TipsBean.class);
            setHotSearchData(tipsBean.getTips());
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Every failed request, whatever its tag, shows the same generic error toast.
        Toast.makeText(SearchActivity.this, getResources().getString(R.string.comm_req_error), Toast.LENGTH_SHORT).show();
    }
}
