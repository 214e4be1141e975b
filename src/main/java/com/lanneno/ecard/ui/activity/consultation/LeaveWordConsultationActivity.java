/*
 * Runs one form screen that submits a complaint, a consultation message or an idea, depending on a
 * mode string passed as an intent extra. The mode sets the wantFunction code, the row labels,
 * which rows are shown, and whether department and item come in pre-filled from the caller.
 * Department, item and idea type are picked in child activities started for result, and
 * onActivityResult writes each chosen name as text and each id as the view's tag. Submission takes
 * two requests: the submit button validates the form and asks SendCodePresenter to check the SMS
 * code. Only when that check succeeds does onHttpSucceed read the form again and call the submit
 * presenter, whose own success closes the screen.
 */
package com.lanneno.ecard.ui.activity.consultation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.suke.widget.SwitchButton;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ItemBean;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.model.WorkItemDetailBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SendCodePresenter;
import com.lanneno.ecard.http.mvp.presenter.SubmitComplainConsuIdeaDataPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SendCodePresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitComplainConsuIdeaDataPresenterImpl;
import com.lanneno.ecard.ui.activity.office.IdeaTypeChoiceActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.CountDownTimerUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * 留言 咨询
 */
@BindContentView(R.layout.activity_leave_word_consultation)
public class LeaveWordConsultationActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_about_title, wordSize = 28f)
    private TextView tv_about_title; // 相关人标题

    @BindView(id = R.id.tv_user_name, wordSize = 28f)
    private TextView tv_user_name; // 姓名

    @BindView(id = R.id.tv_about_item, wordSize = 28f)
    private TextView tv_about_item; // 事项标题

    @BindView(id = R.id.rl_choice_item2, wordSize = 28f)
    private RelativeLayout rl_choice_item2; // 选择产品的相对布局2

    /**
     * Shown only in idea mode, where it is the item picker; its tag holds the chosen item id as a
     * string.
     */
    @BindView(id = R.id.tv_choice_item2, wordSize = 28f)
    private TextView tv_choice_item2; // 点击选择产品的文字按钮2

    /**
     * In idea mode this row shows the chosen idea type as text only; in the other modes it shows
     * the item name, with the item id kept in its tag.
     */
    @BindView(id = R.id.tv_choice_item, wordSize = 28f)
    private TextView tv_choice_item; // 点击选择产品的文字按钮

    @BindView(id = R.id.rl_choice_dept)
    private RelativeLayout rl_choice_dept; // 选择部门

    /**
     * The tag holds the department id string. A null tag means no department is chosen yet, and
     * the item pickers refuse to open while it is null.
     */
    @BindView(id = R.id.tv_choice_dept, wordSize = 28f)
    private TextView tv_choice_dept; // 选择部门

    @BindView(id = R.id.tv_about_dept, wordSize = 28f)
    private TextView tv_about_dept; // 相关部门 文字部分

    @BindView(id = R.id.tv_about_content, wordSize = 28f)
    private TextView tv_about_content; // 咨询内容 文字部分

    @BindView(id = R.id.tv_user_phone, wordSize = 28f)
    private TextView tv_user_phone; // 用户手机号

    @BindView(id = R.id.rl_choice_item)
    private RelativeLayout rl_choice_item; // 选择咨询事项

    @BindView(id = R.id.cb_hide_name)
    private CheckBox cb_hide_name; // 匿名

    @BindView(id = R.id.et_consul_title, wordSize = 28f)
    private EditText et_consul_title; // 咨询标题

    @BindView(id = R.id.et_consul_content, wordSize = 28f)
    private EditText et_consul_content; // 咨询内容

    @BindView(id = R.id.tb_switch_open, h = 40, w = 66)
    private SwitchButton tb_switch_open; // 是否公开

    @BindView(id = R.id.btn_submit)
    private Button btn_submit; // 提交

    @BindView(id = R.id.tv_send_validate_code, wordSize = 28f)
    private TextView tv_send_validate_code; // 发送短信验证码

    @BindView(id = R.id.et_validate_code, wordSize = 28f)
    private EditText et_validate_code; // 手机验证码

    private SubmitComplainConsuIdeaDataPresenter mSubmitPresenter; // 提交咨询信息

    private UserInfoBean mUserInfoBean; // 用户信息模型

    private SendCodePresenter mSendPresenter; // 发送和校验验证码

    /**
     * Set once in initData: "1" for complaint, "2" for either consultation mode, "3" for idea; it
     * stays null if the mode matches none of these. It is the first argument to every submit call.
     */
    private String wantFunction; // 记录是投诉还是我要写意见
    private String itemName; // item名称
    private String orgnName; // orgn名称
    private String organId; // 选择的Orgn ID
    /**
     * Defaults to 0 when the extra is absent, and initIntentData treats 0 as meaning no item was
     * passed.
     */
    private long repoId; // 选择的Repo ID
    /**
     * Reads the same extra as mFunction, but is set in initView. Most later branches compare it to
     * MY_WANT_IDEA to choose between idea-mode rows and the other modes.
     */
    private String mIdea; // 传递的值，区别投诉和意见
    private String mFunction; // 传递的值，区别投诉和意见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);

        // initData must run before initView because initView reads mUserInfoBean. initData may
        // also fill the item and department rows, and initView can then overwrite them from the
        // COMPLAIN_BEAN or MY_WANT_COMMENT extras.
        initData();
        initIsHideName();
        initView();
    }

    /**
     * 读取跳转传入的事项和部门并显示
     */
    public void initIntentData() {
        // Writes the passed item and department into the rows. The item tag is
        // String.valueOf(repoId), so a missing repoId leaves the tag as "0", not null.
        repoId = getIntent().getLongExtra("repoId", 0);
        itemName = getIntent().getStringExtra("itemName");
        orgnName = getIntent().getStringExtra("orgnName");
        organId = getIntent().getStringExtra("organId");

        tv_choice_item.setText(itemName);
        tv_choice_item.setTag(String.valueOf(repoId));

        tv_choice_dept.setText(orgnName);
        tv_choice_dept.setTag(organId);

        // Both rows are locked only when all four values are present and repoId is non-zero. For
        // example, a null orgnName leaves both rows clickable so the user can choose again.
        if (organId != null && itemName != null && orgnName != null && repoId != 0) {
            rl_choice_dept.setEnabled(false);
            rl_choice_item.setEnabled(false);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mSendPresenter = new SendCodePresenterImpl(this, this);

        // 判断是咨询投诉还是意见页面跳转过来的
        mFunction = getIntent().getStringExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum());
        // Idea mode reveals the second item row. Complaint mode and CONSULATION_MESSAGE also load
        // the caller's pre-selected item and department, while CONSULATATION starts with empty
        // rows.
        if (mFunction.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
            wantFunction = "3";
            rl_choice_item2.setVisibility(View.VISIBLE);

        } else if (mFunction.equals(TagEnumUtils.IS_COMPLAIN.getStatenum())) {
            wantFunction = "1";
            initIntentData(); //专门写给投诉的

        } else if (mFunction.equals(TagEnumUtils.CONSULATATION.getStatenum())) {
            wantFunction = "2";

        } else if (mFunction.equals(TagEnumUtils.CONSULATION_MESSAGE.getStatenum())) {
            wantFunction = "2";
            initIntentData(); // 专门写给咨询的请求
        }

        //从缓存中获取用户信息
        String json = CommPersonMsg.getPerosnMsg(this, 0);
        // If the cache yields no bean, an empty UserInfoBean stands in. Later getRealName,
        // getMobile and getId calls then run on an object whose fields may be null, rather than on
        // a null reference.
        mUserInfoBean = GsonUtils.json2Class(json, UserInfoBean.class);
        if (mUserInfoBean == null) {
            mUserInfoBean = new UserInfoBean();
        }

        // Both presenters report back to this activity through OnBaseHttpListener, and their
        // results are told apart only by the request tag string.
        mSubmitPresenter = new SubmitComplainConsuIdeaDataPresenterImpl(this, this);
    }

    /**
     * 初始化视图部分
     */
    private void initView() {
        // The three label blocks below run in sequence, so a later block overwrites an earlier
        // one. Complaint labels apply in complaint mode or whenever a COMPLAIN_BEAN extra is
        // present, and idea labels are applied last.
        String term = getIntent().getStringExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum());
        if (term != null && term.equals(TagEnumUtils.IS_COMPLAIN.getStatenum())) {
            // 设置相关人的名称处理
            this.setTitle(getResources().getString(R.string.mywantcomplainactivity_title));
            tv_about_content.setText(getResources().getString(R.string.mywantcomplainactivity_content));
            tv_about_dept.setText(getResources().getString(R.string.mywantcomplainactivity_dept));
            tv_about_title.setText(getResources().getString(R.string.mywantcomplainactivity_name));
            tv_about_item.setText(getResources().getString(R.string.mywantcomplainactivity_item));
        }

        // initData 已从缓存解析（缓存为空时为空模型）
        final UserInfoBean userInfoBean = mUserInfoBean;

        // 如果缓存中有值，进行数据设置，否则显示空字
        tv_user_name.setText(userInfoBean.getRealName() == null ? "" : userInfoBean.getRealName());
        // The phone number shown here is read back from this TextView when a code is sent and when
        // it is checked. An empty mobile therefore blocks sending a code.
        tv_user_phone.setText(userInfoBean.getMobile() == null ? "" : userInfoBean.getMobile());

        // 接收数据的使用
        OtherComplainListBean.ContentBean contentBean = (OtherComplainListBean.ContentBean) getIntent().getSerializableExtra(TagEnumUtils.COMPLAIN_BEAN.getStatenum());
        // This bean sets only the text of the department and item rows, not their tags. The tags
        // keep whatever initIntentData set, or stay null.
        if (contentBean != null) {
            // 设置相关人的名称处理
            this.setTitle(getResources().getString(R.string.mywantcomplainactivity_title));
            tv_about_content.setText(getResources().getString(R.string.mywantcomplainactivity_content));
            tv_about_dept.setText(getResources().getString(R.string.mywantcomplainactivity_dept));
            tv_about_title.setText(getResources().getString(R.string.mywantcomplainactivity_name));
            tv_about_item.setText(getResources().getString(R.string.mywantcomplainactivity_item));

            tv_choice_dept.setText(contentBean.getOrgnName());
            tv_choice_item.setText(contentBean.getTitle());
        }

        // 设置意见页面的文字
        mIdea = getIntent().getStringExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum());
        // In idea mode the first item row becomes the idea-type picker and the second row becomes
        // the item picker, so both hints are set here.
        if (mIdea != null && mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
            this.setTitle(getResources().getString(R.string.mywantcomplainactivity_idea));
            tv_about_content.setText(getResources().getString(R.string.mywantideactivity_content));
            tv_about_dept.setText(getResources().getString(R.string.mywantideactivity_dept));
            tv_about_title.setText(getResources().getString(R.string.mywantideactivity_name));
            tv_about_item.setText(getResources().getString(R.string.mywantideactivity_type));

            tv_choice_item.setHint(getResources().getString(R.string.mywantideactivity_type_please));
            tv_choice_item2.setHint(getResources().getString(R.string.mywantideactivity_item));
        }

        WorkItemDetailBean mWorkItemDetailBean = (WorkItemDetailBean) getIntent().getSerializableExtra(TagEnumUtils.MY_WANT_COMMENT.getStatenum());
        // A work-item bean from the caller pre-selects the department and, when it has a repo
        // name, the item too. The department text and tag are overwritten whenever the bean
        // exists, even if its values are null.
        if (mWorkItemDetailBean != null) {
            // 设置部门与产品的
            if (mWorkItemDetailBean.getRepoName() != null) {
                tv_choice_item.setText(mWorkItemDetailBean.getRepoName());
                tv_choice_item.setTag(mWorkItemDetailBean.getRepoId());
                tv_choice_item.setTextColor(getResources().getColor(R.color.tv_color_three));
            }
            tv_choice_dept.setText(mWorkItemDetailBean.getDepartment());
            tv_choice_dept.setTag(mWorkItemDetailBean.getOrgnId());
            tv_choice_dept.setTextColor(getResources().getColor(R.color.tv_color_three));
        }
    }

    /**
     * 设置匿名选项的图标
     */
    private void initIsHideName() {
        //调整图标大小
        Drawable drawable = getResources().getDrawable(R.drawable.cb_hide_name_selector);
        // setCompoundDrawables draws a drawable at its bounds rather than at its natural size, so
        // the 50 by 50 pixel bounds set here fix the checkbox icon's size.
        drawable.setBounds(0, 0, 50, 50);
        cb_hide_name.setCompoundDrawables(drawable, null, null, null);
    }

    @BindClick({R.id.rl_choice_dept, R.id.rl_choice_item, R.id.btn_submit, R.id.tv_send_validate_code,
            R.id.rl_choice_item2})
    public void clicked(View v) {
        // Every click on the bound views comes through this one method, and the view id selects
        // the action.
        switch (v.getId()) {
            // 选择所在部门
            case R.id.rl_choice_dept:
                Intent intent1 = new Intent(this, LeaveWordDepartmentChoiceActivity.class);
                // The chosen department comes back in onActivityResult. That step also clears any
                // item chosen before, because items are listed per department.
                startActivityForResult(intent1, ValueEnumUtils.LEAVE_CHOICE_DEPT.getStatenum());

                break;
            // 选择所在产品
            case R.id.rl_choice_item2:
                // The item list depends on the department, so its id is passed as the "orgnId"
                // extra. Without a department tag, a toast is shown and nothing is opened.
                if (tv_choice_dept.getTag() == null) {
                    Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_dept), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, LeaveWordConsultationChoiceItemActivity.class);

                    intent.putExtra("orgnId", (String) tv_choice_dept.getTag());
                    startActivityForResult(intent, ValueEnumUtils.LEAVE_CHOICE_ITEM.getStatenum());
                }
                break;
            // 选择所在事项
            case R.id.rl_choice_item:
                Intent intent = new Intent();
                // Outside idea mode this row picks an item and needs a department first. In idea
                // mode it opens the idea-type list, which needs no department.
                if (!mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
                    if (tv_choice_dept.getTag() == null) {
                        Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_dept), Toast.LENGTH_SHORT).show();

                    } else {
                        intent.setClass(this, LeaveWordConsultationChoiceItemActivity.class);

                        intent.putExtra("orgnId", (String) tv_choice_dept.getTag());
                        startActivityForResult(intent, ValueEnumUtils.LEAVE_CHOICE_ITEM.getStatenum());
                    }
                } else {
                    intent.setClass(this, IdeaTypeChoiceActivity.class);
                    startActivityForResult(intent, ValueEnumUtils.CHOICE_TYPE.getStatenum());
                }
                break;
            //发送验证码
            case R.id.tv_send_validate_code:
                String phone = tv_user_phone.getText().toString();
                if (StringUtils.isNull(phone)) {
                    Toast.makeText(this, "无法获取手机号", Toast.LENGTH_SHORT).show();

                } else {
                    // Sending a code passes an empty code, operation 0 and the SEND_CODE tag. The
                    // countdown on the send button only starts after the success callback.
                    mSendPresenter.operateCode(phone, "", 0, false, TagEnumUtils.SEND_CODE.getStatenum());
                }
                break;

            case R.id.btn_submit: // 校验输入后先校验验证码，通过后再提交；wantFunction : 3 为意见 ; 1 为投诉 ; 2 为咨询

                // The values read here are used only to validate the form. After the code check
                // succeeds, onHttpSucceed reads the views again to build the submission.
                String title = et_consul_title.getText().toString(); // 标题
                String content = et_consul_content.getText().toString(); // 留言内容

                String orgnName = tv_choice_dept.getText().toString(); // 相关部门
                String itemName = tv_choice_item.getText().toString();
                String itemId = (String) tv_choice_item.getTag();
                String type = null;
                // In idea mode the item comes from the second row and the type from the first
                // row's text.
                if (mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
                    itemName = tv_choice_item2.getText().toString();
                    itemId = (String) tv_choice_item2.getTag();
                    type = tv_choice_item.getText().toString();
                }
                String orgnId = (String) tv_choice_dept.getTag();
                int isAnonymous = 1; // 是否匿名 1-不匿名，0-匿名
                if (cb_hide_name.isChecked()) {
                    isAnonymous = 0;
                }
                int state = 0; // 是否公开的状态，1-公开，0-不公开
                if (tb_switch_open.isChecked()) {
                    state = 1;
                }

                // Checks run in order: title, then content, then a mode-specific rule. Outside
                // idea mode both item name and department name must be non-empty text; in idea
                // mode only the type is required. For example, an idea with a type and no item
                // passes this check.
                if (StringUtils.isNull(title)) {
                    Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_input_title), Toast.LENGTH_SHORT).show();
                    return;
                } else if (StringUtils.isNull(content)) {
                    Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_input_content), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())){
                    if (StringUtils.isNull(itemName) || StringUtils.isNull(orgnName)) {
                        Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_dept_item), Toast.LENGTH_SHORT).show();
                        return ;
                    }
                } else if (mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())){
                    if (StringUtils.isNull(type)) {
                        Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_idea_type), Toast.LENGTH_SHORT).show();
                        return ;
                    }
                }

                String userPhone = tv_user_phone.getText().toString();
                // Code check request: operation 1, the typed code passed through ignoreCaseCode,
                // and the VALIDATE_CODE tag. Nothing is submitted in this method.
                if (StringUtils.isNull(et_validate_code)) {
                    Toast.makeText(this, getResources().getString(R.string.forgetpasswordactivity_input_phone_code), Toast.LENGTH_SHORT).show();
                } else {
                    //校验验证码
                    String code = et_validate_code.getText().toString();
                    mSendPresenter.operateCode(userPhone, StringUtils.ignoreCaseCode(code), 1, false, TagEnumUtils.VALIDATE_CODE.getStatenum());
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Department result: the name becomes the text and the id becomes the tag as a string. The
        // row holding the item (row two in idea mode, row one otherwise) is then emptied and its
        // tag reset to null.
        if (requestCode == ValueEnumUtils.LEAVE_CHOICE_DEPT.getStatenum()) {
            if (data != null) {
                DeptListBean departmentBean = (DeptListBean) data.getSerializableExtra(TagEnumUtils.LEAVE_CHOICE_DEPT.getStatenum());
                tv_choice_dept.setText(departmentBean.getName());
                tv_choice_dept.setTextColor(getResources().getColor(R.color.tv_color_three));
                // 设置标签
                tv_choice_dept.setTag(String.valueOf(departmentBean.getId()));
                if (!mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())){
                    tv_choice_item.setText("");
                    tv_choice_item.setHint(R.string.leavewordconsultationactivity_choice_item);
                    tv_choice_item.setTag(null);
                } else {
                    tv_choice_item2.setText("");
                    tv_choice_item2.setHint(R.string.leavewordconsultationactivity_choice_item);
                    tv_choice_item2.setTag(null);
                }
            }

        } else if (requestCode == ValueEnumUtils.LEAVE_CHOICE_ITEM.getStatenum()) {
            if (data != null) {
                // The picked item goes to the second row in idea mode and to the first row
                // otherwise, with its id stored as a string tag for submission.
                ItemBean itemBean = (ItemBean) data.getSerializableExtra(TagEnumUtils.LEAVE_CHOICE_ITEM.getStatenum());
                if (mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())){
                    tv_choice_item2.setText(itemBean.getItemName());
                    tv_choice_item2.setTextColor(getResources().getColor(R.color.tv_color_three));
                    // 设置标签
                    tv_choice_item2.setTag(String.valueOf(itemBean.getId()));
                } else {
                    tv_choice_item.setText(itemBean.getItemName());
                    tv_choice_item.setTextColor(getResources().getColor(R.color.tv_color_three));
                    // 设置标签
                    tv_choice_item.setTag(String.valueOf(itemBean.getId()));
                }
            }
        } else if (ValueEnumUtils.CHOICE_TYPE.getStatenum() == requestCode) {
            if (data != null) {
                // The idea type is stored only as text, with no tag, and submission reads it back
                // from tv_choice_item's text.
                String type = data.getStringExtra("type");
                tv_choice_item.setText(type);
            }
        }
    }

    @Override
    public View addRightView() {
        // No extra view is placed on the right side of the header bar.
        return null;
    }

    @Override
    public int setTitle() {
        // Default title resource for the base class. initView also calls setTitle with
        // mode-specific strings in complaint and idea modes.
        return R.string.leavewordconsultationactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Responses are routed by tag. A successful submit shows a toast and finishes the
        // activity. A sent code starts the countdown. A passed code check builds and sends the
        // submission.
        if (TagEnumUtils.SUBMIT_COMPALN.getStatenum().equals(requestTag)) { // 请求咨询成功
            Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_success), Toast.LENGTH_SHORT).show();
            finish();
        } else if (requestTag.equals(TagEnumUtils.SEND_CODE.getStatenum())) { // 获取验证码
            Toast.makeText(this, getResources().getString(R.string.cant_send_codel), Toast.LENGTH_SHORT).show();
            //发送验证码后，倒计时
            CountDownTimerUtils timerUtils = new CountDownTimerUtils(this, tv_send_validate_code,
                    60 * 1000, 1000);
            // The countdown runs 60 * 1000 ms with a tick every 1000 ms, so the send button counts
            // down 60 seconds.
            timerUtils.start();
        } else if (requestTag.equals(TagEnumUtils.VALIDATE_CODE.getStatenum())) { // 判断验证码
            String title = et_consul_title.getText().toString(); // 标题
            String content = et_consul_content.getText().toString(); // 留言内容

            String orgnName = tv_choice_dept.getText().toString(); // 相关部门
            String itemName = tv_choice_item.getText().toString();
            String itemId = (String) tv_choice_item.getTag();
            String orgnId = (String) tv_choice_dept.getTag();
            int isAnonymous = 1; // 是否匿名 1-不匿名，0-匿名
            if (cb_hide_name.isChecked()) {
                isAnonymous = 0;
            }
            int state = 0; // 是否公开的状态，1-公开，0-不公开
            if (tb_switch_open.isChecked()) {
                state = 1;
            }
            // 提交咨询，wantFunction : 3 为意见 ; 1 为投诉 ; 2 为咨询
            if (mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())){
                String type=tv_choice_item.getText().toString();
                itemName = tv_choice_item2.getText().toString();
                itemId = (String) tv_choice_item2.getTag();
                mSubmitPresenter.submit(wantFunction, title, content, mUserInfoBean.getId(), mUserInfoBean.getRealName(), itemName == null ? null : itemName, itemId == null ? null : itemId, orgnName == null ? null : orgnName, orgnId == null ? null : orgnId, isAnonymous, state,type,true,
                        "410225", TagEnumUtils.SUBMIT_COMPALN.getStatenum());
            } else if (mFunction.equals(TagEnumUtils.CONSULATION_MESSAGE.getStatenum())){
                mSubmitPresenter.submit(wantFunction, title, content, mUserInfoBean.getId(), mUserInfoBean.getRealName(), itemName, itemId, orgnName, orgnId, isAnonymous, state, "",false,
                        "410225", TagEnumUtils.SUBMIT_COMPALN.getStatenum());
            }else {
                mSubmitPresenter.submit(wantFunction, title, content, mUserInfoBean.getId(), mUserInfoBean.getRealName(), itemName, itemId, orgnName, orgnId, isAnonymous, state,"",false,
                        "410225", TagEnumUtils.SUBMIT_COMPALN.getStatenum());
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failure on any tag only shows the exception message with "!". The form stays open, and
        // a failed code check never leads to a submit.
        Toast.makeText(this, throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }
}
