/*
 * Checks the replaced-card records screen for a member whose records the shared server's store
 * already holds. The list must load two records with the newer number first, and 孙先生 must not be
 * among them.
 */
package com.elvolor.house.card;

import android.content.Intent;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.mine.ReplaceCardListActivity;
import com.elvolor.house.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.elvolor.house.card.CardFixture.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cards a member replaced for customers. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceCardListTest {

    @Test
    public void theRecordsAreTheMembersOwnNewestFirst() {
        StubServer.shared();
        // Logs in as a member whose records are already in the shared store, since this test adds
        // none.
        Session.login("13800000001", "123456");
        // nothing in the app starts it: its manifest entry
        ReplaceCardListActivity records = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ReplaceCardListActivity.class));
        ListView list = (ListView) records.findViewById(R.id.listview_replace_cardlist);
        waitFor("records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        List<String> texts = Screens.texts(records);
        assertTrue(texts.containsAll(Arrays.asList("8801000000000102", "吴女士", "尊享会员卡", "5000", "张建国", "处理中")));
        // Newest first, so record ...102 appears above ...101.
        assertTrue(texts.indexOf("8801000000000102") < texts.indexOf("8801000000000101"));
        assertFalse(texts.contains("孙先生"));
    }
}
