/*
 * Exercises the sign-up screens for a house's activity in three versions, each launched directly
 * with the extras it reads, plus recommending a person for the commission activity. Each test logs
 * a member in, launches a screen, fills fields, taps join through Act.click and waits for the
 * result toast, then checks the joins or recommendations the stub store recorded. Validation
 * toasts are read right after a tap; server results are awaited.
 */
package com.elvolor.house.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.house.GrouponJoinActivity;
import com.elvolor.house.activity.house.JoinHouseAActivity;
import com.elvolor.house.activity.house.JoinHouseAActivityOld;
import com.elvolor.house.activity.house.MineContactsActivity;
import com.elvolor.house.activity.mine.MyIndentActivity;
import com.elvolor.house.server.ActArea;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing up for a house's activity in its three versions (nothing starts them: their
 * manifest entries do, with the extras their code reads), and recommending people from the
 * member's network (MineContactsActivity) for the commission activity.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {

    /**
     * Shared stub-server store; lists can already contain earlier tests' records, so assertions
     * use the last entry or a baseline.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StubServer.shared().store();
    }

    /**
     * Reads a TextView's text as a string by view id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets an EditText's text; an empty string clears a prefilled field.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Latest join in the store; joins are appended, so the last entry belongs to the most recent
     * sign-up.
     */
    private ActArea.Join lastJoin() {
        return store.act.joins.get(store.act.joins.size() - 1);
    }

    @Test
    public void signsUpWithTheActivityDetail() {
        Act.login("13800000001");
        // The activity id goes as a string extra ("202"), while the stored join holds it as an
        // int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinHouseAActivity.class)
                .putExtra("type", JoinHouseAActivity.TYPE_HUO).putExtra("activityid", "202")
                .putExtra("title", "看房团").putExtra("content", "").putExtra("nid", "1");
        JoinHouseAActivity activity = Screens.launch(intent);
        // The detail loads in the background; waiting for a non-empty title ensures the other
        // fields are filled too.
        Act.await("the activity detail", () -> !text(activity, R.id.tv_activity_title).isEmpty());
        assertEquals("每周六免费看房车接送", text(activity, R.id.tv_activity_title));
        assertEquals("截止日期:2030-12-31 23:59", text(activity, R.id.tv_avalive_time));
        // Strips the suffix to read the count, e.g. "3人已报名" gives 3.
        int joined = Integer.parseInt(text(activity, R.id.tv_person_apply_count).replace("人已报名", ""));
        // Name and phone are prefilled from the logged-in member.
        assertEquals("张建国", text(activity, R.id.et_name));
        assertEquals("13800000001", text(activity, R.id.et_phone));
        type(activity, R.id.et_person_num, "2");
        type(activity, R.id.et_code, "1234");

        // Act.click also settles 50 ms so the click listener can take the next tap.
        Act.click(activity, R.id.btn_join);

        Act.awaitToast("参加成功！");
        assertTrue(activity.isFinishing());
        ActArea.Join join = lastJoin();
        assertEquals(202, join.activityId);
        assertEquals(1, join.memberId);
        assertEquals("13800000001", join.phone);
        assertEquals("2", join.num);
        // The shown count plus this sign-up must equal the store's joins for activity 202, so the
        // screen showed the store's count.
        assertEquals(joined + 1, store.act.joins.stream().filter(j -> j.activityId == 202).count());
    }

    @Test
    public void checksTheSignUpAndRefusesASecondOne() {
        // Member 2, whose prefilled name is cleared below to reach the first check.
        Act.login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinHouseAActivity.class)
                .putExtra("type", JoinHouseAActivity.TYPE_TUAN).putExtra("activityid", "203")
                .putExtra("title", "独家优惠").putExtra("content", "").putExtra("nid", "2");
        JoinHouseAActivity activity = Screens.launch(intent);
        // The checks run in order: contact name, number of people, then code; each tap stops at
        // the first empty one.
        type(activity, R.id.et_name, "");
        Act.click(activity, R.id.btn_join);
        assertEquals("请填写联系人，以便于联系！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_name, "李晓梅");
        Act.click(activity, R.id.btn_join);
        assertEquals("请填写参与人数！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_person_num, "1");
        Act.click(activity, R.id.btn_join);
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_code, "1234");
        Act.click(activity, R.id.btn_join);
        Act.awaitToast("参加成功！");
        int joins = store.act.joins.size();

        // Same intent again, so the same member signs up for the same activity a second time.
        JoinHouseAActivity again = Screens.launch(intent);
        type(again, R.id.et_person_num, "1");
        type(again, R.id.et_code, "1234");
        Act.click(again, R.id.btn_join);
        // The duplicate is refused and the join count stays the same.
        Act.awaitToast("您已参加过该活动！");
        assertEquals(joins, store.act.joins.size());
    }

    @Test
    public void signsUpInTheOldVersion() {
        Act.login("13800000001");
        // Old version with only type, activity and house extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinHouseAActivityOld.class)
                .putExtra("type", "pan").putExtra("activityid", "205").putExtra("nid", "6");
        JoinHouseAActivityOld activity = Screens.launch(intent);
        assertEquals("参加团购活动", ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The name field starts empty here, so the first tap fails on the contact name.
        Act.click(activity, R.id.btn_join);
        assertEquals("请填写联系人，以便于联系！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_name, "张建国");

        Act.click(activity, R.id.btn_join);

        Act.awaitToast("参加成功！");
        assertTrue(activity.isFinishing());
        // The join is recorded for activity 205 with the member's phone.
        assertEquals(205, lastJoin().activityId);
        assertEquals("13800000001", lastJoin().phone);
    }

    @Test
    public void recommendsPeopleOfTheNetworkForTheCommission() {
        Act.login("13800000001");
        // Type "4" selects the commission variant, which shows the recommendation section.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrouponJoinActivity.class)
                .putExtra("type", "4").putExtra("activityid", "205").putExtra("location", "合肥市").putExtra("nid", "6");
        GrouponJoinActivity activity = Screens.launch(intent);
        Act.await("the activity detail", () -> text(activity, R.id.tv_title).equals("包河云境 开盘特惠"));
        // In this variant the counter counts recommendations, not sign-ups.
        assertTrue(text(activity, R.id.tv_person_apply_count).endsWith("人已推荐"));
        assertTrue(activity.findViewById(R.id.ll_yong).isShown());
        Act.click(activity, R.id.btn_join);
        // With no recommended person filled in, the submit is refused.
        Act.awaitToast("请至少选择一个推荐人");

        activity.findViewById(R.id.btn_yong_mine_contact).performClick();
        // The contacts button starts MineContactsActivity; its intent is kept so its result can be
        // delivered back.
        Intent request = Screens.nextStarted(activity, 1000);
        assertEquals(MineContactsActivity.class.getName(), request.getComponent().getClassName());
        MineContactsActivity contacts = Screens.launch(request);
        ListView levels = (ListView) contacts.findViewById(R.id.listView);
        // The member's network loads in the background; one level row is expected.
        Act.await("the network", () -> levels.getAdapter().getCount() == 1);
        View level = levels.getAdapter().getView(0, null, levels);
        assertEquals("一度人脉", ((TextView) level.findViewById(R.id.tv_date_point)).getText().toString());
        ((CheckBox) level.findViewById(R.id.cb_sel_contact)).setChecked(true);
        // The OK menu item finishes the contacts screen with result code 2.
        shadowOf(contacts).clickMenuItem(R.id.action_ok);
        assertTrue(contacts.isFinishing());
        assertEquals(2, shadowOf(contacts).getResultCode());
        // Robolectric does not carry the result between the two screens, so it is handed to the
        // join screen explicitly.
        shadowOf(activity).receiveResult(request, 2, shadowOf(contacts).getResultIntent());
        // The returned person fills the recommendation name and phone.
        assertEquals("陈刚", text(activity, R.id.et_yong_name));
        assertEquals("13800000005", text(activity, R.id.et_yong_phone));
        // Baseline for the recommendation count.
        int recommends = store.act.recommends.size();

        Act.click(activity, R.id.btn_join);

        Act.awaitToast("提交成功");
        // After success the screen starts MyIndentActivity and passes the location on.
        Intent next = Screens.nextStarted(activity, 1000);
        assertEquals(MyIndentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("合肥市", next.getStringExtra("location"));
        assertEquals(recommends + 1, store.act.recommends.size());
        ActArea.Recommend recommend = store.act.recommends.get(recommends);
        assertEquals(1, recommend.memberId);
        assertEquals(6, recommend.houseId);
        assertEquals("13800000005", recommend.phone);
        // The recommendation points to an order by orderId; get() fails the test if none matches.
        Store.Order order = store.orders.stream().filter(o -> o.id == recommend.orderId).findFirst().get();
        // The order's agent is the recommending member (id 1).
        assertEquals(1, order.agentId);
        assertEquals("陈刚", order.customerName);
    }

    @Test
    public void recommendsTheTypedPersonAgainAfterAFailedSubmit() {
        Act.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrouponJoinActivity.class)
                .putExtra("type", "4").putExtra("activityid", "203").putExtra("location", "合肥市").putExtra("nid", "2");
        GrouponJoinActivity activity = Screens.launch(intent);
        Act.await("the activity detail", () -> !text(activity, R.id.tv_title).isEmpty());
        // 郑先生 already has an order at this house
        type(activity, R.id.et_yong_name, "郑先生");
        type(activity, R.id.et_yong_phone, "13900000003");
        Act.click(activity, R.id.btn_join);
        Act.awaitToast("提交失败");
        // Baseline taken after the failure, which added nothing.
        int recommends = store.act.recommends.size();
        // The same screen stays usable: new values replace the refused ones before the second
        // submit.
        type(activity, R.id.et_yong_name, "周先生");
        type(activity, R.id.et_yong_phone, "13900000033");

        Act.click(activity, R.id.btn_join);

        Act.awaitToast("提交成功");
        assertEquals(recommends + 1, store.act.recommends.size());
        ActArea.Recommend recommend = store.act.recommends.get(recommends);
        // The accepted recommendation carries the second person for house 2.
        assertEquals(2, recommend.houseId);
        assertEquals("周先生", recommend.name);
        assertEquals("13900000033", recommend.phone);
    }

    @Test
    public void groupBuySignUpNeedsEveryField() {
        Act.login("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrouponJoinActivity.class)
                .putExtra("type", "pan").putExtra("activityid", "204").putExtra("location", "合肥市").putExtra("nid", "4");
        GrouponJoinActivity activity = Screens.launch(intent);
        Act.await("the activity detail", () -> !text(activity, R.id.tv_title).isEmpty());
        assertTrue(activity.findViewById(R.id.ll_group).isShown());
        Act.click(activity, R.id.btn_join);
        // The empty-field check shows its toast synchronously.
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // Only the code is typed, so the other required fields were already prefilled.
        type(activity, R.id.et_code, "1234");

        Act.click(activity, R.id.btn_join);

        Act.awaitToast("参加成功！");
        assertEquals(204, lastJoin().activityId);
        // The join carries member 3's name from the profile.
        assertEquals("王立新", lastJoin().name);
    }
}
