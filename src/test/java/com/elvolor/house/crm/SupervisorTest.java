/*
 * Checks two flows built on order data from Crm. In SteerMangerActivity a city's supervisor sees
 * counts by status, searches houses, and drills from a house to an order, its calls and its
 * consultants. In QuickRecordActivity and HousePurchaActivity a reception manager ticks waiting
 * orders and assigns them to a consultant. The overview depends on the logged-in member's
 * supervisorCity and the city saved in the app's preferences, and the refusal test logs in an
 * agent with that city saved. Assignment updates the Store.Order objects themselves, so the test
 * reads status and consultantId straight from them.
 */
package com.elvolor.house.crm;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.customer.HousePurchaActivity;
import com.elvolor.house.activity.customer.QuickRecordActivity;
import com.elvolor.house.activity.customer.SteerMangerActivity;
import com.elvolor.house.activity.customer.SteerMangerDetailActivity;
import com.elvolor.house.activity.customer.SteerMangerOrderDelActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The supervisor's overview of their city's houses and orders, and assigning orders to a consultant. */
@RunWith(RobolectricTestRunner.class)
public class SupervisorTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSupervisorSeesTheCitysOrdersByHouseAndStatus() {
        Store.House house = Crm.house("滁州市");
        // A second house in the same city. Its order must be counted by status but left out of the
        // house search.
        Store.House other = Crm.house("滁州市");
        Store.Member consultant = Crm.member("方圆", 2, house.id, 0);
        Store.Member agent = Crm.member("何平", 3, 0, 0);
        Crm.order(house, agent, "孔先生", 2);
        Store.Order following = Crm.order(house, agent, "曹女士", 3);
        Crm.order(house, agent, "严先生", 6);
        // Four orders of different statuses go to the searched house and one to the other. The
        // 待分配2组 expected below counts the two waiting orders across both houses.
        Crm.order(house, agent, "卫先生", 1);
        Crm.order(other, agent, "钱女士", 2);
        Store.Member supervisor = Crm.member("赵主管", 4, 0, 0);
        // Both supervisorCity here and the saved city preference below are 滁州市.
        supervisor.supervisorCity = "滁州市";
        Session.login(supervisor.phone, "123456");
        WxahApplication.getInstance().getSpfHelper().saveData("city", "滁州市");

        SteerMangerActivity steer = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SteerMangerActivity.class));
        // Waits for the first count to load before the other three are read.
        Crm.waitFor("counts", () -> "待分配2组".equals(text(steer, R.id.tv_dfp)));
        assertEquals(Arrays.asList("跟进中1组", "已签约1组", "审核中1组"),
                Arrays.asList(text(steer, R.id.tv_gjz), text(steer, R.id.tv_yqy), text(steer, R.id.tv_shz)));
        ((EditText) steer.findViewById(R.id.search_topedit)).setText(house.name);
        // Setting the search text alone filters the house list to the matching name, with no
        // search action sent.
        ListView houses = (ListView) steer.findViewById(R.id.listview_house_manger);
        assertTrue(Crm.texts(houses).contains(house.name));
        assertFalse(Crm.texts(houses).contains(other.name));
        // Position 0 is the matching house's row.
        Crm.tapRow(houses, 0);
        Intent detailIntent = Crm.started(steer, SteerMangerDetailActivity.class);
        assertEquals(house.name, detailIntent.getStringExtra("name"));

        SteerMangerDetailActivity detail = Screens.launch(detailIntent);
        ListView orders = (ListView) detail.findViewById(R.id.listview_house_manger);
        assertTrue(Crm.texts(orders).containsAll(Arrays.asList("孔先生", "曹女士", "严先生", "卫先生")));
        // tv_followup narrows the orders to the one being followed. Its row shows the name, the id
        // padded to eleven digits, the house and the status.
        detail.findViewById(R.id.tv_followup).performClick();
        assertEquals(Arrays.asList("曹女士", String.format("订单编号：%011d", following.id), "项目：" + house.name, "跟进中"), Crm.texts(orders));
        Crm.tapRow(orders, 0);
        SteerMangerOrderDelActivity order = Screens.launch(Crm.started(detail, SteerMangerOrderDelActivity.class));
        assertEquals("曹女士", text(order, R.id.tv_username));
        assertEquals("跟进中", text(order, R.id.tv_state));
        // The order's status history lists the earlier steps.
        assertTrue(Crm.texts(order.findViewById(R.id.listview_state)).containsAll(Arrays.asList("待分配", "推荐客户")));
        // Passing no screen to tap returns whatever intent the click starts. The two call buttons
        // start tel: intents for the customer's phone and the house consultant's phone.
        assertEquals("tel:" + following.customerPhone, Crm.tap(order, order.findViewById(R.id.ll_call_tel), null).getDataString());
        assertEquals("tel:" + consultant.phone, Crm.tap(order, order.findViewById(R.id.ll_call_zygw), null).getDataString());

        // 方圆 is the only consultant (role 2) of this house, so the list holds that one name.
        HousePurchaActivity consultants = Screens.launch(Crm.tap(order, order.findViewById(R.id.ll_housepurcha), HousePurchaActivity.class));
        assertEquals(Arrays.asList("方圆"), Crm.texts(consultants.findViewById(R.id.listview_house_purcha)));
    }

    @Test
    public void onlyTheCitysSupervisorGetsTheOverview() {
        Session.login(Crm.member("何平", 3, 0, 0).phone, "123456");
        WxahApplication.getInstance().getSpfHelper().saveData("city", "滁州市");
        SteerMangerActivity steer = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SteerMangerActivity.class));
        // An agent (role 3) is refused with a toast, and the house list stays empty.
        Crm.waitFor("refused", () -> "您不是该城市的主管".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) steer.findViewById(R.id.listview_house_manger)).getCount());
    }

    @Test
    public void theReceptionManagerAssignsTickedOrdersToAConsultant() {
        Store.House house = Crm.house("合肥市");
        Store.Member consultant = Crm.member("方圆", 2, house.id, 0);
        // Two consultants of the house give the assignment list two rows to filter.
        Crm.member("任静", 2, house.id, 0);
        Store.Member agent = Crm.member("何平", 3, 0, 0);
        Store.Order first = Crm.order(house, agent, "孔先生", 2);
        Store.Order second = Crm.order(house, agent, "曹女士", 2);
        Crm.order(house, agent, "严先生", 3);
        Session.login(Crm.member("王经理", 1, house.id, 0).phone, "123456");
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_my_customer).performClick();
        Screens.settle(300);
        // The customer tab fills QuickRecordActivity's static datas list with the waiting orders.
        // Waiting for both orders means the record screen opened next already has them.
        Crm.waitFor("waiting orders", () -> QuickRecordActivity.datas.size() == 2);

        QuickRecordActivity record = Screens.launch(Crm.tap(main, Crm.shownPage(main).findViewById(R.id.btn_record), QuickRecordActivity.class));
        ListView rows = (ListView) record.findViewById(R.id.listview_quickrecord);
        // Rows list the newest order first, and each row gives three texts, so index 3 is the
        // second row's name.
        assertEquals(Arrays.asList("曹女士", "孔先生"), Arrays.asList(Crm.texts(rows).get(0), Crm.texts(rows).get(3)));
        // Ticks the second row (孔先生) by a click, and the first row (曹女士) through the first
        // checkbox found in the activity.
        rows.getChildAt(1).findViewById(R.id.img_check_statue).performClick();
        ((CheckBox) record.findViewById(R.id.img_check_statue)).setChecked(true);
        // Called only for its layout of the window, after the ticks and before the assign button
        // is tapped.
        Crm.texts(rows);
        Intent assign = Crm.tap(record, record.findViewById(R.id.btn_quick_record), HousePurchaActivity.class);
        assertEquals("CUSTOMER", assign.getStringExtra("Flag"));
        assertEquals(String.valueOf(house.id), assign.getStringExtra("House_Id"));
        // The ticked ids come in the order the orders were made, not in the rows' newest-first
        // order.
        assertEquals(Arrays.asList(String.valueOf(first.id), String.valueOf(second.id)), assign.getStringArrayListExtra("OrderId"));

        HousePurchaActivity purcha = Screens.launch(assign);
        ListView consultants = (ListView) purcha.findViewById(R.id.listview_house_purcha);
        Crm.waitFor("consultants", () -> Crm.texts(consultants).equals(Arrays.asList("方圆", "任静")));
        ((EditText) purcha.findViewById(R.id.ed_purcha)).setText("方");
        // Typing 方 filters the shown consultants straight away.
        assertEquals(Arrays.asList("方圆"), Crm.texts(consultants));
        // Tapping a consultant's button assigns the ticked orders, and the screen finishes on
        // success.
        consultants.getChildAt(0).findViewById(R.id.img_yorn_team).performClick();
        Crm.waitFor("assigned", purcha::isFinishing);
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(3, 3, consultant.id, consultant.id), Arrays.asList(first.status, second.status, first.consultantId, second.consultantId));

        // Relaunching with the same intent tries to assign the same orders again, this time to the
        // second consultant.
        HousePurchaActivity again = Screens.launch(assign);
        ListView list = (ListView) again.findViewById(R.id.listview_house_purcha);
        Crm.waitFor("consultants", () -> Crm.texts(list).size() == 2);
        list.getChildAt(1).findViewById(R.id.img_yorn_team).performClick();
        // The refusal names the first order that is already assigned, with its id padded to eleven
        // digits, and the screen stays open.
        Crm.waitFor("refused", () -> String.format("订单%011d已分配", first.id).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
