/*
 * Checks the commission screen and the contacts network screens against orders that setUp creates
 * for a recommender and for a member that recommender invited. Each test gets a fresh pair of
 * members with their own orders and the recommender logged in. A test launches one screen, waits
 * for values computed from those orders, then follows the started Intents as far as one order's
 * audit steps. Expected amounts are the payouts given in the class comment for the house and the
 * recommender's level.
 */
package com.elvolor.house.agency;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.account.MineYongJinActivity;
import com.elvolor.house.activity.mine.CashStateDetailActivity;
import com.elvolor.house.activity.mine.CommissionDetailActivity;
import com.elvolor.house.activity.mine.MyContactsActivity;
import com.elvolor.house.activity.mine.MyContactsDetailActivity;
import com.elvolor.house.activity.mine.QueryOrderDetialActivity;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.elvolor.house.agency.AgencyFixture.member;
import static com.elvolor.house.agency.AgencyFixture.order;
import static com.elvolor.house.agency.AgencyFixture.text;
import static com.elvolor.house.agency.AgencyFixture.waitFor;
import static com.elvolor.house.agency.AgencyFixture.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My commission (the current list, paged) and the older contacts network: totals per level, a
 * level's contacts, a contact's customers, an order's audit steps, and the commission by kind.
 * House 1 pays 3000/1000/500 for a signed customer of a level 1/2/3 recommender, house 2 5000/1500/800.
 */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

    /**
     * invited is created with agent as its parent, which is why its orders appear on the agent's
     * level 2; invitedSigned is kept to check the order id passed to the audit steps screen.
     */
    private Store.Member agent;
    private Store.Member invited;
    private Store.Order invitedSigned;

    /**
     * The agent gets twelve orders and the invited member two, with statuses and ages in days as
     * given. The ones made 70 or 80 days ago fall outside the current month's group, which the
     * tests check.
     */
    @Before
    public void setUp() {
        agent = member("黄伟", 1, 0);
        invited = member("林芳", 1, agent.id);
        order(agent, 2, "何先生", 6, 70);
        order(agent, 1, "罗女士", 8, 0);
        order(agent, 1, "高先生", 7, 0);
        order(agent, 1, "梁女士", 9, 0);
        // These eight older orders bring the agent to twelve, so a first page of ten leaves two
        // for the second page.
        for (int i = 0; i < 8; i++) order(agent, 1, "客户" + i, 3, 80);
        invitedSigned = order(invited, 1, "宋先生", 6, 0);
        order(invited, 2, "谢女士", 9, 70);
        AgencyFixture.login(agent);
    }

    private static <T extends Activity> T launch(Class<T> screen) {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void commissionShowsWaitingAndEarnedAndPagesTheCustomers() {
        MineYongJinActivity mine = launch(MineYongJinActivity.class);
        // The test waits on the first total because it only appears once the load ends. 8000.00
        // matches 5000 + 3000, one house 2 and one house 1 level 1 payout, and 3000.00 a single
        // house 1 level 1 payout.
        waitFor("totals", () -> text(mine, R.id.tv_wait_yongjin).equals("8000.00"));
        assertEquals("3000.00", text(mine, R.id.tv_earn_yongjin));
        ListView list = (ListView) mine.findViewById(R.id.listview_yongjin);
        // 10 + 2 counts the ten orders of the first page plus two more adapter rows, the last of
        // which is the footer used below.
        waitFor("first page", () -> list.getAdapter().getCount() == 10 + 2);
        List<String> shown = Screens.texts(mine);
        assertTrue(shown.containsAll(Arrays.asList("罗女士", "佣金到账", "安居房产经纪", "梁女士", "无效", "何先生", "已签约", "5000")));

        // the list's footer, 加载更多
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Clicking the footer's content asks for the next page; the count reaches 12 + 2 once the
        // two remaining orders arrive.
        footer.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor("second page", () -> list.getAdapter().getCount() == 12 + 2);
    }

    /**
     * Walks from the levels list down to the audit steps of the invited member's signed order.
     */
    @Test
    public void contactsNetworkLeadsFromTheLevelsToAnOrdersAuditSteps() {
        MyContactsActivity contacts = launch(MyContactsActivity.class);
        ListView levels = (ListView) contacts.findViewById(R.id.lv_contact);
        // The null check lets the wait start before the screen has set any adapter; the list must
        // reach 1 + 3 rows.
        waitFor("levels", () -> levels.getAdapter() != null && levels.getAdapter().getCount() == 1 + 3);
        // Amounts here are shown with one decimal, unlike the two decimals of the commission
        // screen above.
        assertEquals("12000.0", text(contacts, R.id.tv_avalive_money_contact));
        assertEquals("4500.0", text(contacts, R.id.tv_potential_money_contact));
        // Clicking position 2 must start the level screen with level 2, the level on which the
        // invited member sits.
        levels.performItemClick(levels.getAdapter().getView(2, null, levels), 2, 2);
        Intent next = Screens.nextStarted(contacts, 1000);
        assertEquals(MyContactsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("level", 0));

        MyContactsDetailActivity level = Screens.launch(next);
        ListView months = (ListView) level.findViewById(R.id.listView);
        // Position 1 is this month's group, whose nested list holds the contacts.
        waitForRows(months, 1 + 1);
        // Keeps the first three and last four digits of the eleven-digit phone and puts ****
        // between them, so 13712345678 would read 137****5678.
        String masked = invited.phone.substring(0, 3) + "****" + invited.phone.substring(7);
        // 1000.0元 and 1500.0元 match the level 2 payouts of house 1 and house 2, one for each of
        // the invited member's two orders.
        assertTrue(Screens.texts(level).containsAll(Arrays.asList("本月", masked, "1000.0元", "1500.0元")));
        NoScrollListView people = (NoScrollListView) months.getAdapter().getView(1, null, months).findViewById(R.id.detail_listView);
        // A null view is passed since only position 0 is needed; the started Intent must carry the
        // invited member's id as the string extra offerid.
        people.performItemClick(null, 0, 0);
        next = Screens.nextStarted(level, 1000);
        assertEquals(QueryOrderDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(invited.id), next.getStringExtra("offerid"));

        QueryOrderDetialActivity orders = Screens.launch(next);
        // Waits on tv_cash because it is the first value to change once the contact's orders load.
        waitFor("the contact's orders", () -> text(orders, R.id.tv_cash).equals("1000.0元"));
        assertEquals("1500.0元", text(orders, R.id.tv_prbcash));
        assertEquals(masked, text(orders, R.id.tv_phone));
        assertTrue(Screens.texts(orders).containsAll(Arrays.asList("签单成功", "+1000.0", "报备失败", "+1500.0")));
        NoScrollListView signed = (NoScrollListView) orders.findViewById(R.id.cash_listView);
        signed.performItemClick(null, 0, 0);
        next = Screens.nextStarted(orders, 1000);
        assertEquals(CashStateDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first row of the signed list is the invited member's house 1 order, so its id must
        // reach the audit steps screen as orderid.
        assertEquals(String.valueOf(invitedSigned.id), next.getStringExtra("orderid"));

        CashStateDetailActivity steps = Screens.launch(next);
        ListView timeline = (ListView) steps.findViewById(R.id.listView);
        // Four audit steps are expected for this one signed order.
        waitForRows(timeline, 4);
        assertEquals("+1000.0", text(steps, R.id.tv_cash));
        assertEquals("翡翠湖畔花园", text(steps, R.id.tv_homename));
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            states.append(((android.widget.TextView) timeline.getAdapter().getView(i, null, timeline).findViewById(R.id.tv_state)).getText()).append('/');
        }
        // The step texts are compared with their exact leading spaces, joined with '/', so a
        // missing, extra or reordered step changes the string.
        assertEquals(" 签单成功/ 签单/ 审核通过/审核中/", states.toString());
    }

    /**
     * From the levels screen, opens the commission detail for type "0" and checks this month's
     * group of three orders. It then opens the second kind from ll_prbcash_detail on the same
     * levels screen.
     */
    @Test
    public void commissionByKindGroupsTheSignedOnesByMonth() {
        MyContactsActivity contacts = launch(MyContactsActivity.class);
        ListView levels = (ListView) contacts.findViewById(R.id.lv_contact);
        waitFor("levels", () -> levels.getAdapter() != null && levels.getAdapter().getCount() == 1 + 3);
        contacts.findViewById(R.id.ll_cash_detail).performClick();
        Intent next = Screens.nextStarted(contacts, 1000);
        assertEquals(CommissionDetailActivity.class.getName(), next.getComponent().getClassName());
        // type is passed as the string "0", not as an int.
        assertEquals("0", next.getStringExtra("type"));

        CommissionDetailActivity cash = Screens.launch(next);
        ListView months = (ListView) cash.findViewById(R.id.list_commission_detail);
        waitFor("months", () -> months.getAdapter().getCount() > 1);
        assertEquals("佣金总额", text(cash, R.id.money_type_title));
        assertEquals("7000.0元", text(cash, R.id.tv_money_sum));
        // Position 1 of the months list is this month's group, labelled 本月, and its nested list
        // must hold three orders.
        View thisMonth = months.getAdapter().getView(1, null, months);
        assertEquals("本月", ((android.widget.TextView) thisMonth.findViewById(R.id.tv_date_point)).getText().toString());
        NoScrollListView orders = (NoScrollListView) thisMonth.findViewById(R.id.detail_listView);
        assertEquals(3, orders.getAdapter().getCount());
        orders.performItemClick(null, 0, 0);
        next = Screens.nextStarted(cash, 1000);
        assertEquals(CashStateDetailActivity.class.getName(), next.getComponent().getClassName());

        contacts.findViewById(R.id.ll_prbcash_detail).performClick();
        // The second detail screen is launched from the Intent the levels screen started after the
        // earlier one.
        CommissionDetailActivity lost = Screens.launch(Screens.nextStarted(contacts, 1000));
        // The wait is on the second screen's own total, which arrives only when that screen's load
        // ends.
        waitFor("lost", () -> text(lost, R.id.tv_money_sum).equals("3000.0元"));
        assertEquals("潜在佣金", text(lost, R.id.money_type_title));
    }
}
