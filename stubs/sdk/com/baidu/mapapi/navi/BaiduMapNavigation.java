/*
 * Stand-in for the Baidu map SDK (not served by any registry): navigation is handed to the Baidu
 * map app, so without that app installed it throws BaiduMapAppNotSupportNaviException.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapNavigation {
    private static final String MAP_APP_PACKAGE = "com.baidu.BaiduMap";

    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("Baidu map app is not installed");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=latlng:"
                + option.mStartPoint.latitude + "," + option.mStartPoint.longitude + "|name:" + option.mStartName
                + "&destination=latlng:" + option.mEndPoint.latitude + "," + option.mEndPoint.longitude
                + "|name:" + option.mEndName + "&mode=driving"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
