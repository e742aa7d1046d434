/*
 * An Application that implements AppHost with empty callbacks and fixed values (test environment
 * on, version 1, a fixed app name, scheme and channel), so SDK code can run on a host in tests.
 */
package com.caldebex.fotorsdk;

import android.app.Application;
import android.content.Context;

/**
 * The host application's part that the SDK calls, while the app's own App can't start yet.
 */
public class SvcTestApp extends Application implements AppHost {

    @Override
    public void initSdk(Context ctx) {
    }

    @Override
    public void onSessionCreated() {
    }

    @Override
    public void onAppExit(Context context) {
    }

    @Override
    public void saveCredentials(Context ctx, String token) {
    }

    @Override
    public int getEnvironment() {
        return 0;
    }

    @Override
    public String getAppName() {
        return "designmobilecn";
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public boolean isTestEnvironment() {
        return true;
    }

    @Override
    public Context getContext() {
        // The host's context is the application itself.
        return this;
    }

    @Override
    public void setDebugMode(boolean status) {
    }

    @Override
    public String getScheme() {
        return "fotordesign";
    }

    @Override
    public String getChannel() {
        return "1.0.0";
    }
}
