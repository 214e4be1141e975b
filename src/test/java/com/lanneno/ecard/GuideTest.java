/*
 * Drives the office-guide screens end to end under Robolectric against the shared backend that
 * Harness starts and points the app's HttpClient at. Service tabs lead to item lists, item lists
 * lead to a guide's detail, and the detail's buttons lead to consultation, appointment,
 * application, sharing and collection. Each test starts a screen with the Intent the previous
 * screen produced, so the extras one screen sends are checked before the next screen consumes
 * them. Asynchronous loads are awaited with Harness.waitFor, which idles the main looper until the
 * screen shows the expected answer.
 */
package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.next;
import static com.lanneno.ecard.Harness.row;
import static com.lanneno.ecard.Harness.start;
import static com.lanneno.ecard.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanneno.ecard.http.mvp.model.BusinessListBean;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.RealNameAuthenticationActivity;
import com.lanneno.ecard.ui.activity.consultation.InstantConsultationDeptChoiceActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.office.OfficeServiceActivity;
import com.lanneno.ecard.ui.activity.office.OnLineAppointmentActivity;
import com.lanneno.ecard.ui.activity.office.OnlineBidActivity;
import com.lanneno.ecard.ui.activity.office.SearchActivity;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.ui.activity.office.WorkGuideDetailActivity;
import com.lanneno.ecard.ui.activity.user.BindCompanyActivity;
import com.lanneno.ecard.ui.view.IdCardMaskDialog;
import com.lanneno.ecard.ui.view.NumberPickerView;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.MaskDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Backend handle shared with Harness. Tests seed and read its tables (items, collections,
     * users, corps) both to set up cases and to check what the app wrote.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        // Runs before each test, so the app's HttpClient base URL points at the backend before any
        // screen makes a request.
        backend = Harness.backend();
    }

    /** The rows of a list screen, without its "load more" footer. */
    private static ListAdapter rows(ListView list) {
        // A ListView with a footer hands out a HeaderViewListAdapter whose count includes the
        // footer. Unwrapping it makes getCount and getView positions match data rows only, so 30
        // loaded items count as 30, not 31. It returns null while the screen has set no adapter.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /** The guide of an item as the item list opens it, once its detail is shown. */
    private WorkGuideDetailActivity guide(long repoId) {
        // The item record supplies the same fields a list row passes, so the guide opens as it
        // would from the list. isXZ is false here, unlike items reached from the township tab.
        JsonObject item = backend.find("items", "id", String.valueOf(repoId));
        WorkGuideDetailActivity guide = start(WorkGuideDetailActivity.class, new Intent()
                .putExtra("repoId", repoId).putExtra("itemName", item.get("name").getAsString())
                .putExtra("orgnName", item.get("enforcementBody").getAsString())
                .putExtra("organId", item.get("orgnId").getAsString())
                .putExtra("isSupportSubscribe", item.get("isSupportSubscribe").getAsInt())
                .putExtra("canWebApplicate", item.get("canWebApplicate").getAsInt()).putExtra("isXZ", false));
        // The detail loads asynchronously. Waiting for getWorkGuide to be non-null ensures the
        // guide's data is in before tests tap buttons that depend on it.
        Harness.waitFor(() -> guide.getWorkGuide() != null);
        return guide;
    }

    /** Lays the pager out at that page, so its fragment shows. */
    private static void page(Activity activity, int pagerId, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        pager.setCurrentItem(position);
        // setCurrentItem alone leaves the pager unmeasured. An exact 1080 by 1920 measure and
        // layout pass lets it create and attach the page at that position, so findViewById can
        // reach that page's views.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
    }

    @Test
    public void eachServiceTabListsItsEntriesAndACellOpensTheItemList() {
        // POSITION_ITEM 3 must select the fourth tab, the township one.
        OfficeServiceActivity services = start(OfficeServiceActivity.class, new Intent().putExtra("POSITION_ITEM", 3));
        assertEquals(3, ((ViewPager) services.findViewById(R.id.vp_service_content)).getCurrentItem());
        // Each grid id pairs with one row of expected values: the item count, the first cell's
        // title, and the FUNCTION and code extras that its click sends to the item list.
        int[] grids = {R.id.rv_fragment_personal, R.id.rv_fragment_business, R.id.rv_fragment_dept, R.id.rv_fragment_xz};
        String[][] expected = {{"5", "户籍办理", "PERSEN_SERVICE", "GRHJ"}, {"4", "设立变更", "BUSINESS_SERVICE", "FRSL"},
                {"6", "税务局", "DEPT_SERVICE", "104"}, {"3", "城关镇", "XZ_SERVICE", "201"}};
        // After the loop this holds the last tab's Intent (XZ_SERVICE, code 201), which the second
        // half reuses to open that item list.
        Intent list = null;
        for (int i = 0; i < grids.length; i++) {
            RecyclerView grid = (RecyclerView) services.findViewById(grids[i]);
            // grid is a fresh local on each pass, so the lambda captures the current tab's
            // RecyclerView and the wait covers that tab's own load.
            Harness.waitFor(() -> grid.getAdapter() != null);
            assertEquals(Integer.parseInt(expected[i][0]), grid.getAdapter().getItemCount());
            // Harness.row lays the grid out at 1080 by 4000 so that the first ViewHolder exists
            // before it is read.
            View cell = row(grid, 0);
            assertEquals(expected[i][1], text(cell, R.id.tv_personal_service_title));
            cell.performClick();
            // next both consumes the started Intent and asserts that it targets WorkGuideActivity,
            // so each pass checks only its own click.
            list = next(services, WorkGuideActivity.class);
            assertEquals(expected[i][2], list.getStringExtra("FUNCTION"));
            assertEquals(expected[i][3], list.getStringExtra("code"));
        }
        // 城关镇: its items, and one of them opens a guide handled at the township's centre
        WorkGuideActivity items = start(WorkGuideActivity.class, list);
        ListView rows = (ListView) items.findViewById(R.id.lv_guide_list);
        // The null check guards rows until the adapter is set. The township list holds three
        // items.
        Harness.waitFor(() -> rows(rows) != null && rows(rows).getCount() == 3);
        // Builds the first row detached from the list and clicks its rl_guide_item view directly.
        rows(rows).getView(0, null, rows).findViewById(R.id.rl_guide_item).performClick();
        Intent open = next(items, WorkGuideDetailActivity.class);
        assertEquals(302L, open.getLongExtra("repoId", 0));
        assertTrue(open.getBooleanExtra("isXZ", false));
        WorkGuideDetailActivity guide = start(WorkGuideDetailActivity.class, open);
        Harness.waitFor(() -> guide.getWorkGuide() != null);
        // getWorkInfo(1) is read as a map from field title to value. The township item's
        // acceptance place must name the township's service centre.
        assertEquals("城关镇便民服务中心（人民路18号）", guide.getWorkInfo(1).get("受理地点"));
    }

    @Test
    public void aSearchShowsMatchesAndLandsInTheHistory() {
        // The cached hot_search entry feeds the history row, not the hot row: ten keys give ten
        // history tags, while the hot row fills to eight tags asynchronously, hence the wait.
        ECardApplication.getAcache().put("hot_search", "k1,k2,k3,k4,k5,k6,k7,k8,k9,k10");
        SearchActivity search = start(SearchActivity.class, new Intent());
        ViewGroup hot = (ViewGroup) search.findViewById(R.id.ll_hot_search_tag);
        ViewGroup history = (ViewGroup) search.findViewById(R.id.ll_history_search_tag);
        Harness.waitFor(() -> hot.getChildCount() == 8);
        assertEquals("发票", text(hot.getChildAt(4), R.id.tv_hot_tag_name));
        assertEquals(10, history.getChildCount());

        ((EditText) search.findViewById(R.id.et_search_input)).setText("发票");
        search.findViewById(R.id.iv_search_icon).performClick();
        Intent asked = next(search, WorkGuideActivity.class);
        assertEquals("发票", asked.getStringExtra("searchKey"));
        WorkGuideActivity matches = start(WorkGuideActivity.class, asked);
        ListView list = (ListView) matches.findViewById(R.id.lv_guide_list);
        // Five items match the key. Each row's text puts the label before the item name.
        Harness.waitFor(() -> rows(list).getCount() == 5);
        assertEquals("事项名称：发票领用", text(rows(list).getView(0, null, list), R.id.tv_guide_item));

        // Finishing the results screen and handing its result code back with no data mimics the
        // return to the search screen. The history checks below run after that return.
        matches.finish();
        shadowOf(search).receiveResult(asked, shadowOf(matches).getResultCode(), null);
        // the newest ten: the oldest key gives way to the new one
        assertEquals(10, history.getChildCount());
        // Ten old keys plus the new one make eleven. The row keeps ten, dropping k1 at the front
        // and appending the new key at position 9.
        assertEquals("k2", text(history.getChildAt(0), R.id.tv_hot_tag_name));
        assertEquals("发票", text(history.getChildAt(9), R.id.tv_hot_tag_name));
    }

    @Test
    public void anItemListPagesAndOpensAGuideWhoseFourTabsShowTheItem() {
        WorkGuideActivity items = start(WorkGuideActivity.class,
                new Intent().putExtra("FUNCTION", "DEPT_SERVICE").putExtra("code", "104"));
        ListView list = (ListView) items.findViewById(R.id.lv_guide_list);
        // The first page holds thirty items. Position 30 exists only on the wrapping adapter, so
        // the footer is fetched from it rather than from rows().
        Harness.waitFor(() -> rows(list).getCount() == 30);
        list.getAdapter().getView(30, null, list).performClick(); // the "load more" footer
        // The second page adds six more (30 + 6 = 36), so the last item sits at position 35.
        Harness.waitFor(() -> rows(list).getCount() == 36);
        assertEquals("事项名称：税收优惠备案", text(rows(list).getView(35, null, list), R.id.tv_guide_item));

        View row = rows(list).getView(0, null, list);
        assertEquals("办理部门：税务局", text(row, R.id.tv_guide_organization));
        // The first row's online-pay label must use title_bar and its fee message tv_color_nine.
        assertEquals(items.getResources().getColor(R.color.title_bar),
                ((TextView) row.findViewById(R.id.tv_online_pay)).getCurrentTextColor());
        assertEquals(items.getResources().getColor(R.color.tv_color_nine),
                ((TextView) row.findViewById(R.id.tv_fee_msg)).getCurrentTextColor());
        row.findViewById(R.id.rl_guide_item).performClick();
        // The row click's Intent is passed straight to the detail screen, so the extras the list
        // sends are the ones under test.
        WorkGuideDetailActivity guide = start(WorkGuideDetailActivity.class, next(items, WorkGuideDetailActivity.class));
        Harness.waitFor(() -> guide.getWorkGuide() != null);
        // Tabs 0 to 3 are laid out in turn, and each tab's views are looked up only after page()
        // has attached them.
        page(guide, R.id.vp_guide_detail, 0);
        ViewGroup base = (ViewGroup) guide.findViewById(R.id.ll_base_info);
        assertEquals("事项名称", text(base.getChildAt(0), R.id.tv_base_info_title));
        assertEquals("个人所得税申报", text(base.getChildAt(0), R.id.tv_base_info_value));
        page(guide, R.id.vp_guide_detail, 1);
        ViewGroup steps = (ViewGroup) guide.findViewById(R.id.ll_guide_info);
        assertEquals("临颍县政务服务中心三楼税务局窗口", text(steps.getChildAt(0), R.id.tv_base_info_value));
        page(guide, R.id.vp_guide_detail, 2);
        // Tab 2 lists conditions as bare TextViews, so the child itself is read rather than an id
        // inside it.
        assertEquals("取得应税所得的纳税人", ((TextView) ((ViewGroup) guide.findViewById(R.id.ll_condition_list)).getChildAt(0)).getText().toString());
        page(guide, R.id.vp_guide_detail, 3);
        ListView questions = (ListView) guide.findViewById(R.id.lv_question_list);
        // In the question list, position 0 is a header row carrying the item name and position 1
        // is the first question.
        assertEquals("个人所得税申报", text(questions.getAdapter().getView(0, null, questions), R.id.tv_title));
        assertEquals("问：个人所得税年度汇算在什么时候？",
                text(questions.getAdapter().getView(1, null, questions), R.id.tv_question));
    }

    @Test
    public void collectAndUncollectAnItem() {
        WorkGuideDetailActivity loggedOut = guide(303);
        // With nobody logged in, the collect tap starts the login screen for a result instead of
        // writing a collection.
        loggedOut.findViewById(R.id.ll_collect).performClick(); // logged out: log in first
        assertEquals(LoginActivity.class.getName(),
                shadowOf(loggedOut).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Harness.logIn("zhangsan", "123456");
        // A new guide screen is opened after logging in; the logged-out one is not reused for
        // collecting.
        WorkGuideDetailActivity guide = guide(303);
        guide.findViewById(R.id.ll_collect).performClick();
        Harness.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend's collections table is checked directly: the record for repoId 303 must
        // carry userId 1.
        JsonObject collected = backend.find("collections", "repoId", "303");
        assertEquals(1, collected.get("userId").getAsLong());
        // A third screen on the same item must show the collect label in title_bar, so the
        // collected state is visible when a guide opens.
        assertEquals(guide.getResources().getColor(R.color.title_bar),
                ((TextView) guide(303).findViewById(R.id.tv_collect)).getCurrentTextColor());

        // A second tap on the same screen uncollects. The record found above, compared by content
        // through JsonObject equality, must then be gone.
        guide.findViewById(R.id.ll_collect).performClick();
        Harness.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.table("collections").contains(collected));
    }

    @Test
    public void aGuideWhoseDetailFailedTakesApplyAndCollectTaps() {
        Harness.logIn("zhangsan", "123456");
        // Clears toasts so the wait below cannot be met by one left over from logging in.
        ShadowToast.reset();
        // repoId 999999 is expected to match no item, and only itemName and canWebApplicate are
        // sent, so the detail load ends in the not-found toast.
        WorkGuideDetailActivity guide = start(WorkGuideDetailActivity.class, new Intent().putExtra("repoId", 999999L)
                .putExtra("itemName", "已撤销的事项").putExtra("canWebApplicate", 1));
        Harness.waitFor(() -> "该事项不存在!!!".equals(ShadowToast.getTextOfLatestToast()));
        // Even with canWebApplicate 1, the apply tap must start nothing while no guide has loaded.
        guide.findViewById(R.id.tv_online_apply).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        // Clears toasts again so the wait proves the collect tap raised its own toast.
        ShadowToast.reset();
        guide.findViewById(R.id.ll_collect).performClick();
        Harness.waitFor(() -> "该事项不存在!!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fromTheGuideEachActionOpensItsScreen() {
        Harness.logIn("zhangsan", "123456");
        // Item 301 exercises each action button in turn. Every started Intent is consumed by next
        // right after its tap, so each check sees only the newest one.
        WorkGuideDetailActivity guide = guide(301);
        guide.findViewById(R.id.iv_leave_word).performClick();
        LeaveWordConsultationActivity word = start(LeaveWordConsultationActivity.class,
                next(guide, LeaveWordConsultationActivity.class));
        // The leave-word form must arrive prefilled with the item's department and name.
        assertEquals("公安局", text(word, R.id.tv_choice_dept));
        assertEquals("身份证换领", text(word, R.id.tv_choice_item));
        guide.findViewById(R.id.iv_online_word).performClick();
        next(guide, InstantConsultationDeptChoiceActivity.class);
        guide.findViewById(R.id.tv_online_oder).performClick();
        OnLineAppointmentActivity appoint = start(OnLineAppointmentActivity.class,
                next(guide, OnLineAppointmentActivity.class));
        assertEquals("身份证换领", text(appoint, R.id.tv_choice_item));
        guide.findViewById(R.id.tv_online_apply).performClick();
        // Item 301 does not allow online application, so the tap only toasts.
        assertEquals("该事项暂不支持网上申报", ShadowToast.getTextOfLatestToast());
        guide.findViewById(R.id.ll_share).performClick();
        // The share tap starts a chooser, and the ACTION_SEND Intent sits inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(guide).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("你猜我是谁?"));

        // Item 311 allows online application and 312 does not allow online appointment, covering
        // the other branch of each of those buttons.
        WorkGuideDetailActivity marriage = guide(311);
        marriage.findViewById(R.id.tv_online_apply).performClick();
        OnlineBidActivity apply = start(OnlineBidActivity.class, next(marriage, OnlineBidActivity.class));
        assertEquals("结婚登记", text(apply, R.id.tv_item_name));
        guide(312).findViewById(R.id.tv_online_oder).performClick();
        assertEquals("该事项暂不支持网上预约", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingAsACompanyNeedsABoundCompanyAndARealName() {
        // The company user is added only when missing, so running again against the same backend
        // does not duplicate it. The record is real-named (ifReal "1") but has bindCompany "0".
        if (backend.find("users", "loginName", "guide_qiye") == null) {
            backend.table("users").add(JsonParser.parseString("{\"id\":" + backend.nextId() + ",\"loginName\":"
                    + "\"guide_qiye\",\"password\":\"123456\",\"realName\":\"王五\",\"mobile\":\"13700137111\","
                    + "\"idCard\":\"411122199202023456\",\"ifReal\":\"1\",\"headPicUrl\":\"\",\"bindCompany\":\"0\"}"));
        }
        Harness.logIn("guide_qiye", "123456");
        // Applying for a companies-only item with no bound company must show MaskDialog, whose
        // go-validate button leads to binding a company.
        WorkGuideDetailActivity guide = guide(332); // 发票领用: companies only
        guide.findViewById(R.id.tv_online_apply).performClick();
        Dialog mask = ShadowDialog.getLatestDialog();
        assertEquals(MaskDialog.class, mask.getClass());
        mask.findViewById(R.id.tv_go_validate).performClick();
        Intent bind = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(BindCompanyActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen is started for a result with add_bsn set to true.
        assertTrue(bind.getBooleanExtra("add_bsn", false));

        // two bound companies: the user picks one
        String userId = backend.find("users", "loginName", "guide_qiye").get("id").getAsString();
        // Two company records are linked to this user through webUserId, with the user's id taken
        // from the users table.
        for (String name : new String[]{"临颍县甲商贸有限公司", "临颍县乙食品有限公司"}) {
            backend.table("corps").add(JsonParser.parseString("{\"id\":\"" + backend.nextId() + "\",\"webUserId\":"
                    + userId + ",\"qyName\":\"" + name + "\",\"xyNum\":\"91411122MA44000001\"}"));
        }
        // The cached profile JSON is edited in place: bindCompany flips to "1" and is written
        // back, so the next guide screen sees a bound user without a new login.
        JsonObject user = JsonParser.parseString(CommPersonMsg.getPerosnMsg(guide, 0)).getAsJsonObject();
        user.addProperty("bindCompany", "1");
        CommPersonMsg.cacheCommPersonMsg(guide, 1, user.toString(), "USER_INFO");
        // A new screen is opened so it loads the companies into the picker; the wait covers that
        // load.
        WorkGuideDetailActivity two = guide(332);
        NumberPickerView picker = (NumberPickerView) two.findViewById(R.id.picker);
        Harness.waitFor(() -> picker.getDisplayedValues() != null);
        two.findViewById(R.id.tv_online_apply).performClick();
        assertEquals(View.VISIBLE, two.findViewById(R.id.rl_choice_business).getVisibility());
        // Value 1 picks the second company. Finish must pass it to the application screen as a
        // serialized BusinessListBean.
        picker.setValue(1);
        two.findViewById(R.id.tv_business_finish).performClick();
        Intent apply = next(two, OnlineBidActivity.class);
        assertEquals("business_bind_list", apply.getStringExtra("ONLINE_BIND_SOURSE"));
        assertEquals("临颍县乙食品有限公司", ((BusinessListBean) apply.getSerializableExtra("BUSINESS")).getQyName());

        // no ID card: the real-name prompt leads to real-name authentication
        user.remove("idCard");
        // The ID card is removed from the cached profile and the same screen is tapped again, so
        // this check relies on apply reading the profile at tap time.
        CommPersonMsg.cacheCommPersonMsg(guide, 1, user.toString(), "USER_INFO");
        two.findViewById(R.id.tv_online_apply).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(IdCardMaskDialog.class, prompt.getClass());
        // The dialog's text lives in the dialog's own window, so the lookup goes through its decor
        // view.
        assertEquals("您还未通过实名认证，请先完成实名认证", text(prompt.getWindow().getDecorView(), R.id.tv_warning_content));
        prompt.findViewById(R.id.tv_go_validate).performClick();
        next(two, RealNameAuthenticationActivity.class);
    }
}
