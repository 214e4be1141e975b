/*
 * Drives the leave-word form in its consultation, complaint and advice modes, along with the
 * public complaint and advice lists and the instant-consultation department list, checking both
 * screens and the rows the backend stores. A submission goes in a fixed order: pick the department
 * and item (or, for advice, a type), type the title and content, request an SMS code, read that
 * code from the backend's smsCodes table, type it and submit. The form's mode comes from the
 * "my_want_waht" extra. In these tests the stored guestType is 2 for a consultation, 1 for a
 * complaint and 3 for advice. The last test walks through the form's validation messages in the
 * order the form checks them.
 */
package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.choose;
import static com.lanneno.ecard.Harness.start;
import static com.lanneno.ecard.Harness.text;
import static com.lanneno.ecard.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.adapter.IdeaListAdapter;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.ComplainDetailActivity;
import com.lanneno.ecard.ui.activity.MyWantComplainActivity;
import com.lanneno.ecard.ui.activity.MyWantIdeaActivity;
import com.lanneno.ecard.ui.activity.consultation.InstantConsultationDeptChoiceActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationChoiceItemActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordDepartmentChoiceActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.office.IdeaTypeChoiceActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.fk.comlib.base.other.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    /**
     * The toast text that shows the code request has gone through; the tests wait for it before
     * reading the code.
     */
    private static final String SENT = "验证码已发送，请注意查收";

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Harness.backend();
    }

    /**
     * Builds the form's start Intent with the extra name spelled as the activity reads it.
     */
    private static Intent form(String mode) {
        return new Intent().putExtra("my_want_waht", mode);
    }

    /**
     * Reads the code the backend stored for this mobile number, so the test types exactly what the
     * backend expects.
     */
    private String smsCode() {
        return backend.find("smsCodes", "mobile", "13800138000").get("code").getAsString();
    }

    /** Sends the SMS code, types the code the stand-in made, submits and waits for the form to close. */
    private void submitWithCode(Activity form) {
        // Clears any send toast from an earlier submission, so it cannot satisfy the wait below.
        ShadowToast.reset();
        form.findViewById(R.id.tv_send_validate_code).performClick();
        Harness.waitFor(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
        // The code is read only after the send toast, by which point the backend has handled the
        // send request.
        type(form, R.id.et_validate_code, smsCode());
        form.findViewById(R.id.btn_submit).performClick();
        // The form closes only once the backend accepts the submission; the success toast is then
        // checked.
        Harness.waitFor(form::isFinishing);
        assertEquals("提交成功，请耐心等待答复", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedInUserLeavesAConsultation() {
        Harness.logIn("zhangsan", "123456");
        // The extra value is spelled as the activity expects; the form shows the logged-in user's
        // name from the cache.
        LeaveWordConsultationActivity form = start(LeaveWordConsultationActivity.class, form("consulatation"));
        assertEquals("张三", text(form, R.id.tv_user_name));
        // A–Z: 公安局 (G) comes first, and of its items 户口迁移 (H)
        choose(form, R.id.rl_choice_dept, LeaveWordDepartmentChoiceActivity.class, R.id.lv_dept_list, 0);
        assertEquals("公安局", text(form, R.id.tv_choice_dept));
        choose(form, R.id.rl_choice_item, LeaveWordConsultationChoiceItemActivity.class, R.id.lv_item_list, 0);
        assertEquals("户口迁移", text(form, R.id.tv_choice_item));
        type(form, R.id.et_consul_title, "户口迁入需要哪些材料");
        type(form, R.id.et_consul_content, "从外省迁入本县需要准备什么？");
        submitWithCode(form);

        // Finds the saved row by its title. The department id 101 and item id 302 come from the
        // choices made above, and state "0" marks it as new.
        JsonObject saved = backend.find("consults", "title", "户口迁入需要哪些材料");
        assertEquals("2", saved.get("guestType").getAsString());
        assertEquals("101", saved.get("orgnId").getAsString());
        assertEquals("户口迁移", saved.get("repertoryName").getAsString());
        assertEquals("302", saved.get("repertoryId").getAsString());
        // The stored userId is the logged-in user's id, 1.
        assertEquals(1, saved.get("userId").getAsLong());
        assertEquals("0", saved.get("state").getAsString());
    }

    @Test
    public void aComplaintAndAnAdviceAreLeftFromTheirLists() {
        Harness.logIn("zhangsan", "123456");
        MyWantComplainActivity complaints = start(MyWantComplainActivity.class, new Intent());
        // The big button on the complaint list opens the form in complaint mode, which relabels
        // the person field.
        complaints.findViewById(R.id.iv_complain).performClick();
        LeaveWordConsultationActivity complaint = start(LeaveWordConsultationActivity.class,
                shadowOf(complaints).getNextStartedActivity());
        assertEquals("投诉人", text(complaint, R.id.tv_about_title));
        // In the A–Z list, index 2 is 民政局 here, and its first item is 结婚登记.
        choose(complaint, R.id.rl_choice_dept, LeaveWordDepartmentChoiceActivity.class, R.id.lv_dept_list, 2);
        choose(complaint, R.id.rl_choice_item, LeaveWordConsultationChoiceItemActivity.class, R.id.lv_item_list, 0);
        type(complaint, R.id.et_consul_title, "婚姻登记处电话无人接听");
        type(complaint, R.id.et_consul_content, "连续三天打不通咨询电话。");
        submitWithCode(complaint);
        JsonObject saved = backend.find("consults", "title", "婚姻登记处电话无人接听");
        // A complaint is stored as guestType 1, with the department and item by name.
        assertEquals("1", saved.get("guestType").getAsString());
        assertEquals("民政局", saved.get("orgnName").getAsString());
        assertEquals("结婚登记", saved.get("repertoryName").getAsString());

        MyWantIdeaActivity ideas = start(MyWantIdeaActivity.class, new Intent());
        // The advice form picks a type instead of a department; index 1 is 办事效率.
        ideas.findViewById(R.id.iv_need_idea).performClick();
        LeaveWordConsultationActivity idea = start(LeaveWordConsultationActivity.class,
                shadowOf(ideas).getNextStartedActivity());
        choose(idea, R.id.rl_choice_item, IdeaTypeChoiceActivity.class, R.id.lv_type_list, 1);
        assertEquals("办事效率", text(idea, R.id.tv_choice_item));
        type(idea, R.id.et_consul_title, "建议开通夜间自助服务");
        type(idea, R.id.et_consul_content, "上班族白天没时间办事。");
        submitWithCode(idea);
        saved = backend.find("consults", "title", "建议开通夜间自助服务");
        // Advice is stored as guestType 3, with the chosen type label in type.
        assertEquals("3", saved.get("guestType").getAsString());
        assertEquals("办事效率", saved.get("type").getAsString());
    }

    @Test
    public void publicComplaintsShowPageAndOpenTheirDetail() {
        // enough handled public complaints for a second page of 30
        for (int i = 1; i <= 35; i++) {
            // A deep copy keeps the fields of row 1 but gets a new id and title, and isAnonymous
            // 0, so the 35 rows pile up beyond one page.
            JsonObject copy = backend.find("consults", "id", "1").deepCopy();
            copy.addProperty("id", backend.nextId());
            copy.addProperty("title", "公开投诉" + i);
            copy.addProperty("isAnonymous", 0);
            // Added straight into the backend table, before the screen loads.
            backend.table("consults").add(copy);
        }
        MyWantComplainActivity screen = start(MyWantComplainActivity.class, new Intent());
        ListView list = (ListView) screen.findViewById(R.id.lv_complain_list);
        // The ListView wraps its adapter in a HeaderViewListAdapter because of the footer, so data
        // rows are counted on the wrapped adapter.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds 30 rows; with 35 copies plus the existing rows, a second page must
        // exist.
        Harness.waitFor(() -> rows.getCount() == 30);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_other_complain).getVisibility());
        // Position 30 is one past the 30 data rows, which is where the footer sits.
        list.getAdapter().getView(30, null, list).performClick(); // the "load more" footer
        Harness.waitFor(() -> rows.getCount() > 30);

        // Clicking row 0 puts its bean into the Intent under "OTHER_COMPLAIN_BEAN", which the
        // detail reads back.
        rows.getView(0, null, list).findViewById(R.id.rl_idea_item).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        OtherComplainListBean.ContentBean row =
                (OtherComplainListBean.ContentBean) open.getSerializableExtra("OTHER_COMPLAIN_BEAN");
        ComplainDetailActivity detail = start(ComplainDetailActivity.class, open);
        // A filled title marks the detail load as done.
        Harness.waitFor(() -> text(detail, R.id.tv_detail_title).length() > 0);
        assertEquals("投诉详情", text(detail, R.id.tv_title_bar_title));
        assertEquals("标题：" + row.getTitle(), text(detail, R.id.tv_detail_title));
        assertEquals("状态：已办结", text(detail, R.id.tv_detail_state));
        assertEquals("留言人：", text(detail, R.id.tv_detail_person)); // 匿名
        // A handled complaint shows its reply block.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_reply).getVisibility());

        // logged out, the big button asks to log in
        screen.findViewById(R.id.iv_complain).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publicAdviceShowsItsRepliesAndOpensTheDetail() {
        // No login is needed to read public advice.
        MyWantIdeaActivity screen = start(MyWantIdeaActivity.class, new Intent());
        ListView list = (ListView) screen.findViewById(R.id.lv_idea_list);
        // Waits for more than one row, so that row 0 is the first loaded item rather than a lone
        // placeholder.
        Harness.waitFor(() -> list.getAdapter().getCount() > 1);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("建议标题：建议增加自助办税终端", ((TextView) first.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("答复：已在大厅新增四台自助办税终端。",
                ((TextView) first.findViewById(R.id.tv_idea_content)).getText().toString());

        first.findViewById(R.id.rl_idea_item).performClick();
        ComplainDetailActivity detail = start(ComplainDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        Harness.waitFor(() -> text(detail, R.id.tv_detail_title).length() > 0);
        assertEquals("建议详情", text(detail, R.id.tv_title_bar_title));
        assertEquals("部门：税务局", text(detail, R.id.tv_detail_dept));
        assertEquals("留言人：吴静", text(detail, R.id.tv_detail_person));
        assertEquals("时间：2017-08-09 09:45:00", text(detail, R.id.tv_detail_date));
        assertEquals("区划：410225", text(detail, R.id.tv_detail_area));

        // 未答复建议那行的视图复用给已答复的：答复显示出来
        OtherComplainListBean.ContentBean waiting = GsonUtils.json2Class("{\"title\":\"建议\",\"state\":0}",
                OtherComplainListBean.ContentBean.class);
        // An adapter built directly with the unanswered advice first and the answered row from the
        // list second.
        IdeaListAdapter ideas = new IdeaListAdapter(screen, Arrays.asList(waiting,
                (OtherComplainListBean.ContentBean) list.getAdapter().getItem(0)));
        // The view bound for item 0 is passed back as convertView for item 1, so the adapter must
        // show the reply again on a reused row.
        View reused = ideas.getView(1, ideas.getView(0, null, list), list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_idea_content).getVisibility());
    }

    @Test
    public void instantConsultationListsDepartmentsAndLeavesWordToOne() {
        Harness.logIn("zhangsan", "123456");
        InstantConsultationDeptChoiceActivity choice = start(InstantConsultationDeptChoiceActivity.class, new Intent());
        RecyclerView list = (RecyclerView) choice.findViewById(R.id.rv_dept_list);
        Harness.waitFor(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getItemCount()); // departments only, no townships
        // Measuring and laying out at 1080 × 1920 makes the RecyclerView create its row views;
        // without it, getChildCount is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView online = null;
        // Each row is a single TextView. The online department 民政局 takes the title_bar colour,
        // while 教育局 keeps tv_color_six.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (row.getText().toString().equals("民政局")) {
                online = row;
            } else if (row.getText().toString().equals("教育局")) {
                assertEquals(choice.getResources().getColor(R.color.tv_color_six), row.getCurrentTextColor());
            }
        }
        // If no row named 民政局 was laid out, online is still null and this line throws.
        assertEquals(choice.getResources().getColor(R.color.title_bar), online.getCurrentTextColor());

        // Clicking the online department opens the form with that department already chosen.
        online.performClick();
        LeaveWordConsultationActivity form = start(LeaveWordConsultationActivity.class,
                shadowOf(choice).getNextStartedActivity());
        assertEquals("民政局", text(form, R.id.tv_choice_dept));
        choose(form, R.id.rl_choice_item, LeaveWordConsultationChoiceItemActivity.class, R.id.lv_item_list, 0);
        assertEquals("结婚登记", text(form, R.id.tv_choice_item));
    }

    @Test
    public void theFormChecksEachField() {
        Harness.logIn("zhangsan", "123456");
        LeaveWordConsultationActivity form = start(LeaveWordConsultationActivity.class, form("consulatation"));
        // Picking an item before a department gives a prompt instead of opening the picker.
        form.findViewById(R.id.rl_choice_item).performClick();
        assertEquals("请先选择部门", ShadowToast.getTextOfLatestToast());
        // Submits in turn with no title, then no content, then no department or item; each toast
        // names the first field still missing.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_consul_title, "标题");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_consul_content, "内容");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择相关部门和事项", ShadowToast.getTextOfLatestToast());

        // In advice mode the missing field is the advice type instead of the department and item.
        LeaveWordConsultationActivity idea = start(LeaveWordConsultationActivity.class, form("MY_WANT_IDEA"));
        type(idea, R.id.et_consul_title, "标题");
        type(idea, R.id.et_consul_content, "内容");
        idea.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择建议类型", ShadowToast.getTextOfLatestToast());

        // from an item's guide: department and item are given
        LeaveWordConsultationActivity fixed = start(LeaveWordConsultationActivity.class, form("consulation_message")
                .putExtra("repoId", 301L).putExtra("itemName", "身份证换领")
                .putExtra("orgnName", "公安局").putExtra("organId", "101"));
        // A department passed in the Intent locks the department picker.
        assertFalse(fixed.findViewById(R.id.rl_choice_dept).isEnabled());
        type(fixed, R.id.et_consul_title, "标题");
        type(fixed, R.id.et_consul_content, "内容");
        fixed.findViewById(R.id.btn_submit).performClick();
        // With every field given, a missing SMS code is the next check.
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        fixed.findViewById(R.id.tv_send_validate_code).performClick();
        Harness.waitFor(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
        // Types whichever of the two six-digit codes differs from the stored one, so the code is
        // wrong in every case.
        type(fixed, R.id.et_validate_code, smsCode().equals("000000") ? "111111" : "000000");
        fixed.findViewById(R.id.btn_submit).performClick();
        Harness.waitFor(() -> "验证码错误!".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the form open.
        assertFalse(fixed.isFinishing());

        // 缓存中没有用户信息：姓名、电话为空，发不了验证码
        CommPersonMsg.cacheCommPersonMsg(form, 1, "", "USER_INFO");
        // A form started after that reads the empty cache, leaving no phone number to send a code
        // to.
        LeaveWordConsultationActivity empty = start(LeaveWordConsultationActivity.class, form("consulatation"));
        assertEquals("", text(empty, R.id.tv_user_name));
        empty.findViewById(R.id.tv_send_validate_code).performClick();
        assertEquals("无法获取手机号", ShadowToast.getTextOfLatestToast());
    }
}
