/*
 * Drives the customer-recommendation flow under Robolectric. The intro screen's recommend button
 * leads to the form, and the form takes a name, a phone and up to three houses. Committing it
 * should add one order per house to the shared store. The helpers chain together: form opens the
 * intro and follows it to the form, pickHouse goes through the house picker and feeds its result
 * back to the form, and houses counts the form's rows so callers can wait for a house to land. The
 * tests read the store's order count before each commit, so they hold whatever orders earlier
 * tests left.
 */
package com.elvolor.house.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.customer.RecommendCustomerActivity;
import com.elvolor.house.activity.map.MapSearchHouseActivity;
import com.elvolor.house.activity.mine.RecommendFriendsActivity;
import com.elvolor.house.activity.mine.RecommendSuccessActivity;
import com.elvolor.house.activity.mine.SelectOrderHouseResourceActivity;
import com.elvolor.house.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommending a customer for up to three houses (RecommendFriendsActivity, RecommendCustomerActivity). */
@RunWith(RobolectricTestRunner.class)
public class RecommendCustomerTest {

    @Before
    public void setUp() {
        // Every test runs as this account, and the order's agentId asserted after a commit is
        // expected to follow from it.
        Orders.login("13800000001");
    }

    /** The intro as CustomerFragment (no house) or HouseDetailActivity (houseId) opens it, then its 立即推荐. */
    private static RecommendCustomerActivity form(String houseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendFriendsActivity.class);
        // Without houseId the form starts with no house, as from the customer tab; with it, the
        // form is expected to preload that house.
        if (houseId != null) intent.putExtra("houseId", houseId);
        RecommendFriendsActivity intro = Screens.launch(intent);
        intro.findViewById(R.id.btn_recommend_now).performClick();
        // The intro finishes itself on the click, so the next activity it started is the form that
        // follow returns.
        assertTrue(intro.isFinishing());
        return Orders.follow(intro, RecommendCustomerActivity.class);
    }

    /**
     * Tests wait on this count rather than reading it once, because rows are added after a load or
     * a pick.
     */
    private static int houses(RecommendCustomerActivity form) {
        return ((ListView) form.findViewById(R.id.lv)).getAdapter().getCount();
    }

    private static void type(RecommendCustomerActivity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.edt_name)).setText(name);
        ((EditText) form.findViewById(R.id.edt_phone)).setText(phone);
    }

    /** Picks the house with this name in SelectOrderHouseResourceActivity and hands the result back to the form. */
    private static void pickHouse(RecommendCustomerActivity form, String name) {
        form.findViewById(R.id.rl_order_house_resource).performClick();
        // The form starts the picker for a result, so the intent is taken from the for-result
        // queue and reused below to match the answer to its request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SelectOrderHouseResourceActivity.class.getName(), pick.getComponent().getClassName());
        SelectOrderHouseResourceActivity picker = Screens.launch(pick);
        RecyclerView list = picker.findViewById(R.id.rcyView);
        // The picker's rows arrive after launch, so clicking before any exist would find no row.
        Orders.await("the houses to pick", () -> list.getAdapter().getItemCount() > 0);
        Orders.row(list, name).findViewById(R.id.rl_view).performClick();
        assertTrue(picker.isFinishing());
        // The count is taken before the result is delivered so the wait below checks for exactly
        // one new row, e.g. 2 rows before the third pick and 3 after.
        int before = houses(form);
        // The picker was launched on its own, so its result intent is handed to the form by hand,
        // paired with the original request intent.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Orders.await(name + " in the form", () -> houses(form) == before + 1);
    }

    @Test
    public void recommendsACustomerForTheHouseItWasOpenedFor() {
        RecommendCustomerActivity form = form("1");
        // House 1 comes from the intent, so one row appears without any pick.
        Orders.await("the house", () -> houses(form) == 1);
        assertTrue(Screens.texts(form).contains("翡翠湖畔花园"));
        type(form, "林女士", "13900000021");
        // The new order is expected at this index, after whatever orders were already in the
        // store.
        int orders = Orders.store().orders.size();

        form.findViewById(R.id.tv_commit).performClick();

        Orders.awaitToast("订单创建成功！");
        assertTrue(form.isFinishing());
        Store.Order order = Orders.store().orders.get(orders);
        assertEquals(1, order.houseId);
        assertEquals(1, order.agentId);
        assertEquals("林女士", order.customerName);
        assertEquals("13900000021", order.customerPhone);
        assertEquals(2, order.status);
    }

    @Test
    public void theFormAsksForANameAHouseAndAtMostThreeHouses() {
        // from the customer tab: no house yet
        RecommendCustomerActivity form = form(null);
        // The name is checked before the house: an empty form gives the name toast, and a named
        // form with no house gives the house toast.
        form.findViewById(R.id.tv_commit).performClick();
        Orders.awaitToast("请输入姓名");
        type(form, "何先生", "13900000022");
        form.findViewById(R.id.tv_commit).performClick();
        Orders.awaitToast("请选择意向房源");

        pickHouse(form, "翡翠湖畔花园");
        pickHouse(form, "滨湖悦府");
        pickHouse(form, "庐阳壹号院");
        // With three houses listed, a fourth tap on the house row is refused with a toast.
        form.findViewById(R.id.rl_order_house_resource).performClick();
        Orders.awaitToast("最多选择三个房源！");

        int orders = Orders.store().orders.size();
        form.findViewById(R.id.tv_commit).performClick();
        Orders.awaitToast("订单创建成功！");
        // One commit adds one order per house, in the order picked, so the last of the three is
        // for the third house picked.
        assertEquals(orders + 3, Orders.store().orders.size());
        assertEquals(3, Orders.store().orders.get(orders + 2).houseId);
    }

    @Test
    public void theMapResultCardHandsItsHouseToTheForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapSearchHouseActivity.class)
                .putExtra("from", "x").putExtra("location", "117.2272,31.8206");
        MapSearchHouseActivity map = Screens.launch(intent);
        ViewPager pager = map.findViewById(R.id.viewPager);
        Orders.await("the result cards", () -> pager.getChildCount() > 0);
        View card = null;
        // Only pages the ViewPager currently holds as children are scanned for the card titled
        // with house 1's name.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ("翡翠湖畔花园".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString())) card = page;
        }
        card.findViewById(R.id.ll_recommend).performClick();

        // The card's recommend button opens the form directly with its house, without going
        // through the intro.
        RecommendCustomerActivity form = Orders.follow(map, RecommendCustomerActivity.class);
        Orders.await("the house", () -> houses(form) == 1);
        assertTrue(Screens.texts(form).contains("翡翠湖畔花园"));
    }

    @Test
    public void theSuccessPageLinksClose() {
        RecommendSuccessActivity success = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendSuccessActivity.class));
        success.findViewById(R.id.tv_go).performClick();
        assertTrue(success.isFinishing());
    }
}
