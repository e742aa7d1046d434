// Stand-in for React Native's com.facebook.react.ReactApplication (the React Native runtime, a JS
// engine and renderer with native libraries, doesn't run on the JVM): the Application hands out its host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
