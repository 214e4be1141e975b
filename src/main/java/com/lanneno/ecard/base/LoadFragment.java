/*
 * Base fragment for lists that load more when scrolled to the bottom: onLoad builds a
 * ListViewLoadMorePresenter on the subclass's ListView, binds this fragment as listener, then
 * calls init. Each loadMore callback is forwarded to loading.
 */
package com.lanneno.ecard.base;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

public abstract class LoadFragment extends BaseFragment implements LoadMoreListener{
	/**滑动到底部自动加载*/
	public ListViewLoadMorePresenter loadMorePresenter;

	@Override
	public void onLoad(Bundle bundle) {
		// initLoad runs first, so loadMorePresenter is already set when init runs.
		initLoad();
		init();
	}
	
	//初始化加载更多
	private void initLoad() {
		
		//滑动到底部加载更多
		loadMorePresenter=new ListViewLoadMorePresenter(setLoadListView(),null);
		loadMorePresenter.bind(Color.CYAN,this);
	}
	
	/**设置加载更多ListView*/
	public abstract ListView setLoadListView();
	
	@Override
	public boolean isLoadOver() {
		return false;
	}
	
	/**加载更多*/
	public abstract void loading();
	
	@Override
	public void loadMore() {
		loading();
	}
	
	/**初始化*/
	public abstract void init();

}
