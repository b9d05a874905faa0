/* Stand-in for the app's backend (test-scoped): one request to the stand-in server, with its query
 * and form parameters merged (form values win). */
package com.elvolor.house.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

    public final Map<String, String> params = new LinkedHashMap<>();
    /** the files of a multipart form: field name -> {file name, content} */
    public final Map<String, Object[]> files = new LinkedHashMap<>();
    /** the request's path, e.g. "/client/v1/verifyCode/ad/1/i/123" */
    public String path = "";
    public final Store store;
    private final String base;

    Req(String query, String contentType, InputStream body, Store store, String base) throws IOException {
        this.store = store;
        this.base = base;
        parse(query);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(body), StandardCharsets.UTF_8));
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(readAll(body), contentType.substring(contentType.indexOf("boundary=") + 9));
        }
    }

    /** Text parts go to params, file parts (with a filename) to files. */
    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                files.put(name, new Object[]{head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"),
                        content.getBytes(StandardCharsets.ISO_8859_1)});
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private void parse(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The parameter, or "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    public int intParam(String name, int absent) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    public double doubleParam(String name, double absent) {
        try {
            return Double.parseDouble(param(name));
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    /** The member whose token the request carries, or null. */
    public Store.Member member() {
        return store.memberByToken(param("token"));
    }

    /** An absolute URL on this server for a path kept in the store (e.g. "/img/1.png"). */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return base + path;
    }
}
