/*
 * Publishes a sale and a whole-flat rental from MyHouseActivity through SellHouseActivity, with
 * the community chosen in ChooseCommunityActivity and, for the sale, a photo added via
 * PicExploreActivity. Each child screen is launched from the intent its parent started, and its
 * result is handed back with receiveResult. setUp records the store's second-home and rental
 * counts, and tearDown removes anything added past them so other tests see the same lists. The
 * third test checks the form's validation order and the login requirement.
 */
package com.elvolor.house.act;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.ChooseCommunityActivity;
import com.elvolor.house.activity.house.SellHouseActivity;
import com.elvolor.house.activity.media.PhotoViewActivity;
import com.elvolor.house.activity.media.PicExploreActivity;
import com.elvolor.house.activity.mine.MyHouseActivity;
import com.elvolor.house.server.ActArea;
import com.elvolor.house.server.SearchArea;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a second-hand sale or a rental from "my house" (MyHouseActivity, started by its
 * manifest entry with the area its code reads), with the community from ChooseCommunityActivity
 * and a photo from the gallery (PicExploreActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SellHouseTest {

    /**
     * Shared stub-server store, read and restored around each test.
     */
    private Store store;

    /**
     * Sizes of the two published lists when the test began; tearDown trims back to them.
     */
    private int secondHomes;
    private int rentals;

    @Before
    public void setUp() {
        store = StubServer.shared().store();
        secondHomes = store.secondHomes.size();
        rentals = store.rentals.size();
    }

    /** The lists that other tests read stay as this test found them. */
    @After
    public void tearDown() {
        // Locks the store while trimming, matching any other code that synchronizes on the store.
        synchronized (store) {
            // Clears only the tail past the baseline, e.g. 5 entries at setup and 7 now removes
            // indices 5 and 6.
            store.secondHomes.subList(secondHomes, store.secondHomes.size()).clear();
            store.rentals.subList(rentals, store.rentals.size()).clear();
        }
    }

    /** The publish screen as MyHouseActivity's button starts it. */
    private SellHouseActivity openFromMyHouse(int button, String rentWay) {
        // The area extra is what MyHouseActivity passes on to the publish screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHouseActivity.class).putExtra("area", "政务区");
        MyHouseActivity myHouse = Screens.launch(intent);
        myHouse.findViewById(button).performClick();
        // The rent button first opens a dialog of rent ways; a null rentWay means no dialog is
        // expected.
        if (rentWay != null) Act.pick(rentWay);
        Intent next = Screens.nextStarted(myHouse, 1000);
        assertEquals(SellHouseActivity.class.getName(), next.getComponent().getClassName());
        // The publish screen receives the same area.
        assertEquals("政务区", next.getStringExtra("area"));
        SellHouseActivity sell = Screens.launch(next);
        // Districts load in the background; the spinner has no adapter until they arrive.
        Act.await("the districts", () -> ((AppCompatSpinner) sell.findViewById(R.id.spinner_area)).getAdapter() != null);
        return sell;
    }

    /**
     * Selects the entry equal to item; if several match, the last one stays selected, and if none
     * does the assertion fails.
     */
    private static void select(AppCompatSpinner spinner, String item) {
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(adapter.getItem(i))) spinner.setSelection(i);
        }
        // Settles so the selection listener runs before the check.
        Screens.settle(100);
        assertEquals(item, spinner.getSelectedItem());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the community by name in ChooseCommunityActivity and hands its result back. */
    private static void chooseCommunity(SellHouseActivity sell, String keyword, String name) {
        // Tapping the community row starts ChooseCommunityActivity; its intent is kept as the
        // request for the result.
        sell.findViewById(R.id.rl_community).performClick();
        Intent request = Screens.nextStarted(sell, 1000);
        assertEquals(ChooseCommunityActivity.class.getName(), request.getComponent().getClassName());
        ChooseCommunityActivity choose = Screens.launch(request);
        ListView near = (ListView) choose.findViewById(R.id.list_communtiy);
        Act.await("the nearby communities", () -> near.getAdapter() != null);
        // The nearby list loads first and starts with 琥珀山庄.
        assertEquals("琥珀山庄", near.getAdapter().getItem(0));
        // Typing the keyword triggers the search list to fill.
        type(choose, R.id.et_search, keyword);
        ListView found = (ListView) choose.findViewById(R.id.list_search);
        Act.await("the communities found", () -> found.getAdapter().getCount() > 0);
        assertEquals(name, found.getAdapter().getItem(0));
        // Picking a result finishes the chooser with RESULT_OK.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // Robolectric does not deliver the result, so it is handed back with the original request.
        shadowOf(sell).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals(name, ((TextView) sell.findViewById(R.id.tv_community)).getText().toString());
    }

    /** Adds a picture of the device's gallery (its media store) through PicExploreActivity. */
    private static void addGalleryPhoto(SellHouseActivity sell) throws IOException {
        // Inserts an image row into the media store so the gallery screen has one picture to list.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "flat.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File photo;
        // Reads the file path the media store assigned to the new row.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            photo = new File(cursor.getString(0));
        }
        // The path's folder may not exist yet; the JPEG needs a real file there.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64x48 bitmap compressed as JPEG at quality 90 gives a readable file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        GridView pics = (GridView) sell.findViewById(R.id.grid_pic);
        // Item 0 of the empty picture grid opens the picture source dialog.
        pics.performItemClick(null, 0, 0);
        Act.pick("从相册选择");
        Intent request = Screens.nextStarted(sell, 1000);
        assertEquals(PicExploreActivity.class.getName(), request.getComponent().getClassName());
        PicExploreActivity explore = Screens.launch(request);
        GridView folders = (GridView) explore.findViewById(R.id.gridView);
        // A single folder, the one holding the inserted photo.
        assertEquals(1, folders.getAdapter().getCount());

        // Opening the folder swaps in the photo grid, which has the same id.
        folders.performItemClick(null, 0, 0);
        Screens.settle(300);
        // findShown picks the visible grid, since two views share R.id.gridView.
        GridView grid = (GridView) Screens.findShown(explore, R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // Selects the photo; the fab then confirms and finishes with the selection.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        explore.findViewById(R.id.fab).performClick();
        assertTrue(explore.isFinishing());
        shadowOf(sell).receiveResult(request, Activity.RESULT_OK, shadowOf(explore).getResultIntent());
        // Two items now: the photo at position 0 and the add slot after it.
        assertEquals(2, pics.getAdapter().getCount());
        assertEquals("file://" + photo.getPath(), pics.getAdapter().getItem(0));
        // Tapping an existing photo opens the preview instead of the source dialog.
        pics.performItemClick(null, 0, 0);
        Intent preview = Screens.nextStarted(sell, 1000);
        assertEquals(PhotoViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("file://" + photo.getPath(), preview.getStringExtra("img_uri"));
    }

    @Test
    public void publishesASaleWithItsCommunityAndAGalleryPhoto() throws IOException {
        Act.login("13800000001");
        SellHouseActivity sell = openFromMyHouse(R.id.btn_sell, null);
        assertEquals("发布房源", ((android.support.v7.widget.Toolbar) sell.findViewById(R.id.toolbar)).getTitle());
        select((AppCompatSpinner) sell.findViewById(R.id.spinner_area), "政务区");
        chooseCommunity(sell, "天鹅", "天鹅湖花园");
        // The room type is picked in three successive dialogs: rooms, halls, baths.
        sell.findViewById(R.id.rl_roomtype).performClick();
        Act.pick("3室");
        Act.pick("2厅");
        Act.pick("1卫");
        assertEquals("3室2厅1卫", ((TextView) sell.findViewById(R.id.tv_roomtype)).getText().toString());
        addGalleryPhoto(sell);
        type(sell, R.id.et_acreage, "89");
        type(sell, R.id.et_floor, "12");
        type(sell, R.id.et_fnumber, "18");
        type(sell, R.id.et_price, "150");
        type(sell, R.id.et_title, "天鹅湖花园南北通透三房");
        type(sell, R.id.et_des, "业主自住，满五唯一");
        select((AppCompatSpinner) sell.findViewById(R.id.spinner_decorate), "精装");
        GridView tags = (GridView) sell.findViewById(R.id.grid_tag);
        // Tag 0 is 满五唯一, the tag expected in the listing.
        tags.performItemClick(null, 0, 0);
        // Baseline so the new listing is found at this index.
        int listings = store.act.listings.size();

        sell.findViewById(R.id.btn_publish).performClick();

        Act.awaitToast("提交成功");
        assertTrue(sell.isFinishing());
        ActArea.Listing listing = store.act.listings.get(listings);
        assertEquals("sale", listing.kind);
        assertEquals(1, listing.memberId);
        // 304 is the store id of the community chosen by name.
        assertEquals(304, listing.cid);
        assertEquals("政务区", listing.area);
        assertEquals("150", listing.price);
        // Rooms, halls and baths are stored as separate strings.
        assertEquals("3", listing.room);
        assertEquals("2", listing.hall);
        assertEquals("1", listing.guard);
        assertEquals("12", listing.floor);
        assertEquals("18", listing.fnumber);
        assertEquals("精装", listing.decoration);
        assertEquals(1, listing.pics.size());
        assertEquals("[满五唯一]", listing.tags.toString());
        // The sale also appears as the last entry of the second-hand list, which tearDown later
        // trims.
        SearchArea.SecondHome listed = store.secondHomes.get(store.secondHomes.size() - 1);
        assertEquals("天鹅湖花园南北通透三房", listed.title);
        assertEquals("天鹅湖花园", listed.community);
    }

    @Test
    public void publishesAWholeFlatToLet() {
        Act.login("13800000001");
        // The rent button's dialog picks the whole-flat way.
        SellHouseActivity sell = openFromMyHouse(R.id.btn_rent, "整套出租");
        assertEquals("我要整租", ((android.support.v7.widget.Toolbar) sell.findViewById(R.id.toolbar)).getTitle());
        // A whole flat shows the payment row and hides the rent-type row.
        assertTrue(sell.findViewById(R.id.rl_pay_type).isShown());
        assertFalse(sell.findViewById(R.id.rl_rent_type).isShown());
        select((AppCompatSpinner) sell.findViewById(R.id.spinner_area), "政务区");
        chooseCommunity(sell, "天鹅", "天鹅湖花园");
        sell.findViewById(R.id.rl_roomtype).performClick();
        Act.pick("2室");
        Act.pick("1厅");
        Act.pick("1卫");
        type(sell, R.id.et_acreage, "70");
        type(sell, R.id.et_floor, "5");
        type(sell, R.id.et_fnumber, "6");
        type(sell, R.id.et_price, "2800");
        type(sell, R.id.et_title, "天鹅湖花园两房整租");
        select((AppCompatSpinner) sell.findViewById(R.id.spinner_pay_type), "押一付三");
        // This local hides the field of the same name; the field still drives tearDown.
        int rentals = store.rentals.size();

        sell.findViewById(R.id.btn_publish).performClick();

        Act.awaitToast("提交成功");
        ActArea.Listing listing = store.act.listings.get(store.act.listings.size() - 1);
        assertEquals("rent", listing.kind);
        assertEquals("2800", listing.price);
        assertEquals("押一付三", listing.paymentstate);
        // The chosen rent way is stored as 整租.
        assertEquals("整租", listing.thewaystatus);
        assertEquals(rentals + 1, store.rentals.size());
        assertEquals("2800", store.rentals.get(rentals).rent);
    }

    @Test
    public void checksTheFormInOrderAndAsksForALogin() {
        // not logged in: the login screen
        SellHouseActivity sell = openFromMyHouse(R.id.btn_sell, null);
        // Not logged in, so publish starts the login screen.
        sell.findViewById(R.id.btn_publish).performClick();
        Intent next = Screens.nextStarted(sell, 1000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Act.login("13800000001");
        SellHouseActivity form = openFromMyHouse(R.id.btn_sell, null);
        select((AppCompatSpinner) form.findViewById(R.id.spinner_area), "政务区");
        int listings = store.act.listings.size();
        // Each row is the toast expected on a tap and the value typed after it; floor and floor
        // count share one toast.
        String[][] steps = {{"请选择小区"}, {"请选择户型"}, {"请输入面积", "89"}, {"请输入楼层", "12"},
                {"请输入楼层", "18"}, {"请输入售价", "150"}, {"请输入标题", "三房"}};
        // Field ids aligned with steps; the two zero entries are never typed, since steps 0 and 1
        // are handled by the branches below.
        int[] fields = {0, 0, R.id.et_acreage, R.id.et_floor, R.id.et_fnumber, R.id.et_price, R.id.et_title};
        for (int i = 0; i < steps.length; i++) {
            // Clears earlier toasts so the check reads only this tap's.
            ShadowToast.reset();
            form.findViewById(R.id.btn_publish).performClick();
            Screens.settle(100);
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            // Fills the field this step complained about, so the next tap fails on the next check.
            if (i == 0) chooseCommunity(form, "天鹅", "天鹅湖花园");
            else if (i == 1) {
                form.findViewById(R.id.rl_roomtype).performClick();
                Act.pick("1室");
                Act.pick("1厅");
                Act.pick("1卫");
            } else type(form, fields[i], steps[i][1]);
        }
        // The last step only types the title and is never submitted, so no listing is added.
        assertEquals(listings, store.act.listings.size());
        // Earlier started screens were consumed, so none is pending within 100 ms.
        assertNull(Screens.nextStarted(form, 100));
    }
}
