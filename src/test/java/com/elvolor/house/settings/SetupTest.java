/*
 * Drives the settings and about screens under Robolectric and checks their views, preferences,
 * toasts, dialogs and the shared server's store after each click. The settings screen is reached
 * the way a user reaches it: from the main screen's mine tab and then the toolbar's settings icon.
 * Screens.launch builds an activity from an intent, and Screens.settle follows most clicks so
 * posted work can finish before the asserts read the views. The update and feedback tests touch
 * the server's store. The update test removes the version it adds in a finally block, and the
 * feedback test measures the store's list against its size before submitting.
 */
package com.elvolor.house.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.AboutActivity;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.activity.SetupActivity;
import com.elvolor.house.activity.account.YongHuFanKuiActivity;
import com.elvolor.house.activity.account.YongHuXieYiActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.server.CityArea;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen with its text size, cache, update check, feedback and agreement; the about page. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    /**
     * The server whose store the tests read and change; its base() is the prefix expected at the
     * start of loaded URLs.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Taken before each test, so every test works against whatever StubServer.shared() returns
        // at that moment.
        server = StubServer.shared();
    }

    /** SetupActivity as MainActivity's settings icon opens it. */
    private SetupActivity openSettings() {
        // Main must be launched first, because this helper only reaches settings through main's
        // mine tab.
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_mine).performClick();
        // Lets the tab switch finish so the settings icon in the toolbar exists before it is
        // clicked.
        Screens.settle(200);
        main.findViewById(R.id.bar_img_setting).performClick();
        // The click only records the started intent; launching that recorded intent is what builds
        // the settings activity.
        return Screens.launch(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsShowAndChangeTheTextSizeAndClearTheCache() throws IOException {
        // Writing 1024 * 1024 zero bytes into the cache directory gives the cache row a known
        // floor. The regex below accepts anything from 1.00M to 1.99M, so other cache files only
        // need to stay under that range.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.bin");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[1024 * 1024]);
        }
        SetupActivity setup = openSettings();
        // "中" is the label shown before the text size has been changed.
        assertEquals("中", text(setup, R.id.tv_textsize));
        assertEquals("V1.7.4", text(setup, R.id.tv_version));
        // The actual text is passed as the failure message so a mismatch shows what the row held.
        assertTrue(text(setup, R.id.tv_cacheSize), text(setup, R.id.tv_cacheSize).matches("1\\.\\d\\dM"));

        setup.findViewById(R.id.rl_textsize).performClick();
        Screens.settle(100);
        // The text size dialog's view is the list itself. Item 3 is "特大", so the list has at least
        // four entries.
        ListView sizes = (ListView) dialog(setup).getView();
        assertEquals("特大", sizes.getAdapter().getItem(3));
        // Choosing position 2 must both relabel the row as "大" and store "19" under key_textsize
        // in the setup preferences. The dialog must be gone afterwards.
        sizes.performItemClick(null, 2, 2);
        Screens.settle(100);
        assertEquals("大", text(setup, R.id.tv_textsize));
        assertEquals("19", WxahApplication.getInstance().getSetupSpfHelper().getData("key_textsize"));
        assertNull(dialog(setup));

        setup.findViewById(R.id.rl_data).performClick();
        Screens.settle(100);
        // Clearing the cache first asks through a SimDialogFragment; nothing is deleted until its
        // positive button is pressed.
        SimDialogFragment confirm = (SimDialogFragment) dialog(setup);
        assertEquals("确定清理缓存么?", ((TextView) confirm.getView().findViewById(R.id.msg)).getText().toString());
        confirm.getView().findViewById(R.id.btn_Positive).performClick();
        // Waits longer than the other steps so the clearing can finish before the toast, the size
        // row and the file are checked.
        Screens.settle(500);
        assertEquals("清理成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00M", text(setup, R.id.tv_cacheSize));
        // The file written at the start must really be deleted, not only the label reset to
        // "0.00M".
        assertFalse(cache.exists());
    }

    @Test
    public void theUpdateCheckAsksTheServerAndItsProgressClosesWhenItAnswers() {
        SetupActivity setup = openSettings();
        // Robolectric's shadow of the ConnectivityManager lets the test report no active network.
        ConnectivityManager net = (ConnectivityManager) setup.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network info can be put back for the rest of the test.
        NetworkInfo connected = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        // Taken before the offline click. The assertSame below then proves that no progress dialog
        // opened while there was no network.
        Dialog loaded = ShadowDialog.getLatestDialog();
        setup.findViewById(R.id.rl_check_update).performClick();
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertSame(loaded, ShadowDialog.getLatestDialog());
        shadowOf(net).setActiveNetworkInfo(connected);

        setup.findViewById(R.id.rl_check_update).performClick();
        // With a network the progress dialog is showing at once, before the server has answered.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Gives the server's reply up to 1000 ms to arrive and close the progress.
        Screens.settle(1000);
        // the app is the newest version: the progress closes and nothing is offered
        assertFalse(progress.isShowing());
        assertNull(dialog(setup));

        // A version record added to the server's store makes the same check find an update. The
        // settings screen itself showed V1.7.4 above.
        Store.AppVersion newer = new Store.AppVersion();
        newer.appType = "1";
        newer.versionid = "75";
        newer.version = "1.7.5";
        newer.updatedesc = "";
        server.store().versions.add(newer);
        // The finally block removes the record even when an assert fails, so later tests see the
        // store's version list as it was.
        try {
            setup.findViewById(R.id.rl_check_update).performClick();
            progress = ShadowDialog.getLatestDialog();
            Screens.settle(1000);
            assertFalse(progress.isShowing());
            SimDialogFragment offer = (SimDialogFragment) dialog(setup);
            assertEquals("发现新版本，是否下载更新？", ((TextView) offer.getView().findViewById(R.id.msg)).getText().toString());
        } finally {
            server.store().versions.remove(newer);
        }
    }

    @Test
    public void feedbackGoesToTheServerAndAnEmptyTextIsRefused() {
        SetupActivity setup = openSettings();
        setup.findViewById(R.id.rl_back).performClick();
        YongHuFanKuiActivity feedback = Screens.launch(shadowOf(setup).getNextStartedActivity());
        // The store's live list of feedback entries. Each kept.size() re-reads it, which is how
        // the test proves whether a submit reached the server.
        List<Map<String, String>> kept = CityArea.feedback(server.store());
        int before = kept.size();

        // With empty text the menu item is refused on the screen with a toast.
        shadowOf(feedback).clickMenuItem(R.id.action_recodes);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        Screens.settle(300);
        // After a pause the store still has the same count, so the refused submit sent nothing.
        assertEquals(before, kept.size());

        // blank text passes the screen's check, the server refuses it, and it is not shown as sent
        ((EditText) feedback.findViewById(R.id.et_comment)).setText("   ");
        shadowOf(feedback).clickMenuItem(R.id.action_recodes);
        // Polls every 100 ms, up to 40 times (4 s), because the failure toast only appears once
        // the server has answered.
        for (int i = 0; i < 40 && !"提交失败".equals(ShadowToast.getTextOfLatestToast()); i++) Screens.settle(100);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open, so the user can edit and resend.
        assertFalse(feedback.isFinishing());
        assertEquals(before, kept.size());

        ((EditText) feedback.findViewById(R.id.et_comment)).setText("地图页希望能按地铁线路找房");
        ((EditText) feedback.findViewById(R.id.et_phoneandemail)).setText("13800000009");
        shadowOf(feedback).clickMenuItem(R.id.action_recodes);
        // A successful submit finishes the screen, and the same 4 s poll waits for that.
        for (int i = 0; i < 40 && !feedback.isFinishing(); i++) Screens.settle(100);
        assertTrue(feedback.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, kept.size());
        // The new entry is appended at index before, with the text under fconcent and the contact
        // under fuser.
        assertEquals("地图页希望能按地铁线路找房", kept.get(before).get("fconcent"));
        assertEquals("13800000009", kept.get(before).get("fuser"));
    }

    @Test
    public void theAgreementOpensFromTheStandInServer() {
        SetupActivity setup = openSettings();
        setup.findViewById(R.id.rl_protocol).performClick();
        YongHuXieYiActivity agreement = Screens.launch(shadowOf(setup).getNextStartedActivity());
        assertEquals("用户协议", text(agreement, R.id.tv_title));
        // The agreement WebView is the first child of the scrollView group.
        WebView web = (WebView) ((android.view.ViewGroup) agreement.findViewById(R.id.scrollView)).getChildAt(0);
        // Only the prefix is checked, so whatever the screen appends after the action path is free
        // to vary.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.base() + "/client/v1/wxah/clientAction.do"));
    }

    @Test
    public void aboutShowsTheVersionAndCallsTheHotlineOnlyAfterConfirming() {
        // Launched directly by intent, not through the settings screen.
        AboutActivity about = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        // The about screen shows the version without the "V" that the settings row adds.
        assertEquals("1.7.4", text(about, R.id.tv_version));
        // The number is read from the screen so the test does not depend on its value.
        String phone = text(about, R.id.tv_phone);

        about.findViewById(R.id.tv_phone).performClick();
        // Tapping the number only opens a confirmation that repeats it.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打客服热线:" + phone, ((TextView) ask.findViewById(R.id.yodialog_content)).getText().toString());
        ask.findViewById(R.id.yodialog_negative).performClick();
        assertFalse(ask.isShowing());
        // Cancelling closes the dialog and starts nothing.
        assertNull(shadowOf(about).getNextStartedActivity());

        about.findViewById(R.id.tv_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yodialog_positive).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog fragment the screen shows, or null. */
    private static DialogFragment dialog(AppCompatActivity activity) {
        // Returns the first dialog fragment that is still added. A dismissed one is no longer
        // added, which is how the null checks after a choice detect that the dialog closed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isAdded()) return (DialogFragment) fragment;
        }
        return null;
    }
}
