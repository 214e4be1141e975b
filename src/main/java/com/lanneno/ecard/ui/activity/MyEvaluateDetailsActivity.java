/*
 * Shows the details of one comment record passed in through the launching Intent, and offers a
 * complaint page and a write-a-comment page. onCreate sets up the title bar and then calls
 * initData, which reads the "already" flag and the serialized CommentBean from the Intent.
 * initData fills the text fields, sets the rating bar and switches the comment button between its
 * enabled and disabled look. The clicked handler is bound by annotation to both image buttons and
 * routes by view id to toCompalinPage or toMyWantCommentPage.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.CommentBean;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.view.RatingBar;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

/**
 * 我的评价详情页面
 */
@BindContentView(R.layout.activity_my_evaluate_details)
public class MyEvaluateDetailsActivity extends BaseActivity {

    /** 我想投诉 */
    @BindView(id = R.id.iv_want_compalin)
    private ImageView iv_want_compalin;

    /** 我的评价 */
    @BindView(id = R.id.img_i_evaluate)
    private ImageView img_i_evaluate;

    /** 评价科室 */
    @BindView(id = R.id.tv_dept, wordSize = 28)
    private TextView tv_dept;

    /** 评价项目 */
    @BindView(id = R.id.tv_item, wordSize = 28)
    private TextView tv_item;

    /** 项目编码 */
    @BindView(id = R.id.tv_item_code, wordSize = 28)
    private TextView tv_item_code;

    /** 申请人 */
    @BindView(id = R.id.tv_apply_person, wordSize = 28)
    private TextView tv_apply_person;

    /** 申请时间 */
    @BindView(id = R.id.tv_time, wordSize = 28)
    private TextView tv_time;

    /** 申请状态 */
    @BindView(id = R.id.tv_status, wordSize = 28)
    private TextView tv_status;

    /**
     * Displays the record's comment score as stars.
     */
    @BindView(id = R.id.ratingbar)
    private RatingBar ratingbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleTitleBar mTitleBar = new SimpleTitleBar(this);
        mTitleBar.SetTitleText("我的评价详情");
        // 监听返回事件
        mTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the only back action wired here; it returns to whatever
                // page launched this one.
                finish();
            }
        });

        // initData writes straight into the annotated view fields, so those fields must already be
        // bound when this call runs.
        initData();

    }

    /**
     * 初始化数据
     */
    private void initData() {

        // 获取传递过来的状态码
        boolean already = getIntent().getBooleanExtra("already", false);
        // 获取公共评价实体类
        CommentBean mBean = (CommentBean) getIntent().getSerializableExtra(
                TagEnumUtils.COMMENT_TO_DETAIL.getStatenum());

        // 判断实体类是否为空
        if (mBean != null) {

            // 从实体类中获取值
            tv_dept.setText(mBean.getOrganization());
            // If no CommentBean extra was sent, this whole block is skipped and the views keep
            // their layout defaults.
            tv_item.setText(mBean.getItemName());
            tv_item_code.setText(mBean.getItemCode());
            tv_apply_person.setText(mBean.getApplyPerson());
            tv_time.setText(mBean.getApplyTime());
            tv_status.setText(mBean.getStatus());
            // 评分为0时按1星显示
            ratingbar.setStar(mBean.getCommentStatus() == 0 ? 1 : mBean.getCommentStatus());
        }


        // When the "already" extra is missing, getBooleanExtra returns false, so the page treats
        // the record as not yet commented and enables the button.
        if (already) {

            // 已评价
            img_i_evaluate.setEnabled(false);
            // The disabled icon marks a record that has already been commented on.
            img_i_evaluate.setImageResource(R.mipmap.ic_my_want_comment_unenable);
        } else {

            // 想要评价
            img_i_evaluate.setEnabled(true);
            img_i_evaluate.setImageResource(R.mipmap.ic_my_want_comment);
        }

    }

    /**
     * 监听事件
     *
     * @param view
     */
    @BindClick({R.id.iv_want_compalin, R.id.img_i_evaluate})
    public void clicked(View view) {
        // Only the two ids listed in the BindClick annotation are handled; any other id falls
        // through the switch and does nothing.
        switch (view.getId()) {
            // 我想投诉
            case R.id.iv_want_compalin:

                toCompalinPage();
                break;

            // 我想评价
            case R.id.img_i_evaluate:
                toMyWantCommentPage();

                break;

        }
    }

    /**
     * onLoad is left empty because onCreate does all the setup.
     */
    @Override
    public void onLoad(Bundle savedInstanceState) {

    }

    /**
     * 跳转到我想投诉页面
     */
    public void toCompalinPage() {
        Intent mIntent = new Intent(MyEvaluateDetailsActivity.this,
                LeaveWordConsultationActivity.class);
        // The IS_COMPLAIN tag string is used as both the extra's key and its value, and no data
        // from the current record is passed along.
        mIntent.putExtra(TagEnumUtils.IS_COMPLAIN.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
        startActivity(mIntent);

    }

    /**
     * 跳转到我想评价
     */
    public void toMyWantCommentPage() {

        // No extras are attached, so the comment page receives no CommentBean or record data from
        // here.
        Intent mIntent = new Intent(MyEvaluateDetailsActivity.this,
                MyWantCommentActivity.class);
        startActivity(mIntent);

    }

}
