/*
 * Shows a two-column grid of departments. onLoad builds a DeptListPresenter with this fragment as
 * its listener and asks for the list tagged DEPT_LIST. When the presenter calls onHttpSucceed with
 * that tag and a successful response, the JSON result becomes DeptListBean objects. At that point
 * the RecyclerView is given its grid layout, divider and adapter; failures go to onHttpFailed.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.DeptServiceDetailAdapter;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.DeptListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.DeptListPresenterImpl;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.fragment_department_service)
public class DepartmentServiceFragment extends BaseFragment implements OnBaseHttpListener {

    @BindView(id = R.id.rv_fragment_dept)
    private RecyclerView rv_fragment_dept;


    private DeptListPresenter mDeptListPresenter;
    private List<DeptListBean> mDeptServiceList;
    private DeptServiceDetailAdapter mDetailAdapter;


    @Override
    public void onLoad(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {

        //加载所有部门列表
        mDeptListPresenter = new DeptListPresenterImpl(getActivity(),DepartmentServiceFragment.this);
        // The three leading arguments are passed as fixed values; the last one is the tag that
        // onHttpSucceed checks.
        mDeptListPresenter.getDeptList("DEFAULT","DEPT","410225",TagEnumUtils.DEPT_LIST.getStatenum());
    }



    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Both the response's success flag and the tag must match; otherwise the grid is left
        // without layout manager or adapter.
        if (responseBean.isIsSuccess()&&TagEnumUtils.DEPT_LIST.getStatenum().equals(requestTag)){
            mDeptServiceList = GsonUtils.json2List(responseBean.getResult().toString(),DeptListBean.class);
            // A null parse result is replaced by an empty list, so the adapter never receives
            // null.
            if (mDeptServiceList==null){
                mDeptServiceList = new ArrayList<>();
                mDeptServiceList.clear();
            }
            // Two columns, scrolling vertically, not reversed.
            rv_fragment_dept.setLayoutManager(new GridLayoutManager(getActivity(),2,LinearLayoutManager.VERTICAL,false));//布局管理器
            rv_fragment_dept.addItemDecoration(new DividerGridItemDecoration(getActivity(),getResources().getDrawable(R.drawable.person_service_divider)));
            mDetailAdapter = new DeptServiceDetailAdapter(getActivity(),mDeptServiceList);
            rv_fragment_dept.setAdapter(mDetailAdapter);


        }

    }
    /**
     * Reached for any failed request, whatever its tag.
     */
    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        T.showShort(getActivity(), throwable.getMessage());
    }
}
