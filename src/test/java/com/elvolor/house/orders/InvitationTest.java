/*
 * Checks that the invitation pages show the logged-in member's invite code and share link, reading
 * QR codes back from the rendered images. setUp logs in member 13800000001 and asks OrderArea for
 * that member's code, which the tests compare against the QR payload and the code text. decode
 * turns an ImageView's bitmap into the string ZXing reads from it. Native graphics mode gives the
 * bitmaps real pixels to decode.
 */
package com.elvolor.house.orders;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.mine.AddContactActivity;
import com.elvolor.house.activity.mine.PromoteConnectionActivity;
import com.elvolor.house.activity.mine.ShareInvitationCodeActivity;
import com.elvolor.house.activity.mine.ShareLinkActivity;
import com.elvolor.house.activity.mine.ZxingActivity;
import com.elvolor.house.server.OrderArea;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inviting people: my code as a QR code (PromoteConnectionActivity), the older AddContactActivity and its pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitationTest {

    private String code;

    @Before
    public void setUp() {
        Orders.login("13800000001");
        // The expected code comes from the server's own rule for member 1, so the test does not
        // hard-code it.
        code = OrderArea.inviteCode(Orders.store(), Orders.store().member(1));
    }

    private static String decode(ImageView view) throws Exception {
        // Expects the view to hold a BitmapDrawable; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every pixel; the stride equals the width, so rows sit back to back in the array.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image holds only the code, with no other content
        // around it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void showsMyCodeAsAQrCode() throws Exception {
        // the customer tab's 人脉 opens it
        PromoteConnectionActivity promote = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PromoteConnectionActivity.class));
        assertEquals(code, decode((ImageView) promote.findViewById(R.id.iv_QR_code)));
        // 分享 offers the platforms
        shadowOf(promote).clickMenuItem(R.id.action_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOlderInvitationPagesShowMyCodeQrCodeAndLink() throws Exception {
        AddContactActivity add = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class));
        add.findViewById(R.id.ll_share_code).performClick();
        // Each entry on the older page is tapped and then followed to the screen it started.
        ShareInvitationCodeActivity invitation = Orders.follow(add, ShareInvitationCodeActivity.class);
        Orders.await("my code", () -> code.equals(Orders.text(invitation, R.id.tv_invitation_code)));

        add.findViewById(R.id.ll_share_zxing).performClick();
        ZxingActivity zxing = Orders.follow(add, ZxingActivity.class);
        // The same link must appear both as the QR payload and as the shared text.
        String link = "http://www.share.example/clientAction.do?method=client&nextPage=/cms/register.jsp&pid=1";
        assertEquals(link, decode((ImageView) zxing.findViewById(R.id.iv_qr_code)));

        add.findViewById(R.id.ll_share_link).performClick();
        ShareLinkActivity share = Orders.follow(add, ShareLinkActivity.class);
        assertEquals(link, Orders.text(share, R.id.tv_share));
    }
}
