/*
 * Builds a settings screen from the preferences_main_pxbee XML and sends clicks on four of its
 * items to other screens, among them the domain screen and a sub-settings page.
 */
package com.caldebex.fotor.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.wallet.AccountIncomeActivity;
import com.caldebex.fotor.picturemarket.portraiture_right.PortraitRightListActivity;

public class PxBeeSettingFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    private Preference releaseManagePref;
    private Preference accountIncomePref;
    private Preference pxbeeDomainPref;
    private Preference aboutPref;

    /**
     * Each key must exist in the XML. findPreference returns null for a missing key, and the
     * setOnPreferenceClickListener call that follows would then throw.
     */
    private void bindPreferences() {
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        releaseManagePref = preferenceScreen.findPreference(getString(R.string.setting_key_release_manage));
        releaseManagePref.setOnPreferenceClickListener(this);
        accountIncomePref = preferenceScreen.findPreference(getString(R.string.setting_key_account_income));
        accountIncomePref.setOnPreferenceClickListener(this);
        pxbeeDomainPref = preferenceScreen.findPreference(getString(R.string.setting_key_pxbee_domain));
        pxbeeDomainPref.setOnPreferenceClickListener(this);
        aboutPref = preferenceScreen.findPreference(getString(R.string.setting_key_about_pxbee_item));
        aboutPref.setOnPreferenceClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is inflated here rather than in onCreatePreferences, which is left empty, so
        // bindPreferences must come after this call.
        addPreferencesFromResource(R.xml.preferences_main_pxbee);

        bindPreferences();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Preferences are matched by identity against the bound fields. Every click returns true
        // and is marked handled, even one that matches no field.
        if (preference == releaseManagePref) {
            PortraitRightListActivity.startCommonPage(getActivity());
        } else if (preference == accountIncomePref) {
            startActivity(new Intent(getContext(), AccountIncomeActivity.class));
        } else if (preference == pxbeeDomainPref) {
            PxBeeDomainActivity.start(getActivity(), "setting");
        } else if (preference == aboutPref) {
            SubSettingActivity.start(getContext(), 2);
        }

        return true;
    }
}
