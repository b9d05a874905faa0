/*
 * Robolectric tests drive the map search screen, MapSearchHouseActivity, and the map tab of
 * MainActivity against the stub server, checking the result pager, the map markers and the screen
 * each tap starts. A screen is reached in one of three ways: through the new-house list's map menu
 * item, through open() with a fixed located position, or through the main screen's bottom bar. The
 * tests then poll the "n/m" counter in tv_num with waitFor until results have loaded. The helpers
 * find a result page by its title and a marker by its z-index. The assertions assume house or
 * district markers take the low z-indexes and the located position takes the next one. zoom()
 * changes only the zoom level and keeps the map's current target.
 */
package com.elvolor.house.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.customer.GroupBuyingDetailActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.NewHouseListActivity;
import com.elvolor.house.activity.map.MapSearchHouseActivity;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.elvolor.house.search.HouseListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older map search (MapSearchHouseActivity with its result cards) and the map tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchHouseTest {

    /** "lng,lat" as the list screens pass it: the app's located position */
    private static final String LOCATION = "117.2272,31.8206";

    /**
     * Gets the shared stub server before any screen launches, then settles for 200 ms so that work
     * queued at startup has run before each test begins.
     */
    @Before
    public void setUp() {
        StubServer.shared();
        Screens.settle(200);
    }

    @Test
    public void mapButtonOfTheNewHouseListShowsNearbyHousesAndTheirCards() {
        // The list receives the same "lng,lat" position that the map screen later centres on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseListActivity.class);
        intent.putExtra("location", LOCATION);
        intent.putExtra("type", "4");
        NewHouseListActivity list = Screens.launch(intent);
        // The map menu item starts the map screen; nextStarted waits up to 1000 ms for that
        // intent, and launch then creates the screen from it.
        shadowOf(list).clickMenuItem(R.id.action_map);
        MapSearchHouseActivity activity = Screens.launch(Screens.nextStarted(list, 1000));

        // the two estates within 2 km, nearest first, and the located position
        assertTrue(waitFor(() -> "1/2".equals(text(activity, R.id.tv_num))));
        assertEquals(3, map(activity).getMarkers().size());
        // card() only searches the pages the pager has already created. ViewPager keeps the
        // current page and its neighbours by default, so with two results both cards exist.
        View card = card(activity, "翡翠湖畔花园");
        assertEquals("均价: 16800元/㎡", ((TextView) card.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("地铁沿线 ·", ((TextView) card.findViewById(R.id.tv_tag1)).getText().toString());

        // Tapping the card body starts the house detail screen, keyed by the estate's houseId.
        card.performClick();
        Intent detail = Screens.nextStarted(activity, 1000);
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("houseId"));
        // 订购 asks a logged-out user to log in first
        card.findViewById(R.id.ll_order).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(activity, 1000).getComponent().getClassName());

        // The counter is 1-based while the pager index is 0-based: 2/2 corresponds to
        // getCurrentItem() == 1.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("2/2", text(activity, R.id.tv_num));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void orderNeedsAGroupBuyAndTheKeywordSuggestsAndSearches() {
        // Logging in first makes the order tap reach the group-buy check instead of the login
        // screen.
        Session.login("13800000001", "123456");
        MapSearchHouseActivity activity = open();
        card(activity, "翡翠湖畔花园").findViewById(R.id.ll_order).performClick();
        assertEquals("暂时没有团购活动,无法订购", ShadowToast.getTextOfLatestToast());

        // back closes the result panel; then 8 km takes in 包河云境, whose group-buy can be ordered
        activity.onBackPressed();
        ((AppCompatSpinner) activity.findViewById(R.id.spinner_range)).setSelection(3);
        // A new range reloads the results and resets the counter to the first of five.
        assertTrue(waitFor(() -> "1/5".equals(text(activity, R.id.tv_num))));
        // the markers come one a message after the first card: let them all arrive
        Screens.settle(500);
        // the farthest: 上一个 wraps round to it
        activity.findViewById(R.id.btn_pre).performClick();
        // The settle gives the pager time to switch pages before the counter and card are read.
        Screens.settle(300);
        assertEquals("5/5", text(activity, R.id.tv_num));
        // The fifth card is only found once the pager has built that page next to the current
        // item.
        View card = card(activity, "包河云境");
        assertEquals("团", ((TextView) card.findViewById(R.id.tv_activity_1)).getText().toString());
        card.findViewById(R.id.ll_order).performClick();
        Intent order = Screens.nextStarted(activity, 1000);
        assertEquals(GroupBuyingDetailActivity.class.getName(), order.getComponent().getClassName());
        // The group-buy screen is keyed by "nid", not by the houseId that the detail screen uses.
        assertEquals("6", order.getStringExtra("nid"));

        // the map has moved to 包河云境: typing suggests the estates around it, a suggestion opens
        // its detail, and submitting shows only the matches
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // SearchView must be expanded before a query can be typed into it; setQuery with false
        // changes the text without submitting, which is what produces suggestions.
        search.setIconified(false);
        search.setQuery("翡翠", false);
        ListView suggestions = activity.findViewById(R.id.listView);
        assertTrue(waitFor(() -> suggestions.isShown() && suggestions.getChildCount() == 1));
        assertEquals("翡翠湖畔花园", ((TextView) suggestions.getChildAt(0).findViewById(R.id.houseName)).getText().toString());
        // A suggestion row opens the detail of that estate directly, without changing the map
        // results.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("1", Screens.nextStarted(activity, 1000).getStringExtra("houseId"));
        // Passing true submits the query, and the result pager narrows to the single matching
        // estate.
        search.setQuery("翡翠", true);
        assertTrue(waitFor(() -> "1/1".equals(text(activity, R.id.tv_num))));
    }

    /**
     * Below zoom 14 the map switches from house markers to district markers; tapping a district
     * lists only that district's houses.
     */
    @Test
    public void belowZoom14TheDistrictsShowAndADistrictTapListsItsHouses() {
        MapSearchHouseActivity activity = open();
        BaiduMap map = map(activity);
        zoom(map, 12);
        // the eight districts of 合肥市 with listings, and the located position
        assertTrue(waitFor(() -> map.getMarkers().size() == 8 + 1));
        // Takes the district marker whose z-index is 0. If more than one matched, the loop would
        // keep the last one, but only one is expected.
        Marker shushan = null;
        for (Marker marker : map.getMarkers()) {
            if (marker.getZIndex() == 0) shushan = marker;
        }
        // The tap replaces the district markers with that district's houses and shows a single
        // card.
        map.performMarkerClick(shushan);
        assertTrue(waitFor(() -> "1/1".equals(text(activity, R.id.tv_num))));
        card(activity, "翡翠湖畔花园");
    }

    @Test
    public void theLocatedPositionCanBeTappedInEitherMode() {
        // In house mode the two estates take z-indexes 0 and 1 and the located position takes 2;
        // tapping it must leave the results alone.
        MapSearchHouseActivity activity = open();
        BaiduMap map = map(activity);
        // tap the located position (its marker comes after the two houses'), then 翡翠湖畔花园
        map.performMarkerClick(marker(map, 2));
        // Tapping house 0 selects the first card, so the counter reads 1/2.
        map.performMarkerClick(marker(map, 0));
        Screens.settle(300);
        assertEquals("1/2", text(activity, R.id.tv_num));

        zoom(map, 12);
        assertTrue(waitFor(() -> map.getMarkers().size() == 8 + 1));
        // In district mode the districts take z-indexes 0 to 7, so the located position is at
        // index 8. Tapping it must not reload or drop markers, which the unchanged count of nine
        // confirms.
        map.performMarkerClick(marker(map, 8));
        Screens.settle(300);
        assertEquals(8 + 1, map.getMarkers().size());
    }

    @Test
    public void mapTabOfMainShowsTheDistrictsThenTheNearestDistrictsHouses() {
        // The main screen is launched directly; its bar_fl_action button switches to the map tab.
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.bar_fl_action).performClick();
        Screens.settle(300);
        // findShown returns the shown mapView, which is the one the map tab displays.
        BaiduMap map = ((MapView) Screens.findShown(main, R.id.mapView)).getMap();
        assertTrue(waitFor(() -> map.getMarkers().size() == 8 + 1));

        // zooming in past 15 loads the houses of the district nearest the centre, 蜀山区
        zoom(map, 16);
        assertTrue(waitFor(() -> "1/1".equals(text(main, R.id.tv_num))));
        assertEquals("翡翠湖畔花园", text(main, R.id.tv_loc_title));
        // Two markers are consistent with the single result plus the located position.
        assertEquals(2, map.getMarkers().size());
    }

    /**
     * Opens the map screen with a non-empty "from" extra and the fixed location. It waits until
     * the two nearby results are loaded, so every caller starts from 1/2.
     */
    private static MapSearchHouseActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapSearchHouseActivity.class);
        intent.putExtra("from", "x");
        intent.putExtra("location", LOCATION);
        MapSearchHouseActivity activity = Screens.launch(intent);
        assertTrue(waitFor(() -> "1/2".equals(text(activity, R.id.tv_num))));
        return activity;
    }

    /**
     * The map status is rebuilt around the current target, so only the level changes. The 100 ms
     * settle lets the zoom's status-change callbacks run before the caller polls.
     */
    private static void zoom(BaiduMap map, float level) {
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(map.getMapStatus().target).zoom(level).build()));
        Screens.settle(100);
    }

    /** The result pager's page of this house. */
    private static View card(Activity activity, String name) {
        // The pages are the pager's children, matched by the text of their tv_title.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name.equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString())) return page;
        }
        // A missing card fails the test with the house's name in the message.
        throw new AssertionError("no card of " + name);
    }

    /**
     * Returns the first marker with that z-index; none found fails the test.
     */
    private static Marker marker(BaiduMap map, int zIndex) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getZIndex() == zIndex) return marker;
        }
        throw new AssertionError("no marker " + zIndex);
    }

    private static BaiduMap map(MapSearchHouseActivity activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
