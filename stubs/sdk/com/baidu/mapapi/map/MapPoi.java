/* Stand-in for the Baidu map SDK (not served by any registry): a place label of the base map. This map draws none. */
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
