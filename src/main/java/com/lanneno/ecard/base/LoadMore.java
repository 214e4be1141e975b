/*
 * Keeps the state of a "load more" footer. bind stores the listener, inflates the default footer
 * if the constructor got none, and makes a footer tap call loadMore unless the listener reports
 * that loading is over. setloading, setLoadCompleted and setLoadOver switch between the loading,
 * idle and all-loaded states, each setting two flags and its own footer text.
 */
package com.lanneno.ecard.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.LoadMorePresenter;

public abstract class LoadMore implements LoadMorePresenter {
    protected LoadMoreListener mLoadMoreListener;
    protected boolean isLoadingMore;
    protected boolean isLoadAllOver;
    protected View mLoadMoreView;
    protected TextView mTVLoadMore;
    protected Context mContext;


    public LoadMore(View loadMoreView) {
        this.mLoadMoreView = loadMoreView;
    }

    /**
     * @param color             文字颜色
     * @param loadMoreListener  开始加载监听
     */
    @Override
    public void bind(int color, LoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
        if (mLoadMoreView == null) {
            // The default footer is inflated only when the constructor received null.
            mLoadMoreView = LayoutInflater.from(mContext).inflate(R.layout.swipe_load_footer, null);
        }

        // Before this runs mTVLoadMore is null, so the text and colour setters do nothing until
        // bind is called.
        mTVLoadMore = mLoadMoreView.findViewById(R.id.tv_load_more);
        setLoadMoreText(R.string.load_more);
        setupLoadMore();
        setLoadMoreTextColor(color);
        //设置点击事件
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoadingMore is not checked here, so a tap during a load still calls loadMore;
                // only the listener's isLoadOver blocks it.
                if (mLoadMoreListener != null && !mLoadMoreListener.isLoadOver()) {
                    mLoadMoreListener.loadMore();
                }
            }
        });
    }


    public void setLoadMoreTextColor(int color) {
        if (null != mTVLoadMore)
            mTVLoadMore.setTextColor(color);
    }

    public void setLoadMoreText(int resId) {
        if (null != mTVLoadMore) {
            mTVLoadMore.setText(resId);

        }
    }

    public void setLoadMoreText(String value) {
        if (null != mTVLoadMore) {
            mTVLoadMore.setText(value);

        }
    }

    @Override
    public void setloading() {
        this.isLoadingMore = true;
        this.isLoadAllOver = false;
        setLoadMoreText(R.string.loading_more);
    }


    @Override
    public void setLoadCompleted() {
        this.isLoadingMore = false;
        this.isLoadAllOver = false;
        setLoadMoreText(R.string.load_more);
    }

    @Override
    public void setLoadOver() {
        this.isLoadingMore = false;
        this.isLoadAllOver = true;
        setLoadMoreText(R.string.load_over);
    }
}
