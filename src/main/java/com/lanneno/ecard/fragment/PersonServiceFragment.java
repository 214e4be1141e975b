package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.PersonalServiceDetailAdapter;
import com.lanneno.ecard.http.mvp.model.MenuBean;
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

@BindContentView(R.layout.fragment_person_service)
public class PersonServiceFragment extends BaseFragment implements OnBaseHttpListener {
    private List<MenuBean> mPerServiceList;
    private List<PersonBusinessBean> mPersonBusinessBeanList;
    private PersonalServiceDetailAdapter mDetailAdapter;
    @BindView(id = R.id.rv_fragment_personal)
    private RecyclerView rv_fragment_personal;
    private PersonOrBusinessListPresenter mPersonOrBusinessListPresenter;


    @Override
    public void onLoad(Bundle bundle) {
        initData();
    }

    private void initData() {

        mPersonOrBusinessListPresenter = new PersonOrBusinessListPresenterImpl(getActivity(), this);

        mPersonOrBusinessListPresenter.getPersonOrBusiness("gr", TagEnumUtils.PERSON_BUSINESS_LIST.getStatenum());

    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {

        if (TagEnumUtils.PERSON_BUSINESS_LIST.getStatenum().equals(requestTag)) {

            System.out.println(responseBean.getResult().toString() + "个人列表");

            mPersonBusinessBeanList = GsonUtils.json2List(responseBean.getResult().toString(), PersonBusinessBean.class);

            if (mPersonBusinessBeanList == null) {
                mPersonBusinessBeanList = new ArrayList<>();
                mPersonBusinessBeanList.clear();
            }

            rv_fragment_personal.setLayoutManager(new GridLayoutManager(
                    getActivity(), 2, GridLayoutManager.VERTICAL, false));

            rv_fragment_personal.addItemDecoration(new DividerGridItemDecoration(getActivity(),
                    getResources().getDrawable(R.drawable.person_service_divider)));

            mDetailAdapter = new PersonalServiceDetailAdapter(getActivity(),
                    mPersonBusinessBeanList, TagEnumUtils.PERSEN_SERVICE.getStatenum());

            rv_fragment_personal.setAdapter(mDetailAdapter);

        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        T.showShort(getActivity(), throwable.getMessage());
    }
}
