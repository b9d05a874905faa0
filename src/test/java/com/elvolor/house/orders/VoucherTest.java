/*
 * Checks the voucher screens under Robolectric: VoucherActivity lists the logged-in member's
 * vouchers, and GetVoucherSuccessActivity looks up the voucher whose id it is given and shows its
 * house, value, condition and validity. The success helper builds the same extras for every test
 * and varies only couponid, and the house name is not among the extras, so the house shown comes
 * from that lookup. One test adds a coupon to the shared store for another account before
 * launching. Another passes an id that no coupon has, to reach the not-found toast.
 */
package com.elvolor.house.orders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.customer.GetVoucherSuccessActivity;
import com.elvolor.house.activity.mine.VoucherActivity;
import com.elvolor.house.server.OrderArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My vouchers (VoucherActivity from the mine tab) and the voucher just claimed (GetVoucherSuccessActivity). */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    @Before
    public void setUp() {
        Orders.login("13800000001");
    }

    /** The success page with the extras MyOrderDetailActivity's receiveJump passes. */
    private static GetVoucherSuccessActivity success(String couponId) {
        // The name, value and date extras are the same in every test; only couponid changes, and
        // it decides what the screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetVoucherSuccessActivity.class)
                .putExtra("orderid", "").putExtra("name", "独家优惠").putExtra("instruct", "独家再减10000元")
                .putExtra("startTime", "2024-05-01 00:00:00").putExtra("endTime", "2030-12-31 00:00:00")
                .putExtra("value", "10000").putExtra("code", "203").putExtra("couponid", couponId);
        return Screens.launch(intent);
    }

    @Test
    public void browsesMyVouchers() {
        VoucherActivity vouchers = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class)
                .putExtra("From", "MineFragment"));
        RecyclerView list = vouchers.findViewById(R.id.recView);
        // The list fills after a load, so the count of two is awaited rather than read at once.
        Orders.await("my vouchers", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(Screens.texts(vouchers).contains("有效期:2024.06.01 - 2030.12.31"));
        // browsing: a tap picks nothing
        Orders.row(list, "￥10000元").findViewById(R.id.rl_base).performClick();
        // Opened with From set to the mine tab, the list is only for browsing, so a tap must not
        // finish it the way a pick would.
        assertFalse(vouchers.isFinishing());
    }

    @Test
    public void showsTheClaimedVoucherAndOpensMyVouchers() {
        GetVoucherSuccessActivity success = success("1");
        Orders.await("the voucher", () -> "滨湖悦府".equals(Orders.text(success, R.id.tv_homename)));
        assertEquals("10000元", Orders.text(success, R.id.tv_value_money));
        assertEquals("适合所有户型,可叠加其他优惠", Orders.text(success, R.id.tv_condition));
        // The date-time extras are shown at day precision with dots in place of dashes.
        assertEquals("有效期: 2024.05.01-2030.12.31", Orders.text(success, R.id.tv_effective_date));

        success.findViewById(R.id.tv_success).performClick();
        // The confirm button leads to the voucher list, which is checked here to be in browsing
        // mode as well.
        VoucherActivity vouchers = Orders.follow(success, VoucherActivity.class);
        RecyclerView list = vouchers.findViewById(R.id.recView);
        Orders.await("my vouchers", () -> list.getAdapter().getItemCount() == 2);
        Orders.row(list, "￥2000元").findViewById(R.id.rl_base).performClick();
        assertFalse(vouchers.isFinishing());
    }

    @Test
    public void aVoucherWorthADecimalAmountShowsItsWholeYuan() {
        // Runs as a different account from the one setUp logged in.
        Orders.login("13800000005");
        // The store is shared across tests, so coupon 50 is added only when it is missing;
        // otherwise a second run would add it twice.
        if (Orders.store().deals.coupons.stream().noneMatch(c -> c.id == 50)) {
            OrderArea.Coupon coupon = new OrderArea.Coupon();
            coupon.id = 50;
            coupon.memberId = 5;
            coupon.houseId = 2;
            coupon.name = "独家优惠";
            // The price has two decimals, and the screen is expected to show only the whole part,
            // e.g. 10000.00 shown as 10000元.
            coupon.price = "10000.00";
            coupon.details = "独家再减10000元";
            coupon.received = coupon.start = "2024-05-01";
            coupon.end = "2030-12-31";
            Orders.store().deals.coupons.add(coupon);
        }
        GetVoucherSuccessActivity success = success("50");
        Orders.await("the voucher", () -> "滨湖悦府".equals(Orders.text(success, R.id.tv_homename)));
        assertEquals("10000元", Orders.text(success, R.id.tv_value_money));
        assertEquals("有效期: 2024.05.01-2030.12.31", Orders.text(success, R.id.tv_effective_date));
    }

    @Test
    public void anUnknownVoucherIsReported() {
        // No coupon has this id, so the lookup finds nothing and the screen reports it with a
        // toast.
        success("999");
        Orders.awaitToast("未查询到抵用券信息");
    }
}
