/*
 * Drives registration. RegisterActivity checks the phone and starts SetPwdActivity with it as
 * phoneNum. SetPwdActivity collects the SMS code, picture code, password and name, then finishes
 * with a result. Given that result, RegisterActivity registers the member on the stub server. The
 * SMS code is read from the server's store and the picture code from CodeUtils' current code, so
 * both can be typed correctly. Registration is then proven by logging in and reading the values
 * the app saved.
 */
package com.elvolor.house.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.account.RegisterActivity;
import com.elvolor.house.activity.account.SetPwdActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;
import com.elvolor.house.util.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.elvolor.house.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering from LoginActivity's 注册 through RegisterActivity and its SetPwdActivity step,
 * then logging out and in again as the new member; the checks of the SetPwdActivity step.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Set before each test from StubServer.shared(); the store is where the new member must
     * appear.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
    }

    @Test
    public void newMemberRegistersAndLogsIn() {
        String phone = "13955501001";
        LoginActivity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.tv_register).performClick();
        // The 注册 link must start RegisterActivity within 1000 ms.
        RegisterActivity register = Screens.launch(Screens.nextStarted(login, 1000));
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.btn_next).performClick();
        Intent step = Screens.nextStarted(register, 1000);
        assertEquals(phone, step.getStringExtra("phoneNum"));

        SetPwdActivity setPwd = Screens.launch(step);
        setPwd.findViewById(R.id.btn_code).performClick();
        waitFor(() -> !"获取验证码".equals(text(setPwd, R.id.btn_code)));
        type(setPwd, R.id.et_code, server.store().codes.get(phone + "#1"));
        // The picture code is drawn on the device, so its value comes from the CodeUtils singleton
        // and not from the server.
        type(setPwd, R.id.et_codepic, CodeUtils.getInstance().getCode());
        type(setPwd, R.id.et_pwd, "abc123");
        type(setPwd, R.id.et_pwd_confim, "abc123");
        type(setPwd, R.id.et_name, "孙新会员");
        setPwd.findViewById(R.id.btn_next).performClick();
        ShadowActivity shadowSetPwd = shadowOf(setPwd);
        // SetPwd finishes with RESULT_OK right after the click, with no wait; registering the
        // member is left to RegisterActivity.
        assertTrue(setPwd.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowSetPwd.getResultCode());

        // SetPwd's result code and Intent are handed to RegisterActivity through receiveResult,
        // with the same Intent that started it; only after this does RegisterActivity register and
        // finish.
        shadowOf(register).receiveResult(step, shadowSetPwd.getResultCode(), shadowSetPwd.getResultIntent());
        waitFor(register::isFinishing);
        Store.Member member = server.store().memberByPhone(phone);
        assertNotNull(member);
        assertEquals("孙新会员", member.name);
        assertEquals("abc123", member.password);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());

        // Logging in must save the new member's id, name and the server's token.
        Session.login(phone, "abc123");
        assertEquals(String.valueOf(member.id), spf().getData("uid"));
        assertEquals("孙新会员", spf().getData("name"));
        assertEquals(member.token, spf().getData("token"));
    }

    @Test
    public void setPwdStepChecksItsCodesAndPasswords() {
        String phone = "13955501002";
        RegisterActivity register = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        // 1395550100 has ten digits, so the format check refuses it and nothing is started.
        type(register, R.id.et_phone, "1395550100");
        register.findViewById(R.id.btn_next).performClick();
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        // Launched straight away with the phone as phoneNum, exactly as RegisterActivity would
        // start it.
        SetPwdActivity setPwd = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SetPwdActivity.class)
                .putExtra("phoneNum", phone));
        setPwd.findViewById(R.id.btn_code).performClick();
        waitFor(() -> !"获取验证码".equals(text(setPwd, R.id.btn_code)));
        String sms = server.store().codes.get(phone + "#1");

        // The checks answer in this order: empty SMS code, empty picture code, wrong picture code,
        // wrong SMS code, password under six characters, mismatch. Each answer is on screen right
        // after its click.
        setPwd.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.et_code, sms);
        setPwd.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入图形验证码！", ShadowToast.getTextOfLatestToast());
        String shown = CodeUtils.getInstance().getCode();
        // A wrong picture code clears its field and draws a new picture, so the code has to be
        // read again from CodeUtils.
        type(setPwd, R.id.et_codepic, shown + "x");
        setPwd.findViewById(R.id.btn_next).performClick();
        assertEquals("请重新输入正确图形验证码！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(setPwd, R.id.et_codepic));
        assertFalse("a new picture is drawn", shown.equals(CodeUtils.getInstance().getCode()));

        type(setPwd, R.id.et_codepic, CodeUtils.getInstance().getCode());
        // The typed code always differs from sms: 000000, or 111111 when sms is itself 000000.
        type(setPwd, R.id.et_code, "000000".equals(sms) ? "111111" : "000000");
        setPwd.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());

        type(setPwd, R.id.et_code, sms);
        // abc12 has five characters, one below the six the rule needs.
        type(setPwd, R.id.et_pwd, "abc12");
        type(setPwd, R.id.et_pwd_confim, "abc12");
        setPwd.findViewById(R.id.btn_next).performClick();
        assertEquals("密码不能小于6位！", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.et_pwd, "abc123");
        type(setPwd, R.id.et_pwd_confim, "abc124");
        setPwd.findViewById(R.id.btn_next).performClick();
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        // A mismatch clears only the confirm field.
        assertEquals("", text(setPwd, R.id.et_pwd_confim));
        assertFalse(setPwd.isFinishing());
        // No step finished, so no member exists for this phone.
        assertNull(server.store().memberByPhone(phone));
    }

    /**
     * Shortcut to the app's SpfHelper, where the login saves uid, name and token.
     */
    private static SpfHelper spf() {
        return WxahApplication.getInstance().getSpfHelper();
    }

    /**
     * Casts to EditText here, so it only works on editable fields.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
