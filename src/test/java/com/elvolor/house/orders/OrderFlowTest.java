/*
 * Robolectric tests of an order moving between agents, with each step checked against the order's
 * status and its OrderArea deal in the shared store. A member recommends a customer (status 2),
 * the reception manager assigns a consultant (3), the consultant grades, tags and applies to sign
 * (5), and a signed order (6) applies for cash-back. Each step logs in as a different member and
 * opens CustomerDetailActivity through detail, with orderType 1 for the recommender, 3 for
 * reception and 4 for the consultant. The tests change shared store objects directly, and only the
 * call test restores what it changed.
 */
package com.elvolor.house.orders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.customer.ApplyBackDetailActivity;
import com.elvolor.house.activity.customer.ContractDetailActivity;
import com.elvolor.house.activity.customer.CustomerDetailActivity;
import com.elvolor.house.activity.mine.MyOrderDetailActivity;
import com.elvolor.house.activity.mine.SelectOrderDegreeActivity;
import com.elvolor.house.activity.mine.SelectPropertyConsultantActivity;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.server.OrderArea;
import com.elvolor.house.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An order's detail and the agents' actions on it (CustomerDetailActivity, the consultant's
 * assignment, grade and follow tags, applying to sign and for the cash-back): the order's status
 * moves on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    /** The order's detail as the reception list (TabItemFragment) opens it. */
    private static CustomerDetailActivity detail(Store.Order order, int orderType) {
        // Unlike the other screens, this one takes the order id as an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra("orderid", order.id).putExtra("orderType", orderType);
        CustomerDetailActivity detail = Screens.launch(intent);
        // The detail loads in the background, and the customer's name appearing shows it has
        // arrived.
        Orders.await("the order", () -> order.customerName.equals(Orders.text(detail, R.id.tv_cus_name)));
        return detail;
    }

    /**
     * Each timeline item is a map whose "title" entry is read, in list order.
     */
    private static List<String> timeline(CustomerDetailActivity detail) {
        ListView list = detail.findViewById(R.id.sl_cus_timeline);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("title").toString());
        }
        return titles;
    }

    /**
     * Returns the first deal for the order. It fails the test with an AssertionError naming the
     * order rather than returning null.
     */
    private static OrderArea.Deal deal(Store.Order order) {
        for (OrderArea.Deal deal : Orders.store().deals.deals) {
            if (deal.orderId == order.id) return deal;
        }
        throw new AssertionError("no deal of order " + order.id);
    }

    /**
     * setText fires the field's text watchers, which is how the average price below gets computed.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aRecommendedOrderIsAssignedFollowedAndAppliesToSign() throws Exception {
        Orders.login("13800000001");
        Store.Order order = Orders.recommend("1", "卫先生", "13900000031");
        // A new recommendation starts in status 2.
        assertEquals(2, order.status);

        // the reception manager of 翡翠湖畔花园 gives it to a consultant
        Orders.login("13800000003");
        // Before assignment the timeline holds only the 待分配 entry.
        CustomerDetailActivity reception = detail(order, 3);
        assertEquals(Arrays.asList("待分配"), timeline(reception));
        reception.findViewById(R.id.btn_distribution).performClick();
        SelectPropertyConsultantActivity consultants = Orders.follow(reception, SelectPropertyConsultantActivity.class);
        RecyclerView list = consultants.findViewById(R.id.rcyViewContact);
        // The house has exactly one consultant to choose.
        Orders.await("the consultants", () -> list.getAdapter().getItemCount() == 1);
        Orders.row(list, "李晓梅").findViewById(R.id.rl_view_contact).performClick();
        Orders.awaitToast("选择置业顾问成功");
        // Choosing the consultant moves the order to status 3 and records consultant 2 on it.
        assertEquals(3, order.status);
        assertEquals(2, order.consultantId);

        // the consultant grades the customer and tags them
        Orders.login("13800000002");
        CustomerDetailActivity consultant = detail(order, 4);
        consultant.findViewById(R.id.btn_follow_up).performClick();
        SelectOrderDegreeActivity follow = Orders.follow(consultant, SelectOrderDegreeActivity.class);
        assertEquals("卫先生", Orders.text(follow, R.id.btn_cus_name));
        GridView tags = follow.findViewById(R.id.follow_girdview);
        // The tag grid gets its adapter only once the tags load, so the null check comes before
        // the count of nine.
        Orders.await("the tags", () -> tags.getAdapter() != null && tags.getAdapter().getCount() == 9);
        // The first tag and the ll2 grade option, confirmed, lead to the deal's degreeId of 3 and
        // the tag 首套房.
        tags.performItemClick(null, 0, 0);
        follow.findViewById(R.id.ll2).performClick();
        type(follow, R.id.et_record, "周末带家人看房");
        follow.findViewById(R.id.btn_confirm).performClick();
        Orders.awaitToast("设置订单等级成功");
        assertEquals(3, deal(order).degreeId);
        // Tags are saved per order id as a string. getOrDefault keeps the check from failing on
        // null before they are stored.
        Orders.await("the tag", () -> Orders.store().deals.customerTags.getOrDefault(String.valueOf(order.id), new ArrayList<>()).contains("首套房"));

        // and applies to sign with the contract's photo
        CustomerDetailActivity graded = detail(order, 4);
        // The reopened detail shows the grade 意向 and the title-bar button that starts the
        // contract.
        assertEquals("意向", Orders.text(graded, R.id.tv_cus_level));
        assertTrue(graded.findViewById(R.id.tv_title_right).isShown());
        graded.findViewById(R.id.tv_title_right).performClick();
        ContractDetailActivity contract = Orders.follow(graded, ContractDetailActivity.class);
        assertEquals("翡翠湖畔花园", Orders.text(contract, R.id.tv_cus_intent));
        type(contract, R.id.tv_house_num, "3-1201");
        type(contract, R.id.tv_house_area, "100");
        type(contract, R.id.tv_house_all_price, "1500000");
        // The average is the total divided by the area: 1500000 / 100 gives 15000.0.
        assertEquals("15000.0", Orders.text(contract, R.id.tv_house_average_price));
        Orders.pickPhoto(contract, contract.findViewById(R.id.fresco_pic4));
        // Picking through the add slot fills the first photo slot once the upload is done.
        Orders.await("the uploaded photo", () -> contract.findViewById(R.id.fresco_pic1).isShown());
        contract.findViewById(R.id.btn_submit).performClick();
        Orders.awaitToast("申请签约成功");
        assertTrue(contract.isFinishing());
        // Applying to sign moves the order to status 5 and keeps the unit in the deal's signInfo.
        assertEquals(5, order.status);
        assertEquals("3-1201", deal(order).signInfo.get("unit"));

        // After assignment, two follow-ups and the sign request, the timeline holds four entries
        // in that order.
        assertEquals(Arrays.asList("待分配", "跟进中", "跟进中", "签约申请中"), timeline(detail(order, 4)));
    }

    @Test
    public void theContractFormWantsItsFiguresAndAPhoto() {
        Orders.login("13800000002");
        // Order 1 is seeded in status 3, and the refused submits below leave it there.
        Store.Order order = Orders.order(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractDetailActivity.class)
                .putExtra("orderId", String.valueOf(order.id)).putExtra("cusName", order.customerName)
                .putExtra("cusPhone", order.customerPhone).putExtra("houseName", "翡翠湖畔花园")
                .putExtra("unit", "").putExtra("area", "").putExtra("totalPrice", "").putExtra("unitPrice", "")
                .putExtra("remark", "").putExtra("file", new String[0]);
        ContractDetailActivity contract = Screens.launch(intent);
        type(contract, R.id.tv_house_num, "2-801");
        type(contract, R.id.tv_house_all_price, "900000");
        // an area being typed (".") or of zero ("0.0", "0") is not divided by, so there is no average price yet
        type(contract, R.id.tv_house_area, ".");
        type(contract, R.id.tv_house_area, "0.0");
        type(contract, R.id.tv_house_area, "0");
        // Each of the three areas leaves the average price empty.
        assertEquals("", Orders.text(contract, R.id.tv_house_average_price));
        contract.findViewById(R.id.btn_submit).performClick();
        // With an area of zero the form counts as incomplete.
        Orders.awaitToast("请填充所有信息");

        type(contract, R.id.tv_house_area, "90");
        // 900000 / 90 gives 10000.0.
        assertEquals("10000.0", Orders.text(contract, R.id.tv_house_average_price));
        contract.findViewById(R.id.btn_submit).performClick();
        // With all figures present, the missing photo is the next refusal, and the status stays 3.
        Orders.awaitToast("至少需上传一张图片");
        assertEquals(3, order.status);
    }

    @Test
    public void theRecommenderSharesTheHouseBySmsAndCallsOnlyAKnownPhone() {
        Orders.login("13800000001");
        // 吴女士 waits for a consultant
        Store.Order order = Orders.order(2);
        CustomerDetailActivity detail = detail(order, 1);
        // its protection period and the house's cash-back
        assertEquals("剩余27天", Orders.text(detail, R.id.tv_left_days));
        assertTrue(detail.findViewById(R.id.rl_apply_back).isShown());
        assertEquals("￥5000", Orders.text(detail, R.id.tv_back_money5));
        detail.findViewById(R.id.tv_add_time).performClick();
        // Waits up to 1000 ms for the SMS intent, which is addressed to the customer's phone and
        // carries the house's name and district.
        Intent sms = Screens.nextStarted(detail, 1000);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000002", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("【优居家】我发现一个不错的楼盘，翡翠湖畔花园，蜀山区"));

        detail.findViewById(R.id.btn_call).performClick();
        // With no consultant assigned, calling one gives a toast instead of a dialer.
        Orders.awaitToast("未查询到该置业顾问的电话号码");
        detail.findViewById(R.id.btn_call_ta).performClick();
        // Calling the customer opens a YoDialog to confirm first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof YoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void callingAConsultantWithNoPhoneOnRecordSaysSo() {
        Orders.login("13800000001");
        // 孙先生's consultant 李晓梅 has no phone on record
        Store.Member consultant = Orders.store().member(Orders.order(1).consultantId);
        // The consultant's member record is shared by every test, so the phone is kept and put
        // back in finally even if the test fails.
        String phone = consultant.phone;
        consultant.phone = null;
        try {
            CustomerDetailActivity detail = detail(Orders.order(1), 1);
            detail.findViewById(R.id.btn_call).performClick();
            Orders.awaitToast("未查询到该置业顾问的电话号码");
        } finally {
            consultant.phone = phone;
        }
    }

    @Test
    public void theGradeMustBeChosen() {
        Orders.login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectOrderDegreeActivity.class)
                .putExtra("orderId", "1").putExtra("customerId", "1").putExtra("customerName", "孙先生");
        SelectOrderDegreeActivity follow = Screens.launch(intent);
        follow.findViewById(R.id.btn_confirm).performClick();
        // Confirming without a grade gives a toast and leaves the screen open.
        Orders.awaitToast("请先选择订单等级");
        assertFalse(follow.isFinishing());
    }

    @Test
    public void aSignedOrderAppliesForTheHousesCashBack() throws Exception {
        Orders.login("13800000001");
        Store.Order order = Orders.recommend("1", "蒋女士", "13900000032");
        // Setting status 6 directly stands for the signing done in the back office, which makes
        // the cash-back row appear.
        order.status = 6; // signed in the back office

        // the house's page opens the member's order (HouseDetailActivity's 返现)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class)
                .putExtra("nid", String.valueOf(order.id));
        MyOrderDetailActivity detail = Screens.launch(intent);
        Orders.await("the cash-back", () -> detail.findViewById(R.id.rl_apply_back).isShown());
        assertEquals("￥5000", Orders.text(detail, R.id.tv_back_money5));
        detail.findViewById(R.id.rl_apply_back).performClick();
        ApplyBackDetailActivity back = Orders.follow(detail, ApplyBackDetailActivity.class);
        assertEquals("蒋女士", Orders.text(back, R.id.tv_cus_name));
        // The cash-back form shows the house's 5000 without the currency sign.
        assertEquals("5000", Orders.text(back, R.id.tv_cash_money));
        type(back, R.id.et_house_num, "5-302");
        type(back, R.id.et_house_all_price, "1680000");
        ((android.widget.TextView) back.findViewById(R.id.et_cust_id)).setText("34010419900101123");
        Orders.pickPhoto(back, back.findViewById(R.id.fresco_pic4));
        Orders.await("the uploaded photo", () -> back.findViewById(R.id.fresco_pic1).isShown());
        back.findViewById(R.id.btn_submit).performClick();
        // An ID number of 17 characters is refused with a toast, and the form stays open.
        Orders.awaitToast("请校验身份证信息！");

        ((android.widget.TextView) back.findViewById(R.id.et_cust_id)).setText("340104199001011234");
        back.findViewById(R.id.btn_submit).performClick();
        // With the 18-character number the application goes through and closes the form.
        Orders.awaitToast("申请签约成功！");
        assertTrue(back.isFinishing());
        assertEquals("340104199001011234", deal(order).cashbackInfo.get("IDCard"));
        // The server stores the ID number in the deal's cashbackInfo under IDCard and gives the
        // deal a positive cashbackId.
        assertTrue(deal(order).cashbackId > 0);
    }
}
