/* Stand-in for xUtils 2 (not served by any registry): loads an image url on a background thread and
 * shows it on the main thread. Urls go through the same house.server setting as HttpUtils. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
    private final Map<String, Bitmap> cache = new HashMap<>();
    /** The newest request per view, so an older load that ends later is dropped. */
    private final Map<ImageView, Object> pending = new WeakHashMap<>();
    private boolean cacheEnabled = true;

    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
        return this;
    }

    public void clearCache() {
        cache.clear();
    }

    public void display(final ImageView view, final String url) {
        final Object request = new Object();
        pending.put(view, request);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                URLConnection conn = new URL(HttpUtils.toServer(url)).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                byte[] bytes = HttpUtils.readAll(conn);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                main.post(() -> {
                    if (bitmap == null || pending.get(view) != request) {
                        return;
                    }
                    if (cacheEnabled) {
                        cache.put(url, bitmap);
                    }
                    view.setImageBitmap(bitmap);
                });
            } catch (IOException e) {
                Log.w("BitmapUtils", "load failed: " + url, e);
            }
        }, "xutils-bitmap").start();
    }
}
