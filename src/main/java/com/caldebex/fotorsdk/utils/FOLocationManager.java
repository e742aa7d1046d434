/*
 * Keeps one shared instance that listens to the network and GPS providers between startLocate and
 * endLocate. Each fix passes through onLocationChanged, which stores it in lastLocation and hands
 * both the previous and the new fix to every registered listener. Updates arrive on the main
 * looper, so listeners run on the main thread.
 */
package com.caldebex.fotorsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the device's position from the network and GPS providers while locating, and tells
 * the listeners of each fix with the one before it.
 */
public class FOLocationManager implements LocationListener {
    /**
     * Minimum gap in milliseconds between the updates asked of each provider; MIN_DISTANCE is the
     * minimum move in meters.
     */
    static final long MIN_TIME = 5000;
    static final float MIN_DISTANCE = 10f;

    public interface OnLocationChangeListener {
        void OnLocationChanged(Location lastLocation, Location location);
    }

    /**
     * Built once from the application context, so the first caller's Activity is not held by the
     * singleton.
     */
    private static FOLocationManager instance;
    private final LocationManager locationManager;
    /**
     * Copy-on-write, so a listener may unregister itself or another while a fix is being
     * dispatched without disturbing the loop.
     */
    private final List<OnLocationChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first fix arrives, so the first callback gets null as its previous location.
     */
    private Location lastLocation;

    private FOLocationManager(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized FOLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new FOLocationManager(context);
        }
        return instance;
    }

    /**
     * Whether a provider that can give a position is on.
     */
    public boolean locationIsEnable() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void registerOnChangeListener(OnLocationChangeListener listener) {
        // The contains check stops a listener from being added twice and then hearing each fix
        // twice.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterOnChangeListener(OnLocationChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts listening on every enabled provider; the caller holds the location permission.
     */
    @SuppressLint("MissingPermission")
    public void startLocate() {
        // Both providers feed this same listener, so the previous fix handed on may come from the
        // other provider.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this, Looper.getMainLooper());
            }
        }
    }

    public void endLocate() {
        // Removes the requests of both providers at once, since they share this listener.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Read before the swap so that listeners get the fix that came before this one.
        Location last = lastLocation;
        lastLocation = location;
        for (OnLocationChangeListener listener : listeners) {
            listener.OnLocationChanged(last, location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
