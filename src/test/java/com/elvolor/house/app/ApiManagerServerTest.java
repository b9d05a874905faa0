/*
 * Calls the app's ApiManager service directly against the shared server, blocking on each Rx
 * result: fetch an SMS code, register with it, log in, then try a wrong password. The registered
 * member and its token are read back from the server's store and compared with what the client
 * received.
 */
package com.elvolor.house.app;

import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's own ApiManager, pointed at the backend stand-in by house.server: a member registers
 * with an SMS code, logs in, and a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerServerTest {

    private static final String PHONE = "13955501234";

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Before ApiManager is first used: it reads house.server when it loads.
        server = StubServer.shared();
    }

    @Test
    public void registeredMemberLogsInAndWrongPasswordIsRefused() {
        ApiManager.ApiService service = ApiManager.getInstance().getService();

        // The code comes back in the message field as six digits and is passed straight to
        // registerRest, so these calls must run in this order.
        MemberCode code = service.getPhoneCodeRest(PHONE, "", 1, "", "").toBlocking().single();
        assertEquals(0, code.getErrorCode());
        assertTrue(code.getMessage().matches("\\d{6}"));

        MemberCode registered = service.registerRest(code.getMessage(), "abc123", PHONE, "合肥市", "测试用户")
                .toBlocking().single();
        assertEquals(0, registered.getErrorCode());
        assertNotNull(server.store().memberByPhone(PHONE));

        MemberCode login = service.loginRest(PHONE, "abc123").toBlocking().single();
        assertEquals(0, login.getErrorCode());
        assertEquals(PHONE, login.getAccount().getPhone());
        assertEquals("测试用户", login.getAccount().getName());
        // The token returned at login must be the one the store holds for this phone.
        assertEquals(server.store().memberByPhone(PHONE).token, login.getToken());

        MemberCode refused = service.loginRest(PHONE, "wrong-password").toBlocking().single();
        assertNotEquals(0, refused.getErrorCode());
        assertEquals("手机号或密码错误", refused.getMessage());
        // A refused login may carry either no token or an empty one, and both pass.
        assertTrue(refused.getToken() == null || refused.getToken().isEmpty());
    }
}
