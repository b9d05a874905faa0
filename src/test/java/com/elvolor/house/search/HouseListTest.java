/*
 * Tests the house lists under Robolectric against the shared server: the map's list menu with a
 * filter tab, the list in picker mode, the commission list and its search, and a house's nearby
 * estates. Every test launches from the same location, so results sort by distance from one point.
 * The static helpers work together: waitFor polls a condition while the main thread runs, rows
 * reads each estate name from a list's adapter, pick chooses an option from a tab's drop-down, and
 * hefeiHouses counts matching estates in the server's store. That count keeps the page-size checks
 * true even when other test classes add houses.
 */
package com.elvolor.house.search;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.house.CommissionHouseListActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.NewHouseListActivity;
import com.elvolor.house.activity.house.OtherHouseActivity;
import com.elvolor.house.activity.map.MapSearchHouseActivity;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-house list (and its picker mode), the commission list and the nearby estates. */
@RunWith(RobolectricTestRunner.class)
public class HouseListTest {

    /**
     * Longitude, then latitude, of the point every list measures distance from.
     */
    private static final String LOCATION = "117.2272,31.8206";

    @Before
    public void setUp() {
        StubServer.shared();
        // Screens.settle is called once the shared server is up, before each test launches
        // anything.
        Screens.settle(200);
    }

    @Test
    public void listMenuOfTheMapListsItsEstatesAndTheTabsFilterThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapSearchHouseActivity.class);
        intent.putExtra("from", "x");
        intent.putExtra("location", LOCATION);
        MapSearchHouseActivity map = Screens.launch(intent);
        // The list menu is used only after the map's counter shows 1/2.
        assertTrue(waitFor(() -> "1/2".equals(((TextView) map.findViewById(R.id.tv_num)).getText().toString())));
        shadowOf(map).clickMenuItem(R.id.action_list);
        NewHouseListActivity list = Screens.launch(Screens.nextStarted(map, 1000));

        // the two estates within the map's 2 km, nearest first
        assertTrue(waitFor(() -> rows(list, R.id.list_new_house).equals(Arrays.asList("翡翠湖畔花园", "政务新城中心"))));
        // Picking the four-room option in the room-type tab leaves only the first estate.
        pick(list, R.id.tab_expand_roomtype, "四室");
        assertTrue(waitFor(() -> rows(list, R.id.list_new_house).equals(Arrays.asList("翡翠湖畔花园"))));

        ListView listView = list.findViewById(R.id.list_new_house);
        // Item positions are one ahead of the estate order: position 1 gives the first estate
        // (houseId 1), and position 2 in the picker test gives the second.
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        Intent detail = Screens.nextStarted(list, 1000);
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("houseId"));
    }

    @Test
    public void pickerModeReturnsTheChosenHouse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseListActivity.class);
        intent.putExtra("location", LOCATION);
        // FROM_TUIJIAN puts the list in picker mode, where a tap finishes with RESULT_OK and the
        // house's nid and name instead of opening the detail.
        intent.putExtra("from", NewHouseListActivity.FROM_TUIJIAN);
        NewHouseListActivity list = Screens.launch(intent);
        // the 合肥市 estates (a page of 15), nearest first; a tap hands the second back
        assertTrue(waitFor(() -> rows(list, R.id.list_new_house).size() == Math.min(15, hefeiHouses())));

        ListView listView = list.findViewById(R.id.list_new_house);
        listView.performItemClick(listView.getChildAt(2), 2, 2);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("4", shadowOf(list).getResultIntent().getStringExtra("nid"));
        assertEquals("政务新城中心", shadowOf(list).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void commissionListShowsTheEstatesThatPayCommission() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseListActivity.class);
        intent.putExtra("location", LOCATION);
        intent.putExtra("type", "5");
        NewHouseListActivity list = Screens.launch(intent);
        list.findViewById(R.id.rl_make_money).performClick();
        CommissionHouseListActivity commission = Screens.launch(Screens.nextStarted(list, 1000));

        // One estate is listed; searching part of another estate's name empties the list, and part
        // of its own brings it back.
        assertTrue(waitFor(() -> rows(commission, R.id.list_new_house).equals(Arrays.asList("政务新城中心"))));
        ((EditText) commission.findViewById(R.id.et_search)).setText("翡翠");
        assertTrue(waitFor(() -> rows(commission, R.id.list_new_house).isEmpty()));
        ((EditText) commission.findViewById(R.id.et_search)).setText("政务");
        assertTrue(waitFor(() -> rows(commission, R.id.list_new_house).size() == 1));

        ListView listView = commission.findViewById(R.id.list_new_house);
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        assertEquals("4", Screens.nextStarted(commission, 1000).getStringExtra("houseId"));
        commission.findViewById(R.id.bar_fl_map).performClick();
        // The map button passes the list's own location on to the map.
        Intent mapIntent = Screens.nextStarted(commission, 1000);
        assertEquals(MapSearchHouseActivity.class.getName(), mapIntent.getComponent().getClassName());
        assertEquals(LOCATION, mapIntent.getStringExtra("location"));
    }

    @Test
    public void nearbyEstatesOfAHouseComeNearestFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherHouseActivity.class);
        intent.putExtra("location", LOCATION);
        intent.putExtra("nid", "1");
        OtherHouseActivity other = Screens.launch(intent);

        // the other estates of 合肥市 (a page of 15)
        assertTrue(waitFor(() -> rows(other, R.id.list_house).size() == Math.min(15, hefeiHouses() - 1)));
        assertEquals("政务新城中心", rows(other, R.id.list_house).get(0));
        ListView listView = other.findViewById(R.id.list_house);
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        assertEquals("4", Screens.nextStarted(other, 1000).getStringExtra("houseId"));
    }

    /** The 合肥市 estates in the stand-in's store: the eight seeded and those other test classes add. */
    static int hefeiHouses() {
        int n = 0;
        for (Store.House house : StubServer.shared().store().houses) {
            // Stripping one trailing 市 lets both forms match, e.g. 合肥市 and 合肥 both count.
            if (house.city.replaceFirst("市$", "").equals("合肥")) n++;
        }
        return n;
    }

    /** Opens the tab's drop-down and picks the row with this label. */
    static void pick(Activity activity, int tabId, String label) {
        ViewGroup expand = activity.findViewById(tabId);
        // Waits until the tab's first label has text before opening the drop-down.
        assertTrue(waitFor(() -> ((TextView) ((ViewGroup) expand.getChildAt(0)).getChildAt(0)).getText().length() > 0));
        expand.getChildAt(0).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = pop.getContentView().findViewById(R.id.tab_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Every row with this label is clicked; the click passes a null view along with the
            // position.
            if (label.equals(options.getAdapter().getItem(i))) options.performItemClick(null, i, i);
        }
    }

    static boolean waitFor(BooleanSupplier done) {
        // Polls for up to ten seconds, settling in 100 ms steps, then checks once more so the
        // result reflects the final state even when the deadline ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Screens.settle(100);
        return done.getAsBoolean();
    }

    /** The estates the list holds, in order (rows beyond the screen included). */
    static List<String> rows(Activity activity, int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        List<String> names = new ArrayList<>();
        // A null adapter yields an empty list instead of an exception, so waitFor can keep polling
        // until the list is set up.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof NewhomeData) names.add(((NewhomeData) adapter.getItem(i)).getName());
        }
        return names;
    }
}
