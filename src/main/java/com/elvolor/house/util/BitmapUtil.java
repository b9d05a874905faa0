/*
 * Saves a picture from a URL to a folder on external storage by streaming the HTTP response body
 * straight into a .png file. The bytes are written as received, without decoding or re-encoding,
 * so the file holds whatever format the server sent.
 */
package com.elvolor.house.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

    /**
     * Downloads a picture to &lt;external storage&gt;/dir/name.png. Blocks: call it off the main
     * thread. A failure is only logged.
     */
    public static void downLoadPic(String url, String dir, String name) {
        // If the folder cannot be made, opening the output file below throws, and that failure is
        // only logged.
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name + ".png");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Each resource is closed in its own finally, innermost first, so the file, the stream
            // and the connection are released even when a read or write throws.
            try {
                InputStream in = conn.getInputStream();
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // Copies in 8 KB chunks; read returns -1 at the end of the body.
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any exception lands here, including an HTTP error status, which getInputStream
            // reports by throwing, so the caller gets no sign of failure.
            Log.e("BitmapUtil", "downLoadPic " + url + ": " + e);
        }
    }
}
