// Stand-in for React Native's com.facebook.react.ReactInstanceManager: builds the context and the
// packages' native modules, and tracks the host activity that the modules see as current. There is
// no JS engine, so nothing calls the modules but the app's own code.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {
    private final ReactApplicationContext reactContext;

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        reactContext = new ReactApplicationContext(context);
        for (ReactPackage reactPackage : packages) {
            reactPackage.createNativeModules(reactContext);
            reactPackage.createViewManagers(reactContext);
        }
    }

    public void onHostResume(Activity activity) {
        reactContext.setCurrentActivity(activity);
    }

    /**
     * No pause event reaches the modules, unlike React Native, which notifies their lifecycle
     * listeners.
     */
    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (reactContext.getCurrentActivity() == activity) {
            reactContext.setCurrentActivity(null);
        }
    }
}
