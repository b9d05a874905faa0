/*
 * Robolectric tests drive SearchHouseMapActivity in map and list modes against the shared stub
 * server. Before and after each test, the app-wide FilterUrl singleton is cleared, so filter picks
 * cannot carry over between tests. A screen is reached from the home grid, from
 * MainActivity.onIvMapClick, or through open(), which sets the "page" and "serach" extras read by
 * the screen. The map results are checked through the count line tv_seehouse_count, using seen().
 * Markers are found by coordinates, list rows by title, and drop-down filters are chosen through
 * pick(), which relies on the menu's child layout.
 */
package com.elvolor.house.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baiiu.dropdownmenu.entity.FilterUrl;
import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.SearchHouseMapActivity;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.elvolor.house.search.HouseListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map and list search (SearchHouseMapActivity) with its filters. */
@RunWith(RobolectricTestRunner.class)
public class SearchHouseMapTest {

    /**
     * Getting the stub server first ensures it exists before any screen sends requests.
     */
    @Before
    public void setUp() {
        StubServer.shared();
        // the app's first location fix (117.2272,31.8206) is the centre of the search
        Screens.settle(200);
        // as the previous test's screen would on its destroy: the filters are shared
        FilterUrl.instance().clear();
    }

    /**
     * Clearing again after the test keeps later test classes, which share the same singleton, from
     * starting with this class's filters.
     */
    @After
    public void tearDown() {
        FilterUrl.instance().clear();
    }

    @Test
    public void mapFromTheHomeGridShowsNearbyHousesWhoseCardOpensTheDetail() {
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_map_search_house).performClick();
        // The home grid's map entry starts the screen; it gets a longer 2000 ms wait than the
        // other starts.
        SearchHouseMapActivity activity = Screens.launch(Screens.nextStarted(main, 2000));

        // six estates lie within 10 km of the located position
        seen(activity, "当前可视范围内共找到6个");
        // The estate's marker is picked by its exact coordinates, within 1e-6 degrees; the tap
        // opens the info panel layoutHouseInfo with that estate's title, price and activity text.
        map(activity).performMarkerClick(houseMarker(activity, 31.823, 117.235));
        assertTrue(Screens.findShown(activity, R.id.layoutHouseInfo) != null);
        assertEquals("翡翠湖畔花园", text(activity, R.id.popviewTitle));
        assertEquals("16800元/㎡", text(activity, R.id.popviewPrice));
        assertEquals("签约后返现5000元/套", text(activity, R.id.tv_activity_content3));

        // Tapping the panel starts the detail screen with both the houseId and the houseName
        // extras.
        activity.findViewById(R.id.layoutHouseInfo).performClick();
        Intent detail = Screens.nextStarted(activity, 1000);
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("houseId"));
        assertEquals("翡翠湖畔花园", detail.getStringExtra("houseName"));
    }

    @Test
    public void mainsMapIconStartsTheMapWithTheExtrasItReads() {
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The click handler is called directly instead of through its view; it must set "page" to
        // "map", and the started screen must then load the six nearby estates.
        main.onIvMapClick();
        Intent next = Screens.nextStarted(main, 1000);
        assertEquals("map", next.getStringExtra("page"));
        seen(Screens.launch(next), "当前可视范围内共找到6个");
    }

    @Test
    public void keywordFromTheSearchScreenListsMatchingHousesInListMode() {
        // With page "newhouse" and a keyword, the screen opens in list mode. The map view is not
        // shown, and the mode toggle offers the map instead.
        SearchHouseMapActivity activity = open("newhouse", "滨湖");
        assertTrue(Screens.findShown(activity, R.id.mapView) == null);
        assertEquals("地图", text(activity, R.id.tvShowType));
        assertTrue(waitFor(() -> rows(activity).size() == 1));
        assertEquals("滨湖悦府", rows(activity).get(0));

        // the list header is row 0
        ListView list = activity.findViewById(R.id.list_search_house);
        // Rows start at index 1 because of the header, so this taps the first result, houseId "2".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = Screens.nextStarted(activity, 1000);
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("houseId"));
    }

    @Test
    public void filtersCashBackAndZoomNarrowTheMapAndDistrictsCountTheirHouses() {
        // An empty keyword in map mode gives the unfiltered nearby results.
        SearchHouseMapActivity activity = open("map", "");

        // 返现: only the estate with a cash-back activity
        activity.findViewById(R.id.btnFanXian).performClick();
        seen(activity, "当前可视范围内共找到1个");
        activity.findViewById(R.id.btnFanXian).performClick();
        seen(activity, "当前可视范围内共找到6个");

        // 户型 两居室: the two estates with a two-bedroom layout
        pick(activity, 1, "两居室");
        seen(activity, "当前可视范围内共找到2个");

        // below zoom 14 each district shows its count of matching estates
        BaiduMap map = map(activity);
        // The zoom is set directly, without zoom() or a settle; waitFor below absorbs the delay.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(map.getMapStatus().target).zoom(12).build()));
        // cluster mode: the position markers come after the indexes of all the districts
        int districts = 0;
        for (Store.City city : StubServer.shared().store().cities) districts += city.districts.size();
        int centre = districts + 1;
        // Four markers are expected, and the one at list index 3 must carry the centre z-index.
        assertTrue(waitFor(() -> map.getMarkers().size() == 2 + 2
                && map.getMarkers().get(3).getZIndex() == centre));
        // the district marker nearest 庐阳区's estate; a tap zooms in and lists its houses again
        Marker district = null;
        // The district marker is chosen by latitude alone; 31.871 is the position the test expects
        // for it.
        for (Marker marker : map.getMarkers()) {
            if (Math.abs(marker.getPosition().latitude - 31.871) < 1e-6) district = marker;
        }
        map.performMarkerClick(district);
        // within 10 km of 庐阳区 only its own two-bedroom estate
        seen(activity, "当前可视范围内共找到1个");
        // The district tap zooms the map to level 15 and reloads the houses around it.
        assertEquals(15f, map.getMapStatus().zoom, 0.01);
    }

    /** Waits (up to 10 s of real time) until the count line reads this. */
    private static void seen(SearchHouseMapActivity activity, String count) {
        // The wait's result is ignored. The assertion that follows reports the actual text if the
        // line never matched within the wait.
        waitFor(() -> count.equals(text(activity, R.id.tv_seehouse_count)));
        assertEquals(count, text(activity, R.id.tv_seehouse_count));
    }

    /**
     * No condition is awaited: the fixed 1000 ms settle is meant to let the first load finish.
     */
    private static SearchHouseMapActivity open(String page, String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHouseMapActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("serach", keyword);
        SearchHouseMapActivity activity = Screens.launch(intent);
        Screens.settle(1000);
        return activity;
    }

    /** Opens the drop-down menu's tab and picks the row with this label. */
    private static void pick(SearchHouseMapActivity activity, int tab, String label) {
        // Child 0 of the drop-down menu is the tab row. Child 1 holds one list per tab at the same
        // index, which is why the tab number selects both.
        ViewGroup menu = activity.findViewById(R.id.dropDownMenu);
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        tabs.getChildAt(tab).performClick();
        ListView list = (ListView) ((ViewGroup) menu.getChildAt(1)).getChildAt(tab);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row whose item equals the label is clicked, with a null view. If no row
            // matches, nothing is clicked and the tab-label check fails.
            if (label.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        Screens.settle(1000);
        // A pick is confirmed by the tab showing the chosen label in place of its title.
        assertEquals(label, ((TextView) tabs.getChildAt(tab)).getText().toString());
    }

    private static BaiduMap map(SearchHouseMapActivity activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    private static Marker houseMarker(SearchHouseMapActivity activity, double lat, double lng) {
        for (Marker marker : map(activity).getMarkers()) {
            // Both latitude and longitude must be within 1e-6 degrees, so two markers at the same
            // latitude are told apart.
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-6 && Math.abs(marker.getPosition().longitude - lng) < 1e-6) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    private static String text(SearchHouseMapActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The titles of the list's rows. */
    private static List<String> rows(SearchHouseMapActivity activity) {
        ListView list = activity.findViewById(R.id.list_search_house);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a tv_title, such as the list header, are skipped, so the returned
            // titles cover listings only.
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) titles.add(((TextView) title).getText().toString());
        }
        return titles;
    }
}
