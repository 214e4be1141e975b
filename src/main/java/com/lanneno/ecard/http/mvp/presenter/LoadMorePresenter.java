/*
 * Binds a color and LoadMoreListener, installs the footer, then reports loading, completed or over
 * states.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface LoadMorePresenter {


    void bind(final int color, final LoadMoreListener listener);
    
    void setupLoadMore();

    void setloading();

    void setLoadCompleted();

    void setLoadOver();
}
