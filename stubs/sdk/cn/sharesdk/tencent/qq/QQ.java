/* Stand-in for ShareSDK (not served by any registry): only the platform name is used. */
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
