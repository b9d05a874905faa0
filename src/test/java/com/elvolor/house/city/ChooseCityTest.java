/*
 * Tests the city picker in two roles: opened from the main screen's location bar, and, with the
 * want extra set to selectArea, as the first step of choosing a city and then a district. Before
 * each test the instance registers on the default EventBus and collects every ChangeCityEvent and
 * ChooseOrderSourceEvent posted, and last() finds the newest event of a type for the assertions.
 * Results are handed back to the main screen by hand through Robolectric's receiveResult. The test
 * then checks the saved preferences, the location label and the posted event.
 */
package com.elvolor.house.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.ChooseAreaActivity;
import com.elvolor.house.activity.ChooseCityActivity;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.IndexBar;
import com.elvolor.house.event.ChangeCityEvent;
import com.elvolor.house.event.ChooseOrderSourceEvent;
import com.elvolor.house.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a city for the house tab, and a city then a district for a recommended customer. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    /**
     * Filled by the onEvent methods, which EventBus finds by their name and parameter type.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer.shared();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this test instance from receiving events posted during later tests.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ChangeCityEvent event) {
        events.add(event);
    }

    public void onEvent(ChooseOrderSourceEvent event) {
        events.add(event);
    }

    @Test
    public void theCityPickedForTheHouseTabGoesBackToMainWhichSavesItAndAnnouncesIt() {
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.bar_fl_location).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        ChooseCityActivity choose = Screens.launch(start);

        ListView list = choose.findViewById(R.id.list_city);
        // the located city heads the list; the cities follow in pinyin order
        assertEquals("合肥市", ((TextView) choose.findViewById(R.id.tv_currentCity)).getText().toString());
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) cities.add(String.valueOf(list.getAdapter().getItem(i)));
        // Index 0 is the header row holding the located city, so the first listed city sits at
        // index 1.
        assertEquals("安庆市", cities.get(1));
        assertTrue(cities.indexOf("北京市") < cities.indexOf("成都市"));
        assertTrue(cities.indexOf("成都市") < cities.indexOf("滁州市"));
        assertTrue(cities.indexOf("滁州市") < cities.indexOf("合肥市"));
        assertTrue(cities.indexOf("合肥市") < cities.indexOf("上海市"));

        int nanjing = cities.indexOf("南京市");
        // the index bar jumps to the first city of a letter
        IndexBar bar = choose.findViewById(R.id.indexBar);
        // The bar's height is split into 26 letter slots, and 13.5/26 is the middle of slot 13,
        // the letter N. For example, a 520 px bar gives y = 270, inside that slot's range of
        // 260–280.
        float n = bar.getHeight() * (13.5f / 26);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, n, 0));
        assertEquals(nanjing, list.getSelectedItemPosition());
        // a tap on the header's row is not a city
        list.performItemClick(null, 0, 0);
        assertFalse(choose.isFinishing());

        list.performItemClick(null, nanjing, nanjing);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());

        // Robolectric does not deliver the result by itself, so it is handed to the main screen
        // here.
        shadowOf(main).receiveResult(start, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        Screens.settle(300);
        assertEquals("南京市", WxahApplication.getInstance().getSpfHelper().getData("city"));
        // The bar shows the city without its trailing 市.
        assertEquals("南京", ((TextView) main.findViewById(R.id.bar_tv_location)).getText().toString());
        assertFalse(WxahApplication.getInstance().getSpfHelper().getData("loc_extra").isEmpty());
        ChangeCityEvent changed = (ChangeCityEvent) last(ChangeCityEvent.class);
        assertEquals("南京市", changed.getCity());
    }

    @Test
    public void aCityThePlaceDataDoesNotKnowIsStillSavedAndShown() {
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.bar_fl_location).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        ChooseCityActivity choose = Screens.launch(start);
        ListView list = choose.findViewById(R.id.list_city);
        int guangzhou = -1;
        // Starts at 1 to skip the header row.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if ("广州市".equals(list.getAdapter().getItem(i))) guangzhou = i;
        }
        list.performItemClick(null, guangzhou, guangzhou);

        shadowOf(main).receiveResult(start, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        Screens.settle(300);
        assertEquals("广州市", WxahApplication.getInstance().getSpfHelper().getData("city"));
        assertEquals("广州", ((TextView) main.findViewById(R.id.bar_tv_location)).getText().toString());
    }

    @Test
    public void forACustomerTheCityOpensItsDistrictsFromTheServerAndTheChoiceIsAnnounced() {
        // as RecommendCustomerActivity starts it
        Bundle bundle = new Bundle();
        // Set the way the recommend-customer screen sets it, so that a city tap opens the district
        // picker and finishes.
        bundle.putString("want", "selectArea");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class).putExtras(bundle);
        ChooseCityActivity choose = Screens.launch(start);
        ListView cityList = choose.findViewById(R.id.list_city);
        int nanjing = -1;
        for (int i = 0; i < cityList.getAdapter().getCount(); i++) {
            if ("南京市".equals(cityList.getAdapter().getItem(i))) nanjing = i;
        }
        cityList.performItemClick(null, nanjing, nanjing);
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(ChooseAreaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("南京市", next.getStringExtra("city"));
        assertTrue(choose.isFinishing());

        ChooseAreaActivity area = Screens.launch(next);
        ListView districts = area.findViewById(R.id.list_city);
        // Four districts from the server follow the 不限 entry at position 0.
        assertEquals(5, districts.getAdapter().getCount());
        assertEquals("不限", districts.getAdapter().getItem(0));
        assertEquals("鼓楼区", districts.getAdapter().getItem(4));
        districts.performItemClick(null, 4, 4);
        // The district choice is announced together with the city it belongs to.
        ChooseOrderSourceEvent chosen = (ChooseOrderSourceEvent) last(ChooseOrderSourceEvent.class);
        assertEquals("南京市", chosen.getCity());
        assertEquals("鼓楼区", chosen.getArea());
        assertTrue(area.isFinishing());
    }

    private Object last(Class<?> type) {
        // Scans from the end so the most recent matching event wins, and fails the test if there
        // is none.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i))) return events.get(i);
        }
        throw new AssertionError("no " + type.getSimpleName() + " posted");
    }
}
