/*
 * Drives the advice, consultation and complaint screens under Robolectric against the
 * BackendServer from Harness, logged in as zhangsan. Each test seeds an unanswered copy of a
 * seeded row through waiting, opens a two-tab screen, finds rows by title with tab and row, clicks
 * them, and starts the next screen from the Intent the shadow recorded. Recycled row views are
 * checked by binding an answered row onto the view of an unanswered one. Detail screens fill in
 * asynchronously, so each check on them first waits through Harness.waitFor for the title to
 * appear.
 */
package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.start;
import static com.lanneno.ecard.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.http.mvp.model.MyConsultBean;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.MyAdviceActivity;
import com.lanneno.ecard.ui.activity.MyAdviceDetailsActivity;
import com.lanneno.ecard.ui.activity.MyComplaintActivity;
import com.lanneno.ecard.ui.activity.MyComplaintDetailsActivity;
import com.lanneno.ecard.ui.activity.MyConsultativeActivity;
import com.lanneno.ecard.ui.activity.MyConsultativeDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyConsultTest {

    /**
     * Taken from Harness before each test; the tests add and read rows of its tables directly.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Harness.backend();
        // Every test opens its screens as zhangsan, whose seeded rows waiting copies.
        Harness.logIn("zhangsan", "123456");
    }

    /** The list of a tab of a two-tab screen. */
    private static ListView tab(Activity screen, int page, int listId) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_content);
        // Reaches the list through the fragment FragAdapter.getItem gives for the page and that
        // fragment's view, without switching tabs; the first test reads page 1 this way while page
        // 0 is shown.
        return (ListView) ((FragAdapter) pager.getAdapter()).getItem(page).getView().findViewById(listId);
    }

    /** Waits for the list to hold the row of that title, and returns the row's view. */
    private static View row(ListView list, String title) {
        return row(list, title, null);
    }

    /** The same, the row bound onto a row view the list reuses (null: a new one). */
    private static View row(ListView list, String title, View reused) {
        // A one-element array because the lambda cannot assign a local; -1 means not found yet,
        // and a later row with the same title overwrites an earlier match.
        int[] at = {-1};
        Harness.waitFor(() -> {
            // Searches the app's own adapter inside the HeaderViewListAdapter, which wraps it to
            // add the load-more footer used in the paging test.
            ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                if (((MyConsultBean.ContentBean) rows.getItem(i)).getTitle().equals(title)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The inner index is used on the outer adapter, which lines up only while the list has no
        // header views; the footer sits after all rows.
        return list.getAdapter().getView(at[0], reused, list);
    }

    /** Adds on the stand-in a copy of the user's row of that id under a new title, still waiting for a reply. */
    private JsonObject waiting(String id, String title) {
        // deepCopy leaves the seeded row untouched; the copy gets a fresh id from nextId, state
        // "0" and no remarkContent, so it carries no reply, and it is appended to the consults
        // table.
        JsonObject waiting = backend.find("consults", "id", id).deepCopy();
        waiting.addProperty("id", backend.nextId());
        waiting.addProperty("title", title);
        waiting.addProperty("state", "0");
        waiting.remove("remarkContent");
        backend.table("consults").add(waiting);
        return waiting;
    }

    /** The Intent a finished tab sends for that row. */
    private static Intent openFinished(JsonObject row) {
        // Lets a test start a detail screen directly, without clicking a list row.
        return new Intent().putExtra("IS_FINISH", true).putExtra("consultId", row.get("id").getAsString());
    }

    @Test
    public void myUnfinishedAdviceShowsAndOpensItsDetail() {
        // Content and type are overridden so the list and detail checks have known values; other
        // fields, such as the contact number, come from row 9.
        JsonObject waiting = waiting("9", "建议增设母婴室");
        waiting.addProperty("content", "大厅没有母婴室。");
        waiting.addProperty("type", "服务态度");

        MyAdviceActivity screen = start(MyAdviceActivity.class, new Intent());
        View row = row((ListView) screen.findViewById(R.id.lv_my_unadvice_list), "建议增设母婴室");
        // The list row prefixes the content with its label, while the detail screen shows bare
        // values.
        assertEquals("建议内容：大厅没有母婴室。", text(row, R.id.tv_advice_content));
        assertEquals(View.GONE, row.findViewById(R.id.ll_answer).getVisibility());
        // The click only records an Intent on the shadow; the detail screen is started on the next
        // line from that Intent.
        row.findViewById(R.id.rl_advice_item).performClick();
        MyAdviceDetailsActivity detail = start(MyAdviceDetailsActivity.class, shadowOf(screen).getNextStartedActivity());
        View shown = detail.getWindow().getDecorView();
        // Detail fields arrive after an asynchronous request, so the test waits for the title
        // before reading any of them.
        Harness.waitFor(() -> text(shown, R.id.tv_advice_title).length() > 0);
        assertEquals("服务态度", text(shown, R.id.tv_advice_type));
        assertEquals("13800138000", text(shown, R.id.tv_advice_contact_information));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_advice_callback).getVisibility());

        // 等待答复那行的视图复用给已答复的建议：答复显示出来
        row = row(tab(screen, 1, R.id.lv_my_advice_list), "建议公布各事项办理时限", row);
        // Passes only if the adapter sets ll_answer on each bind, rather than keeping the GONE the
        // waiting row left on the reused view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_answer).getVisibility());
    }

    @Test
    public void aHandledConsultationShowsUnderFinishedWithItsReply() {
        waiting("8", "社保卡挂失在哪里办理");
        MyConsultativeActivity screen = start(MyConsultativeActivity.class, new Intent());
        // The waiting row's view is kept only so it can be reused for the answered row below.
        View waitingRow = row(tab(screen, 0, R.id.lv_unconsultation_list), "社保卡挂失在哪里办理");
        // Clicking the finished radio button switches the pager before page 1's list is read.
        screen.findViewById(R.id.rb_finished).performClick();
        View row = row(tab(screen, 1, R.id.lv_consultation_list), "失业登记在哪里办理", waitingRow);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_answer).getVisibility());
        assertEquals("答复：可在本应用在线申请，也可到人社局窗口办理。", text(row, R.id.tv_consultation_callback));
        row.findViewById(R.id.rl_consultation_item).performClick();
        MyConsultativeDetailsActivity detail = start(MyConsultativeDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity());
        View shown = detail.getWindow().getDecorView();
        Harness.waitFor(() -> text(shown, R.id.tv_consultation_title).length() > 0);
        assertEquals("失业登记", text(shown, R.id.tv_consultation_thing));
        assertEquals("可在本应用在线申请，也可到人社局窗口办理。", text(shown, R.id.tv_callback_content));

        // 已办结却没有答复内容：答复处为空，不报错
        ShadowToast.reset();
        // Toasts were reset just before, so the null check below covers only this screen's load;
        // the copy of row 8 has no remarkContent, so the callback must stay empty.
        MyConsultativeDetailsActivity bare = start(MyConsultativeDetailsActivity.class, openFinished(waiting("8", "失业金怎么领")));
        Harness.waitFor(() -> text(bare, R.id.tv_consultation_title).length() > 0);
        assertEquals("", text(bare, R.id.tv_callback_content));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myComplaintsShowWaitingAndHandledInTwoTabs() {
        JsonObject waiting = waiting("7", "审批窗口经常无人");

        MyComplaintActivity screen = start(MyComplaintActivity.class, new Intent());
        View row = row(tab(screen, 0, R.id.lv_complain_list), "审批窗口经常无人");
        assertEquals(View.GONE, row.findViewById(R.id.ll_answer).getVisibility());
        row.findViewById(R.id.rl_complain_item).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // Only the Intent is checked here: it must target the complaint detail screen and carry
        // the new row's id as consultId.
        assertEquals(MyComplaintDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(waiting.get("id").getAsString(), open.getStringExtra("consultId"));

        screen.findViewById(R.id.rb_finished).performClick();
        // The finished button must move the pager to page 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_content)).getCurrentItem());
        row = row(tab(screen, 1, R.id.lv_complain_list), "施工许可审批进度查询不到", row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_answer).getVisibility());
        assertEquals("答复：已为您补录进度信息，现可在办件查询中查看。", text(row, R.id.tv_complain_callback));
        row.findViewById(R.id.rl_complain_item).performClick();
        MyComplaintDetailsActivity detail = start(MyComplaintDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity());
        View shown = detail.getWindow().getDecorView();
        Harness.waitFor(() -> text(shown, R.id.tv_complaint_title).length() > 0);
        assertEquals("投诉详情", text(shown, R.id.tv_title_bar_title));
        assertEquals("住房和城乡建设局", text(shown, R.id.tv_complaint_dept));
        assertEquals("已为您补录进度信息，现可在办件查询中查看。", text(shown, R.id.tv_callback_content));

        ShadowToast.reset();
        // The same empty-reply check as for consultations, this time on a copy of row 7.
        MyComplaintDetailsActivity bare = start(MyComplaintDetailsActivity.class, openFinished(waiting("7", "窗口午间无人")));
        Harness.waitFor(() -> text(bare, R.id.tv_complaint_title).length() > 0);
        assertEquals("", text(bare, R.id.tv_callback_content));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingPastTheEndShowsNothingMore() {
        MyAdviceActivity screen = start(MyAdviceActivity.class, new Intent());
        ListView list = tab(screen, 1, R.id.lv_my_advice_list);
        row(list, "建议公布各事项办理时限");
        // count includes the footer, so count - 1 is the footer's position in the outer adapter.
        int count = list.getAdapter().getCount();
        View footer = list.getAdapter().getView(count - 1, null, list);
        ShadowToast.reset();
        // Asks for the next page; the backend has none, so the footer must hide, no row may be
        // added and no toast may show.
        footer.performClick();
        // The page request answers asynchronously, so the test waits for the footer to hide.
        Harness.waitFor(() -> footer.getVisibility() == View.GONE);
        assertEquals(count, list.getAdapter().getCount());
        assertEquals("没有更多了", text(footer, R.id.tv_load_more));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
