/*
 * Hosts the photo editor screen: it binds the layout's views, builds an EditController, registers
 * itself as that controller's listeners, and gives the controller the views and containers it
 * works in through the host getters. The picture comes from the intent's data uri. It is decoded
 * at preview size and shown, and once the image view has been laid out it goes to the controller;
 * the editor is then marked ready and may route a jump extra to a feature. Header clicks drive
 * undo, redo, open and apply. On a save request the edits are rendered from the source uri in the
 * background, and the activity finishes with the saved picture's uri as its result. The ready and
 * saving flags decide when apply clicks and jump extras are acted on.
 */
package com.caldebex.fotorsdk.editor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity;
import com.caldebex.fotorsdk.editor.feature.FxEffectV2Feature;
import com.caldebex.fotorsdk.editor.feature.TextFeature;
import com.caldebex.fotorsdk.editor.feature.fxeffect.FxEffectHost;
import com.caldebex.fotorsdk.editor.feature.fxeffect.FxEffectManager;
import com.caldebex.fotorsdk.editor.feature.text.TextFeatureInputFragment;
import com.caldebex.fotorsdk.editor.widget.EditorHeaderView;
import com.caldebex.fotorsdk.editor.widget.ExpandTranslationContainer;
import com.caldebex.fotorsdk.editor.widget.FotorTextCanvasView;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.DynamicHeightSwitcher;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor. It shows the picture given as the intent's data, the feature bar at the bottom
 * and the header with undo, redo and save; EditController runs the features. Saving renders the
 * recorded edits on the full picture, writes it to the album and returns its uri as the result.
 */
public class FotorEditorActivity extends FotorBaseActivity implements EditorHost, Handler.Callback,
        EditorHeaderView.HeaderClickListener, EditController.EditorCallback, EditController.RenderListener,
        EditController.VisibilityListener, EditController.ImportListener, FxEffectHost,
        TextFeatureInputFragment.TextInputListener {

    /**
     * Runs on the main looper with this activity as its callback, and is passed to the controller,
     * so messages sent to it are handled by handleMessage on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private EditController controller;
    private AutoFitImageView imageView;
    private FotorTextCanvasView textCanvas;
    private DynamicHeightSwitcher modeSwitcher;
    private FrameLayout bottomContainer;
    private FrameLayout topContainer;
    private FrameLayout contentContainer;
    private FrameLayout overlayContainer;
    private ExpandTranslationContainer expandContainer;
    private EditorHeaderView headerView;
    private View loadingView;
    /**
     * The picture being edited. The background save reads it, and onDestroy tears the controller
     * down only when it is set.
     */
    private Uri sourceUri;
    /**
     * Set the first time the loaded picture reaches the controller. Apply clicks are ignored until
     * then, and an import clears it so that the launch intent's jump extras are handled again for
     * the new picture.
     */
    private boolean ready;
    /**
     * True from the save request until the background render returns; apply clicks are ignored
     * meanwhile.
     */
    private boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fotor_editor_main);
        imageView = findViewById(R.id.fotor_image);
        textCanvas = findViewById(R.id.fotor_main_text_canvas);
        modeSwitcher = findViewById(R.id.fotor_operation_container);
        bottomContainer = findViewById(R.id.fotor_footer_container);
        topContainer = findViewById(R.id.fotor_title_container);
        contentContainer = findViewById(R.id.fotor_content_layer);
        overlayContainer = findViewById(R.id.fotor_image_top_layer);
        expandContainer = findViewById(R.id.fotor_main_expand_layer);
        headerView = findViewById(R.id.fotor_main_header);
        loadingView = findViewById(R.id.fotor_main_loading_view);
        headerView.setHeaderClickListener(this);
        // The text tool fits the picture above its panel and the applied text stays where it stood
        // there: the picture is fitted in the same band here, so it keeps its place while a tool is open.
        imageView.setBottomDrawMargin(getResources().getDimensionPixelSize(R.dimen.fotor_text_feature_operator_height));

        // The controller is created before the intent is checked, so it exists even when the
        // activity closes at once for lack of a picture.
        controller = new EditController(this, handler);
        controller.initController(null, new ArrayList<String>());
        controller.setEditorListener(this);
        controller.setRenderListener(this);
        controller.setVisibilityListener(this);
        controller.setImportListener(this);

        // Without a data uri the activity finishes at once; sourceUri stays null, so onDestroy
        // skips the controller teardown.
        sourceUri = getIntent().getData();
        if (sourceUri == null) {
            finish();
            return;
        }
        loadPicture(sourceUri);
    }

    /**
     * Decodes the picture at preview size and hands it to the controller once the image view is
     * laid out (the controller measures it).
     */
    private void loadPicture(final Uri uri) {
        // The launch extra sets the preview size, falling back to the device's recommended size;
        // onSaveRequested reads the same extra with the same fallback for the full render.
        int previewSize = getIntent().getIntExtra("extra_max_preview_size", DeviceUtils.getRecommendPreviewSize());
        final Bitmap bitmap = BitmapDecodeUtils.decode(this, uri, previewSize, previewSize);
        // A picture that cannot be decoded shows the broken-file message and closes the editor.
        // This also happens for an imported picture.
        if (bitmap == null) {
            EToast.makeText(this, getText(R.string.fotor_image_picker_breaking_file), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Set only after a successful decode, so the save render always reads the picture that is
        // on screen.
        sourceUri = uri;
        imageView.setImageBitmap(bitmap);
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // The activity may have started finishing between the post and this run, for
                // example after a back press, and then the controller is not given the bitmap.
                if (isFinishing()) {
                    return;
                }
                controller.loadSourceBitmap(bitmap);
                updateUndoRedo();
                // Called only after the controller holds the source bitmap, so a jump to a feature
                // never runs before there is a picture to edit.
                onEditorReady();
            }
        });
    }

    private void updateUndoRedo() {
        headerView.setUndoRedoEnabled(controller.canUndo(), controller.canRedo());
    }

    /**
     * Every message counts as handled; only codes 0, 2 and 3 change anything here. For example,
     * opening (0) a filter tool hides the text canvas, opening the text tool keeps it visible, and
     * closing (2) or closed (3) shows it again.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 0 opening, 1 opened, 2 closing, 3 closed, 4 refresh, 5 started, 6 disabled
        if (msg.what == 3) {
            updateUndoRedo();
        }
        // The applied text lies over the editor's picture; another tool shows its own picture, laid
        // out its own way, under the text canvas, so the text shows only while no tool or the text tool is open.
        if (msg.what == 0) {
            textCanvas.setVisibility(controller.getCurrentFeature() instanceof TextFeature ? View.VISIBLE : View.INVISIBLE);
        } else if (msg.what == 2 || msg.what == 3) {
            textCanvas.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onEditorReady() {
        // The guard limits the jump to one run per loaded picture; onImportPicked clears the flag
        // to allow the next one.
        if (ready) {
            return;
        }
        ready = true;
        Intent intent = getIntent();
        // Opens the feature named by subType and subDetailType. onNewIntent makes the same call
        // for a later intent, but passes true as the third argument instead of false.
        if (intent.getBooleanExtra("has_jumper", false)) {
            controller.handleJump(intent.getStringExtra("subType"), intent.getStringExtra("subDetailType"), false, intent.getStringExtra("tid"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called here, so getIntent still returns the launch intent, and the
        // preview size, quality and jump extras are all read from that first intent.
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("has_jumper", false)) {
            controller.handleJump(intent.getStringExtra("subType"), intent.getStringExtra("subDetailType"), true, intent.getStringExtra("tid"));
        }
    }

    @Override
    public void onUndoClick() {
        // The buttons are refreshed even when nothing could be undone, so a button left enabled by
        // mistake is corrected by clicking it.
        if (controller.canUndo()) {
            controller.undo();
        }
        updateUndoRedo();
    }

    @Override
    public void onRedoClick() {
        if (controller.canRedo()) {
            controller.redo();
        }
        updateUndoRedo();
    }

    @Override
    public void onOpenClick() {
        // With these arguments, fillExtras shows the camera item, sets the web-album and
        // expand-first flags to false and adds no album id. The picker's answer comes back through
        // onActivityResult to the controller under request code 2.
        startActivityForResult(EditorImagePickerActivity.createEditorIntent(this, null, null, Boolean.TRUE, null), 2);
    }

    @Override
    public void onApplyClick() {
        // Ignored until the picture has been loaded and while a save is running, so two clicks in
        // a row start only one result.
        if (!saving && ready) {
            controller.buildResult();
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The text tool gets the back press first. While any feature is active the press is
        // consumed here, and the activity closes only when neither applies.
        if (controller.handleTextBack() || controller.isFeatureActive()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImportPicked(Uri uri, String albumId, boolean fromCamera) {
        // Cleared before the load, so the new picture's onEditorReady handles the jump extras
        // again.
        ready = false;
        loadPicture(uri);
    }

    @Override
    public void onEditorClosed() {
        updateUndoRedo();
    }

    @Override
    public void onFeatureBarChanged() {
    }

    /**
     * Renders the edits on the full picture in the background and saves it to the album.
     */
    @Override
    public void onSaveRequested(EditController editController, Bitmap result, String cachePath, final List<BaseParams> params) {
        // Set before the task starts, so apply clicks are ignored until onPostExecute clears it.
        // The preview bitmap and cache path passed in are not used; the render starts again from
        // sourceUri with the recorded params.
        saving = true;
        loadingView.setVisibility(View.VISIBLE);
        final int previewSize = getIntent().getIntExtra("extra_max_preview_size", DeviceUtils.getRecommendPreviewSize());
        new FotorAsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // The filter loads the source picture itself. A failed load or filter run returns
                // null, and dispose runs in the finally block whether the work succeeds, fails or
                // throws.
                FotorHDFilter filter = new FotorHDFilter(FotorEditorActivity.this, sourceUri.toString(), previewSize, params, null);
                try {
                    if (!filter.loadImage() || !filter.executeFilter()) {
                        return null;
                    }
                    return filter.save();
                } finally {
                    filter.dispose();
                }
            }

            @Override
            protected void onPostExecute(String savedPath) {
                saving = false;
                loadingView.setVisibility(View.GONE);
                // A null or empty path shows the storage-space message and leaves the editor open.
                // Loading and saving have already been reset, so apply works again.
                if (TextUtils.isEmpty(savedPath)) {
                    EToast.makeText(FotorEditorActivity.this, getText(R.string.fotor_dialog_alert_message_storage_no_space), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The edits are marked as no longer pending before the activity returns the result
                // and finishes.
                controller.resetDirty();
                Intent data = new Intent();
                // A path that contains "://" is already a uri string and is parsed as it stands; a
                // plain file path is wrapped as a file uri.
                data.setData(savedPath.contains("://") ? Uri.parse(savedPath) : Uri.fromFile(new java.io.File(savedPath)));
                setResult(RESULT_OK, data);
                finish();
            }
        }.execute();
    }

    @Override
    public void onBitmapUpdated(Bitmap bitmap, boolean reset) {
        imageView.setImageBitmapWithFit(bitmap, reset);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean force) {
        // INVISIBLE keeps the header's space in the layout, so hiding it does not move the
        // picture. The force flag is not used.
        headerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sourceUri check skips the controller's teardown for an editor that closed in
        // onCreate because it had no picture.
        if (controller != null && sourceUri != null) {
            controller.onActivityDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controller.onConfigChanged(newConfig);
    }

    // EditorHost

    @Override
    public AutoFitImageView getImageView() {
        return imageView;
    }

    @Override
    public DynamicHeightSwitcher getModeSwitcher() {
        return modeSwitcher;
    }

    @Override
    public FrameLayout getBottomContainer() {
        return bottomContainer;
    }

    @Override
    public FrameLayout getTopContainer() {
        return topContainer;
    }

    @Override
    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    public ExpandTranslationContainer getExpandContainer() {
        return expandContainer;
    }

    @Override
    public void setTitle(CharSequence actionName) {
        super.setTitle(actionName);
    }

    @Override
    public boolean isInteractive() {
        // Becomes false as soon as the activity starts finishing.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FrameLayout getOverlayContainer() {
        return overlayContainer;
    }

    @Override
    public FotorTextCanvasView getTextCanvas() {
        return textCanvas;
    }

    @Override
    public EditorHeaderView getTopBar() {
        return headerView;
    }

    @Override
    public void hideOverlay() {
        overlayContainer.removeAllViews();
    }

    @Override
    public int getOutputQuality() {
        // The output quality from the launch extra, 90 when the extra is absent.
        return getIntent().getIntExtra("extra_output_quality", 90);
    }

    @Override
    public float getScale() {
        // The image view's own X scale property.
        return imageView.getScaleX();
    }

    // FxEffectHost, for the effect management screen

    @Override
    public FxEffectManager getEffectManager() {
        return controller.getFxEffectParams();
    }

    /** "More" closes the management screen, as its back arrow does. */
    @Override
    public void applyEffect() {
        cancelEffect();
    }

    @Override
    public void cancelEffect() {
        // Only the effect feature has a dot controller; with any other feature current, nothing
        // happens.
        if (controller.getCurrentFeature() instanceof FxEffectV2Feature) {
            ((FxEffectV2Feature) controller.getCurrentFeature()).getDotController().handleBackPress();
        }
    }

    @Override
    public FilterTask.ContextProvider getFilter() {
        return controller.getFilterFeature();
    }

    @Override
    public Bitmap getSourceBitmap() {
        return controller.getFxEffectPreview();
    }

    @Override
    public Bitmap getEffectBitmap() {
        return controller.getFxEffectBitmap();
    }

    // TextInputListener, for the text feature's input dialog

    @Override
    public void onTextConfirmed(String text) {
        // The confirmed text and each change to the text go to separate controller setters.
        controller.setTextFeatureText(text);
    }

    @Override
    public void onTextChanged(String text) {
        controller.setTextFeatureContent(text);
    }
}
