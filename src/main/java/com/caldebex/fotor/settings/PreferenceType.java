/*
 * Lists the kinds of preference screen. createFragment builds a fragment only for ABOUT and
 * returns null for every other type, so callers must handle null.
 */
package com.caldebex.fotor.settings;

import android.content.Intent;

public enum PreferenceType {
    NAME,
    PASSWORD,
    PROFILE,
    AVATAR,
    START_UP,
    NETWORK_ACCOUNT,
    ABOUT;

    public static AbsPreferenceFragment createFragment(PreferenceType type, Intent intent) {
        AbsPreferenceFragment fragment = null;
        switch (type) {
            case ABOUT:
                fragment = new AboutFragment();
                break;
        }
        return fragment;
    }
}
