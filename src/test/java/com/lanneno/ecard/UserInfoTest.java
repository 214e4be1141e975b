/*
 * Tests the personal-info, settings and about screens under Robolectric against the BackendServer
 * from Harness. openAsNewUser adds a row to the users table, logs in through Harness and opens
 * SetMySelfInfoActivity with the bean from that login. Each edit is then checked in the screen, in
 * the bean CommPersonMsg reads and in the backend row, and again after a fresh login. Dialogs
 * opened by row clicks are driven through Robolectric's shadows, and started screens are launched
 * from the Intent the shadow recorded.
 */
package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.start;
import static com.lanneno.ecard.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.AboutUsActivity;
import com.lanneno.ecard.ui.activity.MySettingActivity;
import com.lanneno.ecard.ui.activity.SetMySelfInfoActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.fk.comlib.base.db.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /**
     * Taken from Harness before each test; the tests seed and read its tables directly.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Harness.backend();
    }

    /** Seeds a user of one's own on the stand-in, logs in with it and opens personal info as the user tab does. */
    private SetMySelfInfoActivity openAsNewUser(String loginName, String mobile) {
        // Each test passes its own login name and mobile, so a lookup by loginName finds that
        // test's row.
        JsonObject user = new JsonObject();
        user.addProperty("id", backend.nextId());
        user.addProperty("loginName", loginName);
        user.addProperty("password", "abc12345");
        user.addProperty("realName", "钱七");
        user.addProperty("mobile", mobile);
        backend.table("users").add(user);
        // getUserBean reads the bean stored by this login, and that bean becomes the USER_INFO
        // extra the screen opens with.
        return open(CommPersonMsg.getUserBean(Harness.logIn(loginName, "abc12345")));
    }

    private static SetMySelfInfoActivity open(UserInfoBean user) {
        return start(SetMySelfInfoActivity.class, new Intent().putExtra("USER_INFO", user));
    }

    @Test
    public void changeSexNationAndBirthday() {
        SetMySelfInfoActivity screen = openAsNewUser("info_change", "13522220001");
        // The row is read before the edits and checked after them, so these checks rely on find
        // returning the table's own object.
        JsonObject user = backend.find("users", "loginName", "info_change");
        assertEquals("钱七", text(screen, R.id.tv_real_name));

        screen.findViewById(R.id.rl_sex).performClick();
        // The second item, 女, must be stored as sex 2 both in the bean and in the backend row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Harness.waitFor(() -> "女".equals(text(screen, R.id.tv_sex)));
        assertEquals(2, CommPersonMsg.getUserBean(screen).getSex());
        assertEquals(2, user.get("sex").getAsInt());

        screen.findViewById(R.id.rl_nation).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Harness.waitFor(() -> "回族".equals(text(screen, R.id.tv_nation)));
        assertEquals("回族", CommPersonMsg.getUserBean(screen).getNation());
        assertEquals("回族", user.get("nation").getAsString());

        screen.findViewById(R.id.rl_birthday).performClick();
        // The pickers hold offsets: year 1995 - 1900 = 95, month 2 for March and day 9 for the
        // 10th, which together give the 1995-03-10 expected below.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(1995 - 1900);
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.np_day)).setValue(9);
        picker.findViewById(R.id.tv_picker_sure).performClick();
        Harness.waitFor(() -> "1995-03-10".equals(text(screen, R.id.tv_birthday)));
        assertEquals("1995-03-10", CommPersonMsg.getUserBean(screen).getBirthday());
        assertEquals("1995-03-10", user.get("birthday").getAsString());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A new login reads the user back from the backend, which shows the edits were saved
        // beyond the in-memory bean.
        UserInfoBean again = CommPersonMsg.getUserBean(Harness.logIn("info_change", "abc12345"));
        assertEquals(2, again.getSex());
        assertEquals("回族", again.getNation());
        assertEquals("1995-03-10", again.getBirthday());
    }

    @Test
    public void uploadAnAvatar() throws IOException {
        SetMySelfInfoActivity screen = openAsNewUser("info_avatar", "13522220002");
        screen.findViewById(R.id.rl_head_icon).performClick();
        Intent toPicker = shadowOf(screen).getNextStartedActivity();
        // The avatar picker must be asked for exactly one photo.
        assertEquals(1, toPicker.getIntExtra("MAX_COUNT", 0));
        Intent picked = Harness.photos("head");
        String photo = picked.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
        // Delivers the picker's answer as if the user had chosen the photo.
        shadowOf(screen).receiveResult(toPicker, Activity.RESULT_OK, picked);
        // The local bean first takes the local file path, while the backend row holds an uploaded
        // URL under its base URL; a new login returns that URL.
        Harness.waitFor(() -> photo.equals(CommPersonMsg.getUserBean(screen).getHeadPicUrl()));

        String url = backend.find("users", "loginName", "info_avatar").get("headPicUrl").getAsString();
        assertTrue(url.startsWith(backend.getBaseUrl()));
        assertEquals(url, CommPersonMsg.getUserBean(Harness.logIn("info_avatar", "abc12345")).getHeadPicUrl());
    }

    /** Clicks the row and starts the screen it asks for with the Intent it gives; returns that Intent. */
    @SuppressWarnings("unchecked")
    private static Intent openRow(Activity screen, int row) throws ClassNotFoundException {
        screen.findViewById(row).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The cast is unchecked; Class.forName resolves the class named on the recorded Intent's
        // component.
        start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        return intent;
    }

    @Test
    public void eachRowOpensItsScreenWithTheExtrasItReads() throws ClassNotFoundException {
        // zhangsan is the seeded user with id 1, whose values are asserted below.
        SetMySelfInfoActivity screen = open(CommPersonMsg.getUserBean(Harness.logIn("zhangsan", "123456")));
        assertEquals("男", text(screen, R.id.tv_sex));
        assertEquals("411122199001011230", text(screen, R.id.tv_id_card));
        assertEquals("已认证", text(screen, R.id.tv_real_status));

        // Each openRow call also starts its target screen, so a screen that fails on these extras
        // fails the test.
        assertEquals("CHANGE_PHONE", openRow(screen, R.id.rl_mobile).getStringExtra("CHANGE_FUNCTION"));
        assertEquals("CHANGE_EMAIL", openRow(screen, R.id.rl_email).getStringExtra("CHANGE_FUNCTION"));
        assertEquals(1, ((UserInfoBean) openRow(screen, R.id.rl_address).getSerializableExtra("USER_BEAN")).getId());
        assertTrue(openRow(screen, R.id.rl_real_name).getComponent().getClassName().endsWith("RealNameAuthenticationActivity"));
        assertTrue(openRow(screen, R.id.rl_company).getComponent().getClassName().endsWith("BusinessListActivity"));
        assertTrue(openRow(screen, R.id.rl_change_password).getComponent().getClassName().endsWith("ChangePasswordActivity"));
    }

    @Test
    public void clearTheCache() throws IOException {
        MySettingActivity setting = start(MySettingActivity.class, new Intent());
        // Seeds a file at the cache root, one in a subfolder and an ACache entry, to check that
        // clearing reaches all three.
        File cached = new File(setting.getCacheDir(), "page.json");
        Files.write(cached.toPath(), "{}".getBytes());
        File image = new File(setting.getCacheDir(), "image/banner");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), "png".getBytes());
        ACache.get(setting).put("service", "1#-#2");
        setting.findViewById(R.id.rl_clear_cache).performClick();
        // Confirms in the dialog; idling the main looper then runs any work the confirm posted
        // before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertFalse(image.exists());
        assertNull(ACache.get(setting).getAsString("service"));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsShowsTheAppsNameAndVersion() {
        MySettingActivity setting = start(MySettingActivity.class, new Intent());
        setting.findViewById(R.id.rl_about_us).performClick();
        AboutUsActivity about = start(AboutUsActivity.class, shadowOf(setting).getNextStartedActivity());
        assertEquals("临颍e证通", text(about, R.id.tv_app_name));
        assertEquals("版本号：1.0", text(about, R.id.tv_app_version));
    }
}
