/* Stand-in for ShareSDK (not served by any registry): only the platform name is used. */
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
