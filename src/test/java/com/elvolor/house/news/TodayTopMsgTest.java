/*
 * Checks the headline list of the saved city and a single headline's page against the shared stub
 * server. The list reads its city from the saved "city" preference, so each test saves a city
 * before launching. The list is then paged from the server, and a row click hands the article id
 * to TopMsgDetailActivity. Opening that page also raises the article's hit count in the server
 * store. The store is shared across tests, so seeded articles and hit counts are checked relative
 * to what is already there.
 */
package com.elvolor.house.news;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.house.TodayTopMsgActivity;
import com.elvolor.house.activity.house.TopMsgDetailActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.TopMsg;
import com.elvolor.house.server.NewsArea;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's headlines of the chosen city and one headline's page. */
@RunWith(RobolectricTestRunner.class)
public class TodayTopMsgTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
    }

    @Test
    public void headlinesOfTheCityOpenTheirPage() {
        // The list asks the server for this city's articles, so the city must be saved before the
        // activity starts.
        WxahApplication.getInstance().getSpfHelper().saveData("city", "合肥市");
        // HouseFragment starts it with no extras
        TodayTopMsgActivity headlines = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TodayTopMsgActivity.class));
        Screens.settle(1000);
        ListView list = headlines.findViewById(R.id.listview_todaymsg);
        // the articles of 合肥市, newest first
        List<String> titles = new ArrayList<>();
        // Positions 0 and count - 1 are skipped because the list has an extra row at each end
        // around the headlines.
        for (int i = 1; i < list.getCount() - 1; i++) titles.add(((TopMsg) list.getItemAtPosition(i)).getTitle());
        assertEquals(Arrays.asList("周末看房团报名开始", "滨湖悦府二期加推", "滨湖新区楼盘专题", "合肥公积金贷款额度调整"), titles);
        assertTrue(Screens.texts(headlines).contains("周末看房团报名开始"));

        // Position 1 is the newest headline, 周末看房团报名开始, whose id is 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = shadowOf(headlines).getNextStartedActivity();
        assertEquals(TopMsgDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));

        // Read before the page opens because earlier tests may already have opened article 1; a
        // missing entry counts as 0.
        int reads = NewsArea.state(server.store()).hits.getOrDefault(1, 0);
        TopMsgDetailActivity page = Screens.launch(next);
        Screens.settle(500);
        assertEquals("标题:周末看房团报名开始", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("发布时间:2024-05-01 00:00:00", ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
        // The body is loaded through loadDataWithBaseURL, so the shadow's last such call holds the
        // article content.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview_topmsg)).getLastLoadDataWithBaseURL().data
                .contains("本周六上午九点集合"));
        // Opening the page once must add exactly one hit.
        assertEquals(reads + 1, (int) NewsArea.state(server.store()).hits.get(1));
    }

    @Test
    public void moreHeadlinesLoadWhileTheServerSaysAnotherPageFollows() {
        // twelve headlines of 芜湖市 (the shared store keeps them for later tests)
        boolean seeded = false;
        // Seeding is skipped once any 芜湖市 article exists, so a later test on the same store does
        // not add twelve more.
        for (Store.Article article : server.store().articles) seeded |= article.city.equals("芜湖市");
        for (int i = 1; i <= 12 && !seeded; i++) {
            Store.Article article = new Store.Article();
            // The ids run from 1001 to 1012, and publishtime rises with i, so 芜湖新闻12 is the newest
            // and comes first.
            article.id = 1000 + i;
            article.city = "芜湖市";
            article.type = "3";
            article.title = "芜湖新闻" + i;
            article.image = "/img/wuhu" + i + ".png";
            article.publishtime = String.format("2024-03-%02d", i);
            article.content = "内容" + i;
            server.store().articles.add(article);
        }
        WxahApplication.getInstance().getSpfHelper().saveData("city", "芜湖市");
        TodayTopMsgActivity headlines = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TodayTopMsgActivity.class));
        Screens.settle(1000);
        ListView list = headlines.findViewById(R.id.listview_todaymsg);
        // The adapter count includes two extra rows, so 12 - 2 = 10 headlines arrived on the first
        // page, out of 12.
        assertEquals(10, list.getAdapter().getCount() - 2);
        assertEquals("芜湖新闻12", ((TopMsg) list.getItemAtPosition(1)).getTitle());

        // Clicking the footer asks for the next page; the remaining two arrive, and the oldest,
        // 芜湖新闻1, ends up at position 12.
        list.findViewById(R.id.xlistview_footer_content).performClick();
        Screens.settle(1000);
        assertEquals(12, list.getAdapter().getCount() - 2);
        assertEquals("芜湖新闻1", ((TopMsg) list.getItemAtPosition(12)).getTitle());

        // the last page said no page follows: asking again loads nothing
        list.findViewById(R.id.xlistview_footer_content).performClick();
        Screens.settle(1000);
        assertEquals(12, list.getAdapter().getCount() - 2);
    }

    @Test
    public void aHeadlineTheServerDoesNotKnowShowsTheServerError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopMsgDetailActivity.class);
        // 999 is an id the stub server has no article for.
        intent.putExtra("id", "999");
        TopMsgDetailActivity page = Screens.launch(intent);
        Screens.settle(500);
        // screens left by earlier tests may toast too: look for this screen's toast among all shown
        assertTrue(ShadowToast.showedToast(page.getString(R.string.server_error)));

        // the user taps share on the empty page
        page.findViewById(R.id.img_share).performClick();
        Screens.settle(100);
        assertFalse(page.isFinishing());
        // Share on the empty page must neither close the screen nor show a dialog; a dialog left
        // by an earlier test passes only if it is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
