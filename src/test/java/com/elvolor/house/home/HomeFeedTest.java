/*
 * Robolectric tests of the home feed that HouseFragment shows in MainActivity's first tab. setUp
 * launches MainActivity, settles for 1.5 s so the location and first page arrive, and keeps the
 * fragment's view. The tests check the ads, headlines, houses and entry grid, paging by scroll and
 * by footer tap, a city change posted on EventBus, and a fix without coordinates. The house list's
 * adapter holds a header and a footer around the houses, so counts subtract 2 and houses are read
 * from position 1 to count - 2.
 */
package com.elvolor.house.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.AdDetailActivity;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.SearchHouseMapActivity;
import com.elvolor.house.activity.house.TodayTopMsgActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.event.ChangeCityEvent;
import com.elvolor.house.event.LocationEvent;
import com.elvolor.house.fragment.house.HouseFragment;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed of MainActivity's first tab (HouseFragment). */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private StubServer server;
    private MainActivity main;
    /**
     * The root view of HouseFragment, searched for the feed's views.
     */
    private View home;

    @Before
    public void setUp() {
        server = StubServer.shared();
        // The app locates itself in 合肥市 (the location stand-in) and MainActivity hands the fix on.
        main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.settle(1500);
        // houseFragment() throws if MainActivity added no HouseFragment, so setUp fails with a
        // clear message.
        home = houseFragment().getView();
    }

    @Test
    public void homeShowsTheCitysAdsHeadlinesAndNearestHousesAndOpensWhatIsTapped() {
        ListView list = home.findViewById(R.id.list_new_house);
        assertEquals(5, list.getAdapter().getCount() - 2); // a page of five, between header and footer
        // Position 1 is the first house, because position 0 is the header.
        assertEquals("翡翠湖畔花园", ((NewhomeData) list.getItemAtPosition(1)).getName());
        ViewPager ads = home.findViewById(R.id.viewpager);
        assertEquals(3, ads.getAdapter().getCount());
        assertTrue(Screens.texts(main).contains("周末看房团报名开始"));

        // getView(1, null, list) builds a row to pass as the tapped view; the detail gets that
        // house's id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("houseId"));

        // the third ad opens its page in the app (the pager holds the shown page and its neighbour)
        ads.setCurrentItem(2, false);
        Screens.settle(100);
        Intent ad = null;
        for (int i = 0; i < ads.getChildCount(); i++) {
            ads.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next.getComponent().getClassName().equals(AdDetailActivity.class.getName())) ad = next;
        }
        assertNotNull("an ad opens its page", ad);
        AdDetailActivity page = Screens.launch(ad);
        assertEquals("五一购房节", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The ad page loads its content URL into the WebView.
        assertEquals(server.base() + "/img/ad-page7.png",
                shadowOf((WebView) page.findViewById(R.id.webview_ad)).getLastLoadedUrl());

        // The new-house entry opens the map search, while the member-card and online-selection
        // entries lead to LoginActivity.
        assertEquals(SearchHouseMapActivity.class.getName(), tapEntry("新房").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tapEntry("会员卡").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tapEntry("在线选房").getComponent().getClassName());

        home.findViewById(R.id.ll_today_topmsg).performClick();
        assertEquals(TodayTopMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndLoadsThePageAfterTheLastHouseUntilNoneAreLeft() throws Exception {
        ListView list = home.findViewById(R.id.list_new_house);
        // the houses of 合肥市: the eight seeded and those other test classes add
        int all = 0;
        for (Store.House house : server.store().houses) {
            // A house counts for the city if either its city or its district matches.
            if ("合肥市".equals(house.city) || "合肥市".equals(house.district)) all++;
        }
        List<String> ids = new ArrayList<>();
        // Runs more rounds than there are pages: with 8 houses, 8 / 5 + 2 = 3 rounds. The first
        // page is already loaded, so the extra rounds check that nothing more, and nothing twice,
        // is added.
        for (int round = 0; round < all / 5 + 2; round++) {
            list.setSelection(list.getCount() - 1);
            Screens.settle(100);
            AbsListView.OnScrollListener listener = scrollListener(list);
            // Scrolls to the last row, then calls the fragment's listener with SCROLL_STATE_IDLE
            // as a real fling would, which asks for the next page.
            listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            Screens.settle(800);
        }
        for (int i = 1; i < list.getCount() - 1; i++) ids.add(((NewhomeData) list.getItemAtPosition(i)).getId());
        // all houses of 合肥市, each once
        assertEquals(all, ids.size());
        // A set of the ids as large as the list means no house appears twice.
        assertEquals(all, new java.util.HashSet<>(ids).size());
    }

    @Test
    public void tappingTheFooterLoadsTheNextPage() {
        ListView list = home.findViewById(R.id.list_new_house);
        home.findViewById(R.id.xlistview_footer_content).performClick();
        // The footer tap loads the next page in the background, so the test polls for up to 5 s
        // until there are more than five houses.
        Screens.waitFor("next page", 5000, () -> list.getAdapter().getCount() - 2 > 5);
        List<String> ids = new ArrayList<>();
        for (int i = 1; i < list.getCount() - 1; i++) ids.add(((NewhomeData) list.getItemAtPosition(i)).getId());
        assertEquals(ids.size(), new java.util.HashSet<>(ids).size());
        assertEquals("翡翠湖畔花园", ((NewhomeData) list.getItemAtPosition(1)).getName());
    }

    @Test
    public void choosingAnotherCityReloadsItsHousesAndAds() {
        // Another city replaces the list and the ads: one house and one ad here.
        EventBus.getDefault().post(new ChangeCityEvent("南京市", ""));
        Screens.settle(1500);
        ListView list = home.findViewById(R.id.list_new_house);
        assertEquals(1, list.getAdapter().getCount() - 2);
        assertEquals("秦淮雅居", ((NewhomeData) list.getItemAtPosition(1)).getName());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void aFixWithoutLongitudeLoadsNothingAndSaysSoOnce() {
        // A saved fix of "0,0" and two events without coordinates. The no_location toast must
        // appear exactly once, not once per event.
        WxahApplication.getInstance().getSpfHelper().saveData("loc_current", "0,0");
        // Resets the toast count so only toasts from these events are counted.
        ShadowToast.reset();
        EventBus.getDefault().post(new LocationEvent("合肥市", 0, 0, "", "", false));
        EventBus.getDefault().post(new LocationEvent("合肥市", 0, 0, "", "", false));
        Screens.settle(300);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.no_location), ShadowToast.getTextOfLatestToast());
    }

    private HouseFragment houseFragment() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HouseFragment) return (HouseFragment) fragment;
        }
        throw new AssertionError("no HouseFragment");
    }

    /** Taps the grid entry with this label (the grid's first page holds four, the second two). */
    private Intent tapEntry(String label) {
        // Each page of the module pager is a GridView. Cells are built from the adapter to read
        // their labels, and the matching cell is tapped.
        ViewPager pages = home.findViewById(R.id.viewpager_module);
        for (int p = 0; p < pages.getChildCount(); p++) {
            GridView grid = (GridView) pages.getChildAt(p);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View entry = grid.getAdapter().getView(i, null, grid);
                if (label.equals(((TextView) entry.findViewById(R.id.item_name)).getText().toString())) {
                    grid.performItemClick(entry, i, i);
                    return shadowOf(main).getNextStartedActivity();
                }
            }
        }
        // The label was on no page of the grid.
        throw new AssertionError("no entry " + label);
    }

    /** What the fragment listens to the list's scrolling with (a person's fling ends in SCROLL_STATE_IDLE). */
    private static AbsListView.OnScrollListener scrollListener(ListView list) throws Exception {
        // AbsListView has no public getter for its scroll listener, so the private field is read
        // by reflection.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        return (AbsListView.OnScrollListener) field.get(list);
    }
}
