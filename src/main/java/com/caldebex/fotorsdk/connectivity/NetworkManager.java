/*
 * Keeps one shared record of the connection state, filled by init and refreshed on each
 * connectivity broadcast. update compares the new reading with the last one. Status listeners hear
 * of any change among none, Wi-Fi and mobile; availability listeners hear only when the state
 * crosses between none and some connection. The listener lists are copy-on-write, so a listener
 * may add or remove itself while being called. Until init runs, the status stays NONE.
 */
package com.caldebex.fotorsdk.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the device's connection and tells listeners when its type or availability changes.
 */
public class NetworkManager {

    public enum NetworkStatus {
        NONE, WIFI, MOBILE
    }

    public interface NetworkStatusListener {
        void onNetworkStatusChanged(NetworkManager networkManager, NetworkStatus status);
    }

    public interface NetworkAvailabilityListener {
        void onNetworkAvailabilityChanged(NetworkManager networkManager, boolean available);
    }

    private static final NetworkManager instance = new NetworkManager();

    private final List<NetworkStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<NetworkAvailabilityListener> availabilityListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private NetworkStatus status = NetworkStatus.NONE;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    public static NetworkManager getInstance() {
        return instance;
    }

    /**
     * Starts following the connection; later calls do nothing.
     */
    public synchronized void init(Context context) {
        // Guarded by context, so only the first call registers the receiver; the application
        // context is kept so a caller's Activity is not held.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        status = readStatus();
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private NetworkStatus readStatus() {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NONE;
        }
        // Any connected type other than Wi-Fi counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkStatus.WIFI : NetworkStatus.MOBILE;
    }

    /**
     * Reads the connection again and tells the listeners what changed.
     */
    void update() {
        NetworkStatus old = status;
        status = readStatus();
        if (old == status) {
            return;
        }
        for (NetworkStatusListener listener : statusListeners) {
            listener.onNetworkStatusChanged(this, status);
        }
        boolean available = status != NetworkStatus.NONE;
        // Availability changes only across NONE: WIFI to MOBILE tells only the status listeners,
        // while MOBILE to NONE tells both kinds.
        if (available != (old != NetworkStatus.NONE)) {
            for (NetworkAvailabilityListener listener : availabilityListeners) {
                listener.onNetworkAvailabilityChanged(this, available);
            }
        }
    }

    public NetworkStatus getNetworkStatus() {
        return status;
    }

    public boolean isConnected() {
        return status != NetworkStatus.NONE;
    }

    public boolean isNetworkAvailable() {
        return isConnected();
    }

    public void addNetworkStatusListener(NetworkStatusListener listener) {
        // Adding the same listener twice keeps one entry, so it is called once per change.
        if (!statusListeners.contains(listener)) statusListeners.add(listener);
    }

    public void removeNetworkStatusListener(NetworkStatusListener listener) {
        statusListeners.remove(listener);
    }

    public void addNetworkAvailabilityListener(NetworkAvailabilityListener listener) {
        if (!availabilityListeners.contains(listener)) availabilityListeners.add(listener);
    }

    public void removeNetworkAvailabilityListener(NetworkAvailabilityListener listener) {
        availabilityListeners.remove(listener);
    }
}
