/*
 * Robolectric tests that open HouseDetailActivity with the extras built by detail(), run it
 * against the StubServer, and check the texts, toasts, dialogs and started intents it produces.
 * Each test uses the Screens helpers in the same way: launch opens the screen, settle or pass lets
 * replies and delayed work run, texts reads what is shown, and nextStarted or started reads the
 * next screen opened. Tests share the server's store, the Session login and the static
 * SplashActivity.SPLASHFROM, which setUp puts back to 0. Tests that change the store first remove
 * leftovers or restore the old value afterwards, so the test order does not matter.
 */
package com.elvolor.house.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.SplashActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.customer.GroupBuyingDetailActivity;
import com.elvolor.house.activity.house.CpyHouseDetailActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.MakingPosterActivity;
import com.elvolor.house.activity.map.HouseMapDetailActivity;
import com.elvolor.house.activity.media.MultiplePhotoViewsActivity;
import com.elvolor.house.activity.media.ViewPagerPhotoViewActivity;
import com.elvolor.house.activity.mine.MemberActivity;
import com.elvolor.house.activity.mine.MyOrderDetailActivity;
import com.elvolor.house.activity.mine.PayOrderActivity;
import com.elvolor.house.activity.mine.RecommendFriendsActivity;
import com.elvolor.house.server.DetailArea;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new house's detail, as the house lists open it. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

    /**
     * The tests below read and edit this server's store() directly, for example collections,
     * houseDetails and orders.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
        // The flag is static, so a 1 left by the back test would make every later detail open
        // MainActivity on back.
        SplashActivity.SPLASHFROM = 0;
    }

    /** The extras the house lists send (HouseFragment, NewHouseListActivity...). */
    static Intent detail(String id, String name) {
        // The id goes into both houseId and eid, and the name into both title and houseName; img
        // is left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", HouseDetailActivity.TYPE_NEW);
        bundle.putString("houseId", id);
        bundle.putString("title", name);
        bundle.putString("img", "");
        bundle.putString("eid", id);
        bundle.putString("houseName", name);
        intent.putExtras(bundle);
        return intent;
    }

    /** Lets delayed main-thread work (icon changes, animations) run. */
    private static void pass(long ms) {
        // Advances the paused main looper's clock by ms, running every task posted to run within
        // that time, such as the toast and icon change after collecting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits up to 3000 ms for the next screen the detail starts and returns its class name, or
     * null if none was started, so callers can compare it with getName() directly.
     */
    private static String started(HouseDetailActivity activity) {
        Intent next = Screens.nextStarted(activity, 3000);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheHouseFromTheServer() {
        HouseDetailActivity activity = Screens.launch(detail("1", "翡翠湖畔花园"));
        // Gives the detail request time to finish before the shown texts are read.
        Screens.settle(500);
        List<String> texts = Screens.texts(activity);
        // The message is the full list of texts, so a failure shows what was on screen instead.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("翡翠湖畔花园", "地铁沿线", "精装修", "品牌开发商",
                "16800元/㎡", "2024.03.18", "2026.06.30", "蜀山区翡翠路188号", "天鹅湖小学", "主力户型(2)",
                "3室2厅1卫", "4室2厅2卫", "翡翠湖畔花园位于蜀山区翡翠路，紧邻翡翠湖公园，地铁3号线步行可达。")));
        // House 1 has two photos, one pager page each.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpagerhousedetail)).getAdapter().getCount());
        // the more-info block opens and closes
        assertFalse(Screens.texts(activity).contains("合肥翡翠置业有限公司"));
        // ll_show_more toggles the extra block: the first tap shows the developer and the other
        // facts, and the second tap hides them again.
        activity.findViewById(R.id.ll_show_more).performClick();
        assertTrue(Screens.texts(activity).containsAll(Arrays.asList("住宅", "高层", "2.5", "35%", "70年", "合肥翡翠置业有限公司")));
        activity.findViewById(R.id.ll_show_more).performClick();
        assertFalse(Screens.texts(activity).contains("合肥翡翠置业有限公司"));

        // an estate priced one by one with dates still open and no offers
        HouseDetailActivity other = Screens.launch(detail("3", "庐阳壹号院"));
        texts = Screens.texts(other);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("庐阳壹号院", "一房一价", "待定")));
        // findShown gives null here, so neither the cash-back row nor the member-card row is on
        // screen for this estate.
        assertNull(Screens.findShown(other, R.id.ll_fanxian));
        assertNull(Screens.findShown(other, R.id.rl_member_tuan));
    }

    @Test
    public void collectingNeedsLoginThenAddsAndRemovesTheHouse() {
        // Removes house 4 from the collections of member 1, so the test starts uncollected even if
        // an earlier run collected it. The cast picks remove(Object) rather than remove(int
        // index), which would drop the element at position 4.
        if (server.store().collections.containsKey(1)) server.store().collections.get(1).remove((Integer) 4);
        HouseDetailActivity guest = Screens.launch(detail("4", "政务新城中心"));
        guest.findViewById(R.id.iv_top_collection).performClick();
        // Each of the three taps is checked with started(), which also consumes the intent, so the
        // next tap's check reads only its own screen.
        assertEquals(LoginActivity.class.getName(), started(guest));
        guest.findViewById(R.id.btn_commend).performClick();
        assertEquals(LoginActivity.class.getName(), started(guest));
        guest.findViewById(R.id.rl_activity_yong).performClick();
        assertEquals(LoginActivity.class.getName(), started(guest));

        // The store keys collections by member id, and this account's entries sit under 1, as the
        // assertions below read them.
        Session.login("13800000001", "123456");
        HouseDetailActivity activity = Screens.launch(detail("4", "政务新城中心"));
        activity.findViewById(R.id.iv_top_collection).performClick();
        Screens.settle(500);
        // settle lets the collect request finish, and pass then runs the delayed toast.
        pass(1500);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().collections.get(1).contains(4));

        // opened again, the detail knows the house is collected, and a tap uncollects it
        HouseDetailActivity again = Screens.launch(detail("4", "政务新城中心"));
        pass(1500);
        ImageView star = again.findViewById(R.id.iv_top_collection);
        // getCreatedFromResId tells which drawable resource the star was built from.
        assertEquals(R.drawable.icon_collected, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        Screens.settle(500);
        pass(1500);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store().collections.get(1).contains(4));
    }

    @Test
    public void callingTheSalesOfficeAsksFirstAndNeedsANumber() {
        HouseDetailActivity activity = Screens.launch(detail("1", "翡翠湖畔花园"));
        activity.findViewById(R.id.btn_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing is dialled until the confirm dialog's positive button is pressed.
        assertEquals("确定拨打 0551-65551234转8001 吗？",
                ((TextView) dialog.findViewById(R.id.yodialog_content)).getText().toString());
        dialog.findViewById(R.id.yodialog_positive).performClick();
        Intent call = Screens.nextStarted(activity, 1000);
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The extension after 转 is turned into four commas: "0551-65551234转8001" becomes
        // "tel:0551-65551234,,,,8001". Commas are pauses in a dial string, so the extension is
        // sent after the line connects.
        assertEquals("tel:0551-65551234,,,,8001", call.getData().toString());

        // no number known, or an empty one
        Screens.launch(detail("3", "庐阳壹号院")).findViewById(R.id.btn_phone).performClick();
        // House 3 and house 2 give two different toasts: one has no number and the other has an
        // empty one.
        assertEquals("未找到对应号码", ShadowToast.getTextOfLatestToast());
        Screens.launch(detail("2", "滨湖悦府")).findViewById(R.id.btn_phone).performClick();
        assertEquals("未查询到该楼盘的电话信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itsButtonsOpenTheirScreensWithTheHouse() {
        // Logged in, so the buttons below open their own screens instead of LoginActivity.
        Session.login("13800000001", "123456");
        HouseDetailActivity activity = Screens.launch(detail("1", "翡翠湖畔花园"));

        activity.findViewById(R.id.btn_commend).performClick();
        Intent next = Screens.nextStarted(activity, 1000);
        assertEquals(RecommendFriendsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("houseId"));

        // the member card the estate sells
        activity.findViewById(R.id.rl_member_tuan).performClick();
        next = Screens.nextStarted(activity, 1000);
        assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
        // All the order extras are strings, including type, num and house_id.
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("购房会员卡", next.getStringExtra("name"));
        assertEquals("2000", next.getStringExtra("num"));
        assertEquals("house", next.getStringExtra("from"));
        assertEquals("1", next.getStringExtra("house_id"));

        activity.findViewById(R.id.rl_location).performClick();
        next = Screens.nextStarted(activity, 1000);
        assertEquals(HouseMapDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("翡翠湖畔花园", next.getStringExtra("title"));
        // The location is sent as "lng,lat", longitude first.
        assertEquals("117.235,31.823", next.getStringExtra("location"));

        activity.findViewById(R.id.ll_madepic).performClick();
        next = Screens.nextStarted(activity, 1000);
        assertEquals(MakingPosterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("houseid"));

        GridView layouts = activity.findViewById(R.id.recy_roomtype);
        // Taps the second floor plan, position 1.
        layouts.performItemClick(layouts.getChildAt(1), 1, 1);
        next = Screens.nextStarted(activity, 1000);
        assertEquals(MultiplePhotoViewsActivity.class.getName(), next.getComponent().getClassName());
        // Every floor plan is sent, each URL and each description followed by a comma, including
        // the last one, together with the index of the tapped plan.
        assertEquals(server.base() + "/img/layout101.png," + server.base() + "/img/layout102.png,", next.getStringExtra("imgs"));
        assertEquals("建筑面积：89㎡  3室2厅1卫,建筑面积：128㎡  4室2厅2卫,", next.getStringExtra("descriptions"));
        assertEquals(1, next.getIntExtra("currentPos", -1));

        ViewPager photos = activity.findViewById(R.id.viewpagerhousedetail);
        // The first photo page opens the gallery with "pics", a JSON map from group name to
        // picture URLs, here checked for the floor-plan group.
        photos.getChildAt(0).performClick();
        next = Screens.nextStarted(activity, 1000);
        assertEquals(ViewPagerPhotoViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("pics"), next.getStringExtra("pics").contains("\"户型图\":[\"" + server.base() + "/img/layout101.png\""));

        activity.findViewById(R.id.iv_topiaction_share).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("微信", menu.getListView().getAdapter().getItem(0));
        // Picks the first share target; the share completes with a success toast after a short
        // settle.
        shadowOf(menu).clickOnItem(0);
        Screens.settle(200);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // an estate whose member-card activity sells no card leads to buying a membership
        DetailArea.HouseDetail estate = server.store().houseDetails.get(0);
        String card = estate.card;
        // With an empty card, the member-card row leads to MemberActivity. The finally block puts
        // the card back for the other tests.
        estate.card = "";
        try {
            HouseDetailActivity noCard = Screens.launch(detail("1", "翡翠湖畔花园"));
            noCard.findViewById(R.id.rl_member_tuan).performClick();
            assertEquals(MemberActivity.class.getName(), started(noCard));
        } finally {
            estate.card = card;
        }
    }

    @Test
    public void backAfterTheSplashAdOpensMainOnce() {
        // 1 means the detail was reached from the splash ad. Back then opens MainActivity once,
        // finishes the detail and resets the flag to 0.
        SplashActivity.SPLASHFROM = 1;
        HouseDetailActivity activity = Screens.launch(detail("2", "滨湖悦府"));
        activity.findViewById(R.id.ll_top_back).performClick();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        assertEquals(0, SplashActivity.SPLASHFROM);

        HouseDetailActivity later = Screens.launch(detail("2", "滨湖悦府"));
        later.findViewById(R.id.ll_top_back).performClick();
        assertTrue(later.isFinishing());
        // With the flag back at 0, a second back only finishes the screen and starts nothing.
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void cashBackOpensTheMembersOrderForTheHouseOrItsGroupBuy() {
        // member 1 and the member they brought in recommended customers for 翡翠湖畔花园
        Session.login("13800000001", "123456");
        HouseDetailActivity activity = Screens.launch(detail("1", "翡翠湖畔花园"));
        activity.findViewById(R.id.ll_back_cash).performClick();
        Intent next = Screens.nextStarted(activity, 3000);
        assertEquals(MyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // nid comes as a string. It is parsed and looked up among the store's orders to check that
        // the order belongs to house 1.
        int nid = Integer.parseInt(next.getStringExtra("nid"));
        Store.Order order = server.store().orders.stream().filter(o -> o.id == nid).findFirst().get();
        assertEquals(1, order.houseId);

        // member 5 has none for 滨湖悦府
        Session.login("13800000005", "123456");
        HouseDetailActivity noOrder = Screens.launch(detail("2", "滨湖悦府"));
        noOrder.findViewById(R.id.ll_back_cash).performClick();
        next = Screens.nextStarted(noOrder, 3000);
        assertEquals(GroupBuyingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("nid"));
        assertEquals("滨湖悦府", next.getStringExtra("name"));
        assertEquals("19500", next.getStringExtra("price"));
        assertEquals("-", next.getStringExtra("validtime"));
        assertEquals(1, next.getParcelableArrayListExtra("coupons").size());
    }

    @Test
    public void theOlderCopyShowsTheSameHouse() {
        // setClass keeps the same extras but opens CpyHouseDetailActivity instead.
        Intent intent = detail("1", "翡翠湖畔花园").setClass(RuntimeEnvironment.getApplication(), CpyHouseDetailActivity.class);
        CpyHouseDetailActivity copy = Screens.launch(intent);
        List<String> texts = Screens.texts(copy);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("翡翠湖畔花园", "16800元/㎡", "2024.03.18", "购房会员卡")));
        // The copy's collect button has its own id, iv_collection, and here it leads to
        // LoginActivity.
        copy.findViewById(R.id.iv_collection).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(copy, 1000).getComponent().getClassName());
    }
}
