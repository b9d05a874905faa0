package com.elvolor.house.agency;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;


/**
 * The agency tests' own members and orders: each test makes the members it needs in the stand-in,
 * so no test sees another's agencies or customers.
 */
final class AgencyFixture {

    private static int count;

    private AgencyFixture() {
    }

    static Store store() {
        return StubServer.shared().store();
    }

    /** A new member of the stand-in (password 123456), brought in by parent (0 for none). */
    static Store.Member member(String name, int agencyId, int parentId) {
        String phone = String.format("137%08d", (System.currentTimeMillis() / 10 + count++) % 100000000L);
        Store.Member member = store().addMember(phone, "123456", name, "合肥市");
        member.agentId = agencyId;
        member.parentId = parentId;
        member.headPic = "/img/" + phone + ".png";
        return member;
    }

    /** Logs the member in through LoginActivity. */
    static void login(Store.Member member) {
        Session.login(member.phone, "123456");
    }

    /** A customer the agent recommended for the house, made daysAgo days ago, with that status. */
    static Store.Order order(Store.Member agent, int houseId, String customer, int status, int daysAgo) {
        Store.Order order = new Store.Order();
        synchronized (store()) {
            for (Store.Order o : store().orders) order.id = Math.max(order.id, o.id);
            order.id++;
            order.houseId = houseId;
            order.agentId = agent.id;
            order.customerName = customer;
            order.customerPhone = String.format("135%08d", order.id);
            order.status = status;
            order.daysAgo = daysAgo;
            order.created = System.currentTimeMillis() - daysAgo * 86400000L;
            store().orders.add(order);
        }
        return order;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        Screens.waitFor("waiting for " + what, 5000, condition);
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    static void waitForRows(ListView list, int rows) {
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        Screens.settle(100);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
