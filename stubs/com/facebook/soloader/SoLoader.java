// Stand-in for com.facebook.soloader.SoLoader, React Native's loader of its native libraries
// (the JS engine and renderer). Those libraries can't load on the JVM, and the React Native runtime
// is itself a stand-in here (com.facebook.react), so there is nothing to load: init only records
// that it ran.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static boolean initialized;

    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
