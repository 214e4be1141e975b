/*
 * Shows a two-column grid of items fetched over HTTP. onLoad creates a list presenter with this
 * fragment as its listener and requests the list tagged PERSON_BUSINESS_LIST with the code "fr".
 * The presenter reports back through onHttpSucceed or onHttpFailed. On success the JSON result is
 * parsed into PersonBusinessBean objects, and only then does the RecyclerView get its layout
 * manager, divider and adapter, so the grid stays unset until a matching response arrives.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.PersonalServiceDetailAdapter;
import com.lanneno.ecard.http.mvp.model.PersonBusinessBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.PersonOrBusinessListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.PersonOrBusinessListPresenterImpl;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.fragment_business_service)
public class BusinessServiceFragment extends BaseFragment implements OnBaseHttpListener {


    /**
     * Injected by the BindView annotation from the layout named in BindContentView; it must be
     * bound before onHttpSucceed touches it.
     */
    @BindView(id = R.id.rv_fragment_business)
    private RecyclerView rv_fragment_business;

    private PersonOrBusinessListPresenter mPersonOrBusinessListPresenter;
    private List<PersonBusinessBean> mPersonBusinessBeanList;
    private PersonalServiceDetailAdapter mDetailAdapter;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {

        //加载企业主题列表
        mPersonOrBusinessListPresenter = new PersonOrBusinessListPresenterImpl(getActivity(),BusinessServiceFragment.this);
        // The tag passed here is what onHttpSucceed compares against to pick out this response.
        mPersonOrBusinessListPresenter.getPersonOrBusiness("fr", TagEnumUtils.PERSON_BUSINESS_LIST.getStatenum());
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Responses with any other tag are ignored; only the tag is checked here, not the
        // response's success flag.
        if (TagEnumUtils.PERSON_BUSINESS_LIST.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString()+"企业主题列表");

            mPersonBusinessBeanList = GsonUtils.json2List(responseBean.getResult().toString(),PersonBusinessBean.class);
            // If parsing yields null, an empty list is used instead, so the adapter always gets a
            // non-null list and the grid simply shows nothing.
            if (mPersonBusinessBeanList==null){
                mPersonBusinessBeanList = new ArrayList<>();
                mPersonBusinessBeanList.clear();
            }
            rv_fragment_business.setLayoutManager(new GridLayoutManager(getActivity(),2,LinearLayoutManager.VERTICAL,false));//布局管理器
            rv_fragment_business.addItemDecoration(new DividerGridItemDecoration(getActivity(),getResources().getDrawable(R.drawable.person_service_divider)));
            // The BUSINESS_SERVICE tag is handed to the adapter along with the parsed list.
            mDetailAdapter = new PersonalServiceDetailAdapter(getActivity(),mPersonBusinessBeanList,TagEnumUtils.BUSINESS_SERVICE.getStatenum());
            rv_fragment_business.setAdapter(mDetailAdapter);
        }


    }

    /**
     * Failures of every request tag end here, and the throwable's message is passed to
     * T.showShort.
     */
    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        T.showShort(getActivity(), throwable.getMessage());
    }
}
