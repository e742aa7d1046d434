/*
 * Runs the model-release signing form: it binds the form views, sends clicks, date and sex choices
 * and activity results to a presenter of type T, and implements the view callbacks through which
 * that presenter shows release data, validation errors, loading state and dialogs. onCreate
 * requests camera and storage permissions, creates the presenter, inflates the subclass layout,
 * binds views, restores presenter state and then asks the presenter to load release info from the
 * launching intent. A photo is taken by handing an external camera app a FileProvider URI, and the
 * presenter is told that URI before launch so it can read the result. Signature and photo areas
 * each swap a prompt view for an image plus redo button once content exists, and error views are
 * shown or cleared around them. The permissionHelper, loadingManager and errorDialog fields are
 * shared across the lifecycle callbacks.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.message.ProgressDialogHolder;
import com.caldebex.fotor.picturemarket.portraiture_right.action.RightUpdateReceiver;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightDetailEntity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.imagepicker.utils.ImageUriUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.SystemUtils;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.utils.permission.PermissionHelper;
import com.caldebex.fotorsdk.utils.permission.PermissionInfo;
import com.caldebex.fotorsdk.widget.DatePickerFragment;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

/**
 * Subclasses supply the presenter and the layout; the layout must contain every id bound in
 * initViews and showReleaseInfo, because the bound views are used without null checks.
 */
public abstract class BaseModelReleaseSignActivity<T extends ModelReleaseSignPresenter>
        extends BaseActivity
        implements
        ModelReleaseSignView,
        View.OnClickListener,
        DatePickerDialog.OnDateSetListener,
        ModelSexSelector.OnSexSelectedListener {

    private static final String TAG = BaseModelReleaseSignActivity.class.getSimpleName();
    protected static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Assigned once in onCreate before any view is bound; onDestroy checks it for null, while the
     * other callers use it directly.
     */
    protected T presenter;
    /**
     * Shown by showLoading and closed on the error, session-expired and submit-success paths and
     * again in onDestroy.
     */
    private final ProgressDialogHolder loadingManager = new ProgressDialogHolder();
    /**
     * Covers camera and external write access; its isRequesting state lets onResume skip its
     * checks while a request is in progress.
     */
    private final PermissionHelper permissionHelper = new PermissionHelper(new PermissionInfo[]{
            PermissionInfo.CAMERA,
            PermissionInfo.WRITE_EXTERNAL_STORAGE
    });

    /**
     * Called once in onCreate, before setContentView, so the presenter already exists when views
     * are bound.
     */
    protected abstract T createPresenter();

    /**
     * Inflated in onCreate; it must provide the ids that initViews looks up.
     */
    protected abstract int getLayoutId();

    private ScrollView scrollView;
    /**
     * 用于选择模特性别的 View
     */
    protected TextView sexView;
    /**
     * 用于显示模特生日的 View
     */
    protected TextView birthView;
    protected View submitButton;
    /**
     * 授权协议相关 View
     */
    protected FotorTextView feeView;
    protected FotorTextView authorSignView;

    /**
     * 模特部分相关 View
     */
    protected FotorAnimHintEditTextView nameEditText;
    protected TextView birthErrorView;
    protected TextView signatureErrorView;
    protected TextView photoErrorView;

    /**
     * 模特签名完成后显示（隐藏签名 View）
     */
    protected DynamicHeightImageView signatureImage;
    protected FotorButton resignButton;
    protected TextView signatureView;

    /**
     * 模特照片拍摄完成后显示（隐藏拍照 View）
     */
    protected DynamicHeightImageView snapshotImage;
    protected FotorButton retakePhotoButton;
    protected TextView snapshotView;

    /**
     * The tag lookup keeps at most one copy on screen, and the dialog is not cancelable, so OK is
     * the only way out, and OK finishes the activity.
     */
    private void showCameraErrorDialog() {
        if (getSupportFragmentManager().findFragmentByTag("dialog_camera_error") == null) {
            // Kept in a field so that onPause can dismiss it and onResume can show it again.
            errorDialog = FotorAlertDialog.newInstance();
            Bundle data = new Bundle();
            data.putCharSequence("TITLE", getText(R.string.camera_open_error_title));
            data.putCharSequence("MESSAGE", getText(R.string.camera_open_error_message));
            data.putCharSequence("POSITIVE_BUTTON_TEXT", getText(android.R.string.ok));
            errorDialog.setArguments(data);
            errorDialog.setCancelable(false);
            errorDialog.setListener(new FotorAlertDialog.AlertDialogListener() {
                @Override
                public void onCancel(FotorAlertDialog dialog) {

                }

                @Override
                public void onPositiveClick(FotorAlertDialog dialog) {
                    finish();
                    // Clearing the reference stops onPause from trying to dismiss a dialog that is
                    // already closed.
                    errorDialog = null;
                }

                @Override
                public void onNegativeClick(FotorAlertDialog dialog) {

                }
            });
            errorDialog.showDialog(getSupportFragmentManager(), "dialog_camera_error", true);
        }
    }


    /**
     * Shown at most once per tag; any exception thrown while building or showing it is caught and
     * printed, so the form stays open either way.
     */
    private void showNoSpaceDialog() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentByTag("APP_DIALOG_NO_SPACE") == null) {
                FotorAlertDialog dialog = FotorAlertDialog.newInstance();
                Bundle data = new Bundle();
                data.putCharSequence("MESSAGE",
                        getBaseContext().getText(R.string.fotor_dialog_alert_message_storage_no_space));
                data.putCharSequence("POSITIVE_BUTTON_TEXT",
                        getBaseContext().getText(android.R.string.ok));
                dialog.setArguments(data);
                dialog.setCancelable(false);
                dialog.show(fm, "APP_DIALOG_NO_SPACE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Nothing is launched when no app handles ACTION_IMAGE_CAPTURE (only a debug log) or when
     * createCameraFile returns null (silently).
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            File file = Utils.createCameraFile(this);
            if (file != null) {
                // The authority is the app package name plus ".fileprovider", so a FileProvider
                // must be declared under that name.
                Uri target = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                String path = file.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
                int sdkVersionCode = Build.VERSION.SDK_INT;
                // Write access to the output URI is granted according to the API level: the flag
                // alone from Lollipop on, clip data plus the flag from Jelly Bean, and below that
                // an explicit grant to every package that can handle the intent.
                if (sdkVersionCode >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else if (sdkVersionCode >= Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setClipData(ClipData.newUri(getContentResolver(), "photo", target));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, target, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                // The presenter gets the URI and absolute path before launch, so it can read the
                // photo when the result comes back through onActivityResult with request code 3.
                presenter.setCameraTarget(target, path);
                startActivityForResult(intent, 3);
            }
        } else {
            LOGGER.debug("can't find camera app.");
        }
    }

    /**
     * The loading dialog is closed before the short toast, so every failed request also ends the
     * loading state.
     */
    @Override
    public void showErrorMessage(int messageRes) {
        loadingManager.dismissDialog();
        EToast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSessionExpired() {
        loadingManager.dismissDialog();
        // Both the active session and its access token are read from Session.getActiveSession() at
        // the moment of the call.
        AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), Session.getActiveSession().getAccessToken().access_token);
    }

    /**
     * Routed to onBackPressed so the action-bar arrow goes through the same presenter decision as
     * the system back key.
     */
    @Override
    protected void onActionBarBackClick() {
        super.onActionBarBackClick();
        onBackPressed();
    }

    /**
     * Swaps the signature prompt and its error for the image and re-sign button, then loads the
     * file asynchronously. On load the height ratio is height divided by width, for example 0.333
     * for a 900x300 bitmap, so the view keeps the signature's aspect before it is centred on
     * screen.
     */
    @Override
    public void showSignature(String path) {
        signatureView.setVisibility(View.GONE);
        signatureErrorView.setVisibility(View.GONE);
        signatureImage.setVisibility(View.VISIBLE);
        resignButton.setVisibility(View.VISIBLE);
        // Blanking the image first keeps the previous signature from showing while the new file
        // loads.
        signatureImage.setImageBitmap(null);
        SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                final int height = loadedImage.getHeight();
                final int width = loadedImage.getWidth();
                signatureImage.setHeightRatio((float) height / width);
                signatureImage.setImageBitmap(loadedImage);
                scrollToView(signatureImage, true);
            }
        };
        ImageLoader.getInstance().loadImage(ImageUriUtils.fromPath(path), listener);
        signatureErrorView.setText("");
    }

    protected void clearInputFocus() {
        nameEditText.clearFocus();
    }

    /**
     * A null bean finishes the activity. Otherwise the author name, address, phone and ID number
     * are put into their format strings. The fee line is built as HTML, label plus fee plus fee
     * type inside a coloured font tag, and parsed with Html.fromHtml; for example, fee 100 with
     * type CNY gives the label, then 100, then a coloured CNY.
     */
    @Override
    public void showReleaseInfo(PortraitRightDetailEntity.ModelReleaseInfoBean releaseInfoBean) {
        if (releaseInfoBean == null) {
            finish();
        } else {
            ((FotorTextView) findViewById(R.id.tv_author_name)).setText(getString(R.string.release_sign_author_name, releaseInfoBean.getUserFirstName()));
            ((FotorTextView) findViewById(R.id.tv_author_address)).setText(getString(R.string.release_sign_author_address, releaseInfoBean.getUserAddress()));
            ((FotorTextView) findViewById(R.id.tv_author_phone)).setText(getString(R.string.release_sign_author_phone, releaseInfoBean.getUserMobile()));
            ((FotorTextView) findViewById(R.id.tv_author_id_number)).setText(getString(R.string.release_sign_author_id_number, releaseInfoBean.getUserIdNumber()));

            String text = getString(R.string.release_sign_model_release_fee)
                    + releaseInfoBean.getLicenseFee()
                    + " <font color='#fdbc20'>"
                    + releaseInfoBean.getLicenseFeeType()
                    + "</font>";
            Spanned html = Html.fromHtml(text);
            feeView.setText(html);
            authorSignView.setText(getString(R.string.release_sign_signature_name, releaseInfoBean.getUserFirstName()));
        }
    }

    /**
     * The selector opens with sexType preselected, and the choice comes back through
     * onSexSelected.
     */
    @Override
    public void showSex(int sexType) {
        ModelSexSelector.show(sexType, getSupportFragmentManager());
    }

    /**
     * With no current focus, the content root's window token is used; any exception is printed and
     * ignored.
     */
    protected void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (getCurrentFocus() == null) {
                    // With no focused view, the content root's window token is used instead.
                    imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when needScroll is false; edit views are focused first. The scroll is posted so
     * it runs after layout, and it moves the target's centre to the screen centre: a view whose
     * top is at 1500 with height 100 on a 1920 screen gives 1500 + 50 - 960 = 590 pixels down, and
     * a negative offset scrolls up.
     */
    protected void scrollToView(View targetView, boolean needScroll) {
        if (!needScroll) {
            return;
        }
        if (targetView instanceof FotorAnimHintEditTextView) {
            targetView.requestFocus();
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                targetView.getLocationOnScreen(location);
                int offset = (int) (location[1] + targetView.getMeasuredHeight() / 2f - DeviceUtils.getScreenHeight() / 2f);
                scrollView.smoothScrollBy(0, offset);
            }
        });
    }

    @Override
    public void showLoading() {
        loadingManager.showDialog(activity);
    }

    /**
     * Must run after setContentView, since every field here comes from findViewById on the
     * inflated layout.
     */
    protected void initViews() {
        scrollView = findViewById(R.id.root_scroll);
        // Every scroll change, whether from the user or from scrollToView, hides the soft
        // keyboard.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                hideKeyboard();
            }
        });

        nameEditText = findViewById(R.id.et_model_name);

        sexView = findViewById(R.id.tv_model_sex);
        sexView.setOnClickListener(this);

        birthView = findViewById(R.id.tv_model_birth);
        birthView.setOnClickListener(this);

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        feeView = findViewById(R.id.tv_release_fee);
        authorSignView = findViewById(R.id.tv_author_sign);

        signatureImage = findViewById(R.id.iv_signature);
        resignButton = findViewById(R.id.btn_resign);
        resignButton.setOnClickListener(this);
        signatureView = findViewById(R.id.tv_signature);
        signatureView.setOnClickListener(this);

        snapshotImage = findViewById(R.id.iv_snapshot);
        retakePhotoButton = findViewById(R.id.btn_retake_photo);
        retakePhotoButton.setOnClickListener(this);
        snapshotView = findViewById(R.id.tv_snapshot);
        snapshotView.setOnClickListener(this);

        birthErrorView = findViewById(R.id.tv_model_birth_error);
        signatureErrorView = findViewById(R.id.tv_model_signature_error);
        photoErrorView = findViewById(R.id.tv_model_photo_error);
    }

    @Override
    public void openSignaturePad() {
        ModelSignatureActivity.start(activity);
    }

    /**
     * Broadcasts a pending refresh, closes loading, opens the completion screen and finishes, so
     * back from there does not return to the form.
     */
    @Override
    public void onSubmitSuccess() {
        RightUpdateReceiver.sendPendingRefresh(activity);
        loadingManager.dismissDialog();
        startActivity(new Intent(activity, SignCompleteActivity.class));
        finish();
    }

    /**
     * The keyboard is hidden before the picker opens; the activity implements OnDateSetListener to
     * receive the chosen date.
     */
    @Override
    public void showBirthDate(int year, int month, int day) {
        hideKeyboard();
        DatePickerFragment.show(getSupportFragmentManager(), year, month, day);
    }

    @Override
    public void showPhotoError(boolean needScroll) {
        photoErrorView.setVisibility(View.VISIBLE);
        scrollToView(photoErrorView, needScroll);
    }

    /**
     * Returns the raw text, untrimmed, so blank checks are up to the presenter.
     */
    @Override
    public String getModelName() {
        return nameEditText.getEditText().getText().toString();
    }

    /**
     * Every result, including the camera's request code 3, is handed to the presenter after the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called; the presenter decides whether to leave, for example through
     * showQuitConfirm.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackClick();
    }

    /**
     * Signature prompt and re-sign button both go to the presenter, while snapshot and retake open
     * the camera directly. Submit clears input focus first, then passes the activity to
     * requestSubmit. Every click, matched or not, is reported to the tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == signatureView || v == resignButton) {
            presenter.onSignatureClick();
        } else if (v == snapshotView || v == retakePhotoButton) {
            openCamera();
        } else if (v == sexView) {
            presenter.onSexClick();
        } else if (v == birthView) {
            presenter.onBirthClick();
        } else if (v == submitButton) {
            clearInputFocus();
            presenter.requestSubmit(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The permission request with code 10001 is sent before the presenter exists; its results
        // arrive in onRequestPermissionsResult.
        super.onCreate(savedInstanceState);
        // 检查相机权限
        permissionHelper.checkAndRequestForActivity(this, 10001, new PermissionHelper.RationaleCallback() {
            @Override
            public void onRationaleDismissed(int requestCode, List<PermissionInfo> deniedPermissions) {
                // Dismissing the rationale leads to the camera error dialog, whose OK finishes the
                // activity.
                showCameraErrorDialog();
            }
        });
        // The presenter must exist before initViews and before restoreState and loadReleaseInfo,
        // which run only after the views are bound.
        presenter = createPresenter();
        setContentView(getLayoutId());
        setTitleWithAnimation(getString(R.string.release_sign_title));
        initViews();

        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }

        presenter.loadReleaseInfo(getIntent());
    }

    /**
     * The picker's month is zero-based, so monthOfYear 0 becomes 1 for January. The same one-based
     * month goes both into the label and to the presenter, and any earlier birth error text is
     * cleared.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        int month = monthOfYear + 1;
        birthView.setText(String.format(getString(R.string.model_birth_text), year, month, dayOfMonth));
        birthErrorView.setText("");
        presenter.setBirthDate(year, month, dayOfMonth);
    }

    /**
     * Pending presenter requests are cancelled and the loading dialog closed so neither outlives
     * the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelRequests();
        }
        loadingManager.dismissDialog();
    }

    /**
     * Holds the camera error dialog while it is shown; it is cleared on OK or on pause.
     */
    private FotorAlertDialog errorDialog;

    /**
     * The camera error dialog is dismissed and forgotten on pause; onResume shows it again if its
     * condition still holds.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (errorDialog != null) {
            try {
                errorDialog.dismiss();
                errorDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Denial shows the camera error dialog; a grant needs no further action here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        permissionHelper.handleActivityResult(this, requestCode, permissions, grantResults,
                new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        // nop
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<PermissionInfo> deniedPermissions) {
                        showCameraErrorDialog();
                    }

                    @Override
                    public void onSettingsReturned(int requestCode) {
                    }
                });

    }


    /**
     * Skipped while a permission request is in progress. When checkRequiredPermissions returns
     * true the camera error dialog is shown; otherwise the external storage root is checked for
     * enough free space and the no-space warning is shown if it fails.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!permissionHelper.isRequesting()) {
            if (permissionHelper.checkRequiredPermissions(this)) {
                showCameraErrorDialog();
            } else {
                if (!SystemUtils.isExternalDirHaveEnoughStorage(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    showNoSpaceDialog();
                }
            }
        }
    }

    /**
     * Presenter state is saved alongside the activity state and handed back to restoreState in
     * onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    /**
     * Only the error text is set, and the scroll targets the birth field itself rather than its
     * error view.
     */
    @Override
    public void showBirthError(boolean needScroll) {
        birthErrorView.setText(R.string.personal_audit_option_no_be_empty);
        scrollToView(birthView, needScroll);
    }

    /**
     * Unlike the birth error, this view is also made visible, because showSignature hides it.
     */
    @Override
    public void showSignatureError(boolean needScroll) {
        signatureErrorView.setText(R.string.personal_audit_option_no_be_empty);
        signatureErrorView.setVisibility(View.VISIBLE);
        scrollToView(signatureErrorView, needScroll);
    }

    /**
     * Works like showSignature, but loads from the URI string and, once loaded, scrolls the form
     * to the bottom instead of centring the image.
     */
    @Override
    public void showPhoto(Uri path) {
        snapshotView.setVisibility(View.GONE);
        snapshotImage.setVisibility(View.VISIBLE);
        retakePhotoButton.setVisibility(View.VISIBLE);
        snapshotImage.setImageBitmap(null);
        SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                final int height = loadedImage.getHeight();
                final int width = loadedImage.getWidth();
                snapshotImage.setHeightRatio((float) height / width);
                snapshotImage.setImageBitmap(loadedImage);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        };
        ImageLoader.getInstance().loadImage(path.toString(), listener);
        photoErrorView.setVisibility(View.GONE);
    }

    /**
     * Because nameEditText is a FotorAnimHintEditTextView, scrollToView also gives it focus.
     */
    @Override
    public void showNameError(boolean needScroll) {
        nameEditText.setError(R.string.personal_audit_option_no_be_empty);
        scrollToView(nameEditText, needScroll);
    }

    /**
     * The display text is shown and only the numeric type goes to the presenter.
     */
    @Override
    public void onSexSelected(ModelSexInfo sexInfo) {
        sexView.setText(sexInfo.sexValue);
        presenter.setSex(sexInfo.type);
    }

    /**
     * Shows the leave confirmation. Positive finishes the activity, and the tag lookup prevents a
     * second copy.
     */
    @Override
    public void showQuitConfirm() {
        FragmentManager fm = getSupportFragmentManager();
        FotorAlertDialog dialog = (FotorAlertDialog) fm.findFragmentByTag("dialog_exit");
        if (dialog == null) {
            dialog = FotorAlertDialog.newInstance();
            Bundle data = new Bundle();
            data.putCharSequence("MESSAGE", getString(R.string.release_sign_quit_alert));
            data.putCharSequence("POSITIVE_BUTTON_TEXT", getString(R.string.fotor_switch_exit_alert_leave_text));
            data.putCharSequence("NEGATIVE_BUTTON_TEXT", getString(R.string.release_sign_quit_alert_cancel));
            dialog.setArguments(data);
            // Cancelable, unlike the camera error dialog; cancel and negative both leave the form
            // open.
            dialog.setCancelable(true);
            dialog.setListener(new FotorAlertDialog.AlertDialogListener() {
                @Override
                public void onCancel(FotorAlertDialog dialog) {
                }

                @Override
                public void onPositiveClick(FotorAlertDialog dialog) {
                    finish();
                }

                @Override
                public void onNegativeClick(FotorAlertDialog dialog) {

                }
            });
            if (!dialog.isAdded()) {
                dialog.showDialog(fm, "dialog_exit", true);
            }
        }
    }
}
