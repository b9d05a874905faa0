/*
 * Opens the group-buy detail screen with the extras the house detail would pass, built from a
 * store house, and checks the order it creates. Tests snapshot the store's order count, tap the
 * order button, wait for the toast, then check the new order or that none was added. The second
 * test also covers a duplicate order at one house and a stale login token.
 */
package com.elvolor.house.act;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.customer.GroupBuyingDetailActivity;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.EntityActivity;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The group-buy reached from a house's detail creates an order for the logged-in member.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    /**
     * Shared stub-server store; order counts are taken as baselines because earlier tests may
     * already have added orders.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StubServer.shared().store();
    }

    /**
     * Reads a TextView's text by id; throws ClassCastException if the id is not a TextView.
     */
    private static String text(GroupBuyingDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen with the extras HouseDetailActivity sends: the house and its activities (EntityActivity). */
    private GroupBuyingDetailActivity open(int houseId) {
        // Looks up the house by id in the store, whose data also drives what the screen shows.
        Store.House house = store.house(houseId);
        ArrayList<EntityActivity> coupons = new ArrayList<>();
        for (Store.HouseActivity activity : house.activities) {
            // Converts each store activity to EntityActivity by a Gson round trip, so fields carry
            // over wherever their JSON names match.
            coupons.add(new Gson().fromJson(new Gson().toJson(activity), EntityActivity.class));
        }
        // nid travels as a string and validtime as "-", matching the extra types the screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyingDetailActivity.class)
                .putExtra("nid", String.valueOf(house.id))
                .putExtra("name", house.name)
                .putExtra("price", house.price)
                .putParcelableArrayListExtra("coupons", coupons)
                .putExtra("validtime", "-");
        return Screens.launch(intent);
    }

    @Test
    public void ordersTheGroupBuyForTheMember() {
        Act.login("13800000001");
        GroupBuyingDetailActivity activity = open(1);
        assertEquals("翡翠湖畔花园", text(activity, R.id.tv_house_name));
        assertEquals("16800元/㎡", text(activity, R.id.tv_unit));
        // For house 1 the cashback row is shown with its text while the period row stays hidden.
        assertTrue(activity.findViewById(R.id.ll_back).isShown());
        assertEquals("签约后返现5000元/套", text(activity, R.id.tv_back_content));
        assertFalse(activity.findViewById(R.id.ll_period).isShown());
        // Baseline for the order count.
        int orders = store.orders.size();

        // tv_comment serves as the order button.
        activity.findViewById(R.id.tv_comment).performClick();

        // Order creation is asynchronous; this waits up to 10 s for the success toast.
        Act.awaitToast("订单创建成功！");
        assertTrue(activity.isFinishing());
        assertEquals(orders + 1, store.orders.size());
        // The new order is appended at the old size.
        Store.Order order = store.orders.get(orders);
        assertEquals(1, order.houseId);
        assertEquals(1, order.agentId);
        assertEquals("张建国", order.customerName);
        assertEquals("13800000001", order.customerPhone);
        // Status 2 is what the stub assigns to a new order here.
        assertEquals(2, order.status);
    }

    @Test
    public void refusesASecondOrderAndAnExpiredLogin() {
        Act.login("13800000001");
        // First order at house 6, so the next one at the same house is a duplicate.
        open(6).findViewById(R.id.tv_comment).performClick();
        Act.awaitToast("订单创建成功！");
        int orders = store.orders.size();

        // the same member at the same house again
        open(6).findViewById(R.id.tv_comment).performClick();
        // The refusal toast names the member's phone and the house; no order is added.
        Act.awaitToast("13800000001已在包河云境有订单");
        assertEquals(orders, store.orders.size());

        // the member logged in elsewhere since
        store.newToken(store.memberByPhone("13800000001"));
        // A different house, so the re-login dialog cannot stem from the duplicate rule.
        GroupBuyingDetailActivity activity = open(2);
        activity.findViewById(R.id.tv_comment).performClick();
        // Waits for the dialog the stale token produces.
        Act.await("the re-login dialog", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SimDialogFragment));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SimDialogFragment) {
                // Every SimDialogFragment present must carry the re-login message.
                assertEquals("登录状态失效，重新登录", ((TextView) fragment.getView().findViewById(R.id.msg)).getText().toString());
            }
        }
        // Stored login flag is cleared to "0" and no order is added.
        assertEquals("0", com.elvolor.house.app.WxahApplication.getInstance().getSpfHelper().getData("isLogin"));
        assertEquals(orders, store.orders.size());
    }
}
