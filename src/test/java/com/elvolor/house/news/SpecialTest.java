/*
 * Drives the two topic screens under Robolectric against the shared stub server:
 * HouseSpecialActivity, which lists a topic's houses, and SpecialActivity, which lists a topic's
 * articles. Each test builds the launching Intent with houseTopic or newsTopic and launches it
 * through Screens. It settles the screen so the loaded data is in place, then checks the toolbar,
 * texts and list rows. Last, it clicks a row and reads the Intent the screen started. The server
 * state is shared with other test classes, so the failure test looks for its own toast among all
 * those shown.
 */
package com.elvolor.house.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.HouseInfoDetailActivity;
import com.elvolor.house.activity.house.HouseSpecialActivity;
import com.elvolor.house.activity.news.NewsDetailActivity;
import com.elvolor.house.activity.news.SpecialActivity;
import com.elvolor.house.entity.Article;
import com.elvolor.house.entity.NewhomeData;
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

/** A topic (专题) with its houses, and the news topic with its articles; nothing starts either. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest {

    /**
     * The shared stub server; here only its base address is read, to build the expected article
     * URL.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
    }

    @Test
    public void houseTopicShowsItsHousesWhichOpenTheirDetail() {
        // the extras HouseFragment.getInfo gives a 专题 article
        HouseSpecialActivity topic = Screens.launch(houseTopic("2"));
        Screens.settle(1000);
        assertEquals("滨湖新区楼盘专题", ((Toolbar) topic.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(Screens.texts(topic).contains("滨湖新区在售楼盘一览。"));
        ListView list = topic.findViewById(R.id.list_house);
        // Position 0 is not a house row, so the count minus that row must be 1 and the one house
        // sits at position 1.
        assertEquals(1, list.getCount() - 1);
        assertEquals("滨湖悦府", ((NewhomeData) list.getItemAtPosition(1)).getName());

        // performItemClick needs a row view, so the adapter builds one for position 1, the row a
        // user would tap.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = shadowOf(topic).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen learns which house to show only through the houseId extra.
        assertEquals("2", next.getStringExtra("houseId"));
    }

    @Test
    public void aTopicTheServerDoesNotKnowOffersToReload() {
        // Topic 3 is one the stub server has no data for, so loading fails.
        HouseSpecialActivity topic = Screens.launch(houseTopic("3"));
        Screens.settle(1000);
        // screens left by earlier tests may toast too: look for this screen's toast among all shown
        assertTrue(ShadowToast.showedToast(topic.getString(R.string.server_error)));
        // Besides the toast, the loading-failed layout must be visible so the user has a way to
        // reload.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.ll_loading_failed).getVisibility());
    }

    @Test
    public void newsTopicListsItsArticlesWhichOpenAsNewsOrHouseArticles() {
        // The same topic id 2 opens as news; the from extra chosen here decides which detail
        // screen a row opens.
        SpecialActivity news = Screens.launch(newsTopic(SpecialActivity.TYPE_NEWS));
        Screens.settle(1000);
        assertEquals("滨湖新区楼盘专题", ((Toolbar) news.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("滨湖新区在售楼盘一览。", ((TextView) news.findViewById(R.id.tv_scontent)).getText().toString());
        ListView list = news.findViewById(R.id.list_news);
        assertEquals("滨湖悦府二期加推", ((Article) list.getItemAtPosition(2)).getTitle());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        // The expected URL is built from server.base(), so the check holds whatever address the
        // stub uses.
        assertEquals(server.base() + "/news/5", next.getStringExtra("url"));

        // The same topic with TYPE_HOUSE: a click on the same position now starts
        // HouseInfoDetailActivity, so only the from extra switches the target.
        SpecialActivity houses = Screens.launch(newsTopic(SpecialActivity.TYPE_HOUSE));
        Screens.settle(1000);
        list = houses.findViewById(R.id.list_news);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        assertEquals(HouseInfoDetailActivity.class.getName(), shadowOf(houses).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the extras HouseSpecialActivity reads: the topic id under sid and a fixed location
     * string.
     */
    private static Intent houseTopic(String sid) {
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        bundle.putString("location", "117.2272,31.8206");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseSpecialActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Always topic 2 with a fixed title; only the from value varies between callers.
     */
    private static Intent newsTopic(int from) {
        Bundle bundle = new Bundle();
        bundle.putString("sid", "2");
        bundle.putInt("from", from);
        bundle.putString("title", "专题");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
}
