/*
 * Exercises the customer list in its browse and pick uses, a customer's own page and the older
 * contact picker, each against the shared stub server after logging in member 13800000001. page
 * switches the ViewPager to a tab and waits for the fragment whose channle_type argument is the
 * tab plus one to show a loaded list. names and tap work on that list, whose position 0 is not a
 * customer. Browsing opens CustomerActivity with the customer's phone and orders. Picking finishes
 * with RESULT_OK, and the test hands that result back to the recommendation form to check that it
 * fills in the name and phone.
 */
package com.elvolor.house.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.customer.CustomerActivity;
import com.elvolor.house.activity.customer.CustomerDetailActivity;
import com.elvolor.house.activity.customer.RecommendCustomerActivity;
import com.elvolor.house.activity.mine.MyCustomerActivity;
import com.elvolor.house.activity.mine.SelectOrderContactResourceActivity;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.CustomerData;
import com.elvolor.house.event.ChangeOrderConditionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My customers (MyCustomerActivity to browse or pick), a customer's orders (CustomerActivity), the older picker. */
@RunWith(RobolectricTestRunner.class)
public class MyCustomerTest {

    @Before
    public void setUp() {
        Orders.login("13800000001");
    }

    private static MyCustomerActivity customers(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCustomerActivity.class).putExtra("from", from);
        return Screens.launch(intent);
    }

    /** The list of the tab (its page's fragment has the tab's type, 1 + the tab), once it has loaded. */
    private static ListView page(MyCustomerActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Gives the pager time to build the tab's fragment before the search for it begins.
        Screens.settle(200);
        // A one-element array lets the lambda hand the found list back out.
        ListView[] list = new ListView[1];
        Orders.await("the customers", () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Fragments are matched by their channle_type argument, not by pager position; one
                // whose view is not created yet is passed over.
                if (fragment.getArguments().getInt("channle_type") == tab + 1 && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.list);
                }
            }
            // More than one adapter item means customer rows have arrived beyond the first item.
            return list[0] != null && list[0].getAdapter().getCount() > 1;
        });
        return list[0];
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Starts at 1 because item 0 is not a customer; any item that is not CustomerData is
        // skipped as well.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CustomerData) names.add(((CustomerData) item).getName());
        }
        return names;
    }

    private static void tap(ListView list, String name) {
        // indexOf gives -1 for a missing name, so the position becomes 0 and fails the check;
        // otherwise the +1 maps the name's index back to its adapter position.
        int position = names(list).indexOf(name) + 1;
        assertTrue(name + " in " + names(list), position > 0);
        // No row view is passed, and the position also serves as the id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void browsesTheCustomersAndOpensOneWithTheirOrders() {
        MyCustomerActivity activity = customers("MineFragment");
        // an agent has no 接待客户 tab
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(names(page(activity, 1)).containsAll(java.util.Arrays.asList("孙先生", "吴女士", "郑先生")));
        ListView team = page(activity, 0);
        // The team tab, index 0, lists exactly these two customers in this order.
        assertEquals(java.util.Arrays.asList("冯先生", "钱女士"), names(team));

        tap(team, "钱女士");
        CustomerActivity customer = Orders.follow(activity, CustomerActivity.class);
        assertEquals("联系电话:13900000004", Orders.text(customer, R.id.customer_phone));
        RecyclerView orders = customer.findViewById(R.id.recy_order);
        Orders.await("her order", () -> orders.getAdapter().getItemCount() == 1);
        Orders.row(orders, "钱女士").findViewById(R.id.layout_base).performClick();
        Intent next = Screens.nextStarted(customer, 1000);
        assertEquals(CustomerDetailActivity.class.getName(), next.getComponent().getClassName());
        // 钱女士's one order has id 4.
        assertEquals(4, next.getIntExtra("orderid", 0));
        // the team tab (1) opens the order as type 2
        assertEquals(2, next.getIntExtra("orderType", 0));

        customer.findViewById(R.id.btn_msg).performClick();
        Intent sms = Screens.nextStarted(customer, 1000);
        assertEquals("smsto:13900000004", sms.getDataString());
        customer.findViewById(R.id.btn_call_ta).performClick();
        // Calling goes through a YoDialog confirmation instead of starting the dialer directly.
        assertTrue(ShadowDialog.getLatestDialog() instanceof YoDialog);
    }

    @Test
    public void aSearchedCustomerOpensFromTheirRow() {
        MyCustomerActivity activity = customers("MineFragment");
        ListView list = page(activity, 1);
        // search for "孙" (posted as the search box does: Robolectric's keyboard is never active)
        EventBus.getDefault().post(new ChangeOrderConditionEvent("孙", "孙", "孙"));
        // The list must narrow to the one match.
        Orders.await("the search", () -> names(list).equals(Arrays.asList("孙先生")));

        // After the search, the only customer sits at position 1.
        list.performItemClick(null, 1, 1);
        CustomerActivity customer = Orders.follow(activity, CustomerActivity.class);
        assertEquals("联系电话:13900000001", Orders.text(customer, R.id.customer_phone));
    }

    @Test
    public void aCustomerWithoutAPhoneCannotBeCalledOrTexted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class)
                .putExtra("customerId", "0").putExtra("customerName", "无名").putExtra("customerSex", 0)
                .putExtra("customerPic", "").putExtra("customerPhone", " ").putExtra("channelType", 1);
        CustomerActivity customer = Screens.launch(intent);
        customer.findViewById(R.id.btn_call_ta).performClick();
        Orders.awaitToast("未查询到该顾客的电话号码");
        // Cleared so that the later null check sees only a dialog the message button might open.
        ShadowDialog.reset();
        customer.findViewById(R.id.btn_msg).performClick();
        Orders.awaitToast("未查询到该顾客的电话号码");
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(customer).getNextStartedActivity());
    }

    @Test
    public void theFormPicksACustomerFromMyCustomers() {
        RecommendCustomerActivity form = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendCustomerActivity.class)
                .putExtra("houseId", "2"));
        form.findViewById(R.id.rl_use_from_customer_table).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MyCustomerActivity.class.getName(), pick.intent.getComponent().getClassName());
        MyCustomerActivity activity = Screens.launch(pick.intent);
        tap(page(activity, 1), "吴女士");
        // In pick mode a tap finishes the list with RESULT_OK instead of opening the customer.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The result is handed to the form by hand, since no activity stack delivers it here.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("吴女士", ((EditText) form.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("13900000002", ((EditText) form.findViewById(R.id.edt_phone)).getText().toString());
    }

    @Test
    public void theOlderPickerListsMyConnections() {
        SelectOrderContactResourceActivity picker = Screens.launch(
                new Intent(RuntimeEnvironment.getApplication(), SelectOrderContactResourceActivity.class));
        RecyclerView list = picker.findViewById(R.id.rcyViewContact);
        // Exactly one connection, 陈刚, is listed.
        Orders.await("the connections", () -> list.getAdapter().getItemCount() == 1);
        Orders.row(list, "陈刚").findViewById(R.id.rl_view_contact).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Picking returns a non-empty datasRecommentCustomer string in the result Intent.
        assertFalse(shadowOf(picker).getResultIntent().getStringExtra("datasRecommentCustomer").isEmpty());
    }
}
