/*
 * Small stream helpers: a close that swallows its failure, and a read of a whole stream into a
 * string.
 */
package com.caldebex.fotorsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class FotorIOUtils {

    /**
     * Null is skipped, and only an IOException from close is ignored.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Reads the stream to its end as UTF-8; the caller closes it.
     */
    public static String inputStreamToString(InputStream in) throws IOException {
        // The whole stream is held in memory; an empty stream gives an empty string.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
