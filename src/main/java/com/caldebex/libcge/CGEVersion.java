package com.caldebex.libcge;

/**
 * Version of the image engine, sent with API requests.
 */
public class CGEVersion {
    public static int getVersion() {
        // Asks the native library on every call; nothing is cached here.
        return CGENativeLibrary.getVersion();
    }
}
