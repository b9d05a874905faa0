/*
 * Holds the camera only between onResume and onPause. The preview starts once both the camera and
 * the surface exist, whichever comes second, so onResume and surfaceCreated each call
 * startPreview. Each frame reaches onPreviewFrame, which drops it while a decode is running and
 * otherwise decodes on an io thread, with delivery to showResult on the main thread. showResult
 * clears the busy flag; on the first text it detaches the frame callback and may open the address
 * in another activity.
 */
package com.elvolor.house.core;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.util.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫一扫：the scan screen opened from the main toolbar. It reads the camera's preview frames and
 * decodes them with ZXing off the main thread; the first code found is shown, and a web address
 * is opened.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Toolbar toolbar;
    private SurfaceView surfaceView;
    private TextView tvResult;
    /**
     * Non-null only between a successful open in onResume and the release in onPause.
     */
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume checks it because the
     * surface may already exist when the camera reopens, and then no new surfaceCreated call
     * comes.
     */
    private boolean hasSurface;
    // A frame is decoded at a time; frames that come meanwhile are skipped.
    private boolean decoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initView();
        // Must follow initView, since it uses the surfaceView found there.
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.capture_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        tvResult = (TextView) findViewById(R.id.tv_result);
    }

    @Override
    protected void initEvent() {
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null when there is no back-facing camera; that case, no
            // cameras at all, and a RuntimeException when the camera is busy or not permitted all
            // leave camera null.
            camera = Camera.getNumberOfCameras() > 0 ? Camera.open() : null;
        } catch (RuntimeException e) {
            camera = null;
        }
        // Without a camera the screen cannot work, so it shows a message and closes.
        if (camera == null) {
            ToastUtil.showShort(this, "无法打开相机");
            finish();
        } else if (hasSurface) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is removed before stopping so no frame arrives for a released camera;
            // release frees the device while this screen is paused.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling lets startPreview and showResult tell that no camera is held.
            camera = null;
        }
        super.onPause();
    }

    private void startPreview(SurfaceHolder holder) {
        // Covers surfaceCreated arriving while no camera is open, for example after onPause.
        if (camera == null) {
            return;
        }
        try {
            // Throws IOException when the surface cannot be used, and the screen then closes as it
            // does when no camera is found.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            ToastUtil.showShort(this, "无法打开相机");
            finish();
            return;
        }
        // From here on, frames go to onPreviewFrame until onPause or showResult removes the
        // callback.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview only on the first creation after a destroy, so it is never started
        // twice.
        if (!hasSurface) {
            hasSurface = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is not stopped here; onPause does that.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Skipping while busy keeps at most one decode running, so work does not pile up on the io
        // threads at the frame rate.
        if (decoding) {
            return;
        }
        decoding = true;
        // The preview size gives the width and height that decode needs to walk the luminance
        // plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The decode runs on an io thread and the result comes back on the main thread; on error
        // the flag is cleared, so later frames are still tried.
        _mSubscriptions.add(Observable.just(data).map(frame -> decode(frame, size.width, size.height))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResult, throwable -> decoding = false));
    }

    /**
     * The text of the code in the frame's luminance (the Y plane that leads the preview's
     * yuv420sp data), or null when it holds none.
     */
    private String decode(byte[] frame, int width, int height) {
        // The crop is the whole frame, from 0, 0 at full width and height, and is not mirrored;
        // for a 640x480 preview, the first 307200 bytes are read as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        try {
            // HybridBinarizer turns the luminance into black and white by local thresholds, and a
            // new reader with no hints tries every format it supports.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            // A frame without a code is the usual case; it maps to null, so showResult only resets
            // the flag, and any runtime error reaches the error handler in onPreviewFrame instead.
            return null;
        }
    }

    private void showResult(String text) {
        // Cleared first, even for null, so the next frame can be decoded.
        decoding = false;
        if (text == null) {
            return;
        }
        // The first result ends the reading of frames.
        if (camera != null) {
            // Checked because onPause may have released and nulled the camera while the decode ran
            // on the io thread.
            camera.setPreviewCallback(null);
        }
        // The preview keeps running but no more frames are decoded until the screen is resumed and
        // startPreview sets the callback again.
        tvResult.setText(text);
        if (text.startsWith("http://") || text.startsWith("https://")) {
            // Uri.parse does not validate, so any text with one of these prefixes goes to the view
            // intent as it is.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
        }
    }
}
