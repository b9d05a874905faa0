/*
 * Runs the club screens against the shared stub server: the list of clubs, one club's detail with
 * its rooms, and the booking form. The booking test walks the list, the detail and then the form.
 * It checks the toast shown for an empty phone, then submits and inspects the newest booking the
 * stub stored. The second test logs out and expects the detail screen's booking button to start
 * login. Data reaches each screen after it starts, so waitFor polls the visible texts before
 * anything is asserted.
 */
package com.elvolor.house.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.club.ClubActivity;
import com.elvolor.house.activity.club.ClubIndentActivity;
import com.elvolor.house.activity.club.ClubListActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.MessageArea;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The club list, a club's rooms, and booking a room (logged out: login; no phone: a toast). */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {

    /**
     * Kept so the booking test can read the bookings recorded in the stub's store.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
    }

    /** Waits up to 5 s for the text to show on the screen. */
    private static void waitFor(Activity activity, String text) {
        // Polls in 100 ms steps until the text shows or the deadline passes.
        long end = System.currentTimeMillis() + 5000;
        while (!Screens.texts(activity).contains(text) && System.currentTimeMillis() < end) {
            Screens.settle(100);
        }
        // The loop alone never fails, so this assertion reports a timeout, printing every visible
        // text.
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains(text));
    }

    @Test
    public void memberBooksAClubRoom() {
        Session.login("13800000001", "123456");
        ClubListActivity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ClubListActivity.class));
        ListView listView = (ListView) list.findViewById(R.id.listview);
        waitFor(list, "蜀山区琥珀山庄1号");
        // Clicks position 1 with id 1; the extras checked below expect this row to be the club
        // with id 1.
        listView.performItemClick(null, 1, 1);
        Intent detail = Screens.nextStarted(list, 2000);
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("琥珀会所", detail.getStringExtra("name"));

        ClubActivity club = Screens.launch(detail);
        waitFor(club, "接受预订时间 09:00-19:00");
        ListView rooms = (ListView) club.findViewById(R.id.listview);
        // Scrolls to the last room so that the rows near the end get views, letting both room
        // names appear among the texts.
        rooms.setSelection(rooms.getCount() - 1);
        Screens.settle(300);
        List<String> texts = Screens.texts(club);
        assertTrue(texts.toString(), texts.contains("牡丹厅") && texts.contains("兰花厅"));

        // The form is launched directly with a room's extras; the club and box ids given here are
        // what the stored booking is checked against.
        Intent booking = new Intent(RuntimeEnvironment.getApplication(), ClubIndentActivity.class);
        booking.putExtra("club_id", "1");
        booking.putExtra("box_id", "12");
        booking.putExtra("club_name", "琥珀会所");
        booking.putExtra("box_name", "兰花厅");
        booking.putExtra("box_num", "12");
        booking.putExtra("box_price", 888);
        ClubIndentActivity indent = Screens.launch(booking);
        ((EditText) indent.findViewById(R.id.edit_phone)).setText("");
        // With the phone field empty, submitting is expected to stop at the phone-number toast.
        indent.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) indent.findViewById(R.id.edit_phone)).setText("13900000009");
        ((EditText) indent.findViewById(R.id.edit_remark)).setText("靠窗");
        indent.findViewById(R.id.btn_submit).performClick();
        Screens.settle(1000);
        // A successful submit finishes the form.
        assertTrue(indent.isFinishing());
        // Takes the last entry of the stub's booking list, because the shared store can hold
        // bookings from other tests.
        MessageArea.Indent last = server.store().msg.indents.get(server.store().msg.indents.size() - 1);
        assertEquals("12", last.boxid);
        // userid 1 is not typed into the form; it comes from the member who logged in at the
        // start.
        assertEquals("1", last.userid);
        assertEquals("13900000009", last.userphone);
        assertEquals("靠窗", last.remark);
        assertEquals(1, last.type);
    }

    @Test
    public void bookingWhileLoggedOutOpensLogin() {
        // Logs out through the application, so a booking tap is expected to start login instead of
        // the form.
        WxahApplication.getInstance().loginOut();
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ClubActivity.class);
        detail.putExtra("id", "2");
        detail.putExtra("name", "滨湖会所");
        ClubActivity club = Screens.launch(detail);
        waitFor(club, "接受预订时间 09:00-19:00");
        club.findViewById(R.id.btn_subscribe_indent).performClick();
        Intent next = Screens.nextStarted(club, 1000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
