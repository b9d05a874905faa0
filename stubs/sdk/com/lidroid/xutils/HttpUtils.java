/* Stand-in for xUtils 2 (not served by any registry): HTTP on a background thread, results on the
 * main thread. The system property house.server, when set, replaces the scheme and host of every url. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

    /** Accepted; replies are not cached by this stand-in. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String target = toServer(params == null ? url : params.toUrl(url));
                HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod(method.name());
                if (method == HttpRequest.HttpMethod.POST && params != null) {
                    params.writeBody(conn);
                }
                int code = conn.getResponseCode();
                if (code >= 300) {
                    String reason = code + " " + conn.getResponseMessage();
                    conn.disconnect();
                    main.post(() -> callBack.onFailure(new HttpException(reason, null), reason));
                    return;
                }
                @SuppressWarnings("unchecked")
                T body = (T) new String(readAll(conn), charset(conn));
                conn.disconnect();
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(body)));
            } catch (IOException e) {
                main.post(() -> callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage()));
            }
        }, "xutils-http").start();
    }

    /** The url with its scheme and host[:port] replaced by the house.server property, if set. */
    static String toServer(String url) {
        String server = System.getProperty("house.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        // xUtils sends to the url as given, but this rewrites it. Trailing slashes are first cut
        // from the setting, which then replaces the scheme and everything after it up to the first
        // slash, question mark or hash, so the path and query are kept.
        return url.replaceFirst("^https?://[^/?#]*", server.replaceAll("/+$", ""));
    }

    static byte[] readAll(URLConnection conn) throws IOException {
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String charset(URLConnection conn) {
        String type = conn.getContentType();
        int i = type == null ? -1 : type.toLowerCase().indexOf("charset=");
        return i < 0 ? "UTF-8" : type.substring(i + 8).split(";")[0].trim().replace("\"", "");
    }
}
