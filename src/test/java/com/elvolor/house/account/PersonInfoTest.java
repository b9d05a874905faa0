/*
 * Drives the profile screen against the shared stub server and watches the default EventBus for
 * the UpdatePersonInfoEvent it posts. An Events subscriber is registered before each test and
 * unregistered after it, so its list holds only that test's events, in the order they were posted.
 * Each change is checked in three places: the store's member, the values the app saved through
 * SpfHelper, and the events. loggedIn() makes sure the member exists and logs it in, because the
 * screen works on the logged-in member.
 */
package com.elvolor.house.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.account.PersonInfoActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.ListDialogFragment;
import com.elvolor.house.event.UpdatePersonInfoEvent;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;

import static com.elvolor.house.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen shows the member, changes the name and the avatar on the server
 * (SetAccount, UploadImage) and posts UpdatePersonInfoEvent; its checks and a lost session.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    private StubServer server;
    private final Events events = new Events();

    /**
     * EventBus calls onEvent for each UpdatePersonInfoEvent; updates keeps them in order, so index
     * 0 is the first change a test makes.
     */
    public static class Events {
        public final List<UpdatePersonInfoEvent> updates = new ArrayList<>();

        public void onEvent(UpdatePersonInfoEvent event) {
            updates.add(event);
        }
    }

    @Before
    public void setUp() {
        server = StubServer.shared();
        // Paired with the unregister in tearDown; a subscriber left registered would collect the
        // events of later tests.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void memberChangesNameAndAvatar() throws Exception {
        Store.Member member = loggedIn("13955504001");
        PersonInfoActivity info = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class));
        // The screen fills name and phone from the logged-in member, whose name 郑测试 comes from
        // loggedIn.
        assertEquals("郑测试", text(info, R.id.et_name));
        assertEquals("13955504001", text(info, R.id.tv_phone));

        type(info, R.id.et_name, "郑新名");
        info.findViewById(R.id.btn_save).performClick();
        // Waits on the store's member rather than on the screen, since the name changes there only
        // once the server has accepted it; settle then gives the screen time to show its toast and
        // save the name.
        waitFor(() -> "郑新名".equals(member.name));
        Screens.settle(200);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("郑新名", WxahApplication.getInstance().getSpfHelper().getData("name"));
        assertTrue(events.updates.get(0).isUpdateNick());

        // Tapping the avatar opens a ListDialogFragment; the album choice sits at position 1 and
        // is clicked with position 1 and id 1.
        info.findViewById(R.id.img_avatar).performClick();
        Screens.settle(200);
        ListView items = (ListView) listDialog(info).getView();
        assertEquals("从相册选择", items.getAdapter().getItem(1));
        items.performItemClick(null, 1, 1);
        Intent pick = Screens.nextStarted(info, 1000);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 64 by 64 JPEG in a temp file is handed back as the picked picture, the way a
        // gallery would return it.
        File picture = File.createTempFile("avatar", ".jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload counts as done when headPic starts with the server's base plus /uploads/; the
        // app must then hold that same URL under img and in its user info.
        waitFor(() -> member.headPic.startsWith(server.base() + "/uploads/"));
        Screens.settle(200);
        assertEquals(member.headPic, WxahApplication.getInstance().getSpfHelper().getData("img"));
        assertEquals(member.headPic, WxahApplication.getInstance().getUserInfo().getAvatar());
        assertTrue(events.updates.get(1).isUpdateHead());
    }

    /**
     * Native graphics mode gives Robolectric the real Android graphics, so the picked file is
     * handled as real image data.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureIsRefusedByTheServer() throws Exception {
        Store.Member member = loggedIn("13955504003");
        String avatar = member.headPic;
        PersonInfoActivity info = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class));
        info.findViewById(R.id.img_avatar).performClick();
        Screens.settle(200);
        ((ListView) listDialog(info).getView()).performItemClick(null, 1, 1);
        Intent pick = Screens.nextStarted(info, 1000);
        // The file has a .jpg name but holds only plain text bytes.
        File notAPicture = File.createTempFile("avatar", ".jpg");
        Files.write(notAPicture.toPath(), "not a picture".getBytes("UTF-8"));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        // The refusal arrives as 图片不能为空, and afterwards the avatar and the open screen are both
        // unchanged.
        waitFor(() -> "图片不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(avatar, member.headPic);
        assertFalse(info.isFinishing());
    }

    @Test
    public void emptyNameIsRefusedAndALostSessionLeadsToLogin() {
        Store.Member member = loggedIn("13955504002");
        PersonInfoActivity info = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class));
        // Two spaces are refused as an empty name before any request is made, so blank text counts
        // as empty.
        type(info, R.id.et_name, "  ");
        info.findViewById(R.id.btn_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // A new token makes the one the app holds stale, so the next save is refused as not logged
        // in.
        server.store().newToken(member);
        type(info, R.id.et_name, "郑新名");
        info.findViewById(R.id.btn_save).performClick();
        // Allows up to 5000 ms for the login screen to start; then the session flag must be
        // cleared, the name unchanged and no event posted.
        Intent next = Screens.nextStarted(info, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("0", WxahApplication.getInstance().getSpfHelper().getData("isLogin"));
        assertEquals("郑测试", member.name);
        assertTrue(events.updates.isEmpty());
    }

    /**
     * Reuses or adds the member, with password 123456, then logs in through Session.
     */
    private Store.Member loggedIn(String phone) {
        Store.Member member = server.store().memberByPhone(phone);
        if (member == null) member = server.store().addMember(phone, "123456", "郑测试", "合肥市");
        Session.login(phone, "123456");
        return member;
    }

    /**
     * Returns the first ListDialogFragment held by the support fragment manager, and fails the
     * test when the avatar tap has shown none.
     */
    private static ListDialogFragment listDialog(PersonInfoActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ListDialogFragment) return (ListDialogFragment) fragment;
        }
        throw new AssertionError("no picture dialog");
    }

    /**
     * Casts to TextView, so it also fills EditText fields.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the view's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
