/*
 * Checks the house-information screen, whose tabs list news, buying guides and events, and the
 * article screen reached from it. A logged-in reader's visit leaves a footprint in the stub's news
 * state. The star, enlarge and share menu items toggle a bookmark, store a text size and record a
 * share. A guest leaves no footprint and gets the bookmark error toast. A position extra picks the
 * starting tab, and each tab's list holds only its own kind of article. titles reads a list
 * without its first and last rows, so only article titles are compared.
 */
package com.elvolor.house.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.house.HouseInfoActivity;
import com.elvolor.house.activity.house.HouseInfoDetailActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.Article;
import com.elvolor.house.fragment.house.HouseActivityFragment;
import com.elvolor.house.fragment.house.HouseGuideFragment;
import com.elvolor.house.server.NewsArea;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** House news, buying guides and events in tabs, and one article with its bookmark. */
@RunWith(RobolectricTestRunner.class)
public class HouseInfoTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
        // The city is saved before every test, and the titles the lists are expected to show are
        // those of this city.
        WxahApplication.getInstance().getSpfHelper().saveData("city", "合肥市");
    }

    @Test
    public void newsOfTheCityOpenTheArticleWhichAMemberBookmarks() {
        Session.login("13800000001", "123456");
        // HouseFragment's 房产资讯 starts it with no extras
        HouseInfoActivity info = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class));
        Screens.settle(1000);
        assertTrue(Screens.texts(info).containsAll(Arrays.asList("头条资讯", "楼盘导购", "热门活动")));
        // Every tab's fragment holds a list with this id, as page shows, so the shown one is
        // looked up rather than taking the first match.
        ListView list = (ListView) Screens.findShown(info, R.id.list_news);
        assertEquals(Arrays.asList("滨湖悦府二期加推", "合肥公积金贷款额度调整"), titles(list));

        // Builds row 1's view from the adapter and clicks it. Row 1 is the first article, since
        // titles treats position 0 as a non-article row, so id 5 and its image are expected.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(HouseInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        assertEquals("article5.png", next.getStringExtra("img"));

        HouseInfoDetailActivity article = Screens.launch(next);
        Screens.settle(500);
        // Only the prefix up to id=5 is pinned: the page must be the stub's article page for id 5,
        // and anything after the id may vary.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl()
                .startsWith(server.base() + "/client/v1/wxah/clientAction.do?method=client&nextPage=/d/homeInfo/homeInfo.jsp&id=5"));
        NewsArea.State state = NewsArea.state(server.store());
        // The entry joins the member id, a category and the article id with #, here member 1 and
        // article 5.
        assertTrue(state.footprints.contains("1#新闻#5"));

        // The star item toggles: the first click adds member 1's collect entry for article 5 and
        // the second removes it, each with its own toast.
        shadowOf(article).clickMenuItem(R.id.action_star);
        Screens.settle(500);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(state.collects.contains("1#x#5"));
        shadowOf(article).clickMenuItem(R.id.action_star);
        Screens.settle(500);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(state.collects.contains("1#x#5"));

        // Enlarging saves size 19 under key_textsize in the setup preferences and applies it by
        // loading a javascript setSize call into the page.
        shadowOf(article).clickMenuItem(R.id.action_big);
        assertEquals("19", WxahApplication.getInstance().getSetupSpfHelper().getData("key_textsize"));
        assertEquals("javascript:setSize(19)", shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(article).clickMenuItem(R.id.action_share);
        Screens.settle(500);
        // Sharing is expected to record the same member#x#article entry in the stub's share set.
        assertTrue(state.shares.contains("1#x#5"));
    }

    @Test
    public void guidesAndEventsHoldTheirOwnKindAndTheHouseEntryOpensTheGuides() {
        // position 1 opens on the second tab, the guides, which the current-item and title checks
        // below confirm.
        Bundle bundle = new Bundle();
        bundle.putInt("position", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class);
        intent.putExtras(bundle);
        HouseInfoActivity info = Screens.launch(intent);
        Screens.settle(1000);
        assertEquals(1, ((ViewPager) info.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(Arrays.asList("滨湖新区楼盘专题"), titles((ListView) page(info, HouseGuideFragment.class).findViewById(R.id.list_news)));

        ((ViewPager) info.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // After switching to tab 2 without animation, the events fragment gets time to load its
        // list before its titles are read.
        Screens.settle(1000);
        assertEquals(Arrays.asList("周末看房团报名开始"), titles((ListView) page(info, HouseActivityFragment.class).findViewById(R.id.list_news)));
    }

    @Test
    public void aGuestReadsWithoutFootprintAndCannotBookmark() {
        // Launched with the recommend source and no login, so the article is read as a guest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", HouseInfoDetailActivity.TYPE_RECOMMEND);
        bundle.putString("id", "3");
        bundle.putString("title", "合肥公积金贷款额度调整");
        intent.putExtras(bundle);
        // The footprint count is taken before the launch and compared after it: a guest's visit
        // must add none.
        int footprints = NewsArea.state(server.store()).footprints.size();
        HouseInfoDetailActivity article = Screens.launch(intent);
        Screens.settle(500);
        assertEquals(footprints, NewsArea.state(server.store()).footprints.size());

        shadowOf(article).clickMenuItem(R.id.action_star);
        Screens.settle(500);
        // For a guest the star is expected to show the bookmark error toast.
        assertEquals("收藏异常", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the view of the first attached fragment of the given class, and fails with the class
     * name when no such tab fragment exists.
     */
    private static View page(HouseInfoActivity info, Class<? extends Fragment> tab) {
        for (Fragment fragment : info.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Reads positions 1 to count - 2, leaving out the first and last rows. A list of 4 rows
        // yields the titles at 1 and 2, and a list of fewer than 3 rows yields an empty list.
        for (int i = 1; i < list.getCount() - 1; i++) titles.add(((Article) list.getItemAtPosition(i)).getTitle());
        return titles;
    }
}
