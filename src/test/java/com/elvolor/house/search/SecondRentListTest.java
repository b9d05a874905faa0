/*
 * Robolectric tests cover the second-hand sale list and the rental list, each launched directly
 * with the located position. They wait on adapter contents through titles() and pick filter rows
 * with HouseListTest.pick. The sale test narrows by total price, checks that a row tap is refused
 * with a toast, and checks that publishing while logged out starts the login screen. The rental
 * test narrows by the way of letting.
 */
package com.elvolor.house.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.RentHouseListActivity;
import com.elvolor.house.activity.house.SecondHouseListActivity;
import com.elvolor.house.entity.Houserentals;
import com.elvolor.house.entity.OldHouse;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.elvolor.house.search.HouseListTest.pick;
import static com.elvolor.house.search.HouseListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The second-hand and rental lists (started through their manifest entries). */
@RunWith(RobolectricTestRunner.class)
public class SecondRentListTest {

    /**
     * This is the same "lng,lat" located position that the map tests pass.
     */
    private static final String LOCATION = "117.2272,31.8206";

    @Before
    public void setUp() {
        StubServer.shared();
        Screens.settle(200);
    }

    @Test
    public void secondHandListFiltersByTotalPriceAndItsRowsAreNotOpenYet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondHouseListActivity.class);
        intent.putExtra("location", LOCATION);
        intent.putExtra("area", "蜀山区");
        SecondHouseListActivity list = Screens.launch(intent);

        // 合肥市's homes for sale, newest first
        assertTrue(waitFor(() -> titles(list).equals(Arrays.asList(
                "翡翠湖畔花园 南北通透三居", "包河云境 两居急售", "政务新城中心 四居大平层"))));
        ListView listView = list.findViewById(R.id.list_second_house);
        // Reads the price shown in the row at child index 1, which the test expects to belong to
        // the first listing.
        TextView price = listView.getChildAt(1).findViewById(R.id.tv_price);
        assertEquals("150万", price.getText().toString());
        // A price range with no listings empties the list; the next range keeps only the listing
        // priced inside it.
        pick(list, R.id.tab_expand_price, "50-80万");
        assertTrue(waitFor(() -> titles(list).isEmpty()));
        pick(list, R.id.tab_expand_price, "80-100万");
        assertTrue(waitFor(() -> titles(list).equals(Arrays.asList("包河云境 两居急售"))));

        // Tapping a listing row does not open anything: the screen only shows a toast.
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        assertEquals("业务暂未开放，请稍等时日...", ShadowToast.getTextOfLatestToast());
        // 发布 asks a logged-out user to log in
        list.findViewById(R.id.rl_submit_house).performClick();
        Intent login = Screens.nextStarted(list, 1000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", login.getStringExtra("from"));
    }

    @Test
    public void rentalListFiltersByTheWayOfLetting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentHouseListActivity.class);
        intent.putExtra("location", LOCATION);
        RentHouseListActivity list = Screens.launch(intent);

        assertTrue(waitFor(() -> titles(list).size() == 3));
        // The type tab filters rentals by how they are let.
        pick(list, R.id.tab_expand_type, "合租");
        assertTrue(waitFor(() -> titles(list).equals(Arrays.asList("庐阳壹号院 合租主卧"))));
        ListView listView = list.findViewById(R.id.list_rent_house);
        // The price is read from child index 1, the same row position as in the sale list.
        assertEquals("900元/月", ((TextView) listView.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
    }

    /** The listings the list holds, in order. */
    private static List<String> titles(Activity activity) {
        // The list view is chosen by the screen's class: the rental list for
        // RentHouseListActivity, the sale list otherwise.
        ListView listView = activity.findViewById(activity instanceof RentHouseListActivity ? R.id.list_rent_house : R.id.list_second_house);
        ListAdapter adapter = listView.getAdapter();
        List<String> titles = new ArrayList<>();
        // A missing adapter gives an empty list instead of failing, so waitFor can keep polling
        // until the first load attaches one.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only OldHouse and Houserentals items are collected, so any other adapter items are
            // skipped.
            if (item instanceof OldHouse) titles.add(((OldHouse) item).getTitle());
            if (item instanceof Houserentals) titles.add(((Houserentals) item).getTitle());
        }
        return titles;
    }
}
