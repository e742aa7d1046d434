/*
 * Lets the user enter a reason and submit a request to close sales of one market photo, then
 * reports the outcome to the screen that launched it. start passes the photo id and URL as extras
 * and launches for a result with request code 30000. onCreate reads those extras, shows the
 * preview, and wires the reason field so the toolbar submit button is enabled only while the
 * trimmed reason is non-empty. Submitting, from the button or the keyboard's done action, goes
 * through a login check and then the API call. On success the returned photo is cached and
 * broadcast, RESULT_OK is set and the screen closes, and login results arriving in
 * onActivityResult can also close or reset the screen.
 */
package com.caldebex.fotor.picturemarket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.contest.photo.ContestPhotoCache;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.LargePreviewActivity;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ApplyClosingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView previewImage;
    private FotorEditText reasonText;
    private FotorButton submitButton;
    protected ProgressDialogHelper loadingDialog;

    /**
     * Photo id taken from the "photo_id" extra; it is -1 when the extra is absent.
     */
    private int photoId;
    private String photoUrl;

    /**
     * Reads the trimmed reason and returns silently when it is empty. The check is needed here
     * because the keyboard done action calls this method whatever the submit button's enabled
     * state is. Once a session is open the request is sent with the active access token, and the
     * progress dialog stays up until one of the callbacks dismisses it.
     */
    private void submitClosingApplication() {
        final String reason = reasonText.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            return;
        }

        LoginRequirementHelper.ensureLogin(this, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                loadingDialog.showProgress();
                // The token is captured before the call so that, on an auth error, session-expiry
                // handling receives the same token the server rejected.
                final String access_token = Session.getActiveSession().getAccessToken().access_token;
                ApiRequest.applyPicStatusClosing(activity, access_token, photoId, reason, new ApiCenter.Callback2<ContestJsonObjects.UploadResultResponse>() {
                    @Override
                    public void onSuccessed(ContestJsonObjects.UploadResultResponse responseObject) {
                        // A response can arrive after the screen is gone, so when isCreated is
                        // false the callback touches no UI.
                        if (!isCreated) {
                            return;
                        }
                        loadingDialog.dismissProgress();
                        // RESULT_OK is set only when the response carries photo data. With no data
                        // the screen still finishes, but the caller sees the default result, so
                        // EditMarketPicActivity does not rebuild its footer.
                        if (responseObject.data != null) {
                            // Stores the updated photo in the contest photo cache and broadcasts
                            // the change so other screens showing this photo can refresh.
                            final ContestPhotoCache contestPhotoCache = new ContestPhotoCache("");
                            contestPhotoCache.addPhoto(activity, responseObject.data);
                            ContestPhotoReceiver.sendPhotoModified(activity, responseObject.data);
                            setResult(Activity.RESULT_OK);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!isCreated) {
                            return;
                        }
                        loadingDialog.dismissProgress();
                        // There are three outcomes: an auth error hands off to session-expiry
                        // handling, code 117 shows the repeat-submit toast, and any other error is
                        // shown as a generic error message.
                        if (ResponseCodes.isAuthError(error)) {
                            AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), access_token);
                        } else if (ResponseCodes.isCode117(error)) {
                            EToast.makeText(activity, R.string.picture_sell_status_repeat_submit_text, Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtils.showError(activity, error);
                        }

                    }
                });
            }
        });
    }

    /**
     * Inflates a custom toolbar view holding back, title and action controls. The action control
     * becomes the submit button, which starts disabled and routes its clicks to this activity's
     * onClick.
     */
    private void initToolbar() {
        View customActionBarView = LayoutInflater.from(this).inflate(R.layout.fotor_actionbar_custom_view_textbutton, null);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.apply_closing_toolbar);
        toolbar.addView(customActionBarView, params);
        setSupportActionBar(toolbar);
        customActionBarView.findViewById(R.id.fotor_actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        FotorTextView titleTextView = (FotorTextView) customActionBarView.findViewById(R.id.fotor_actionbar_title);
        titleTextView.setText(R.string.picture_apply_closing_reason_title);

        submitButton = customActionBarView.findViewById(R.id.fotor_action_option);
        submitButton.setText(R.string.picture_apply_closing_submit_text);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
    }

    /**
     * Request code 30000 must match the check in EditMarketPicActivity.onActivityResult, which
     * resets the close-sale status and rebuilds its footer on RESULT_OK.
     */
    public static void start(FragmentActivity activity, int photoId, String photoUrl) {
        final Intent intent = new Intent(activity, ApplyClosingActivity.class);
        intent.putExtra("photo_id", photoId);
        intent.putExtra("photo_url", photoUrl);
        activity.startActivityForResult(intent, 30000);
    }

    /**
     * Hides the soft keyboard for the currently focused view; any exception raised here is caught
     * and its stack trace printed instead of propagating.
     */
    protected void hideKeyboard() {
        try {
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (null != imm)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountSessionHelper.handleLoginResult(this,
                requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // If a different user logged in than the last stored one, the screen
                        // resets to MyRNActivity. This is needed because this photo belongs to the
                        // previous account.
                        if (!TextUtils.equals(Session.getActiveSession().getUID(), PreferenceUtils.getLastUserId(activity))) {
                            Intent intent = new Intent(activity, MyRNActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onLoginCancel() {
                        finish();
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the toolbar action button's id triggers submission, while the analytics call runs
        // for every click.
        if (v.getId() == R.id.fotor_action_option) {
            submitClosingApplication();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_picture_status_closing_layout);

        loadingDialog = new ProgressDialogHelper(this);
        Intent intent = getIntent();
        photoId = intent.getIntExtra("photo_id", -1);
        photoUrl = intent.getStringExtra("photo_url");

        initToolbar();
        previewImage = (ImageView) findViewById(R.id.apply_closing_pic);
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hides the keyboard, then builds a full-screen preview intent from the
                // thumbnail's on-screen bounds and scale type; the default window transition is
                // turned off when it starts.
                hideKeyboard();
                Rect rect = new Rect();
                previewImage.getGlobalVisibleRect(rect);

                final Intent intent = LargePreviewActivity.createIntent(activity, rect, previewImage.getScaleType(), photoUrl);
                // createIntent may return null, in which case nothing is opened.
                if (null != intent) {
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageLoader.getInstance().displayImage(photoUrl, previewImage);

        reasonText = (FotorEditText) findViewById(R.id.apply_closing_text);
        reasonText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because of the trim, whitespace-only input such as "   " keeps the button
                // disabled.
                final String text = s.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        reasonText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action submits, and returning false leaves the editor's
                // default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitClosingApplication();
                }

                return false;
            }
        });
    }
}
