/*
 * Shows convenience services as a two-column grid of group headers and their child items, fetched
 * over HTTP through ConveniceServicePresenterImpl, with this activity as the listener. When every
 * service code saved under the cache key "service" is in the response, only the saved services are
 * shown, in saved order. Otherwise the first three groups are shown, or all of them when there are
 * three or fewer. The toolbar's right-hand text opens EditServicesActivity with the full list and
 * the current selection. An OK result from that screen replaces the selection and rebuilds the
 * grid.
 */
package com.lanneno.ecard.ui.activity.service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.ConveniceServiceAdapter2;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ConveniceServiceBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ConveniceServicePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ConveniceServicePresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.activity_convenience_services)
public class ConvenienceServicesActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.rv_service)
    private RecyclerView rv_service;

    private ConveniceServicePresenter mServicePresenter;
    /**
     * Full service list from the last successful response; stays null until one arrives and is
     * passed to the edit screen as "THEME".
     */
    private ArrayList<ConveniceServiceBean> mServiceBeanList;
    /**
     * The user's current selection; null when no cached selection matched the response and no edit
     * has returned yet.
     */
    private ArrayList<ConveniceServiceBean> mServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
    }

    private void initData() {
        mServicePresenter = new ConveniceServicePresenterImpl(this, this);
        // The request tag passed here is the same value onHttpSucceed compares requestTag against.
        mServicePresenter.getService(TagEnumUtils.CONVENNICES_SERVICE.getStatenum());
    }

    public void setViewData(List<ConveniceServiceBean> conveniceServiceBeen) {
    }

    public void toEditServicePage() {
        Intent intent = new Intent(ConvenienceServicesActivity.this, EditServicesActivity.class);
        // Both lists may still be null if the request has not succeeded; the edit screen checks
        // for null.
        intent.putExtra("THEME", mServiceBeanList);
        intent.putExtra("THEME_USER", mServices);
        // The request code must match the check in onActivityResult, or the returned selection is
        // ignored.
        startActivityForResult(intent, ValueEnumUtils.EDIT_CONVENICE_SERVICE.getStatenum());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueEnumUtils.EDIT_CONVENICE_SERVICE.getStatenum() && resultCode == RESULT_OK) {
            if (data != null) {
                // The returned list is kept as the new selection and shown in full, because
                // transData gets a size of 0.
                mServices = (ArrayList<ConveniceServiceBean>) data.getSerializableExtra("THEME");
                transData(mServices, 0);
            }
        }
    }


    @Override
    public View addRightView() {
        TextView rightTitle = new TextView(this);
        rightTitle.setText(getResources().getString(R.string.convennienceserviceactivity_edit));
        rightTitle.setTextColor(Color.WHITE);
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEditServicePage();
            }
        });
        return rightTitle;
    }

    @Override
    public int setTitle() {
        return R.string.convennienceserviceactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (requestTag.equals(TagEnumUtils.CONVENNICES_SERVICE.getStatenum())) {
            System.out.println(responseBean.getResult().toString() + "便民服务");
            // Missing or empty parse results stop here, leaving the grid as it was.
            mServiceBeanList = (ArrayList<ConveniceServiceBean>) GsonUtils.json2List(responseBean.getResult().toString(), ConveniceServiceBean.class);
            if (mServiceBeanList == null || mServiceBeanList.size() <= 0) return;
            setViewData(mServiceBeanList);
            // A size of 1 makes transData show only three groups. For example, 5 groups give
            // location 1, so three are shown, while 3 groups give 0, so all three are shown.
            int location = mServiceBeanList.size() > 3 ? 1 : 0;
            // When true, the cached codes are a subset of the response codes, so filterNewData can
            // find each of them.
            boolean isEquals = comparatorData(mServiceBeanList);
            if (isEquals) {
                mServices = filterNewData(mServiceBeanList);
                transData(filterNewData(mServiceBeanList), 0);
            } else
                transData(mServiceBeanList, location);
        }
    }

    //过滤新的数据
    public ArrayList<ConveniceServiceBean> filterNewData(ArrayList<ConveniceServiceBean> serviceBeanList) {
        ArrayList<ConveniceServiceBean> serviceList = new ArrayList<>();
        serviceList.clear();
        List<String> cacheKey = getCacheService();
        if (cacheKey != null) {
            for (int i = 0; i < cacheKey.size(); i++) {
                for (int j = 0; j < serviceBeanList.size(); j++) {
                    if (serviceBeanList.get(j).getCode().equals(cacheKey.get(i))) {
                        serviceList.add(serviceBeanList.get(j));
                        break;
                    }
                }
            }
            for (ConveniceServiceBean conveniceServiceBean : serviceList) {
                System.out.println(conveniceServiceBean.getName() + "过滤的数据");
            }
        } else
            serviceList = null;
        return serviceList;
    }

    //网络请求的数据，与本地数据对比，，返回相同性
    private boolean comparatorData(ArrayList<ConveniceServiceBean> serviceBeanList) {
        List<String> cacheKey = getCacheService();
        if (cacheKey != null) {
            List<String> netKey = new ArrayList<>();
            netKey.clear();
            for (ConveniceServiceBean conveniceServiceBean : serviceBeanList) {
                netKey.add(conveniceServiceBean.getCode());
            }
            if (netKey.containsAll(cacheKey)) {
                return true;
            }
        }
        return false;

    }

    public List<String> getCacheService() {
        // The stored string is the codes joined by "#-#", as written by
        // EditServicesActivity.cacheUserTheme. For example, "A#-#B" becomes [A, B].
        String service = mAcahe.getAsString("service");
        List<String> list;
        if (service != null) {
            list = new ArrayList<>();
            list.clear();
            String[] split = service.split("#-#");
            for (String key : split) {
                list.add(key);
            }
        } else {
            list = null;
        }
        return list;
    }


    /**
     * A size of 0 flattens every group, and any other value flattens exactly the first three. Each
     * group contributes a header entry holding only its name, followed by all of its children.
     */
    private void transData(final List<ConveniceServiceBean> conveniceServiceBeen, int size) {
        final List<ConveniceServiceBean.ChildsBean> childsBeanList = new ArrayList<>();
        childsBeanList.clear();
        int len = size == 0 ? conveniceServiceBeen.size() : 3;
        for (int i = 0; i < len; i++) {
            final ConveniceServiceBean conveniceServiceBean = conveniceServiceBeen.get(i);
            ConveniceServiceBean.ChildsBean childsBean = new ConveniceServiceBean.ChildsBean();
            childsBean.setName(conveniceServiceBean.getName());
            childsBeanList.add(childsBean);
            // getChilds() is iterated directly, so each bean passed in needs a non-null child
            // list.
            for (ConveniceServiceBean.ChildsBean bean : conveniceServiceBean.getChilds()) {
                childsBeanList.add(bean);
            }

        }

        final GridLayoutManager myGridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        myGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ConveniceServiceBean.ChildsBean childsBean = childsBeanList.get(position);
                // Entries with a null categoryCode fill both columns and the rest fill one. The
                // header entries built above set only a name, so they fill the row when
                // categoryCode stays unset.
                if (childsBean.getCategoryCode() == null) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        rv_service.setLayoutManager(myGridLayoutManager);
        // A new adapter and layout manager are attached on every call, replacing whatever the grid
        // showed before.
        rv_service.setAdapter(new ConveniceServiceAdapter2(this, childsBeanList));
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(this, throwable.getMessage() + "!!", Toast.LENGTH_SHORT).show();
    }
}
