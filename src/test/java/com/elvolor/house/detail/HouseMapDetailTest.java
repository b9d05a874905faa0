/*
 * Robolectric tests that open HouseMapDetailActivity, a Baidu map SDK screen, with a title and a
 * "lng,lat" location, and check the nearby search, the routes, the route detail and the navigation
 * prompt. open builds the launch intent, pick taps a row of the popup that the last tap opened,
 * and markers reads the map's markers as "lat,lng" strings. Some tests set the system properties
 * house.lat and house.address before opening the map, to get a missing fix or an unknown address.
 * tearDown clears both so later tests see neither.
 */
package com.elvolor.house.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.map.HouseMapDetailActivity;
import com.elvolor.house.activity.map.RouteDetailActivity;
import com.elvolor.house.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map around a house, as the detail opens it, with nearby places, routes and navigation. */
@RunWith(RobolectricTestRunner.class)
public class HouseMapDetailTest {

    @Before
    public void setUp() {
        // Called only to prepare the stub server; the result is not kept.
        StubServer.shared();
    }

    @After
    public void tearDown() {
        // Both properties are cleared after every test, so a value set by one test cannot change
        // the fix or address of the next.
        System.clearProperty("house.lat");
        System.clearProperty("house.address");
    }

    /** The extras HouseDetailActivity sends: the title and "lng,lat". */
    private static HouseMapDetailActivity open(String title, String location) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseMapDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("location", location);
        intent.putExtras(bundle);
        return Screens.launch(intent);
    }

    /** Taps the row of the popup menu the last tap opened. */
    private static void pick(int row) {
        // getLatestPopupWindow is the menu that the last near or route tap opened; the settle lets
        // the search or route request finish.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        Screens.settle(300);
    }

    private static List<String> markers(HouseMapDetailActivity activity) {
        List<String> positions = new ArrayList<>();
        for (Marker marker : ((MapView) activity.findViewById(R.id.mapView)).getMap().getMarkers()) {
            // Latitude comes first, the reverse of the location extra: opening with
            // "117.235,31.823" puts the house marker at "31.823,117.235".
            positions.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        return positions;
    }

    @Test
    public void nearbySearchMarksThePlacesAroundTheHouse() {
        HouseMapDetailActivity activity = open("翡翠湖畔花园", "117.235,31.823");
        assertTrue(markers(activity).contains("31.823,117.235"));
        // Choosing the school row relabels tv_nearby and adds markers for nearby schools; a school
        // farther from the house is not marked.
        activity.findViewById(R.id.ll_near).performClick();
        pick(R.id.ll_school);
        assertEquals("学校", ((TextView) activity.findViewById(R.id.tv_nearby)).getText().toString());
        assertTrue(markers(activity).toString(), markers(activity).contains("31.8166,117.2302"));
        assertTrue(markers(activity).contains("31.844,117.256") == false);

        // nothing of the kind within 2000 m
        HouseMapDetailActivity far = open("秦淮雅居", "118.786,32.028");
        far.findViewById(R.id.ll_near).performClick();
        pick(R.id.ll_hospital);
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routesFromTheFixShowTheirStepsInTheRouteDetail() {
        HouseMapDetailActivity activity = open("翡翠湖畔花园", "117.235,31.823");
        // The rows are listed in the order of the type extra the route detail receives: bus is 0,
        // car is 1 and walk is 2.
        int[] rows = {R.id.ll_bus, R.id.ll_car, R.id.ll_walk};
        Intent detail = null;
        for (int type = 0; type < 3; type++) {
            activity.findViewById(R.id.ll_load).performClick();
            pick(rows[type]);
            String description = ((TextView) activity.findViewById(R.id.tv_description)).getText().toString();
            // The summary is the distance with one decimal, a space and the minutes, for example
            // "12.3公里 25分钟".
            assertTrue(description, description.matches("\\d+\\.\\d公里 \\d+分钟"));
            assertNotNull(Screens.findShown(activity, R.id.ll_route));
            activity.findViewById(R.id.ll_detail).performClick();
            // After the loop, detail holds the intent of the last route, the walking route.
            detail = Screens.nextStarted(activity, 1000);
            assertEquals(RouteDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(type, detail.getIntExtra("type", -1));
        }
        ArrayList<String> steps = detail.getStringArrayListExtra("route");
        assertTrue(steps.toString(), steps.get(0).startsWith("从合肥市政府向"));
        assertTrue(steps.get(steps.size() - 1).endsWith("到达翡翠湖畔花园"));

        RouteDetailActivity route = Screens.launch(detail);
        // Lets the route screen's delayed setup run before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.settle(100);
        RecyclerView list = route.findViewById(R.id.recy_route);
        // The list shows one row per step, in the order of the route extra.
        assertEquals(steps.size(), list.getAdapter().getItemCount());
        assertEquals(steps.get(0), ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void routesNeedAFixAndAPlaceTheMapKnows() {
        // A latitude of 0 leaves the map without a fix. Both "my location" and picking a route
        // then give the same toast and show no route.
        System.setProperty("house.lat", "0");
        HouseMapDetailActivity noFix = open("翡翠湖畔花园", "117.235,31.823");
        noFix.findViewById(R.id.ll_my_location).performClick();
        assertEquals("定位还没有完成，请确保GPS或网络可用", ShadowToast.getTextOfLatestToast());
        noFix.findViewById(R.id.ll_load).performClick();
        // Clears the earlier toast, so the assertion below proves that picking the route showed
        // the toast again.
        ShadowToast.reset();
        pick(R.id.ll_walk);
        assertEquals("定位还没有完成，请确保GPS或网络可用", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.findShown(noFix, R.id.ll_route));

        System.clearProperty("house.lat");
        // An address the map cannot place: routing fails with the no-route toast and the route
        // panel stays hidden.
        System.setProperty("house.address", "无名路1号");
        HouseMapDetailActivity nowhere = open("翡翠湖畔花园", "117.235,31.823");
        nowhere.findViewById(R.id.ll_load).performClick();
        pick(R.id.ll_walk);
        assertEquals("抱歉，未找到路线", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.findShown(nowhere, R.id.ll_route));
    }

    @Test
    public void navigationWithoutTheBaiduMapAppOffersToInstallIt() {
        HouseMapDetailActivity activity = open("翡翠湖畔花园", "117.235,31.823");
        activity.findViewById(R.id.ll_nav).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？",
                ((TextView) dialog.findViewById(R.id.yodialog_content)).getText().toString());
        // Confirming the prompt starts ACTION_VIEW on the map's web address instead of navigating.
        dialog.findViewById(R.id.yodialog_positive).performClick();
        Intent install = Screens.nextStarted(activity, 1000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getDataString().startsWith("http://map.baidu.com/"));
    }
}
