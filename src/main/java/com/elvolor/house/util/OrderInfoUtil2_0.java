/*
 * Builds the Alipay order string in two steps. buildOrderParamMap gathers the nine server-given
 * fields under their key names, and buildOrderParam turns any map into a sorted, URL-encoded query
 * string. The sign value is passed through as given and encoded like the other fields.
 */
package com.elvolor.house.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Alipay order string from the fields the server sends, signature included (nothing is signed
 * here).
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String app_id, String biz_content, String notify_url,
                                                         String charset, String method, String sign_type,
                                                         String timestamp, String version, String sign) {
        // A HashMap keeps no order, so buildOrderParam sorts the keys itself; a null argument is
        // stored as null and later encoded as an empty value.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", app_id);
        params.put("biz_content", biz_content);
        params.put("notify_url", notify_url);
        params.put("charset", charset);
        params.put("method", method);
        params.put("sign_type", sign_type);
        params.put("timestamp", timestamp);
        params.put("version", version);
        params.put("sign", sign);
        return params;
    }

    /**
     * key=URL-encoded value pairs joined by "&", keys sorted.
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        // String order puts the keys as app_id, biz_content, charset, method, notify_url, sign,
        // sign_type, timestamp, version, with sign before sign_type because it is a prefix.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // The separator goes before every pair except the first, so the result has no leading
            // or trailing &, and an empty map yields "".
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encode(map.get(key)));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            // URLEncoder uses form encoding, so spaces become +: "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
