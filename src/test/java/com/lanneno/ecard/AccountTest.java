/*
 * Robolectric tests that drive the account screens through their views and then read the backend's
 * tables as JSON objects to confirm what each action stored. When a screen only records a launch,
 * the test starts the next activity from that recorded Intent and hands its result back with
 * receiveResult, the way the parent screen would receive it. Asynchronous outcomes are awaited
 * with Harness.waitFor before assertions. Tests that change profile data (mobile, email, password,
 * verification) first register a separate user via registerAndLogIn. The address and company tests
 * use the seeded login and remove or restore what they add before finishing.
 */
package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.start;
import static com.lanneno.ecard.Harness.text;
import static com.lanneno.ecard.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.adapter.AddressManagerAdapter;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.IDCardAuthenticationActivity;
import com.lanneno.ecard.ui.activity.ManagementAddressActivity;
import com.lanneno.ecard.ui.activity.NewAddressActivity;
import com.lanneno.ecard.ui.activity.NewPhoneNumberActivity;
import com.lanneno.ecard.ui.activity.RealNameAuthenticationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.login.RegisterActivity;
import com.lanneno.ecard.ui.activity.user.BindCompanyActivity;
import com.lanneno.ecard.ui.activity.user.BusinessListActivity;
import com.lanneno.ecard.ui.activity.user.ChangePasswordActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.fk.comlib.base.db.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Assigned before every test; tests search and read its tables directly.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Harness.backend();
    }

    /** Registers a user of one's own through the register screen and logs in with it (password abc12345). */
    private static void registerAndLogIn(String loginName, String mobile) {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.et_register_login_name, loginName);
        type(register, R.id.et_register_psw, "abc12345");
        type(register, R.id.et_register_real_name, "赵六");
        type(register, R.id.et_register_phone, mobile);
        register.findViewById(R.id.btn_register).performClick();
        // Waits for the register screen to finish, so the account exists before Harness.logIn uses
        // it.
        Harness.waitFor(register::isFinishing);
        Harness.logIn(loginName, "abc12345");
    }

    /** The address row of that receiver, after laying the list out; null when none. */
    private static View addressRow(RecyclerView list, String receiver) {
        // The adapter can still be missing on early polls. Checking for null lets waitFor keep
        // polling instead of throwing. The first row whose name matches is returned.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = Harness.row(list, i);
            if (receiver.equals(text(row, R.id.tv_user_name))) {
                return row;
            }
        }
        return null;
    }

    /** The row's default check box (the adapter replaces its id with the row's position). */
    private static CheckBox defaultBox(View row) {
        // Assumes the check box is child 0 of the container that holds tv_edit_area; a layout
        // change there would break this lookup.
        return (CheckBox) ((ViewGroup) row.findViewById(R.id.tv_edit_area).getParent()).getChildAt(0);
    }

    /** Saves the address form after picking the district at that index (province and city as offered). */
    private static void pickAreaAndSave(NewAddressActivity form, int district) {
        form.findViewById(R.id.rl_choice_area).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a ViewGroup whose third child is the district wheel. The province
        // and city wheels keep their first offered values.
        View wheels = shadowOf(picker).getView();
        ((NumberPicker) ((ViewGroup) wheels).getChildAt(2)).setValue(district);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work, so the chosen area is in the form before save is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_save).performClick();
        Harness.waitFor(form::isFinishing);
    }

    @Test
    public void addEditMakeDefaultAndDeleteAnAddress() {
        // The address screen expects the logged-in user's bean under USER_BEAN.
        LoginActivity login = Harness.logIn("zhangsan", "123456");
        Intent intent = new Intent().putExtra("USER_BEAN", CommPersonMsg.getUserBean(login));
        ManagementAddressActivity screen = start(ManagementAddressActivity.class, intent);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_address_list);
        // Waiting for the seeded address row shows the list has loaded before anything is clicked.
        Harness.waitFor(() -> addressRow(list, "张三") != null);

        screen.findViewById(R.id.btn_new_address).performClick();
        // The click only records an Intent; the test starts the form itself and later returns
        // RESULT_OK, after which the list is expected to show the new row.
        Intent toNew = shadowOf(screen).getNextStartedActivity();
        NewAddressActivity add = start(NewAddressActivity.class, toNew);
        type(add, R.id.et_user1, "王五");
        type(add, R.id.et_phone1, "13611112222");
        type(add, R.id.et_detail_area1, "颍川路8号");
        pickAreaAndSave(add, 0);
        assertEquals("河南省漯河市临颍县", text(add, R.id.tv_area));
        shadowOf(screen).receiveResult(toNew, Activity.RESULT_OK, null);
        Harness.waitFor(() -> addressRow(list, "王五") != null);
        assertEquals("河南省漯河市临颍县颍川路8号", text(addressRow(list, "王五"), R.id.tv_detail_area));
        // Later checks reuse this object without fetching it again, so they rely on the backend
        // updating that row in place after the edit and the default change.
        JsonObject added = backend.find("addresses", "acceptName", "王五");
        // User id 1 is the seeded login; a newly added address is not the default.
        assertEquals(1, added.get("webUserId").getAsLong());
        assertFalse(added.get("isDefault").getAsBoolean());

        addressRow(list, "王五").findViewById(R.id.tv_edit_area).performClick();
        Intent toEdit = shadowOf(screen).getNextStartedActivity();
        NewAddressActivity edit = start(NewAddressActivity.class, toEdit);
        // The edit form is opened prefilled with the stored phone.
        assertEquals("13611112222", text(edit, R.id.et_phone1));
        type(edit, R.id.et_phone1, "13633334444");
        // Index 1 changes only the district, so the asserted full address keeps the street but
        // shows the new district.
        pickAreaAndSave(edit, 1);
        shadowOf(screen).receiveResult(toEdit, Activity.RESULT_OK, null);
        Harness.waitFor(() -> text(addressRow(list, "王五"), R.id.tv_user_phone).equals("13633334444"));
        assertEquals("河南省漯河市源汇区颍川路8号", text(addressRow(list, "王五"), R.id.tv_detail_area));
        assertEquals("河南省漯河市源汇区", added.get("area").getAsString());

        // Ticking the new address's box makes it the default. The wait reads adapter position 1,
        // which is where the new address is expected, after the seeded one.
        defaultBox(addressRow(list, "王五")).performClick();
        AddressManagerAdapter adapter = (AddressManagerAdapter) list.getAdapter();
        Harness.waitFor(() -> adapter.getData(1).isIsDefault());
        // Only one address may be default: the seeded one loses its flag both in the list and in
        // backend row id 1.
        assertFalse(defaultBox(addressRow(list, "张三")).isChecked());
        assertTrue(defaultBox(addressRow(list, "王五")).isChecked());
        assertTrue(added.get("isDefault").getAsBoolean());
        assertFalse(backend.find("addresses", "id", "1").get("isDefault").getAsBoolean());

        addressRow(list, "王五").findViewById(R.id.tv_delete_area).performClick();
        // Deletion asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> addressRow(list, "王五") == null);
        assertNull(backend.find("addresses", "acceptName", "王五"));

        // 种子地址重新设为默认，别的测试仍看到张三的默认地址
        defaultBox(addressRow(list, "张三")).performClick();
        // The test waits on the backend row rather than the UI, because that row is what other
        // tests see.
        Harness.waitFor(() -> backend.find("addresses", "id", "1").get("isDefault").getAsBoolean());
    }

    @Test
    public void bindACompanyWithADateFromThePickerThenUnbindIt() {
        Harness.logIn("zhangsan", "123456");
        BusinessListActivity screen = start(BusinessListActivity.class, new Intent());
        ListView list = (ListView) screen.findViewById(R.id.lv_bind_list);
        Harness.waitFor(() -> list.getAdapter() != null);
        // Count before binding, so the new company is expected at index before, the end of the
        // list.
        int before = list.getAdapter().getCount();

        screen.findViewById(R.id.btn_add_bind).performClick();
        Intent toBind = shadowOf(screen).getNextStartedActivity();
        BindCompanyActivity bind = start(BindCompanyActivity.class, toBind);
        // The legal-person name is prefilled from the logged-in user.
        assertEquals("张三", text(bind, R.id.et_name_title_value));
        type(bind, R.id.et_bsn_name, "临颍食品有限公司");
        type(bind, R.id.et_social_code, "91411122MA44XXXX1Q");
        type(bind, R.id.et_register_address, "临颍县产业集聚区");
        type(bind, R.id.et_register_money, "500");
        type(bind, R.id.et_bsn_phone, "03958888888");
        bind.findViewById(R.id.et_register_date).performClick();
        // The wheel values are offsets: year − 1900, month − 1 and day − 1. So 110, 4 and 19 give
        // the date asserted below.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(2010 - 1900);
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(4);
        ((NumberPicker) picker.findViewById(R.id.np_day)).setValue(19);
        picker.findViewById(R.id.tv_picker_sure).performClick();
        assertEquals("2010-05-20", text(bind, R.id.et_register_date));
        bind.findViewById(R.id.btn_bind).performClick();
        Harness.waitFor(bind::isFinishing);
        assertEquals("企业绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding sets the bind flag in the locally stored user bean as well as creating the
        // backend row.
        assertEquals("1", CommPersonMsg.getUserBean(bind).getBindCompany());
        JsonObject corp = backend.find("corps", "qyName", "临颍食品有限公司");
        assertEquals("2010-05-20", corp.get("regDate").getAsString());

        shadowOf(screen).receiveResult(toBind, Activity.RESULT_OK, null);
        Harness.waitFor(() -> list.getAdapter().getCount() == before + 1);
        // A null convertView makes the adapter build a fresh row for the appended position.
        View row = list.getAdapter().getView(before, null, list);
        assertEquals("企业名称:临颍食品有限公司", text(row, R.id.tv_business_name));
        // Opening a bound company starts the same activity in view mode: its fields are disabled
        // and the unbind button acts.
        row.findViewById(R.id.ll_business_item).performClick();
        Intent toView = shadowOf(screen).getNextStartedActivity();
        BindCompanyActivity view = start(BindCompanyActivity.class, toView);
        assertEquals("500", text(view, R.id.et_register_money));
        assertFalse(view.findViewById(R.id.et_bsn_name).isEnabled());
        view.findViewById(R.id.btn_unbind).performClick();
        Harness.waitFor(view::isFinishing);
        assertEquals("企业解绑成功", ShadowToast.getTextOfLatestToast());
        // Unbinding deletes the backend row, and once the result is handed back the list returns
        // to its earlier count.
        assertNull(backend.find("corps", "qyName", "临颍食品有限公司"));
        shadowOf(screen).receiveResult(toView, Activity.RESULT_OK, null);
        Harness.waitFor(() -> list.getAdapter().getCount() == before);
    }

    @Test
    public void changeTheMobileWithTheSmsCodeThenLogInWithIt() {
        // A fresh user is registered so the seeded login's mobile stays unchanged.
        registerAndLogIn("account_mobile", "13511110001");
        Intent intent = new Intent().putExtra("CHANGE_FUNCTION", "CHANGE_PHONE");
        NewPhoneNumberActivity screen = start(NewPhoneNumberActivity.class, intent);
        type(screen, R.id.et_new_value, "13511110002");
        screen.findViewById(R.id.tv_send_code).performClick();
        // The SMS code is read from the backend's smsCodes table. The wait covers the asynchronous
        // send.
        Harness.waitFor(() -> backend.find("smsCodes", "mobile", "13511110002") != null);
        type(screen, R.id.et_input_code, backend.find("smsCodes", "mobile", "13511110002").get("code").getAsString());
        screen.findViewById(R.id.btn_new_next).performClick();
        Harness.waitFor(screen::isFinishing);
        assertEquals("手机号修改完成", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13511110002", CommPersonMsg.getUserBean(screen).getMobile());

        // The new mobile must work as a login name; the returned login screen finishing is taken
        // as a successful login.
        assertTrue(Harness.logIn("13511110002", "abc12345").isFinishing());
    }

    @Test
    public void changeTheEmail() {
        registerAndLogIn("account_email", "13511110003");
        Intent intent = new Intent().putExtra("CHANGE_FUNCTION", "CHANGE_EMAIL");
        NewPhoneNumberActivity screen = start(NewPhoneNumberActivity.class, intent);
        int inputType = ((TextView) screen.findViewById(R.id.et_new_value)).getInputType();
        // Only the class bits are compared, so variation flags such as an email variation do not
        // affect the check.
        assertEquals(InputType.TYPE_CLASS_TEXT, inputType & InputType.TYPE_MASK_CLASS);
        type(screen, R.id.et_new_value, "zhaoliu@example.com");
        // No SMS code is entered in email mode; next finishes the screen directly.
        screen.findViewById(R.id.btn_new_next).performClick();
        Harness.waitFor(screen::isFinishing);
        assertEquals("邮箱修改完成", ShadowToast.getTextOfLatestToast());
        assertEquals("zhaoliu@example.com", CommPersonMsg.getUserBean(screen).getEmail());
        // The change must reach both the local user bean and the backend row.
        assertEquals("zhaoliu@example.com", backend.find("users", "loginName", "account_email").get("email").getAsString());
    }

    @Test
    public void changeThePasswordThenTheOldOneIsRefused() {
        registerAndLogIn("account_psw", "13511110004");
        ChangePasswordActivity screen = start(ChangePasswordActivity.class, new Intent());
        type(screen, R.id.et_input_old_psw, "wrong123");
        type(screen, R.id.et_input_new_psw, "new12345");
        screen.findViewById(R.id.btn_sure_change).performClick();
        // A wrong old password keeps the screen open and only shows a toast; the new password
        // stays typed for the retry.
        Harness.waitFor(() -> "原密码错误!!!".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.et_input_old_psw, "abc12345");
        screen.findViewById(R.id.btn_sure_change).performClick();
        Harness.waitFor(screen::isFinishing);
        assertEquals("密码修改完成", ShadowToast.getTextOfLatestToast());

        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_input_phone, "account_psw");
        type(login, R.id.et_input_pass, "abc12345");
        login.findViewById(R.id.btn_login).performClick();
        // The old password must now be refused. startsWith tolerates extra text after the message.
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("账号或密码错误"));
        assertTrue(Harness.logIn("account_psw", "new12345").isFinishing());
        Harness.notLogged("wrong123", "new12345");
    }

    @Test
    public void uploadTheIdPhotosAndTheScreenReportsTheCheck() throws IOException {
        registerAndLogIn("account_real", "13511110005");
        RealNameAuthenticationActivity screen = start(RealNameAuthenticationActivity.class, new Intent());
        // A freshly registered user starts out unverified.
        assertEquals("未认证", text(screen, R.id.tv_status));
        screen.findViewById(R.id.rl_id_card_authentication).performClick();
        Intent toIdCard = shadowOf(screen).getNextStartedActivity();
        IDCardAuthenticationActivity idCard = start(IDCardAuthenticationActivity.class, toIdCard);

        idCard.findViewById(R.id.iv_idcard).performClick();
        Intent toPicker = shadowOf(idCard).getNextStartedActivity();
        // Front and back are picked together, so the picker is limited to 2 photos.
        assertEquals(2, toPicker.getIntExtra("MAX_COUNT", 0));
        shadowOf(idCard).receiveResult(toPicker, Activity.RESULT_OK, Harness.photos("front", "back"));
        idCard.findViewById(R.id.iv_handle_idcard).performClick();
        shadowOf(idCard).receiveResult(shadowOf(idCard).getNextStartedActivity(), Activity.RESULT_OK, Harness.photos("hand"));
        idCard.findViewById(R.id.btn_submit_authentication).performClick();
        Harness.waitFor(idCard::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(idCard).getResultCode());
        JsonObject user = backend.find("users", "loginName", "account_real");
        assertEquals("1", user.get("ifReal").getAsString());
        // Three photos are stored for the user: front, back and hand-held.
        assertEquals(3, backend.find("reaAuths", "userId", user.get("id").getAsString()).getAsJsonArray("photos").size());

        shadowOf(screen).receiveResult(toIdCard, Activity.RESULT_OK, null);
        // The status is refreshed when the result arrives, with no waiting needed.
        assertEquals("已认证", text(screen, R.id.tv_status));
    }

    @Test
    public void aVerifiedUserIsNotSentToIdVerificationAgain() {
        // The cached status is cleared first, so the screen cannot show a value another test left
        // in the cache.
        ACache.get(Harness.logIn("zhangsan", "123456")).remove("status");
        RealNameAuthenticationActivity screen = start(RealNameAuthenticationActivity.class, new Intent());
        assertEquals("已认证", text(screen, R.id.tv_status));
        screen.findViewById(R.id.rl_id_card_authentication).performClick();
        // No activity is started: a verified user is not sent to ID verification.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Clicks the button, filling the fields one by one: each click toasts the check of the first empty one. */
    private static void checksInOrder(Activity screen, int button, int[] fields, String... toasts) {
        // Each click is expected to toast the first still-empty field; the field is then filled
        // with "1". With more toasts than fields, the last click finds everything filled and shows
        // a further check, such as the password length check on "1".
        for (int i = 0; i < toasts.length; i++) {
            screen.findViewById(button).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(screen, fields[i], "1");
            }
        }
    }

    @Test
    public void eachFormChecksItsFields() {
        Harness.logIn("zhangsan", "123456");
        checksInOrder(start(NewAddressActivity.class, new Intent()), R.id.btn_save,
                new int[]{R.id.et_user1, R.id.et_phone1, R.id.tv_area, R.id.et_detail_area1},
                "请输入收货人姓名", "请输入联系电话", "请选择所在地区", "请输入详细地址");

        // add_bsn opens the form for adding. The prefilled legal-person fields are cleared first,
        // so the checks start at the first field.
        BindCompanyActivity bind = start(BindCompanyActivity.class, new Intent().putExtra("add_bsn", true));
        int[] companyFields = {R.id.et_name_title_value, R.id.et_idcard_title_value, R.id.et_phone_title_value,
                R.id.et_bsn_name, R.id.et_social_code, R.id.et_register_address, R.id.et_register_date,
                R.id.et_register_money, R.id.et_bsn_phone};
        for (int field : companyFields) {
            type(bind, field, "");
        }
        // Ten toasts for nine fields: once every field holds "1", the date check rejects the
        // format.
        checksInOrder(bind, R.id.btn_bind, companyFields, "请输入法人姓名", "请输入法人身份证号", "请输入法人手机号",
                "请输入企业名称", "请输入统一社会信用代码", "请输入注册地址", "请选择注册日期", "请输入注册资本",
                "请输入企业联系电话", "注册日期格式不正确");

        NewPhoneNumberActivity phone = start(NewPhoneNumberActivity.class,
                new Intent().putExtra("CHANGE_FUNCTION", "CHANGE_PHONE"));
        phone.findViewById(R.id.btn_new_next).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A 7-digit number is rejected as malformed, and the next number equals the seeded user's
        // current mobile.
        type(phone, R.id.et_new_value, "1381234");
        phone.findViewById(R.id.btn_new_next).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_new_value, "13800138000");
        phone.findViewById(R.id.btn_new_next).performClick();
        assertEquals("新手机号不能与当前手机号相同", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_new_value, "13512345678");
        // A valid, different number passes, and the next missing item is the SMS code.
        phone.findViewById(R.id.btn_new_next).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

        checksInOrder(start(ChangePasswordActivity.class, new Intent()), R.id.btn_sure_change,
                new int[]{R.id.et_input_old_psw, R.id.et_input_new_psw}, "请输入原密码", "请输入新密码", "密码不能少于6位");

        IDCardAuthenticationActivity idCard = start(IDCardAuthenticationActivity.class, new Intent());
        // Submitting without any photos is refused.
        idCard.findViewById(R.id.btn_submit_authentication).performClick();
        assertEquals("请选择身份证正反面照片", ShadowToast.getTextOfLatestToast());
    }
}
