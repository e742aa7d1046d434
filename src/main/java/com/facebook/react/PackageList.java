package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;

/**
 * The packages that React Native's autolinking would list for this app. The app adds its own
 * (the view pager and DesignReactPackage) to the list it gets.
 */
public class PackageList {
    public PackageList(Application application) {
    }

    public ArrayList<ReactPackage> getPackages() {
        // Returns a new empty list on each call, so the app's additions never pile up across
        // calls.
        return new ArrayList<>();
    }
}
