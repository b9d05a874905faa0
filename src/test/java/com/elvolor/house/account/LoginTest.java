/*
 * Tests LoginActivity and the app's session handling against the shared StubServer: logging in
 * with phone and password, logging in through QQ with ShareSDK's test-user hook, the checks made
 * before any request, a token the server has replaced, and the account-conflict dialog. An Events
 * subscriber registered on EventBus records the login flag of each LoginEvent, and tearDown
 * removes it and clears the QQ test user. The assertions read SpfHelper and the application's user
 * info, the server store's member records, the latest toast, and the dialogs the screens add.
 */
package com.elvolor.house.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.account.ChangePhoneConfirmActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.MaterialFragmentDialog;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;
import com.elvolor.house.helper.SpfHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import de.greenrobot.event.EventBus;

import static com.elvolor.house.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Logging in with phone and password or through QQ, the input mistakes LoginActivity checks,
 * and a session that the server no longer knows.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One server shared across tests. The tests read its store to check what the app sent, and
     * change it to alter the server's state.
     */
    private StubServer server;
    private final Events events = new Events();

    /**
     * A public class with a public onEvent method, the naming convention the greenrobot EventBus
     * looks for when a subscriber registers.
     */
    public static class Events {
        /**
         * One entry per LoginEvent, in arrival order. Index 0 is the first event after
         * registration or after clear().
         */
        public final List<Boolean> logins = new ArrayList<>();

        public void onEvent(LoginEvent event) {
            logins.add(event.isLogin());
        }
    }

    @Before
    public void setUp() {
        server = StubServer.shared();
        // Registered before each test body, so events posted during the login are recorded.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        // Resets the QQ user to nulls, the starting state in which a QQ click ends as a cancelled
        // authorisation.
        ShareSDK.setUserForTest("QQ", null, null, null);
    }

    @Test
    public void memberLogsInWithPhoneAndPassword() {
        // the push service's client id, which storeClient hands to the server after the login
        spf().saveData("cid", "push-client-5");
        LoginActivity login = launchLogin();
        type(login, R.id.et_user, "13800000005");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // waitFor settles the looper and polls for up to 5 s of real time until isLogin is "1".
        waitFor(() -> "1".equals(spf().getData("isLogin")));

        // Looked up after the login, so the token compared below is the one the server issued for
        // this login.
        Store.Member member = server.store().memberByPhone("13800000005");
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue("a recommender's login closes the screen", login.isFinishing());
        assertEquals("5", spf().getData("uid"));
        assertEquals("陈刚", spf().getData("name"));
        assertEquals("3", spf().getData("usertype"));
        assertEquals(member.token, spf().getData("token"));
        assertEquals("13800000005", WxahApplication.getInstance().getUserInfo().getPhone());
        assertEquals(1, WxahApplication.getInstance().getUserInfo().getIsLogin());
        // The login posts exactly the event that is recorded first, and it carries true.
        assertEquals(true, events.logins.get(0));
        // The client id reaches the server after the login is saved, so it gets its own wait of up
        // to 5 s.
        waitFor(() -> "push-client-5".equals(member.cid));
    }

    @Test
    public void qqLoginMakesAMemberOfThePlatformUserAndCancelIsShown() {
        LoginActivity login = launchLogin();
        // No QQ user is set yet, so the click ends with a cancel toast and the login state stays
        // unset.
        login.findViewById(R.id.ll_qq_login).performClick();
        Screens.settle(300);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertFalse("1".equals(spf().getData("isLogin")));

        // Gives the next QQ authorisation an openid, a nickname and a head-picture URL.
        ShareSDK.setUserForTest("QQ", "qq-openid-77", "QQ用户", "http://qq.example/head/77");
        login.findViewById(R.id.ll_qq_login).performClick();
        waitFor(() -> "1".equals(spf().getData("isLogin")));
        // Extra settling lets the user info and the toast from the reply arrive before the asserts
        // run.
        Screens.settle(300);

        // The member is found by the uid the app saved, so the store must have created it from the
        // QQ user.
        Store.Member member = server.store().member(Integer.parseInt(spf().getData("uid")));
        assertEquals("QQ:qq-openid-77", member.third);
        assertEquals("QQ用户", member.name);
        // The member's stored head picture is the given URL with .jpg appended.
        assertEquals("http://qq.example/head/77.jpg", member.headPic);
        assertEquals(member.token, spf().getData("token"));
        assertEquals("QQ用户", WxahApplication.getInstance().getUserInfo().getName());
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesABadPhoneAShortPasswordAndAWrongPassword() {
        LoginActivity login = launchLogin();
        // Ten digits are refused before any request is sent, so the toast is already there with no
        // wait.
        type(login, R.id.et_user, "1380000000");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_user, "13800000005");
        // A five-character password is refused on length, again without a request.
        type(login, R.id.et_password, "12345");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能小于6位！", ShadowToast.getTextOfLatestToast());

        // The format is valid but the password is wrong, so the request reaches the server. Its
        // error text arrives later as a toast, hence the waitFor.
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse("1".equals(spf().getData("isLogin")));
    }

    @Test
    public void anExpiredSessionIsClearedAndLoginIsOffered() {
        Session.login("13800000001", "123456");
        // the member logs in on another device: the token this app holds is no longer valid
        server.store().newToken(server.store().memberByPhone("13800000001"));
        // Clears the true event from Session.login, so index 0 below is the event caused by the
        // invalid token.
        events.logins.clear();

        Intent intent = new Intent(app(), ChangePhoneConfirmActivity.class).putExtra("newPhoneNum", "13955500001");
        ChangePhoneConfirmActivity screen = Screens.launch(intent);
        // Sends an authenticated request from this screen, and the server rejects the replaced
        // token.
        screen.findViewById(R.id.btn_code).performClick();
        // The expiry dialog is a SimDialogFragment added to the activity's fragment manager.
        // dialog returns null until it is there.
        waitFor(() -> dialog(screen) != null);

        SimDialogFragment dialog = dialog(screen);
        // The window's texts serve as the assertion message, showing what appeared instead if the
        // expected text is missing.
        assertTrue(Screens.texts(screen).toString(), dialogText(dialog).contains("登录状态失效，重新登录"));
        // The session is cleared and a LoginEvent(false) is posted before the user answers the
        // dialog.
        assertEquals("0", spf().getData("isLogin"));
        assertEquals("", spf().getData("phone"));
        assertEquals(0, WxahApplication.getInstance().getUserInfo().getIsLogin());
        assertEquals(false, events.logins.get(0));

        // The dialog's positive button opens LoginActivity and finishes this screen.
        dialog.getDialog().findViewById(R.id.btn_Positive).performClick();
        Intent next = Screens.nextStarted(screen, 1000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSignedInElsewhereQuestionGoesWhenTheHomeScreenIsRecreated() {
        Session.login("13800000001", "123456");
        // Built directly, not through Screens.launch, so the controller can call newIntent and
        // recreate. closedAfterTest still closes it before the next test.
        ActivityController<MainActivity> main = Screens.closedAfterTest(Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class)).setup().visible());
        Screens.settle(500);
        // KEY_ACCOUNT_CONFLICT set to true, delivered through onNewIntent, shows a
        // MaterialFragmentDialog under the tag "Theme Dialog".
        main.newIntent(new Intent(app(), MainActivity.class).putExtra(MainActivity.KEY_ACCOUNT_CONFLICT, true));
        Screens.settle(500);
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("Theme Dialog") instanceof MaterialFragmentDialog);

        // After recreate, no fragment holds that tag, and the activity is still open.
        main.recreate();
        Screens.settle(500);
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("Theme Dialog"));
        assertFalse(main.get().isFinishing());
    }

    /**
     * Returns the first SimDialogFragment among the activity's fragments, or null if there is none
     * yet.
     */
    private static SimDialogFragment dialog(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SimDialogFragment) return (SimDialogFragment) fragment;
        }
        return null;
    }

    private static String dialogText(SimDialogFragment dialog) {
        // Looks up the message view in the dialog's own window, not in the activity's window.
        return ((android.widget.TextView) dialog.getDialog().findViewById(R.id.msg)).getText().toString();
    }

    private static LoginActivity launchLogin() {
        return Screens.launch(new Intent(app(), LoginActivity.class));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SpfHelper spf() {
        return WxahApplication.getInstance().getSpfHelper();
    }

    /**
     * Only sets the text. The screen's input checks run when the login button is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
