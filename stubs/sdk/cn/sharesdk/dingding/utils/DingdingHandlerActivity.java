/* Stand-in for ShareSDK's DingDing callback activity (not served by any registry): a plain Activity. */
package cn.sharesdk.dingding.utils;

import android.app.Activity;

public class DingdingHandlerActivity extends Activity {
}
