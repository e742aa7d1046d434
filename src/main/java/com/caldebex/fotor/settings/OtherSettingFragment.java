/*
 * Builds the "other" settings screen from its XML resource and sends every row click to
 * onPreferenceClick, which runs the action matching the row. The actions are a confirm dialog
 * before clearing the cache, an about page through openEditPage, an invite share sheet, a
 * user-data screen, and external profile pages. The follow-us and like-us rows are hidden at
 * setup. Cache clearing is a round trip: confirming the dialog calls clearCache, and the
 * preference reports back through clearCacheListener. While clearing, that listener shows a
 * progress dialog the user cannot dismiss, then a toast when clearing is done. onDestroy releases
 * the cache preference.
 */
package com.caldebex.fotor.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.preference.ClearCachePreference;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

import java.util.Locale;

public class OtherSettingFragment extends BaseSettingFragment {

    private final static String TAG = OtherSettingFragment.class.getSimpleName();
    private final static LoggerFactory.Logger LOG = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private Preference followUsPreference;
    private Preference aboutPreference;
    private ClearCachePreference clearCachePreference;
    private Preference inviteFriendsPreference;
    private Preference likeUsPreference;
    private Preference userDataPreference;

    @Override
    String getFragmentTag() {
        return "TAG_OTHER";
    }

    @Override
    String getTitle() {
        return getString(R.string.setting_main_other_category);
    }

    @Override
    int getPreferencesResId() {
        return R.xml.preferences_other;
    }

    @Override
    void setupPreferences() {
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        // The cast requires the row with this key to be a ClearCachePreference. If the key is
        // missing, the next line throws a NullPointerException.
        clearCachePreference = (ClearCachePreference) preferenceScreen.findPreference(getString(R.string.setting_key_delete_cache));
        // The listener is attached at setup, before any click can start clearing, so progress
        // callbacks always have a receiver.
        clearCachePreference.setClearCacheListener(clearCacheListener);
        clearCachePreference.setWidgetLayoutResource(R.layout.delete_cache_preference_layout);
        clearCachePreference.setOnPreferenceClickListener(this);
        followUsPreference = preferenceScreen.findPreference(getString(R.string.setting_key_follow_us));
        followUsPreference.setOnPreferenceClickListener(this);
        followUsPreference.setVisible(false);
        aboutPreference = preferenceScreen.findPreference(getString(R.string.setting_key_about));
        aboutPreference.setOnPreferenceClickListener(this);
        inviteFriendsPreference = preferenceScreen.findPreference(getString(R.string.setting_key_invite_friends));
        inviteFriendsPreference.setOnPreferenceClickListener(this);
        likeUsPreference = preferenceScreen.findPreference(getString(R.string.setting_key_like_us));
        likeUsPreference.setOnPreferenceClickListener(this);
        likeUsPreference.setVisible(false);
        userDataPreference = preferenceScreen.findPreference(getString(R.string.setting_key_user_data));
        userDataPreference.setOnPreferenceClickListener(this);
    }

    /**
     * Anonymous listener that creates its toast and progress dialog lazily on first use and reuses
     * them afterwards. When the fragment has no activity, creation is skipped and nothing is
     * shown.
     */
    private ClearCachePreference.ClearCacheListener clearCacheListener = new ClearCachePreference.ClearCacheListener() {

        EToast toast;
        FotorProgressDialog progressDialog;

        @Override
        public void onCacheCleared() {
            // The progress dialog is dismissed before the toast so it does not stay over the
            // result. It can be null if clearing began while the fragment was detached.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (toast == null && getActivity() != null) {
                toast = EToast.makeText(getActivity(), R.string.clear_cache_cleared, 0);
            }
            if (toast != null) {
                toast.show();
            }
        }

        @Override
        public void onCacheClearing() {
            if (progressDialog == null && getActivity() != null) {
                progressDialog = new FotorProgressDialog(getActivity());
                // Not cancelable, so only onCacheCleared removes the dialog.
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.clear_cache_clearing));
            }
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before setupPreferences assigned the field.
        if (clearCachePreference != null) {
            clearCachePreference.release();
        }
    }

    private void openInstagram() {
        /** Instagram Deeplinking：直接前往用户资料页面 */
        Uri uri = Uri.parse("http://instagram.com/_u/example_app");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        /** 优先使用Instagram应用打开 */
        LOG.debug("onFollowUs_Ins");
        // With an explicit package set, resolution fails when that app is not installed. The
        // ActivityNotFoundException then sends control to the web fallback below.
        intent.setPackage("com.instagram.android");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://i.instagram.com/example_app/")));
        }
    }

    /**
     * No package is set here. The custom-scheme link throws ActivityNotFoundException when no
     * installed app handles it, and the web profile page opens instead.
     */
    private void openFacebook() {
        /** 使用Intent跳转到FB应用的主页，失败时用浏览器打开 */
        Uri uri = Uri.parse("fb://page/100000000000001");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        LOG.debug("onLikeUs_FB");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://m.facebook.com/profile.php?id=100000000000001")));
        }
    }

    private void showClearCacheConfirm() {
        try {
            String tag = "Clear_Cache_Confirm";
            // The lookup by tag in the child fragment manager means the dialog is created and
            // shown only when none is already there, so repeated taps do not stack dialogs.
            FotorAlertDialog clearCacheConfirm = (FotorAlertDialog) getChildFragmentManager().findFragmentByTag(tag);
            if (clearCacheConfirm == null) {
                clearCacheConfirm = FotorAlertDialog.newInstance();
                Bundle args = new Bundle();
                args.putCharSequence("TITLE", getText(R.string.clear_cache_title));
                args.putCharSequence("MESSAGE", getText(R.string.clear_cache_content));
                args.putCharSequence("NEGATIVE_BUTTON_TEXT", getText(android.R.string.no));
                args.putCharSequence("POSITIVE_BUTTON_TEXT", getText(android.R.string.ok));
                clearCacheConfirm.setArguments(args);
                // Only the positive button acts; its progress and completion come back through
                // clearCacheListener.
                clearCacheConfirm.setListener(new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        if (clearCachePreference != null) {
                            clearCachePreference.clearCache();
                        }
                    }

                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {

                    }

                    @Override
                    public void onNeutralClick(FotorAlertDialog dialog) {

                    }
                });

                clearCacheConfirm.show(getChildFragmentManager(), tag);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Calls super first, then matches the row by identity; the method always returns true.
        super.onPreferenceClick(preference);

        if (preference == clearCachePreference) {

            showClearCacheConfirm();
        } else if (preference == followUsPreference) {

            openInstagram();
        } else if (preference == aboutPreference) {

            openEditPage(preference, PreferenceType.ABOUT, false);
        } else if (preference == inviteFriendsPreference) {

            ShareParams shareParams = new ShareParams(3);
            shareParams.setTitle(getString(R.string.setting_invite_subjuect));
            // The store link defaults to the market type's rate URL. Only a device language of
            // exactly "zh", from any region since getLanguage carries no country, swaps in a fixed
            // store page; for example, "en" keeps the default.
            String appStoreUrl = App.marketType.getWebRateURL();
            String language = Locale.getDefault().getLanguage();
            if (language != null && language.equals("zh")) {
                appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.caldebex.designmobilecn";
            }
            // The same link is inserted into the invite text and also set as the share URL.
            String inviteContents = getString(R.string.setting_invite_content, appStoreUrl);
            shareParams.setDesc(inviteContents);
            shareParams.setUrl(appStoreUrl);
            shareParams.setImageThumbResId(R.raw.fotor_share_icon);
            ShareActivity.startShare(getActivity(), shareParams);

        } else if (preference == likeUsPreference) {

            openFacebook();

        } else if (preference == userDataPreference) {
            // User data settings open in their own activity rather than inside this fragment.
            startActivity(new Intent(getActivity(), UserDataSettingActivity.class));
        }

        return true;
    }
}
