/*
 * Base for preference screens: onCreate loads the subclass's preference XML, stores the context
 * and then lets the subclass wire its preferences. openEditPage launches EditPreferenceActivity
 * for one preference, while subclasses supply the title, XML resource and tag.
 */
package com.caldebex.fotor.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

abstract class BaseSettingFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener {

    protected Context context;

    abstract String getTitle();
    abstract void setupPreferences();
    abstract int getPreferencesResId();
    abstract String getFragmentTag();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences load here rather than in onCreatePreferences, so they already exist when
        // setupPreferences runs and looks them up.
        addPreferencesFromResource(getPreferencesResId());
        context = getContext();
        setupPreferences();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    /**
     * The title, the PreferenceType and the boolean travel as intent extras, and the boolean is
     * stored under "extra_show_commit".
     */
    void openEditPage(Preference preference, PreferenceType value, boolean clean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EditPreferenceActivity.class);
        intent.putExtra("extra_title", preference.getTitle());
        intent.putExtra("extra_fragment", value);
        intent.putExtra("extra_show_commit", clean);
        startActivity(intent);
    }
}
