/*
 * Shows a three-column grid of images chosen for upload, prepares cached medium and small preview
 * files for each image on a background thread pool, and returns the prepared items to the activity
 * that started it. onCreate restores the items and any term data, then loadTermAndUpload either
 * uses local terms (sourceType not 0) or loads server terms (sourceType 0). Either way it binds
 * the adapter and calls startUploadTasks, which runs one ImageProcessTask for each pending or
 * failed item. Each finished task refreshes the grid and the submit button through onTaskFinished.
 * The uploadEntities list is changed on the UI thread, the alive flag makes async callbacks do
 * nothing after onDestroy, and syncLock lets only one task decode and cache at a time. Submit
 * first scrolls the grid to its end, then requires an open session, and finishes only when every
 * item is in state 2.
 */
package com.caldebex.fotor.contest.upload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.contest.term.TermData;
import com.caldebex.fotor.contest.term.TermDataCache;
import com.caldebex.fotor.contest.upload.entity.FileEntity;
import com.caldebex.fotor.contest.upload.entity.LocalTermData;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.picturemarket.UploadImagePickerActivity;
import com.caldebex.fotor.webview.WebViewActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.ExifUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.LargePreviewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the action-bar submit button and the refresh button, and as the
 * adapter's UploadViewListener for item removal, preview, error and picker callbacks.
 */
public class AsyncBatchUploadActivity extends BaseActivity implements View.OnClickListener, UploadViewListener {

    private static final String TAG = AsyncBatchUploadActivity.class.getSimpleName();
    /**
     * Logs to the console only; it is used for decode and cache failures inside ImageProcessTask.
     */
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.createLogger(AsyncBatchUploadActivity.TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    private GridLayoutManager gridLayoutManager;
    private AsyncBatchUploadAdapter uploadAdapter;

    /**
     * The working list of items. It is edited in place by removal and merging, handed to the
     * adapter on every rebind, and saved in onSaveInstanceState so processing states survive
     * recreation.
     */
    private ArrayList<UploadEntity> uploadEntities;
    private TermData serverTermData;
    private LocalTermData localTermData;
    /**
     * Set in onScrolled once the grid cannot scroll further down, and never reset. From then on a
     * submit tap no longer scrolls first.
     */
    private boolean reachedBottom = false;
    /**
     * Slack in pixels for canScrollDown: a list that is this close to its end already counts as at
     * the bottom.
     */
    private int scrollThreshold;

    private FotorButton submitButton;
    private View placeHolderLayout;
    private View loadingLayout;
    private View exceptionLayout;
    private FotorTextButton refreshButton;
    private RecyclerView recyclerView;

    /**
     * Tasks that have started but not yet reported back. onTaskFinished removes each one, and
     * onDestroy cancels whatever is left.
     */
    private List<FotorAsyncTask> runningTasks;
    /**
     * True from onCreate until the end of onDestroy. The term-fetch callbacks and onPostExecute
     * return early once it is false, so they never touch a destroyed screen.
     */
    private boolean alive;

    private int contestId;
    private int sourceType;

    /**
     * Shared by every ImageProcessTask, so only one full-size decode and cache write runs at a
     * time even though the tasks share a thread pool.
     */
    private Object syncLock = new Object();

    // 0 是 content, 1是 loading, 2是 exception
    private int viewState = -1;

    /**
     * Starts the screen with request code 1100. The caller later gets the ready items under
     * "upload_result_data" from finishWithResult.
     */
    public static void start(FragmentActivity activity, ArrayList<UploadEntity> uploadItems, int fromSource, int contestId) {
        Intent starter = new Intent(activity, AsyncBatchUploadActivity.class);
        starter.putParcelableArrayListExtra("params_upload_data", uploadItems);
        starter.putExtra("params_from_source", fromSource);
        starter.putExtra("params_contest_id", contestId);
        activity.startActivityForResult(starter, 1100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.async_batch_upload_activity);
        alive = true;

        Intent intentData = getIntent();
        // On a fresh start the items come from the intent and no term data exists yet. On
        // recreation, the saved items keep their processing states and the saved term data avoids
        // a second server fetch.
        if (savedInstanceState == null) {
            this.uploadEntities = intentData.getParcelableArrayListExtra("params_upload_data");
            this.serverTermData = null;
            this.localTermData = null;
        } else {
            this.uploadEntities = savedInstanceState.getParcelableArrayList("bundle_upload_data");
            this.serverTermData = savedInstanceState.getParcelable("bundle_server_term_data");
            this.localTermData = savedInstanceState.getParcelable("bundle_local_term_data");
        }
        // Source type and contest id are always read from the launching intent, because they are
        // not part of the saved state.
        this.sourceType = intentData.getIntExtra("params_from_source", 0);
        this.contestId = intentData.getIntExtra("params_contest_id", 0);
        runningTasks = new ArrayList<>();
        scrollThreshold = getResources().getDimensionPixelSize(R.dimen.picture_upload_btn_margin);

        // setupViews must run first: loadTermAndUpload uses the adapter, the recycler view, the
        // placeholder views and submitButton, which it creates.
        setupViews();
        loadTermAndUpload();
    }

    private void setupActionBar() {
        final View viewActionBar = LayoutInflater.from(this).inflate(R.layout.fotor_actionbar_custom_view_textbutton, null);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        Toolbar toolbar = findViewById(R.id.async_batch_tool_bar);
        toolbar.addView(viewActionBar, params);
        setSupportActionBar(toolbar);

        viewActionBar.findViewById(R.id.fotor_actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((FotorTextView) viewActionBar.findViewById(R.id.fotor_actionbar_title)).setText(getTitleResId());
        // The submit button shares this activity's onClick with the refresh button, and onClick
        // routes between them by view id.
        submitButton = (FotorButton) viewActionBar.findViewById(R.id.fotor_action_option);
        submitButton.setText(getSubmitTextResId());
        submitButton.setOnClickListener(this);
    }

    private void setupViews() {
        setupActionBar();

        placeHolderLayout = findViewById(R.id.place_holder_layout);
        loadingLayout = findViewById(R.id.place_holder_loading);
        exceptionLayout = findViewById(R.id.exception_layout);
        refreshButton = (FotorTextButton) findViewById(R.id.exception_refresh_btn);
        refreshButton.setOnClickListener(this);

        // Three columns. The item decoration below is given the same span count so its spacing
        // matches the grid.
        gridLayoutManager = new GridLayoutManager(this, 3);
        uploadAdapter = new AsyncBatchUploadAdapter(this, gridLayoutManager);
        uploadAdapter.setListener(this);
        int lrPadding = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_medium);
        int tbPadding = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_medium);

        recyclerView = findViewById(R.id.async_batch_recycler_view);
        recyclerView.setLayoutManager(gridLayoutManager);
        // With no item animator, the frequent notifyDataSetChanged refreshes from tasks redraw
        // items without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(uploadAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Within scrollThreshold of the end counts as the bottom. The flag then stays true
                // even if the user scrolls back up.
                if (!canScrollDown()){
                    reachedBottom = true;
                }
            }
        });
        recyclerView.addItemDecoration(new AsyncBatchItemDecoration(lrPadding, tbPadding, lrPadding, 3));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1200 with a result, the newly picked items are merged into the list, the
        // adapter is rebound, and only new items still in state 0 or 1 get processing tasks.
        if (requestCode == 1200 && resultCode == RESULT_OK && data != null) {
            ArrayList<UploadEntity> addResult = data.getParcelableArrayListExtra("upload_result_data");
            mergeUploadResults(addResult);
            uploadAdapter.setUploadItems(this.uploadEntities);
            startUploadTasks();
        }
        // Every result is also passed to the login helper. Both callbacks are empty, so a
        // successful login does not submit by itself; the user must tap submit again.
        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginCancel() {
            }
        });
    }

    /**
     * Only state 0 blocks readiness. Failed items (state 1) pass, and an empty list returns true,
     * so callers check emptiness themselves.
     */
    private boolean isAllImagesReady() {
        for (UploadEntity item : this.uploadEntities) {
            // state 0: image is still being processed
            if (item.getImageState() == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemSelected(ContestItem data) {
        // The item is dropped from the shared image selection, the list and the adapter together,
        // so the picker will not show it as selected again.
        if (data instanceof UploadEntity) {
            UploadEntity entity = (UploadEntity) data;
            ImageSelectionUtils.removeSelection(entity.getImageId());
            this.uploadEntities.remove(entity);
            this.uploadAdapter.removeItem(entity);
            updateSubmitState();
        }
    }

    @Override
    public void onDismiss() {
        // Pushes the current grid items into the shared selection before opening the picker, so
        // the picker starts with them already selected.
        ImageSelectionUtils.setSelectedImages(collectLocalImageUris());
        UploadImagePickerActivity.launch(this, false,false, false, null, 3, contestId);
    }

    @Override
    public void bindPreview(UploadEntity entity, ImageView imageView) {
        // An item has a FileEntity only after its task succeeds, so taps on items that are pending
        // or failed do nothing.
        if (entity.getFileEntity() == null) {
            return;
        }
        openLargePreview(entity, imageView);
    }

    @Override
    public void onError(String msg) {
        // The message is passed to WebViewActivity as the URL to open.
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra("extra_web_url", msg);
        startActivity(webViewIntent);
    }

    @Override
    public void onCancel() {
        updateSubmitState();
    }

    @Override
    public void onBackPressed() {
        // Writes the grid's current items back to the shared selection before leaving, so removals
        // made here are kept.
        ImageSelectionUtils.setSelectedImages(collectLocalImageUris());
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fotor_action_option:
                onSubmitClicked();
                break;
            case R.id.exception_refresh_btn:
                fetchServerTerm();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSubmitClicked(){
        // The first tap scrolls to the end so the terms footer gets seen. Example: range 3000,
        // extent 1200, offset 800 scrolls by 3000 − 2000 = 1000 px. The scroll listener then sets
        // reachedBottom, so the next tap takes the else branch.
        if (canScrollDown() && !reachedBottom) {
            int rangeHeight = recyclerView.computeVerticalScrollRange();
            int visibleHeight = recyclerView.computeVerticalScrollExtent();
            int offsetHeight = recyclerView.computeVerticalScrollOffset();
            recyclerView.smoothScrollBy(0, rangeHeight - (visibleHeight + offsetHeight));
        } else {
            // With an open session, each item is stamped with the token, the user id and the
            // rights from the footer terms, whether or not it is ready.
            if (Session.isSessionOpend()) {
                String accessToken = Session.tryToGetAccessToken();
                ArrayList<UploadEntity> readyEntities = new ArrayList<>();
                List<ContestItem> currentData = this.uploadAdapter.getUploadItems();
                ContestItem footerItem = this.uploadAdapter.getFooterItem();
                // Every adapter item is cast to UploadEntity, so the upload list must hold no
                // other ContestItem type.
                for (ContestItem item : currentData) {
                    UploadEntity entity = (UploadEntity) item;
                    entity.setAccessToken(accessToken);
                    entity.setUserId(Session.tryToGetUsingUid());
                    if (footerItem instanceof LocalTermData) {
                        entity.setSellingRight(((LocalTermData) footerItem).isSellingRight());
                        entity.setHasCopyright(true);
                    } else {
                        entity.setSellingRight(((TermData) footerItem).isSellingRight());
                        entity.setHasCopyright(((TermData) footerItem).isHasCopyright());
                    }
                    // state 2: image processed and ready
                    if (entity.getImageState() == 2) {
                        readyEntities.add(entity);
                    }
                }
                // Any item not in state 2 (pending or failed) shows the error dialog instead of
                // returning part of the list. Example: 5 items with 4 ready opens the dialog.
                if (readyEntities.size() < currentData.size()) {
                    showErrorDialog();
                } else {
                    finishWithResult(readyEntities);
                }
            } else {
                // An existing but closed session goes through the expired-session flow with its
                // old token. With no session at all, login starts fresh.
                Session activeSession = Session.getActiveSession();
                if (activeSession != null) {
                    AccountSessionHelper.handleSessionExpired(this, activeSession, activeSession.getAccessToken().access_token);
                } else {
                    AccountSessionHelper.startLogin(this);
                }
            }
        }
    }

    private boolean canScrollDown() {
        int rangeHeight = recyclerView.computeVerticalScrollRange();
        int visibleHeight = recyclerView.computeVerticalScrollExtent();
        int offsetHeight = recyclerView.computeVerticalScrollOffset();

        // Example: offset 800 + extent 1200 + threshold 40 = 2040, which is less than the range of
        // 3000, so the list can still scroll down.
        if (offsetHeight + visibleHeight + scrollThreshold < rangeHeight) {
            return true;
        }
        return false;
    }

    private void showErrorDialog() {
        // If a dialog with this tag is already showing, a second one is not stacked on repeated
        // taps.
        FotorAlertDialog dialog = (FotorAlertDialog) getSupportFragmentManager().findFragmentByTag("error_dialog");
        if (dialog != null) {
            return;
        }
        dialog = FotorAlertDialog.newInstance();
        Bundle args = new Bundle();
        args.putCharSequence("MESSAGE", getString(R.string.async_batch_upload_page_prompt_message));
        args.putCharSequence("POSITIVE_BUTTON_TEXT", getString(R.string.async_batch_upload_page_prompt_OK));
        dialog.setArguments(args);
        dialog.setCancelable(true);
        if (!dialog.isAdded()) {
            dialog.showDialog(getSupportFragmentManager(), "error_dialog", true);
        }
    }

    /**
     * Keeps the existing entity object for each image id the picker returned, so its processing
     * state and cache files are kept. Old items the picker no longer returns are dropped, and
     * truly new items are appended. Example: old [A, B], picked [B', C] gives [B, C]. This also
     * removes matched entries from the list passed in.
     */
    private void mergeUploadResults(List<UploadEntity> updateEntities) {
        List<UploadEntity> existedEntities = new ArrayList<>();
        for (UploadEntity updated : updateEntities) {
            for (UploadEntity existed : this.uploadEntities) {
                if (updated.getImageId() == existed.getImageId()) {
                    existedEntities.add(existed);
                }
            }
        }

        Iterator<UploadEntity> iterator = updateEntities.iterator();
        while (iterator.hasNext()) {
            UploadEntity entity = iterator.next();
            for (UploadEntity existed : existedEntities) {
                if (entity.getImageId() == existed.getImageId()) {
                    iterator.remove();
                    break;
                }
            }
        }

        existedEntities.addAll(updateEntities);
        this.uploadEntities.clear();
        this.uploadEntities.addAll(existedEntities);
    }

    private void updateSubmitState() {
        if (sourceType != 0) {
            if (this.uploadEntities == null || this.uploadEntities.size() == 0) {
                submitButton.setEnabled(false);
                return;
            }
            if (isAllImagesReady()) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        } else {
            if (this.uploadEntities == null || this.uploadEntities.size() == 0) {
                submitButton.setEnabled(false);
                return;
            }
            TermData serverData = uploadAdapter.findServerTermData();
            boolean hasCopyright = (serverData != null && serverData.isHasCopyright()) ? true : false;
            if (isAllImagesReady() && hasCopyright) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * Source 0 needs the server terms, which may be loading. Every other source builds its terms
     * locally and can show content at once.
     */
    private void loadTermAndUpload() {
        if (sourceType == 0) {
            fetchServerTerm();
        } else {
            setViewState(0);
            // Terms restored from saved state are reused, so the user's choices in the footer
            // survive recreation.
            if (localTermData == null) {
                localTermData = new LocalTermData(sourceType);
            }
            this.uploadAdapter.setFooterItem(localTermData);
            this.uploadAdapter.setUploadItems(this.uploadEntities);
            startUploadTasks();
        }
    }

    private void fetchServerTerm() {
        // Term data already held, whether fetched earlier or restored, skips the network and binds
        // straight away. The refresh button also enters here.
        if (this.serverTermData != null) {
            setViewState(0);
            this.uploadAdapter.setFooterItem(this.serverTermData);
            this.uploadAdapter.setUploadItems(this.uploadEntities);
            startUploadTasks();
        } else {
            setViewState(1);
            // Shows the loading state until the callback switches to content (0) on success or to
            // the exception layout (2) on failure.
            TermDataCache.getInstance().fetchTerm(contestId, new ApiCenter.Callback2<TermData>() {
                @Override
                public void onSuccessed(TermData data) {
                    if (!alive) return;
                    setViewState(0);
                    // Keeps a TermData built from the fetched one rather than the fetched instance
                    // itself. This field is what gets saved and shown in the footer.
                    serverTermData = new TermData(data);
                    uploadAdapter.setFooterItem(serverTermData);
                    uploadAdapter.setUploadItems(uploadEntities);
                    startUploadTasks();
                }

                @Override
                public void onFailure(String message) {
                    if (!alive) return;
                    setViewState(2);
                }
            });
        }
    }

    private void startUploadTasks() {
        // The button is evaluated before any task starts, so restored or merged items that are
        // already ready can enable it immediately.
        updateSubmitState();
        for (UploadEntity entity : uploadEntities) {
            // process images that are pending (0) or failed (1)
            if (entity.getImageState() == 0 || entity.getImageState() == 1) {
                ImageProcessTask task = new ImageProcessTask(this, entity);
                task.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR);
                runningTasks.add(task);
            }
        }
    }

    /**
     * Processes one item. onPreExecute marks it pending, doInBackground reads its size and EXIF
     * data and writes medium and small cache files, and onPostExecute records the result on the
     * entity on the UI thread.
     */
    private class ImageProcessTask extends FotorAsyncTask<Void, Void, Boolean> {
        private UploadEntity entity;
        private String previewCacheKey;
        private String smallCacheKey;
        private Uri imageUri;
        private Context context;
        private int imageWidth;
        private int imageHeight;
        private double[] location;

        public ImageProcessTask(Context context, UploadEntity entity) {
            this.context = context;
            this.entity = entity;
            this.imageUri = entity.getLocalImageUri();
            this.location = new double[2];
        }

        @Override
        protected void onPreExecute() {
            entity.setImageState(0);
            notifyItemsChanged(entity);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The preview is decoded to fit within 960 × 960 and the thumbnail within 300 × 300.
            final int mTooBigImageSize = Math.max(640, 960);
            final int regularMaxSize = Math.max(300, 300);
            boolean cacheSuccess = false;

            try {
                // step1: 检查是否可以解析图片信息
                int[] imageBounds = BitmapDecodeUtils.decodeImageBounds(context, imageUri);
                // A null from the bounds decode means the image can't be read, so the item fails
                // without any cache file being written.
                if (imageBounds == null) {
                    return false;
                }
                imageWidth = imageBounds[0];
                imageHeight = imageBounds[1];
                ExifInterface exif = ExifUtils.getExif(imageUri, context, "r");
                int rotation = ExifUtils.getExifOrientation(exif);
                // The location array starts as 0,0; it is read again in onPostExecute.
                ExifUtils.getLatLong(exif, location);
                // The stored size is the upright one. Example: bounds 4000 × 3000 with rotation 90
                // become width 3000 and height 4000.
                if (rotation == 90 || rotation == 270) {
                    imageWidth = imageBounds[1];
                    imageHeight = imageBounds[0];
                }

                // step2: 生成缓存
                synchronized (syncLock) {
                    Bitmap decodePreview = BitmapDecodeUtils.decode(context, imageUri, mTooBigImageSize, mTooBigImageSize);
                    Bitmap smallBitmap = null;
                    if (decodePreview != null) {
                        // The thumbnail is made from the decoded preview, not from the source, so
                        // this must happen before the preview is recycled below.
                        smallBitmap = BitmapUtils.resizeBitmap(decodePreview, regularMaxSize, regularMaxSize, BitmapUtils.ResizeMode.ASPECT_FIT);
                    }

                    if (decodePreview != null) {
                        // Cache keys are the image URI plus a size suffix, so the same image
                        // always maps to the same cache entry.
                        String previewCacheKey = imageUri.toString() + "_preview_cache_medium";
                        File mediumCacheDst = UilFileCacheProxy.cacheImage(previewCacheKey, decodePreview);
                        if (!decodePreview.isRecycled()) decodePreview.recycle();
                        if (mediumCacheDst != null && mediumCacheDst.exists()) {
                            this.previewCacheKey = previewCacheKey;
                            cacheSuccess = true;
                        } else {
                            LOGGER.debug("medium file is not exists");
                        }
                    } else {
                        LOGGER.debug("previewBitmap is null");
                    }

                    // The task succeeds only if both files exist. A missing small file clears the
                    // success that the medium file set.
                    if (smallBitmap != null) {
                        String smallCacheKey = imageUri.toString() + "_preview_cache_small";
                        File smallCacheDst = UilFileCacheProxy.cacheImage(smallCacheKey, smallBitmap);
                        if (!smallBitmap.isRecycled()) smallBitmap.recycle();
                        if (smallCacheDst != null && smallCacheDst.exists()) {
                            this.smallCacheKey = smallCacheKey;
                        } else {
                            LOGGER.debug("small file is not exists");
                            cacheSuccess = false;
                        }
                    } else {
                        LOGGER.debug("smallBitmap is null");
                        cacheSuccess = false;
                    }
                }
                return cacheSuccess;
            }
            catch (Exception e) {
                LOGGER.debug("process image decode image bounds error : " + e.getMessage());
                e.printStackTrace();
                return Boolean.FALSE;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // After onDestroy the result is dropped, and the entity keeps whatever state it had.
            if (!alive) {
                return;
            }
            if (result) {
                FileEntity fileEntity = new FileEntity(imageUri, previewCacheKey, smallCacheKey, imageWidth, imageHeight);
                entity.setImageState(2);
                entity.setFileEntity(fileEntity);
                // A position is stored as "lat,lng" only when both coordinates are non-zero, so an
                // image with no EXIF location stays without one.
                if (location[0] != 0 && location[1] != 0) {
                    entity.setPosition(location[0] + "," + location[1]);
                }
                onTaskFinished(entity, this);
            } else {
                // Failed items get state 1, which the next startUploadTasks call processes again
                // and which does not block isAllImagesReady.
                entity.setImageState(1);
                onTaskFinished(entity, this);
            }
        }
    }

    /**
     * Runs on the UI thread from onPostExecute: it drops the task from tracking, redraws the grid
     * and re-evaluates the submit button.
     */
    private void onTaskFinished(UploadEntity entity, FotorAsyncTask task) {
        runningTasks.remove(task);
        notifyItemsChanged(entity);
        updateSubmitState();
    }

    /**
     * The extras key matches the one onActivityResult reads for request 1200 results.
     */
    private void finishWithResult(ArrayList<UploadEntity> readyEntities) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("upload_result_data", readyEntities);
        Intent result = new Intent();
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each unfinished task with interrupt and clears the list. Setting alive to false
        // then makes any later callback return early.
        Iterator<FotorAsyncTask> iterator = runningTasks.iterator();
        while (iterator.hasNext()) {
            FotorAsyncTask task = iterator.next();
            task.cancel(true);
            iterator.remove();
        }
        alive = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the items with their states and both kinds of terms lets onCreate skip both
        // re-fetching and reprocessing ready images.
        outState.putParcelableArrayList("bundle_upload_data", uploadEntities);
        outState.putParcelable("bundle_server_term_data", serverTermData);
        outState.putParcelable("bundle_local_term_data", localTermData);
    }

    private void notifyItemsChanged(final UploadEntity updateEntity) {
        // The whole adapter is refreshed, not just the changed item, and the post ensures the
        // refresh runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setViewState(int state) {
        // Setting the same state again does nothing. The field starts at -1, so the first call
        // always applies. State 0 hides only the placeholder container and leaves its children as
        // they were.
        if (viewState == state) return;
        switch (state) {
            case 0:
                recyclerView.setVisibility(View.VISIBLE);
                placeHolderLayout.setVisibility(View.GONE);
                break;
            case 1:
                recyclerView.setVisibility(View.INVISIBLE);
                placeHolderLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                exceptionLayout.setVisibility(View.GONE);
                break;
            case 2:
                recyclerView.setVisibility(View.INVISIBLE);
                placeHolderLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                exceptionLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        viewState = state;
    }

    /**
     * Source 0 and any unlisted source keep the contest title. Sources 1, 4 and 5 use the my-photo
     * title, and source 2 uses the market title.
     */
    @StringRes private int getTitleResId() {
        @StringRes int titleId = R.string.async_batch_upload_join_contest;
        switch (sourceType) {
            case 0:
                break;
            case 1:
            case 4:
            case 5:
                titleId = R.string.upload_picture_page_title_my_photo;
                break;
            case 2:
                titleId = R.string.upload_picture_page_title_my_market;
                break;
            default:
                break;
        }
        return titleId;
    }

    @StringRes private int getSubmitTextResId() {
        // Only source 5 labels the button with the confirm text; every other source uses the
        // upload text.
        return sourceType == 5 ? R.string.fotor_my_uploaded_confirm_text : R.string.upload_picture_page_upload;
    }

    /**
     * Builds the selection map from the adapter's current items, in grid order, keyed by image id.
     * Items that are not UploadEntity are skipped.
     */
    private Map<Integer, Uri> collectLocalImageUris() {
        Map<Integer, Uri> uriMap = new LinkedHashMap<>();
        List<ContestItem> uploadItems = this.uploadAdapter.getUploadItems();
        for (ContestItem item : uploadItems) {
            if (item instanceof UploadEntity) {
                UploadEntity entity = (UploadEntity) item;
                uriMap.put(entity.getImageId(), entity.getLocalImageUri());
            }
        }
        return uriMap;
    }

    /**
     * The preview opens from the thumbnail's on-screen bounds using the cached medium image, and
     * the default activity animation is turned off. If createIntent returns null, nothing is
     * opened.
     */
    private void openLargePreview(final UploadEntity data, ImageView previewImage) {
        Rect globArea = new Rect();
        previewImage.getGlobalVisibleRect(globArea);
        Intent it = LargePreviewActivity.createIntent(this, globArea, previewImage.getScaleType(), data.getFileEntity().getMediumTempUri());

        if (it != null) {
            startActivity(it);
            overridePendingTransition(0, 0);
        }
    }

}
