package com.caldebex.fotor.contest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.term.TermData;
import com.caldebex.fotor.contest.term.TermDataCache;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.entity.FileEntity;
import com.caldebex.fotor.contest.upload.entity.UploadContestEntity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.ExifUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Confirms one picture for a contest: checks it against the contest's limits (format, size and
 * dimensions), shows the contest's terms, and on upload hands the picture to UploadManager. The
 * result carries the picture's data (preview cache keys, size, rights, source).
 */
public class PhotoConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by launch and onCreate.
     */
    private static final String EXTRA_CONTEST = "extra_contest_data";
    private static final String EXTRA_SOURCE = "extra_photo_source";

    private ContestJsonObjects.ContestData contestData;
    private Uri imageUri;
    private String photoSource;

    private View loadingView;
    private ImageView photoImageView;
    private TextView photoSizeText;
    private View incorrectLayout;
    private TextView incorrectText;
    private TextView agreementTitle;
    private ViewGroup agreementItemContainer;
    private View uploadButton;
    /**
     * One box per term item, in item order, each tagged with whether its item is required.
     */
    private final List<CheckBox> termBoxes = new ArrayList<>();

    private FileEntity fileEntity;
    private TermData termData;
    /**
     * True only after ProcessTask has produced a FileEntity that passed every limit.
     */
    private boolean photoAccepted;
    private ProcessTask processTask;

    public static void launch(Activity activity, int requestCode, Uri imageUri,
                              ContestJsonObjects.ContestData contestData, String photoSource) {
        Intent intent = new Intent(activity, PhotoConfirmActivity.class);
        intent.setData(imageUri);
        intent.putExtra(EXTRA_CONTEST, contestData);
        intent.putExtra(EXTRA_SOURCE, photoSource);
        // The caller receives RESULT_OK, with the picture's data, only through the upload path in
        // onClick.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_photo_confirm_activity);
        imageUri = getIntent().getData();
        contestData = getIntent().getParcelableExtra(EXTRA_CONTEST);
        photoSource = getIntent().getStringExtra(EXTRA_SOURCE);
        // Without a picture or a contest the screen closes before any fetch or task starts.
        if (imageUri == null || contestData == null) {
            finish();
            return;
        }
        setTitleWithAnimation(contestData.contestName);

        loadingView = findViewById(R.id.contest_photo_confirm_loading);
        photoImageView = findViewById(R.id.contest_photo_confirm_imageview);
        photoSizeText = findViewById(R.id.contest_photo_confirm_photo_size);
        incorrectLayout = findViewById(R.id.contest_photo_confirm_incorrect_layout);
        incorrectText = findViewById(R.id.contest_photo_confirm_incorrect_text);
        agreementTitle = findViewById(R.id.contest_photo_confirm_agreement_title);
        agreementItemContainer = findViewById(R.id.contest_photo_confirm_agreement_item_container);
        uploadButton = findViewById(R.id.contest_photo_confirm_upload_button);
        uploadButton.setOnClickListener(this);
        incorrectLayout.setVisibility(View.GONE);
        incorrectText.setVisibility(View.GONE);
        // The button starts disabled, since neither the photo nor the terms are ready.
        refreshUploadButton();

        // The terms are fetched by contest id. On failure termData stays null, so the upload stays
        // disabled.
        TermDataCache.getInstance().fetchTerm(contestData.id, new ApiCenter.Callback2<TermData>() {
            @Override
            public void onSuccessed(TermData data) {
                if (!isDestroyed()) {
                    // A new TermData built from the fetched one is bound, and the checkbox changes
                    // are written to it.
                    bindTerms(new TermData(data));
                }
            }

            @Override
            public void onFailure(String errorCode) {
            }
        });

        processTask = new ProcessTask(getApplicationContext(), imageUri, contestData);
        processTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (processTask != null) {
            processTask.cancel(true);
        }
        if (contestData != null) {
            TermDataCache.getInstance().removeCallback(contestData.id);
        }
    }

    /**
     * Required terms stand for the copyright, optional ones for the selling right, as in the
     * batch upload's terms.
     */
    private void bindTerms(TermData data) {
        termData = data;
        agreementTitle.setText(data.getTitle());
        // Clearing the old views and boxes keeps a second bind from duplicating them.
        agreementItemContainer.removeAllViews();
        termBoxes.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (TermData.TermItem item : data.getItems()) {
            View termView = inflater.inflate(R.layout.upload_terms_of_service_layout, agreementItemContainer, false);
            CheckBox box = termView.findViewById(R.id.contest_photo_confirm_agreement_cb);
            // Every box has the same view id from the shared layout, so saved state is turned off
            // to keep a restore from applying one box's state to all.
            box.setSaveEnabled(false);
            box.setTag(item.isRequired());
            box.setText(item.getKey());
            box.setChecked(item.isRequired() ? data.isHasCopyright() : data.isSellingRight());
            TextView content = termView.findViewById(R.id.contest_photo_confirm_agreement_content);
            content.setText(item.getContent());
            content.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
            // Any change recomputes both flags from all the boxes.
            box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                termData.setHasCopyright(allChecked(true));
                termData.setSellingRight(allChecked(false));
                refreshUploadButton();
            });
            termBoxes.add(box);
            agreementItemContainer.addView(termView);
        }
        // Recomputing right after binding makes the flags match the boxes; with no optional items,
        // for example, sellingRight becomes true.
        termData.setHasCopyright(allChecked(true));
        termData.setSellingRight(allChecked(false));
        refreshUploadButton();
    }

    /**
     * Whether every box of the kind is checked; true when there is none of that kind.
     */
    private boolean allChecked(boolean required) {
        for (CheckBox box : termBoxes) {
            // Each box's tag is the Boolean set in bindTerms and is unboxed here.
            if ((boolean) box.getTag() == required && !box.isChecked()) {
                return false;
            }
        }
        return true;
    }

    private void refreshUploadButton() {
        uploadButton.setEnabled(photoAccepted && termData != null && termData.isHasCopyright());
    }

    private void onProcessed(ProcessTask task) {
        loadingView.setVisibility(View.GONE);
        // A null entity means the picture couldn't be read or cached; the size-limit message is
        // shown and no preview appears.
        if (task.fileEntity == null) {
            showIncorrect(getString(R.string.fotor_picture_size_limit_text));
            return;
        }
        fileEntity = task.fileEntity;
        ImageLoader.getInstance().displayImage(fileEntity.getMediumTempUri(), photoImageView);
        photoSizeText.setText(String.format(Locale.ENGLISH, "%d x %d", fileEntity.getWidth(), fileEntity.getHeight()));
        // The preview and dimensions are shown even when a limit fails, next to the reason.
        if (task.incorrectReason != null) {
            showIncorrect(task.incorrectReason);
            return;
        }
        photoAccepted = true;
        refreshUploadButton();
    }

    private void showIncorrect(String reason) {
        incorrectLayout.setVisibility(View.VISIBLE);
        incorrectText.setVisibility(View.VISIBLE);
        incorrectText.setText(reason);
        photoAccepted = false;
        refreshUploadButton();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until the picture and the terms are both ready.
        if (v.getId() != R.id.contest_photo_confirm_upload_button || fileEntity == null || termData == null) {
            return;
        }
        // Without an open session the tap does nothing and the screen stays.
        if (!Session.isSessionOpend()) {
            return;
        }
        UploadContestEntity entity = new UploadContestEntity();
        entity.setContestId(contestData.id);
        entity.setContestName(contestData.contestName);
        entity.setFileEntity(fileEntity);
        entity.setLocalImageUri(imageUri);
        entity.setHasCopyright(termData.isHasCopyright());
        entity.setSellingRight(termData.isSellingRight());
        entity.setPhotoSourceType(photoSource);
        entity.setAccessToken(Session.tryToGetAccessToken());
        entity.setUserId(Session.tryToGetUsingUid());
        entity.setImageState(2);
        entity.setSource(1);
        // No details are edited after a quick upload, so the photo info is posted as soon as the
        // file is sent.
        Map<String, UploadEntity> ready = new HashMap<>();
        // The entity is registered with UploadManager under its upload id before the upload
        // starts.
        ready.put(entity.getUploadId(), entity);
        UploadManager.getInstance().restoreEntities(ready);
        UploadManager.getInstance().startUpload(this, entity);
        // Listeners are told the upload data changed before this screen closes.
        ContestPhotoReceiver.sendUploadDataChange(this, true);

        Intent result = new Intent();
        result.setData(imageUri);
        // The result carries the preview cache keys, so the caller can show the picture without
        // decoding it again.
        result.putExtra("extra_preview_medium_uri", fileEntity.getMediumTempUri());
        result.putExtra("extra_preview_small_uri", fileEntity.getSmallTempUri());
        result.putExtra("extra_has_copyright", termData.isHasCopyright());
        result.putExtra("extra_has_saleright", termData.isSellingRight());
        result.putExtra("extra_photo_source", photoSource);
        result.putExtra("extra_photo_width", fileEntity.getWidth());
        result.putExtra("extra_photo_height", fileEntity.getHeight());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Reads the picture's size and EXIF orientation, writes a medium and a small preview to the
     * file cache, and checks the picture against the contest's format, file size and dimensions.
     */
    private class ProcessTask extends FotorAsyncTask<Void, Void, Void> {
        private final Context context;
        private final Uri uri;
        private final ContestJsonObjects.ContestData contest;
        private FileEntity fileEntity;
        private String incorrectReason;

        ProcessTask(Context context, Uri uri, ContestJsonObjects.ContestData contest) {
            this.context = context;
            this.uri = uri;
            this.contest = contest;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Unreadable or non-positive bounds end the task with fileEntity still null.
            int[] wh = BitmapDecodeUtils.decodeImageBounds(context, uri);
            if (wh == null || wh[0] <= 0 || wh[1] <= 0) {
                return null;
            }
            int width = wh[0];
            int height = wh[1];
            ExifInterface exif = ExifUtils.getExif(uri, context, "r");
            int orientation = ExifUtils.getExifOrientation(exif);
            // A 90 or 270 degree EXIF orientation swaps the sides, so 4000x3000 becomes 3000x4000
            // for the limits and the shown size.
            if (orientation == 90 || orientation == 270) {
                width = wh[1];
                height = wh[0];
            }
            // The medium preview is decoded with 960 by 960 bounds; if it can't be decoded, the
            // task fails.
            Bitmap medium = BitmapDecodeUtils.decode(context, uri, 960, 960);
            if (medium == null) {
                return null;
            }
            // Cache keys are the picture's URI with a fixed suffix.
            String mediumKey = uri + "_preview_cache_medium";
            File mediumFile = UilFileCacheProxy.cacheImage(mediumKey, medium);
            String smallKey = null;
            // The small preview is optional: its key stays null when resizing or caching it fails.
            Bitmap small = BitmapUtils.resizeBitmap(medium, 300, 300, BitmapUtils.ResizeMode.ASPECT_FIT);
            if (small != null && UilFileCacheProxy.cacheImage(uri + "_preview_cache_small", small) != null) {
                smallKey = uri + "_preview_cache_small";
            }
            // Only a failure to cache the medium preview fails the whole task.
            if (mediumFile == null) {
                return null;
            }
            fileEntity = new FileEntity(uri, mediumKey, smallKey, width, height);
            // A null reason means the picture passed every limit.
            incorrectReason = checkLimits(width, height);
            return null;
        }

        private String checkLimits(int width, int height) {
            String suffix = getSuffix();
            // The format is checked only when the contest lists suffixes and the picture's suffix
            // is known. The check is a substring match, so a list "JPG,PNG" lowers to "jpg,png"
            // and accepts "jpg". The list text itself is returned as the reason.
            if (!TextUtils.isEmpty(contest.photoSuffix) && suffix != null
                    && !contest.photoSuffix.toLowerCase(Locale.ENGLISH).contains(suffix)) {
                return contest.photoSuffix;
            }
            long size = getFileSize();
            // A limit of zero or less means no limit, and an unknown size of 0 always passes.
            if (contest.maxPhotoSize > 0 && size > contest.maxPhotoSize) {
                return context.getString(R.string.fotor_picture_size_limit_text);
            }
            // Width and height are checked against their own limits, and exceeding either one
            // fails.
            if ((contest.maxPhotoWidth > 0 && width > contest.maxPhotoWidth)
                    || (contest.maxPhotoHeight > 0 && height > contest.maxPhotoHeight)) {
                return context.getString(R.string.fotor_picture_size_limit_text);
            }
            return null;
        }

        private String getSuffix() {
            // The MIME type from the resolver is tried first, then the extension in the URI
            // string.
            String type = context.getContentResolver().getType(uri);
            String suffix = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (suffix == null) {
                suffix = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            }
            return TextUtils.isEmpty(suffix) ? null : suffix.toLowerCase(Locale.ENGLISH);
        }

        private long getFileSize() {
            // File URIs are measured on disk; other URIs are queried for the SIZE column.
            if ("file".equals(uri.getScheme())) {
                return new File(uri.getPath()).length();
            }
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } catch (RuntimeException e) {
                // A provider without a size column leaves the size unknown.
            }
            // 0 means the size is unknown.
            return 0;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A result that arrives after destruction is dropped.
            if (!isDestroyed()) {
                onProcessed(this);
            }
        }
    }
}
