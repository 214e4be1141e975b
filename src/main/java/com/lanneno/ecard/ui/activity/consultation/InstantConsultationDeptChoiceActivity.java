/*
 * Lets the user pick a department for instant consultation. onCreate goes full screen, sets up a
 * two-column grid and requests the department list with fixed arguments under the DEPT_LIST tag.
 * onHttpSucceed turns each DeptListBean into a DepartmentBean holding its id, name and online
 * flag, then installs a new adapter with this activity as its click listener. A click opens
 * LeaveWordConsultationActivity for that department.
 */
package com.lanneno.ecard.ui.activity.consultation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.InstantConsultationAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.DepartmentBean;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.DeptListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.DeptListPresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时咨询 科室选择：在线的科室高亮，点击后给该科室留言咨询
 */
@BindContentView(R.layout.activity_instant_consultation_dept_choice)
public class InstantConsultationDeptChoiceActivity extends BackActivity implements OnBaseHttpListener,
        InstantConsultationAdapter.OnItemClick {

    @BindView(id = R.id.rv_dept_list)
    private RecyclerView rv_dept_list;
    private DeptListPresenter mDeptListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
    }

    private void initData() {
        // The grid stays empty until the list arrives, because its adapter is set only in
        // onHttpSucceed.
        rv_dept_list.setLayoutManager(new GridLayoutManager(this, 2));
        mDeptListPresenter = new DeptListPresenterImpl(this, this);
        // The three fixed strings are passed to the presenter exactly as written.
        mDeptListPresenter.getDeptList("DEFAULT", "DEPT", "410225", TagEnumUtils.DEPT_LIST.getStatenum());
    }

    @Override
    public void clicked(DepartmentBean departmentBean) {
        // 给所选科室留言咨询
        Intent intent = new Intent(this, LeaveWordConsultationActivity.class);
        // The CONSULATION_MESSAGE value under the MY_WANT_WAHT key tells the next screen which
        // kind of message is being left.
        intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.CONSULATION_MESSAGE.getStatenum());
        intent.putExtra("orgnName", departmentBean.getDeptName());
        // The numeric id is sent as a String under "organId", next to the department name under
        // "orgnName".
        intent.putExtra("organId", String.valueOf(departmentBean.getId()));
        startActivity(intent);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.instantconsultationdeptchoiceactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.DEPT_LIST.getStatenum().equals(requestTag)) {
            List<DeptListBean> deptListBeanList = GsonUtils.json2List(responseBean.getResult().toString(), DeptListBean.class);
            List<DepartmentBean> deptList = new ArrayList<>();
            // If parsing yields null, an empty list is still installed, so the grid shows nothing.
            if (deptListBeanList != null) {
                for (DeptListBean deptListBean : deptListBeanList) {
                    deptList.add(new DepartmentBean(deptListBean.getId(), deptListBean.getName(), deptListBean.getIsLine()));
                }
            }
            // A new adapter is built for each matching response, replacing whatever the grid
            // showed before.
            InstantConsultationAdapter adapter = new InstantConsultationAdapter(this, deptList);
            adapter.setOnItemClickListener(this);
            rv_dept_list.setAdapter(adapter);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
