/*
 * Runs a trial-editing screen for one resource applied to one picked image. The launching intent
 * carries a feature type (as an enum ordinal), a resource id, an album id and the image Uri. From
 * these the screen builds a presenter through the factory for that type, inserts the feature's
 * preview and panel views, and forwards lifecycle callbacks to the presenter. As the TrailView, it
 * carries out the presenter's requests: progress and error dialogs, title, image loading, sharing
 * and the HD save, running at most one load task and one save task at a time. Apply opens a
 * FinMenu, whose save, share and favorite callbacks go back to the presenter.
 */
package com.caldebex.fotorsdk.editor.trail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.editor.FotorHDFilter;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity;
import com.caldebex.fotorsdk.editor.trail.factory.TrailFactory;
import com.caldebex.fotorsdk.editor.trail.factory.TrailFactoryProvider;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeature;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;
import com.caldebex.fotorsdk.editor.widget.EditorValueDisplayer;
import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.ShareUriHelper;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.utils.IoUtils;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.LoadImageTask;
import com.caldebex.fotorsdk.utils.QFileUtils;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class TrailActivity extends FotorBaseActivity implements TrailView, View.OnClickListener, FinMenu.FinMenuListener {
    private static final String TAG = TrailActivity.class.getSimpleName();

    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.createLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    private FrameLayout previewContainer;
    private View compareButton;
    private View reselectButton;
    private FrameLayout operationPanel;
    private ImageView backButton;
    private ImageView applyButton;
    private TextView titleView;

    private AlertDialog exitDialog;
    private EditorValueDisplayer valueDisplayer;


    private TrailDownloadDialogs trailMenu;

    private LoadImageTask loadImageTask;
    private SaveHdTask saveHdTask;
    private String albumId;
    private TrailPresenter presenter;
    private TrailItem currentItem;

    /**
     * While the compare button is held, the feature shows the untouched original; on release or
     * cancel it redraws the edited preview. Returning false lets the view's own touch handling
     * still run.
     */
    private final View.OnTouchListener compareTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    presenter.getFeature().showOriginal();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    presenter.getFeature().refreshPreview();
                    break;
            }
            return false;
        }
    };

    /**
     * Reacts to the download dialogs. Dismissing them closes the screen at once. Cancelling the
     * download first stops the image load and resets the presenter. Retry reruns the resource load
     * through the presenter.
     */
    private final TrailDownloadDialogs.DownloadCallback menuListener = new TrailDownloadDialogs.DownloadCallback() {
        @Override
        public void onCancelled() {
            finish();
        }

        @Override
        public void onDownloadCanceled() {
            closeTrail();
        }

        @Override
        public void onRetryDownload() {
            presenter.retryLoad();
        }
    };

    private void initListeners() {

    }

    /**
     * Clearing the field matters as well as cancelling: saveHdImage and showFinMenu both treat a
     * non-null saveHdTask as a save still in progress.
     */
    private void cancelSaveTask() {
        if (saveHdTask != null) {
            saveHdTask.cancel(true);
            saveHdTask = null;
        }
    }

    /**
     * The listener is detached before cancelling, so a load that finishes anyway cannot call back
     * into a presenter being replaced or released.
     */
    private void cancelLoadImageTask() {
        if (loadImageTask != null) {
            loadImageTask.setOnLoadListener(null);
            loadImageTask.cancel(true);
            loadImageTask = null;
        }
    }

    @Nullable
    private TrailPresenter createPresenterFromIntent(Intent data) {
        if (data == null || data.getData() == null || !data.hasExtra(EXTRA_TYPE_ORDINAL) || !data.hasExtra(EXTRA_RES_ITEM_ID)) {
            return null;
        }
        TrailFeatureType type = TrailFeatureType.values()[data.getIntExtra(EXTRA_TYPE_ORDINAL, 0)];
        int resId = data.getIntExtra(EXTRA_RES_ITEM_ID, -1);
        if (resId < 0) {
            return null;
        }
        Uri uri = data.getData();
        albumId = data.getStringExtra(EXTRA_ALBUM_ID);
        if (TextUtils.isEmpty(albumId)) {
            albumId = "";
        }
        currentItem = new TrailItem(type, resId);
        return createPresenter(currentItem, uri);
    }

    @Nullable
    private TrailPresenter createPresenter(@NonNull TrailItem item, @NonNull Uri uri) {
        TrailFactory<?> factory = TrailFactoryProvider.createFactory(this, item.getType());
        if (factory != null) {
            return new TrailPresenterImpl<>(this, factory, currentItem, uri);
        }
        return null;
    }

    /**
     * Keys shared by createIntent and createPresenterFromIntent. The type travels as its ordinal
     * and is read back with values(), so both sides depend on the enum's constant order.
     */
    private static final String EXTRA_TYPE_ORDINAL = "extra_type_ordinal";
    private static final String EXTRA_RES_ITEM_ID = "extra_res_item_id";
    private static final String EXTRA_ALBUM_ID = "extra_album_id";

    private static Intent createIntent(Context context, TrailFeatureType type, Uri sourceUri, int resId, String albumId) {
        Intent intent = new Intent(context, TrailActivity.class);
        intent.putExtra(EXTRA_TYPE_ORDINAL, type.ordinal());
        intent.putExtra(EXTRA_RES_ITEM_ID, resId);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        intent.setData(sourceUri);
        return intent;
    }

    @Nullable
    private String saveShareTempImage(@NonNull Bitmap bitmap) {
        String resultPath = null;
        FileOutputStream fos = null;
        try {
            File tmpFile = ShareUriHelper.getTempShareFile(getApplicationContext());
            if (tmpFile != null) {
                fos = new FileOutputStream(tmpFile);
            }
            if (fos != null && (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos))) {
                resultPath = tmpFile.getAbsolutePath();
            }
        } catch (IOException e) {
            LOGGER.debug("Cannot open share tmp file", e);
        } finally {
            IoUtils.closeSilently(fos);
        }
        return resultPath;
    }

    /**
     * Entry point for other screens; the extras it writes are the ones createPresenterFromIntent
     * requires.
     */
    public static void startTrail(Context context, TrailFeatureType type, Uri sourceUri, int resId, String albumId) {
        context.startActivity(createIntent(context, type, sourceUri, resId, albumId));
    }

    /**
     * Order matters here: the pending image load is cancelled, reset hides progress and releases
     * the operator, and only then does the activity finish.
     */
    private void closeTrail() {
        cancelLoadImageTask();
        presenter.reset();
        finish();
    }

    /**
     * A null presenter closes the screen. Old preview and panel views are removed first, so
     * rebinding after a reselect does not stack views. The compare button appears only for
     * features with drawing enabled. The download dialogs are rebuilt for the new type and
     * resource id. bindViews runs after the views are attached, and presenter.onCreate runs last
     * because it starts the image load that leads to the resource load.
     */
    private void bindPresenter(@Nullable TrailPresenter presenter) {
        if (presenter == null) {
            finish();
            return;
        }
        TrailFeature<?> feature = presenter.getFeature();
        previewContainer.removeAllViews();
        previewContainer.addView(feature.createOperationView(previewContainer));
        operationPanel.removeAllViews();
        operationPanel.addView(feature.createPanelView(operationPanel));
        compareButton.setVisibility(feature.isDrawEnabled() ? View.VISIBLE : View.GONE);
        trailMenu = new TrailDownloadDialogs(this, getSupportFragmentManager(), presenter.getType(), presenter.getResId(), menuListener);
        feature.bindViews();
        presenter.onCreate();
    }

    /**
     * Must run before bindPresenter, which uses the preview container, operation panel and compare
     * button found here. The navigation bar's back button is reused as a close icon.
     */
    private void initViews() {
        previewContainer = findViewById(R.id.trail_preview_container);
        compareButton = findViewById(R.id.trail_compare_btn);
        compareButton.setOnTouchListener(compareTouchListener);
        reselectButton = findViewById(R.id.trail_reselect_image_btn);
        reselectButton.setOnClickListener(this);
        operationPanel = findViewById(R.id.trail_operation_panel);
        backButton = findViewById(R.id.fotor_navigation_back);
        backButton.setImageResource(R.drawable.fotor_editor_feature_close);
        backButton.setOnClickListener(this);
        applyButton = findViewById(R.id.fotor_navigation_apply);
        applyButton.setImageResource(R.drawable.fotor_apply_default);
        applyButton.setOnClickListener(this);
        titleView = findViewById(R.id.fotor_navigation_title);
        valueDisplayer = findViewById(R.id.fotor_editor_value_displayer);
    }

    /**
     * The early return prevents a second dialog from stacking. Exit finishes the screen, and
     * cancel only closes the dialog. Each button also reports the click to analytics.
     */
    private void showExitDialog() {
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        exitDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.fotor_trial_exit_msg)
                .setPositiveButton(R.string.fotor_exit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .show();
    }

    @Override
    public void shareImage(@NonNull Bitmap bitmap) {
        String outputPath = saveShareTempImage(bitmap);
        if (TextUtils.isEmpty(outputPath)) {
            return;
        }
        Uri imageUri = Uri.fromFile(new File(outputPath));
        Uri shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                new File(imageUri.getPath()));
        ShareActivity.launch(TrailActivity.this, new ShareParams(imageUri, shareUri));
    }

    @Override
    public void showOperationError() {
        trailMenu.showDownloadFailedDialog();
    }

    @Override
    public void saveHdImage(Uri sourceUri, List<BaseParams> params) {
        if (saveHdTask != null) {
            return;
        }
        saveHdTask = new SaveHdTask(sourceUri, params);
        saveHdTask.execute();
    }

    @Override
    public void showProgress() {
        trailMenu.showProgress();
    }

    @Override
    public void hideProgress() {
        trailMenu.dismissProgress();
    }

    @Override
    public void onSaveClick() {
        presenter.requestHdSave();
    }

    @Override
    public void showCollectSuccessToast() {
        EToast.makeText(getBaseContext(), R.string.fotor_trial_collect_res_success, Toast.LENGTH_SHORT)
                .setGravity(Gravity.CENTER, 0, 0).show();
    }

    @Override
    public void showFinMenu(boolean notDownloaded) {
        if (getSupportFragmentManager().findFragmentByTag("fin_menu") == null) {
            if (saveHdTask == null) {
                FinMenu.newInstance(notDownloaded).show(getSupportFragmentManager(), "fin_menu");
            }
        }
    }

    @Override
    public void showTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onShareClick() {
        presenter.share();
    }

    @Override
    public void onFavoriteClick() {
        presenter.collect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Uri sourceUri = data.getData();
            albumId = data.getStringExtra("current_album_id");
            data.getBooleanExtra("is_from_camera", false);
            if (sourceUri != null) {
                if (presenter != null) {
                    presenter.release();
                }
                presenter = createPresenter(currentItem, sourceUri);
                bindPresenter(presenter);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter.isModified()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == reselectButton) {
            startActivityForResult(EditorImagePickerActivity.createEditorIntent(TrailActivity.this, null, null, true, albumId), 1000);
        } else if (v == backButton) {
            onBackPressed();
        } else if (v == applyButton) {
            presenter.apply();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.fotor_trail_activity);
        initViews();
        presenter = createPresenterFromIntent(getIntent());
        bindPresenter(presenter);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoadImageTask();
        cancelSaveTask();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void showCorruptedFileDialog() {
        if (getSupportFragmentManager().findFragmentByTag("file_corrupted_tag") == null) {
            FotorAlertDialog problemImageDialog = FotorAlertDialog.newInstance();
            problemImageDialog.setCancelable(false);
            Bundle args = new Bundle();
            args.putString("MESSAGE", getString(R.string.fotor_image_picker_breaking_file));
            args.putString("POSITIVE_BUTTON_TEXT", getString(android.R.string.ok));
            problemImageDialog.setArguments(args);
            problemImageDialog.setDialogListener(new FotorAlertDialog.DialogListener() {
                @Override
                public void onPositiveClick(FotorAlertDialog dialog) {
                    super.onPositiveClick(dialog);
                    TrailActivity.this.finish();
                }
            });
            problemImageDialog.show(getSupportFragmentManager(), "file_corrupted_tag", true);
        }
    }

    @Override
    public void loadImage(Uri uri, LoadImageTask.OnLoadImageListener listener) {
        cancelLoadImageTask();
        loadImageTask = new LoadImageTask(getApplicationContext(), uri, DeviceUtils.getRecommendPreviewSize());
        loadImageTask.setOnLoadListener(listener);
        loadImageTask.execute();
    }

    /**
     * HD save of the source image with the given filter parameters. onPreExecute shows a progress
     * dialog and clears the image loader's memory cache before the heavy decode. doInBackground
     * produces a saved path or null, and onPostExecute reports the result in a toast.
     */
    private class SaveHdTask extends FotorAsyncTask<Void, Void, String> implements FotorHDFilter.FilterListener {
        private final Uri sourceUri;
        private final List<BaseParams> params;
        private final Context appContext;
        private FotorProgressDialog progressDialog;
        private String resultPath;

        SaveHdTask(Uri sourceUri, List<BaseParams> params) {
            this.sourceUri = sourceUri;
            this.params = params;
            appContext = getApplicationContext();
        }

        @Override
        protected String doInBackground(Void... voids) {
            FotorHDFilter filter = new FotorHDFilter(TrailActivity.this, sourceUri.toString(),
                    DeviceUtils.getRecommendPreviewSize(), params, this);
            filter.setMaxMegaPixels(FotorHDFilter.MegaPixels.MpNone);
            boolean isFilterSuccess = false;
            if (filter.loadImage()) {
                try {
                    if (filter.executeFilter()) {
                        resultPath = filter.save();
                    }
                    isFilterSuccess = !TextUtils.isEmpty(resultPath);
                } catch (Exception ignored) {
                }
            }
            filter.dispose();
            if (isFilterSuccess) {
                Utils.notifyScan(appContext, resultPath);
                return resultPath;
            } else {
                // Fall back to saving the decoded source image
                Bitmap bitmap = BitmapDecodeUtils.decode(appContext, sourceUri);
                resultPath = bitmap != null ? QFileUtils.saveBitmap(appContext, bitmap) : null;
                if (!TextUtils.isEmpty(resultPath)) {
                    Utils.notifyScan(appContext, resultPath);
                    return resultPath;
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(String resultPath) {
            super.onPostExecute(resultPath);
            saveHdTask = null;
            progressDialog.dismiss();
            String dispStr = getString(R.string.share_saving_faild);
            if (!TextUtils.isEmpty(resultPath)) {
                dispStr = getString(R.string.share_saving_successfully);
            }
            EToast.makeText(appContext, dispStr, Toast.LENGTH_SHORT)
                    .setGravity(Gravity.CENTER, 0, 0).show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            saveHdTask = null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = FotorProgressDialog.show(TrailActivity.this, "", getString(R.string.share_saving_message));
            ImageLoader.getInstance().clearMemoryCache();
        }

        @Override
        public void onFilterStarted(FotorHDFilter filter) {

        }

        @Override
        public void onFilterFinished(FotorHDFilter filter) {

        }

        @Override
        public void onActionStarted(FotorHDFilter fotorFilter, int currentActionIndex, int totalActionCount, BaseParams.ParamsType actionType) {

        }
    }
}
