/*
 * Drives the three ways of changing the bound phone against the shared stub server, reading each
 * captcha and SMS code from its store. CheckPhoneActivity needs a picture code and an SMS code for
 * the current phone, while ChangePhoneActivity needs only the SMS code. Both hand on to
 * CheckNewPhoneActivity, which takes the new number. ChangePhoneConfirmActivity gets the new
 * number as an extra and confirms it with a code sent to that number. Every way that succeeds ends
 * by starting PersonInfoActivity; each test has its own numbers so that members in the shared
 * store never collide.
 */
package com.elvolor.house.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.account.ChangePhoneActivity;
import com.elvolor.house.activity.account.ChangePhoneConfirmActivity;
import com.elvolor.house.activity.account.CheckNewPhoneActivity;
import com.elvolor.house.activity.account.CheckPhoneActivity;
import com.elvolor.house.activity.account.PersonInfoActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.elvolor.house.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the bound phone, in its three versions (CheckPhone, ChangePhone, ChangePhoneConfirm),
 * each ending on PersonInfoActivity, and their checks.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    /**
     * Set before each test from StubServer.shared(); its store holds the members, captchas and
     * codes read here.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
    }

    @Test
    public void checkedPhoneIsReplacedByTheNewOne() {
        // The screens work on the logged-in member, so the test logs in first.
        Store.Member member = loggedIn("13955503001");
        CheckPhoneActivity check = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CheckPhoneActivity.class));
        // Until the picture shows, the store has no captcha for the identifier from getPhoneIMEI.
        waitFor(() -> ((ImageView) check.findViewById(R.id.img_checkphone_piccode)).getDrawable() != null);
        type(check, R.id.ed_phone, "13955503001");
        type(check, R.id.et_checkphone_picode, server.store().captchas.get(check.getPhoneIMEI()));
        check.findViewById(R.id.btn_phone_msgcode).performClick();
        // The label leaves 获取验证码 once the code has been sent; after that the store holds it under
        // the current phone with the #4 suffix.
        waitFor(() -> !"获取验证码".equals(text(check, R.id.btn_phone_msgcode)));
        type(check, R.id.et_checkphone_code, server.store().codes.get("13955503001#4"));
        check.findViewById(R.id.btn_newphone).performClick();

        // The next button must start CheckNewPhoneActivity within 1000 ms.
        CheckNewPhoneActivity newPhone = Screens.launch(Screens.nextStarted(check, 1000));
        type(newPhone, R.id.tv_phone, "13955503011");
        newPhone.findViewById(R.id.btn_next).performClick();
        // Allows up to 5000 ms for the server to bind the new number and for the next screen to
        // start.
        Intent end = Screens.nextStarted(newPhone, 5000);

        // The change must show up in the store, in the phone the app saved, and on the profile
        // screen launched from the final Intent.
        assertEquals("修改绑定手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13955503011", member.phone);
        assertEquals("13955503011", WxahApplication.getInstance().getSpfHelper().getData("phone"));
        assertEquals(PersonInfoActivity.class.getName(), end.getComponent().getClassName());
        PersonInfoActivity info = Screens.launch(end);
        assertEquals("13955503011", text(info, R.id.tv_phone));
    }

    @Test
    public void changePhoneHandsItsCodeOnToTheNewPhoneStep() {
        Store.Member member = loggedIn("13955503002");
        // ChangePhone takes the current phone from the phoneNum extra and sends its code without a
        // picture code.
        ChangePhoneActivity change = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ChangePhoneActivity.class)
                .putExtra("phoneNum", "13955503002"));
        change.findViewById(R.id.btn_code).performClick();
        waitFor(() -> !"获取验证码".equals(text(change, R.id.btn_code)));
        String sms = server.store().codes.get("13955503002#4");
        type(change, R.id.et_code, sms);
        change.findViewById(R.id.btn_alter_ok).performClick();
        Intent next = Screens.nextStarted(change, 5000);
        // The code typed here travels on as the code extra, and CheckNewPhone uses it to finish
        // the change.
        assertEquals(sms, next.getStringExtra("code"));

        CheckNewPhoneActivity newPhone = Screens.launch(next);
        type(newPhone, R.id.tv_phone, "13955503012");
        newPhone.findViewById(R.id.btn_next).performClick();
        Intent end = Screens.nextStarted(newPhone, 5000);
        assertEquals(PersonInfoActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("13955503012", member.phone);
    }

    @Test
    public void changePhoneConfirmBindsTheNewPhoneByItsOwnCode() {
        Store.Member member = loggedIn("13955503003");
        // newPhoneNum is the member's own current number, so every check on this screen must
        // refuse it.
        ChangePhoneConfirmActivity same = Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                ChangePhoneConfirmActivity.class).putExtra("newPhoneNum", "13955503003"));
        // With no code typed, the refusal is shown at once, before any request.
        same.findViewById(R.id.btn_alter_ok).performClick();
        assertEquals("手机号和验证码不能为空", ShadowToast.getTextOfLatestToast());
        same.findViewById(R.id.btn_code).performClick();
        // The server will not send a code to a number that is already registered, this member's
        // own included.
        waitFor(() -> "手机号码不可用或已注册".equals(ShadowToast.getTextOfLatestToast()));
        // Once a code is typed, the screen compares the new number with the current one before any
        // request is made.
        type(same, R.id.et_code, "123456");
        same.findViewById(R.id.btn_alter_ok).performClick();
        assertEquals("新手机号不能与原手机号一致", ShadowToast.getTextOfLatestToast());

        ChangePhoneConfirmActivity confirm = Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                ChangePhoneConfirmActivity.class).putExtra("newPhoneNum", "13955503013"));
        confirm.findViewById(R.id.btn_code).performClick();
        waitFor(() -> !"获取验证码".equals(text(confirm, R.id.btn_code)));
        // Codes for this screen are stored under the new number with the #5 suffix, unlike the #4
        // codes of the other two ways.
        type(confirm, R.id.et_code, server.store().codes.get("13955503013#5"));
        confirm.findViewById(R.id.btn_alter_ok).performClick();
        Intent end = Screens.nextStarted(confirm, 5000);
        assertEquals(PersonInfoActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("13955503013", member.phone);
        // The app's cached user info must show the new number as well.
        assertEquals("13955503013", WxahApplication.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void phoneChangeRefusesABadPhoneMissingFieldsAndAWrongCode() {
        Store.Member member = loggedIn("13955503004");
        CheckPhoneActivity check = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CheckPhoneActivity.class));
        // 1395550300 has ten digits, one short, so the format check refuses it before any request.
        type(check, R.id.ed_phone, "1395550300");
        check.findViewById(R.id.btn_phone_msgcode).performClick();
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        type(check, R.id.et_checkphone_code, "123456");
        check.findViewById(R.id.btn_newphone).performClick();
        assertNull("no picture code: next does nothing", shadowOf(check).getNextStartedActivity());

        ChangePhoneActivity change = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ChangePhoneActivity.class)
                .putExtra("phoneNum", "13955503004"));
        change.findViewById(R.id.btn_code).performClick();
        waitFor(() -> !"获取验证码".equals(text(change, R.id.btn_code)));
        String sms = server.store().codes.get("13955503004#4");
        // The typed code always differs from sms: 000000, or 111111 when sms is itself 000000.
        type(change, R.id.et_code, "000000".equals(sms) ? "111111" : "000000");
        change.findViewById(R.id.btn_alter_ok).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's refusal, the screen stays open and the member keeps the old number.
        assertFalse(change.isFinishing());
        assertEquals("13955503004", member.phone);
    }

    /** A member of this test's own, logged in through LoginActivity. */
    private Store.Member loggedIn(String phone) {
        // Reuses or adds the member with password 123456, then logs in.
        Store.Member member = server.store().memberByPhone(phone);
        if (member == null) member = server.store().addMember(phone, "123456", "吴测试", "合肥市");
        Session.login(phone, "123456");
        return member;
    }

    /**
     * Casts to TextView, so it also fills EditText fields.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the view's current text as a String; used to watch the send button's label.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
