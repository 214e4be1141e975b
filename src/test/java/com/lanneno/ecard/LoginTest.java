/*
 * Runs the login, registration and three-step password recovery screens under Robolectric against
 * the shared backend, typing into fields and tapping buttons as a user would. Success paths check
 * the toast, that the screen finishes with RESULT_OK, the stored login state and profile, and that
 * passwords and ID numbers never appear in any requested address. Failure paths check each
 * validation toast and that nothing further starts. Recovery steps are chained by starting each
 * screen with the Intent the previous one produced, then handing results back to close the earlier
 * screens.
 */
package com.lanneno.ecard;

import static com.lanneno.ecard.Harness.start;
import static com.lanneno.ecard.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanneno.ecard.server.BackendServer;
import com.lanneno.ecard.ui.activity.login.ForgetPassword2Activity;
import com.lanneno.ecard.ui.activity.login.ForgetPassword3Activity;
import com.lanneno.ecard.ui.activity.login.ForgetPasswordActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.login.RegisterActivity;
import com.lanneno.ecard.utils.CodeUtils;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Backend handle; tests read sent SMS codes from its smsCodes table.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Harness.backend();
    }

    /**
     * Reads the code the backend stored for that mobile. find returns null before the code is
     * sent, so callers wait for the record first.
     */
    private String smsCode(String mobile) {
        return backend.find("smsCodes", "mobile", mobile).get("code").getAsString();
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_login_name, "wangwu");
        type(register, R.id.et_register_psw, "abc12345");
        type(register, R.id.et_register_real_name, "王五");
        type(register, R.id.et_register_idcard, "411122199203033456");
        type(register, R.id.et_register_phone, "13700137000");
        register.findViewById(R.id.btn_register).performClick();
        // The screen finishes on success, and the toast is read only after that.
        Harness.waitFor(register::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        // Logs in with the phone number rather than the typed login name.
        LoginActivity login = Harness.logIn("13700137000", "abc12345");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(IsFirstComeInUtils.getLoginStatus(login));
        assertEquals("王五", CommPersonMsg.getUserBean(login).getRealName());
        // getPerosnMsg(login, 3) must hold the stored user's id as a string.
        assertEquals(String.valueOf(CommPersonMsg.getUserBean(login).getId()), CommPersonMsg.getPerosnMsg(login, 3));
        // The password and the ID card number both went to the backend, yet neither may appear in
        // any logged address.
        Harness.notLogged("abc12345", "411122199203033456");
    }

    @Test
    public void loginRefusesAWrongPasswordAndEmptyFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the check runs before any request, so the toast is read without
        // waiting.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("登录账号和密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_input_phone, "zhangsan");
        type(login, R.id.et_input_pass, "000000");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong-password answer comes from the backend, so the test waits; only the toast's
        // prefix is fixed.
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("账号或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(IsFirstComeInUtils.getLoginStatus(login));
        assertNull(CommPersonMsg.getUserBean(login));
    }

    @Test
    public void recoverThePasswordInThreeSteps() {
        ForgetPasswordActivity step1 = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(step1, R.id.et_login_name, "13900139000");
        Intent toStep2 = null;
        // Eight rounds: each tap on the picture draws a new code, CodeUtils holds that code, and
        // typing it back must start step two every time. toStep2 keeps the last round's Intent.
        for (int i = 0; i < 8; i++) { // each new picture's code, typed as drawn, is accepted
            step1.findViewById(R.id.iv_code).performClick();
            type(step1, R.id.et_code, CodeUtils.getInstance().getCode());
            step1.findViewById(R.id.btn_next).performClick();
            toStep2 = shadowOf(step1).getNextStartedActivity();
            assertNotNull(toStep2);
        }
        assertEquals("13900139000", toStep2.getStringExtra("phone_value"));

        ForgetPassword2Activity step2 = start(ForgetPassword2Activity.class, toStep2);
        // Step two sends the SMS when it starts; waiting for the backend record avoids reading the
        // code too early.
        Harness.waitFor(() -> backend.find("smsCodes", "mobile", "13900139000") != null);
        type(step2, R.id.et_phone_code, smsCode("13900139000"));
        step2.findViewById(R.id.btn_find_next).performClick();
        // Verification is asynchronous, so the test peeks without consuming until step three has
        // been started, then takes the Intent.
        Harness.waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        Intent toStep3 = shadowOf(step2).getNextStartedActivity();

        ForgetPassword3Activity step3 = start(ForgetPassword3Activity.class, toStep3);
        type(step3, R.id.et_new_psw, "new654321");
        type(step3, R.id.et_new_psw_sure, "new654321");
        type(step3, R.id.et_code, CodeUtils.getInstance().getCode());
        step3.findViewById(R.id.btn_psw_submit).performClick();
        Harness.waitFor(step3::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(step3).getResultCode());

        // Handing RESULT_OK back down the chain must close step two and then step one.
        shadowOf(step2).receiveResult(toStep3, Activity.RESULT_OK, null);
        assertTrue(step2.isFinishing());
        shadowOf(step1).receiveResult(toStep2, Activity.RESULT_OK, null);
        assertTrue(step1.isFinishing());

        // Logging in under that account's login name with the new password must succeed.
        assertTrue(Harness.logIn("lisi", "new654321").isFinishing());
        Harness.notLogged("new654321");
    }

    @Test
    public void eachRecoveryStepChecksItsInput() {
        ForgetPasswordActivity step1 = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2 fail the mobile-number check.
        type(step1, R.id.et_login_name, "2390013900");
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.et_login_name, "13800138000");
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.et_code, "wrong");
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("图形验证码不正确", ShadowToast.getTextOfLatestToast());
        // None of the failed taps may have started step two.
        assertNull(shadowOf(step1).getNextStartedActivity());

        Intent intent = new Intent().putExtra("phone_value", "13800138000");
        ForgetPassword2Activity step2 = start(ForgetPassword2Activity.class, intent);
        // Step two sends the SMS on start, and the sent toast is the cue that the code exists.
        Harness.waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        step2.findViewById(R.id.btn_find_next).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code that cannot equal the real one: 000000, or 111111 when 000000 is the real
        // code.
        String wrong = smsCode("13800138000").equals("000000") ? "111111" : "000000";
        type(step2, R.id.et_phone_code, wrong);
        step2.findViewById(R.id.btn_find_next).performClick();
        Harness.waitFor(() -> "验证码错误!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(step2).getNextStartedActivity());

        // Step three is started with only the phone extra; its length and match checks run before
        // any request.
        ForgetPassword3Activity step3 = start(ForgetPassword3Activity.class, intent);
        type(step3, R.id.et_new_psw, "12345");
        step3.findViewById(R.id.btn_psw_submit).performClick();
        // Five characters fall below the six-to-sixteen range.
        assertEquals("密码长度为6到16位", ShadowToast.getTextOfLatestToast());
        type(step3, R.id.et_new_psw, "1234567");
        type(step3, R.id.et_new_psw_sure, "7654321");
        // Seven characters pass the length check, but the confirmation differs.
        step3.findViewById(R.id.btn_psw_submit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(step3.isFinishing());
    }
}
