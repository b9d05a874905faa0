package com.elvolor.house.crm;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.server.StubServer;
import com.elvolor.house.server.Store;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The CRM tests' own data in the stand-in's store: each test makes its own house, members (password
 * 123456) and orders, so no test counts another's.
 */
final class Crm {

    private static int count;

    private Crm() {
    }

    static Store store() {
        return StubServer.shared().store();
    }

    static Store.House house(String city) {
        Store store = store();
        synchronized (store) {
            Store.House house = new Store.House();
            for (Store.House h : store.houses) house.id = Math.max(house.id, h.id);
            house.id++;
            house.name = "测试花园" + house.id;
            house.city = city;
            house.district = "蜀山区";
            house.address = "测试路" + house.id + "号";
            store.houses.add(house);
            return house;
        }
    }

    /** A new member: role 1 reception manager, 2 consultant, 3 agent, 4 supervisor. */
    static Store.Member member(String name, int role, int houseId, int parentId) {
        String phone = String.format("137%08d", (System.currentTimeMillis() / 10 + count++) % 100000000L);
        Store.Member member = store().addMember(phone, "123456", name, "合肥市");
        member.role = role;
        member.houseId = houseId;
        member.parentId = parentId;
        return member;
    }

    static Store.Order order(Store.House house, Store.Member agent, String customer, int status) {
        Store store = store();
        synchronized (store) {
            Store.Order order = new Store.Order();
            for (Store.Order o : store.orders) order.id = Math.max(order.id, o.id);
            order.id++;
            order.houseId = house.id;
            order.agentId = agent.id;
            order.customerName = customer;
            order.customerPhone = String.format("135%08d", order.id);
            order.status = status;
            order.created = System.currentTimeMillis();
            store.orders.add(order);
            return order;
        }
    }

    /** Settles the main looper until the condition holds (up to 5 s) and asserts it. */
    static void waitFor(String what, BooleanSupplier condition) {
        Screens.settle(50);
        Screens.waitFor(what, 5000, condition);
    }

    /** Clicks the view and returns the intent it starts (of this screen, if one is named; those started before are passed over). */
    static Intent tap(Activity activity, View view, Class<?> screen) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // passed over
        }
        view.performClick();
        return started(activity, screen);
    }

    static Intent started(Activity activity, Class<?> screen) {
        Intent next = Screens.nextStarted(activity, 2000);
        if (screen != null) assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The view of a pager's page (the pager's adapter is a FragmentPagerAdapter), or null. */
    static View page(FragmentManager manager, int position) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.getView() != null && fragment.getTag() != null
                    && fragment.getTag().endsWith(":" + position)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** MainActivity's shown page. */
    static Fragment shownFragment(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.container && fragment.isVisible()) return fragment;
        }
        return null;
    }

    /** The view of MainActivity's shown page (the pages' views share ids). */
    static View shownPage(FragmentActivity main) {
        return shownFragment(main).getView();
    }

    /** The titles of a tab strip. */
    static List<String> tabs(SmartTabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; tabs.getTabAt(i) != null; i++) titles.add(((TextView) tabs.getTabAt(i)).getText().toString());
        return titles;
    }

    /** The texts of the shown text views under the view, once its window is laid out at 720x1280. */
    static List<String> texts(View view) {
        if (view != null) layout(view.getRootView());
        return collect(view);
    }

    /** Lays the window out as a frame would (the paused looper draws none), so lists make their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static List<String> collect(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(collect(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The labels of a pie's slices ("待分配:1组"). */
    @SuppressWarnings("unchecked")
    static List<String> slices(PieChart chart) {
        try {
            Field data = PieChart.class.getDeclaredField("mData");
            data.setAccessible(true);
            return data.get(chart) == null ? null : ((PieData) data.get(chart)).getXVals();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the list's row at this position (its header rows count). */
    static void tapRow(ListView list, int position) {
        layout(list.getRootView());
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** A keyboard that is up while a search is typed (Robolectric's says it never is). */
    @Implements(InputMethodManager.class)
    public static class TypingKeyboard extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }
}
