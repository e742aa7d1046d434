// Stand-in for com.facebook.soloader.SoLoader, React Native's loader of its native libraries
// (the JS engine and renderer). Those libraries can't load on the JVM, and the React Native runtime
// is itself a stand-in here (com.facebook.react), so there is nothing to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
