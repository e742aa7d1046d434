// Stand-in for React Native's com.facebook.react.bridge.ReadableMap: a map argument passed from JS.
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);
}
