/*
 * Robolectric tests that walk a member through their own order against the shared server store.
 * ownOrder seeds an order on house 2 plus a temporary group-buy activity, and detail reopens
 * MyOrderDetailActivity for that order. The tests then click through paying the group-buy fee less
 * a voucher, the status checks on paying and cash-back, and the older order and cash-back forms.
 * Two things outlive a test, the static PayTask flag and the added activity, and tearDown resets
 * both. Orders and trades made along the way stay in the store.
 */
package com.elvolor.house.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.customer.PayOrderActivity;
import com.elvolor.house.activity.mine.ApplyPayBackActivity;
import com.elvolor.house.activity.mine.MyIndentActivity;
import com.elvolor.house.activity.mine.MyOrderDetailActivity;
import com.elvolor.house.activity.mine.OrderDetailActivity;
import com.elvolor.house.activity.mine.VoucherActivity;
import com.elvolor.house.server.OrderArea;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders (MyIndentActivity, MyOrderDetailActivity) and paying one's group-buy fee
 * (customer.PayOrderActivity, a voucher picked in VoucherActivity); the older OrderDetailActivity
 * and ApplyPayBackActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * Set only by ownOrder and read by tearDown. They stay null in a test that never calls
     * ownOrder, such as the older cash-back form test, which is why tearDown checks for null.
     */
    private Store.House house;
    private Store.HouseActivity groupBuy;

    /**
     * Runs after every test, failed ones included, so shared state is put back even when an
     * assertion throws.
     */
    @After
    public void tearDown() {
        // Puts Alipay back to answering unpaid, so a test that switched it to paid does not make
        // the next test's payment succeed.
        PayTask.setPaidForTest(false);
        // Each ownOrder call adds a new HouseActivity to the shared house. Removing it keeps house
        // 2 from gaining one more group-buy per test.
        if (house != null) house.activities.remove(groupBuy);
    }

    /** An order member 1 made for themself at 滨湖悦府 (its voucher activity), which for this test also runs a group-buy. */
    private Store.Order ownOrder() {
        // House 2 is the one shown as 滨湖悦府. The group-buy's fee of 20000 becomes the pay screen's
        // total before any voucher.
        house = Orders.store().house(2);
        groupBuy = new Store.HouseActivity();
        groupBuy.id = 9206;
        groupBuy.type = "4";
        groupBuy.name = "团购";
        groupBuy.fee = "20000";
        groupBuy.details = "交2万享团购价";
        groupBuy.expiry = "2030-12-31";
        house.activities.add(groupBuy);
        // Logs in with the same phone the order's customer gets, so the order appears in this
        // member's own list.
        Orders.login("13800000001");
        // The id scan and the add both happen under the store's lock, so any other thread that
        // also locks the store cannot add an order with the same id in between.
        synchronized (Orders.store()) {
            Store.Order order = new Store.Order();
            // The new id is one above the highest existing id. With orders 1, 2 and 5 in the
            // store, the new one gets 6.
            for (Store.Order o : Orders.store().orders) order.id = Math.max(order.id, o.id);
            order.id++;
            order.houseId = 2;
            order.agentId = 1;
            order.customerName = "张建国";
            order.customerPhone = "13800000001";
            // Status 2 is the state a fresh recommendation has in OrderFlowTest. In it the detail
            // lets the member pay but refuses cash-back.
            order.status = 2;
            order.created = System.currentTimeMillis();
            Orders.store().orders.add(order);
            return order;
        }
    }

    /**
     * The screen loads the order in the background, so this waits until the intended-house text is
     * filled before returning.
     */
    private static MyOrderDetailActivity detail(Store.Order order) {
        MyOrderDetailActivity detail = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class)
                .putExtra("nid", String.valueOf(order.id)));
        Orders.await("the order", () -> !Orders.text(detail, R.id.tv_cus_intent).isEmpty());
        return detail;
    }

    /**
     * Plays the payment service's callback for a trade and returns the server's whole reply. The
     * "\\A" delimiter makes the Scanner return the entire stream as one token.
     */
    private static String notice(String tradeNo) throws Exception {
        URL url = new URL(StubServer.shared().base() + "/client/v1/OrderPayNotify?trade_status=TRADE_SUCCESS&out_trade_no=" + tradeNo);
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * Scans every trade and keeps the last one for this order, so after a second payment attempt
     * it returns the newer trade. It returns null if the order has none.
     */
    private static OrderArea.Trade lastTrade(Store.Order order) {
        OrderArea.Trade last = null;
        for (OrderArea.Trade trade : Orders.store().deals.trades) {
            if (trade.orderId == order.id) last = trade;
        }
        return last;
    }

    @Test
    public void paysTheGroupBuyFeeOfMyOrderLessAVoucher() throws Exception {
        Store.Order order = ownOrder();
        // GrouponJoinActivity opens the list after ordering
        MyIndentActivity indent = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyIndentActivity.class)
                .putExtra("location", "合肥市"));
        RecyclerView list = indent.findViewById(R.id.recy_order);
        // The list fills asynchronously, so this waits for at least one row before searching it.
        Orders.await("my orders", () -> list.getAdapter().getItemCount() > 0);
        Orders.row(list, "滨湖悦府").findViewById(R.id.layout_base).performClick();
        MyOrderDetailActivity detail = Orders.follow(indent, MyOrderDetailActivity.class);
        Orders.await("the order", () -> detail.findViewById(R.id.rl_voucher).isShown());
        assertEquals("交2万享团购价", Orders.text(detail, R.id.tv_house_tuan_fee));
        // The ￥10000 voucher of the house's voucher activity is shown alongside the group-buy
        // text.
        assertEquals("￥10000", Orders.text(detail, R.id.tv_voucher5));

        detail.findViewById(R.id.rl_voucher).performClick();
        PayOrderActivity pay = Orders.follow(detail, PayOrderActivity.class);
        assertEquals("滨湖悦府", Orders.text(pay, R.id.tv_pay_house_name));
        // The total of ￥20000 is the group-buy fee before a voucher is taken off.
        assertEquals("￥20000", Orders.text(pay, R.id.tv_pay_total));

        // the voucher list in pick mode
        pay.findViewById(R.id.rl_pay_voucher).performClick();
        // The pay screen starts the voucher list for a result. Robolectric only records that
        // intent, so the test launches it itself and later hands back the result.
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        VoucherActivity vouchers = Screens.launch(pick.intent);
        RecyclerView coupons = vouchers.findViewById(R.id.recView);
        // The member has two vouchers, and the test waits for both to load.
        Orders.await("my vouchers", () -> coupons.getAdapter().getItemCount() == 2);
        Orders.row(coupons, "￥10000元").findViewById(R.id.rl_base).performClick();
        // Tapping a voucher in pick mode sets a result and finishes the list.
        assertTrue(vouchers.isFinishing());
        // Delivers the picked voucher to the pay screen as the system would on return.
        shadowOf(pay).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(vouchers).getResultIntent());
        assertEquals("-￥10000", Orders.text(pay, R.id.tv_pay_voucher));
        // 20000 less the 10000 voucher leaves ￥10000 to pay.
        assertEquals("￥10000", Orders.text(pay, R.id.tv_pay_total));

        // Alipay answers unpaid unless a test pays
        pay.findViewById(R.id.btn_pay_order).performClick();
        // Alipay still answers unpaid, so the screen stays open. The server has still recorded a
        // trade of 10000, unpaid.
        Orders.awaitToast("支付失败");
        assertFalse(pay.isFinishing());
        assertEquals("10000", lastTrade(order).total);
        assertFalse(lastTrade(order).paid);

        PayTask.setPaidForTest(true);
        // Keeps the unpaid trade so the wait below can tell when the second click has created a
        // new one.
        OrderArea.Trade unpaid = lastTrade(order);
        pay.findViewById(R.id.btn_pay_order).performClick();
        // the main looper stays paused until the service's notice is in, so the app asks only after it
        long end = System.currentTimeMillis() + 10000;
        while (lastTrade(order) == unpaid && System.currentTimeMillis() < end) Thread.sleep(50);
        // the payment service's notice of the paid order, which only this test gives
        assertEquals("success", notice(lastTrade(order).tradeNo));
        // Only after the notice does the app report success and close the pay screen.
        Orders.awaitToast("支付成功");
        assertTrue(pay.isFinishing());

        // A fresh detail screen reloads the order, which now shows the paid stamp.
        MyOrderDetailActivity paid = detail(order);
        Orders.await("the paid stamp", () -> paid.findViewById(R.id.iv_voucher_status).isShown());
        paid.findViewById(R.id.rl_voucher).performClick();
        PayOrderActivity done = Orders.follow(paid, PayOrderActivity.class);
        // Once paid, the pay screen turns its button into 已支付 and disables it, and the total stays
        // ￥10000.
        Orders.await("paid", () -> "已支付".equals(Orders.text(done, R.id.btn_pay_order)));
        assertEquals("￥10000", Orders.text(done, R.id.tv_pay_total));
        assertFalse(done.findViewById(R.id.btn_pay_order).isEnabled());
    }

    @Test
    public void paymentAndCashBackFollowTheOrdersStatus() {
        Store.Order order = ownOrder();
        MyOrderDetailActivity detail = detail(order);
        // In status 2 the detail refuses cash-back with a toast.
        detail.findViewById(R.id.rl_apply_back).performClick();
        Orders.awaitToast("当前状态不可以申请返现");
        // no consultant yet
        detail.findViewById(R.id.btn_call).performClick();
        Orders.awaitToast("未查询到该置业顾问的电话号码");

        // Changes the store's order directly. Status 9 is one in which the reopened detail refuses
        // payment and starts no screen.
        order.status = 9;
        MyOrderDetailActivity invalid = detail(order);
        invalid.findViewById(R.id.rl_voucher).performClick();
        Orders.awaitToast("当前状态不可以申请支付");
        assertNull(shadowOf(invalid).getNextStartedActivity());
    }

    @Test
    public void theOlderOrderDetailTakesTheSubscription() {
        Store.Order order = ownOrder();
        // Gives the older detail the extras its caller would pass. It reads the order id and the
        // house from them instead of loading the house.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", String.valueOf(order.id)).putExtra("houseId", "2").putExtra("eid", "2")
                .putExtra("title", "滨湖悦府").putExtra("img", "house2.png").putExtra("location", "合肥市")
                .putExtra("area", "滨湖新区").putExtra("price", "19500元/㎡").putExtra("address", "")
                .putExtra("createtime", String.valueOf(order.created)).putExtra("content", "");
        OrderDetailActivity detail = Screens.launch(intent);
        ListView records = detail.findViewById(R.id.listView);
        // The order's records load asynchronously, and two are expected.
        Orders.await("the records", () -> records.getAdapter().getCount() == 2);
        assertEquals("报备审核成功", Orders.text(detail, R.id.tv_order_state));
        // Builds the second record's row directly from the adapter to reach its apply button.
        android.view.View row = records.getAdapter().getView(1, null, records);
        assertEquals("提交认购信息", ((android.widget.TextView) row.findViewById(R.id.btn_apply)).getText().toString());

        row.findViewById(R.id.btn_apply).performClick();
        // Confirming the dialog with its fields still empty gives 信息不能为空.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yodialog_positive).performClick();
        Orders.awaitToast("信息不能为空");
        // A second tap opens a new dialog, so the form is fetched again as the latest dialog
        // before it is filled.
        row.findViewById(R.id.btn_apply).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_homenum)).setText("8-1502");
        ((EditText) form.findViewById(R.id.et_deposit)).setText("20000");
        ((EditText) form.findViewById(R.id.et_name)).setText("张建国");
        form.findViewById(R.id.yodialog_positive).performClick();
        Orders.awaitToast("提交成功");
        // After the subscription is accepted, the order's state text changes to 认购.
        Orders.await("认购", () -> "认购".equals(Orders.text(detail, R.id.tv_order_state)));
    }

    @Test
    public void theOlderCashBackFormChecksEachField() {
        // No ownOrder here, so house and groupBuy stay null for tearDown.
        Orders.login("13800000001");
        ApplyPayBackActivity form = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyPayBackActivity.class)
                .putExtra("couponId", "17"));
        // The form checks its fields in order and stops at the first empty one, starting with the
        // name.
        form.findViewById(R.id.btn_submit).performClick();
        Orders.awaitToast("请填写姓名");
        ((EditText) form.findViewById(R.id.ev_name)).setText("张建国");
        ((EditText) form.findViewById(R.id.ev_mobile)).setText("13800000001");
        ((EditText) form.findViewById(R.id.ev_identify)).setText("340104199001011234");
        ((EditText) form.findViewById(R.id.ev_house)).setText("滨湖悦府");
        ((EditText) form.findViewById(R.id.ev_buy_money)).setText("1950000");
        // With everything up to the buy amount filled, the next missing field it reports is the
        // cash-back amount.
        form.findViewById(R.id.btn_submit).performClick();
        Orders.awaitToast("请填写返现金额");
        ((EditText) form.findViewById(R.id.ev_back_money)).setText("5000");
        ((EditText) form.findViewById(R.id.ev_back_intru)).setText("签约返现");
        // Counts the applications first, so the asserts can show that exactly one was appended at
        // the end.
        int applications = Orders.store().deals.cashReturns.size();
        form.findViewById(R.id.btn_submit).performClick();
        Orders.awaitToast("申请返现成功");
        assertEquals(applications + 1, Orders.store().deals.cashReturns.size());
        // The coupon id passed in the intent is stored with the application.
        assertEquals("17", Orders.store().deals.cashReturns.get(applications).couponId);
    }
}
