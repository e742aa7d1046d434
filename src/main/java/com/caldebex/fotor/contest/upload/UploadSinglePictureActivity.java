/*
 * Screen that queues one picture, taken from the launching intent's data URI, for upload with a
 * title, description, tags, place and selling-rights details. On creation it either starts an
 * empty UploadMarketPicEntity or restores the entity, tags and release ids from saved state, then
 * binds the footer. If no file is attached yet, it runs ImageProcessTask. That task reads size,
 * EXIF orientation and GPS, caches medium and small previews, and attaches a FileEntity.
 * Submitting copies the form into a new entity and hands it to UploadManager, or sends the user to
 * login when no session is open.
 */
package com.caldebex.fotor.contest.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.contest.detail.location.LocationEditActivity;
import com.caldebex.fotor.contest.upload.entity.FileEntity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.entity.UploadMarketPicEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.AssociatePortraitRightLocalActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.ExifUtils;
import com.caldebex.fotorsdk.utils.FoLocation;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;
import com.caldebex.fotorsdk.widget.LargePreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadSinglePictureActivity extends BasePictureActivity {

    private static final String TAG = UploadSinglePictureActivity.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(TAG,
            FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Source image from the intent data; when null, image processing never starts and the upload
     * button stays disabled.
     */
    private Uri pictureUri;
    private UploadEntity uploadEntity;
    /**
     * Latitude at index 0 and longitude at index 1, filled from EXIF by the background task; both
     * start at 0.
     */
    private double[] location = new double[2];
    /**
     * At most one task is kept; starting a new one cancels the old.
     */
    private ImageProcessTask imageProcessTask;
    /**
     * Model-release ids returned by the portrait-rights screen under request code 1008; saved and
     * restored with the instance state.
     */
    private String releaseIds;

    private SellingRightsFooter footerController;

    /**
     * Runs only with a URI and no attached FileEntity, so a restored entity that already has
     * previews is not decoded again.
     */
    private void startImageProcessing() {
        if (pictureUri != null && uploadEntity.getFileEntity() == null) {
            // Cancelling first keeps two tasks from both setting a FileEntity on the same entity.
            if (imageProcessTask != null) {
                imageProcessTask.cancel(true);
                imageProcessTask = null;
            }
            imageProcessTask = new ImageProcessTask(this, pictureUri);
            imageProcessTask.execute();
        }
    }

    /**
     * The upload option follows hasPicture; the thumbnail loads from the small cached copy only
     * once a FileEntity exists.
     */
    private void refreshPreview(boolean hasPicture) {
        optionView.setEnabled(hasPicture);
        if (uploadEntity != null && uploadEntity.getFileEntity() != null) {
            ImageLoader.getInstance().displayImage(uploadEntity.getFileEntity().getSmallTempUri(), previewImage);
        }
    }

    private void setupFooter() {
        footerController = new SellingRightsFooter(this, new SellingRightsFooter.SellingRightsListener() {
            @Override
            public void onPortraitClicked() {
                // Request code 1008 is the one onActivityResult matches to read the chosen release
                // ids.
                AssociatePortraitRightLocalActivity.startForResult(UploadSinglePictureActivity.this, pictureUri.toString(), releaseIds, 1008);
            }

            @Override
            public void onSellingRightChanged() {
                modified = true;
            }
        });

        FrameLayout footerContainer = (FrameLayout) findViewById(R.id.edit_info_footer_container);
        footerController.bind(footerContainer, uploadEntity);

        // After the first layout, scrolls down by whatever content lies below the visible area so
        // the footer shows. For example, content 1500 px tall in a 1000 px view at scrollY 0
        // scrolls by 500. The listener removes itself so this runs once.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The shorter removal method exists only from API 16; older devices use the
                // earlier name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                int offset = scrollView.getChildAt(0).getHeight() - (scrollView.getHeight() + scrollView.getScrollY());
                if (offset > 0) {
                    scrollView.scrollBy(0, offset);
                }
            }
        });

        // tags must already be set here. With an empty list the hint shows in place of the tag
        // layout.
        String[] tagArray = new String[tags.size()];
        tagEditor.setTags(tags.toArray(tagArray));
        if (tags.size() < 1) {
            tagHint.setVisibility(View.VISIBLE);
            tagsLayout.setVisibility(View.GONE);
        } else {
            tagHint.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the URI is available to base-class code run during
        // creation.
        pictureUri = getIntent().getData();
        super.onCreate(savedInstanceState);

        initViews();
        setTitleWithAnimation(getString(R.string.upload_picture_page_title_my_photo));

        boolean hasPicture = false;
        // On a fresh launch the entity and tag list are empty. After recreation they come from the
        // bundle, and an attached file's thumbnail is shown at once.
        if (savedInstanceState == null) {
            uploadEntity = new UploadMarketPicEntity();
            tags = new ArrayList<>();
        } else {
            releaseIds = savedInstanceState.getString("save_key_release_ids");
            uploadEntity = savedInstanceState.getParcelable("key_upload_entity");
            tags = (ArrayList<String>) savedInstanceState.getSerializable("picture_tag");
            FileEntity fileEntity = uploadEntity.getFileEntity();
            if (fileEntity != null) {
                hasPicture = true;
                ImageLoader.getInstance().displayImage(fileEntity.getSmallTempUri(), previewImage);
            }
        }

        // The footer binds to uploadEntity and reads tags, so it must follow their setup.
        // Processing starts last, after the views exist.
        setupFooter();
        refreshPreview(hasPicture);

        startImageProcessing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops work for a destroyed screen; onPostExecute also bails out when
        // isCreated is false.
        if (imageProcessTask != null) {
            imageProcessTask.cancel(true);
            imageProcessTask = null;
        }
        if (previewImage != null) {
            previewImage.setImageDrawable(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The entity carries any attached FileEntity, which is what lets a recreated screen skip
        // reprocessing.
        outState.putParcelable("key_upload_entity", uploadEntity);
        outState.putString("save_key_release_ids", releaseIds);
    }

    @Override
    protected String getDialogMessage() {
        return getString(R.string.upload_picture_page_exit_msg);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.batch_edit_exit_confirm_dialog_positive_btn_text);
    }

    @Override
    protected String getNegativeButtonText() {
        return getString(R.string.batch_edit_exit_confirm_dialog_negative_btn_text);
    }

    @Override
    protected CharSequence getOptionText() {
        return getString(R.string.upload_picture_page_upload);
    }

    @Override
    protected void onOptionClick() {
        // Ends any tag still being edited before submitUpload reads tags.
        if (tagEditor != null && tagEditor.isEditing()) {
            tagEditor.finishEditing();
        }
        submitUpload(true);
    }

    private void submitUpload(boolean checkRelease) {
        String title = titleEdit.getText().toString().trim();
        String[] tagsArray = new String[tags.size()];
        tagsArray = tags.toArray(tagsArray);

        // Tags are joined with commas, so ["sky", "sea"] becomes "sky,sea".
        uploadEntity.setTags(TextUtils.join(",", tagsArray));
        uploadEntity.setTitle(title);
        String describe = describeEdit.getText().toString().trim();
        uploadEntity.setDescribe(describe);

        // With an open session, the token and user id are stamped on the entity. A copy, not the
        // on-screen entity, is registered with UploadManager under its upload id, given source 4
        // and started. The screen then closes with RESULT_OK.
        if (Session.isSessionOpend()) {
            String token = Session.getActiveSession().getAccessToken().access_token;

            uploadEntity.setAccessToken(token);
            uploadEntity.setUserId(Session.tryToGetUsingUid());

            UploadEntity entity = new UploadMarketPicEntity(uploadEntity);

            Map<String, UploadEntity> restoredEntities = new HashMap<>();
            restoredEntities.put(entity.getUploadId(), entity);

            UploadManager uploadManager = UploadManager.getInstance();
            uploadManager.restoreEntities(restoredEntities);
            entity.setSource(4);
            uploadManager.startUpload(this, entity);

            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // Without an open session, an existing session goes through expiry handling with its
            // token, and a missing one starts login. The screen stays open either way.
            Session session = Session.getActiveSession();
            if (session != null) {
                AccountSessionHelper.handleSessionExpired(this, session, session.getAccessToken().access_token);
            } else {
                AccountSessionHelper.startLogin(this);
            }
        }
    }

    @Override
    public void onAddressSelected(String address, String addressId) {
        // The display text and the place id are stored separately on the entity.
        uploadEntity.setPositionDesc(address);
        uploadEntity.setPosition(addressId);
    }

    @Override
    protected void onPreviewClick() {
        // Does nothing until the background task has attached a file.
        if (uploadEntity == null || uploadEntity.getFileEntity() == null) {
            return;
        }

        hideKeyboard();
        Rect startRect = new Rect();
        // The thumbnail's on-screen bounds and scale type are passed so the large preview opens
        // from its position, using the medium cached copy.
        previewImage.getGlobalVisibleRect(startRect);

        Intent previewIntent = LargePreviewActivity.createIntent(this, startRect, previewImage.getScaleType(),
                uploadEntity.getFileEntity().getMediumTempUri());
        if (previewIntent != null) {
            startActivity(previewIntent);
            // disable anim
            overridePendingTransition(0, 0);
        }
        onPictureReady();
    }

    /**
     * Empty hook called after each preview click that reaches the end; subclasses may override it.
     */
    protected void onPictureReady() {
    }

    @Override
    protected void onPositionClick() {
        // a stored location is only used when both coordinates are set
        if (location[0] == 0 || location[1] == 0) {
            // Request code 4 is used on both paths. For example, EXIF lat 31.2 with lng 0 counts
            // as unset, so the editor opens without a location.
            LocationEditActivity.startForResult(this, 4);
        } else {
            FoLocation foLocation = new FoLocation();
            foLocation.setLat(location[0]);
            foLocation.setLng(location[1]);
            LocationEditActivity.startWithLocationForResult(this, foLocation, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 1008 result is handled: the release ids go to both the field and the
        // entity, and modified is set.
        if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            releaseIds = data.getStringExtra("key_associated_releases");
            uploadEntity.setModelReleaseIds(releaseIds);
            modified = true;
        }
    }

    /**
     * Inner class, so it writes the activity's location array in the background and its
     * uploadEntity on the main thread. Results wait in its own fields until onPostExecute.
     */
    private class ImageProcessTask extends FotorAsyncTask<Void, Void, Boolean> {

        private Context context;
        private Uri uri;
        private int imageWidth;
        private int imageHeight;
        private String mediumCacheKey;
        private String smallCacheKey;

        protected ImageProcessTask(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        protected Boolean doInBackground(Void... values) {
            int[] wh = null;
            try {
                wh = BitmapDecodeUtils.decodeImageBounds(context, uri);
                if (wh == null) {
                    // Unreadable bounds, whether a null result or an exception, end the task with
                    // false.
                    return false;
                }
            } catch (Exception e) {
                logger.debug("process image decode image bounds error : " + e.getMessage());
                e.printStackTrace();
                return false;
            }

            // Bounds describe the stored pixels. A 90 or 270 degree EXIF orientation swaps them,
            // so a stored 4000x3000 photo rotated 90 is recorded as 3000x4000.
            imageWidth = wh[0];
            imageHeight = wh[1];
            ExifInterface exif = ExifUtils.getExif(uri, context, "r");
            int orientation = ExifUtils.getExifOrientation(exif);
            ExifUtils.getLatLong(exif, location);
            if (orientation == 90 || orientation == 270) {
                imageWidth = wh[1];
                imageHeight = wh[0];
            }

            try {
                // Both sides take the larger of 640 and 960, so the medium copy fits a 960x960
                // box.
                int maxWidth = 640;
                int maxHeight = 960;
                maxWidth = Math.max(maxWidth, maxHeight);
                maxHeight = maxWidth;
                // A null bitmap skips caching but still returns true, leaving both cache keys
                // null.
                Bitmap bitmap = BitmapDecodeUtils.decode(context, uri, maxWidth, maxHeight);
                if (bitmap != null) {
                    // Keys are built from the URI, so the same picture maps to the same cache
                    // entries. A key is kept only if its file exists.
                    String key = uri.toString() + "_preview_cache_medium";
                    File cacheFile = UilFileCacheProxy.cacheImage(key, bitmap);
                    if (cacheFile != null && cacheFile.exists()) {
                        mediumCacheKey = key;
                    }

                    maxWidth = 300;
                    maxHeight = 300;

                    maxWidth = Math.max(maxWidth, maxHeight);
                    maxHeight = maxWidth;
                    // The small copy is scaled from the medium bitmap, not the source, into a
                    // 300x300 box keeping aspect ratio.
                    Bitmap smallBitmap = BitmapUtils.resizeBitmap(bitmap, maxWidth, maxHeight, BitmapUtils.ResizeMode.ASPECT_FIT);
                    if (smallBitmap != null) {
                        key = uri.toString() + "_preview_cache_small";
                        cacheFile = UilFileCacheProxy.cacheImage(key, smallBitmap);
                        if (cacheFile != null && cacheFile.exists()) {
                            smallCacheKey = key;
                        }
                    }
                }
            } catch (Exception e) {
                logger.debug("process image parse image error : " + e.getMessage());
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Results are dropped once the activity is no longer created.
            if (!isCreated) {
                return;
            }
            if (result) {
                // The FileEntity holds the source URI, both cache keys (either may be null) and
                // the orientation-corrected size.
                FileEntity fileEntity = new FileEntity(uri, mediumCacheKey, smallCacheKey, imageWidth, imageHeight);
                uploadEntity.setFileEntity(fileEntity);
                refreshPreview(true);
            } else {
                logger.debug("Parse bitmap error in upload market picture page.");
                ToastUtils.showError(UploadSinglePictureActivity.this, "999");
            }
        }
    }
}
