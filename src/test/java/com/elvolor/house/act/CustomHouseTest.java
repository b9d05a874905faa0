/*
 * Drives the custom house request screen through Robolectric against the stub server's store and
 * checks what it sends and when it refuses. The store comes from StubServer.shared(), so each test
 * takes the size of the custom-request list as a baseline before tapping send, then compares
 * against it. open() pauses frames before launching the screen, and tearDown unpauses them.
 */
package com.elvolor.house.act;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.CustomHouseActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.server.ActArea;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A custom house search request (定制购房), as the house tab starts it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class CustomHouseTest {

    /**
     * Store of the shared stub server; its lists can already hold records from other tests, which
     * is why only differences from a baseline are asserted.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StubServer.shared().store();
    }

    @After
    public void tearDown() {
        // The choreographer pause is global Robolectric state, so it is lifted here; otherwise a
        // later test would start with frames paused.
        ShadowChoreographer.setPaused(false);
    }

    /**
     * The screen's radar pulses for ever: frames are paused so that idling the looper ends, and
     * Act.settle moves the clock on a frame at a time.
     */
    private CustomHouseActivity open() {
        ShadowChoreographer.setPaused(true);
        // Launched only after the pause: the endless radar animation would otherwise keep posting
        // frames and idling the looper would never end.
        CustomHouseActivity activity = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CustomHouseActivity.class));
        // With frames paused this takes Act.settle's slow path: about 300 ms of real time, moving
        // the clock 16 ms per step, so the screen's loads can post back.
        Act.settle(300);
        return activity;
    }

    /**
     * Clicks grid items by position with a null view, which is enough for the grid's item
     * listener; positions are tapped in the order given.
     */
    private static void tick(CustomHouseActivity activity, int... positions) {
        GridView grid = (GridView) activity.findViewById(R.id.grid_tag);
        // One click per position, so a fourth tag reaches the three-tag limit and its toast, as
        // keepsThreeTagsAndAsksForALogin checks.
        for (int position : positions) grid.performItemClick(null, position, position);
    }

    @Test
    public void sendsTheRequestOfTheLoggedInMember() {
        // Member with this phone has id 1 in the store, as the memberId assertion below shows.
        Act.login("13800000001");
        CustomHouseActivity activity = open();
        AppCompatSpinner area = (AppCompatSpinner) activity.findViewById(R.id.spinner_area);
        // Position 0 is the "no limit" entry, so selection 1 is the first real district.
        assertEquals("不限", area.getAdapter().getItem(0));
        area.setSelection(1);
        assertEquals("蜀山区", area.getSelectedItem());
        ((AppCompatSpinner) activity.findViewById(R.id.spinner_roomtype)).setSelection(3);
        ((AppCompatSpinner) activity.findViewById(R.id.spinner_price)).setSelection(5);
        ((EditText) activity.findViewById(R.id.et_content)).setText("希望靠近地铁");
        // Positions 0 and 2 are the tags later expected in order as 学区房 and 精装修.
        tick(activity, 0, 2);
        int before = store.act.customs.size();

        activity.findViewById(R.id.btn_send).performClick();
        // The send is asynchronous: this polls for up to 10 s of real time until the success toast
        // is the latest one.
        Act.awaitToast("定制成功");
        assertTrue(activity.isFinishing());
        assertEquals(before + 1, store.act.customs.size());
        // The new request is appended, so it sits at the old size as index.
        ActArea.Custom custom = store.act.customs.get(before);
        assertEquals(1, custom.memberId);
        // The city is never set by the test; it comes from the screen's own default.
        assertEquals("合肥市", custom.city);
        assertEquals("蜀山区", custom.area);
        assertEquals("三室", custom.houseType);
        assertEquals("15000元/㎡以上", custom.price);
        assertEquals("希望靠近地铁", custom.remark);
        assertEquals(Arrays.asList("学区房", "精装修"), custom.tags);
    }

    @Test
    public void keepsThreeTagsAndAsksForALogin() {
        // No login here, so send must lead to the login screen instead of a request.
        CustomHouseActivity activity = open();
        tick(activity, 0, 1, 2, 3);
        // The fourth tap was refused with this toast while the first three stay ticked.
        assertEquals("最多只能选择3个标签", ShadowToast.getTextOfLatestToast());

        // not logged in: the login screen, nothing sent
        int before = store.act.customs.size();
        activity.findViewById(R.id.btn_send).performClick();
        // Waits up to 1000 ms for the activity the send button starts.
        Intent next = Screens.nextStarted(activity, 1000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Gives any stray background request time to land before checking that the store is
        // unchanged.
        Act.settle(300);
        assertEquals(before, store.act.customs.size());
    }

    @Test
    public void anExpiredLoginLogsOutAndOffersToLogInAgain() {
        Act.login("13800000001");
        // the member logged in elsewhere since: this token is no longer the member's
        store.newToken(store.memberByPhone("13800000001"));
        CustomHouseActivity activity = open();

        activity.findViewById(R.id.btn_send).performClick();

        // Polls until a SimDialogFragment is among the screen's fragments, which happens only
        // after the rejected request posts back.
        Act.await("the re-login dialog", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SimDialogFragment));
        // The rejection logs out both in stored preferences and in the in-memory user info.
        assertEquals("0", WxahApplication.getInstance().getSpfHelper().getData("isLogin"));
        assertEquals(0, WxahApplication.getInstance().getUserInfo().getIsLogin());
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Assumes the dialog is the last fragment added.
        SimDialogFragment dialog = (SimDialogFragment) fragments.get(fragments.size() - 1);
        assertEquals("登录状态失效，重新登录", ((TextView) dialog.getView().findViewById(R.id.msg)).getText().toString());
        // Confirming the dialog is what starts the login screen.
        dialog.getView().findViewById(R.id.btn_Positive).performClick();
        Intent next = Screens.nextStarted(activity, 1000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
