/* Stand-in for the Baidu map SDK (not served by any registry): something drawn on a BaiduMap. */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap mMap;

    public void remove() {
        if (mMap != null)
            mMap.removeOverlay(this);
    }
}
