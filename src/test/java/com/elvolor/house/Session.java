package com.elvolor.house;

import android.content.Intent;
import android.widget.EditText;

import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Logs a member of the backend stand-in in through the app's own LoginActivity, as a person
 * would, so that a test can start from a logged-in app.
 */
public final class Session {

    private Session() {
    }

    /** Types phone and password into LoginActivity, taps login and waits for the reply. */
    public static void login(String phone, String password) {
        StubServer.shared();
        // the app's own logout first, so that the login waited for is this member's
        WxahApplication.getInstance().loginOut();
        LoginActivity login = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_user)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (!"1".equals(WxahApplication.getInstance().getSpfHelper().getData("isLogin"))
                && System.currentTimeMillis() < end) {
            Screens.settle(100);
        }
        assertEquals("login as " + phone, "1", WxahApplication.getInstance().getSpfHelper().getData("isLogin"));
    }
}
