/*
 * Adds a load-more footer to a ListView and calls the bound LoadMoreListener when scrolling stops
 * with the footer in view. onScroll records where the visible window ends and whether the list is
 * longer than the screen; onScrollStateChanged reads those values, so it relies on onScroll having
 * run first. setupLoadMore must be called to add the footer and register this object as scroll
 * listener.
 */
package com.lanneno.ecard.http.mvp.presenter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.LoadMore;

public class ListViewLoadMorePresenter extends LoadMore implements AbsListView.OnScrollListener, LoadMorePresenter {

    private ListView mListView;
    //实际最后一条索引
    private int       visibleLastIndex    = 0;
    //当前屏幕显示item数量
    private int       visibleItemCount;
    //是否显示加载更多
    private boolean   isShowLoadMore;

    public ListViewLoadMorePresenter(ListView listView, View originLoadMoreView) {
        super(originLoadMoreView);
        this.mListView = listView;
        this.mContext = listView.getContext();
    }


    public View getFootView() {
        return mLoadMoreView;
    }

    @Override
    public void bind(int color, LoadMoreListener listener) {
        super.bind(color, listener);
    }
    @Override
    public void setupLoadMore() {
           mListView.addFooterView(mLoadMoreView);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isShowLoadMore) {
            // A ListView with a footer reports an adapter count that includes it; for example 20
            // rows plus footer gives 21, and first visible 15 with 6 rows visible makes
            // visibleLastIndex 21, a match.
            int itemsLastIndex = view.getAdapter().getCount() - 1;
            int lastIndex = itemsLastIndex + 1;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
                if (mLoadMoreListener != null) {
                    setLoadMoreText(R.string.loading_more);
                    mLoadMoreListener.loadMore();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        visibleLastIndex = firstVisibleItem + visibleItemCount;
        isShowLoadMore = totalItemCount > visibleItemCount;

        if (isShowLoadMore) {
        }
        if (mLoadMoreListener.isLoadOver()) {
        }

    }



}
