package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.next;
import static com.lanneno.ecard.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.ArticalListActivity;
import com.lanneno.ecard.ui.activity.BannerContentActivity;
import com.lanneno.ecard.ui.activity.ComplainDetailActivity;
import com.lanneno.ecard.ui.activity.MainActivity;
import com.lanneno.ecard.ui.activity.MyAdviceActivity;
import com.lanneno.ecard.ui.activity.MyAppointmentActivity;
import com.lanneno.ecard.ui.activity.MyCollectionActivity;
import com.lanneno.ecard.ui.activity.MyComplaintActivity;
import com.lanneno.ecard.ui.activity.MyConsultativeActivity;
import com.lanneno.ecard.ui.activity.MyEvaluateActivity;
import com.lanneno.ecard.ui.activity.MyOfficeActivity;
import com.lanneno.ecard.ui.activity.MySettingActivity;
import com.lanneno.ecard.ui.activity.MyWantCommentActivity;
import com.lanneno.ecard.ui.activity.MyWantComplainActivity;
import com.lanneno.ecard.ui.activity.MyWantIdeaActivity;
import com.lanneno.ecard.ui.activity.RunAQuerySearchResultActivity;
import com.lanneno.ecard.ui.activity.SetMySelfInfoActivity;
import com.lanneno.ecard.ui.activity.ThingLostActivity;
import com.lanneno.ecard.ui.activity.consultation.InstantConsultationDeptChoiceActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.msg.MyMessageActivity;
import com.lanneno.ecard.ui.activity.office.OfficeServiceActivity;
import com.lanneno.ecard.ui.activity.office.OnLineAppointmentActivity;
import com.lanneno.ecard.ui.activity.office.SearchActivity;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.ui.activity.office.WorkGuideDetailActivity;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.ecard.ui.activity.service.ConvenienceServicesActivity;
import com.lanneno.ecard.ui.view.banner.CarouselViewPager;
import com.lanneno.ecard.ui.view.banner.ImagePagerAdapter;
import com.pgyersdk.update.PgyUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Harness.backend();
    }

    @After
    public void tearDown() {
        // Clearing the pending update here keeps the update dialog from
        // theUpdatePromptShowsOnlyWhenThereIsAnUpdate out of every later launch in this JVM.
        PgyUpdateManager.setUpdate(null);
    }

    /** Starts the manifest's launcher activity and waits for the home tab's answer. */
    private static MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanneno.ecard");
        // Fails early if the manifest's launcher is not MainActivity, rather than testing some
        // other screen.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView townships = (RecyclerView) main.findViewById(R.id.rv_xz_service);
        // The township grid is the last sign waited for. The grid assertions that run straight
        // after launch() rely on the home data having arrived by then.
        Harness.waitFor(() -> townships.getAdapter() != null);
        return main;
    }

    private static void tab(Activity main, int position) {
        ((TabLayout) main.findViewById(R.id.tl_function_category)).getTabAt(position).select();
    }

    /** Binds row {@code position} of a RecyclerView as it would show it and returns the row. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding the holder by hand skips layout, so rows outside the visible area
        // can still be read and clicked. Clicks only work if their listeners are set during
        // binding.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * For screens started with startActivityForResult. The returned request's intent is what
     * receiveResult needs later to route a result back.
     */
    private static ShadowActivity.IntentForResult nextForResult(Activity activity, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    private List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : backend.table(table)) {
            // Values are compared as strings, so a numeric userId of 1 matches "1". A row that
            // lacks the field throws NullPointerException.
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * The returned object is the row held in the table, so a later read of it (isView in
     * aMessageOpensItsCaseAndIsThenRead) sees what the backend changed. isView 0 makes it unread
     * for user "1".
     */
    private JsonObject addMessage(int type, String objectId, String title) {
        JsonObject message = new JsonObject();
        message.addProperty("id", backend.nextId());
        message.addProperty("userId", "1");
        message.addProperty("type", type);
        message.addProperty("objectId", objectId);
        message.addProperty("title", title);
        message.addProperty("isView", 0);
        backend.table("messages").add(message);
        return message;
    }

    @Test
    public void theLauncherShowsTheTabsAndTheHomeGridsFromTheStandIn() {
        MainActivity main = launch();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_function_category);
        String[] titles = {"首页", "查询", "咨询", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(tabs.getTabAt(i).getCustomView(), R.id.tv_tab_title));
        }
        // Columns: the list's view id, the expected backend rows, an unused field name, and the id
        // of the title view inside a row.
        Object[][] grids = {
                {R.id.rv_personal_service, rows("themes", "type", "gr"), "name", R.id.tv_personal_menu_title},
                {R.id.rv_business_service, rows("themes", "type", "fr"), "name", R.id.tv_personal_menu_title},
                {R.id.rv_dept_service, rows("orgns", "orgnType", "DEPT"), "name", R.id.tv_dept_menu_title},
                {R.id.rv_xz_service, rows("orgns", "orgnType", "XZ"), "name", R.id.tv_dept_menu_title}};
        for (Object[] grid : grids) {
            RecyclerView list = (RecyclerView) main.findViewById((Integer) grid[0]);
            List<JsonObject> expected = (List<JsonObject>) grid[1];
            // Only the count and the first row are checked. expected.get(0) throws if the table
            // has no row of that type.
            assertEquals(expected.size(), list.getAdapter().getItemCount());
            assertEquals(expected.get(0).get("name").getAsString(), text(row(list, 0), (Integer) grid[3]));
        }
    }

    @Test
    public void eachBannerPageAndMenuIconOpensItsScreen() {
        MainActivity main = launch();
        CarouselViewPager banner = (CarouselViewPager) main.findViewById(R.id.cvp_banner);
        ImagePagerAdapter pages = (ImagePagerAdapter) banner.getAdapter();
        // 居中的一页不变暗，两边的变暗
        float[] alpha = {1, 0};
        for (int i = 0; i < banner.getChildCount(); i++) {
            alpha[0] = Math.min(alpha[0], banner.getChildAt(i).getAlpha());
            alpha[1] = Math.max(alpha[1], banner.getChildAt(i).getAlpha());
        }
        assertEquals(0.8f, alpha[0], 0.01f);
        assertEquals(1f, alpha[1], 0.01f);
        Class[] banners = {ArticalListActivity.class, ArticalListActivity.class, BannerContentActivity.class, ThingLostActivity.class};
        // The fourth screen is started without a "type" extra, so getStringExtra returns null.
        String[] types = {"tzgg", "xwdt", "zxjs", null};
        for (int i = 0; i < 4; i++) {
            ((View) pages.instantiateItem(new FrameLayout(main), i)).performClick();
            assertEquals(types[i], next(main, banners[i]).getStringExtra("type"));
        }
        // 我要预约、我要评价 ask for login first
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.rv_menu);
        Class[] loggedOut = {LoginActivity.class, ConvenienceServicesActivity.class, MyWantComplainActivity.class,
                MyWantIdeaActivity.class, LoginActivity.class};
        for (int i = 0; i < 5; i++) {
            row(menu, i).performClick();
            next(main, loggedOut[i]);
        }
        Harness.logIn("zhangsan", "123456");
        row(menu, 0).performClick();
        next(main, OnLineAppointmentActivity.class);
        row(menu, 4).performClick();
        next(main, MyWantCommentActivity.class);
    }

    @Test
    public void gridCellsSearchAndLookMoreOpenTheirScreens() {
        MainActivity main = launch();
        // Themes are identified by "code" and orgns by "id". The third column is the value the
        // guide screen must receive as "code".
        Object[][] cells = {
                {R.id.rv_personal_service, "PERSEN_SERVICE", rows("themes", "type", "gr").get(0).get("code")},
                {R.id.rv_business_service, "BUSINESS_SERVICE", rows("themes", "type", "fr").get(0).get("code")},
                {R.id.rv_dept_service, "DEPT_SERVICE", rows("orgns", "orgnType", "DEPT").get(0).get("id")},
                {R.id.rv_xz_service, "XZ_SERVICE", rows("orgns", "orgnType", "XZ").get(0).get("id")}};
        for (Object[] cell : cells) {
            row((RecyclerView) main.findViewById((Integer) cell[0]), 0).performClick();
            Intent guides = next(main, WorkGuideActivity.class);
            assertEquals(cell[1], guides.getStringExtra("FUNCTION"));
            assertEquals(((JsonElement) cell[2]).getAsString(), guides.getStringExtra("code"));
        }
        // the home tab's search box (the title bar MainActivity hides holds another one)
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        home.findViewById(R.id.search_view).findViewById(R.id.tv_hint_text).performClick();
        // The search screen is only found after the main looper's clock moves on. Without the 300
        // ms idle, next() would see no started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        next(main, SearchActivity.class);
        int[] more = {R.id.ll_look_many_personal, R.id.ll_look_many_business, R.id.ll_look_many_dept, R.id.ll_look_many_xz};
        for (int i = 0; i < more.length; i++) {
            main.findViewById(more[i]).performClick();
            // POSITION_ITEM must equal the index of the link clicked. The default of -1 makes a
            // missing extra fail.
            assertEquals(i, next(main, OfficeServiceActivity.class).getIntExtra("POSITION_ITEM", -1));
        }
    }

    @Test
    public void theQueryTabOpensACaseByTypedCode() {
        MainActivity main = launch();
        tab(main, 1);
        main.findViewById(R.id.btn_start_search).performClick();
        assertEquals("请输入办件编号", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.et_search_key)).setText("201708150012");
        main.findViewById(R.id.btn_start_search).performClick();
        assertEquals("201708150012", next(main, RunAQuerySearchResultActivity.class).getStringExtra("workCode"));
    }

    @Test
    public void theConsultationTabListsPublicAnswersAndOpensThem() {
        MainActivity main = launch();
        tab(main, 2);
        ListView list = (ListView) main.findViewById(R.id.lv_consultation_list);
        // Headers or footers wrap the list's adapter, so the rows are read from the wrapped
        // adapter. The wait lasts until it holds at least one row, because getItem(0) follows.
        Harness.waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter())
                .getWrappedAdapter().getCount() > 0);
        ListAdapter answers = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        OtherComplainListBean.ContentBean first = (OtherComplainListBean.ContentBean) answers.getItem(0);
        JsonObject consult = backend.find("consults", "title", first.getTitle());
        assertEquals("2", consult.get("guestType").getAsString());
        assertEquals(1, consult.get("isPublic").getAsInt());
        answers.getView(0, null, list).findViewById(R.id.rl_consultation_item).performClick();
        assertEquals(first.getTitle(), ((OtherComplainListBean.ContentBean) next(main, ComplainDetailActivity.class)
                .getSerializableExtra("consulatation")).getTitle());

        main.findViewById(R.id.iv_leave_consultation).performClick();
        // Each nextForResult consumes the started request, so the next click is checked against a
        // new one.
        nextForResult(main, LoginActivity.class);
        main.findViewById(R.id.iv_instant_consultation).performClick();
        nextForResult(main, LoginActivity.class);
        Harness.logIn("zhangsan", "123456");
        main.findViewById(R.id.iv_leave_consultation).performClick();
        // The extra key is spelled as the app reads it.
        assertEquals("consulatation", nextForResult(main, LeaveWordConsultationActivity.class).intent
                .getStringExtra("my_want_waht"));
        main.findViewById(R.id.iv_instant_consultation).performClick();
        next(main, InstantConsultationDeptChoiceActivity.class);
    }

    @Test
    public void theUserTabShowsTheUserAndUnreadCountAndEachRowOpensItsScreen() {
        // Added before login and launch, so the first unread count already includes it.
        addMessage(6, "1", "身份证换领 2017-09-01");
        Harness.logIn("zhangsan", "123456");
        MainActivity main = launch();
        tab(main, 3);
        int unread = 0;
        // The expected badge is the number of messages of user "1" whose isView is 0.
        for (JsonObject message : rows("messages", "userId", "1")) {
            unread += message.get("isView").getAsInt() == 0 ? 1 : 0;
        }
        TextView count = (TextView) main.findViewById(R.id.tv_msg_num);
        String expected = String.valueOf(unread);
        Harness.waitFor(() -> count.getVisibility() == View.VISIBLE && expected.equals(count.getText().toString()));
        assertEquals("张三", text(main.getWindow().getDecorView(), R.id.tv_login));

        int[] ids = {R.id.ll_user_do_item, R.id.ll_user_pre_yue, R.id.ll_user_collection, R.id.ll_user_consultation,
                R.id.ll_user_tou_su, R.id.ll_user_idea, R.id.ll_user_comment};
        Class[] screens = {MyOfficeActivity.class, MyAppointmentActivity.class, MyCollectionActivity.class,
                MyConsultativeActivity.class, MyComplaintActivity.class, MyAdviceActivity.class, MyEvaluateActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            next(main, screens[i]);
        }
        main.findViewById(R.id.iv_user_head).performClick();
        assertEquals("张三", ((UserInfoBean) next(main, SetMySelfInfoActivity.class).getSerializableExtra("USER_INFO"))
                .getRealName());
        main.findViewById(R.id.ll_user_messgae).performClick();
        nextForResult(main, MyMessageActivity.class);
        main.findViewById(R.id.ll_user_set).performClick();
        nextForResult(main, MySettingActivity.class);
    }

    @Test
    public void theUserTabAsksForLoginAndFollowsLoginAndLogout() {
        MainActivity main = launch();
        tab(main, 3);
        TextView name = (TextView) main.findViewById(R.id.tv_login);
        assertEquals("登录/注册", name.getText().toString());
        main.findViewById(R.id.ll_user_collection).performClick();
        ShadowActivity.IntentForResult login = nextForResult(main, LoginActivity.class);
        // The result code that the logged-in login screen sets is fed back under the intent that
        // requested it, as if that screen had just finished.
        shadowOf(main).receiveResult(login.intent, shadowOf(Harness.logIn("zhangsan", "123456")).getResultCode(), null);
        assertEquals("张三", name.getText().toString());
        main.findViewById(R.id.iv_user_head).performClick();
        Intent profile = next(main, SetMySelfInfoActivity.class);
        assertEquals("张三", ((UserInfoBean) profile.getSerializableExtra("USER_INFO")).getRealName());
        // A profile screen started with the same intent must show the name from USER_INFO.
        assertEquals("张三", text(Harness.start(SetMySelfInfoActivity.class, profile), R.id.tv_real_name));

        main.findViewById(R.id.ll_user_set).performClick();
        ShadowActivity.IntentForResult settings = nextForResult(main, MySettingActivity.class);
        MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class, settings.intent).setup().get();
        setting.findViewById(R.id.rl_exit_login).performClick();
        // Logging out in settings and returning its result must reset the name and hide the unread
        // count. A fresh settings screen must then hide the exit row.
        shadowOf(main).receiveResult(settings.intent, shadowOf(setting).getResultCode(), null);
        assertEquals("登录/注册", name.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_msg_num).getVisibility());
        assertEquals(View.GONE, Harness.start(MySettingActivity.class, new Intent()).findViewById(R.id.rl_exit_login)
                .getVisibility());
    }

    @Test
    public void aMessageOpensItsCaseAndIsThenRead() {
        JsonObject message = addMessage(2, "1", "结婚登记 201708150012");
        Harness.logIn("zhangsan", "123456");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, new Intent()).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.lv_my_message);
        Harness.waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1、预审不通过", text(row, R.id.tv_msg_title));
        assertEquals("结婚登记 201708150012", text(row, R.id.tv_msg_code));
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_nohandle).getVisibility());

        row.findViewById(R.id.ll_message_item).performClick();
        ShadowActivity.IntentForResult opened = nextForResult(messages, WorkItemDetailActivity.class);
        WorkItemDetailActivity detail = Robolectric.buildActivity(WorkItemDetailActivity.class, opened.intent).setup().get();
        Harness.waitFor(() -> "201708150012".equals(text(detail.getWindow().getDecorView(), R.id.tv_office_code)));
        // Returning the detail screen's result makes the list reload. The row's unread mark
        // disappears, and the backend has set isView to 1 on the added message.
        shadowOf(messages).receiveResult(opened.intent, shadowOf(detail).getResultCode(), null);
        Harness.waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.view_nohandle)
                .getVisibility() == View.GONE);
        assertEquals(1, message.get("isView").getAsInt());
    }

    @Test
    public void collectionsListWhatTheUserCollectedAndOpenIt() {
        JsonObject collection = new JsonObject();
        collection.addProperty("id", backend.nextId());
        collection.addProperty("userId", 1);
        // repoId is copied from item 352, so it keeps that row's JSON type. The detail screen must
        // receive it as the long 352.
        collection.add("repoId", backend.find("items", "id", "352").get("id"));
        backend.table("collections").add(collection);
        Harness.logIn("zhangsan", "123456");

        MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class, new Intent()).setup().get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv_collect_list);
        // Collections store userId as the number 1, which rows() matches as "1".
        Harness.waitFor(() -> list.getAdapter().getItemCount() == rows("collections", "userId", "1").size());
        int position = 0;
        // The row is searched for by name, because the order of the list is not fixed.
        while (!text(row(list, position), R.id.tv_collect_item).contains("民办学校设立")) {
            position++;
        }
        assertTrue(text(row(list, position), R.id.tv_collect_organization).contains("教育局"));
        row(list, position).performClick();
        Intent opened = next(mine, WorkGuideDetailActivity.class);
        assertEquals(352L, opened.getLongExtra("repoId", 0));
        assertEquals("民办学校设立", opened.getStringExtra("itemName"));
        assertEquals("106", opened.getStringExtra("organId"));
        assertFalse(opened.getBooleanExtra("isXZ", true));
    }

    @Test
    public void theUpdatePromptShowsOnlyWhenThereIsAnUpdate() {
        launch();
        // With no update set, launching shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        String url = backend.getBaseUrl() + "ecard.apk";
        PgyUpdateManager.setUpdate("{\"downloadURL\":\"" + url + "\"}");
        MainActivity main = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(url, download.getDataString());
    }

    /**
     * Double Back closes the app: the first Back only warns; a second Back within 2 s finishes every activity and
     * calls System.exit(0), which a security manager refuses here so that the test JVM lives on.
     */
    @Test
    public void doubleBackExits() {
        MainActivity main = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        System.setSecurityManager(new SecurityManager() {
            // checkPermission allows everything, so the test can still run and can later remove
            // this manager with setSecurityManager(null).
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing instead of exiting keeps the JVM alive, and the message carries the
                // status, so System.exit(0) surfaces as "exit 0".
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
            fail("the second Back exits");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removed in finally so that the tests after this one run without the manager, even
            // when the assertion above fails.
            System.setSecurityManager(null);
        }
        // finish() was called on every activity before System.exit was refused, so isFinishing is
        // already true.
        assertTrue(main.isFinishing());
    }
}
