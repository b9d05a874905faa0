/* Stand-in for ShareSDK (not served by any registry). Third-party sign-in is a service this stand-in
 * has no server for: it answers as a cancelled authorisation unless a test sets a user with
 * setUserForTest. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
    /** The platforms the app names, in share-menu order. */
    static final String[] NAMES = {"Wechat", "WechatMoments", "QQ", "QZone", "Dingding"};
    private static final Map<String, Platform> platforms = new HashMap<>();
    static final Map<String, String[]> testUsers = new HashMap<>();

    private ShareSDK() {
    }

    /** The platform of that name, or null when the app does not use one of that name. */
    public static synchronized Platform getPlatform(String name) {
        for (String n : NAMES) {
            if (n.equals(name)) {
                if (!platforms.containsKey(name)) {
                    platforms.put(name, new Platform(name));
                }
                return platforms.get(name);
            }
        }
        return null;
    }

    /** No web authorisation page is shown here, so there are no cookies to remove. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }

    /** For tests only: the user a sign-in on that platform returns; a null userId removes it. */
    public static synchronized void setUserForTest(String platformName, String userId, String name, String icon) {
        if (userId == null) {
            testUsers.remove(platformName);
        } else {
            testUsers.put(platformName, new String[]{userId, name, icon});
        }
    }
}
