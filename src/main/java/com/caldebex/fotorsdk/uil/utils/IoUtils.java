package com.caldebex.fotorsdk.uil.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
    /**
     * A buffer of 32 KiB is allocated for each copy.
     */
    public static final int BUFFER_SIZE = 32 * 1024;

    /**
     * Hears the progress of a copy; returning false stops it.
     */
    public interface CopyListener {
        /**
         * current is the number of bytes copied so far. total is whatever the caller passed.
         */
        boolean onBytesCopied(int current, int total);
    }

    /**
     * Copies the stream to its end; total is the expected size for the listener (0 if unknown).
     *
     * @return false when the listener stopped the copy
     */
    public static boolean copyStream(InputStream in, OutputStream out, CopyListener listener, int total) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int current = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            current += n;
            // When the listener stops the copy, out keeps the bytes written so far and is not
            // flushed.
            if (listener != null && !listener.onBytesCopied(current, total)) {
                return false;
            }
        }
        out.flush();
        return true;
    }

    /**
     * Accepts null. Any exception from close() is swallowed.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
