/* Stand-in for ShareSDK (not served by any registry): only the platform name is used. */
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
