/*
 * Checks the customer dashboard an agent sees on MainActivity's customer tab. The orders and team
 * made through Crm must be counted on the shown page, and each of its four entries must start its
 * own screen. A token rejected on loading must end in a logout dialog that leads to LoginActivity.
 * customerTab logs the member in through Session before launching, and both tests then switch to
 * the customer tab by clicking its button.
 */
package com.elvolor.house.crm;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.customer.ContactsTeamActivity;
import com.elvolor.house.activity.customer.RecommendCustomerListActivity;
import com.elvolor.house.activity.mine.PromoteConnectionActivity;
import com.elvolor.house.activity.mine.RecommendFriendsActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The agent's customer dashboard (CustomerFragment on MainActivity's customer tab). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private MainActivity customerTab(Store.Member agent) {
        Session.login(agent.phone, "123456");
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_my_customer).performClick();
        return main;
    }

    /**
     * Reads from the shown page rather than the activity: a findViewById on MainActivity could hit
     * a view with the same id on another page.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) Crm.shownPage(main).findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardCountsTheOrdersMadeAndOpensItsEntries() {
        Store.House house = Crm.house("合肥市");
        Store.Member agent = Crm.member("何平", 3, 0, 0);
        Store.Member friend = Crm.member("韩梅", 3, 0, agent.id);
        Crm.order(house, agent, "周先生", 2);
        // Moves this order's creation time 40 days back (86,400,000 ms a day), so it is not one
        // made today but still counts among the agent's orders.
        Crm.order(house, agent, "蒋女士", 6).created -= 40 * 86400000L;
        // The friend's parentId is the agent's id, which gives the team count of 1组. This order
        // belongs to the friend, so the agent's own count stays at 2组.
        Crm.order(house, friend, "沈先生", 3);
        MainActivity main = customerTab(agent);

        // The counts fill in after the page loads, so the test waits on one of them. The next
        // three assertions rely on that load having finished.
        Crm.waitFor("counts", () -> "2组".equals(text(main, R.id.tv_recommend_count)));
        assertEquals("1组", text(main, R.id.tv_team_count));
        assertEquals("2", text(main, R.id.tv_today_new));
        assertEquals("3", text(main, R.id.tv_today_recommand));

        View page = Crm.shownPage(main);
        // Crm.tap passes over intents started earlier, so each of these four taps checks only the
        // screen its own click starts.
        Crm.tap(main, page.findViewById(R.id.rl_team), ContactsTeamActivity.class);
        Crm.tap(main, page.findViewById(R.id.ll_team), PromoteConnectionActivity.class);
        Crm.tap(main, page.findViewById(R.id.rl_recommend), RecommendCustomerListActivity.class);
        Crm.tap(main, page.findViewById(R.id.ll_customer), RecommendFriendsActivity.class);
    }

    @Test
    public void anExpiredLoginLogsOutAndOffersToLogInAgain() {
        Store.Member agent = Crm.member("何平", 3, 0, 0);
        Session.login(agent.phone, "123456");
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The stored token is changed after the session has logged in, so the session's token no
        // longer matches the agent's when the customer tab loads.
        agent.token = "expired";
        main.findViewById(R.id.btn_my_customer).performClick();

        Crm.waitFor("dialog", () -> main.getSupportFragmentManager().findFragmentByTag("") instanceof DialogFragment);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("登录状态失效，重新登录", ((TextView) dialog.getView().findViewById(R.id.msg)).getText().toString());
        // The logout must already have set the isLogin flag to "0" before the dialog is answered.
        assertEquals("0", WxahApplication.getInstance().getSpfHelper().getData("isLogin"));
        // The positive button is the offer to log in again, and it must start LoginActivity.
        dialog.getView().findViewById(R.id.btn_Positive).performClick();
        Crm.started(main, LoginActivity.class);
    }
}
