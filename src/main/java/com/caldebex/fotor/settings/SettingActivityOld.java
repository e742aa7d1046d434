/*
 * Hosts the account settings screen: an intent extra picks either the preference list in
 * SettingMainFragment or PxBeeSettingFragment as the single fragment in the container. The nested
 * fragment inflates preferences from XML and binds each one to a shared click handler. It shows,
 * hides, adds or removes entries according to whether a session is open, whether user info is
 * loaded, the token type and the audit state, and it re-runs that sync on every resume and on a
 * session broadcast. Sign-out goes from the preference through a confirm dialog to a logout
 * request, which clears the session and opens MyRNActivity. After a login, the activity fetches
 * user info and refreshes the list.
 */
package com.caldebex.fotor.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.AnalyticsTracker;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.account.wallet.AccountIncomeActivity;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.picturemarket.portraiture_right.PortraitRightListActivity;
import com.caldebex.fotor.preference.FotorAvatarPreference;
import com.caldebex.fotor.preference.SignOutPreference;
import com.caldebex.fotor.settings.message.MsgMainSettingActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.UserRole;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

@Deprecated
public class SettingActivityOld extends BaseActivity implements EditPasswordFragment.PasswordChangeListener {
    private static final String TAG = SettingActivityOld.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private SettingMainFragment mainFragment;

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    /**
     * Called by EditPasswordFragment after a successful change. The dialog cannot be cancelled, so
     * only the positive button closes it. That button sends the user to login and refreshes the
     * list at once, while the refresh after login comes through onActivityResult.
     */
    @Override
    public void onPasswordChanged() {
        FotorAlertDialog dlg = FotorAlertDialog.newInstance();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("MESSAGE", getText(R.string.accounts_change_pwd_success));
        bundle.putCharSequence("POSITIVE_BUTTON_TEXT", getText(android.R.string.ok));
        dlg.setListener(new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onPositiveClick(FotorAlertDialog paramFotorAlertDialog) {
                LoginHelper.launchLogin(SettingActivityOld.this);
                if (mainFragment != null) {
                    mainFragment.refreshPreferences();
                }
            }

            @Override
            public void onNegativeClick(FotorAlertDialog paramFotorAlertDialog) {

            }

            @Override
            public void onCancel(FotorAlertDialog paramFotorAlertDialog) {

            }

        });
        dlg.setArguments(bundle);
        dlg.setCancelable(false);
        dlg.show(getSupportFragmentManager(), "AccountChangePwdDlg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LoginHelper decides whether this result belongs to a login; only a successful login
        // triggers a user info fetch, and other outcomes are ignored.
        LoginHelper.handleActivityResult(this, requestCode, resultCode, data, new LoginHelper.LoginResultListener() {
            @Override
            public void onNotLoggedIn() {

            }

            @Override
            public void onLoggedIn() {
                refreshUserInfo();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or 0 extra shows the main preference list. Any other value shows the PxBee
        // fragment and leaves mainFragment null, which is why every refresh path checks it.
        int exist = getIntent().getIntExtra("setting_from_source", 0);
        setContentView(R.layout.setting_main);
        if (exist == 0) {
            mainFragment = new SettingMainFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mainFragment).commit();
        } else {
            PxBeeSettingFragment pxBeeSettingFragment = new PxBeeSettingFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, pxBeeSettingFragment).commit();
        }
        setTitleWithAnimation(getText(R.string.activity_setting_titile));
    }

    /**
     * Shows a progress dialog that both callbacks dismiss. On success, the fetched data is stored
     * only if a session is still active, and then the list is refreshed so the avatar and role
     * reflect it. On failure, the error string is shown as a toast.
     */
    private void refreshUserInfo() {
        final FotorProgressDialog progress = FotorProgressDialog.show(this, "", "");
        LoginHelper.fetchUserInfo(this, Session.tryToGetAccessToken(), new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess(UserInfoResp uir) {
                progress.dismiss();
                if (Session.getActiveSession() != null) {
                    Session.getActiveSession().setUserInfo(SettingActivityOld.this, uir.data);
                }
                if (mainFragment != null) {
                    mainFragment.refreshPreferences();
                }
            }

            @Override
            public void onFailure(String err) {
                progress.dismiss();
                ToastUtils.showError(SettingActivityOld.this, err);
            }
        });
    }

    /**
     * Holds every preference reference, found once in bindPreferences and reused, because a
     * removed preference must still be held to be added back later.
     */
    public static class SettingMainFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, SignOutPreference.SignOutListener {
        /**
         * Application context used for session, logout and string lookups; it is captured in
         * onCreate before bindPreferences needs it.
         */
        private Context appContext;

        private PreferenceCategory pxbeeCategory;
        private Preference loginPreference;
        private Preference passwordPreference;
        private Preference releasePreference;
        private Preference incomePreference;
        private Preference domainPreference;
        private Preference questionPreference;
        private Preference generalPreference;
        private Preference subscribePreference;
        private Preference otherPreference;
        private Preference aboutPreference;
        private Preference accountManagementPreference;

        private ProgressDialogHelper progressHelper;

        /**
         * Kept so that cancelling the progress dialog can cancel the logout call in flight.
         */
        private Request logoutRequest;

        private FotorAvatarPreference avatarPreference;
        private SignOutPreference signOutPreference;
        private Preference msgPreference;
        /**
         * Registered in onCreate and unregistered in onDestroy; only a broadcast with flags 4
         * refreshes the list, and any other value is ignored.
         */
        private SessionChangeReceiver sessionObserver = new SessionChangeReceiver() {
            @Override
            public void onSessionChanged(Session session, int flags) {
                if (flags == 4) {
                    refreshPreferences();
                }
            }
        };

        /**
         * Removes the session through removeSessionAndCleanVip, then broadcasts a change with a
         * null session and flags 1, which this fragment's own observer does not act on.
         */
        private void clearSession() {
            Session.removeSessionAndCleanVip(appContext);
            SessionChangeReceiver.sendSessionChanged(appContext, null, 1);
        }

        /**
         * Requires an active session with a token, since its access token is read without a null
         * check; the sign-out entry is attached only while a session is open. The progress dialog
         * is shown first, and cancelling it aborts the request.
         */
        private void requestLogout() {
            progressHelper.showProgress().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (logoutRequest != null) {
                        logoutRequest.cancel();
                    }
                }
            });
            logoutRequest = ApiRequest.logout(appContext, Session.getActiveSession().getAccessToken().access_token, new ApiCenter.Callback2<BaseModel>() {
                @Override
                public void onSuccessed(BaseModel baseModel) {
                    progressHelper.dismissProgress();
                    // On success, the local session is cleared and MyRNActivity opens as the next
                    // screen.
                    clearSessionIfActive();

                    Intent intent = new Intent(getActivity(), MyRNActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onFailure(String err) {
                    progressHelper.dismissProgress();
                    // An auth error also clears the session and goes back to the main screen, because
                    // the token is already unusable. Other errors only show a toast.
                    if (ResponseCodes.isAuthError(err)) {
                        clearSessionIfActive();

                        Intent intent = new Intent(getActivity(), MyRNActivity.class);
                        startActivity(intent);
                    } else {
                        // Other failures map the error to a string resource for the toast and
                        // leave the session in place.
                        EToast.makeText(getActivity(), ResponseCodes.getErrorStringId(appContext, err), 0).show();
                    }
                }
            });
        }

        /**
         * Skips both the clearing and its broadcast when no session is active.
         */
        private void clearSessionIfActive() {
            if (Session.getActiveSession() != null) {
                clearSession();
            }
        }

        /**
         * Brings the list in line with the current session state, using isAttached checks so that
         * repeated calls never add or remove the same entry twice. When logged out, the account
         * entries are hidden and the sign-out entry and PxBee category are removed. When logged
         * in, sign-out is restored, avatar and password are enabled only when user info is loaded,
         * password is hidden for some token types, and updateAuditCategory decides the category.
         */
        @SuppressLint("RestrictedApi")
        private void refreshPreferences() {
            PreferenceGroup rootPrefs = getPreferenceScreen();
            if (!Session.isSessionOpend()) {
                setLoggedInPreferences(false);
                if (signOutPreference.isAttached()) {
                    rootPrefs.removePreference(signOutPreference);
                }
                if (pxbeeCategory.isAttached()) {
                    rootPrefs.removePreference(pxbeeCategory);
                }
            } else {
                // This shows the password entry, and the token check below may hide it again, so
                // the two steps must stay in this order.
                setLoggedInPreferences(true);
                if (!signOutPreference.isAttached()) {
                    rootPrefs.addPreference(signOutPreference);
                }

                boolean userInfoExists = Session.hasUserInfo();
                avatarPreference.setEnabled(userInfoExists);
                passwordPreference.setEnabled(userInfoExists);
                if (userInfoExists) {
                    // With user info, the avatar and role badge come from the profile. Without it,
                    // a default avatar and the ordinary-user badge are shown, and the avatar entry
                    // is disabled.
                    UserInfo.Profile profile = Session.getActiveSession().getUserInfo().getProfile();
                    avatarPreference.setAvatarUrl(profile.getHeaderUrl());
                    avatarPreference.setRoleBadge(profile.getRole(), profile.contactInfoIsPass());
                } else {
                    avatarPreference.showDefaultAvatar();
                    avatarPreference.setRoleBadge(UserRole.ORDINARY_USER.getRole(), false);
                }

                AccessToken token = Session.getActiveSession().getAccessToken();
                // Password editing is hidden for Facebook and Google logins
                if (token.isFacebook() || token.isGoogleToken()) {
                    passwordPreference.setVisible(false);
                } else {
                    passwordPreference.setVisible(true);
                }

                updateAuditCategory(false);
            }
        }

        private void setLoggedInPreferences(boolean loggedIn) {
            loginPreference.setVisible(!loggedIn);
            avatarPreference.setVisible(loggedIn);
            passwordPreference.setVisible(loggedIn);
            msgPreference.setVisible(loggedIn);
            accountManagementPreference.setVisible(loggedIn);
        }

        /**
         * Adds the PxBee category when audit info has been submitted and removes it otherwise.
         * onCreate is true only from bindPreferences, when the category is still attached from the
         * XML, so adding is skipped there and removing needs no attachment check. Example:
         * submitted with onCreate true leaves the XML category untouched.
         */
        @SuppressLint("RestrictedApi")
        private void updateAuditCategory(boolean onCreate) {
            PreferenceGroup rootPrefs = getPreferenceScreen();
            if (Session.tryToGetAuditInfoIsSubmit()) {
                if (!onCreate && !pxbeeCategory.isAttached()) {
                    rootPrefs.addPreference(pxbeeCategory);
                }
            } else {
                if (onCreate) {
                    rootPrefs.removePreference(pxbeeCategory);
                } else {
                    if (pxbeeCategory.isAttached()) {
                        rootPrefs.removePreference(pxbeeCategory);
                    }
                }
            }
        }

        /**
         * Left empty; the XML is loaded in onCreate through addPreferencesFromResource instead.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Inflation must come before bindPreferences, whose lookups need the hierarchy, and
            // appContext must be set before it for its getString calls.
            addPreferencesFromResource(R.xml.preferences);

            appContext = getActivity().getApplicationContext();

            sessionObserver.registerSessionReceiver(getContext());

            progressHelper = new ProgressDialogHelper(getActivity());

            bindPreferences();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            sessionObserver.unregisterSessionReceiver(getContext());
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            if (preference instanceof EditTextPreference || preference instanceof ListPreference) {
                // Edit-text and list preferences open no dialog here
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }

        @Override
        public boolean onPreferenceClick(Preference pref) {
            if (pref == loginPreference) {
                LoginHelper.launchLogin(getActivity());

                AnalyticsTracker.trackPropertyStub("settings_item_click", "item", "login");
            } else if (pref == avatarPreference) {
                PersonalInfoSettingActivity.start(getContext());
            } else if (pref == passwordPreference) {
                new EditPasswordFragment().show(getFragmentManager(), pref.getKey());
            } else if (pref == releasePreference) {
                PortraitRightListActivity.startCommonPage(getActivity());
            } else if (pref == incomePreference) {
                startActivity(new Intent(getContext(), AccountIncomeActivity.class));
            } else if (pref == domainPreference) {
                PxBeeDomainActivity.start(getActivity(), "setting");
            } else if (pref == questionPreference) {
                // The question entry is hidden in bindPreferences; its click only runs a login
                // check with empty callbacks.
                ToastUtils.checkLogin(getActivity(), new ToastUtils.LoginCallback() {
                    @Override
                    public void onLoginFailed() {

                    }

                    @Override
                    public void onLoginSuccess() {

                    }
                });
            } else if (pref == otherPreference) {
                SubSettingActivity.start(getContext(), 0);
                AnalyticsTracker.trackPropertyStub("settings_item_click", "item", "other");
            } else if (pref == generalPreference) {
                SubSettingActivity.start(getContext(), 1);
                AnalyticsTracker.trackPropertyStub("settings_item_click", "item", "tool");
            } else if (pref == aboutPreference) {
                SubSettingActivity.start(getContext(), 2);
            } else if (pref == msgPreference) {
                startActivity(new Intent(getActivity(), MsgMainSettingActivity.class));
            } else if (pref == accountManagementPreference) {
                startActivity(new Intent(getActivity(), SettingAccountManageAct.class));
            } else if (pref == subscribePreference) {
                AnalyticsTracker.trackPropertyStub("settings_other_item_click", "item", "manage_subscription");

                // Opens the subscription page with the intent pinned to one package. It starts
                // only when an activity resolves, so a device without that app does nothing
                // instead of throwing.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.vending");
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));

                if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
            return true;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Re-syncs after returning from login, personal info or other screens that may have
            // changed the session.
            refreshPreferences();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        /**
         * Looks up each entry by its string key; the casts assume the XML declares those keys with
         * matching types. The question and subscribe entries start hidden whatever the session
         * state.
         */
        private void bindPreferences() {
            PreferenceGroup rootPrefs = getPreferenceScreen();
            loginPreference = rootPrefs.findPreference(getString(R.string.setting_key_login_entrance_item));
            loginPreference.setOnPreferenceClickListener(this);

            avatarPreference = (FotorAvatarPreference) rootPrefs.findPreference(getString(R.string.setting_key_personal_page));
            avatarPreference.setOnPreferenceClickListener(this);

            passwordPreference = rootPrefs.findPreference(appContext.getString(R.string.setting_key_password));
            passwordPreference.setOnPreferenceClickListener(this);

            msgPreference = rootPrefs.findPreference(appContext.getString(R.string.setting_key_msg_setting));
            msgPreference.setOnPreferenceClickListener(this);

            accountManagementPreference = rootPrefs.findPreference(getString(R.string.setting_key_account_management_setting));
            accountManagementPreference.setOnPreferenceClickListener(this);

            pxbeeCategory = (PreferenceCategory) rootPrefs.findPreference(getString(R.string.setting_pxbee_category_key));

            releasePreference = rootPrefs.findPreference(appContext.getString(R.string.setting_key_release_manage));
            releasePreference.setOnPreferenceClickListener(this);

            incomePreference = rootPrefs.findPreference(getString(R.string.setting_key_account_income));
            incomePreference.setOnPreferenceClickListener(this);

            domainPreference = rootPrefs.findPreference(getString(R.string.setting_key_pxbee_domain));
            domainPreference.setOnPreferenceClickListener(this);

            aboutPreference = rootPrefs.findPreference(getString(R.string.setting_key_about_pxbee_item));
            aboutPreference.setOnPreferenceClickListener(this);

            questionPreference = rootPrefs.findPreference(getString(R.string.setting_key_question_and_answer));
            questionPreference.setOnPreferenceClickListener(this);
            questionPreference.setVisible(false);

            generalPreference = rootPrefs.findPreference(getString(R.string.setting_key_general_item));
            generalPreference.setOnPreferenceClickListener(this);

            subscribePreference = rootPrefs.findPreference(getString(R.string.setting_key_subscribe));
            subscribePreference.setOnPreferenceClickListener(this);
            subscribePreference.setVisible(false);

            otherPreference = rootPrefs.findPreference(getString(R.string.setting_key_other_item));
            otherPreference.setOnPreferenceClickListener(this);

            signOutPreference = (SignOutPreference) rootPrefs.findPreference(getString(R.string.setting_key_log_out));
            signOutPreference.setSignOutListener(this);

            // Sets the initial state without isAttached checks, because every entry is freshly
            // inflated and attached, so removal is direct. This mirrors refreshPreferences, which
            // onResume runs next.
            if (!Session.isSessionOpend()) {
                setLoggedInPreferences(false);
                rootPrefs.removePreference(signOutPreference);

                rootPrefs.removePreference(pxbeeCategory);
            } else {
                setLoggedInPreferences(true);
                updateAuditCategory(true);
            }
        }

        private void showLogoutConfirm() {
            try {
                FragmentManager fm = getFragmentManager();
                // The tag lookup keeps repeated taps from stacking a second confirm dialog; only
                // the positive button leads to requestLogout.
                Fragment fragment = fm.findFragmentByTag("APP_EXIT_LOGOIN");
                if (fragment == null) {
                    FotorAlertDialog dialog = FotorAlertDialog.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("MESSAGE", getText(R.string.accounts_log_out_confirm));
                    bundle.putCharSequence("POSITIVE_BUTTON_TEXT", getText(android.R.string.ok));
                    bundle.putCharSequence("NEGATIVE_BUTTON_TEXT", getText(android.R.string.no));
                    dialog.setListener(new FotorAlertDialog.AlertDialogListener() {

                        @Override
                        public void onPositiveClick(FotorAlertDialog paramFotorAlertDialog) {
                            requestLogout();
                        }

                        @Override
                        public void onNegativeClick(FotorAlertDialog paramFotorAlertDialog) {

                        }

                        @Override
                        public void onCancel(FotorAlertDialog paramFotorAlertDialog) {

                        }

                    });
                    dialog.setArguments(bundle);
                    dialog.setCancelable(true);
                    dialog.show(fm, "APP_EXIT_LOGOIN");

                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onSignOutClicked() {
            showLogoutConfirm();
        }
    }
}
