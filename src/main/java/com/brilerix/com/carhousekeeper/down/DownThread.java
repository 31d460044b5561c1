/*
 * Streams a URL's body into a file in the temp directory, named after the last path segment, on a
 * thread of its own.
 */
package com.brilerix.com.carhousekeeper.down;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the new version's package to the temporary folder on its own thread. */
public class DownThread extends Thread {
    private final String url;

    public DownThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Everything after the last slash becomes the file name, so a URL ending in /app.apk
            // saves app.apk, and a query string stays part of the name.
            File file = new File(System.getProperty("java.io.tmpdir"), url.substring(url.lastIndexOf('/') + 1));
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies 8 KB at a time until read reports end of stream; any exception is only
                // printed, and a partly written file stays on disk.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
