/*
 * Exercises favourites, activity sign-ups and publishing one's own home under Robolectric.
 * Favourites and sign-ups are written straight into the shared store under its lock before the
 * member logs in, so the screen's first load sees them. One test replaces the token so the app
 * must log out and offer the login. Another logs in a second member with no sign-ups to reach the
 * empty page. The home-publishing test launches its screen with only an area extra and checks the
 * extras passed on to SellHouseActivity.
 */
package com.elvolor.house.agency;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.CommissionHouseListActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.SellHouseActivity;
import com.elvolor.house.activity.mine.MyActivityActivity;
import com.elvolor.house.activity.mine.MyCollectActivity;
import com.elvolor.house.activity.mine.MyHouseActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.server.ActArea;
import com.elvolor.house.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.elvolor.house.agency.AgencyFixture.member;
import static com.elvolor.house.agency.AgencyFixture.store;
import static com.elvolor.house.agency.AgencyFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My favourite houses, my activities, and publishing my own home. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    /**
     * Builds an explicit Intent for the screen against the Robolectric application and launches
     * it, returning the activity typed as T.
     */
    private static <T extends Activity> T launch(Class<T> screen) {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * The collection is stored as [1, 3], yet the list must show house 3 before house 1, and
     * clicking the first house must open house 3.
     */
    @Test
    public void favouritesListTheCollectedHousesLatestFirstAndOpenOne() {
        Store.Member member = member("沈洁", 0, 0);
        // Takes the same lock on the store that AgencyFixture.order takes before writing the
        // member's collection.
        synchronized (store()) {
            store().collections.put(member.id, new java.util.ArrayList<>(Arrays.asList(1, 3)));
        }
        AgencyFixture.login(member);
        MyCollectActivity collect = launch(MyCollectActivity.class);
        ListView houses = (ListView) collect.findViewById(R.id.list_news);
        // 1 + 2 + 1 counts the two houses plus one extra row before and one after them; the houses
        // are the items at 1 and 2.
        waitFor("the houses", () -> houses.getAdapter() != null && houses.getAdapter().getCount() == 1 + 2 + 1);
        Screens.settle(100);
        assertTrue(Screens.texts(collect).containsAll(Arrays.asList("我的收藏", "庐阳壹号院")));
        assertEquals("庐阳壹号院", ((NewhomeData) houses.getAdapter().getItem(1)).getName());
        assertEquals("翡翠湖畔花园", ((NewhomeData) houses.getAdapter().getItem(2)).getName());
        houses.performItemClick(houses.getAdapter().getView(1, null, houses), 1, 1);
        Intent detail = Screens.nextStarted(collect, 1000);
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The house id goes to the detail screen as the string extra houseId.
        assertEquals("3", detail.getStringExtra("houseId"));
    }

    /**
     * The token is replaced after login but before the screen opens, so the favourites load is
     * refused.
     */
    @Test
    public void favouritesOfAnExpiredSessionLogOutAndOfferTheLogin() {
        Store.Member member = member("范晨", 0, 0);
        AgencyFixture.login(member);
        // the server ends the session: the token the app holds is no longer any member's
        store().newToken(member);
        MyCollectActivity collect = launch(MyCollectActivity.class);
        // The isLogin preference turning to "0" is how the test sees that the app logged out.
        waitFor("logged out", () -> "0".equals(WxahApplication.getInstance().getSpfHelper().getData("isLogin")));
        Screens.settle(100);
        // the screen stays behind the re-login dialog until it is answered
        assertFalse(collect.isFinishing());
        // Pressing the dialog's positive button is what starts LoginActivity and finishes the
        // favourites screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Positive).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(collect, 1000).getComponent().getClassName());
        assertTrue(collect.isFinishing());
    }

    /**
     * A sign-up to activity 202 at house 1 is added for the member before login so the first load
     * lists it. A second member with none is then logged in to reach the empty page.
     */
    @Test
    public void myActivitiesListTheSignUpsOrLeadToTheHouses() {
        Store.Member member = member("潘婷", 0, 0);
        ActArea.Join join = new ActArea.Join();
        join.activityId = 202;
        join.houseId = 1;
        join.memberId = member.id;
        join.name = "潘婷";
        join.phone = member.phone;
        // num is set as a string, "2".
        join.num = "2";
        synchronized (store()) {
            store().act.joins.add(join);
        }
        AgencyFixture.login(member);
        MyActivityActivity mine = launch(MyActivityActivity.class);
        waitFor("the sign-ups", () -> Screens.texts(mine).contains("翡翠湖畔花园 看房团"));
        // findViewById on the activity returns the first ll_base, which with a single sign-up is
        // its row.
        View row = mine.findViewById(R.id.ll_base);
        row.performClick();
        Intent house = Screens.nextStarted(mine, 1000);
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("1", house.getStringExtra("houseId"));

        // Logging in a fresh member switches the session without a logout step, so the next screen
        // loads that member's empty list.
        AgencyFixture.login(member("钟磊", 0, 0));
        MyActivityActivity none = launch(MyActivityActivity.class);
        // isShown also needs every ancestor to be visible, so this waits until the empty page is
        // really on screen.
        waitFor("the empty page", () -> none.findViewById(R.id.ll_no_indent).isShown());
        none.findViewById(R.id.btn_get).performClick();
        assertEquals(CommissionHouseListActivity.class.getName(), Screens.nextStarted(none, 1000).getComponent().getClassName());
    }

    /**
     * Launches MyHouseActivity with only the area extra and no login; both started Intents must
     * pass that area on.
     */
    @Test
    public void myHouseLetsOrSellsItInTheArea() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHouseActivity.class).putExtra("area", "蜀山区");
        MyHouseActivity mine = Screens.launch(intent);
        mine.findViewById(R.id.btn_rent).performClick();
        // btn_rent opens a dialog with two choices; picking the first starts SellHouseActivity
        // with type TYPE_RENT_ALL.
        Dialog ways = ShadowDialog.getLatestDialog();
        assertNotNull(ways);
        ListView items = (ListView) ways.findViewById(R.id.yodialog_list);
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent rent = Screens.nextStarted(mine, 1000);
        assertEquals(SellHouseActivity.class.getName(), rent.getComponent().getClassName());
        assertEquals("蜀山区", rent.getStringExtra("area"));
        assertEquals(SellHouseActivity.TYPE_RENT_ALL, rent.getIntExtra("type", 0));

        mine.findViewById(R.id.btn_sell).performClick();
        Intent sell = Screens.nextStarted(mine, 1000);
        assertEquals(SellHouseActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals("蜀山区", sell.getStringExtra("area"));
        // Selling starts SellHouseActivity with no type extra at all, so the sell Intent differs
        // from the rent one only by that missing extra.
        assertFalse(sell.hasExtra("type"));
    }
}
