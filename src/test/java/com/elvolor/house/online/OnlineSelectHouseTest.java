/*
 * Walks the online flat-selection flow against the shared stub server, checking both the screens
 * and the server's sale state. A logged-in member lists the houses of the saved city, accepts the
 * agreement, picks a building and then a room. Taking a room records a hold for that member in the
 * building's locked map, and confirming moves the room into sold. Other tests cover held and sold
 * rooms being refused, a hold being released by back or by the 60 s timeout, a buy refused after
 * its hold is older than OnlineArea.LOCK_MS, and a single appointment for a house not yet open.
 * The store is shared and changed by every test, so each test works on different rooms and
 * members.
 */
package com.elvolor.house.online;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.house.OnlineHouseDetailActivity;
import com.elvolor.house.activity.house.OnlineHouseQgxzActivity;
import com.elvolor.house.activity.house.OnlineHouseRoomActivity;
import com.elvolor.house.activity.house.OnlineHouseRoomDetailActivity;
import com.elvolor.house.activity.house.OnlineSelectHouseActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.OnlineArea;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.elvolor.house.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing and locking a flat online, from the houses open for selection to the bought room. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSelectHouseTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
    }

    @Test
    public void memberAgreesPicksABuildingAndARoomAndBuysIt() {
        Session.login("13800000001", "123456");
        WxahApplication.getInstance().getSpfHelper().saveData("city", "合肥市");
        OnlineSelectHouseActivity select = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OnlineSelectHouseActivity.class));
        ListView houses = select.findViewById(R.id.listview_online_house);
        // The list fills asynchronously, so waitFor polls until the adapter exists before any row
        // is built.
        waitFor(() -> houses.getAdapter() != null);
        View row = houses.getAdapter().getView(0, null, houses);
        assertEquals("翡翠湖畔花园", text(row, R.id.tv_online_name));
        assertEquals("16800-17500元/㎡", text(row, R.id.tv_online_price));
        // The select button is visible for this open house; the not-yet-open house below has it
        // INVISIBLE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_online_select).getVisibility());
        row.findViewById(R.id.tv_online_select).performClick();
        Intent agreement = Screens.nextStarted(select, 2000);
        // House 1 reaches the agreement screen through the house_id extra.
        assertEquals("1", agreement.getStringExtra("house_id"));

        // the agreement comes from the server; 同意 works after its 10 s
        OnlineHouseQgxzActivity qgxz = Screens.launch(agreement);
        waitFor(() -> text(qgxz, R.id.tv_qgxy).contains("翡翠湖畔花园在线选房协议"));
        qgxz.findViewById(R.id.btn_read_yes).performClick();
        // This first tap comes before the 10 s have passed, so no screen starts.
        assertNull(Screens.nextStarted(qgxz, 100));
        // Moves the main looper's clock 10 s ahead so the agreement's countdown ends and the
        // button reads 同意.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("同意", text(qgxz, R.id.btn_read_yes));
        qgxz.findViewById(R.id.btn_read_yes).performClick();
        Intent detail = Screens.nextStarted(qgxz, 2000);
        assertEquals(OnlineHouseDetailActivity.class.getName(), detail.getComponent().getClassName());

        // the buildings, then building 1's room grid
        OnlineHouseDetailActivity house = Screens.launch(detail);
        GridView buildings = house.findViewById(R.id.gridview_housenum);
        View building1 = buildings.getAdapter().getView(0, null, buildings);
        assertEquals("1#", text(building1, R.id.tv_house_num));
        // Tapping building 1's cell starts its room grid.
        building1.findViewById(R.id.ll_bg).performClick();
        OnlineHouseRoomActivity rooms = Screens.launch(Screens.nextStarted(house, 2000));
        assertEquals("1#", text(rooms, R.id.tv_title));
        waitFor(() -> room(rooms, "301") != null);
        // Building 1's grid holds 12 room cells.
        assertEquals(12, ((RelativeLayout) rooms.findViewById(R.id.rl_house_room)).getChildCount());

        // taking room 301 locks it for this member
        room(rooms, "301").performClick();
        Intent roomIntent = Screens.nextStarted(rooms, 3000);
        assertEquals(OnlineHouseRoomDetailActivity.class.getName(), roomIntent.getComponent().getClassName());
        // The hold is in place by the time the room screen has started: locked maps 301 to 1, the
        // id for the member logged in above.
        assertEquals(1, (int) building("1").locked.get("301"));

        OnlineHouseRoomDetailActivity detailRoom = Screens.launch(roomIntent);
        assertEquals("1#301", text(detailRoom, R.id.tv_house_roomnum));
        assertEquals("16800元/㎡", text(detailRoom, R.id.tv_house_price));
        assertEquals("3室2厅1卫", text(detailRoom, R.id.tv_housetype));
        assertEquals("89平米", text(detailRoom, R.id.tv_housearea));
        detailRoom.findViewById(R.id.btn_read_ok).performClick();
        // The button text turning to 选购成功 marks the purchase as done; after that, sold records the
        // buyer and the hold is gone.
        waitFor(() -> "选购成功".equals(text(detailRoom, R.id.btn_read_ok)));
        assertEquals(1, (int) building("1").sold.get("301"));
        assertFalse(building("1").locked.containsKey("301"));
        // The success popup names the member; popupTexts reads the most recent popup window.
        assertTrue(popupTexts().contains("恭喜张建国用户,成功选购新房"));
    }

    @Test
    public void aHeldOrSoldRoomIsRefusedAndLeavingOrTimingOutLetsItGo() {
        Session.login("13800000005", "123456");
        // roomGrid opens building 1 of house 1 directly, without the house list and the agreement.
        OnlineHouseRoomActivity rooms = roomGrid();
        room(rooms, "201").performClick();
        Intent held = Screens.nextStarted(rooms, 3000);
        // The hold on 201 is kept under 5, the id for the member logged in above.
        assertEquals(5, (int) building("1").locked.get("201"));

        // another member sees 201 refused, in a popup, and no room screen opens; a sold room likewise
        Session.login("13800000004", "123456");
        OnlineHouseRoomActivity other = roomGrid();
        room(other, "201").performClick();
        waitFor(() -> popupTexts().contains("该房源正在被其他用户选购"));
        room(other, "302").performClick();
        // 302 is stored as sold, so it is refused with a different message.
        waitFor(() -> popupTexts().contains("该房源已售出，请选择其他房源"));
        // Neither refused room may start a room screen.
        assertNull(Screens.nextStarted(other, 200));

        // this member takes 202 and leaves it with back: the room is free again and the screen closes
        room(other, "202").performClick();
        OnlineHouseRoomDetailActivity leaving = Screens.launch(Screens.nextStarted(other, 3000));
        assertEquals(4, (int) building("1").locked.get("202"));
        // By the time the screen is finishing, the hold on 202 must already be gone.
        leaving.onBackPressed();
        waitFor(leaving::isFinishing);
        assertFalse(building("1").locked.containsKey("202"));

        // 60 s without confirming closes the screen and lets the room go
        room(other, "203").performClick();
        OnlineHouseRoomDetailActivity waiting = Screens.launch(Screens.nextStarted(other, 3000));
        assertEquals(4, (int) building("1").locked.get("203"));
        // Runs the main looper 60 s ahead: the screen's timeout finishes it, and the release
        // reaches the store afterwards, so it is awaited.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(waiting.isFinishing());
        waitFor(() -> !building("1").locked.containsKey("203"));

        // the first member's hold on 201 has outlived its 60 s: buying it now is refused
        synchronized (server.store()) {
            // Moves the hold's start back to one millisecond past OnlineArea.LOCK_MS, under the
            // store's monitor; the first member's room screen was never confirmed in the meantime.
            building("1").lockedAt.put("201", System.currentTimeMillis() - OnlineArea.LOCK_MS - 1);
        }
        Session.login("13800000005", "123456");
        // Launched from the Intent kept earlier, so this screen still refers to room 201.
        OnlineHouseRoomDetailActivity late = Screens.launch(held);
        late.findViewById(R.id.btn_read_ok).performClick();
        waitFor(() -> "选购超时，请重新选房".equals(ShadowToast.getTextOfLatestToast()));
        // The late purchase must leave 201 unsold.
        assertFalse(building("1").sold.containsKey("201"));
    }

    @Test
    public void aHouseNotYetOpenShowsItsCountdownAndTakesOneAppointment() {
        Session.login("13800000002", "123456");
        WxahApplication.getInstance().getSpfHelper().saveData("city", "合肥市");
        OnlineSelectHouseActivity select = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), OnlineSelectHouseActivity.class));
        ListView houses = select.findViewById(R.id.listview_online_house);
        waitFor(() -> houses.getAdapter() != null);
        View row = houses.getAdapter().getView(1, null, houses);
        assertEquals("滨湖悦府", text(row, R.id.tv_online_name));
        // A house not yet open shows its countdown in whole days.
        assertTrue(text(row, R.id.tv_online_time).matches("倒计时:\\d+天"));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_online_select).getVisibility());

        row.findViewById(R.id.tv_online_yuyue).performClick();
        waitFor(() -> "预约成功，开盘前将通知您".equals(ShadowToast.getTextOfLatestToast()));
        // The appointment is stored against house 2's sale under member id 2.
        assertTrue(sale(2).appointments.contains(2));
        row.findViewById(R.id.tv_online_yuyue).performClick();
        waitFor(() -> "您已预约过该楼盘".equals(ShadowToast.getTextOfLatestToast()));
        // The second tap is refused with a toast and adds nothing, so the set still holds one
        // entry.
        assertEquals(1, sale(2).appointments.size());
    }

    /** Building 1's room grid of house 1, as the building grid opens it. */
    private OnlineHouseRoomActivity roomGrid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineHouseRoomActivity.class);
        intent.putExtra("houseid", "1");
        intent.putExtra("bulid", "1");
        intent.putExtra("housenum", "1#");
        intent.putExtra("housename", "翡翠湖畔花园");
        OnlineHouseRoomActivity rooms = Screens.launch(intent);
        // Returns only once cell 201 is present, so callers can click rooms straight away.
        waitFor(() -> room(rooms, "201") != null);
        return rooms;
    }

    /**
     * A linear search of the store's online sales by house id; it returns null when none matches.
     */
    private OnlineArea.Sale sale(int houseId) {
        for (OnlineArea.Sale sale : server.store().onlineSales) {
            if (sale.houseId == houseId) return sale;
        }
        return null;
    }

    private OnlineArea.Building building(String number) {
        // Buildings are searched only within house 1's sale, and number is compared as a string
        // such as "1".
        for (OnlineArea.Building building : sale(1).buildings) {
            if (building.number.equals(number)) return building;
        }
        return null;
    }

    /** The grid cell that shows this room. */
    private static TextView room(Activity rooms, String name) {
        RelativeLayout grid = rooms.findViewById(R.id.rl_house_room);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid child is a RelativeLayout whose first child is the TextView naming the
            // room; a cell built any other way fails the cast.
            TextView cell = (TextView) ((RelativeLayout) grid.getChildAt(i)).getChildAt(0);
            if (name.equals(cell.getText().toString())) return cell;
        }
        // null means the grid has no such room yet, which the waitFor callers poll on.
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the popup shown last. */
    private static List<String> popupTexts() {
        List<String> texts = new ArrayList<>();
        // Takes the application's most recent popup; if it is missing or no longer showing, the
        // list comes back empty.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) collect(popup.getContentView(), texts);
        return texts;
    }

    /**
     * A depth-first walk that adds the text of every TextView in the tree, Buttons included, since
     * they extend TextView.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
