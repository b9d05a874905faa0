/*
 * Checks the recommend-a-customer screen for house 2, launched directly with house extras. The
 * first test submits a customer and checks both the recommendation and the order linked to it; the
 * second walks through the empty-field checks, a refused customer, and the house picker loading
 * the city's houses. Records are located by an index or id taken before the submit, because the
 * store is shared.
 */
package com.elvolor.house.act;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.house.LiJiTuiJianActivity;
import com.elvolor.house.customview.dialog.SelectOrderHouseDialogFragment;
import com.elvolor.house.server.ActArea;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Recommending a customer for a house (立即推荐; nothing starts the screen: its manifest entry
 * does, with the house extras its code reads).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    /**
     * Shared stub-server store; list sizes are used as baselines.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StubServer.shared().store();
    }

    private LiJiTuiJianActivity open() {
        // House extras are strings, with an empty eid; nid "2" makes house 2 the target.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiJiTuiJianActivity.class)
                .putExtra("nid", "2").putExtra("eid", "").putExtra("title", "滨湖悦府")
                .putExtra("area", "110").putExtra("price", "19500");
        return Screens.launch(intent);
    }

    /**
     * Fills the customer's name and phone; an empty string leaves the field blank.
     */
    private static void type(LiJiTuiJianActivity activity, String name, String phone) {
        ((EditText) activity.findViewById(R.id.et_xm)).setText(name);
        ((EditText) activity.findViewById(R.id.et_sjh)).setText(phone);
    }

    @Test
    public void recommendsACustomerForTheHouse() {
        Act.login("13800000001");
        LiJiTuiJianActivity activity = open();
        // The house title extra is shown as-is.
        assertEquals("滨湖悦府", ((TextView) activity.findViewById(R.id.tv_fm)).getText().toString());
        type(activity, "刘女士", "13900000011");
        // Baseline so the new recommendation is found at this index.
        int recommends = store.act.recommends.size();

        // rl_publish acts as the submit button.
        activity.findViewById(R.id.rl_publish).performClick();

        // The submit is asynchronous; this waits up to 10 s for the toast.
        Act.awaitToast("提交成功");
        assertTrue(activity.isFinishing());
        ActArea.Recommend recommend = store.act.recommends.get(recommends);
        assertEquals(1, recommend.memberId);
        assertEquals(2, recommend.houseId);
        assertEquals("刘女士", recommend.name);
        assertEquals("13900000011", recommend.phone);
        // The order linked by orderId; get() fails the test if no such order exists.
        Store.Order order = store.orders.stream().filter(o -> o.id == recommend.orderId).findFirst().get();
        assertEquals(2, order.houseId);
        // A new order from a recommendation gets status 2.
        assertEquals(2, order.status);
    }

    @Test
    public void checksTheCustomerAndRefusesOneRecommendedBefore() {
        Act.login("13800000001");
        LiJiTuiJianActivity activity = open();
        // Name is checked first, synchronously.
        activity.findViewById(R.id.rl_publish).performClick();
        assertEquals("被推荐人姓名为空", ShadowToast.getTextOfLatestToast());
        type(activity, "郑先生", "");
        activity.findViewById(R.id.rl_publish).performClick();
        // With a name but no phone, the phone check fires next.
        assertEquals("被推荐人手机号为空", ShadowToast.getTextOfLatestToast());

        // 郑先生 already has an order at this house
        int recommends = store.act.recommends.size();
        type(activity, "郑先生", "13900000003");
        // This customer already has an order at house 2, so the server refuses.
        activity.findViewById(R.id.rl_publish).performClick();
        Act.awaitToast("提交失败");
        // A failed submit leaves the screen open and adds nothing.
        assertFalse(activity.isFinishing());
        assertEquals(recommends, store.act.recommends.size());

        // the house picker lists the city's houses
        activity.findViewById(R.id.rl_qhfy).performClick();
        Screens.settle(300);
        // Scans the fragments for the picker; the last matching one wins.
        SelectOrderHouseDialogFragment picker = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectOrderHouseDialogFragment) picker = (SelectOrderHouseDialogFragment) fragment;
        }
        RecyclerView houses = (RecyclerView) picker.getView().findViewById(R.id.rcyView);
        // Rows load in the background; waits until the adapter exists and has at least one house.
        Act.await("the houses", () -> houses.getAdapter() != null && houses.getAdapter().getItemCount() > 0);
        // Creates and binds row 0 by hand, so its title can be read without a layout pass.
        RecyclerView.ViewHolder row = houses.getAdapter().createViewHolder(houses, 0);
        houses.getAdapter().bindViewHolder(row, 0);
        assertFalse(((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString().isEmpty());
    }
}
