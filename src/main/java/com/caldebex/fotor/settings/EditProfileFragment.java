/*
 * Dialog for editing the user's personal home page address. The address is split into a fixed
 * prefix and an editable suffix. The prefix is everything up to and including the last '/' and is
 * shown in a muted color; a text watcher puts it back whenever an edit would remove or alter it.
 * On save, the full address must differ from the one loaded at creation and the suffix must pass
 * HomePage validation. Only the suffix is sent, and on success the full address is stored in the
 * session's profile.
 */
package com.caldebex.fotor.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.app.FotorCustomAlertDialog;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

public class EditProfileFragment extends FotorCustomAlertDialog {

    /**
     * Wraps the edit field; it is created in createContentView, so the submit methods need the
     * view to exist.
     */
    private UriEditHolder uriHolder;
    /**
     * The address as loaded from the profile, used to detect an unchanged edit.
     */
    private String originalHomePage;

    @Override
    protected int getTitleRes() {
        return R.string.accounts_personal_uri_title;
    }

    @Override
    protected int getNegativeButtonTextRes() {
        return defaultNegativeTextRes;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.account_edit_uri_page, null);
        uriHolder = new UriEditHolder(root.findViewById(R.id.uriLayout));
        // Assumes an active session with user info and a profile when the dialog opens.
        String homePage = Session.getActiveSession().getUserInfo().getProfile().getHomePage();
        originalHomePage = homePage;
        uriHolder.setUri(homePage);
        return root;
    }

    @Override
    protected boolean onPositiveClick() {
        return submitFromInput();
    }

    private boolean submitFromInput() {
        return submitProfile(uriHolder.getUri(), uriHolder.getSuffix());
    }

    /**
     * Returns true only when the request was sent. With a closed session it starts login or the
     * expired-session flow and still returns false; unchanged or invalid input also returns false
     * after showing an error on the field.
     */
    private boolean submitProfile(final String homePage, final String suffix) {
        final FragmentActivity activity = getActivity();
        if(Session.isSessionOpend()) {
            // Short-circuits, so an unchanged address shows only the unchanged error and skips
            // validation.
            if(isHomePageChanged(homePage) && isValidHomePage(suffix)) {
                final FotorProgressDialog progress = FotorProgressDialog.show(activity, "", "");
                final String accessToken = Session.tryToGetAccessToken();
                // The suffix, not the full address, is what gets validated and sent; the name
                // dialog calls the same request with a nickname and 1, this one with null and 2.
                ApiRequest.editUserInfo(activity, null, suffix, 2, accessToken, new ApiCenter.Callback2<SimpleModel>() {
                    @Override
                    public void onSuccessed(SimpleModel data) {
                        if (Session.hasUserInfo()) {
                            UserInfo userInfo = Session.getActiveSession().getUserInfo();
                            // Stores the full address the user saw, prefix included.
                            userInfo.getProfile().setHomePage(homePage);
                            Session.getActiveSession().setUserInfo(activity, userInfo);
                            SessionChangeReceiver.sendSessionChanged(activity, Session.getActiveSession(), 4);
                        }
                        EToast etoast = EToast.makeText(activity, R.string.account_change_nickname_success, Toast.LENGTH_LONG);
                        etoast.setGravity(Gravity.CENTER, 0, 0);
                        etoast.show();
                        progress.dismiss();
                    }
                    @Override
                    public void onFailure(String error) {
                        progress.dismiss();
                        if (ResponseCodes.isAuthError(error)) {
                            showLogin(activity, accessToken);
                        } else {
                            ToastUtils.showError(activity, error);
                        }
                    }
                });
                return true;
            }
        } else {
            // With no session at all a new login starts; an existing closed session goes to the
            // expired-session handler with its own token.
            if(Session.getActiveSession() == null) {
                AccountSessionHelper.startLogin(activity);
            } else {
                showLogin(activity, Session.getActiveSession().getAccessToken().access_token);
            }
        }
        return false;
    }

    private boolean isHomePageChanged(String newHomePage) {
        // Compares against the trimmed full text, so adding only surrounding spaces counts as
        // unchanged.
        boolean changed = !TextUtils.equals(originalHomePage, newHomePage);
        if(!changed) {
            uriHolder.showError(R.string.response_error_code_114);
        }
        return changed;
    }

    private boolean isValidHomePage(String homePage) {
        AccountTextVerifyUtils.VerifyResult result = AccountTextVerifyUtils.verify(AccountTextVerifyUtils.VerifyType.HomePage, homePage);
        if(!result.valid) {
            uriHolder.showError(result.errorRes);
        }
        return result.valid;
    }

    @Override
    protected int getPositiveButtonTextRes() {
        return R.string.fotor_dialog_alert_positive_save;
    }

    private void showLogin(FragmentActivity activity, String accessToken) {
        AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), accessToken);
    }

    private class UriEditHolder extends RecyclerView.ViewHolder {

        private FotorAnimHintEditTextView editView;
        private String prefix;
        @ColorInt
        private int prefixColor;

        public UriEditHolder(View convertView) {
            super(convertView);
            prefixColor = ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_summary, null);
            editView = convertView.findViewById(R.id.account_user_domain_url);
            editView.getEditText().requestFocus();
            editView.setErrorEnable(true);
            // Keeps the fixed URI prefix in front of whatever the user types
            editView.getEditText().addTextChangedListener(new TextWatcher() {
                private String previousText;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Remembers the suffix as it was before the edit, so an edit that breaks the
                    // prefix can be undone.
                    previousText = s.toString().replace(prefix, "");
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String str = s.toString();
                    int prefixLen = prefix.length();
                    // Text shorter than the prefix means part of the prefix was deleted, so the
                    // text is reset to just the prefix.
                    if(str.length() < prefixLen) {
                        setUri(prefix);
                    } else if(!str.substring(0, prefixLen).equals(prefix)) {
                        // The escaped prefix is matched as a regex against the whole text. On a
                        // match the prefix is moved to the front; otherwise the edit is undone by
                        // rebuilding the prefix plus the previous suffix.
                        if(str.matches(escapeForRegex(prefix))) {
                            str = prefix + str.replace(prefix, "");
                            // setUri replaces the text, which runs this watcher again; the new
                            // text starts with the prefix, so that nested pass changes nothing.
                            setUri(str);
                        } else {
                            str = prefix + previousText;
                            setUri(str);
                        }
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
                // Backslash-escapes +, $, ^, * and ? so those characters in the prefix match
                // literally when it is used as a pattern.
                private String escapeForRegex(String str) {
                    str = str.replace("+", "\\+");
                    str = str.replace("$", "\\$");
                    str = str.replace("^", "\\^");
                    str = str.replace("*", "\\*");
                    str = str.replace("?", "\\?");
                    return str;
                }
            });
        }

        public String getUri() {
            return editView.getEditText().getText().toString().trim();
        }

        /**
         * Removes every occurrence of the prefix from the trimmed text; with an empty prefix the
         * text comes back unchanged.
         */
        public String getSuffix() {
            String str = editView.getEditText().getText().toString().trim();
            return str.replace(prefix, "");
        }

        /**
         * Recomputes the prefix from the given text each time. The prefix is assigned before
         * setText because the watcher reads it while the text changes.
         */
        public void setUri(String uri) {
            if(TextUtils.isEmpty(uri)) {
                // An empty URI shows "..." with an empty prefix, so the whole text is editable.
                prefix = "";
                editView.getEditText().setText("...");
            } else {
                int index = uri.lastIndexOf('/');
                // Pre-increment keeps the '/' in the prefix. Example: "a/b/name" has its last '/'
                // at 3, so index becomes 4 and the prefix is "a/b/"; with no '/' the index goes
                // from -1 to 0 and the prefix is empty.
                prefix = uri.substring(0, ++index);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(uri);
                // Only the prefix characters get the muted color; EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge from taking it on.
                ssb.setSpan(new ForegroundColorSpan(prefixColor), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                editView.getEditText().setText(ssb);
                editView.getEditText().setSelection(uri.length());
            }
        }

        public void showError(int errorResId) {
            editView.setError(errorResId);
        }
    }
}
