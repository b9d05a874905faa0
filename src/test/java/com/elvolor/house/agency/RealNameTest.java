/*
 * Fills in the real-name certification form and checks what reaches the store. The ID photo is
 * chosen by answering UpLoadIdCardPicActivity's gallery pick with a temporary file. The form is
 * then paused and resumed to show the upload, and the submitted name, ID number, photo name and
 * size are read back from the store's certifications. The second test goes through the form's own
 * checks one by one, and then sees the server refuse a malformed ID number.
 */
package com.elvolor.house.agency;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.mine.RealNameActivity;
import com.elvolor.house.activity.mine.UpLoadIdCardPicActivity;
import com.elvolor.house.server.AgencyArea;
import com.elvolor.house.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.elvolor.house.agency.AgencyFixture.member;
import static com.elvolor.house.agency.AgencyFixture.store;
import static com.elvolor.house.agency.AgencyFixture.text;
import static com.elvolor.house.agency.AgencyFixture.type;
import static com.elvolor.house.agency.AgencyFixture.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name certification, the ID photo from UpLoadIdCardPicActivity, sent as a multipart form. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @After
    public void tearDown() {
        // The photo path is a static field, so it outlives a test; clearing it keeps a path left
        // by one test from reaching the next.
        UpLoadIdCardPicActivity.tempCameraPath = "";
    }

    private static ActivityController<RealNameActivity> realName() {
        // setup() runs create, start and resume, and visible() attaches the window so clicks reach
        // the form's views; the controller is returned because one test pauses and resumes the
        // form itself.
        ActivityController<RealNameActivity> controller = Robolectric.buildActivity(RealNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class)).setup().visible();
        Screens.settle(200);
        return controller;
    }

    /** Picks the photo from the gallery in UpLoadIdCardPicActivity, as it is started from the form. */
    private static File pickPhoto(Activity form) throws IOException {
        File photo = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A few fixed bytes are enough, as only the file's name and length are compared later.
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, 5, 6, 7, 8, (byte) 0xff, (byte) 0xd9});
        }
        form.findViewById(R.id.rl_upload_pic).performClick();
        Intent next = Screens.nextStarted(form, 1000);
        assertEquals(UpLoadIdCardPicActivity.class.getName(), next.getComponent().getClassName());
        UpLoadIdCardPicActivity upload = Screens.launch(next);
        upload.findViewById(R.id.btn_pick_photo).performClick();
        // The gallery pick is started for a result; answering it with the temp file's Uri acts as
        // the user's choice.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Once it has the result, the picker screen finishes, handing control back to the form.
        assertTrue(upload.isFinishing());
        return photo;
    }

    @Test
    public void certificationSendsNameIdNumberAndPhoto() throws IOException {
        Store.Member member = member("周明", 0, 0);
        AgencyFixture.login(member);
        ActivityController<RealNameActivity> controller = realName();
        RealNameActivity form = controller.get();
        File photo = pickPhoto(form);
        // Pausing and resuming the form runs its resume handling, after which the status text
        // reads 已上传.
        controller.pause().resume();
        assertEquals("已上传", text(form, R.id.tv_upload_statue));

        type(form, R.id.edit_realname_name, "周明");
        type(form, R.id.edit_realname_id, "34010419900101123x");
        form.findViewById(R.id.btn_realname).performClick();
        waitForToast("实名认证提交成功");
        assertTrue(form.isFinishing());
        // The member object that logged in is updated in place, so isCertify can be read from it
        // directly.
        assertEquals("1", member.isCertify);
        AgencyArea.Certification sent = null;
        // If there are several certifications for this member, the last one wins; if there is
        // none, sent stays null and the next line fails.
        for (AgencyArea.Certification c : store().org.certifications) {
            if (c.memberId == member.id) sent = c;
        }
        assertEquals("周明", sent.name);
        // The lower-case x typed in the ID number is stored as upper case.
        assertEquals("34010419900101123X", sent.idNumber);
        assertEquals(photo.getName(), sent.picture);
        assertEquals(photo.length(), sent.pictureSize);
    }

    @Test
    public void formChecksNameAndIdNumberAndTheServerTheFormat() throws IOException {
        Store.Member member = member("吴磊", 0, 0);
        AgencyFixture.login(member);
        RealNameActivity form = realName().get();
        form.findViewById(R.id.btn_realname).performClick();
        waitForToast("请先输入真实姓名");
        type(form, R.id.edit_realname_name, "吴磊");
        form.findViewById(R.id.btn_realname).performClick();
        waitForToast("请先输入身份证号");
        // without a photo nothing is sent
        type(form, R.id.edit_realname_id, "3401041990");
        form.findViewById(R.id.btn_realname).performClick();
        // The settle gives any send time to run, and the form still being open shows that none was
        // made.
        Screens.settle(300);
        assertFalse(form.isFinishing());

        pickPhoto(form);
        form.findViewById(R.id.btn_realname).performClick();
        // With a photo present, the ten-character number passes the form's own checks and is
        // refused by the server, which leaves isCertify at 0 and records no certification.
        waitForToast("身份证号格式不正确");
        assertEquals("0", member.isCertify);
        for (AgencyArea.Certification c : store().org.certifications) assertFalse(c.memberId == member.id);
    }
}
