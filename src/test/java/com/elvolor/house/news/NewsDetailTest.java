/*
 * Tests the news article screen and the ad fragment against the shared stub server. A news push
 * delivered to a running main screen raises a dialog, and its positive button starts the article
 * with the pushed url. Once logged in, the article loads that url with an android marker, leaves a
 * footprint and toggles a bookmark from its bottom bar. A guest's star and write buttons start
 * login. A member is told of an earlier report only when the stub's report set holds one, and an
 * empty comment reaches the page only once text is typed. An ad fragment starts the house detail
 * when its ad has a house id, and the ad page otherwise.
 */
package com.elvolor.house.news;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.AdDetailActivity;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.news.NewsDetailActivity;
import com.elvolor.house.entity.Ad;
import com.elvolor.house.fragment.media.FrescoAdFragment;
import com.elvolor.house.server.NewsArea;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news article opened from a push, with its bottom bar; and the ad page fragment. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.shared();
    }

    @Test
    public void aPushedArticleOpensFromTheDialogAndAMemberBookmarksIt() {
        // The main screen is built through a controller rather than launched, because newIntent on
        // that controller is how the push is delivered to the live screen.
        ActivityController<MainActivity> controller = Screens.closedAfterTest(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().visible());
        Screens.settle(500);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // A push of type news carrying the article's id, image, title, summary and url.
        push.putExtra("type", "news");
        push.putExtra("id", "5");
        push.putExtra("img", "article5.png");
        push.putExtra("title", "滨湖悦府二期加推");
        push.putExtra("text", "二期加推两栋湖景高层");
        push.putExtra("url", server.base() + "/news/5");
        controller.newIntent(push);
        // The push is expected to raise a dialog whose positive button starts the article screen
        // with the pushed url.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yodialog_positive).performClick();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.base() + "/news/5", open.getStringExtra("url"));

        // Logging in after the push but before launching the article makes the visit count as
        // member 1's footprint.
        Session.login("13800000001", "123456");
        NewsDetailActivity article = Screens.launch(open);
        Screens.settle(500);
        // The loaded address is the pushed url with the query i_a=android appended.
        assertEquals(server.base() + "/news/5?i_a=android", shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        NewsArea.State state = NewsArea.state(server.store());
        assertTrue(state.footprints.contains("1#新闻#5"));
        // The bottom-bar star toggles: the first click adds member 1's collect entry for article
        // 5, and the second removes it.
        article.findViewById(R.id.ll_star).performClick();
        Screens.settle(500);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(state.collects.contains("1#x#5"));
        article.findViewById(R.id.ll_star).performClick();
        Screens.settle(500);
        assertFalse(state.collects.contains("1#x#5"));
    }

    @Test
    public void theBottomBarAsksAGuestToLogIn() {
        NewsDetailActivity article = Screens.launch(article("3"));
        // getNextStartedActivity consumes the intent it returns, so the second check sees only
        // what the write button started.
        article.findViewById(R.id.ll_star).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        article.findViewById(R.id.ll_write).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberIsToldOfAnEarlierReportAndSendsOnlyAWrittenComment() {
        Session.login("13800000001", "123456");
        NewsDetailActivity article = Screens.launch(article("3"));
        WebView page = article.findViewById(R.id.webView);

        // With member 1's report of article 3 removed from the stub, neither of the report check's
        // toasts is expected.
        NewsArea.state(server.store()).reports.remove("1#3");
        // Clears earlier toasts so that showedToast only sees those raised from here on.
        ShadowToast.reset();
        article.findViewById(R.id.ll_report).performClick();
        Screens.settle(500);
        // screens left by earlier tests may toast too: check for the two toasts the report check can show
        assertFalse(ShadowToast.showedToast("您已举报过该文章"));
        assertFalse(ShadowToast.showedToast(article.getString(R.string.server_error)));
        // Adding the entry back makes the same click show the already-reported toast.
        NewsArea.state(server.store()).reports.add("1#3");
        article.findViewById(R.id.ll_report).performClick();
        Screens.settle(500);
        assertTrue(ShadowToast.showedToast("您已举报过该文章"));

        // The last loaded url is kept so the empty send can be shown to load nothing new.
        String before = shadowOf(page).getLastLoadedUrl();
        article.findViewById(R.id.ll_write).performClick();
        // With the comment box still empty, send leaves the page untouched.
        article.findViewById(R.id.btn_send).performClick();
        assertEquals(before, shadowOf(page).getLastLoadedUrl());
        ((EditText) article.findViewById(R.id.et_comment)).setText("写得好");
        article.findViewById(R.id.btn_send).performClick();
        // The typed comment is handed to the page as a javascript add call, with the text quoted.
        assertEquals("javascript:add('写得好')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anAdPageOpensItsHouseOrElseItsWebPage() {
        // A bare FragmentActivity hosts two ad fragments, each tagged so it can be found and
        // clicked.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The house ad has nid 2 and no url; the page ad has an empty nid and a url, which is the
        // case that leads to the ad page.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FrescoAdFragment.newInstance(ad("{filename:'ad-top1.png',nid:'2',title:'滨湖悦府'}")), "house")
                .add(android.R.id.content, FrescoAdFragment.newInstance(ad("{filename:'ad-top4.png',nid:'',title:'五一购房节',url:'"
                        + server.base() + "/img/ad-page7.png'}")), "page")
                .commitNow();
        // Clicking the house ad starts house detail with houseId taken from its nid.
        host.getSupportFragmentManager().findFragmentByTag("house").getView().findViewById(R.id.fresco_ad).performClick();
        Intent house = shadowOf(host).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("2", house.getStringExtra("houseId"));
        // The ad with an empty nid starts the ad page, passing its title.
        host.getSupportFragmentManager().findFragmentByTag("page").getView().findViewById(R.id.fresco_ad).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(AdDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("五一购房节", page.getStringExtra("title"));
    }

    /** The extras SpecialActivity gives a news article. */
    private Intent article(String id) {
        // The url is the stub's news path for the id and the image name follows the id, so id 3
        // gives /news/3 and article3.png.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", "合肥公积金贷款额度调整");
        intent.putExtra("url", server.base() + "/news/" + id);
        intent.putExtra("img", "article" + id + ".png");
        return intent;
    }

    private static Ad ad(String json) {
        // Gson parses the single-quoted JSON, and Ad fields the text leaves out stay at their
        // defaults.
        return new Gson().fromJson(json, Ad.class);
    }
}
