/*
 * Base screen for the person-cutout art editors: it loads one input image, runs person
 * segmentation on it, and lets the user pick a resource while hand-correcting the cutout mask with
 * a brush and eraser. onCreate reads the intent extras, builds the views, then starts loading.
 * LoadImageTask delivers a preview bitmap to onLoadComplete, which hands it to ModelExecuteTask;
 * the segmentation result then reaches onMattingResult and feeds the PersonPainter. The resource
 * list loads in parallel through the plugin service, and the flags maskReady and resourcesLoaded
 * together gate brush resizing and segmenter release. hasChanges records unsaved edits and decides
 * between the exit dialog and a plain back press, and between sharing and saving.
 */
package com.caldebex.fotorsdk.editor.art;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity;
import com.caldebex.fotorsdk.editor.art.doubleexposure.DoubleExposureActivity;
import com.caldebex.fotorsdk.editor.art.doublefilters.DoubleFiltersArtActivity;
import com.caldebex.fotorsdk.editor.art.duotone.DuoToneArtActivity;
import com.caldebex.fotorsdk.editor.feature.mosaic.MosaicPainter;
import com.caldebex.fotorsdk.editor.widget.EditorNavigationBar;
import com.caldebex.fotorsdk.editor.widget.FotorMosaicBrushSizeDisplayer;
import com.caldebex.fotorsdk.entity.MosaicPath;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.services.PluginTaskCallback;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.utils.ImageSize;
import com.caldebex.fotorsdk.utils.LoadImageTask;
import com.caldebex.fotorsdk.widget.ThumbCenterVerticalSeekBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Subclasses supply the resource list, its adapter and an optional header view; T is the resource
 * item type shown in the panel.
 */
public abstract class IBaseArtActivity<T extends ExpandData> extends FotorBaseActivity
        implements
        LoadImageTask.OnLoadImageListener,
        ArtPanelView.PanelListener,
        EditorNavigationBar.NavigationClickListener,
        ArtImageLoadTask.LoadCallback,
        MosaicPainter.MosaicInterFace {

    /**
     * The KEY_ constants name the extras written by startArtActivity; all but KEY_EXTRA are read
     * back in readIntentExtras, while KEY_EXTRA is read only to fill the title of the load-failed
     * dialog.
     */
    public static final String KEY_EXTRA = "extra_key";
    public static final String KEY_TYPE_EXTRA = "type_extra";
    public static final String KEY_THEME_EXTRA = "theme_extra";
    public static final String KEY_TITLE_EXTRA = "title_extra";
    public static final String KEY_ART_TITLE_EXTRA = "art_title_extra";
    /**
     * Fragment tag under which the load-failed dialog is shown.
     */
    public static final String TAG_LOAD_FAILED = "Failed";

    /**
     * Request code for the image picker, matched in onActivityResult to swap in a new input image.
     */
    protected static final int ACTION_IMAGE_PICKER = 342;

    private ImageButton undoButton, redoButton;
    private FotorMosaicBrushSizeDisplayer brushSizeDisplayer;
    protected View loadingView;
    private View seekContainer;
    protected ArtPanelView panelView;
    protected boolean resourcesLoaded;
    private ThumbCenterVerticalSeekBar brushSeekBar;
    protected FrameLayout canvasContainer, editContainer;
    protected LoadImageTask loadImageTask;
    /**
     * Set by every edit, selection and undo/redo; cleared only after a saved result is shared in
     * onImageLoaded.
     */
    protected boolean hasChanges = false;
    /**
     * True when segmentation found a person; if false on first load, handleFirstLoad switches the
     * user to manual painting.
     */
    protected boolean hasMask = false;
    /**
     * Set once any segmentation result has arrived, successful or not; cleared by resetBrush so
     * brush resizing stays blocked until the new image is processed.
     */
    protected boolean maskReady = false;
    private FrameLayout guideContainer;
    protected int previewSize;
    protected Uri inputUri, resultUri;
    protected String artTitle;
    protected EditorNavigationBar navigationBar;
    protected String typeExtra;
    protected String themeExtra;
    protected String titleExtra;
    protected boolean isReset;
    /**
     * Lets the no-person dialog appear only once per image; resetBrush sets it back to true for a
     * new picture.
     */
    protected boolean firstLoad = true;
    protected PersonPainter painter;
    /**
     * How much of the canvas the bottom panel covers. The art layouts put the canvas above the
     * panel, so nothing is covered.
     */
    protected float bottomMargin = 0f;
    protected int mosaicIndex;
    protected PersonSegmenter artLoader;
    public abstract List<T> fetchResources();
    protected abstract View createHeaderView();
    /**
     * The one item currently marked isSelected; onItemSelected keeps this flag on a single item.
     */
    protected ExpandData selectedData;
    protected ImageSize originalImageSize;
    protected FotorProgressDialog progressDialog;
    /**
     * Private copy of the loaded preview bitmap, made before the bitmap goes to segmentation.
     */
    protected Bitmap originalBitmap;
    private View undoRedoLayout;

    /**
     * Types "2" and "1" open the double-filters and duotone screens; the first branch and every
     * other value, including null, open the double-exposure screen. The type itself also goes into
     * the intent so the opened screen can read it back.
     */
    public static void startArtActivity(Context context, String type, String themeId, String imageChannel, Uri uri, String title, String artTitle) {
        Intent intent = null;
        if(" 0".equalsIgnoreCase(type)) {
            intent = new Intent(context, DoubleExposureActivity.class);
        }else if("2".equalsIgnoreCase(type)){
            intent = new Intent(context, DoubleFiltersArtActivity.class );
        }else if("1".equalsIgnoreCase(type)){
            intent = new Intent(context, DuoToneArtActivity.class );
        }else{
            intent = new Intent(context, DoubleExposureActivity.class);
        }
        intent.setData(uri);
        intent.putExtra(KEY_THEME_EXTRA, themeId);
        intent.putExtra(KEY_TYPE_EXTRA, type);
        intent.putExtra(KEY_EXTRA, imageChannel);
        intent.putExtra(KEY_TITLE_EXTRA, title);
        intent.putExtra(KEY_ART_TITLE_EXTRA, artTitle);
        context.startActivity(intent);
    }

    /**
     * Must run before initViews, because the navigation bar title is taken from artTitle there.
     */
    private void readIntentExtras() {
        inputUri = getIntent().getData();
        typeExtra = getIntent().getStringExtra(KEY_TYPE_EXTRA);
        themeExtra = getIntent().getStringExtra(KEY_THEME_EXTRA);
        titleExtra = getIntent().getStringExtra(KEY_TITLE_EXTRA);
        artTitle = getIntent().getStringExtra(KEY_ART_TITLE_EXTRA);
    }

    @Override
    public void onCancelClick() {
        onBackPressed();
    }

    @Override
    public void onHelpClick() {
    }

    @Override
    public void onApplyClick() {
        if (selectedData == null)
            return;
        // With no pending edits, the last saved result is shared if one exists, otherwise the
        // untouched input. With edits, save only shows the saving dialog; onImageLoaded later
        // shares the saved uri and clears hasChanges.
        if (!hasChanges) {
            if (resultUri != null && hasChanges == false) {
                shareResult(resultUri);
            } else {
                shareResult(inputUri);
            }
        } else {
            save();
        }
    }

    public abstract ArtResourceAdapter<T> createResourceAdapter();

    /**
     * Saving the hidden flag keeps onProportionSelected from adding the guide again on later
     * visits.
     */
    private void onGuideDismissed(View view) {
        guideContainer.removeView(view);

        PreferenceUtils.setArtDoubleExposureGuideHidden(getBaseContext(), true);

        Analytics.logEvent("matting_guide_click", "item", titleExtra + "_" + themeExtra);
    }


    private void hideUndoRedo() {
        undoRedoLayout.setVisibility(View.GONE);
    }

    private void showUndoRedo() {
        undoRedoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The result can arrive after the activity is gone, so a destroyed activity ignores it. The
     * painter gets the image, the person path and its scale, and the black-and-white mask whatever
     * the outcome; on success the panel moves to the erase tool, and if no resource is selected
     * yet the canvas is shown via onTextureSelected(false). Any exception here is only printed, so
     * a bad result leaves the screen as it is.
     */
    private void onMattingResult(ModelExecutionResult result) {
        if (isDestroyed())
            return;
        try {
            maskReady = true;
            hasMask = result.success;
            painter.setImageData(result.originalBitmap, result.personPath, result.pathScale);
            painter.setBlackSrcBitmap(result.blackWhiteBitmap);
            if (result.success) {
                panelView.triggerResponseErase();
                if (selectedData != null) {
                } else {
                    onTextureSelected(false);
                }
            }

            onLoaded(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses to react to the segmentation result; it runs after the painter has been
     * fed.
     */
    protected void onLoaded(ModelExecutionResult result) {

    }

    /**
     * The preview size comes from the device, so the bitmap passed on to segmentation is already
     * scaled to it; the loading view stays visible until handleFirstLoad hides it.
     */
    private void loadImage() {
        previewSize = DeviceUtils.getRecommendPreviewSize();
        loadImageTask = new LoadImageTask(this, inputUri, previewSize);
        loadImageTask.setOnLoadListener(this);
        loadImageTask.execute();
        showLoading();
    }

    /**
     * fetchResources is called from the task's doInBackground; the result comes back through
     * onPostExecute, which drops it when the activity has already been destroyed.
     */
    private void loadResourceList(boolean showLoading) {
        Store2Manager.getInstance().getPluginService().runTask(showLoading, new PluginTaskCallback<List<T>>() {
            @Override
            public List<T> doInBackground(Bundle bundle) {
                return fetchResources();
            }

            @Override
            public void onPostExecute(Boolean result, List<T> data) {
                if (isDestroyed()) {
                    return;
                }
                onResourcesLoaded(result, data);
            }

            @Override
            public void onPreExecute(Boolean result) {

            }
        });
    }

    /**
     * Marks the list as loaded whether or not loading succeeded; subclasses that override this
     * keep the seek bar and onDestroy's release check working only if this flag still gets set.
     */
    protected void onResourcesLoaded(Boolean result, List<T> data) {
        resourcesLoaded = true;
    }

    /**
     * Confirming exits with RESULT_CANCELED, dropping unsaved edits; cancelling leaves the dialog
     * to close on its own.
     */
    private void showExitDialog() {
        FotorAlertDialog fotorAlertDialog = FotorAlertDialog.newInstance();
        fotorAlertDialog.setCancelable(true);

        Bundle arguments = new Bundle();
        arguments.putCharSequence("MESSAGE", getText(R.string.fotor_dialog_alert_edit_exit_message));
        arguments.putCharSequence("POSITIVE_BUTTON_TEXT", getText(R.string.fotor_exit));
        arguments.putCharSequence("NEGATIVE_BUTTON_TEXT", getText(android.R.string.cancel));
        fotorAlertDialog.setArguments(arguments);

        fotorAlertDialog.setAlertListener(new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onPositiveClick(FotorAlertDialog alertDialog) {
                setResult(RESULT_CANCELED, null);
                finish();
            }

            @Override
            public void onNegativeClick(FotorAlertDialog alertDialog) {

            }

            @Override
            public void onNeutralClick(FotorAlertDialog alertDialog) {

            }
        });

        fotorAlertDialog.show(getSupportFragmentManager(), "Save", true);
    }

    /**
     * Not cancelable, so the user has to tap the button; the title is filled from the KEY_EXTRA
     * string passed in by startArtActivity.
     */
    private void showLoadFailedDialog() {
        FotorAlertDialog fotorAlertDialog = FotorAlertDialog.newInstance();
        fotorAlertDialog.setCancelable(false);

        Bundle arguments = new Bundle();
        String title = getString(R.string.art_person_load_failed_title, getIntent().getStringExtra(IBaseArtActivity.KEY_EXTRA));
        String message = getString(R.string.art_person_load_failed_content);
        int okButtonText = R.string.art_person_load_failed_ok;
        arguments.putCharSequence("TITLE", title);
        arguments.putCharSequence("MESSAGE", message);
        arguments.putCharSequence("POSITIVE_BUTTON_TEXT", getText(okButtonText));
        fotorAlertDialog.setArguments(arguments);

        fotorAlertDialog.setAlertListener(new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onPositiveClick(FotorAlertDialog alertDialog) {
                alertDialog.dismiss();
            }

            @Override
            public void onNegativeClick(FotorAlertDialog alertDialog) {

            }

            @Override
            public void onNeutralClick(FotorAlertDialog alertDialog) {

            }
        });

        fotorAlertDialog.show(getSupportFragmentManager(), TAG_LOAD_FAILED, true);
    }

    /**
     * Each undo or redo counts as a change, so leaving afterwards asks for confirmation; the
     * painter reports the new stack sizes back through onUndo and onRedo.
     */
    private final View.OnClickListener undoRedoListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v == undoButton) {
                painter.undo();
                hasChanges = true;
                Analytics.logEvent("matting_edit_item_click", "item", titleExtra + "_" +  themeExtra + "_undo");
            } else if (v == redoButton) {
                painter.redo();
                hasChanges = true;
                Analytics.logEvent("matting_edit_item_click", "item", titleExtra + "_" + themeExtra + "_redo");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * The edit container is hidden only once a mask exists; before that, selecting a texture shows
     * the canvas without taking the editor away.
     */
    @Override
    public void onTextureSelected(boolean fromUser) {
        canvasContainer.setVisibility(View.VISIBLE);
        if (maskReady)
            editContainer.setVisibility(View.GONE);

        if (fromUser) {
            Analytics.logEvent("matting_edit_tab_click", "item", titleExtra + "_" + themeExtra + "_resource_list");
        }
    }

    /**
     * Erasing is only offered while there is something on the undo stack to erase.
     */
    @Override
    public void onRedo(int undoTime, int redoTime) {
        undoButton.setEnabled(undoTime > 0);
        redoButton.setEnabled(redoTime > 0);
        panelView.setEraseEnable(undoTime > 0);
    }


    /**
     * After the no-person branch, firstLoad is false, so later reselections of the same item only
     * hide the loading view and mark a change.
     */
    public void handleFirstLoad(boolean showDialog) {
        // No person was found: switch to manual painting once and tell the user
        if ((showDialog) && (!hasMask) && (firstLoad)) {
            panelView.selectProportion();
            panelView.triggerPaint();
            showLoadFailedDialog();
            firstLoad = false;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        hasChanges = true;
    }

    /**
     * Swaps the result canvas for the painter, shows the brush size slider, and shows the painting
     * guide over the whole screen until the user has dismissed it once.
     */
    @Override
    public void onProportionSelected() {
        canvasContainer.setVisibility(View.GONE);
        editContainer.setVisibility(View.VISIBLE);
        painter.invalidate();
        seekContainer.setVisibility(View.VISIBLE);

        Analytics.logEvent("matting_edit_tab_click", "item", titleExtra + "_" + themeExtra + "_matting");

        boolean isGuideHidden = PreferenceUtils.isArtDoubleExposureGuideHidden(getBaseContext());
        if (!isGuideHidden) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            );
            PainterGuideView painterGuideView = new PainterGuideView(IBaseArtActivity.this);
            guideContainer.addView(painterGuideView, params);
            painterGuideView.setListener(view -> onGuideDismissed(view));
        }
    }

    /**
     * Tapping the already selected item (same uniqueId) does not reselect it; it reruns the
     * first-load check and returns false. Otherwise the old item's flag is cleared before the new
     * one is marked, so only one item is selected at a time.
     */
    @Override
    public boolean onItemSelected(ExpandData data) {
        if ( (selectedData != null) && (TextUtils.equals(selectedData.uniqueId, data.uniqueId)) ) {
            handleFirstLoad(true);
            return false;
        }

        if (selectedData != null) {
            selectedData.isSelected = false;
        }
        data.isSelected = true;
        selectedData = data;
        hasChanges = true;

        return true;
    }

    /**
     * Mirrors onPaintStart: the panel and navigation come back, and the undo/redo bar is made
     * visible before it fades in over 100 ms.
     */
    @Override
    public void onPaintEnd() {
        panelView.touchEnabled = true;
        navigationBar.setBtnEnable(true);
        undoRedoLayout.animate().alpha(1f).setDuration(100).withStartAction(() -> showUndoRedo()).start();
    }

    /**
     * While a stroke is in progress the panel and navigation buttons are locked, and the undo/redo
     * bar fades out over 100 ms before it is set to GONE.
     */
    @Override
    public void onPaintStart() {
        panelView.touchEnabled = false;
        navigationBar.setBtnEnable(false);
        undoRedoLayout.animate().alpha(0f).setDuration(100).withEndAction(() -> hideUndoRedo()).start();
    }

    /**
     * The picked image comes back through onActivityResult under ACTION_IMAGE_PICKER.
     */
    @Override
    public void onResetPicture() {
        Analytics.logEvent("matting_edit_tab_click", "item", titleExtra + "_" + themeExtra + "_new_photo");
        startActivityForResult(EditorImagePickerActivity.createEditorIntent(this, null, null, true, null), ACTION_IMAGE_PICKER);
    }

    /**
     * Builds the panel, navigation bar, optional header and painter in that order; initArt depends
     * on panelView and painter being set here, so this has to run before it.
     */
    protected void initViews() {
        canvasContainer = this.<FrameLayout>findViewById(R.id.canvans_layout);
        editContainer = this.<FrameLayout>findViewById(R.id.edit_view);
        loadingView = this.findViewById(R.id.art_loading_view);

        FrameLayout bottomContainer = this.<FrameLayout>findViewById(R.id.panel_container);
        View bottomLayout = LayoutInflater.from(this).inflate(R.layout.art_view_panel_layout, bottomContainer, false);
        panelView = (ArtPanelView) bottomLayout.findViewById(R.id.footer_panel);
        panelView.setPanelListener(this);
        bottomContainer.addView(bottomLayout);

        FrameLayout navigationContainer = this.<FrameLayout>findViewById(R.id.art_navigation_container);
        View navigationView = LayoutInflater.from(this).inflate(R.layout.fotor_editor_feature_common_navigationbar_footer, navigationContainer, false);
        navigationBar = (EditorNavigationBar) navigationView.findViewById(R.id.fotor_navigation_bar);
        navigationBar.setNavigationTitle(artTitle);
        navigationBar.setNavigationClickListener(this);
        navigationBar.setBackgroundResource(R.color.colcor_141414);
        navigationContainer.addView(navigationView);

        // The header from the subclass sits in the canvas container, which is what
        // onTextureSelected shows and onProportionSelected hides.
        View headerView = createHeaderView();
        if (headerView != null) {
            canvasContainer.addView(headerView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ));
        }

        // The painter layout carries the brush, the undo/redo bar, the size preview and the size
        // slider; all of it lives in the edit container.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_person_painter, editContainer, false);
        painter = (PersonPainter) view.findViewById(R.id.person_painter);
        undoRedoLayout = view.findViewById(R.id.fotor_art_redoundo_ll);
        undoButton = (ImageButton) view.findViewById(R.id.fotor_art_undo_button);
        redoButton = (ImageButton) view.findViewById(R.id.fotor_art_redo_button);
        // Both start disabled because a fresh painter has no history. onRedo and
        // onUndo enable them later.
        redoButton.setEnabled(false);
        undoButton.setEnabled(false);
        brushSizeDisplayer = (FotorMosaicBrushSizeDisplayer) view.findViewById(R.id.fotor_art_brush_size_displayer);
        brushSizeDisplayer.setBrushSize(painter.getPaintSize());
        seekContainer = view.findViewById(R.id.fotor_person_seek_container);
        brushSeekBar = (ThumbCenterVerticalSeekBar) view.findViewById(R.id.fotor_person_seek);
        brushSeekBar.setProgress(painter.getDisplaySizeProgress());
        // Slider moves change the brush only when they come from the user and both the mask and
        // the resources are ready; the size preview fades in over 200 ms while dragging and fades
        // out afterwards.
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && maskReady && resourcesLoaded) {
                    painter.setPaintSizeByProgress(progress);
                    brushSizeDisplayer.setBrushSize(painter.getPaintSize());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                brushSizeDisplayer.animate().alpha(1).setDuration(200).withStartAction(() -> showBrushSize()).start();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                brushSizeDisplayer.animate().alpha(0).setDuration(200).withEndAction(() -> hideBrushSize()).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            private void showBrushSize() {
                brushSizeDisplayer.setVisibility(View.VISIBLE);
            }

            private void hideBrushSize() {
                brushSizeDisplayer.setVisibility(View.GONE);
            }
        });
        undoButton.setOnClickListener(undoRedoListener);
        redoButton.setOnClickListener(undoRedoListener);
        painter.setMosaicInterFace(this);
        editContainer.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ));

        mosaicIndex = 0;
        // Passes on the field value, which subclasses can change before this method runs.
        painter.setBottomMargin(bottomMargin);
        originalImageSize = new ImageSize();
    }

    /**
     * Used when a new picture replaces the old one: paths, slider, tool buttons and the panel
     * selection go back to their defaults. Clearing maskReady and hasMask and setting firstLoad
     * means the new image gets its own no-person check.
     */
    public void resetBrush() {
        painter.resetPaths(true);
        brushSeekBar.setProgress(painter.getDefaultDisplaySizeProgress());
        painter.setPaintSizeByProgress(brushSeekBar.getProgress());
        brushSizeDisplayer.setBrushSize(painter.getPaintSize());
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        panelView.triggerTexture();
        panelView.clearSelection();

        maskReady = hasMask = false;
        firstLoad = isReset = true;
    }

    @Override
    public void onRestore() {

    }

    /**
     * Only shows the saving dialog and logs the event; the dialog is closed again by onImageLoaded
     * or onLoadFailed.
     */
    public void save() {
        showSavingDialog();
        LogUtils.i("save() called");
        Analytics.logEvent("image_save", "item", "matting");
    }

    /**
     * The same uri is passed as both arguments of ShareParams.
     */
    protected void shareResult(Uri result) {
        ShareActivity.start(this, new ShareParams(result, result), null, true);
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates the segmenter before loadImage, since onLoadComplete hands the loaded bitmap to it;
     * the image and the resource list then load at the same time.
     */
    protected void initArt() {
        artLoader = new PersonSegmenter();
        artLoader.init(this, true, hasSavedState());
        loadImage();
        loadResourceList(true);
        panelView.setResourceAdapter(createResourceAdapter());
    }

    /**
     * Passed to the segmenter's init; this base class always reports no saved state.
     */
    protected boolean hasSavedState() {
        return false;
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a successful pick with a non-null uri replaces the image: the brush state is reset
     * first, then the new uri goes through the whole load and segmentation path again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_IMAGE_PICKER: {
                    Uri uri = data.getData();
                    if (uri != null) {
                        inputUri = uri;
                        resetBrush();
                        loadImage();
                    }
                }
                break;
            }
        }
    }

    /**
     * With unsaved changes the user must confirm through the exit dialog; otherwise the activity
     * closes directly.
     */
    @Override
    public void onBackPressed() {
        if (hasChanges) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * guideContainer is looked up before initViews, since onProportionSelected adds the guide to
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.art_main);
        guideContainer = (FrameLayout) findViewById(R.id.art_main_fl);
        readIntentExtras();
        initViews();
        initArt();
    }

    /**
     * The segmenter is released only when both the mask and the resource list have arrived; the
     * painter is released whenever it exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (artLoader != null && maskReady && resourcesLoaded) {
            artLoader.release();
        }
        if (painter != null) {
            painter.release();
        }
    }

    /**
     * Runs when the preview bitmap is ready: its size is recorded, a copy is kept, and
     * segmentation starts, with its result going to onMattingResult.
     */
    @Override
    public void onLoadComplete(Bitmap result, Drawable blurDrawable, ImageSize sizes) {
        if (isDestroyed())
            return;
        originalImageSize.setOriginalSize(result.getWidth(), result.getHeight());
        originalBitmap = BitmapUtils.copy(result, result.getConfig());
        new ModelExecuteTask(artLoader, mattingResult -> onMattingResult(mattingResult)).execute(result);
        LogUtils.i("onLoadComplete() called with: result = [" + result + "], blurDrawable = [" + blurDrawable + "], sizes = [" + sizes + "]");
    }

    /**
     * Load errors are only logged; the loading view stays up.
     */
    @Override
    public void onLoadError(String error) {
        LogUtils.i("onLoadError() called with: error = [" + error + "]");
    }

    @Override
    public void onLoadStart() {
        LogUtils.i("onLoadStart() called");
    }

    /**
     * Completes a save: the saved uri is kept so a later apply without new edits shares it again,
     * then hasChanges is cleared and the saving dialog closed.
     */
    @Override
    public void onImageLoaded(Uri uri) {
        resultUri = uri;
        shareResult(resultUri);
        hasChanges = false;
        dismissProgress();
    }

    /**
     * A failed save only closes the dialog; hasChanges stays set, so the user can try again.
     */
    @Override
    public void onLoadFailed() {
        dismissProgress();

    }

    /**
     * A new stroke makes any redo history stale, so the redo stack is cleared and redo disabled;
     * count is the number of strokes now on the painter.
     */
    @Override
    public void onPathAdded(int count) {
        panelView.setEraseEnable(count > 0);
        undoButton.setEnabled(count > 0);
        redoButton.setEnabled(false);
        painter.clearRedoStack();
        hasChanges = true;
    }

    @Override
    public void onEraseSelected() {
        painter.switchToEraser();
        Analytics.logEvent("matting_edit_item_click", "item", titleExtra + "_" + themeExtra + "_eraser");
    }

    /**
     * The paint type is read before switchToBrush, so someone who was erasing (TYPE_CLEAN) is put
     * back on the eraser after the paths are cleared.
     */
    @Override
    public void onRestoreClicked() {
        painter.resetPaths(true);
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        int lastType = painter.paintType;
        painter.switchToBrush();
        if (lastType == MosaicPath.TYPE_CLEAN) {
            painter.switchToEraser();
        }
        hasChanges = true;
        Analytics.logEvent("matting_edit_item_click", "item", titleExtra + "_" + themeExtra + "_reset");
    }

    /**
     * Reuses the first dialog on later saves instead of creating another.
     */
    public void showSavingDialog() {
        if (progressDialog == null) {
            progressDialog = FotorProgressDialog.show(this, "", getString(R.string.art_saving));
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void onPaintSelected() {
        painter.switchToBrush();
        Analytics.logEvent("matting_edit_item_click", "item", titleExtra + "_" + themeExtra + "_brush");
    }

    /**
     * Tapping the active tool again toggles the undo/redo bar without animation.
     */
    @Override
    public void onToolReselected() {
        if (undoRedoLayout.getVisibility() == View.VISIBLE) {
            undoRedoLayout.setVisibility(View.GONE);
        } else {
            undoRedoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the last stroke is undone there is nothing left to erase, so the panel falls back to
     * the paint tool.
     */
    @Override
    public void onUndo(int undoCount, int redoCount) {
        undoButton.setEnabled(undoCount > 0);
        redoButton.setEnabled(redoCount > 0);
        panelView.setEraseEnable(undoCount > 0);
        if (undoCount == 0) {
            panelView.triggerPaint();
        }
    }
}
