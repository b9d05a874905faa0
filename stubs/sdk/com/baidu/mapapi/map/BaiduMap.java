/*
 * Stand-in for the Baidu map SDK (not served by any registry): the map of a MapView. It keeps the
 * map status (centre, zoom), the markers and the info window, and reports marker taps, map taps and
 * status changes to the listeners. A status change is reported once the main thread gets to it,
 * with the status the map has then.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final MapView mMapView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private MapStatus mStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private int mMapType = MAP_TYPE_NORMAL;
    private InfoWindow mInfoWindow;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private OnMapStatusChangeListener mStatusChangeListener;
    private boolean mStatusReportPending;
    private final Runnable mReportStatus = new Runnable() {
        @Override
        public void run() {
            mStatusReportPending = false;
            reportStatus(true, true);
        }
    };

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlay.mMap = this;
        mMarkers.add((Marker) overlay);
        refresh();
        return overlay;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        for (Marker marker : mMarkers) {
            marker.mMap = null;
        }
        mMarkers.clear();
        hideInfoWindow();
        refresh();
    }

    /** The markers on the map, bottom first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    /** Reports a tap on the marker, as a tap on the map view does. */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.applyTo(mStatus));
    }

    /** The map moves once the main thread gets to it, as at the end of an animation. */
    public void animateMapStatus(final MapStatusUpdate update) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                changeStatus(update.applyTo(mStatus));
            }
        });
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        if (infoWindow.mView.getParent() instanceof ViewGroup)
            ((ViewGroup) infoWindow.mView.getParent()).removeView(infoWindow.mView);
        mMapView.addView(infoWindow.mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null)
            mMapView.removeView(mInfoWindow.mView);
        mInfoWindow = null;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    List<Marker> markers() {
        return mMarkers;
    }

    void removeOverlay(Overlay overlay) {
        overlay.mMap = null;
        mMarkers.remove(overlay);
        refresh();
    }

    void toTop(Marker marker) {
        mMarkers.remove(marker);
        mMarkers.add(marker);
        refresh();
    }

    void refresh() {
        mMapView.invalidate();
        if (mInfoWindow != null)
            mMapView.requestLayout();
    }

    void performMapClick(LatLng latLng) {
        if (mMapClickListener != null)
            mMapClickListener.onMapClick(latLng);
    }

    private void changeStatus(MapStatus next) {
        if (next.zoom == mStatus.zoom && next.target.latitude == mStatus.target.latitude
                && next.target.longitude == mStatus.target.longitude)
            return;
        mStatus = next;
        refresh();
        if (!mStatusReportPending) {
            mStatusReportPending = true;
            mHandler.post(mReportStatus);
        }
    }

    /** A drag on the map view: moves the centre at once and reports start, change and finish as they happen. */
    void dragTo(LatLng target, boolean first, boolean last) {
        if (target != null) {
            mStatus = new MapStatus(target, mStatus.zoom);
            refresh();
        }
        if (mStatusChangeListener == null)
            return;
        if (first)
            mStatusChangeListener.onMapStatusChangeStart(mStatus);
        reportStatus(false, last);
    }

    private void reportStatus(boolean start, boolean finish) {
        if (mStatusChangeListener == null)
            return;
        if (start)
            mStatusChangeListener.onMapStatusChangeStart(mStatus);
        mStatusChangeListener.onMapStatusChange(mStatus);
        if (finish)
            mStatusChangeListener.onMapStatusChangeFinish(mStatus);
    }
}
