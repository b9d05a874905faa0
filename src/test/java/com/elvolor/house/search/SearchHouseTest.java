/*
 * Robolectric tests cover keyword search and its history on two screens: SearchHouseActivity,
 * which hands the keyword to the map search, and the MVP screen HouseMainSearchActivity, which
 * lists results itself. The tests read and seed the "History" SharedPreferences directly to check
 * what a search saves and what clearing removes. Each screen is relaunched to confirm that history
 * survives a new visit and that clearing empties both the list and the stored entries.
 */
package com.elvolor.house.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.SearchHouseActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.SearchHouseMapActivity;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.mvp.HouseMainSearchActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search with its history, on SearchHouseActivity and on the MVP search screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchHouseTest {

    /**
     * This is the same private preferences file that SearchHouseActivity keeps its history in;
     * entries map a timestamp-like key to the searched keyword.
     */
    private SharedPreferences history;

    @Before
    public void setUp() {
        StubServer.shared();
        history = RuntimeEnvironment.getApplication().getSharedPreferences("History", Context.MODE_PRIVATE);
        // the app's first location fix
        Screens.settle(200);
    }

    @Test
    public void aSearchFromMainIsRememberedAndOpensTheMapSearchWithTheLocatedDistrict() {
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_serachhouse).performClick();
        // The intent is read without waiting, so the search screen must start synchronously on the
        // click.
        Intent start = shadowOf(main).getNextStartedActivity();
        SearchHouseActivity search = Screens.launch(start);
        // no history yet: neither the list nor its clear row shows
        assertNull(Screens.findShown(search, R.id.listview_serachistory));
        assertNull(Screens.findShown(search, R.id.rl_clear_history));

        EditText text = search.findViewById(R.id.ed_serach_history);
        text.setText("滨湖");
        // The search key on the keyboard triggers the search. The map intent carries the keyword,
        // page "newhouse" and the district of the located position, and the search screen finishes
        // itself.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent map = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchHouseMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("newhouse", map.getStringExtra("page"));
        assertEquals("滨湖", map.getStringExtra("serach"));
        assertEquals("蜀山区", map.getStringExtra("area"));
        assertTrue(search.isFinishing());

        // the next visit lists it, and a tap repeats it
        SearchHouseActivity again = Screens.launch(start);
        assertTrue(Screens.texts(again).contains("滨湖"));
        ListView rows = again.findViewById(R.id.listview_serachistory);
        // Tapping row 0 repeats that search with the same page and keyword.
        rows.performItemClick(null, 0, 0);
        Intent repeated = shadowOf(again).getNextStartedActivity();
        assertEquals("滨湖", repeated.getStringExtra("serach"));
        assertEquals("newhouse", repeated.getStringExtra("page"));
    }

    @Test
    public void historyKeepsTheNewestFiveAndClearEmptiesIt() {
        SharedPreferences.Editor older = history.edit();
        // Seeds five entries whose keys differ only in the day digit: the key for day 1 holds 旧1
        // and the key for day 5 holds 旧5. The list puts the entry with the latest key first, so 旧5
        // is at index 0.
        for (int i = 1; i <= 5; i++) older.putString("2020-01-0" + i + " 10:00:00", "旧" + i);
        // commit() writes synchronously, so the entries exist before the screen reads them.
        older.commit();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchHouseActivity.class)
                .putExtra("page", "newhouse").putExtra("serach", "");
        SearchHouseActivity search = Screens.launch(start);
        ListView rows = search.findViewById(R.id.listview_serachistory);
        assertEquals(5, rows.getAdapter().getCount());
        assertEquals("旧5", ((SearchHouseActivity.HistroyBean) rows.getAdapter().getItem(0)).getSearchmsg());

        EditText text = search.findViewById(R.id.ed_serach_history);
        text.setText("政务");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A sixth search keeps the count at five by dropping the oldest entry, 旧1, and storing 政务.
        assertEquals(5, history.getAll().size());
        assertTrue(history.getAll().containsValue("政务"));
        assertFalse(history.getAll().containsValue("旧1"));

        SearchHouseActivity again = Screens.launch(start);
        assertTrue(Screens.findShown(again, R.id.listview_serachistory).isShown());
        // Clearing empties the preferences and hides both the list and its clear row right away.
        again.findViewById(R.id.rl_clear_history).performClick();
        assertTrue(history.getAll().isEmpty());
        assertNull(Screens.findShown(again, R.id.listview_serachistory));
        assertNull(Screens.findShown(again, R.id.rl_clear_history));
    }

    @Test
    public void theMvpSearchRefusesAnEmptyKeywordThenListsTheServersEstatesAndRemembersTheKeyword() {
        HouseMainSearchActivity search = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), HouseMainSearchActivity.class));
        EditText text = search.findViewById(R.id.et_search);
        // A whitespace-only keyword counts as empty: the search button refuses it with a toast.
        text.setText("  ");
        search.findViewById(R.id.fl_search).performClick();
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());

        text.setText("翡");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(1000);
        ListView houses = search.findViewById(R.id.list_house);
        // Data rows are read by skipping header rows at the start and footer rows at the end.
        // getItemAtPosition then yields NewhomeData objects in the order the server returned them.
        int first = houses.getHeaderViewsCount();
        List<String> found = new ArrayList<>();
        for (int i = first; i < houses.getCount() - houses.getFooterViewsCount(); i++) {
            found.add(((NewhomeData) houses.getItemAtPosition(i)).getName());
        }
        assertEquals(Arrays.asList("翡翠湖畔花园", "经开翡丽湾"), found);
        assertTrue(Screens.texts(search).contains("翡翠湖畔花园"));
        // Once results show, the history panel is hidden.
        assertNull(Screens.findShown(search, R.id.rl_history));

        // a result opens its detail
        houses.performItemClick(null, first, first);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("houseId"));

        // the keyword is remembered for the next visit, where clear empties the history
        HouseMainSearchActivity again = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), HouseMainSearchActivity.class));
        ListView remembered = again.findViewById(R.id.list_history);
        // The saved history holds the raw keyword as a String, newest at index 0.
        assertEquals("翡", remembered.getAdapter().getItem(0));
        again.findViewById(R.id.btn_clear).performClick();
        // Clearing updates the adapter at once. The third launch checks that the stored history is
        // also empty, not just the list.
        assertEquals(0, remembered.getAdapter().getCount());
        HouseMainSearchActivity third = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), HouseMainSearchActivity.class));
        assertEquals(0, ((ListView) third.findViewById(R.id.list_history)).getAdapter().getCount());
    }
}
