/*
 * Drives the online appointment screens under Robolectric against the backend from Harness, logged
 * in before each test, and checks both what the screens show and the rows in the backend's orders
 * table. The helpers chain in a fixed order: fromGuide or a bare Intent starts the booking form,
 * pickFirstDay fills the date and waits for slot rows, left reads a row's remaining count, and
 * book taps a slot, submits and captures the Intent the form launches. Tests hand that Intent to
 * the result, list and detail screens. Counts taken before and after show a booking using up a
 * place and a cancellation giving it back.
 */
package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.choose;
import static com.lanneno.ecard.Harness.start;
import static com.lanneno.ecard.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.http.mvp.model.AppointListBean;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.MyAppointmentActivity;
import com.lanneno.ecard.ui.activity.MyAppointmentDetailsActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationChoiceItemActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordDepartmentChoiceActivity;
import com.lanneno.ecard.ui.activity.office.AppointmentSuccessActivity;
import com.lanneno.ecard.ui.activity.office.OnLineAppointmentActivity;
import com.lanneno.ecard.ui.view.NumberPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppointTest {

    /**
     * Handle on the test backend, which tests read or write directly to check or set up state the
     * screens do not expose.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Harness.backend();
        // Each test starts logged in as this user; the first test expects the orders this user
        // books to carry userId 1, while rows for other people are written with userId 2.
        Harness.logIn("zhangsan", "123456");
    }

    /** The booking form as an item's guide starts it (公安局's items). */
    private static OnLineAppointmentActivity fromGuide(long repoId, String itemName) {
        // Supplies the extras a guide passes: repoId selects the item, and the organ name and id
        // 101 fix the department, so only date and slot are left to pick.
        return start(OnLineAppointmentActivity.class, new Intent().putExtra("repoId", repoId)
                .putExtra("itemName", itemName).putExtra("orgnName", "公安局").putExtra("organId", "101"));
    }

    /** Opens the date wheel, keeps its first working day and waits for that day's slots. */
    private static OnLineAppointmentActivity pickFirstDay(OnLineAppointmentActivity form) {
        NumberPickerView picker = (NumberPickerView) form.findViewById(R.id.picker);
        // The wheel is filled later, so this wait keeps the following clicks from running on an
        // empty picker.
        Harness.waitFor(() -> picker.getContentByCurrValue() != null);
        // Opening the chooser and pressing finish without turning the wheel keeps its current,
        // first value.
        form.findViewById(R.id.rl_choice_date).performClick();
        form.findViewById(R.id.tv_time_finish).performClick();
        // Slot rows are added to this container once a day is chosen, so a non-zero child count
        // means that day's slots have arrived.
        Harness.waitFor(() -> ((ViewGroup) form.findViewById(R.id.ll_appoint_time)).getChildCount() > 0);
        return form;
    }

    private static View slot(Activity form, int slot) {
        // Slots are indexed from 0 in the order shown; getChildAt gives null for an index past the
        // last row.
        return ((ViewGroup) form.findViewById(R.id.ll_appoint_time)).getChildAt(slot);
    }

    /** What a slot row says is left ("剩余预约名额：N"). */
    private static int left(Activity form, int slot) {
        // The label before the count is 7 characters long, so substring(7) leaves only the number:
        // "剩余预约名额：5" gives 5, and any other text shape makes parseInt throw.
        return Integer.parseInt(((TextView) slot(form, slot).findViewById(R.id.tv_overplus_num)).getText()
                .toString().substring(7));
    }

    /** Taps the slot and submits; returns the Intent of the result screen. */
    private static Intent book(OnLineAppointmentActivity form, int slot) {
        slot(form, slot).performClick();
        form.findViewById(R.id.btn_appoint_service).performClick();
        // Peeking leaves the started Intent queued, and getNextStartedActivity then removes it, so
        // a later book on the same form cannot return it again.
        Harness.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return shadowOf(form).getNextStartedActivity();
    }

    /** The row of an appointment in a tab's list, or -1. */
    private static int rowOf(ListView list, long id) {
        // The adapter is checked on every pass because the list has none until its first load; the
        // first row with a matching id wins.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (((AppointListBean) list.getAdapter().getItem(i)).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject order(Intent result) {
        // Finds the backend order by the code the form passes to the result screen, so a booking
        // can be checked without opening that screen.
        return backend.find("orders", "code", result.getStringExtra("code"));
    }

    @Test
    public void bookASlotFromAnItemsGuide() {
        OnLineAppointmentActivity form = pickFirstDay(fromGuide(301L, "身份证换领"));
        // The guide path fills in the logged-in user's ID card number.
        assertEquals("411122199001011230", text(form, R.id.et_idcard));
        int before = left(form, 0);
        Intent result = book(form, 0);

        AppointmentSuccessActivity success = start(AppointmentSuccessActivity.class, result);
        // The code shown on the success screen must name a backend order whose user, item and date
        // match what was picked.
        JsonObject order = backend.find("orders", "code", text(success, R.id.tv_appontment_code));
        assertEquals("1", order.get("userId").getAsString());
        assertEquals("身份证换领", order.get("repertoryName").getAsString());
        assertEquals(text(form, R.id.tv_choice_date), order.get("orderDate").getAsString());
        // A success hides the right-hand title action; the refused case in a later test labels it
        // 关闭.
        assertEquals(View.GONE, success.findViewById(R.id.tv_right_title).getVisibility());
        success.findViewById(R.id.btn_finish).performClick();
        // Handing the success screen's result code back to the form must close the form.
        shadowOf(form).receiveResult(result, shadowOf(success).getResultCode(), null);
        assertTrue(form.isFinishing());

        // A new form for the same item shows one place fewer on that slot, e.g. 5 before gives 4.
        assertEquals(before - 1, left(pickFirstDay(fromGuide(301L, "身份证换领")), 0));
        ListView unfinished = (ListView) start(MyAppointmentActivity.class, new Intent())
                .findViewById(R.id.lv_my_office_unfinished);
        // Passes only once the new order shows up in the unfinished tab.
        Harness.waitFor(() -> rowOf(unfinished, order.get("id").getAsLong()) >= 0);
    }

    @Test
    public void bookFromTheHomeMenuThroughDepartmentAndItem() {
        // Started with no extras, as from the home menu, so department and item must be chosen by
        // hand.
        OnLineAppointmentActivity form = start(OnLineAppointmentActivity.class, new Intent());
        // a slot picked for 公安局's item does not carry over to another item
        choose(form, R.id.rl_choice_dept, LeaveWordDepartmentChoiceActivity.class, R.id.lv_dept_list, 0);
        assertEquals("公安局", text(form, R.id.tv_choice_dept));
        choose(form, R.id.rl_choice_item, LeaveWordConsultationChoiceItemActivity.class, R.id.lv_item_list, 0);
        slot(pickFirstDay(form), 0).performClick();
        choose(form, R.id.rl_choice_dept, LeaveWordDepartmentChoiceActivity.class, R.id.lv_dept_list, 2);
        assertEquals("民政局", text(form, R.id.tv_choice_dept));
        // 民政局 has two items; only 结婚登记 takes appointments
        ListView items = choose(form, R.id.rl_choice_item, LeaveWordConsultationChoiceItemActivity.class,
                R.id.lv_item_list, 0);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("结婚登记", text(form, R.id.tv_choice_item));
        // This submit is refused for the date, which shows the slot picked earlier was dropped
        // along with the department change.
        form.findViewById(R.id.btn_appoint_service).performClick();
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());

        Intent result = book(pickFirstDay(form), 0);
        assertTrue(result.getBooleanExtra("IS_APPOINTMENT_YES", false));
        // The order carries the second department's ids, not those of the first one chosen.
        assertEquals("311", order(result).get("repertoryId").getAsString());
        assertEquals("102", order(result).get("orgnId").getAsString());
    }

    @Test
    public void openAnAppointmentAndCancelIt() {
        OnLineAppointmentActivity form = pickFirstDay(fromGuide(301L, "身份证换领"));
        // The second slot is used so its count can be compared again after cancelling.
        int before = left(form, 1);
        long id = order(book(form, 1)).get("id").getAsLong();

        MyAppointmentActivity mine = start(MyAppointmentActivity.class, new Intent());
        ListView unfinished = (ListView) mine.findViewById(R.id.lv_my_office_unfinished);
        Harness.waitFor(() -> rowOf(unfinished, id) >= 0);
        int row = rowOf(unfinished, id);
        // A real row view is built and clicked through the list so the screen's own item click
        // handler starts the detail screen.
        unfinished.performItemClick(unfinished.getAdapter().getView(row, null, unfinished), row, row);
        Intent open = shadowOf(mine).getNextStartedActivity();
        MyAppointmentDetailsActivity detail = start(MyAppointmentDetailsActivity.class, open);
        // The detail fills in later; its state line must read 已预约 before cancelling.
        Harness.waitFor(() -> text(detail, R.id.tv_appoint_state).equals("预约状态：已预约"));
        assertEquals("预约人：张三", text(detail, R.id.tv_appoint_name));
        detail.findViewById(R.id.btn_cancel_appoint).performClick();
        Harness.waitFor(detail::isFinishing);
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());

        // Passing the detail's result back to the list screen is what the test waits on to see the
        // order leave the unfinished tab.
        shadowOf(mine).receiveResult(open, shadowOf(detail).getResultCode(), null);
        Harness.waitFor(() -> rowOf(unfinished, id) < 0);
        ListView finished = (ListView) start(MyAppointmentActivity.class, new Intent())
                .findViewById(R.id.lv_my_office_finished);
        Harness.waitFor(() -> rowOf(finished, id) >= 0);
        // A new list screen shows the order under finished, with state 已取消.
        assertEquals("已取消", ((AppointListBean) finished.getAdapter().getItem(rowOf(finished, id))).getState());
        // The place is given back: the slot shows the same count as before booking.
        assertEquals(before, left(pickFirstDay(fromGuide(301L, "身份证换领")), 1));
    }

    @Test
    public void aFullSlotAndASecondBookingOfTheSameSlotAreRefused() {
        OnLineAppointmentActivity form = pickFirstDay(fromGuide(303L, "居住证办理"));
        // other people take what is left of the first slot
        for (int i = left(form, 0); i > 0; i--) {
            JsonObject other = new JsonObject();
            other.addProperty("userId", "2");
            other.addProperty("orderSettingId", "906");
            other.addProperty("orderDate", text(form, R.id.tv_choice_date));
            other.addProperty("state", "已预约");
            backend.table("orders").add(other);
        }
        Intent refused = book(form, 0);
        // A refused booking still starts the result screen, with IS_APPOINTMENT_YES set to false.
        assertFalse(refused.getBooleanExtra("IS_APPOINTMENT_YES", true));
        AppointmentSuccessActivity failure = start(AppointmentSuccessActivity.class, refused);
        assertEquals("预约失败:该时段预约已满，请选择其他时段", text(failure, R.id.tv_appointment_status));
        assertEquals("关闭", text(failure, R.id.tv_right_title));

        // The first booking of the second slot succeeds; the same user booking it again from a new
        // form gets the duplicate message in the error extra.
        assertTrue(book(pickFirstDay(fromGuide(303L, "居住证办理")), 1).getBooleanExtra("IS_APPOINTMENT_YES", false));
        assertEquals("您已预约过该时段，请勿重复预约",
                book(pickFirstDay(fromGuide(303L, "居住证办理")), 1).getStringExtra("error"));
    }

    @Test
    public void theFormChecksEachField() {
        OnLineAppointmentActivity menu = start(OnLineAppointmentActivity.class, new Intent());
        // With nothing chosen, each control names the first missing field, so the checks run
        // department, then item, then date.
        menu.findViewById(R.id.btn_appoint_service).performClick();
        assertEquals("请选择办理部门", ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.rl_choice_item).performClick();
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.rl_choice_date).performClick();
        assertEquals("请选择事项", ShadowToast.getTextOfLatestToast());

        OnLineAppointmentActivity form = fromGuide(302L, "户口迁移");
        // as for a user with no ID card on file, whose field is open
        EditText idCard = (EditText) form.findViewById(R.id.et_idcard);
        idCard.setText("");
        form.findViewById(R.id.btn_appoint_service).performClick();
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
        // A 14-character number passes the empty check; its format is only checked after date and
        // slot.
        idCard.setText("41112219900101");
        form.findViewById(R.id.btn_appoint_service).performClick();
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());
        pickFirstDay(form).findViewById(R.id.btn_appoint_service).performClick();
        assertEquals("请选择预约时段", ShadowToast.getTextOfLatestToast());
        slot(form, 0).performClick();
        form.findViewById(R.id.btn_appoint_service).performClick();
        assertEquals("请填写正确的身份证号!", ShadowToast.getTextOfLatestToast());
        // None of the refused submits started the result screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
