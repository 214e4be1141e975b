/*
 * Loads the list of towns from the server and shows it as a two-column grid; tapping a town opens
 * the work guide screen for that town's items. onLoad starts one department-list request tagged
 * XZ_LIST. The success callback parses the result into mXZServiceList and only then builds the
 * grid and attaches the inner adapter, which reads that field directly, so nothing appears until
 * that response arrives.
 */
package com.lanneno.ecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.DeptListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.DeptListPresenterImpl;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇服务：乡镇列表，点击进入该乡镇的事项列表
 */
@BindContentView(R.layout.fragment_xz_service)
public class XZServiceFragment extends BaseFragment implements OnBaseHttpListener {

    @BindView(id = R.id.rv_fragment_xz)
    private RecyclerView rv_fragment_xz;

    private DeptListPresenter mDeptListPresenter;
    /**
     * Set only in the success callback and never null after it; the inner adapter reads it, so the
     * adapter must not be attached before this field is set.
     */
    private List<DeptListBean> mXZServiceList;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        //加载所有乡镇列表
        mDeptListPresenter = new DeptListPresenterImpl(getActivity(), XZServiceFragment.this);
        // onHttpSucceed checks the tag given here, so a response with any other tag is ignored.
        mDeptListPresenter.getDeptList("DEFAULT", "XZ", "410225", TagEnumUtils.XZ_LIST.getStatenum());
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Needs both the server's success flag and the matching tag; if either is missing, the
        // grid gets no adapter and stays empty.
        if (responseBean.isIsSuccess() && TagEnumUtils.XZ_LIST.getStatenum().equals(requestTag)) {
            mXZServiceList = GsonUtils.json2List(responseBean.getResult().toString(), DeptListBean.class);
            // A result that fails to parse becomes an empty list, so the grid is still set up and
            // shows zero towns instead of failing in getItemCount.
            if (mXZServiceList == null) {
                mXZServiceList = new ArrayList<>();
            }
            // Two columns, scrolling vertically.
            rv_fragment_xz.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));//布局管理器
            rv_fragment_xz.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getDrawable(R.drawable.person_service_divider)));
            // A new adapter is attached on each successful response, so the grid always reads the
            // newest list.
            rv_fragment_xz.setAdapter(new XZAdapter());
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {

    }

    /**
     * 乡镇列表适配器，点击进入乡镇事项列表
     */
    private class XZAdapter extends RecyclerView.Adapter<XZAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(View.inflate(getActivity(), R.layout.item_fragment_personal_service_detail, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final DeptListBean xzBean = mXZServiceList.get(position);
            holder.tv_personal_service_title.setText(xzBean.getName());
            // Town rows reuse the personal service cell but hide its icon and show only the name.
            holder.iv_personal_service_icon.setVisibility(View.GONE);
            holder.ll_personal_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WorkGuideActivity.class);
                    intent.putExtra(TagEnumUtils.FUNCTION.getStatenum(), TagEnumUtils.XZ_SERVICE.getStatenum());
                    // The town id goes as the "code" extra in string form, together with the
                    // XZ_SERVICE function, so the guide screen knows which town was chosen.
                    intent.putExtra("code", String.valueOf(xzBean.getId()));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mXZServiceList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll_personal_service;
            private View iv_personal_service_icon;
            private TextView tv_personal_service_title;

            MyViewHolder(View itemView) {
                super(itemView);
                ll_personal_service = itemView.findViewById(R.id.ll_personal_service);
                iv_personal_service_icon = itemView.findViewById(R.id.iv_personal_service_icon);
                tv_personal_service_title = itemView.findViewById(R.id.tv_personal_service_title);
            }
        }
    }
}
