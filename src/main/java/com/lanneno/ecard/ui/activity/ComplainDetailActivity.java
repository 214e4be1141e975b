/*
 * Shows the full text of one public complaint, suggestion or consultation. initData checks which
 * of three intent extras is present, which picks both the list item and the title string. It sets
 * up a title bar whose back button finishes the activity, then asks the presenter for the detail
 * by the item's id. The presenter reports back through onHttpSucceed or onHttpFailed with the
 * request tag. Only the COMPLAIN_DETAIL tag fills the labels, and the returned state decides
 * whether the reply block is shown.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ComplainConsuIdeaDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ComplainConsuIdeaDetailPresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

/**
 * 公开的投诉、建议、咨询详情页
 */
@BindContentView(R.layout.activity_complain_detail)
public class ComplainDetailActivity extends BaseActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_detail_title)
    private TextView tv_detail_title; // 标题

    @BindView(id = R.id.tv_detail_content)
    private TextView tv_detail_content; // 内容

    /**
     * Holds the reply section. It is hidden while state is 0 and shown for any other state.
     */
    @BindView(id = R.id.rl_reply)
    private RelativeLayout rl_reply; // 答复

    @BindView(id = R.id.tv_detail_reply)
    private TextView tv_detail_reply; // 答复内容

    @BindView(id = R.id.tv_detail_state)
    private TextView tv_detail_state; // 办理状态

    @BindView(id = R.id.tv_detail_dept)
    private TextView tv_detail_dept; // 部门

    @BindView(id = R.id.tv_detail_person)
    private TextView tv_detail_person; // 留言人

    @BindView(id = R.id.tv_detail_date)
    private TextView tv_detail_date; // 时间

    @BindView(id = R.id.tv_detail_area)
    private TextView tv_detail_area; // 区划

    /** 详情P类 */
    private ComplainConsuIdeaDetailPresenter mDetailPresenter;

    /**
     * All setup runs here, right after super.onCreate, because onLoad is left empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Does nothing; the work that other screens do in onLoad happens in onCreate here.
     */
    @Override
    public void onLoad(Bundle savedInstanceState) {

    }

    /**
     * 读取列表传入的条目，按投诉、建议、咨询设置标题，再请求详情
     */
    private void initData() {
        // The list screen sends the same ContentBean type under one of three keys, and the key
        // used tells which kind of entry it is.
        OtherComplainListBean.ContentBean contentBean;
        int title;
        // The complaint key is checked first, then the suggestion key. Any other intent, including
        // one with neither key, falls through to the consultation branch.
        if (getIntent().hasExtra(TagEnumUtils.OTHER_COMPLAIN_BEAN.getStatenum())) {
            contentBean = (OtherComplainListBean.ContentBean) getIntent().getSerializableExtra(TagEnumUtils.OTHER_COMPLAIN_BEAN.getStatenum());
            title = R.string.complaindetailactivity_complain;
        } else if (getIntent().hasExtra(TagEnumUtils.IDEA_TO_DETAIL.getStatenum())) {
            contentBean = (OtherComplainListBean.ContentBean) getIntent().getSerializableExtra(TagEnumUtils.IDEA_TO_DETAIL.getStatenum());
            title = R.string.complaindetailactivity_idea;
        } else {
            contentBean = (OtherComplainListBean.ContentBean) getIntent().getSerializableExtra(TagEnumUtils.CONSULATATION.getStatenum());
            title = R.string.complaindetailactivity_consultation;
        }

        // 设置标题
        SimpleTitleBar mTitleBar = new SimpleTitleBar(this);
        // The title is resolved from the string resource id chosen in the branches above.
        mTitleBar.SetTitleText(getResources().getString(title));
        // 返回事件
        mTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity is handed to the presenter, which answers through this class's
        // OnBaseHttpListener methods with the tag given to getDtail.
        mDetailPresenter = new ComplainConsuIdeaDetailPresenterImpl(this, this);
        // The COMPLAIN_DETAIL tag sent here is the one onHttpSucceed compares against, so the
        // response can be told apart from other requests.
        mDetailPresenter.getDtail(contentBean.getId(), TagEnumUtils.COMPLAIN_DETAIL.getStatenum());
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Responses with any other tag are ignored.
        if (TagEnumUtils.COMPLAIN_DETAIL.getStatenum().equals(requestTag)) {
            // The result is turned back into a string and parsed into the same ContentBean type
            // that the list passes in.
            OtherComplainListBean.ContentBean detail = GsonUtils.json2Class(responseBean.getResult().toString(),
                    OtherComplainListBean.ContentBean.class);

            // Each label is built by StringUtils.strFormat from a pattern resource plus one field
            // of the detail.
            tv_detail_title.setText(StringUtils.strFormat(this, R.string.complaindetailactivity_title_s, detail.getTitle()));
            tv_detail_content.setText(StringUtils.strFormat(this, R.string.complaindetailactivity_content_s, detail.getContent()));
            tv_detail_dept.setText(StringUtils.strFormat(this, R.string.complaindetailactivity_dept_s, detail.getOrgnName()));
            tv_detail_person.setText(StringUtils.strFormat(this, R.string.complaindetailactivity_person_s, detail.getUserName()));
            tv_detail_date.setText(StringUtils.strFormat(this, R.string.complaindetailactivity_date_s, detail.getInteractDate()));
            tv_detail_area.setText(StringUtils.strFormat(this, R.string.complaindetailactivity_area_s, detail.getQhCode()));

            // state 0.未办结 1.已办结，已办结的显示答复
            if (detail.getState() == 0) {
                tv_detail_state.setText(StringUtils.strFormat(this, R.string.complaindetailactivity_state_s, "未办结"));
                rl_reply.setVisibility(View.GONE);
            } else {
                tv_detail_state.setText(StringUtils.strFormat(this, R.string.complaindetailactivity_state_s, "已办结"));
                rl_reply.setVisibility(View.VISIBLE);
                tv_detail_reply.setText(StringUtils.strFormat(this, R.string.complaindetailactivity_reply_s, detail.getRemarkContent()));
            }
        }
    }

    /**
     * A failure shows a short toast of the error message with "!!!" appended, whatever the tag.
     * The labels keep their layout defaults.
     */
    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(this, throwable.getMessage() + "!!!", Toast.LENGTH_SHORT).show();
    }
}
