/*
 * Stand-in for the Baidu map SDK (not served by any registry): a plain view that holds a BaiduMap.
 * It draws no base map: each marker is its icon (or a dot) at its projected place around the centre,
 * at 2^(18 - zoom) metres per pixel. A tap near a marker is a marker click, elsewhere a map click;
 * a drag moves the centre.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {
    private static final double METRES_PER_DEGREE = 111320;
    private final BaiduMap mMap;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mTouchSlop;
    private float mLastX, mLastY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF5, 0xF3, 0xF0));
        mDotPaint.setColor(Color.rgb(0x33, 0x85, 0xFF));
        mDotRadius = 6 * getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMap = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** This map has no zoom buttons to show. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here, as is onPause; the Baidu MapView pauses and resumes its map drawing in these,
     * and apps call them from their activity's onResume and onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    PointF toScreen(LatLng point) {
        MapStatus status = mMap.getMapStatus();
        // A flat projection scaled by the cosine of the centre's latitude, unlike the Mercator
        // projection the Baidu map draws with, so places far from the centre land away from where
        // the Baidu map would put them.
        double metresPerPixel = Math.pow(2, 18 - status.zoom);
        double x = (point.longitude - status.target.longitude) * METRES_PER_DEGREE
                * Math.cos(Math.toRadians(status.target.latitude)) / metresPerPixel;
        double y = (status.target.latitude - point.latitude) * METRES_PER_DEGREE / metresPerPixel;
        return new PointF((float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y));
    }

    LatLng fromScreen(float x, float y) {
        MapStatus status = mMap.getMapStatus();
        double metresPerPixel = Math.pow(2, 18 - status.zoom);
        double latitude = status.target.latitude - (y - getHeight() / 2.0) * metresPerPixel / METRES_PER_DEGREE;
        double longitude = status.target.longitude + (x - getWidth() / 2.0) * metresPerPixel
                / (METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude)));
        return new LatLng(latitude, longitude);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Marker marker : mMap.markers()) {
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = iconOf(marker);
            if (icon != null)
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            else
                canvas.drawCircle(p.x, p.y, mDotRadius, mDotPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow infoWindow = mMap.getInfoWindow();
        if (infoWindow != null) {
            View view = infoWindow.mView;
            PointF p = toScreen(infoWindow.mPosition);
            int x = Math.round(p.x - view.getMeasuredWidth() / 2f);
            int y = Math.round(p.y - view.getMeasuredHeight() - infoWindow.mYOffset);
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.hypot(dx, dy) < mTouchSlop)
                    return true;
                boolean first = !mDragging;
                mDragging = true;
                mLastX = event.getX();
                mLastY = event.getY();
                mMap.dragTo(fromScreen(getWidth() / 2f - dx, getHeight() / 2f - dy), first, false);
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    mMap.dragTo(null, false, true);
                } else {
                    performClick();
                    tap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mMap.dragTo(null, false, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The topmost marker within reach of the tap gets it; with none, the map does. */
    private void tap(float x, float y) {
        float reach = mDotRadius * 4;
        List<Marker> markers = mMap.markers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = iconOf(marker);
            boolean hit = Math.hypot(p.x - x, p.y - y) <= reach || icon != null
                    && Math.abs(x - p.x) <= icon.getWidth() / 2f && y <= p.y && y >= p.y - icon.getHeight();
            if (hit) {
                mMap.performMarkerClick(marker);
                return;
            }
        }
        mMap.performMapClick(fromScreen(x, y));
    }

    private Bitmap iconOf(Marker marker) {
        Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap(getContext()) : null;
        return icon != null && !icon.isRecycled() ? icon : null;
    }
}
