package com.caldebex.fotor.credential;

import android.content.Context;

/**
 * Keeps the credentials token that the SDK hands to the host (AppHost.saveCredentials).
 */
public final class CredentialStore {
    private static final String PREFS = "fotor_credentials";
    private static final String KEY_TOKEN = "token";

    private CredentialStore() {
    }

    public static void save(Context context, String token) {
        // apply writes in the background; each save replaces the token, and a null token removes
        // the key.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }
}
