/* Stand-in for the Baidu map SDK (not served by any registry): a point marker on the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng mPosition;
    private BitmapDescriptor mIcon;
    private final int mZIndex;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        mPosition = position;
        mIcon = icon;
        mZIndex = zIndex;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public int getZIndex() {
        return mZIndex;
    }

    BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        if (mMap != null)
            mMap.refresh();
    }

    /** Draws this marker above the others (and makes it the first hit for a tap). */
    public void setToTop() {
        if (mMap != null)
            mMap.toTop(this);
    }
}
