/*
 * Covers the system-message screens with the shared stub server: the list of message types, one
 * type's messages, and a session token the server does not know. The first test opens type 1 from
 * the type list and checks the stub's store. Notices of that type must be marked read by member 1
 * and all others left unread, and the message list must show only that type. The second test
 * overwrites the saved token after login and expects a dialog and the login flag reset.
 */
package com.elvolor.house.message;

import android.content.Intent;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.im.MessageAllTypeActivity;
import com.elvolor.house.activity.im.MessageListActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.MessageArea;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The system messages by type, a type's list (which marks the type read), and a session the
 * server no longer knows.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
    }

    @Test
    public void memberOpensTheSystemMessages() {
        Session.login("13800000001", "123456");
        MessageAllTypeActivity types = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MessageAllTypeActivity.class));
        assertTrue(Screens.texts(types).contains("订单消息"));
        ListView list = (ListView) types.findViewById(R.id.listview_msg_alltype);
        // Row 0 is expected to be type 1, the system messages, as the extras checked below show.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = Screens.nextStarted(types, 2000);
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("message_type"));
        assertEquals("系统消息", next.getStringExtra("message_name"));
        // Gives the mark-read request time to reach the stub before its store is inspected.
        Screens.settle(1000);
        // For every stored notice, readBy holds member 1 exactly when the notice's type is 1:
        // opening the type marks that type read and leaves the others unread.
        for (MessageArea.Notice notice : server.store().msg.notices) {
            assertEquals(notice.type.equals("1"), notice.readBy.contains(1));
        }

        MessageListActivity messages = Screens.launch(next);
        Screens.settle(1000);
        List<String> texts = Screens.texts(messages);
        assertTrue(texts.toString(), texts.contains("实名认证") && texts.contains("欢迎使用"));
        // A message of another type must not show in this type's list.
        assertFalse(texts.contains("订单已签约"));
    }

    @Test
    public void anUnknownSessionAsksToLogInAgain() {
        Session.login("13800000002", "123456");
        // The token is overwritten after login, so the list's request carries a token the stub
        // does not recognise.
        WxahApplication.getInstance().getSpfHelper().saveData("token", "gone");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        intent.putExtra("message_type", "1");
        intent.putExtra("message_name", "系统消息");
        Screens.launch(intent);
        Screens.settle(1000);
        assertNotNull(ShadowDialog.getLatestDialog());
        // The isLogin preference reads the string 0 once the app has dropped the session.
        assertEquals("0", WxahApplication.getInstance().getSpfHelper().getData("isLogin"));
    }
}
