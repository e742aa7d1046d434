// Stand-in for OpenUDID (org.openudid, never published to a registry): a random install id, made on
// the first sync() and kept in the app's shared preferences.
package org.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Locale;

public class OpenUDID_manager {
    private static final String PREFS = "openudid_prefs";
    private static final String KEY = "openudid";
    private static String openUDID;

    public static synchronized void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = String.format(Locale.US, "%016x", new SecureRandom().nextLong());
            prefs.edit().putString(KEY, id).apply();
        }
        openUDID = id;
    }

    public static synchronized String getOpenUDID() {
        return openUDID;
    }

    public static synchronized boolean isInitialized() {
        return openUDID != null;
    }
}
