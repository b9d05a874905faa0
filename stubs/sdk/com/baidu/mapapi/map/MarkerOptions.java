/* Stand-in for the Baidu map SDK (not served by any registry): builds a Marker. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private int mZIndex;
    private int mPeriod = 20;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    /** Frames between icon refreshes; kept, not used, as no icon here is animated. */
    public MarkerOptions period(int period) {
        mPeriod = period;
        return this;
    }

    @Override
    Overlay build() {
        if (mPosition == null)
            throw new IllegalStateException("when you add marker, you must set the position");
        return new Marker(mPosition, mIcon, mZIndex);
    }
}
