/*
 * Settings page with a single preference, the about row, loaded from preferences_about_pxbee.
 * setupPreferences shows the version as the row's summary and routes its clicks to
 * onPreferenceClick, which opens the about edit page.
 */
package com.caldebex.fotor.settings;

import androidx.preference.Preference;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;

/**
 * The about page of the PxBee settings (SubSettingActivity type 2): the app's version, whose row
 * opens the about page.
 */
public class AboutPxBeeFragment extends BaseSettingFragment {

    static final String fragmentTag = "TAG_ABOUT_PXBEE";

    private Preference aboutPreference;

    @Override
    String getTitle() {
        return getString(R.string.setting_item_about);
    }

    @Override
    void setupPreferences() {
        // The XML must hold a preference with the setting_key_about key, otherwise findPreference
        // returns null and the next line throws.
        aboutPreference = getPreferenceScreen().findPreference(getString(R.string.setting_key_about));
        aboutPreference.setSummary(App.instance.getVersionName());
        aboutPreference.setOnPreferenceClickListener(this);
    }

    @Override
    int getPreferencesResId() {
        return R.xml.preferences_about_pxbee;
    }

    @Override
    String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == aboutPreference) {
            openEditPage(preference, PreferenceType.ABOUT, false);
        }
        // Returns true for any preference, so every click on this screen counts as handled.
        return true;
    }
}
