package com.elvolor.house.home;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.core.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's scan icon opens the scan screen, which decodes the camera's frames. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    private static final int WIDTH = 640, HEIGHT = 480; // the camera's preview size

    @Test
    public void aFrameWithACodeShowsItsTextAndAWebAddressIsOpened() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        CaptureActivity capture = scan(main);
        ShadowCamera camera = shadowOf((Camera) ReflectionHelpers.getField(capture, "camera"));
        // a frame with no code shows nothing and the screen reads the next one
        frame(capture, camera, new byte[WIDTH * HEIGHT * 3 / 2]);
        assertEquals("", ((TextView) capture.findViewById(R.id.tv_result)).getText().toString());
        frame(capture, camera, code("周末看房团 3号楼"));
        assertEquals("周末看房团 3号楼", ((TextView) capture.findViewById(R.id.tv_result)).getText().toString());
        assertNull(shadowOf(capture).getNextStartedActivity());
        // the first code ends the reading
        camera.invokePreviewCallback(code("https://house.example/1"));
        Screens.settle(300);
        assertEquals("周末看房团 3号楼", ((TextView) capture.findViewById(R.id.tv_result)).getText().toString());

        CaptureActivity again = scan(main);
        frame(again, shadowOf((Camera) ReflectionHelpers.getField(again, "camera")), code("https://house.example/1"));
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://house.example/1", web.getDataString());
    }

    /** Taps the scan icon, starts the screen it opens and lets the device give it its preview surface. */
    private static CaptureActivity scan(MainActivity main) {
        main.findViewById(R.id.img_scan_search).performClick();
        CaptureActivity capture = Screens.launch(shadowOf(main).getNextStartedActivity());
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return capture;
    }

    /** Hands the camera's frame to the screen and waits until it is decoded. */
    private static void frame(CaptureActivity capture, ShadowCamera camera, byte[] frame) {
        camera.invokePreviewCallback(frame);
        Screens.waitFor("decoded", 5000, () -> !(Boolean) ReflectionHelpers.getField(capture, "decoding"));
    }

    /** A yuv420sp preview frame that shows the QR code of text on white. */
    private static byte[] code(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) frame[(y + 40) * WIDTH + x + 120] = 0;
            }
        }
        return frame;
    }
}
