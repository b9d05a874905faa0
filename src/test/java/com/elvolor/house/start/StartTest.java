/*
 * Checks the launch paths, from splash to guide to main on a first run or from splash straight to
 * main later, and the main shell's tabs, toolbar and back handling. The setup preferences decide
 * which path runs: finishing the guide writes isfirst and LAST_VERSION_CODE, and the second test
 * pre-stores those same values to take the short path. Screens.nextStarted waits up to the given
 * milliseconds for an activity to start another and returns that intent. Whether the customer tab
 * shows its page or sends the user to login depends on Session's login state.
 */
package com.elvolor.house.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.ChooseCityActivity;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.NavigationActivity;
import com.elvolor.house.activity.SplashActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.app.Constants;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.fragment.customer.CustomerFragment;
import com.elvolor.house.fragment.house.HouseFragment;
import com.elvolor.house.fragment.mine.MineFragment;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start (splash, guide, main) and the main shell with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;
    /**
     * The app's setup preferences, which hold the first-run flag and the last version code.
     */
    private SpfHelper setup;

    @Before
    public void setUp() {
        server = StubServer.shared();
        setup = WxahApplication.getInstance().getSetupSpfHelper();
    }

    @Test
    public void firstLaunchShowsTheCityAdThenTheGuideWhoseStartButtonOpensMain() {
        SplashActivity splash = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Waits up to 5 s, because the splash loads the located city's ad from the server before
        // moving on.
        Intent next = Screens.nextStarted(splash, 5000);
        // the ad of the located city came from the server and is cached for the offline start
        assertTrue(WxahApplication.getInstance().getSpfHelper().getData("合肥市").startsWith(server.base()));
        // With nothing stored the splash goes to the guide, and it finishes itself so back does
        // not return to it.
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NavigationActivity guide = Screens.launch(next);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps to the last page without animation, the page where the start button is looked for.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Screens.settle(200);
        Screens.findShown(guide, R.id.btn_start).performClick();
        Intent main = Screens.nextStarted(guide, 5000);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Finishing the guide writes the two values that the later-launch test pre-stores.
        assertEquals(1, setup.getIntData("isfirst"));
        assertEquals(74, setup.getIntData(Constants.LAST_VERSION_CODE));
    }

    @Test
    public void laterLaunchGoesFromTheSplashStraightToMain() {
        // Pre-storing what the guide would write makes the splash skip the guide.
        setup.saveIntData("isfirst", 1);
        setup.saveIntData(Constants.LAST_VERSION_CODE, 74);
        SplashActivity splash = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(splash, 5000).getComponent().getClassName());
    }

    @Test
    public void mainShowsEachTabAndItsToolbarOpensTheCityChoice() {
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The house tab is the one shown when main opens.
        assertTrue(shown(main) instanceof HouseFragment);

        main.findViewById(R.id.btn_mine).performClick();
        Screens.settle(200);
        assertTrue(shown(main) instanceof MineFragment);

        // logged out, the customer tab opens login instead
        main.findViewById(R.id.btn_my_customer).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(main, 1000).getComponent().getClassName());
        // The refused customer tab leaves the mine tab selected.
        assertTrue(shown(main) instanceof MineFragment);

        main.findViewById(R.id.bar_fl_location).performClick();
        Intent city = Screens.nextStarted(main, 1000);
        assertEquals(ChooseCityActivity.class.getName(), city.getComponent().getClassName());
        // The "from" extra tells the city choice which screen asked. Reading it with a default of
        // 0 makes a missing extra fail the comparison.
        assertEquals(ChooseCityActivity.TYPE_HOUSE, city.getIntExtra("from", 0));

        // The first back press leaves main open; only the second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void customerTabShowsTheRecommendersDashboard() {
        // Logged in before main is launched, so the customer tab opens its own page instead of
        // login.
        Session.login("13800000001", "123456");
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_my_customer).performClick();
        Screens.settle(300);
        assertTrue(shown(main) instanceof CustomerFragment);
    }

    /**
     * Returns the first fragment in the container that is visible. Tabs that are added but hidden
     * are skipped, and null means none is shown.
     */
    private static Fragment shown(Activity activity) {
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
