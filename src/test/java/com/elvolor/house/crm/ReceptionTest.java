/*
 * Checks what a reception manager sees of the orders for their house. MainActivity's customer tab
 * pages the orders by status, with a pie of counts and a search. ReceptionCustomerActivity tabs
 * the orders and counts today's, and its left pie splits them by the placing agent's link to the
 * manager. setUp builds one house with a parentless agent and three orders of different statuses,
 * then logs in a reception manager (role 1) of that house. The class-wide TypingKeyboard shadow
 * reports the keyboard as active for the search typed in the first test.
 */
package com.elvolor.house.crm;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.customer.CustomerDetailActivity;
import com.elvolor.house.activity.customer.ReceptionAllAuditStatusActivity;
import com.elvolor.house.activity.customer.ReceptionCustomerActivity;
import com.elvolor.house.server.Store;
import com.github.mikephil.charting.charts.PieChart;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The customers a reception manager receives, by status (接待客户). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Crm.TypingKeyboard.class)
public class ReceptionTest {

    /**
     * Kept as fields so the tests can compare the ids in started intents with the orders made
     * here.
     */
    private Store.House house;
    private Store.Order waiting;
    private Store.Order following;

    @Before
    public void setUp() {
        house = Crm.house("合肥市");
        Store.Member agent = Crm.member("何平", 3, 0, 0);
        waiting = Crm.order(house, agent, "孔先生", 2);
        following = Crm.order(house, agent, "曹女士", 3);
        Crm.order(house, agent, "严先生", 9);
        // The manager's houseId ties them to the house of all three orders.
        Session.login(Crm.member("王经理", 1, house.id, 0).phone, "123456");
    }

    @Test
    public void receivedOrdersShowInTheirStatusTabAndCount() {
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_my_customer).performClick();
        // Lets the tab's fragments attach before the shown page and its child pager fragments are
        // looked up.
        Screens.settle(300);
        View page = Crm.shownPage(main);
        // The status pager's pages are children of the shown fragment, so Crm.page searches this
        // manager for the pager's tag suffix.
        FragmentManager pages = Crm.shownFragment(main).getChildFragmentManager();

        Crm.waitFor("all", () -> Crm.texts(Crm.page(pages, 0)).containsAll(Arrays.asList("孔先生", "曹女士", "严先生")));
        assertEquals(Arrays.asList("全部", "待分配", "跟进中", "签约申请中", "已签约", "无效"), Crm.tabs((SmartTabLayout) page.findViewById(R.id.tabreception)));
        // The pie's data is set only once its counts load, and slices returns null until then.
        Crm.waitFor("pie", () -> Crm.slices((PieChart) page.findViewById(R.id.pieChart_right)) != null);
        // Each of the three setUp orders lands in a different status slice. The two statuses with
        // no order still get a 0组 slice.
        assertEquals(Arrays.asList("待分配:1组", "跟进中:1组", "签约申请中:0组", "已签约:0组", "无效:1组"),
                Crm.slices((PieChart) page.findViewById(R.id.pieChart_right)));
        // Page 1 is the 待分配 tab in the titles above. It holds the waiting order and not the one
        // being followed.
        Crm.waitFor("waiting", () -> Crm.texts(Crm.page(pages, 1)).contains("孔先生"));
        assertFalse(Crm.texts(Crm.page(pages, 1)).contains("曹女士"));

        // Position 1 is used because the list's header rows count in the position.
        Crm.tapRow((ListView) Crm.page(pages, 1).findViewById(R.id.list), 1);
        Intent detail = Crm.started(main, CustomerDetailActivity.class);
        assertEquals(waiting.id, detail.getIntExtra("orderid", 0));
        // A detail opened from this list is expected to carry 3 as orderType.
        assertEquals(3, detail.getIntExtra("orderType", 0));

        // Opening the search bar and sending IME_ACTION_SEARCH runs the search. The query 曹 must
        // leave only the matching order on page 0.
        page.findViewById(R.id.bar_ll_search).performClick();
        ((EditText) page.findViewById(R.id.edt_search)).setText("曹");
        ((EditText) page.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Crm.waitFor("found", () -> !Crm.texts(Crm.page(pages, 0)).contains("孔先生"));
        assertTrue(Crm.texts(Crm.page(pages, 0)).contains("曹女士"));
        Crm.tapRow((ListView) Crm.page(pages, 0).findViewById(R.id.list), 1);
        assertEquals(following.id, Crm.started(main, CustomerDetailActivity.class).getIntExtra("orderid", 0));
        // Cancelling the search must bring every order back to page 0.
        page.findViewById(R.id.tv_cancel).performClick();
        Crm.waitFor("all again", () -> Crm.texts(Crm.page(pages, 0)).contains("孔先生"));
    }

    @Test
    public void theReceptionScreenOpensTodaysCustomersOfATab() {
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_my_customer).performClick();
        Screens.settle(300);
        // The rl_reception entry is looked up on the page shown after this click.
        main.findViewById(R.id.ll_area_from).performClick();
        Screens.settle(300);
        Intent intent = Crm.tap(main, Crm.shownPage(main).findViewById(R.id.rl_reception), ReceptionCustomerActivity.class);
        ReceptionCustomerActivity reception = Screens.launch(intent);
        SmartTabLayout tabs = (SmartTabLayout) reception.findViewById(R.id.tabreception);
        assertEquals(Arrays.asList("全部", "待分配", "跟进中", "已签约", "发佣中", "佣金到账", "无效"), Crm.tabs(tabs));

        // Tab index 3 is 已签约 in the titles above, and the started intent carries 3 as auditstatus.
        Intent today = Crm.tap(reception, tabs.getTabAt(3), ReceptionAllAuditStatusActivity.class);
        assertEquals(3, today.getIntExtra("auditstatus", -1));
        ReceptionAllAuditStatusActivity audit = Screens.launch(today);
        // All three setUp orders are made today, so both the received total and today's new count
        // read 3组.
        Crm.waitFor("today", () -> "接待客户3组".equals(((TextView) audit.findViewById(R.id.tv_change1)).getText().toString()));
        assertEquals("今日新增3组 / ", ((TextView) audit.findViewById(R.id.tv_change0)).getText().toString());
    }

    @Test
    public void theReceptionScreenCountsTheReceivedOrdersByDegree() {
        // A second manager of the same house, with a recruit whose parentId is this manager's id.
        Store.Member manager = Crm.member("赵经理", 1, house.id, 0);
        Crm.order(house, Crm.member("钱工", 3, 0, manager.id), "卫先生", 3);
        Session.login(manager.phone, "123456");
        ReceptionCustomerActivity reception = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ReceptionCustomerActivity.class));
        PieChart left = (PieChart) reception.findViewById(R.id.pieChart_left);

        Crm.waitFor("pie", () -> Crm.slices(left) != null);
        // The three setUp orders by the parentless agent fill the first slice and the recruit's
        // order fills the second. The other two slices stay at 0组.
        assertEquals(Arrays.asList("普通:3组", "一度:1组", "二度:0组", "三度:0组"), Crm.slices(left));
        assertEquals(View.VISIBLE, left.getVisibility());
    }
}
