/*
 * Builds the general settings screen from an XML preference resource, finds each row by its string
 * key and sends every row click to onPreferenceClick. onPreferenceClick records an analytics event
 * and then opens the screen or dialog that matches the row. The save-path and network-account rows
 * are hidden at setup but still registered with the same click listener. The resolution list is
 * filled once at setup from the sizes SettingsManager reports. It opens through a list dialog
 * built in showResolutionDialog instead of the default preference dialog path. setupPreferences
 * reads getPreferenceScreen, so the screen inflated from getPreferencesResId must exist before it
 * runs.
 */
package com.caldebex.fotor.settings;

import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.AnalyticsTracker;
import com.caldebex.fotor.utils.ImageSize;

import java.util.List;

public class GeneralSettingFragment extends BaseSettingFragment {

    /**
     * Tag passed both when looking up and when showing the resolution dialog.
     */
    private final String resolutionDialogTag = "TAG_RESOLUTION_DIALOG";

    private Preference startupPreference;
    private ListPreference resolutionPreference;
    private Preference helpPreference;
    private Preference savePathPreference;
    private Preference networkAccountPreference;

    @Override
    String getFragmentTag() {
        return "TAG_GENERAL";
    }

    @Override
    String getTitle() {
        return getString(R.string.start_options_names_tool);
    }

    @Override
    int getPreferencesResId() {
        return R.xml.preferences_general;
    }

    @Override
    void setupPreferences() {
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        // Each findPreference result is used without a null check, so every key looked up here
        // must exist in the XML resource or setup throws a NullPointerException.
        startupPreference = preferenceScreen.findPreference(getString(R.string.setting_key_startup_screen));
        startupPreference.setOnPreferenceClickListener(this);

        helpPreference = preferenceScreen.findPreference(getString(R.string.setting_key_help));
        helpPreference.setOnPreferenceClickListener(this);

        savePathPreference = preferenceScreen.findPreference(getString(R.string.setting_key_save_path));
        savePathPreference.setOnPreferenceClickListener(this);
        savePathPreference.setVisible(false);

        networkAccountPreference = preferenceScreen.findPreference(getString(R.string.setting_key_network_account));
        networkAccountPreference.setOnPreferenceClickListener(this);
        networkAccountPreference.setVisible(false);

        resolutionPreference = preferenceScreen.findPreference(getString(R.string.setting_key_resolution));
        resolutionPreference.setOnPreferenceClickListener(this);
        // Options are filled only here, so a later change in supported sizes shows up only when
        // setupPreferences runs again.
        loadResolutionOptions();
    }

    /**
     * 加载分辨率选项到界面上
     */
    private void loadResolutionOptions() {
        // Labels and stored values share an index. For example, a size of 1920 by 1080 becomes the
        // label "1920 x 1080" at position i, and its toJson output becomes the value at the same
        // position i.
        List<ImageSize> sizes = SettingsManager.getInstance().getSupportPictureSizes();
        // A null or empty size list disables the row, so a dialog with no choices can never be
        // opened.
        if (sizes != null && !sizes.isEmpty()) {
            String[] entries = new String[sizes.size()];
            String[] entryValues = new String[sizes.size()];

            for (int index = 0; index < sizes.size(); index++) {
                ImageSize imageSize = sizes.get(index);
                entries[index] = imageSize.width + " x " + imageSize.height;
                entryValues[index] = imageSize.toJson();
            }

            resolutionPreference.setEntries(entries);
            resolutionPreference.setEntryValues(entryValues);
            resolutionPreference.setEnabled(true);
        } else {
            resolutionPreference.setEnabled(false);
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // ListPreference rows get no dialog from this path; the resolution list opens from
        // onPreferenceClick through showResolutionDialog instead. All other preference types fall
        // through to the superclass.
        if (preference instanceof ListPreference) {
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    /**
     * Reuses a dialog found under resolutionDialogTag or creates one for this preference's key.
     * The dialog later finds the ListPreference by that key through its target fragment.
     */
    private void showResolutionDialog(Preference preference) {
        ListPreferenceDialogFragmentCompat listPreferenceDialog = (ListPreferenceDialogFragmentCompat) getChildFragmentManager().findFragmentByTag(resolutionDialogTag);
        if (listPreferenceDialog == null) {
            listPreferenceDialog = ListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        }
        // The isAdded check keeps an instance that is already showing from being shown a second
        // time.
        if (!listPreferenceDialog.isAdded()) {
            //将PreferenceFragmentCompat设置为ListPreferenceDialog的目标Fragment
            listPreferenceDialog.setTargetFragment(this, 0);
            //显示ListPreferenceDialog
            listPreferenceDialog.show(getFragmentManager(), resolutionDialogTag);
        }
    }

    /**
     * Calls super first, then matches the clicked row by identity against the stored fields. Each
     * matching branch records a "settings_tool_item_click" event with its own item name, and the
     * method always returns true, marking the click as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        if (preference == startupPreference) {

            // The startup editor is shown as a dialog fragment tagged with the preference key.
            new EditStartUpFragment().show(getFragmentManager(), preference.getKey());
            AnalyticsTracker.trackPropertyStub("settings_tool_item_click", "item", "startup_screen");
        } else if (preference == helpPreference) {
            Intent intent = new Intent(getContext(), HelpActivity.class);
            intent.putExtra("extra_title", getString(R.string.setting_main_general_help));
            // The page name is built from the language_code string resource; for example, a code
            // of "en" gives a page ending in "ios_fotor_tips_en.html" inside the app's assets.
            intent.putExtra("extra_web_url", "file:///android_asset/help/ios_fotor_tips_" + getString(R.string.language_code) + ".html");
            startActivity(intent);
            AnalyticsTracker.trackPropertyStub("settings_tool_item_click", "item", "help");
        } else if (preference == networkAccountPreference) {
            AnalyticsTracker.trackPropertyStub("settings_tool_item_click", "item", "netwroks_account");
        } else if (preference == resolutionPreference) {
            // The event is recorded before the dialog is shown.
            AnalyticsTracker.trackPropertyStub("settings_tool_item_click", "item", "processing_quality");

            showResolutionDialog(preference);
        } else if (preference == savePathPreference) {
            AnalyticsTracker.trackPropertyStub("settings_tool_item_click", "item", "save_path");
        }

        return true;
    }
}
