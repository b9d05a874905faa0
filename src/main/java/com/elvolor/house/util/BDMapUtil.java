package com.elvolor.house.util;

/**
 * Baidu static map pictures.
 */
public class BDMapUtil {

    private static final String STATIC_MAP_URL = "http://api.map.baidu.com/staticimage";

    /**
     * URL of a width x height map centred on location ("lng,lat") with a marker there.
     */
    public static String getStaticMap(int width, int height, String location, String zoom) {
        return STATIC_MAP_URL + "?width=" + width + "&height=" + height + "&center=" + location
                + "&zoom=" + zoom + "&markers=" + location;
    }

    /**
     * The same with a label at the marker; label must already be URL-encoded.
     */
    public static String getStaticMap(int width, int height, String location, String zoom, String label) {
        return getStaticMap(width, height, location, zoom) + "&labels=" + location + "&labelStyles=" + label + ",1,14,0xffffff,0xff5a00,1";
    }
}
