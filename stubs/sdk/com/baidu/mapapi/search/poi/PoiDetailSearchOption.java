/* Stand-in for the Baidu map SDK (not served by any registry): asks for one place by its uid. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String mUid;

    public PoiDetailSearchOption poiUid(String uid) {
        mUid = uid;
        return this;
    }
}
