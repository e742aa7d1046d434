/*
 * Lets a settings preference change the signed-in user's avatar in three steps: a click opens an
 * image picker (request 1), the picked Uri goes to a crop screen (request 4), and the cropped file
 * is uploaded. Both screens are started through the stored activity's startActivityForResult, so
 * the hosting screen must pass its onActivityResult calls on to this object. After a successful
 * upload the image is cached under its new URL, the session's profile header URL is set and saved,
 * a session-change broadcast is sent, and the onUploadSuccess hook runs. Failures dismiss the
 * progress dialog, then show a toast or start reauthorization.
 */
package com.caldebex.fotor.preference.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.AccountPortraitCropActivity;
import com.caldebex.fotor.account.utils.AccountUploadImgType;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.settings.AvatarImagePicker;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

import java.io.File;

public class AvatarProvider extends PreferenceProvider {

    /**
     * This activity starts the picker and crop screens and also hosts the progress dialog and
     * toasts.
     */
    public FragmentActivity activity;

    public AvatarProvider(FragmentActivity activity) {
        this.activity = activity;
    }

    private void onPickedImage(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            // Request code 4 makes onActivityResult send the crop result on to handleCropResult.
            startCropActivity(4, uri);
        }
    }

    private void reauthorize(String token) {
        Session s = Session.getActiveSession();
        AccountSessionHelper.handleSessionExpired(activity, s, token);
    }

    private void startCropActivity(int requestCode, Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(activity, AccountPortraitCropActivity.class);
            intent.setData(uri);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and request codes other than 1 and 4, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    onPickedImage(data);
                    break;
                case 4:
                    handleCropResult(data);
                    break;
            }
        }
    }

    protected void handleCropResult(Intent data) {
        if (data != null && data.getData() != null) {
            // The crop result Uri is turned into a file path with getPath, so it must point to a
            // local file.
            uploadAvatar(data.getData().getPath(), AccountUploadImgType.portrait);
        }
    }

    private void showNetworkError() {
        showToast(activity.getText(R.string.fotor_dialog_alert_message_network_exception));
    }

    private void showToast(CharSequence text) {
        EToast toasty = EToast.makeText(activity, text, Toast.LENGTH_LONG);
        toasty.setGravity(Gravity.CENTER, 0, 0);
        toasty.show();
    }

    private void uploadAvatar(String imgPath, AccountUploadImgType uploadImgType) {
        final File file = new File(imgPath);
        // The dialog can be dismissed with back but not by touching outside it.
        final FotorProgressDialog progressDialog = FotorProgressDialog.show(activity, "", "");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // The token is captured before the request so that the same token is handed to reauthorize
        // if the server reports an auth error.
        final String token = Session.getActiveSession().getAccessToken().access_token;
        ApiRequest.uploadImg(activity, file, uploadImgType, token, new ApiCenter.Callback2<SimpleModel>() {
            @Override
            public void onSuccessed(SimpleModel simpleModel) {
                String imgUrl = simpleModel.getData();
                // When the call succeeds but the result is unsuccessful or has no URL, the
                // progress dialog is dismissed and an error is shown.
                if (simpleModel.isSuccess() && !TextUtils.isEmpty(imgUrl)) {
                    UilFileCacheProxy.cacheImage(imgUrl, file, null);
                    UserInfo userInfo = Session.getActiveSession().getUserInfo();
                    userInfo.getProfile().setHeaderUrl(imgUrl);
                    updateUserInfo(userInfo, true);
                    // The dialog is dismissed before onUploadSuccess runs, so a subclass hook
                    // starts with no dialog showing.
                    progressDialog.dismiss();
                    onUploadSuccess();
                } else {
                    progressDialog.dismiss();
                    showNetworkError();
                }
            }

            @Override
            public void onFailure(String error) {
                progressDialog.dismiss();
                // Code 110 is checked before the generic auth test, so it gets its own message;
                // anything else unmatched is shown as a network error.
                if (ResponseCodes.isCode110(error)) {
                    showToast(activity.getText(R.string.response_error_code_110));
                } else if (ResponseCodes.isAuthError(error)) {
                    reauthorize(token);
                } else {
                    showNetworkError();
                }
            }
        });
    }

    private void updateUserInfo(UserInfo userInfo, boolean isSaveSession) {
        if (userInfo == null || userInfo.getProfile() == null) {
            return;
        }
        if (isSaveSession) {
            Session.getActiveSession().setUserInfo(activity, userInfo);
        }
        // The session-change broadcast is sent whether or not the session was saved.
        SessionChangeReceiver.sendSessionChanged(activity, Session.getActiveSession(), 4);
    }

    /**
     * Empty hook that subclasses override to react to a finished upload.
     */
    public void onUploadSuccess() {

    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // With no open session, a missing session starts login and an existing one is reauthorized
        // with its token. Returning true marks the click as handled.
        if (Session.isSessionOpend()) {
            Intent intent = new Intent(activity, AvatarImagePicker.class);
            activity.startActivityForResult(intent, 1);
        } else {
            Session s = Session.getActiveSession();
            if (s == null) {
                AccountSessionHelper.startLogin(activity);
            } else {
                String accessToken = s.getAccessToken().access_token;
                reauthorize(accessToken);
            }
        }
        return true;
    }

}
