/*
 * Looks up one work item from the "workCode" intent extra through two chained requests and shows
 * its details. The first, an item search, supplies only an id. That id is then sent in a detail
 * request, whose response fills the applicant fields, with the ID number and mobile masked, and
 * builds a step-by-step progress timeline. Both presenters report back to this activity through
 * onHttpSucceed and onHttpFailed, and the request tag tells the two responses apart. Missing
 * network, a failed request or a response without an id all switch to the default placeholder
 * view. The detail bean also gates the complaint button.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.DoItemQueryBean;
import com.lanneno.ecard.http.mvp.model.QueryResultBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ItemSearchPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.ItemSearchPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemDetailPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.view.RatingBar;
import com.lanneno.ecard.utils.IdcardUtils;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.DensityUtils;

import java.util.List;

@BindContentView(R.layout.activity_run_aquery_search_result)
public class RunAQuerySearchResultActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_dept_title, wordSize = 28)
    private TextView tv_dept_title;
    @BindView(id = R.id.tv_do_item, wordSize = 28)
    private TextView tv_do_item;
    @BindView(id = R.id.tv_do_item_code, wordSize = 28)
    private TextView tv_do_item_code;
    @BindView(id = R.id.tv_apply_human, wordSize = 28)
    private TextView tv_apply_human;
    @BindView(id = R.id.tv_apply_time, wordSize = 28)
    private TextView tv_apply_time;
    @BindView(id = R.id.tv_apply_status, wordSize = 28)
    private TextView tv_apply_status;
    @BindView(id = R.id.tv_idcard, wordSize = 28)
    private TextView tv_idcard;
    @BindView(id = R.id.tv_mobile, wordSize = 28)
    private TextView tv_mobile;
    @BindView(id = R.id.tv_contact_name, wordSize = 28)
    private TextView tv_contact_name;
    @BindView(id = R.id.tv_express_area, wordSize = 28)
    private TextView tv_express_area;
    @BindView(id = R.id.tv_reason, wordSize = 28)
    private TextView tv_reason;
    @BindView(id = R.id.btn_back, wordSize = 32)
    private Button btn_back;
    @BindView(id = R.id.ll_btn_back)
    private LinearLayout ll_btn_back;
    @BindView(id = R.id.ll_item_flow)
    private LinearLayout ll_item_flow;
    @BindView(id = R.id.rl_reason)
    private RelativeLayout rl_reason;
    @BindView(id = R.id.ratingbar_status)
    private RatingBar ratingbar_status;

    @BindView(id = R.id.tv_comment_level, wordSize = 28)
    private TextView tv_comment_level;
    @BindView(id = R.id.tv_comment_status, wordSize = 28)
    private TextView tv_comment_status;
    @BindView(id = R.id.rl_comment_status)
    private RelativeLayout rl_comment_status;
    @BindView(id = R.id.tv_accept, wordSize = 28)
    private TextView tv_accept;

    @BindView(id = R.id.tv_receive, wordSize = 28)
    private TextView tv_receive;

    @BindView(id = R.id.tv_verify, wordSize = 28)
    private TextView tv_verify;

    @BindView(id = R.id.tv_finish, wordSize = 28)
    private TextView tv_finish;

    @BindView(id = R.id.tv_approve, wordSize = 28)
    private TextView tv_approve;
    /**我要吐槽*/
    @BindView(id = R.id.rl_my_complain)
    private RelativeLayout rl_my_complain;
    @BindView(id = R.id.ll_show_data)
    private LinearLayout ll_show_data;
    @BindView(id = R.id.ll_default_icon)
    private LinearLayout ll_default_icon;
    private ItemSearchPresenter mItemSearchPresenter;
    /**
     * Created together with the search presenter, but used only after the search response carries
     * an id.
     */
    private WorkItemDetailPresenter mWorkItemDetailPresenter;
    private List<DoItemQueryBean> mDoItemList;
    /**
     * Detail response bean. It stays null until the detail request succeeds, and clicked checks
     * for that before opening the complaint screen.
     */
    private QueryResultBean mResultMsgBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        initData();
    }

    private void initData() {
        // Without a network, no presenters are created and no request is sent, so only the
        // placeholder is shown.
        if (!NetUtils.IsNetWorkEnable(this)) {
            ll_default_icon.setVisibility(View.VISIBLE);
            ll_show_data.setVisibility(View.GONE);
        } else {
            String workCode = getIntent().getStringExtra("workCode");
            mItemSearchPresenter = new ItemSearchPresenterImpl(this, this);
            mWorkItemDetailPresenter = new WorkItemDetailPresenterImpl(this, this);
            // The tag passed here is what onHttpSucceed compares to route this response to the
            // search branch.
            mItemSearchPresenter.itemSearch(workCode, TagEnumUtils.ITEM_SEARCH.getStatenum());
        }
    }

    public void setView(QueryResultBean resultMsgBean) {
        if (resultMsgBean == null) {
            ll_default_icon.setVisibility(View.VISIBLE);
            ll_show_data.setVisibility(View.GONE);
            rl_my_complain.setVisibility(View.GONE);
        } else {
            // A bean without an id hides the data section. The timeline below is still built from
            // its tracks, if any.
            if (resultMsgBean.getId() != null) {
                ll_show_data.setVisibility(View.VISIBLE);
                tv_dept_title.setText(resultMsgBean.getDepartment() == null ? "" : resultMsgBean.getDepartment());
                tv_do_item.setText(resultMsgBean.getRepoName() == null ? "" : resultMsgBean.getRepoName());
                tv_do_item_code.setText(resultMsgBean.getExamineCode() == null ? "" : resultMsgBean.getExamineCode());
                tv_apply_human.setText(resultMsgBean.getApplyUser() == null ? "" : resultMsgBean.getApplyUser());
                if (resultMsgBean.getExamineTime() != null) {
                    tv_apply_time.setText(resultMsgBean.getExamineTime());
                } else {
                    tv_apply_time.setText("");
                }
                tv_apply_status.setText(resultMsgBean.getState() == null ? "" : resultMsgBean.getState());
            } else {
                ll_default_icon.setVisibility(View.VISIBLE);
                ll_show_data.setVisibility(View.GONE);
                rl_my_complain.setVisibility(View.GONE);
            }

            // One row is inflated per track and added to ll_item_flow, after any rows already
            // there.
            List<QueryResultBean.TracksBean> tracks = resultMsgBean.getTracks();
            if (tracks != null) {
                for (int i = 0; i < tracks.size(); i++) {
                    QueryResultBean.TracksBean tracksBean = tracks.get(i);
                    View inflate = View.inflate(this, R.layout.item_query_search_layout, null);
                    TextView tv_flow_title = (TextView) inflate.findViewById(R.id.tv_flow_title);
                    TextView tv_date = (TextView) inflate.findViewById(R.id.tv_date);
                    View view_line = inflate.findViewById(R.id.view_line);
                    View view_line_top = inflate.findViewById(R.id.view_line_top);
                    ImageView iv_flow_icon = (ImageView) inflate.findViewById(R.id.iv_flow_icon);

                    tv_flow_title.setText(tracksBean.getOperateCode());
                    if (tracksBean.getExamineTime() != null) {
                        tv_date.setText(tracksBean.getExamineTime());
                    }
                    // The last track is treated as the newest: a 20dp icon, the title-bar colour
                    // and a hidden bottom connector. With 3 tracks, row 0 hides its top line, row
                    // 2 hides its bottom line, and row 1 keeps both. A single track gets both
                    // treatments.
                    if (i == tracks.size() - 1) {
                        view_line.setVisibility(View.INVISIBLE);
                        iv_flow_icon.getLayoutParams().height = DensityUtils.dp2px(this, 20);
                        iv_flow_icon.getLayoutParams().width = DensityUtils.dp2px(this, 20);
                        iv_flow_icon.setImageResource(R.mipmap.ic_newest_item);
                        view_line.getLayoutParams().height = DensityUtils.dp2px(this, 13);
                        view_line_top.getLayoutParams().height = DensityUtils.dp2px(this, 12);
                        tv_date.setTextColor(getResources().getColor(R.color.title_bar));
                        tv_flow_title.setTextColor(getResources().getColor(R.color.title_bar));
                    }
                    if (i == 0) {
                        view_line_top.setVisibility(View.INVISIBLE);
                    }
                    ll_item_flow.addView(inflate);
                }
            }
        }
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mainfragment_title;
    }


    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // From the search response only the id is used. Its string form becomes the key of the
        // detail request.
        if (TagEnumUtils.ITEM_SEARCH.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "办件查询");
            QueryResultBean resultMsgBean = GsonUtils.json2Class(responseBean.getResult().toString(), QueryResultBean.class);
            if (resultMsgBean != null && resultMsgBean.getId() != null) {
                // The screen is filled only when the detail response arrives, tagged
                // DO_ITEM_DETAIL.
                mWorkItemDetailPresenter.getDtail(String.valueOf(resultMsgBean.getId()), TagEnumUtils.DO_ITEM_DETAIL.getStatenum());

            } else {
                ll_default_icon.setVisibility(View.VISIBLE);
                ll_show_data.setVisibility(View.GONE);
                rl_my_complain.setVisibility(View.GONE);
            }

        } else if (TagEnumUtils.DO_ITEM_DETAIL.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "办件项请");
            if (!StringUtils.isNull(responseBean.getResult().toString())) {
                // Stored in the field before setBaseMsg and setView, because both read it, and
                // clicked needs it later.
                mResultMsgBean = GsonUtils.json2Class(responseBean.getResult().toString(), QueryResultBean.class);
                setBaseMsg();
                setView(mResultMsgBean);
            } else {
                ll_default_icon.setVisibility(View.VISIBLE);
                ll_show_data.setVisibility(View.GONE);
                rl_my_complain.setVisibility(View.GONE);
            }
        }
    }

    private void setBaseMsg() {
        if (mResultMsgBean != null) {
            if (mResultMsgBean.getIdCard() != null) {
                String idcard = mResultMsgBean.getIdCard();
                String result = "";
                // A valid 15-character ID keeps only its first and last character, with the 13
                // between replaced by 13 stars. A valid 18-character ID likewise gets 16 stars.
                if (IdcardUtils.validate15IDCard(mResultMsgBean.getIdCard())) {
                    result = idcard.replace(idcard.substring(1, 14), "*************");
                } else if (IdcardUtils.validate18Idcard(mResultMsgBean.getIdCard())) {
                    result = idcard.replace(idcard.substring(1, 17), "****************");
                } else if (idcard.length() > 7) {
                    result = idcard.replace(idcard.substring(1, idcard.length() - 1), "******");
                } else {
                    result = idcard.length() > 2 ? idcard.replace(idcard.substring(1, idcard.length() - 1),"******") : idcard;
                }
                tv_idcard.setText(result);
            }
            if (mResultMsgBean.getMobile() != null) {
                String mobile = mResultMsgBean.getMobile();
                // Keeps the first three and last two characters and puts seven stars in between.
                // For example, "ABCDEFGHIJK" has substring(3, 9) "DEFGHI" and becomes
                // "ABC*******JK". Values of 5 characters or fewer are shown unmasked.
                String maskedMobile = mobile.length() > 5 ? mobile.replace(mobile.substring(3, mobile.length()-2),"*******") : mobile;
                tv_mobile.setText(maskedMobile);
            }
            tv_contact_name.setText(mResultMsgBean.getContactPerson() == null ? "" : mResultMsgBean.getContactPerson());
            tv_express_area.setText(mResultMsgBean.getExpressAddress() == null ? "" : mResultMsgBean.getExpressAddress());
            // The reason row is made visible only for a non-empty reason. Otherwise its visibility
            // is left untouched.
            if (!StringUtils.isNull(mResultMsgBean.getReason())) {
                rl_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(mResultMsgBean.getReason());
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failure of either request, search or detail, shows the placeholder and hides the
        // complaint entry.
        ll_default_icon.setVisibility(View.VISIBLE);
        ll_show_data.setVisibility(View.GONE);
        rl_my_complain.setVisibility(View.GONE);
    }

    @BindClick({R.id.iv_want_compalin, R.id.btn_back})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.iv_want_compalin:
                // Leaves the switch without action until the detail bean exists.
                if (mResultMsgBean == null) {
                    // 详情还没返回
                    break;
                }
                Intent intent = new Intent(this, LeaveWordConsultationActivity.class);
                // Tells the consultation screen to open in complaint mode.
                intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
                // A null repoId is sent as 0. A non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                intent.putExtra("repoId", mResultMsgBean.getRepoId() == null ? 0 : Long.parseLong(mResultMsgBean.getRepoId()));
                //事项名称
                intent.putExtra("itemName", mResultMsgBean.getRepoName());
                // 所属部门
                intent.putExtra("orgnName",mResultMsgBean.getDepartment());
                //所属单位ID
                intent.putExtra("organId",mResultMsgBean.getOrgnId());
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
