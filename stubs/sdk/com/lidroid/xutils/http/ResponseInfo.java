/* Stand-in for xUtils 2 (not served by any registry): a reply; result is the body text. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
