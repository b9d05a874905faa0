/*
 * Drives the password screens against a shared stub server, reading each captcha and SMS code from
 * the server's store so that every step can be typed in as a user would. Each test uses its own
 * phone number and gets its member through member(), so tests sharing the one StubServer keep
 * apart from each other and from the seed members. type() fills the views and text() reads them
 * back. waitFor holds every step that depends on a server answer, such as the send-code button
 * leaving its 获取验证码 label.
 */
package com.elvolor.house.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.account.AlterPwdActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.mine.ResetPwdActivity;
import com.elvolor.house.activity.mine.ResetSetPwdActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elvolor.house.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Resetting a forgotten password from LoginActivity's 忘记密码 (the server's picture captcha,
 * the SMS code, SetPassword), its checks, and the older password screens joined by the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Set before each test from StubServer.shared(); its store holds the members, captchas and
     * codes that these tests read and check.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        String phone = "13955502001";
        Store.Member member = member(phone);
        LoginActivity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.tv_forget).performClick();
        // The 忘记密码 link must start the reset screen within 1000 ms; that Intent is then launched
        // as a live activity so its views can be driven.
        ResetSetPwdActivity reset = Screens.launch(Screens.nextStarted(login, 1000));
        // The captcha can only be read once the picture has loaded, which captcha() waits for.
        String captcha = captcha(reset);

        type(reset, R.id.tv_phone, phone);
        type(reset, R.id.et_restpwd_picode, captcha);
        reset.findViewById(R.id.btn_code).performClick();
        // The label changes once the code has been sent; after that the store holds the SMS code
        // under the phone with the #3 suffix, which is read on the next line.
        waitFor(() -> !"获取验证码".equals(text(reset, R.id.btn_code)));
        type(reset, R.id.et_code, server.store().codes.get(phone + "#3"));
        type(reset, R.id.et_pwd_new1, "new-pass-1");
        type(reset, R.id.et_pwd_new2, "new-pass-1");
        reset.findViewById(R.id.btn_ok).performClick();
        // Success finishes the screen, and waiting for that keeps the asserts below from running
        // before the server has answered.
        waitFor(reset::isFinishing);

        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // member is the store's own record, so its password and token show what the server now
        // holds; the token the app saved must be that same one.
        assertEquals("new-pass-1", member.password);
        assertEquals(member.token, WxahApplication.getInstance().getSpfHelper().getData("token"));
        // Logging in with the new password must work and save the member's id as uid.
        Session.login(phone, "new-pass-1");
        assertEquals(String.valueOf(member.id), WxahApplication.getInstance().getSpfHelper().getData("uid"));
    }

    @Test
    public void resetChecksCaptchaCodesAndPasswords() {
        String phone = "13955502002";
        Store.Member member = member(phone);
        Session.login(phone, "123456");
        // Launched straight away with a session, the screen fills in the phone itself, masked:
        // 13955502002 keeps its first three and last four digits and shows as 139****2002.
        ResetSetPwdActivity reset = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ResetSetPwdActivity.class));
        assertEquals("139****2002", text(reset, R.id.tv_phone));
        String captcha = captcha(reset);

        // With the picture code still empty, the refusal is shown at once, so no wait is needed.
        reset.findViewById(R.id.btn_code).performClick();
        assertEquals("请填写图片验证码", ShadowToast.getTextOfLatestToast());
        // Appending a digit makes the typed captcha differ from the drawn one, whatever that one
        // is.
        type(reset, R.id.et_restpwd_picode, captcha + "9");
        reset.findViewById(R.id.btn_code).performClick();
        waitFor(() -> "图片验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A refused captcha must leave no SMS code stored for this phone.
        assertFalse(server.store().codes.containsKey(phone + "#3"));

        type(reset, R.id.et_restpwd_picode, captcha);
        reset.findViewById(R.id.btn_code).performClick();
        waitFor(() -> !"获取验证码".equals(text(reset, R.id.btn_code)));
        String sms = server.store().codes.get(phone + "#3");

        // The local checks answer in this order: empty SMS code, empty password, mismatch, length.
        // Each answer is on screen right after the click.
        reset.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写短信验证码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_code, sms);
        reset.findViewById(R.id.btn_ok).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_pwd_new1, "abcdef");
        type(reset, R.id.et_pwd_new2, "abcdeg");
        reset.findViewById(R.id.btn_ok).performClick();
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // abcde has five characters and matches its repeat, so only the length rule refuses it;
        // the six-character abcdef passes further down.
        type(reset, R.id.et_pwd_new1, "abcde");
        type(reset, R.id.et_pwd_new2, "abcde");
        reset.findViewById(R.id.btn_ok).performClick();
        assertEquals("密码过短或超出范围长度范围", ShadowToast.getTextOfLatestToast());

        // The typed code always differs from sms: 000000, or 111111 when sms is itself 000000.
        type(reset, R.id.et_code, "000000".equals(sms) ? "111111" : "000000");
        type(reset, R.id.et_pwd_new1, "abcdef");
        type(reset, R.id.et_pwd_new2, "abcdef");
        reset.findViewById(R.id.btn_ok).performClick();
        // Only once every local check passes does the code reach the server, whose refusal keeps
        // the screen open and the password at 123456.
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        assertEquals("123456", member.password);
    }

    @Test
    public void aMemberChangesThePasswordFromTheOldOneAndLogsInWithTheNewOne() {
        String phone = "13955502003";
        Store.Member member = member(phone);
        // The screen changes the password of the logged-in member, so the member logs in first
        // with 123456.
        Session.login(phone, "123456");
        AlterPwdActivity alter = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AlterPwdActivity.class));
        // The wrong old password 654321 is refused by the server, which leaves the stored password
        // untouched.
        type(alter, R.id.et_pwd_old, "654321");
        type(alter, R.id.et_pwd_new, "abcdef");
        type(alter, R.id.et_pwd_new_again, "abcdef");
        alter.findViewById(R.id.btn_alter_pwd_ok).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", member.password);

        // Only the old-password field changes; both new fields still hold abcdef.
        type(alter, R.id.et_pwd_old, "123456");
        alter.findViewById(R.id.btn_alter_pwd_ok).performClick();
        waitFor(() -> "abcdef".equals(member.password));
        // the stored login with the old password ends, under a progress dialog that goes
        waitFor(alter::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", WxahApplication.getInstance().getSpfHelper().getData("isLogin"));

        // Logging out first makes the login screen start with no session, so the old password must
        // fail on its own and the new one must then work.
        WxahApplication.getInstance().loginOut();
        LoginActivity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.et_user, phone);
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Session.login(phone, "abcdef");
    }

    @Test
    public void olderPasswordScreensStartFromTheirManifestEntries() {
        ResetPwdActivity resetPwd = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class));
        // ResetPwdActivity is only checked for its title.
        assertEquals("找回密码", text(resetPwd, R.id.tv_title));

        AlterPwdActivity alter = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AlterPwdActivity.class));
        assertEquals("修改密码", text(alter, R.id.tv_title));
        type(alter, R.id.et_pwd_old, "123456");
        type(alter, R.id.et_pwd_new, "abcdef");
        type(alter, R.id.et_pwd_new_again, "abcdeg");
        // The mismatching new passwords abcdef and abcdeg never reach their own check here; the
        // empty-fields message answers first.
        alter.findViewById(R.id.btn_alter_pwd_ok).performClick();
        // not logged in: its checks start with the member's mid
        assertEquals("原密码或新密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** A member of this test's own, so that the seed members keep their passwords. */
    private Store.Member member(String phone) {
        // Reuses the member if the shared store already has this phone, and otherwise adds one
        // with password 123456. A reused member keeps whatever password it was left with.
        Store.Member member = server.store().memberByPhone(phone);
        return member != null ? member : server.store().addMember(phone, "123456", "周测试", "合肥市");
    }

    /** Waits for the captcha picture and returns the code the server drew on it. */
    private String captcha(ResetSetPwdActivity reset) {
        // The drawable is set only after the picture has loaded; by then the store holds the
        // captcha under the identifier the screen reports from getPhoneIMEI.
        waitFor(() -> ((ImageView) reset.findViewById(R.id.img_restpwd_piccode)).getDrawable() != null);
        return server.store().captchas.get(reset.getPhoneIMEI());
    }

    /**
     * Casting to TextView lets this fill EditText fields as well as plain text views; setText
     * skips the keyboard entirely.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the view's current text as a String; used for button labels as well as fields.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
