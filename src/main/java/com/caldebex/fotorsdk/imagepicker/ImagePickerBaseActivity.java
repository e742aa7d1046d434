/*
 * A picker activity that hosts one main fragment, looked up again by tag after recreation, and
 * registers itself as that fragment's listener for items, selection and main callbacks. At
 * creation it reads picker options and a saved picture from the intent and prefs, then asks for
 * storage permission (request code 1) and closes if that is refused. The camera path requests
 * permission (code 2), launches a capture into a FileProvider file (code 3), and returns its URI
 * as the activity result. Permission answers that come back from system settings set pending
 * flags, which onResume checks again.
 */
package com.caldebex.fotorsdk.imagepicker;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.engine.EngineStateManager;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.imagepicker.pref.PicturePrefs;
import com.caldebex.fotorsdk.imagepicker.utils.WebUriUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.oktransfer.DownloadCallback;
import com.caldebex.fotorsdk.oktransfer.FileTransfer;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.utils.permission.PermissionHelper;
import com.caldebex.fotorsdk.utils.permission.PermissionInfo;
import com.caldebex.fotorsdk.widget.FotorGuideDialog;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

import java.io.File;
import java.util.List;

/**
 * choose a picture as resource.
 */
public abstract class ImagePickerBaseActivity extends FotorBaseActivity implements ImagePickerBaseFragment.ItemActionListener,
        ImagePickerBaseFragment.SelectionListener, SelectionState, ImagePickerMainFragment.MainFragmentCallback, FotorGuideDialog.DismissListener {
    protected static final FotorLoggerFactory.FotorLogger LOG = FotorLoggerFactory.createLogger(ImagePickerBaseActivity.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    protected ImagePickerMainFragment mainFragment;
    protected FotorGuideDialog guideDialog;
    /**
     * The album the picker starts on. onCreate sets it to "key_custom_album", and a saved picture
     * can override it; trackAlbumSelection compares it against the album showing at the end.
     */
    private String selectedAlbumId;
    private Picture selectedPicture;
    protected boolean hideWebAlbum = false;
    protected boolean expandAlbumFirst = false;
    protected boolean showCameraItem = false;
    protected int pickerType = 0;

    /**
     * The URI given to the camera app as its output. It is saved in onSaveInstanceState so that a
     * result arriving after recreation can still be matched.
     */
    private Uri cameraPhotoUri;
    /**
     * The file path of that same output. It is kept so a cancelled capture can delete the empty
     * file.
     */
    private String cameraPhotoPath;

    /**
     * Set when the user comes back from system settings after a storage request; onResume checks
     * it and clears it.
     */
    private boolean pendingStorageCheck = false;
    /**
     * Storage permission is requested with code 1 and camera permission with code 2. The camera
     * capture uses code 3, so each of the three results can be told apart.
     */
    private final PermissionHelper storagePermissionHelper = new PermissionHelper(new PermissionInfo[]{
            PermissionInfo.WRITE_EXTERNAL_STORAGE, PermissionInfo.READ_EXTERNAL_STORAGE});
    private boolean pendingCameraCheck = false;
    private final PermissionHelper cameraPermissionHelper = new PermissionHelper(new PermissionInfo[]{
            PermissionInfo.CAMERA});

    /**
     * The view id that the main fragment is placed into. It is used only when no fragment with the
     * tag exists yet.
     */
    @IdRes
    protected abstract int getFragmentContainerId();

    protected abstract void initLayout();

    /**
     * Checks only that the image's bounds can be decoded. An image is invalid when the URI is
     * null, when no bounds come back, or when either side is 0 or less: bounds {0, 480} give a
     * minimum of 0, so the result is false. When toast is true, a "broken file" message is shown
     * before returning false.
     */
    public static boolean isImageValid(Context context, Uri imagePath, boolean toast) {
        if (imagePath == null) {
            if (toast)
                EToast.makeText(context, context.getText(R.string.fotor_image_picker_breaking_file), Toast.LENGTH_SHORT).show();
            return false;
        }

        int[] bounds = BitmapDecodeUtils.decodeImageBounds(context, imagePath);
        if (bounds == null || Math.min(bounds[0], bounds[1]) <= 0) {
            if (toast)
                EToast.makeText(context, context.getText(R.string.fotor_image_picker_breaking_file), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns the helper's answer, which onCameraItemClicked uses to open the camera right away. A
     * dismissed rationale does nothing, so the camera simply stays closed.
     */
    private boolean requestCameraPermission() {
        return cameraPermissionHelper.checkAndRequestForActivity(this, 2, new PermissionHelper.RationaleCallback() {
            @Override
            public void onRationaleDismissed(int requestCode, List<PermissionInfo> deniedPermissions) {
            }
        });
    }

    /**
     * Returns early when there is no intent or no extras, which leaves the default album id set in
     * onCreate.
     */
    private void readIntentExtras() {
        if (getIntent() == null)
            return;
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        hideWebAlbum = bundle.getBoolean("extra_fotor_is_hide_web_album", false);
        expandAlbumFirst = bundle.getBoolean("extra_fotor_is_expand_album_first", false);
        showCameraItem = bundle.getBoolean("extra_fotor_show_camera_item", false);
        selectedAlbumId = bundle.getString("extra_fotor_select_album_id",
                "key_custom_album");
        pickerType = bundle.getInt("extra_image_picker_type",
                0);

        // A picture saved in PicturePrefs wins over the album id from the intent, so the picker
        // starts in that picture's album.
        Picture savedPicture = PicturePrefs.getSavedPicture(this);
        if (savedPicture == null) return;
        selectedPicture = savedPicture;
        selectedAlbumId = selectedPicture.getAlbumId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.info("savedInstanceState:" + savedInstanceState);
        // The default is set before reading extras, because readIntentExtras can return without
        // touching it.
        selectedAlbumId = "key_custom_album";
        if (savedInstanceState != null) {
            cameraPhotoUri = savedInstanceState.getParcelable("cache_camera_photo_uri");
        }
        readIntentExtras();
        initLayout();

        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of stacking a second one. The listeners are set again in either case, because
        // new activity instances are not carried over.
        mainFragment = (ImagePickerMainFragment) getSupportFragmentManager().findFragmentByTag("fotor_imagepicker_main_fragment");
        if (mainFragment == null) {
            mainFragment = ImagePickerMainFragment.newInstance(pickerType);
            mainFragment.show(getSupportFragmentManager(), getFragmentContainerId());
        }
        mainFragment.setItemListener(this);
        mainFragment.setSelectionListener(this);
        mainFragment.setMainListener(this);
        initViews();

        //检查权限
        storagePermissionHelper.checkAndRequestForActivity(this, 1, new PermissionHelper.RationaleCallback() {
            @Override
            public void onRationaleDismissed(int requestCode, List<PermissionInfo> deniedPermissions) {
                // Dismissing the storage rationale closes the picker, since the album list cannot
                // load without storage access.
                finish();
            }
        });
    }

    @Override
    public boolean isMyWorksVisible() {
        return false;
    }

    @Override
    public String getMyPhotoTitle() {
        return "";
    }

    @Override
    public boolean isChecked() {
        return showCameraItem;
    }

    @Override
    public boolean isMultiSelect() {
        return expandAlbumFirst;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void clearSelection() {
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    /**
     * Does nothing if no app can handle ACTION_IMAGE_CAPTURE or the output file cannot be made.
     * Otherwise it stores both the URI and the path before launching, because onActivityResult
     * needs them.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = Utils.createCameraFile(this);
            if (photoFile != null) {
                // 保存uri 供以后使用
                cameraPhotoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                cameraPhotoPath = photoFile.getAbsolutePath();

                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);

                // The camera app needs write access to the FileProvider URI. On Lollipop and later
                // the flag is enough, because the framework moves EXTRA_OUTPUT into the intent's
                // ClipData.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // From Jelly Bean to KitKat, the URI is put into the ClipData by hand so the
                    // grant flag covers it.
                    intent.setClipData(ClipData.newUri(getContentResolver(), "photo", cameraPhotoUri));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    // Before Jelly Bean, write access is granted to each package that can handle
                    // the intent.
                    List<ResolveInfo> infoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo info : infoList) {
                        grantUriPermission(info.activityInfo.packageName, cameraPhotoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }

                startActivityForResult(intent, 3);
            }
        } else {
            LOG.debug("can't find camera app.");
        }
    }

    private void trackPickerEvent(String action) {
    }

    /**
     * Clears the picker flag in prefs once the guide dialog is closed, and drops the reference to
     * it.
     */
    @Override
    public void onDismissed() {
        PicturePrefs.setPickerFlag(this, false);
        guideDialog = null;
    }

    @Override
    public String getSelectedTitle() {
        return selectedAlbumId;
    }

    @Override
    public void onMyWorksClicked() {
    }

    /**
     * Returns false when there is no main fragment.
     */
    protected boolean isCurrentAlbumDefault() {
        if (mainFragment != null) {
            return mainFragment.isAlbumShowing();
        }
        return false;
    }

    protected boolean isPictureValid(Picture picture, boolean toast) {
        return isImageValid(this, picture.getImageUri(), toast);
    }

    /**
     * Returns the current album id, or "" when there is no main fragment.
     */
    protected String getCurrentAlbumName() {
        String albumId = "";
        if (mainFragment != null) {
            albumId = mainFragment.getCurrentAlbumId();
        }
        LOG.info("editor image picker select album name : " + albumId);
        return albumId;
    }

    /**
     * Returns false for an empty web URL. Any cached copy is deleted first, so the later check
     * shows only whether this download was cached. That check depends on downloadSync having
     * finished, with onSuccess caching the file, before it returns.
     */
    protected boolean ensureWebPictureCached(Picture picture) {
        final String webUrl = picture.getWebUrl();
        if (TextUtils.isEmpty(webUrl)) return false;
        File existingFile = WebUriUtils.getCacheFile(webUrl);
        if (existingFile != null && existingFile.exists()) {
            existingFile.delete();
        }
        FileTransfer.downloadSync(this, webUrl, new DownloadCallback() {
            @Override
            public void onSuccess(File tempFile) {
                LOG.info("Download photo success!");
                UilFileCacheProxy.cacheImage(webUrl, tempFile, null);
            }

            @Override
            public void onFailure() {
                LOG.info("Download photo failed!");
            }

            @Override
            public void onProgress(long current, long total) {

            }
        });
        File cacheFile = WebUriUtils.getCacheFile(webUrl);
        if (cacheFile != null && cacheFile.exists()) {
            return true;
        }
        return false;
    }

    @Override
    public void onCameraItemClicked() {
        LOG.info("camera item is clicked");
        // When permission is not yet granted, the camera opens later from
        // onRequestPermissionsResult or onResume instead.
        if (requestCameraPermission()) {
            openCamera();
        }
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    public FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request (code 3) is handled here.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                if (cameraPhotoUri != null) {
                    // The result carries the photo URI as its data, plus a from-camera flag and
                    // the current album id. The hooks run before the URI fields are cleared.
                    Intent resultIntent = new Intent();
                    resultIntent.setData(cameraPhotoUri);
                    resultIntent.putExtra("is_from_camera", true);
                    resultIntent.putExtra("current_album_id", getCurrentAlbumName());
                    setResult(RESULT_OK, resultIntent);
                    if (isCurrentAlbumDefault()) {
                        trackCameraEvent("camera_default");
                    } else {
                        trackCameraEvent("camera_other");
                    }
                    onCameraPhotoReady(cameraPhotoUri);
                    trackAlbumSelection();//camera photo is selected
                }
                // The picker closes after any successful capture, even when the URI was lost and
                // no result was set.
                cameraPhotoPath = null;
                cameraPhotoUri = null;
                finish();
            } else {
                // When the capture is cancelled or fails, the file made for it is deleted and the
                // activity stays open.
                if (!TextUtils.isEmpty(cameraPhotoPath)) {
                    new File(cameraPhotoPath).delete();
                }
                cameraPhotoPath = null;
                cameraPhotoUri = null;
            }
        }
    }

    protected void trackCameraEvent(String action) {
    }

    protected void onCameraPhotoReady(Uri photoUri) {
    }

    @Override
    public void onFragmentAttached(ImagePickerBaseFragment fragment) {
    }

    @Override
    public void onFragmentDetached(ImagePickerBaseFragment fragment) {
    }

    @Override
    public void onPicturesLoaded(ImagePickerBaseFragment fragment, List<Picture> pictures) {

    }

    @Override
    public void onBackPressed() {
        // The main fragment handles back first, for example to leave an album, and the activity
        // closes only when the fragment does not use the event.
        if (mainFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        Utils.printMemoryInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The engine state is 0 while paused and 256 while resumed.
        EngineStateManager.setState(this, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission result goes to both helpers. Storage granted reloads the fragment,
        // storage denied closes the picker, and camera granted opens the camera; a camera denial
        // does nothing.
        storagePermissionHelper.handleActivityResult(this, requestCode, permissions, grantResults, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onSettingsReturned(int resultCode) {
                // The user went to system settings, so the permission is checked again in onResume
                // when they return.
                pendingStorageCheck = true;
            }

            @Override
            public void onPermissionsGranted(int resultCode) {
                if (mainFragment != null) {
                    mainFragment.resetForReload();
                }
            }

            @Override
            public void onPermissionsDenied(int resultCode, List<PermissionInfo> deniedPermissions) {
                finish();
            }
        });
        cameraPermissionHelper.handleActivityResult(this, requestCode, permissions, grantResults, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onSettingsReturned(int resultCode) {
                pendingCameraCheck = true;
            }

            @Override
            public void onPermissionsGranted(int resultCode) {
                openCamera();
            }

            @Override
            public void onPermissionsDenied(int resultCode, List<PermissionInfo> deniedPermissions) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        EngineStateManager.setState(this, 256);
        // The flag is cleared first, so this check runs only once for each trip to settings. The
        // helper's answer then decides whether the fragment reloads or the picker closes.
        if (pendingStorageCheck) {
            //检查存储权限
            pendingStorageCheck = false;
            if (!storagePermissionHelper.checkRequiredPermissions(this)) {
                if (mainFragment != null) {
                    mainFragment.resetForReload();
                }
            } else {
                finish();
            }
        }
        if (pendingCameraCheck) {
            pendingCameraCheck = false;
            // The camera opens on return from settings when the helper's check returns false.
            if (!cameraPermissionHelper.checkRequiredPermissions(this)) {
                openCamera();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The file path is not saved, so after recreation only the URI is left.
        outState.putParcelable("cache_camera_photo_uri", cameraPhotoUri);
    }

    protected void trackAlbumSelection() {
        // The action depends on whether the picker started on "key_custom_album" and whether the
        // default album is showing now. Starting on it with it still showing gives
        // "unchange_default"; starting elsewhere with it showing gives "change_other".
        if ("key_custom_album".equals(selectedAlbumId)) {
            if (isCurrentAlbumDefault()) {
                trackPickerEvent("unchange_default");
            } else {
                trackPickerEvent("change_default");
            }
        } else {
            if (isCurrentAlbumDefault()) {
                trackPickerEvent("change_other");
            } else {
                trackPickerEvent("unchange_other");
            }
        }
    }

    @Override
    public Picture getCurrentPicture() {
        return selectedPicture;
    }

    private void initViews() {

    }

}
