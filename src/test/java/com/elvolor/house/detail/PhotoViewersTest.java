/*
 * Robolectric tests that open the photo viewers with the extras their callers send and follow the
 * chain between them. The house gallery gets "pics", a JSON map of named picture groups, and pages
 * through them all. Its "all" menu passes the same JSON to the thumbnail screen, and a tapped
 * thumbnail opens the multi-photo viewer for that group. The multi-photo viewer also takes
 * comma-ended picture and description lists, and the single-photo viewer hides and shows its
 * action bar over time and on tap. base is the stub server's address, used to build every picture
 * URL.
 */
package com.elvolor.house.detail;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.media.MultiplePhotoViewsActivity;
import com.elvolor.house.activity.media.PhotoViewActivity;
import com.elvolor.house.activity.media.ThumBnailViewActivity;
import com.elvolor.house.activity.media.ViewPagerPhotoViewActivity;
import com.elvolor.house.server.StubServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo viewers, opened with the extras their callers send. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewersTest {

    private String base;

    @Before
    public void setUp() {
        base = StubServer.shared().base();
    }

    /**
     * Reads a TextView's text by id, for counters and descriptions.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theHousePhotosPageThroughTheirGroupsAndShowAsThumbnails() {
        // "pics" as the house detail sends it: each group of pictures by its name
        Map<String, Object> pics = new LinkedHashMap<>();
        pics.put("效果图", Arrays.asList(base + "/img/house1.png", base + "/img/house1b.png"));
        pics.put("户型图", Arrays.asList(base + "/img/layout101.png", base + "/img/layout102.png"));
        String json = new Gson().toJson(pics);
        ViewPagerPhotoViewActivity pager = Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                ViewPagerPhotoViewActivity.class).putExtra("pics", json));
        ViewPager photos = pager.findViewById(R.id.viewPager);
        // The gallery joins all the groups into one run of pages: 2 + 2 gives 4, and the counter
        // starts at "1/4".
        assertEquals(4, photos.getAdapter().getCount());
        assertEquals("1/4", text(pager, R.id.tv_count));
        RecyclerView groups = pager.findViewById(R.id.recy_type);
        assertEquals("户型图", ((TextView) groups.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        groups.getChildAt(1).findViewById(R.id.ll_view).performClick();
        // Tapping the second group jumps to its first picture: index 2, after the first group's
        // two pictures.
        assertEquals(2, photos.getCurrentItem());

        shadowOf(pager).clickMenuItem(R.id.actiob_all);
        Intent all = Screens.nextStarted(pager, 1000);
        assertEquals(ThumBnailViewActivity.class.getName(), all.getComponent().getClassName());
        // The thumbnail screen gets the same JSON unchanged.
        assertEquals(json, all.getStringExtra("imgs"));

        ThumBnailViewActivity thumbnails = Screens.launch(all);
        // Each group is titled with its name and its picture count.
        assertTrue(Screens.texts(thumbnails).containsAll(Arrays.asList("效果图 (2)", "户型图 (2)")));
        ListView rows = thumbnails.findViewById(R.id.listView);
        View layoutRow = rows.getChildAt(0);
        // The row order is not assumed: the floor-plan row is picked by its title.
        if (!((TextView) layoutRow.findViewById(R.id.txt_title)).getText().toString().startsWith("户型图")) {
            layoutRow = rows.getChildAt(1);
        }
        GridView grid = layoutRow.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent one = Screens.nextStarted(thumbnails, 1000);
        assertEquals(MultiplePhotoViewsActivity.class.getName(), one.getComponent().getClassName());

        MultiplePhotoViewsActivity viewer = Screens.launch(one);
        // Only the tapped group is shown, so the second floor plan reads "2/2" and the viewer sits
        // at index 1.
        assertEquals("2/2", text(viewer, R.id.tv_count));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void floorPlanPhotosShowTheirDescriptions() {
        // as the house detail's floor plans send them: comma-ended lists and the tapped one
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiplePhotoViewsActivity.class)
                .putExtra("imgs", base + "/img/layout101.png," + base + "/img/layout102.png,")
                .putExtra("descriptions", "建筑面积：89㎡  3室2厅1卫,建筑面积：128㎡  4室2厅2卫,")
                .putExtra("currentPos", 1);
        MultiplePhotoViewsActivity viewer = Screens.launch(intent);
        assertEquals("2/2", text(viewer, R.id.tv_count));
        // currentPos 1 picks the second picture and its description. The trailing commas do not
        // add an empty third entry, so the counter reads "2/2".
        assertEquals("建筑面积：128㎡  4室2厅2卫", text(viewer, R.id.tv_description));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(0);
        // Moving the pager updates both the counter and the description.
        assertEquals("1/2", text(viewer, R.id.tv_count));
        assertEquals("建筑面积：89㎡  3室2厅1卫", text(viewer, R.id.tv_description));

        // without pictures the viewer stays empty
        MultiplePhotoViewsActivity empty = Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                MultiplePhotoViewsActivity.class).putExtra("currentPos", 0));
        // With no imgs extra, the multi-photo viewer sets no adapter at all. Without pics, the
        // gallery instead has an adapter with zero pages.
        assertNull(((ViewPager) empty.findViewById(R.id.viewPager)).getAdapter());
        ViewPagerPhotoViewActivity none = Screens.launch(new Intent(RuntimeEnvironment.getApplication(),
                ViewPagerPhotoViewActivity.class));
        assertEquals(0, ((ViewPager) none.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void onePhotoHidesItsBarAndATapBringsItBack() {
        PhotoViewActivity viewer = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra(PhotoViewActivity.EXTRA_IMG_URI, base + "/img/house1.png"));
        // The bar is shown when the viewer opens and is hidden once 2100 ms of main-looper time
        // have passed.
        assertTrue(viewer.getSupportActionBar().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(viewer.getSupportActionBar().isShowing());

        View photo = viewer.findViewById(R.id.img);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap, which brings the bar back.
        // After a further 5100 ms it is hidden again.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(viewer.getSupportActionBar().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertFalse(viewer.getSupportActionBar().isShowing());
    }
}
