/*
 * Drives the agency screens under Robolectric against the shared store that AgencyFixture reaches.
 * Each test creates its own member with AgencyFixture.member and logs it in. It then launches a
 * screen, waits for its list to fill, and follows the Intent that screen started by launching it
 * in turn. Assertions check both what the screens show and what the store records afterwards, such
 * as store().org.bound for the member. Two tests replace the member's token with store().newToken
 * so the app's requests are refused, and check what the screens keep or show then.
 */
package com.elvolor.house.agency;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.account.BindOrganizatActivity;
import com.elvolor.house.activity.account.MineOrgDetailActivity;
import com.elvolor.house.activity.account.MineOrganizatActivity;
import com.elvolor.house.activity.account.SelectOrgActivity;
import com.elvolor.house.activity.customer.RecommendCustomerActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.elvolor.house.agency.AgencyFixture.member;
import static com.elvolor.house.agency.AgencyFixture.store;
import static com.elvolor.house.agency.AgencyFixture.text;
import static com.elvolor.house.agency.AgencyFixture.type;
import static com.elvolor.house.agency.AgencyFixture.waitForRows;
import static com.elvolor.house.agency.AgencyFixture.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My agencies — the list, binding more, an agency's houses and leaving it, and the picker of the recommendation form. */
@RunWith(RobolectricTestRunner.class)
public class AgencyTest {

    /**
     * Builds an explicit Intent for the screen against the Robolectric application and hands it to
     * Screens.launch; the generic return gives the caller the activity already typed as T.
     */
    private static <T extends Activity> T launch(Class<T> screen) {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Asks the adapter for the row with no convertView, so a row can be had even when the ListView
     * has not laid it out as a child.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Passes position as both the position and the id, so an item listener that reads either one
     * gets the same index.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /**
     * Starts from a member bound to agency 1, binds the agency the search finds, opens it and its
     * second house, then leaves it. Bound goes from [1] to [1, 2] and back to [1], while
     * member.agentId stays 1.
     */
    @Test
    public void agentBindsAnotherAgencySeesItsHousesAndLeavesIt() {
        Store.Member member = member("郭强", 1, 0);
        AgencyFixture.login(member);
        MineOrganizatActivity mine = launch(MineOrganizatActivity.class);
        ListView agencies = (ListView) mine.findViewById(R.id.listview_mineorg);
        // Only the member's own agency is listed before binding; waitForRows also settles 100 ms,
        // so the rows exist as children.
        waitForRows(agencies, 1);
        mine.findViewById(R.id.btn_other_bindorg).performClick();
        Intent next = Screens.nextStarted(mine, 1000);
        assertEquals(BindOrganizatActivity.class.getName(), next.getComponent().getClassName());

        // The bind screen is launched from the very Intent the list screen started, so it gets
        // whatever extras the app put there.
        BindOrganizatActivity bind = Screens.launch(next);
        ListView found = (ListView) bind.findViewById(R.id.listview_bindorg);
        type(bind, R.id.ed_search, "乐家");
        waitForRows(found, 1);
        // getChildAt(0) needs the filtered list to be laid out, which the wait above gives; the
        // one match is the first child.
        assertEquals("乐家地产", ((android.widget.TextView) found.getChildAt(0).findViewById(R.id.tv_orgname)).getText().toString());
        ((CheckBox) found.getChildAt(0).findViewById(R.id.img_check_statue)).performClick();
        bind.findViewById(R.id.btn_bindorg).performClick();
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        // The list is compared in order, so the new agency must come after the one the member
        // already had.
        assertEquals(Arrays.asList(1, 2), store().org.bound.get(member.id));

        // A fresh list screen is launched rather than reusing the first, so it loads again and
        // must now show two rows.
        mine = launch(MineOrganizatActivity.class);
        agencies = (ListView) mine.findViewById(R.id.listview_mineorg);
        waitForRows(agencies, 2);
        tap(agencies, 1);
        next = Screens.nextStarted(mine, 1000);
        assertEquals(MineOrgDetailActivity.class.getName(), next.getComponent().getClassName());
        MineOrgDetailActivity detail = Screens.launch(next);
        assertEquals("乐家地产", text(detail, R.id.tv_title));
        assertEquals("0551-62000002", text(detail, R.id.tv_orgphone));
        ListView houses = (ListView) detail.findViewById(R.id.listview_orghouse);
        assertEquals(2, houses.getAdapter().getCount());
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("滨湖悦府", "5000元/套", "包河云境", "2000元/套")));
        // Position 1 is the agency's second house; its Intent must carry houseId as the string "6"
        // and type as the int HouseDetailActivity.TYPE_NEW.
        tap(houses, 1);
        Intent house = Screens.nextStarted(detail, 1000);
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("6", house.getStringExtra("houseId"));
        assertEquals(HouseDetailActivity.TYPE_NEW, house.getIntExtra("type", 0));

        detail.findViewById(R.id.btn_exitorg).performClick();
        waitForToast("已退出该机构");
        assertTrue(detail.isFinishing());
        // Leaving removes only agency 2; agentId is checked to stay at 1, the agency the member
        // was created with.
        assertEquals(Arrays.asList(1), store().org.bound.get(member.id));
        assertEquals(1, member.agentId);
    }

    /**
     * Loads the list with a valid token, then replaces the token and reloads; the rows already
     * shown must still open the agency's detail.
     */
    @Test
    public void aRefusedReloadKeepsTheShownAgenciesOpenable() {
        Store.Member member = member("孙磊", 1, 0);
        AgencyFixture.login(member);
        ActivityController<MineOrganizatActivity> controller = Screens.closedAfterTest(Robolectric.buildActivity(MineOrganizatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineOrganizatActivity.class)).setup().visible());
        MineOrganizatActivity mine = controller.get();
        ListView agencies = (ListView) mine.findViewById(R.id.listview_mineorg);
        waitForRows(agencies, 1);

        store().newToken(member); // logged in on another phone: this one's token is refused
        // The pause/resume cycle is what brings about the refused reload; the settle gives it up
        // to 1000 ms before the tap.
        controller.pause().resume();
        Screens.settle(1000);
        tap(agencies, 0);
        Intent next = Screens.nextStarted(mine, 1000);
        assertEquals(MineOrgDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("安居房产经纪", text(Screens.launch(next), R.id.tv_title));
    }

    /**
     * Covers both refusals of binding: pressing bind with nothing ticked, then ticking agency 1,
     * which the member already has.
     */
    @Test
    public void bindingNeedsATickAndAnAgencyNotBoundYet() {
        Store.Member member = member("冯涛", 1, 0);
        AgencyFixture.login(member);
        BindOrganizatActivity bind = launch(BindOrganizatActivity.class);
        ListView found = (ListView) bind.findViewById(R.id.listview_bindorg);
        // With no search text every agency in the store is expected, so the count comes from
        // store().agencies rather than a fixed number.
        waitForRows(found, store().agencies.size());
        bind.findViewById(R.id.btn_bindorg).performClick();
        waitForToast("请选择加入的机构");

        type(bind, R.id.ed_search, "安居");
        waitForRows(found, 1);
        ((CheckBox) found.getChildAt(0).findViewById(R.id.img_check_statue)).performClick();
        bind.findViewById(R.id.btn_bindorg).performClick();
        waitForToast("已加入所选机构");
        // A refused bind keeps the screen open and leaves bound at [1] with no duplicate entry.
        assertFalse(bind.isFinishing());
        assertEquals(Arrays.asList(1), store().org.bound.get(member.id));
    }

    /**
     * The token is replaced before the picker opens, so its first load is refused.
     */
    @Test
    public void theAgencyPickerOpensEmptyWhenItsListIsRefused() {
        Store.Member member = member("韩梅", 1, 0);
        AgencyFixture.login(member);
        store().newToken(member); // logged in on another phone: this one's token is refused
        SelectOrgActivity select = launch(SelectOrgActivity.class);
        Screens.settle(500);
        // getCount is called on the adapter directly, so the picker must have set an adapter,
        // empty rather than null, within the 500 ms.
        assertEquals(0, ((ListView) select.findViewById(R.id.listview_selectorg)).getAdapter().getCount());
    }

    /**
     * A member bound to agency 2 opens the recommendation form with a null houseId extra, picks
     * its only agency in the picker and returns to the form.
     */
    @Test
    public void recommendationFormPicksOneOfMyAgencies() {
        Store.Member member = member("邓丽", 2, 0);
        AgencyFixture.login(member);
        // The controller is kept so the form can be paused and resumed once the picker has
        // finished.
        ActivityController<RecommendCustomerActivity> controller = Robolectric.buildActivity(RecommendCustomerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendCustomerActivity.class).putExtra("houseId", (String) null))
                .setup().visible();
        // Gives the form 300 ms to finish its setup before its agency row is clicked.
        Screens.settle(300);
        RecommendCustomerActivity form = controller.get();
        form.findViewById(R.id.rl_bind_org_resource).performClick();
        Intent next = Screens.nextStarted(form, 1000);
        assertEquals(SelectOrgActivity.class.getName(), next.getComponent().getClassName());

        SelectOrgActivity select = Screens.launch(next);
        ListView agencies = (ListView) select.findViewById(R.id.listview_selectorg);
        waitForRows(agencies, 1);
        tap(agencies, 0);
        // Tapping a row finishes the picker at once, with no wait needed.
        assertTrue(select.isFinishing());
        // Pausing and resuming the form is how the test brings it back after the picker. The
        // chosen agency's name must then be shown, and its id "2" must be the view's tag.
        controller.pause().resume();
        assertEquals("乐家地产", text(form, R.id.tv_bind_org_resource));
        assertEquals("2", form.findViewById(R.id.tv_bind_org_resource).getTag());
    }
}
