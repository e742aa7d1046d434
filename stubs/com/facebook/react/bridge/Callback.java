// Stand-in for React Native's com.facebook.react.bridge.Callback: a JS callback that a module invokes.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
