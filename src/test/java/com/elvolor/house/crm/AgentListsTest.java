/*
 * Tests an agent's recommended-customer list and connections-team screens. The Crm helpers put a
 * house, members and orders into the store and read back tab titles, page texts and pie slices.
 * Each test logs in as a new agent and adds orders by the agent and by members linked below the
 * agent. It then checks which customers each page shows and hides, and what searching does.
 */
package com.elvolor.house.crm;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.customer.AllDegreeActivity;
import com.elvolor.house.activity.customer.ContactsTeamActivity;
import com.elvolor.house.activity.customer.RecommendCustomerListActivity;
import com.elvolor.house.server.Store;
import com.github.mikephil.charting.charts.PieChart;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An agent's recommended customers and their connections team's customers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Crm.TypingKeyboard.class)
public class AgentListsTest {

    private Store.Member agent;
    private Store.House house;

    @Before
    public void setUp() {
        house = Crm.house("合肥市");
        // Logging in after creating the agent makes each screen launched below load this agent's
        // data.
        agent = Crm.member("何平", 3, 0, 0);
        Session.login(agent.phone, "123456");
    }

    @Test
    public void recommendedCustomersShowInTheirStatusTabAndSearch() {
        Crm.order(house, agent, "孔先生", 2);
        Crm.order(house, agent, "曹女士", 6);
        // An order by another member, who is linked to the agent, must stay out of the agent's own
        // list.
        Crm.order(house, Crm.member("韩梅", 3, 0, agent.id), "沈先生", 2);
        RecommendCustomerListActivity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendCustomerListActivity.class));
        assertEquals(Arrays.asList("全部", "报备审核中", "待分配", "跟进中", "签约申请中", "已签约", "佣金到账", "无效"),
                Crm.tabs((SmartTabLayout) list.findViewById(R.id.tab)));
        Crm.waitFor("all", () -> Crm.texts(Crm.page(list.getSupportFragmentManager(), 0)).containsAll(Arrays.asList("孔先生", "曹女士")));
        assertFalse(Crm.texts(Crm.page(list.getSupportFragmentManager(), 0)).contains("沈先生"));
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 (待分配) shows the order created with 2 but not the one created with 6.
        Crm.waitFor("waiting", () -> Crm.texts(Crm.page(list.getSupportFragmentManager(), 2)).contains("孔先生"));
        assertFalse(Crm.texts(Crm.page(list.getSupportFragmentManager(), 2)).contains("曹女士"));

        list.findViewById(R.id.bar_ll_search).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_selected).getVisibility());
        EditText search = (EditText) list.findViewById(R.id.edt_search);
        search.setText("孔");
        // Sending the IME search action runs the search the way the keyboard's button would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Back on page 0, the search narrows 全部 until 曹女士 is gone.
        Crm.waitFor("found", () -> !Crm.texts(Crm.page(list.getSupportFragmentManager(), 0)).contains("曹女士"));
        // Cancel clears the box, and the full list comes back.
        list.findViewById(R.id.tv_cancel).performClick();
        assertEquals("", search.getText().toString());
        Crm.waitFor("all again", () -> Crm.texts(Crm.page(list.getSupportFragmentManager(), 0)).contains("曹女士"));
    }

    @Test
    public void theTeamsCustomersShowByDegreeAndAPhoneSearchIsChecked() {
        // 韩梅 is linked to the agent and 吕强 to 韩梅, which the pie counts as one first-degree member
        // and one second-degree member.
        Store.Member friend = Crm.member("韩梅", 3, 0, agent.id);
        Crm.order(house, friend, "沈先生", 3);
        Crm.order(house, Crm.member("吕强", 3, 0, friend.id), "魏女士", 2);
        Crm.order(house, agent, "孔先生", 2);
        ContactsTeamActivity team = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ContactsTeamActivity.class));
        assertEquals("人脉团队", ((TextView) team.findViewById(R.id.tv_title)).getText().toString());
        Crm.waitFor("team", () -> Crm.texts(Crm.page(team.getSupportFragmentManager(), 0)).containsAll(Arrays.asList("沈先生", "魏女士")));
        // The team page leaves out the agent's own customer.
        assertFalse(Crm.texts(Crm.page(team.getSupportFragmentManager(), 0)).contains("孔先生"));
        PieChart left = (PieChart) team.findViewById(R.id.pieChart_left);
        // Waits for the chart's data before its slice labels are read.
        Crm.waitFor("pie", () -> Crm.slices(left) != null);
        assertEquals(Arrays.asList("普通:0人", "一度:1人", "二度:1人", "三度:0人"), Crm.slices(left));
        assertEquals(View.VISIBLE, team.findViewById(R.id.rl_left).getVisibility());

        Intent first = Crm.tap(team, team.findViewById(R.id.ll_one), AllDegreeActivity.class);
        assertEquals(1, first.getIntExtra("degree", 0));
        AllDegreeActivity degree = Screens.launch(first);
        assertEquals("一度团队", ((TextView) degree.findViewById(R.id.tv_title)).getText().toString());
        // The first-degree page lists all three orders, including the agent's own.
        Crm.waitFor("orders", () -> Crm.texts(degree.findViewById(R.id.list)).containsAll(Arrays.asList("沈先生", "魏女士", "孔先生")));

        degree.findViewById(R.id.bar_ll_search).performClick();
        // Switches the search type to phone number.
        degree.findViewById(R.id.ll_check_search_type).performClick();
        assertEquals("手机号码", ((TextView) degree.findViewById(R.id.tv_check_search_type)).getText().toString());
        ((EditText) degree.findViewById(R.id.edt_search)).setText("1380000");
        ((EditText) degree.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Seven digits fail the phone check, so the toast shows and the search box keeps its
        // focus.
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        assertTrue(degree.findViewById(R.id.edt_search).hasFocus());
    }
}
