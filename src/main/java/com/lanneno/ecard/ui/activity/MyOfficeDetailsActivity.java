/*
 * Shows the details of one office work item in a fixed set of text views. The views are filled
 * from whichever intent extra is present: a complaint entry, a comment entry or a queried item. A
 * complaint entry fills the fields at once and also requests its detail. A comment entry only
 * requests its detail; when that arrives, setFlow fills the fields and builds the track list. A
 * queried item fills the fields and the three flow steps directly. Network replies come back
 * through onHttpSucceed and are told apart by request tag. The loaded WorkItemDetailBean is kept
 * and handed on to the complaint screen.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.DoItemQueryBean;
import com.lanneno.ecard.http.mvp.model.MyWantCommentBean;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.WorkItemDetailBean;
import com.lanneno.ecard.http.mvp.presenter.ComplainConsuIdeaDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.ComplainConsuIdeaDetailPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemDetailPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.DensityUtils;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.List;

@BindContentView(R.layout.activity_my_office_details)
public class MyOfficeDetailsActivity extends BaseActivity implements OnBaseHttpListener{

    /**
     * initData reads these fields right after super.onCreate, so the bindings must already be in
     * place when that call returns.
     */
    @BindView(id = R.id.tv_office_dept,wordSize = 28)
    private TextView tv_office_dept;
    @BindView(id = R.id.tv_office_item,wordSize = 28)
    private TextView tv_office_item;
    @BindView(id = R.id.tv_office_code,wordSize = 28)
    private TextView tv_office_code;
    @BindView(id = R.id.tv_apply_user,wordSize = 28)
    private TextView tv_apply_user;
    @BindView(id = R.id.tv_apply_time,wordSize = 28)
    private TextView tv_apply_time;
    @BindView(id = R.id.tv_already_banjie,wordSize = 28)
    private TextView tv_already_banjie;
    @BindView(id = R.id.tv_accept,wordSize = 28)
    private TextView tv_accept;
    @BindView(id = R.id.tv_approve,wordSize = 28)
    private TextView tv_approve;
    @BindView(id = R.id.tv_verify,wordSize = 28)
    private TextView tv_verify;
    @BindView(id = R.id.ll_flow_item)
    private LinearLayout ll_flow_item;
    @BindView(id = R.id.img_i_evaluate)
    private ImageView img_i_evaluate;
    @BindView(id = R.id.iv_want_compalin)
    private ImageView iv_want_compalin;


    /**
     * Each presenter is created only when its matching extra is present, so either one can stay
     * null for the life of the screen.
     */
    private ComplainConsuIdeaDetailPresenter mDetailPresenter;
    private WorkItemDetailPresenter mWorkItemDetailPresenter;
    /**
     * Stays null until a COMMENT_DETAIL reply parses; toCompalinPage passes whatever it holds at
     * click time.
     */
    private WorkItemDetailBean mWorkItemDetailBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar's left button only closes this screen.
        SimpleTitleBar titleBar = new SimpleTitleBar(this);
        titleBar.SetTitleText(getResources().getString(R.string.office_title));
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after super.onCreate so the bound views exist before any text is set.
        initData();
    }

    private void initData() {
        // A missing "already" extra counts as false, which shows the grey evaluate image and
        // disables it.
        boolean already = getIntent().getBooleanExtra("already",false);
        if (!already){
            img_i_evaluate.setImageResource(R.mipmap.ic_my_want_comment_unenable);
            img_i_evaluate.setEnabled(false);
        }else {
            img_i_evaluate.setEnabled(true);
            img_i_evaluate.setImageResource(R.mipmap.ic_my_want_comment);
        }

        // The three sources are checked one after another. If more than one is present, later ones
        // overwrite the same text views, and a comment-detail reply overwrites them again when it
        // arrives.
        Bundle bundle = getIntent().getExtras();
        OtherComplainListBean.ContentBean complainBean = (OtherComplainListBean.ContentBean) bundle.getSerializable(TagEnumUtils.COMPLAIN_BEAN_TO_MY_OFFICE.getStatenum());
        if (complainBean != null){
            mDetailPresenter = new ComplainConsuIdeaDetailPresenterImpl(this,this);
            // The reply to this request is only printed in onHttpSucceed, so the fields keep the
            // values set from the list entry below.
            mDetailPresenter.getDtail(complainBean.getId(),TagEnumUtils.COMPLAIN_DETAIL.getStatenum());
            tv_office_dept.setText(complainBean.getOrgnName());
            tv_office_item.setText(complainBean.getTitle());
            tv_office_code.setText(complainBean.getQhCode());
            tv_apply_user.setText(complainBean.getUserName());
            tv_apply_time.setText(complainBean.getInteractDate());
            // State 0 shows "wait processed"; any other value shows "has been processed".
            tv_already_banjie.setText(complainBean.getState() == 0
                    ?getResources().getString(R.string.wait_processed):
                    getResources().getString(R.string.has_been_processed));
        }

        MyWantCommentBean commentBean = (MyWantCommentBean) bundle.getSerializable(TagEnumUtils.COMMENT_TO_DETAIL.getStatenum());
        if (commentBean != null){
            mWorkItemDetailPresenter = new WorkItemDetailPresenterImpl(this,this);
            // The numeric id is sent as a string, and the tag routes the reply to setFlow.
            mWorkItemDetailPresenter.getDtail(String.valueOf(commentBean.getId()),TagEnumUtils.COMMENT_DETAIL.getStatenum());
        }


        // Read with getSerializableExtra rather than from the bundle, but it comes from the same
        // extras.
        DoItemQueryBean doItemQueryBean = (DoItemQueryBean) getIntent().getSerializableExtra(TagEnumUtils.DO_ITEM_DETAIL.getStatenum());
        if (doItemQueryBean != null) {
            tv_office_dept.setText(doItemQueryBean.getOrganization());
            tv_office_item.setText(doItemQueryBean.getItemName());
            tv_office_code.setText(doItemQueryBean.getItemCode());
            tv_apply_user.setText(doItemQueryBean.getApplyPerson());
            tv_apply_time.setText(doItemQueryBean.getApplyTime());
            tv_already_banjie.setText(doItemQueryBean.getStatus());

            // Only this path fills the accept, approve and verify step texts.
            DoItemQueryBean.FlowBean flowBean = doItemQueryBean.getFlow();
            tv_accept.setText(flowBean.getAccept());
            tv_approve.setText(flowBean.getApprove());
            tv_verify.setText(flowBean.getVerify());
        }
    }

    /**
     * Both bound images share this handler and are told apart by view id.
     */
    @BindClick({R.id.img_i_evaluate,R.id.iv_want_compalin})
    public void clicked(View v){
        switch (v.getId()){
            case R.id.img_i_evaluate:
                toMyWantCommentPage();
                break;
            case R.id.iv_want_compalin:
                toCompalinPage();
                break;
        }
    }

    /**
     * Sends the complaint mode tag plus the loaded detail, which is null if no comment detail has
     * arrived.
     */
    public void toCompalinPage(){
        Intent intent = new Intent(this,LeaveWordConsultationActivity.class);
        intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(),TagEnumUtils.IS_COMPLAIN.getStatenum());
        intent.putExtra(TagEnumUtils.MY_WANT_COMMENT.getStatenum(),mWorkItemDetailBean);
        startActivity(intent);
    }

    /**
     * Opens the comment list with no extras.
     */
    public void toMyWantCommentPage(){
        Intent intent = new Intent(this,MyWantCommentActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoad(Bundle bundle) {

    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Dispatches on the tag given when the request was made; a complaint detail reply is only
        // logged.
        if (TagEnumUtils.COMPLAIN_DETAIL.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString() + "投诉详情");
        }else if (TagEnumUtils.COMMENT_DETAIL.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString() + "评价详情");
            // The result is turned back into a JSON string and parsed, and setFlow runs only when
            // parsing yields a bean.
            mWorkItemDetailBean = GsonUtils.json2Class(responseBean.getResult().toString(),WorkItemDetailBean.class);
            if (mWorkItemDetailBean!=null){
                setFlow(mWorkItemDetailBean);
            }
        }
    }

    /**
     * Overwrites the header fields, then appends one inflated row per track to ll_flow_item. Rows
     * already in the container are not removed here.
     */
    public void setFlow(WorkItemDetailBean workItemDetailBean){
        tv_office_dept.setText(workItemDetailBean.getDepartment());
        tv_office_item.setText(workItemDetailBean.getRepoName());
        tv_office_code.setText(workItemDetailBean.getExamineCode());
        tv_apply_user.setText(workItemDetailBean.getApplyUser());
        // A null examine time leaves whatever apply time was shown before.
        if (workItemDetailBean.getExamineTime()!=null){
            tv_apply_time.setText(workItemDetailBean.getExamineTime());
        }
        tv_already_banjie.setText(workItemDetailBean.getState());

        List<WorkItemDetailBean.TracksBean> tracks = workItemDetailBean.getTracks();
        if (tracks != null){
            for (int i = 0; i < tracks.size(); i++) {
                WorkItemDetailBean.TracksBean trackBean = tracks.get(i);
                View view = View.inflate(this,R.layout.item_query_search_layout,null);
                TextView tv_flow_title = view.findViewById(R.id.tv_flow_title);
                TextView tv_date = view.findViewById(R.id.tv_date);
                View view_line = view.findViewById(R.id.view_line);
                View view_line_top = view.findViewById(R.id.view_line_top);
                ImageView iv_flow_icon = view.findViewById(R.id.iv_flow_icon);
                tv_flow_title.setText(trackBean.getOperateCode());
                if (trackBean.getExamineTime()!=null){
                    tv_date.setText(trackBean.getExamineTime());
                }
                // The last track is drawn as the newest step, with a 20dp icon, the newest-item
                // image, its lower line hidden and title_bar coloured text. With 3 tracks, row 0
                // hides its top line and row 2 gets this styling; a single track gets both.
                if (i == tracks.size() - 1){
                    view_line.setVisibility(View.INVISIBLE);
                    // Layout params are changed before addView, so the new sizes take effect when
                    // the row is first laid out.
                    iv_flow_icon.getLayoutParams().height = DensityUtils.dp2px(this,20);
                    iv_flow_icon.getLayoutParams().width = DensityUtils.dp2px(this,20);
                    iv_flow_icon.setImageResource(R.mipmap.ic_newest_item);
                    view_line.getLayoutParams().height = DensityUtils.dp2px(this,13);
                    view_line_top.getLayoutParams().height = DensityUtils.dp2px(this,12);
                    tv_date.setTextColor(getResources().getColor(R.color.title_bar));
                    tv_flow_title.setTextColor(getResources().getColor(R.color.title_bar));
                }

                if (i == 0){
                    view_line_top.setVisibility(View.INVISIBLE);
                }
                ll_flow_item.addView(view);
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Shown for any failed request, whatever its tag.
        Toast.makeText(this,throwable.getMessage()+"!!!",Toast.LENGTH_SHORT).show();
    }
}
