/*
 * Opens each of the estate detail's secondary screens straight from an intent, with the extras
 * that screen reads. Each test checks what the screen shows from the StubServer's data and where
 * its taps lead. The screens covered are floor plans, consultants, news, price and opening
 * history, surroundings, and the message thread. open packs the extras, Screens.launch starts the
 * activity, and Screens.texts and findShown read the result. Started screens are checked through
 * Screens.nextStarted, and launched only when the next screen is itself under test.
 */
package com.elvolor.house.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.ConsultantActivity;
import com.elvolor.house.activity.house.ConversationActivity;
import com.elvolor.house.activity.house.HistoryPriceTimeActivity;
import com.elvolor.house.activity.house.HouseDynamicActivity;
import com.elvolor.house.activity.house.LocationAndAreaActivity;
import com.elvolor.house.activity.house.RoomTypeDetailActivity;
import com.elvolor.house.activity.house.RoomTypeListActivity;
import com.elvolor.house.activity.media.MultiplePhotoViewsActivity;
import com.elvolor.house.activity.mine.ConsultantInfoActivity;
import com.elvolor.house.server.DetailArea;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail's other pages, started through their manifest entries with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    /**
     * The shared server whose base address and store the tests check against.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
    }

    /**
     * Takes extras as name/value pairs. An Integer value goes in through putInt and any other
     * value is cast to String, so a value of another type throws ClassCastException and an odd
     * count runs past the array's end.
     */
    private static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) bundle.putInt((String) extras[i], (Integer) extras[i + 1]);
            else bundle.putString((String) extras[i], (String) extras[i + 1]);
        }
        intent.putExtras(bundle);
        return Screens.launch(intent);
    }

    /**
     * Screen titles are read from the toolbar rather than from the activity's title.
     */
    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void floorPlansOpenTheTappedPlanAndItsPicture() {
        RoomTypeListActivity list = open(RoomTypeListActivity.class, "eid", "1");
        List<String> texts = Screens.texts(list);
        // Passing texts as the message prints every text on failure.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("全部户型", "三居", "3室2厅1卫", "建筑面积：89㎡", "四居", "4室2厅2卫")));

        ListView groups = list.findViewById(R.id.listView);
        // Child 1 of the outer list is the 四居 group, whose own list of plans is nested inside the
        // row.
        ListView fourRooms = groups.getChildAt(1).findViewById(R.id.listViewRooms);
        // Tapping the group's first plan starts the detail with that plan's aid as a string.
        fourRooms.performItemClick(fourRooms.getChildAt(0), 0, 0);
        Intent next = Screens.nextStarted(list, 1000);
        assertEquals(RoomTypeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("aid"));

        RoomTypeDetailActivity detail = Screens.launch(next);
        texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1/1", "B户型 4室2厅2卫", "128㎡")));
        ((View) Screens.findShown(detail, R.id.fresco_ad).getParent()).performClick();
        // The picture's parent takes the click, and the started viewer gets the image URL built on
        // the server's base.
        Intent picture = Screens.nextStarted(detail, 1000);
        assertEquals(MultiplePhotoViewsActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(server.base() + "/img/layout102.png", picture.getStringExtra("img"));

        // an estate without plans
        RoomTypeListActivity none = open(RoomTypeListActivity.class, "eid", "5");
        // eid 5 has no plans, so the adapter is empty and the empty panel shows.
        assertEquals(0, ((ListView) none.findViewById(R.id.listView)).getAdapter().getCount());
        assertNotNull(Screens.findShown(none, R.id.ll_loading_empty));
    }

    @Test
    public void consultantsCanBeCalledAndOpenTheirPage() {
        ConsultantActivity activity = open(ConsultantActivity.class, "title", "翡翠湖畔花园", "nid", "1");
        // The toolbar title wraps the passed title in full-width brackets after 置业顾问.
        assertEquals("置业顾问（翡翠湖畔花园）", title(activity));
        ListView list = activity.findViewById(R.id.list_consultant);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("李晓梅", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // The phone button asks before dialling and shows the consultant's number. The dialog is
        // then closed through its negative button.
        row.findViewById(R.id.rl_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定拨打 13800000002 吗？", ((TextView) dialog.findViewById(R.id.yodialog_content)).getText().toString());
        dialog.findViewById(R.id.yodialog_negative).performClick();

        // In this test the message button starts LoginActivity.
        row.findViewById(R.id.rl_msg).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(activity, 1000).getComponent().getClassName());

        // A row click opens the consultant's page, with their id and name as string extras.
        list.performItemClick(row, 0, 0);
        Intent info = Screens.nextStarted(activity, 1000);
        assertEquals(ConsultantInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("2", info.getStringExtra("mid"));
        assertEquals("李晓梅", info.getStringExtra("nick"));
    }

    @Test
    public void newsAndHistoryOfTheEstate() {
        HouseDynamicActivity news = open(HouseDynamicActivity.class, "title", "翡翠湖畔花园", "ename", "动态", "eid", "1");
        // The title joins the estate name with the ename extra.
        assertEquals("翡翠湖畔花园（动态）", title(news));
        List<String> texts = Screens.texts(news);
        // The first date is found by value, and the three texts after it must follow in this
        // order, newest news first.
        assertEquals(Arrays.asList("2024-05-06", "5号楼主体封顶", "2024-03-18", "3号楼开盘，推出房源120套"),
                texts.subList(texts.indexOf("2024-05-06"), texts.indexOf("2024-05-06") + 4));

        HistoryPriceTimeActivity prices = open(HistoryPriceTimeActivity.class, "title", "翡翠湖畔花园", "type", HistoryPriceTimeActivity.TYPE_PRICE, "nid", "1");
        assertEquals("历史均价", title(prices));
        texts = Screens.texts(prices);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("时间", "均价", "2023-12-01", "15800元/㎡", "2024-06-01", "16800元/㎡")));
        // The timeline's item count is asserted on its own, apart from the texts checked above.
        assertEquals(3, ((RecyclerView) prices.findViewById(R.id.recy_timeline)).getAdapter().getItemCount());

        HistoryPriceTimeActivity openings = open(HistoryPriceTimeActivity.class, "title", "翡翠湖畔花园", "type", HistoryPriceTimeActivity.TYPE_TIME, "nid", "1");
        assertEquals("历史开盘", title(openings));
        assertTrue(Screens.texts(openings).containsAll(Arrays.asList("开盘详情", "2023-12-01", "1号楼、2号楼首次开盘")));

        // an estate with no history shows the empty panel
        HistoryPriceTimeActivity none = open(HistoryPriceTimeActivity.class, "title", "滨湖悦府", "type", HistoryPriceTimeActivity.TYPE_PRICE, "nid", "2");
        // nid 2 has no history, so the empty panel shows while both the content view and the
        // loading view are hidden.
        assertNotNull(Screens.findShown(none, R.id.ll_loading_empty));
        assertNull(Screens.findShown(none, R.id.rl_history_price));
        assertNull(Screens.findShown(none, R.id.ll_loading));
    }

    @Test
    public void locationAndAreaShowsTheFiveKindsOfSurroundings() {
        // Surroundings come in five kinds, and each is asserted with its heading and one place.
        LocationAndAreaActivity activity = open(LocationAndAreaActivity.class, "nid", "2", "eid", "2");
        assertEquals("位置与周边", title(activity));
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("交通", "滨湖公交站", "学校", "滨湖小学", "医院", "滨湖医院",
                "银行", "滨湖银行营业部", "商业配套", "滨湖超市")));
        // The loading view must be gone once the page has filled.
        assertNull(Screens.findShown(activity, R.id.ll_loading));
    }

    @Test
    public void messageThreadShowsTheMessagesAndSendsOneAfterLogin() {
        ConversationActivity guest = open(ConversationActivity.class, "nid", "1", "zid", "2", "title", "翡翠湖畔花园");
        // Without a session, the comment button leads to login.
        guest.findViewById(R.id.tv_comment).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(guest, 1000).getComponent().getClassName());

        // After logging in, the same screen is opened again so that it loads as the member.
        Session.login("13800000001", "123456");
        ConversationActivity activity = open(ConversationActivity.class, "nid", "1", "zid", "2", "title", "翡翠湖畔花园");
        // The thread is given a second of settling to load before its texts are read.
        Screens.settle(1000);
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("翡翠湖畔花园", "请问3号楼还有三居室吗？",
                "李晓梅", "您好，还有少量三居室，欢迎来售楼处看房。")));

        // After login, the comment button opens the input panel instead of the login screen.
        activity.findViewById(R.id.tv_comment).performClick();
        assertNotNull(Screens.findShown(activity, R.id.include_comment));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("周末可以看房吗？");
        activity.findViewById(R.id.tv_submit_comment).performClick();
        // Polls the looper in 100 ms steps for up to 5 s until the success toast appears. The
        // assertion after the loop reports the failure if it never does.
        long end = System.currentTimeMillis() + 5000;
        while (!"发送成功！".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Screens.settle(100);
        }
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        // The newest stored message is the one just sent. It carries the member id, the answerer
        // id from the zid extra, and the type asserted.
        DetailArea.Message sent = server.store().messages.get(server.store().messages.size() - 1);
        assertEquals("周末可以看房吗？", sent.content);
        assertEquals(1, sent.memberId);
        assertEquals(2, sent.answererId);
        assertEquals("ly", sent.type);
        // A successful send hides the input panel, and after another second the thread shows the
        // new message.
        assertNull(Screens.findShown(activity, R.id.include_comment));
        Screens.settle(1000);
        assertTrue(Screens.texts(activity).contains("周末可以看房吗？"));
    }
}
