/* Stand-in for ShareSDK (not served by any registry): only the platform name is used. */
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
