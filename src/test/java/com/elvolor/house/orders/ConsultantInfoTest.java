/*
 * Opens a consultant's page the way the consultant list does and follows each of its actions.
 * page() launches with consultant 2's extras and waits until the house title has loaded. After
 * that, the phone row's confirm dialog starts a dial Intent and raises the server's call count for
 * that consultant by one. The house row opens the house detail, and the message row opens chat, or
 * the login screen when no one is logged in.
 */
package com.elvolor.house.orders;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.im.ChatActivity;
import com.elvolor.house.activity.mine.ConsultantInfoActivity;
import com.elvolor.house.app.WxahApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** A consultant's page (ConsultantInfoActivity): their house, a call counted on the server, chat. */
@RunWith(RobolectricTestRunner.class)
public class ConsultantInfoTest {

    /** The page as the house's consultant list (ConsultantActivity) opens it. */
    private static ConsultantInfoActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultantInfoActivity.class)
                .putExtra("nick", "李晓梅").putExtra("avatar", "member2.png").putExtra("mid", "2");
        ConsultantInfoActivity page = Screens.launch(intent);
        Orders.await("the house", () -> "翡翠湖畔花园".equals(Orders.text(page, R.id.tv_title)));
        return page;
    }

    @Test
    public void showsTheConsultantsHouseAndCountsACall() {
        Orders.login("13800000005");
        ConsultantInfoActivity page = page();
        assertEquals("16800元/㎡", Orders.text(page, R.id.tv_price));
        // Counted relative to the current value because the store is shared across tests; a
        // missing key counts as 0.
        int calls = Orders.store().deals.calls.getOrDefault("2", 0);

        page.findViewById(R.id.rl_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定拨打 13800000002 吗？", ((TextView) dialog.findViewById(R.id.yodialog_content)).getText().toString());
        // Only the positive button starts the dialer.
        dialog.findViewById(R.id.yodialog_positive).performClick();
        Intent call = Screens.nextStarted(page, 1000);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        // The count is raised after the dialer starts, so it is awaited rather than asserted at
        // once.
        Orders.await("the call counted", () -> Orders.store().deals.calls.getOrDefault("2", 0) == calls + 1);

        page.findViewById(R.id.rl_house).performClick();
        Intent house = Screens.nextStarted(page, 1000);
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("1", house.getStringExtra("houseId"));

        page.findViewById(R.id.rl_msg).performClick();
        Intent chat = Screens.nextStarted(page, 1000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("mid"));
    }

    @Test
    public void chattingNeedsALogin() {
        Orders.login("13800000005");
        // Logging in and then out leaves no member, so the message row has to ask for a login.
        WxahApplication.getInstance().loginOut();
        ConsultantInfoActivity page = page();
        page.findViewById(R.id.rl_msg).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(page, 1000).getComponent().getClassName());
    }
}
