/*
 * Exercises the poster maker under Robolectric with native graphics, so bitmaps are really drawn,
 * a QR code can be decoded and a saved JPEG can be measured. setUp logs in, then builds
 * MakingPosterActivity for house 1 and waits until its poster image has a drawable. The field
 * making keeps the controller so a test can drive that screen's lifecycle. Edits are checked
 * through preferences rather than intents: the poster helper parses the JSON stored under the key
 * poster with Gson. Each following screen is reached by taking the intent the current screen
 * started from Screens.nextStarted and launching it.
 */
package com.elvolor.house.poster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.house.HousePosterBgPicActivity;
import com.elvolor.house.activity.house.MakingPosterActivity;
import com.elvolor.house.activity.house.PosterEditContentActivity;
import com.elvolor.house.activity.house.PosterEditInfoActivity;
import com.elvolor.house.activity.house.PosterEditNearbyActivity;
import com.elvolor.house.activity.house.PosterPreviewActivity;
import com.elvolor.house.activity.house.PosterSelectHouseActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.entity.Poster;
import com.elvolor.house.server.StubServer;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static com.elvolor.house.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Making a house poster, editing it, previewing it and sharing it as a JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakingPosterTest {

    /**
     * This is a controller, not just the activity, so the first test can pause and resume the
     * poster screen after the edit screen saves the new name.
     */
    private ActivityController<MakingPosterActivity> making;

    @Before
    public void setUp() {
        StubServer.shared();
        Session.login("13800000001", "123456");
        // as the house detail's 生成海报 starts it
        Bundle bundle = new Bundle();
        bundle.putString("houseid", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakingPosterActivity.class).putExtras(bundle);
        making = Robolectric.buildActivity(MakingPosterActivity.class, intent).setup().visible();
        ImageView content = making.get().findViewById(R.id.img_content);
        // Every test starts only once the poster image has its drawable, so the poster screen is
        // drawn before any button is used.
        waitFor(() -> content.getDrawable() != null);
    }

    @Test
    public void theHousesPosterIsRenamedPreviewedWithItsQrCodeAndSharedAsAJpeg() throws Exception {
        PosterEditInfoActivity info = editInfo();
        // The edit screen is filled from the poster for house 1: its name, the poster name, and a
        // semicolon-joined content line that ends with address and price.
        assertEquals("翡翠湖畔花园", text(info, R.id.tv_house_name));
        assertEquals("特惠新盘", text(info, R.id.ed_poster_name));
        assertTrue(text(info, R.id.tv_house_content).endsWith(";蜀山区翡翠路188号;16800元/㎡"));

        ((EditText) info.findViewById(R.id.ed_poster_name)).setText("湖畔好房");
        info.findViewById(R.id.tv_poster_preview).performClick();
        PosterPreviewActivity preview = Screens.launch(Screens.nextStarted(info, 1000));
        // The default style puts a slash between the name's characters, so the renamed poster
        // shows as 湖/畔/好/房; the last entry joins a name and the logged-in phone with two spaces.
        assertTrue(Screens.texts(preview).containsAll(java.util.Arrays.asList(
                "湖/畔/好/房", "翡翠湖畔花园", "16800元/㎡", "蜀山区翡翠路188号", "张建国  13800000001")));
        Bitmap qr = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.fresco_qcode)).getDrawable()).getBitmap();
        // Decoding the QR bitmap checks its content whatever its size or rendering; the text is
        // expected to carry house id 1 and user id 1.
        assertEquals("https://poster.example/phone/index/houseInfo/id/1/uid/1", decode(qr));

        // 保存 takes the name back to the poster screen, whose 分享 saves it as a JPEG and offers the platforms
        info.findViewById(R.id.btn_posteredit_save).performClick();
        assertTrue(info.isFinishing());
        // Pausing and resuming takes the poster screen through resume again, as returning from the
        // edit screen would.
        making.pause().resume();
        File jpeg = new File(Environment.getExternalStorageDirectory(), "Zfh/poster/poster.jpg");
        // The file is deleted first so that exists() below proves this share wrote it, not an
        // earlier run.
        jpeg.delete();
        making.get().findViewById(R.id.tv_poster_share).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Advancing the main looper by one second runs the tasks the share click posted, the JPEG
        // save among them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(jpeg.exists());
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
        // The JPEG is expected to match the poster image view's width, so it is saved at the
        // view's size and not scaled.
        assertEquals(making.get().findViewById(R.id.img_content).getWidth(), saved.getWidth());
        // The new name also persists in the poster stored in preferences.
        assertEquals("湖畔好房", poster("poster").getPostername());
    }

    @Test
    public void aStyleAndABackgroundChosenCarryOverToThePreview() {
        making.get().findViewById(R.id.tv_change_style).performClick();
        // There are three styles and four backgrounds, so positions 2 and 3 are the last choice of
        // each.
        assertEquals(3, choose(2, null));
        making.get().findViewById(R.id.tv_change_bg).performClick();
        assertEquals(4, choose(3, "红色"));

        PosterEditInfoActivity info = editInfo();
        // The stored style and background are the same zero-based positions that were picked.
        assertEquals(2, poster("poster").getCurrentStyle());
        assertEquals(3, poster("poster").getCurrentBg());
        info.findViewById(R.id.tv_poster_preview).performClick();
        PosterPreviewActivity preview = Screens.launch(Screens.nextStarted(info, 1000));
        // style 3 writes the name on one line, where style 1 puts a slash between its characters
        assertTrue(Screens.texts(preview).contains("特惠新盘"));
    }

    /** Picks choice which in the style or background popup just opened, then 确定; returns the number of choices. */
    private static int choose(int which, String name) {
        // The popup is found through the application's latest popup window, not through the
        // activity.
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView choices = popup.findViewById(R.id.recyclerview_poster);
        RecyclerView.Adapter adapter = choices.getAdapter();
        // A holder is created and bound for the wanted position and its view clicked, so the test
        // does not depend on the popup's rows being laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(choices, 0);
        adapter.bindViewHolder(holder, which);
        // The name check confirms the position holds the expected background, e.g. position 3
        // named 红色.
        if (name != null) assertEquals(name, ((TextView) holder.itemView.findViewById(R.id.tv_poster_name)).getText().toString());
        holder.itemView.performClick();
        // The choice takes effect only after the confirm button in the popup is clicked.
        popup.findViewById(R.id.tv_select_ok).performClick();
        return adapter.getItemCount();
    }

    @Test
    public void nearbyTakesAtMostOneHundredCharactersAndContentKeepsOnlyTheCheckedFields() {
        PosterEditInfoActivity info = editInfo();
        info.findViewById(R.id.ll_edit_nearby).performClick();
        PosterEditNearbyActivity nearby = Screens.launch(Screens.nextStarted(info, 1000));
        EditText text = nearby.findViewById(R.id.ed_poster_nearby);
        // The field is cleared first so that after the click it holds just the one key:value;
        // pair, whose length drives the counter, e.g. a 7-character pair shows 7/100.
        text.setText("");
        TextView firstValue = nearby.findViewById(R.id.tv_near_info_value);
        String pair = text(nearby, R.id.tv_near_info_key) + ":" + firstValue.getText() + ";";
        firstValue.performClick();
        assertEquals(pair, text.getText().toString());
        assertEquals(pair.length() + "/100", text(nearby, R.id.tv_count));

        // 101 characters is one over the limit, so the save is refused with a toast.
        text.setText(repeat('近', 101));
        nearby.findViewById(R.id.btn_posteredit_save).performClick();
        assertEquals("内容最多可输入100字符", ShadowToast.getTextOfLatestToast());
        // A null next intent shows the refused save opened no screen; exactly 100 characters is
        // then accepted.
        assertNull(Screens.nextStarted(nearby, 100));
        text.setText(repeat('近', 100));
        nearby.findViewById(R.id.btn_posteredit_save).performClick();
        // The accepted text is written to the poster in preferences before the edit screen opens
        // again.
        assertEquals(repeat('近', 100), poster("poster").getNearbyinfo());
        PosterEditInfoActivity info2 = Screens.launch(Screens.nextStarted(nearby, 1000));
        assertEquals(repeat('近', 100), text(info2, R.id.tv_house_nearby));

        // unchecking the price leaves it off the poster, and it stays off when the screen opens again
        info2.findViewById(R.id.ll_edit_content).performClick();
        PosterEditContentActivity content = Screens.launch(Screens.nextStarted(info2, 1000));
        assertEquals("蜀山区翡翠路188号", text(content, R.id.ed_content_address));
        // The address button toggles the field: the first tap unlocks it for editing and the
        // second locks it again, keeping the edited text.
        content.findViewById(R.id.tv_edit_address).performClick();
        assertTrue(content.findViewById(R.id.ed_content_address).isEnabled());
        ((EditText) content.findViewById(R.id.ed_content_address)).setText("翡翠路188号");
        content.findViewById(R.id.tv_edit_address).performClick();
        assertFalse(content.findViewById(R.id.ed_content_address).isEnabled());
        // Unchecking the price saves an empty price, so the content line below ends with the
        // address and a bare semicolon.
        content.findViewById(R.id.img_check_price).performClick();
        content.findViewById(R.id.btn_editfinish_content).performClick();
        assertEquals("", poster("poster").getPrice());
        assertEquals("翡翠路188号", poster("poster").getAddress());
        // Launched fresh without extras, the content screen still shows the price unchecked, so
        // the choice persists beyond the screen that made it.
        PosterEditContentActivity again = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PosterEditContentActivity.class));
        assertFalse(((android.widget.CheckBox) again.findViewById(R.id.img_check_price)).isChecked());
        PosterEditInfoActivity back = Screens.launch(Screens.nextStarted(content, 1000));
        assertTrue(text(back, R.id.tv_house_content).endsWith(";翡翠路188号;"));
    }

    @Test
    public void anotherHouseAndOneOfItsPhotosCanBeChosen() {
        PosterEditInfoActivity info = editInfo();
        info.findViewById(R.id.tv_poster_selecthouse).performClick();
        PosterSelectHouseActivity select = Screens.launch(Screens.nextStarted(info, 1000));
        ListView houses = select.findViewById(R.id.list_search_house);
        waitFor(() -> row(houses, "滨湖悦府") >= 0);
        int position = row(houses, "滨湖悦府");
        // The row view is built by the adapter, because the row for this house may not be on
        // screen.
        houses.performItemClick(houses.getAdapter().getView(position, null, houses), position, position);
        // Choosing a house stores its id 2 in houseid at once.
        assertEquals("2", poster("poster").getHouseid());

        // the edit screen fetches the house chosen and its photos
        PosterEditInfoActivity other = Screens.launch(Screens.nextStarted(select, 1000));
        waitFor(() -> "滨湖悦府".equals(text(other, R.id.tv_house_name)));
        // Once the edit screen has loaded house 2, the id is found under houseidQcode and houseid
        // is empty.
        assertEquals("2", poster("poster").getHouseidQcode());
        assertEquals("", poster("poster").getHouseid());

        // The first picture slot opens a popup, and its house-photo option leads to the photo
        // picker.
        other.findViewById(R.id.rl_pic1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_house_photo).performClick();
        HousePosterBgPicActivity photos = Screens.launch(Screens.nextStarted(other, 1000));
        ListView groups = photos.findViewById(R.id.listView);
        // The first group's row is built by the group adapter, and the first picture of its grid
        // is the one chosen.
        android.view.View group = groups.getAdapter().getView(0, null, groups);
        GridView pictures = group.findViewById(R.id.gridView);
        String picture = (String) pictures.getAdapter().getItem(0);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        assertEquals(PosterEditInfoActivity.class.getName(), Screens.nextStarted(photos, 1000).getComponent().getClassName());
        assertEquals(picture, poster("poster").getPosterbg1());
        // The first picture may be either of two images, so the pattern allows both file names.
        assertTrue(picture, picture.matches(".*/img/(house2|layout103)\\.png"));
    }

    /** The position of the house list's row that shows this name, or -1. */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not NewhomeData are skipped, so positions still count every row the
            // adapter holds.
            if (item instanceof NewhomeData && name.equals(((NewhomeData) item).getName())) return i;
        }
        return -1;
    }

    /** 编辑信息 of the poster screen, which hands the poster over in the preferences. */
    private PosterEditInfoActivity editInfo() {
        making.get().findViewById(R.id.tv_edit_info).performClick();
        Intent intent = Screens.nextStarted(making.get(), 1000);
        // The poster is read from preferences right after the click, before the edit screen is
        // launched, so the click itself must store it.
        assertEquals("翡翠湖畔花园", poster("poster").getHousename());
        return Screens.launch(intent);
    }

    private static Poster poster(String key) {
        // A fresh Poster is parsed on each call, so it always reflects the latest save under the
        // key.
        return new Gson().fromJson(WxahApplication.getInstance().getSpfHelper().getData(key), Poster.class);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The ARGB pixels are copied row by row, with the width as stride, into the luminance
        // source that QRCodeReader binarizes; if no code is found, decode throws and the test
        // fails.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String repeat(char c, int times) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < times; i++) out.append(c);
        return out.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
