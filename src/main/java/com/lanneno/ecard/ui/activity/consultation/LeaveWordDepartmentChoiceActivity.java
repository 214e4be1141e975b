/*
 * Lists departments and returns the one the user taps to the calling activity. onCreate sends a
 * department-list request with fixed arguments, and the presenter answers through onHttpSucceed or
 * onHttpFailed. On success the JSON array is parsed into DeptListBean objects and passed to
 * sortData. sortData sorts them by pinyin, builds the adapter with its check flag off, and wires
 * the letter side bar, click and scroll listeners. A tap puts the chosen DeptListBean in the
 * result under the LEAVE_CHOICE_DEPT key and finishes with RESULT_OK.
 */
package com.lanneno.ecard.ui.activity.consultation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.DepartmentSortAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.DeptListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.DeptListPresenterImpl;
import com.lanneno.ecard.ui.view.SideBar;
import com.lanneno.ecard.utils.DeptPinyinComparator;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.sort.AddressListLetterUtils;
import com.lanneno.ecard.utils.sort.CharacterParser;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.Collections;
import java.util.List;

/**
 * 留言咨询 部门选择
 */
@BindContentView(R.layout.activity_leave_word_department_choice)
public class LeaveWordDepartmentChoiceActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.lv_dept_list)
    private ListView lv_dept_list;
    @BindView(id = R.id.side_bar_sort)
    private SideBar side_bar_sort;
    @BindView(id = R.id.ll_sort_bar)
    private LinearLayout ll_sort_bar;
    private DepartmentSortAdapter mDeptSortAdapter;
    /**
     * Sorted list built in sortData; its order matches the adapter rows, so the click listener can
     * index it directly. It stays null until a successful response arrives.
     */
    private List<DeptListBean> mDeptList;
    private CharacterParser mCharacterParser;
    private DeptPinyinComparator mPinyinComparator;//根据拼音来排列
    private DeptListPresenter mDeptListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
    }

    private void initData() {
        mDeptListPresenter = new DeptListPresenterImpl(LeaveWordDepartmentChoiceActivity.this, this);
        // Unlike the item screen, no intent extras are read; every argument is fixed. The last one
        // is the tag that onHttpSucceed matches.
        mDeptListPresenter.getDeptList("DEFAULT", "DEPT", "410225", TagEnumUtils.DEPT_LIST.getStatenum());
    }

    /**
     * Runs once per successful response and replaces the listeners, the sorted list and the
     * adapter each time.
     */
    private void sortData(List<DeptListBean> deptListBeanList) {
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new DeptPinyinComparator();
        //设置右侧触摸监听
        side_bar_sort.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mDeptSortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_dept_list.setSelection(position);
                }

            }
        });
        lv_dept_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextView tv_dept_name = view.findViewById(R.id.tv_dept_name);
                ImageView iv_dept_checked = view.findViewById(R.id.iv_dept_checked);
                tv_dept_name.setBackgroundColor(getResources().getColor(R.color.comm_bg));
                iv_dept_checked.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                // i is the row position, which lines up with mDeptList only because the adapter
                // wraps that same list.
                intent.putExtra(TagEnumUtils.LEAVE_CHOICE_DEPT.getStatenum(), mDeptList.get(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // 为ListView滚动时添加滚动监听
        lv_dept_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            /** 当滚动状态改变时调用 */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The sort bar shows only during a touch scroll or fling; idle and any other state
                // hide it.
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        ll_sort_bar.setVisibility(View.GONE);
                        break;
                    // 当手指触摸屏幕滑动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        ll_sort_bar.setVisibility(View.VISIBLE);
                        break;
                    // 当手指抬起后屏幕产生惯性滑动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        ll_sort_bar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ll_sort_bar.setVisibility(View.GONE);
                        break;
                }
            }

            /**
             * 滚动时调用
             * visibleItemCount  可见的条目数
             * totalItemCount    总共的个数
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        //根据a-z进行排序源数据
        mDeptList = AddressListLetterUtils.filledData(mCharacterParser, deptListBeanList);
        // Sorts the list produced by filledData in place, so the adapter below receives the sorted
        // order.
        Collections.sort(mDeptList, mPinyinComparator);
        mDeptSortAdapter = new DepartmentSortAdapter(LeaveWordDepartmentChoiceActivity.this, mDeptList);
        // Set before setAdapter, so the flag is already in place when the ListView first asks the
        // adapter for rows.
        mDeptSortAdapter.setNeedCheck(false);
        lv_dept_list.setAdapter(mDeptSortAdapter);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.leaveworddepartmentchoiceactivity_dept_choice;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.DEPT_LIST.getStatenum().equals(requestTag)) {
            //部门列表
            System.out.println(responseBean.getResult().toString() + "部门列表");
            List<DeptListBean> deptListBeanList = GsonUtils.json2List(responseBean.getResult().toString(), DeptListBean.class);
            // A null parse result skips sortData entirely. An empty list still goes through it and
            // yields an empty adapter with the listeners attached.
            if (deptListBeanList != null) {
                sortData(deptListBeanList);
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // On failure the list is never built, so the side bar, click and scroll listeners stay
        // unset, and no retry is made.
        T.showShort(this, throwable.getMessage() + "!");
    }
}
