/*
 * Drives the chat screen and the conversation list through the shared stub server, switching the
 * logged-in member with Session between steps. Messages are always sent first and the receiving
 * member logs in afterwards, so the list loads a conversation that already exists. The first test
 * sends from member 1 to member 2. As member 2 it then expects the message and the sender's name
 * in the list, and expects a row click to start ChatActivity addressed back to member 1. The
 * second test sends from two members and checks that, after the top row is removed, the row that
 * moves into its place opens its own sender's chat.
 */
package com.elvolor.house.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.im.ChatActivity;
import com.elvolor.house.activity.im.ConversationListActivity;
import com.elvolor.house.adapter.im.ConversationListAdapter;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One member sends a chat message, the other's conversation list shows it and opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        // The returned server is not kept, because these tests check only what the screens show
        // and which screen starts next.
        StubServer.shared();
    }

    @Test
    public void aChatMessageReachesTheOtherMembersConversations() {
        Session.login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // These extras name the partner of the chat: mid 2 is the receiving member, with an empty
        // avatar and a display name.
        intent.putExtra("mid", "2");
        intent.putExtra("avatar", "");
        intent.putExtra("name", "李晓梅");
        ChatActivity chat = Screens.launch(intent);
        ((EditText) chat.findViewById(R.id.et_chat_content)).setText("周末看房吗");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // Gives the send 500 ms to finish before the chat screen's texts are read back.
        Screens.settle(500);
        assertTrue(Screens.texts(chat).contains("周末看房吗"));

        // Switching the session to member 2 makes the list load member 2's conversations, where
        // member 1's message is expected.
        Session.login("13800000002", "123456");
        ConversationListActivity conversations = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class));
        Screens.settle(1000);
        List<String> texts = Screens.texts(conversations);
        // The assertion message prints every text on screen, so a failure shows what the list held
        // instead.
        assertTrue(texts.toString(), texts.contains("周末看房吗") && texts.contains("张建国"));

        ((android.view.View) conversations.findViewById(R.id.tv_name).getParent()).performClick();
        // The expected extras reverse the ones used for sending: the chat opens back to the
        // sender, mid 1 with the sender's name.
        Intent next = Screens.nextStarted(conversations, 2000);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("mid"));
        assertEquals("张建国", next.getStringExtra("name"));
    }

    @Test
    public void aRowThatMovesUpAfterARemovalOpensItsOwnChat() {
        // Member 1 sends first and member 3 second; the list is expected to show member 3's newer
        // conversation at position 0.
        send("13800000001", "周末看房吗");
        send("13800000003", "样板间开放了");

        Session.login("13800000002", "123456");
        ConversationListActivity conversations = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class));
        Screens.settle(1000);
        RecyclerView list = (RecyclerView) conversations.findViewById(R.id.rv_conversation);
        ConversationListAdapter adapter = (ConversationListAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("3", adapter.getItem(0).getUsername());

        // Removing position 0 moves member 1's row up into position 0, so the click below must
        // open member 1's chat, not the removed member 3's.
        adapter.removeData(0);
        Screens.settle(1000);
        // findViewHolderForAdapterPosition returns null when the position has no laid-out view, so
        // the settle above gives the list time to lay out the moved row.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = Screens.nextStarted(conversations, 2000);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("mid"));
    }

    /** The member of the phone sends text to member 2 from the chat screen. */
    private static void send(String phone, String text) {
        // Each call replaces the logged-in member, so after send returns, the session belongs to
        // this phone and not to member 2.
        Session.login(phone, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("mid", "2");
        intent.putExtra("avatar", "");
        intent.putExtra("name", "李晓梅");
        ChatActivity chat = Screens.launch(intent);
        ((EditText) chat.findViewById(R.id.et_chat_content)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
        Screens.settle(500);
    }
}
