/*
 * Shows the consultation items of one organization and returns the item the user taps to the
 * calling activity. onCreate reads the organization id and the "appoint" flag from the launching
 * intent and asks the presenter for the item list. The presenter answers through onHttpSucceed or
 * onHttpFailed. On success the JSON is parsed, filtered to bookable items when the flag asks for
 * it, and passed to sortData. sortData sorts the list by pinyin, binds the adapter and wires the
 * letter side bar, click and scroll listeners. A tap puts the chosen ItemBean in the result under
 * the LEAVE_CHOICE_ITEM key and closes the screen.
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
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.ItemSortAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ItemBean;
import com.lanneno.ecard.http.mvp.model.ItemListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.GetItemListDeptPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.GetItemListDeptPresenterImpl;
import com.lanneno.ecard.ui.view.SideBar;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.sort.CharacterParser;
import com.lanneno.ecard.utils.sort.ItemLetterUtils;
import com.lanneno.ecard.utils.sort.PinyinComparator;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 留言咨询 事项选择
 */
@BindContentView(R.layout.activity_leave_word_consultation_choice_item)
public class LeaveWordConsultationChoiceItemActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.lv_item_list)
    private ListView lv_item_list;
    @BindView(id = R.id.side_bar_sort)
    private SideBar side_bar_sort;
    @BindView(id = R.id.ll_sort_bar)
    private LinearLayout ll_sort_bar;
    private ItemSortAdapter mItemSortAdapter;
    /**
     * Sorted list built in sortData; its order matches the adapter rows, so the click listener can
     * index it with the row position. It stays null until a successful response arrives.
     */
    private List<ItemBean> mItemList;
    private CharacterParser mCharacterParser;
    private PinyinComparator mPinyinComparator;//根据拼音来排列
    private GetItemListDeptPresenter mGetItemListDeptPresenter;
    /**
     * Raw "appoint" extra; only the exact value "appoint" turns on the bookable-only filter in
     * onHttpSucceed.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
    }

    private void initData() {
        // The caller must pass a numeric orgnId; Long.parseLong below throws NumberFormatException
        // on null or non-numeric text, which aborts onCreate.
        String orgnId = getIntent().getStringExtra("orgnId");//机构id
        mType = getIntent().getStringExtra("appoint");// 是否可预约
        mGetItemListDeptPresenter = new GetItemListDeptPresenterImpl(this, this);
        // The last argument is the request tag that onHttpSucceed compares against to recognise
        // this response.
        mGetItemListDeptPresenter.getItemList(0, 100, Long.parseLong(orgnId),
                TagEnumUtils.COMPLAIN_IDEA_LIST.getStatenum());
    }

    /**
     * Runs once per successful response; each call replaces the listeners, the sorted list and the
     * adapter, so the list always shows the latest data.
     */
    private void sortData(List<ItemBean> itemBeanList) {
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();
        //设置右侧触摸监听
        side_bar_sort.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mItemSortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_item_list.setSelection(position);
                }

            }
        });
        lv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextView tv_dept_name = view.findViewById(R.id.tv_dept_name);
                ImageView iv_dept_checked = view.findViewById(R.id.iv_dept_checked);
                tv_dept_name.setBackgroundColor(getResources().getColor(R.color.comm_bg));
                iv_dept_checked.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                // i is the row position, valid here only because the adapter was built from this
                // same mItemList.
                intent.putExtra(TagEnumUtils.LEAVE_CHOICE_ITEM.getStatenum(), mItemList.get(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // 为ListView滚动时添加滚动监听
        lv_item_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            /** 当滚动状态改变时调用 */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Keeps the sort bar visible only while the list moves (touch scroll or fling);
                // idle and any other state hide it.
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
        mItemList = ItemLetterUtils.filledData(mCharacterParser, itemBeanList);
        // Sorts the new list returned by filledData in place, not the list passed in, before the
        // adapter is built from it.
        Collections.sort(mItemList, mPinyinComparator);
        mItemSortAdapter = new ItemSortAdapter(LeaveWordConsultationChoiceItemActivity.this, mItemList);
        lv_item_list.setAdapter(mItemSortAdapter);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.onlinebidactivity_choice_item;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Responses carrying any other request tag are ignored.
        if (TagEnumUtils.COMPLAIN_IDEA_LIST.getStatenum().equals(requestTag)) {
            //事项列表
            System.out.println(responseBean.getResult().toString() + "事项列表");
            ItemListBean itemListBean = GsonUtils.json2Class(responseBean.getResult().toString(), ItemListBean.class);
            List<ItemBean> itemList = new ArrayList<>();
            itemList.clear();
            // If parsing yields null or no content, sortData never runs, so the list stays empty
            // and no list listeners are attached.
            if (itemListBean != null) {
                if (itemListBean.getContent() != null) {
                    for (ItemListBean.ContentBean contentBean : itemListBean.getContent()) {
                        System.out.println(contentBean.getIsSupportSubscribe() + "可预约");
                        ItemBean itemBean = new ItemBean(contentBean.getName(), contentBean.getId());
                        // Example: with mType "appoint", an item whose isSupportSubscribe is 1 is
                        // kept and one with 0 is dropped; with mType null or any other value,
                        // every item is kept.
                        if (mType != null && mType.equals("appoint")) {
                            if (contentBean.getIsSupportSubscribe() == 1) {
                                itemList.add(itemBean);
                            }
                        } else {
                            itemList.add(itemBean);
                        }

                    }
                    sortData(itemList);
                }
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Only the throwable message with "!!!" appended is shown; nothing is retried and the list
        // stays unbuilt.
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
