/*
 * Sends the app's HTTP calls through one shared asynchronous client with a 20-second timeout. The
 * two RequestParams overloads taking a plain AsyncHttpResponseHandler rewrite the host through
 * host(); the other overloads send the URL as given. getStreamFromURL opens a separate blocking
 * connection instead.
 */
package com.elvolor.house.util;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务器端请求工具类
 */
public class HttpUtil {
    public final static String TAG="HttpUtil";
    /**
     * The static block touches this holder, so the client exists, timeout set, as soon as HttpUtil
     * loads.
     */
    private static class HttpClient {
        private static AsyncHttpClient client = new AsyncHttpClient();
    }

    static {
        HttpClient.client.setTimeout(20000);
    }

    public static AsyncHttpClient getClient() {
        return HttpClient.client;
    }

    public static void get(String url, AsyncHttpResponseHandler res) {
        HttpClient.client.get(url, res);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler res) {
        Log.d(TAG, url + "?" + params.toString());
        HttpClient.client.get(host(url), params, res);
    }

    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        Log.d(TAG, url + "?" + params.toString());
        HttpClient.client.post(host(url), params, responseHandler);
    }

    // The system property house.server, when set, takes the place of the URL's scheme and host.
    private static String host(String url) {
        // The default "$0" puts back the whole match, so without the property the URL is
        // unchanged; a URL with no leading http or https host also passes through as is.
        return url.replaceFirst("^https?://[^/]+", System.getProperty("house.server", "$0"));
    }

    public static void get(String url, JsonHttpResponseHandler res) {
        HttpClient.client.get(url, res);
    }

    /**
     * Passing a JsonHttpResponseHandler selects this overload, so such GETs skip host() and go to
     * url unchanged.
     */
    public static void get(String url, RequestParams params,
                           JsonHttpResponseHandler res) {
        Log.d(TAG, url + "?" + params.toString());
        HttpClient.client.get(url, params, res);
    }

    public static void get(String url, BinaryHttpResponseHandler bHandler) {
        HttpClient.client.get(url, bHandler);
    }

    public static InputStream getStreamFromURL(String imageURL) {
        InputStream in = null;
        try {
            URL url = new URL(imageURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            in = connection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null on any failure; otherwise the caller owns the stream and must close it.
        return in;
    }
}
