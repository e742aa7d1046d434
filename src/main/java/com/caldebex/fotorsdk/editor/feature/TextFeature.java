/*
 * Runs the text-editing tool: it places the source picture under a shared text canvas, lets the
 * user add text items and change their font, color and layout through three tabbed panels, and on
 * apply renders the canvas to a bitmap along with a list of item parameters. Font data is loaded
 * through the plugin service in loadExpandData. When loading finishes, the status machine is set
 * to 0 and, depending on the mode field, a default item is added, the input dialog opens or the
 * default font is restored. The three controllers report user choices through listener fields that
 * forward them to the canvas, while syncControllersWithItem pushes the selected item's state back
 * into them. Store callbacks reload the font list when packs are installed or deleted, and
 * updateModified compares the canvas items against the snapshot taken in onActivate.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.text.TextFeatureColorController;
import com.caldebex.fotorsdk.editor.feature.text.TextFeatureInputFragment;
import com.caldebex.fotorsdk.editor.feature.text.TextFeatureOptionController;
import com.caldebex.fotorsdk.editor.feature.text.TextFeatureTypefaceController;
import com.caldebex.fotorsdk.editor.feature.text.TextItemModel;
import com.caldebex.fotorsdk.editor.feature.text.TextStickerView;
import com.caldebex.fotorsdk.editor.filter.params.TextsParams;
import com.caldebex.fotorsdk.editor.widget.FeatureStoreView;
import com.caldebex.fotorsdk.editor.widget.FotorTextCanvasView;
import com.caldebex.fotorsdk.entity.TypefaceInfo;
import com.caldebex.fotorsdk.entity.TypefacePackInfo;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.PluginManager;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.PluginTaskCallback;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.SimpleStatusMachine;
import com.caldebex.fotorsdk.widget.DynamicHeightSwitcher;
import com.caldebex.fotorsdk.widget.FotorImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Also listens to the image view's layout changes, to its own tab buttons, and to focus and blur
 * of text items, which toggle the canvas net view.
 */
public class TextFeature extends StoreFeatureBase implements FotorImageView.LayoutListener, View.OnClickListener, FotorTextCanvasView.OnTextItemBlurListener {
    private static final String TAG = TextFeature.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.create(TAG, FotorLoggerFactory.LoggerType.CONSOLE);
    /**
     * Pixel height given to the operation panel when initViews hands it to the height switcher; it
     * comes from the same dimension that getOperationPanelHeight returns.
     */
    private int operatorHeight;
    /**
     * Picture bounds inside the image view, captured one message-loop turn after activation;
     * onApply divides its width by its height to get the aspect ratio.
     */
    private RectF pictureRect = new RectF();
    /**
     * Set by a configuration change and cleared by the next layout callback, so the canvas picture
     * rect is refreshed only after such a change and not on every layout.
     */
    private boolean needsRelayout = false;
    /**
     * Tab button currently shown as selected; onClick compares against it to ignore repeated taps
     * on the active tab.
     */
    private ImageButton selectedButton;

    private ImageButton keyboardButton;
    private ImageButton doneButton;
    private ImageButton addButton;
    private ImageButton typefaceButton;
    private ImageButton colorButton;
    private ImageButton optionButton;

    private TextFeatureTypefaceController typefaceController;
    private TextFeatureColorController colorController;
    private TextFeatureOptionController optionController;

    private FeatureStoreView storeView;
    private View operationPanelView;
    private View colorPickerPanel;
    /**
     * Last non-null panel shown; showPanel(null) empties the container without forgetting it, so
     * finishTextEdit can bring the panel back after text input.
     */
    private View currentPanel;
    private FotorTextCanvasView canvasView;
    private View operationPanel;

    private DynamicHeightSwitcher heightSwitcher;

    /**
     * Holds 1 from onInit, onCleanup and the start of a cached load until onPostExecute sets 0;
     * isBusy, the add button and the typeface back handler all check it.
     */
    private SimpleStatusMachine statusMachine;
    private View loadingView;
    private PluginService pluginService;
    private FrameLayout operationContainer;
    private FotorImageView imageView;

    /**
     * Copy of the canvas item parameters taken in onActivate, the baseline that updateModified
     * compares against.
     */
    private List<TextItemModel> initialItems;
    /**
     * Chooses what happens after fonts load. 0 adds a default item, 1 syncs the selection and
     * opens input for the current item, 3 and 4 come from onPackagesDeleted and are reset to 0,
     * and other values only sync the selection. It is also read by onActivate and
     * updateSelectedTab.
     */
    private int mode = 0;

    public TextFeature(EditorOverlayView context, int mode) {
        super(context);
        this.mode = mode;
    }

    /**
     * While the status machine is 1 the tap adds nothing but is still reported to the tracking
     * helper, as every path of these click handlers ends with that call.
     */
    private final View.OnClickListener addClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (statusMachine.getCurrentStatus() == 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            TextItemModel newItem = createDefaultTextItem();
            canvasView.addTextItem(newItem);
            Analytics.logEvent("edit_text_tab_click", "item", "add");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * Empties the operation container first. With an item selected, it then commits and syncs and
     * opens the input dialog on that item's text; with none, only the panel is hidden.
     */
    private final View.OnClickListener keyboardClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            showPanel(null);
            TextStickerView curItem = canvasView.getCurrentItem();
            if (curItem != null) {
                refreshSelection();
                showTextInputDialog(curItem.getText());
            }
            Analytics.logEvent("edit_text_tab_click", "item", "input");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Fills the container with the given panel at full size; null leaves it empty and keeps
     * currentPanel unchanged, so the hidden panel can be restored later.
     */
    private void showPanel(View panelToDisplay) {
    if (panelToDisplay != null) {
            currentPanel = panelToDisplay;
    }
        operationContainer.removeAllViews();
        if (panelToDisplay != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            operationContainer.addView(panelToDisplay, lp);
        }
    }

    /**
     * Commits only when an item is selected and the canvas is in edit mode; tab switches, typeface
     * choices and option changes call it first, so the in-progress text edit is applied before
     * they act.
     */
    private void commitTextEdit() {
        TextStickerView currentItem = canvasView.getCurrentItem();
        if (currentItem != null && canvasView.isEditMode()) {
            canvasView.commitEdit();
        }
    }

    /**
     * Built from controller defaults: the default color and typeface, layout width from
     * getTextAlign, alignment 0 and opacity at the option controller's maximum value. All three
     * controllers must exist, so it only works after initViews.
     */
    private TextItemModel createDefaultTextItem() {
        TextItemModel model = new TextItemModel();
        model.setText("");
        model.setColor(colorController.getDefaultColor());
        model.setTypeface(typefaceController.getDefaultTypeface());
        model.setLayoutWidth(optionController.getTextAlign());
        model.setAlignment(0);
        model.setOpacity(optionController.getMaxValue());
        return model;
    }

    /**
     * Maps the style variants a typeface provides to a code. A non-empty bold name gives 1, a
     * non-empty italic name gives 2, both give 3, and neither or a null typeface gives 0. Later
     * checks overwrite earlier ones, so with both set the value goes 1, then 2, then 3.
     */
    private int computeFontStyle(TypefaceInfo typefaceInfo) {
        if (typefaceInfo == null) {
            return 0;
        }

        int fontStyle = 0;
        String bold = typefaceInfo.bold;
        String italic = typefaceInfo.italic;

        boolean isBold = bold != null && !bold.isEmpty();
        boolean isItalic = italic != null && !italic.isEmpty();

        if (isBold) {
            fontStyle = 1;
        }
        if (isItalic) {
            fontStyle = 2;
        }
        if (isBold && isItalic) {
            fontStyle = 3;
        }
        return fontStyle;
    }

    /**
     * Builds a new TextItemModel from each item's model, in canvas order; onApply uses the list as
     * the result and both apply paths read the typeface packs from it.
     */
    private List<TextItemModel> collectTextItemParams() {
        List<TextItemModel> paramsList = new ArrayList<>();
        for (TextStickerView textView : canvasView.getTextItems()) {
            paramsList.add(new TextItemModel(textView.getModel()));
        }
        return paramsList;
    }

    /**
     * In mode 0 this always opens the typeface tab. Otherwise it reopens the tab recorded through
     * setLastOperation (1 color, 2 options, anything else typeface). The old button is deselected
     * first so that only one shows as selected.
     */
    private void updateSelectedTab() {
        if (selectedButton != null) {
            selectedButton.setSelected(false);
        }

        View targetPanel;
        if (mode == 0) {
            selectedButton = typefaceButton;
            targetPanel = typefaceController.getPanelView();
        } else {
            int operation = canvasView.getLastOperation();
            switch (operation) {
                case 1:
                    selectedButton = colorButton;
                    targetPanel = colorController.getPanelView();
                    break;

                case 2:
                    selectedButton = optionButton;
                    targetPanel = optionController.getView();
                    break;

                default:
                    selectedButton = typefaceButton;
                    targetPanel = typefaceController.getPanelView();
                    break;
            }
        }

        selectedButton.setSelected(true);
        showPanel(targetPanel);
    }

    /**
     * Pushes the selected item's state into each controller that exists: typeface selection, a
     * color restore with opacity, color and font family as texture id, layout width and alignment,
     * and style buttons from computeFontStyle. Nothing happens when no item is selected.
     */
    private void syncControllersWithItem() {
        TextStickerView selectedItem = canvasView.getCurrentItem();
        if (selectedItem != null) {
            TypefaceInfo typeface = selectedItem.getTypeface();

            if (typefaceController != null) {
                typefaceController.setSelectedTypeface(typeface);
            }

            if (colorController != null) {
                int mainColor = selectedItem.getColor();
                String textureId = selectedItem.getFontFamily();
                int alpha = selectedItem.getOpacity();
                colorController.restoreSelection(alpha, mainColor, textureId);
            }

            if (optionController != null) {
                int layoutWidth = selectedItem.getLayoutWidth();
                int alignment = selectedItem.getAlignment();
                optionController.updateSelection(layoutWidth, alignment);
                int fontStyle = computeFontStyle(typeface);
                optionController.updateStyleButtons(fontStyle);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new picture rect is applied in onLayoutChanged after the image view's next layout,
        // not here.
        needsRelayout = true;
    }

    @Override
    public void onLayoutChanged() {
        if (needsRelayout) {
            RectF pictureRectF = imageView.getPictureRectF();
            canvasView.updatePictureRect(pictureRectF);
            needsRelayout = false;
        }
    }

    @Override
    public void onRelease() {
        // Removes the store listener registered in onInit and releases the plugin service.
        super.onRelease();
        StoreManager.getInstance().unregisterListener(this);
        pluginService.release();
    }


    @Override
    protected void onCleanup() {
        // Status 1 makes isBusy report busy again until a later load sets 0; the image and the
        // canvas picture param are cleared.
        PreferenceUtils.clearFontNewInstall(context);
        super.onCleanup();
        imageView.setImageBitmap(null);
        statusMachine.setStatus(1);
        canvasView.setPicParam(null);
    }

    @Override
    public boolean onBackPressed() {
        // Commits and syncs, then confirms an open color picker, or closes the feature when
        // nothing is selected; the back press is always consumed.
        refreshSelection();
        dismissColorPicker(true);
        return true;
    }

    @Override
    public View createDrawView(LayoutInflater inflate) {
        return inflate.inflate(R.layout.fotor_feature_fitscreen_draw_panel, null);
    }

    @Override
    protected void onBottomMarginChanged() {
        imageView.setBottomDrawMargin(bottomMargin);
    }

    @Override
    public int getOperationPanelHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.fotor_text_feature_operator_height);
    }

    protected int getRequestCode() {
        return 64;
    }

    @Override
    protected boolean isBusy() {
        // Busy while fonts load, or while the canvas net view is shown, which onTextItemBlur turns
        // on when an item loses focus.
        return statusMachine.getCurrentStatus() == 1
                || canvasView.isNetViewVisible();
    }

    @Override
    protected String getPackType() {
        return PluginTypeHelper.fontTypeId;
    }

    @Override
    protected void onPackInstalled(PurchasedPack targetPack, String packId) {
        // Reloads the font data without forcing a new request, and only while the feature is
        // active.
        if(isActive()) {
            Analytics.logEvent("edit_resource_upgrade_success", "item", "font");
            loadExpandData(false);
        }
    }

    @Override
    public void onPackRemoved(final PurchasedPack purchasedPack) {
        // Drops any pack that was waiting to be scrolled to after a recommend click.
        pendingPackId = -1L;
    }

    @Override
    protected void onEntered() {
        // no op
    }

    @Override
    protected void scrollToPack(long pendingPackId) {
        typefaceController.scrollToPack(pendingPackId);
    }

    @Override
    protected void onSubscribeChanged(boolean isSubscribe) {
        // Both views are assigned in initViews, so they are still null if this runs before it.
        if (typefaceController != null) {
            typefaceController.setNewBadgeVisible(isSubscribe);
        }
        if (storeView != null) {
            storeView.setShowDot(isSubscribe);
        }
    }

    /**
     * Pack id set by a recommend click, with -1 meaning none; a load finishing with a false flag
     * scrolls the typeface list to it and then clears it.
     */
    private long pendingPackId = -1L;
    @Override
    protected void onPackStateChanged(PurchasedPack pluginPack) {
    }

    @Override
    protected void onPackDownloadStatus(PurchasedPack pluginPack, int status) {
    }

    @Override
    protected void onPackDownloadProgress(PurchasedPack pluginPack, float progress) {
    }

    @Override
    protected void onPackagesDeleted(HashSet<Long> packIds) {
        // 根据已删除的 packageId 找出仍使用这些字体的文本项
        List<TextStickerView> affectedItems = new ArrayList<>();
        List<TextStickerView> allItems = canvasView.getTextItems();
        for (TextStickerView item : allItems) {
            long packId = item.getTypeface().getPackID();
            if (packIds.contains(packId)) {
                affectedItems.add(item);
            }
        }
        // Affected items take the typeface of a freshly built default item, so they stop pointing
        // at a deleted pack.
        TextItemModel defaultParams = createDefaultTextItem();
        for (TextStickerView item : affectedItems) {
            item.setTypeface(defaultParams.getTypeface());
        }

        // Mode 3 makes the reload also reset the typeface selection to the default; mode 4 skips
        // that. Both return mode to 0 once loading finishes, and the reload is forced.
        boolean hasAffectedItems = !affectedItems.isEmpty();
        mode = hasAffectedItems ? 3: 4;
        loadExpandData(true);
    }

    @Override
    protected void onInit() {
        operatorHeight = context.getResources().getDimensionPixelSize(R.dimen.fotor_text_feature_operator_height);
        statusMachine = new SimpleStatusMachine();
        // Starts in the loading state, so the add button does nothing until the first font load
        // completes.
        statusMachine.setStatus(1);
        pluginService = editorOverlay.getService(PluginService.class);
        StoreManager.getInstance().registerListener(this);
    }

    @Override
    protected void initViews() {
        imageView = (FotorImageView) getDrawView().findViewById(R.id.fotor_fitscreen_imageview);
        // The image view only shows the picture under the text canvas and takes no gestures.
        imageView.setTouchable(false);

        heightSwitcher = (DynamicHeightSwitcher) getDrawView().findViewById(R.id.fotor_operation_container);
        operationPanelView = LayoutInflater.from(context).inflate(R.layout.fotor_text_feature_operation_panel, null, false);
        colorPickerPanel = LayoutInflater.from(context).inflate(R.layout.fotor_text_feature_color_picker_panel, null, false);

        // Consumes every touch on the operation container so it doesn't fall through to the views
        // behind it.
        heightSwitcher.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The text canvas comes from the editor host, not from this feature's inflated layouts;
        // focus and blur events come back to this class.
        canvasView = editorOverlay.getEditorHost().getTextCanvas();
        canvasView.setTextItemOnBlurListener(this);

        operationPanel = operationPanelView.findViewById(R.id.fotor_text_operation_panel);
        storeView = (FeatureStoreView) operationPanelView.findViewById(R.id.store_view);
        storeView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                refreshData();
                Analytics.logEvent("edit_store_click", "item", "text_tab");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadingView = getDrawView().findViewById(R.id.fotor_text_loading);
        keyboardButton = (ImageButton) operationPanelView.findViewById(R.id.fotor_text_keyboard_button);
        keyboardButton.setOnClickListener(keyboardClickListener);

        addButton = (ImageButton) operationPanelView.findViewById(R.id.fotor_text_add_button);
        addButton.setOnClickListener(addClickListener);

        typefaceButton = (ImageButton) operationPanelView.findViewById(R.id.fotor_text_typeface_button);
        typefaceButton.setOnClickListener(this);

        colorButton = (ImageButton) operationPanelView.findViewById(R.id.fotor_text_color_button);
        colorButton.setOnClickListener(this);

        optionButton = (ImageButton) operationPanelView.findViewById(R.id.fotor_text_option_button);
        optionButton.setOnClickListener(this);

        doneButton = (ImageButton) operationPanelView.findViewById(R.id.fotor_text_done_button);
        doneButton.setOnClickListener(this);

        operationContainer = (FrameLayout) operationPanelView.findViewById(R.id.fotor_text_operation_container);

        // The controllers are created here, so createDefaultTextItem, syncControllersWithItem and
        // loadExpandData depend on initViews having run.
        typefaceController = new TextFeatureTypefaceController(editorOverlay, resourceLoader, pluginService, sourceExtra, sourceBitmap);
        typefaceController.setListener(typefaceListener);
        colorController = new TextFeatureColorController(context, heightSwitcher, colorPickerPanel, operationPanel);
        colorController.setListener(colorListener);
        optionController = new TextFeatureOptionController(context);
        optionController.setOptionListener(optionListener);
        // Shows the operation panel at the fixed operator height.
        heightSwitcher.switchView(operationPanelView, operatorHeight);
    }

    @Override
    public void onEditRequested() {
        // Opens the input dialog for the selected item; nothing happens with no selection.
        TextStickerView stickerView = canvasView.getCurrentItem();
        if (stickerView != null) {
            showTextInputDialog(stickerView.getText());
        }
    }

    /**
     * Puts the canvas in edit mode, then reuses the input fragment found by its tag or creates one
     * with the text as its default_text argument. A reused fragment keeps its earlier arguments.
     * The add is skipped when the fragment is already added, so repeated calls don't stack
     * dialogs, and commitNowAllowingStateLoss adds it synchronously even after state was saved.
     */
    private void showTextInputDialog(String initText) {
        canvasView.setEditMode(true);
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        TextFeatureInputFragment inputDialog = (TextFeatureInputFragment) fragmentManager.findFragmentByTag("TEXT_FEATURE_INPUT_TAG");
        if (inputDialog == null) {
            inputDialog = TextFeatureInputFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("default_text", initText);
            inputDialog.setArguments(args);
        }

        if (!inputDialog.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(inputDialog, "TEXT_FEATURE_INPUT_TAG");
            transaction.commitNowAllowingStateLoss();
        }
    }


    /**
     * Updates the selected item's text while input is still open; finishTextEdit is the closing
     * step.
     */
    public void setCurrentText(String text) {
        canvasView.setCurrentText(text);
    }

    /**
     * Leaves edit mode, sets the final text and restores, through currentPanel, the panel that the
     * keyboard tab hid.
     */
    public void finishTextEdit(String text) {
        canvasView.setEditMode(false);
        canvasView.setCurrentText(text);
        showPanel(currentPanel);
    }

    /**
     * With no controller or no selected item, the whole feature closes. Otherwise an open picker
     * is confirmed when confirm is true or discarded when false.
     */
    public void dismissColorPicker(boolean confirm) {
        if (colorController == null || canvasView.getCurrentItem() == null) {
            close();
            return;
        }
        if (colorController.isPanelShowing()) {
            colorController.confirmSelection(confirm);
        }
    }
    /**
     * Discards an open picker's changes and returns whether the picker is still showing
     * afterwards.
     */
    public boolean tryCloseColorPicker() {
        dismissColorPicker(false);
        return colorController.isPanelShowing();
    }


    @Override
    public void onApply() {
        // The bitmap is the canvas size minus the bottom margin; for example, a 1080 by 1920
        // canvas with a 200 margin gives 1080 by 1720.
        Bitmap resultBitmap = BitmapUtils.createBitmap(canvasView.getWidth(), (int)(canvasView.getHeight() - bottomMargin));
        canvasView.renderTo(resultBitmap);

        float pictureWidth = pictureRect.width();
        float pictureHeight = pictureRect.height();
        TextsParams resultParams = new TextsParams();
        List<TextItemModel> paramsList = collectTextItemParams();
        resultParams.setItemParams(paramsList);
        // Aspect ratio of the picture under the text; for example, an 800 by 600 rect gives about
        // 1.33.
        resultParams.setAspectRatio(pictureWidth / pictureHeight);
        // The packs of every applied typeface are marked in use, the same step onBeforeApply
        // takes.
        Set<Long> usedPacks = new HashSet<>();
        for(TextItemModel model : paramsList) {
            usedPacks.add(model.getTypeface().getPackID());
        }
        PluginManager.getInstance().markInUse(usedPacks);
        if(callback != null) {
            callback.onFeatureApply(this, resultBitmap, resultParams);
        }
        Analytics.logEvent("edit_text_apply", "item", "apply");
    }

    @Override
    public boolean onBeforeApply() {
        // Marks the packs of all current typefaces in use before the base class decides whether to
        // apply.
        List<TextItemModel> paramsList = collectTextItemParams();
        Set<Long> usedPacks = new HashSet<>();
        for(TextItemModel model : paramsList) {
            usedPacks.add(model.getTypeface().getPackID());
        }
        PluginManager.getInstance().markInUse(usedPacks);
        return super.onBeforeApply();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        TextStickerView currentItem = canvasView.getCurrentItem();
        // In mode 0 a default item is added once loading finishes, so the current item is
        // deselected first.
        if (currentItem != null && mode == 0) {
            currentItem.setSelectedState(false);
        }
        canvasView.setCanvasState(2);
        // Baseline for updateModified, taken at the start of this session.
        initialItems = new ArrayList<>();
        initialItems.addAll(canvasView.getTextItemParams());
        imageView.setDrawMargin(0f);
        imageView.setImageBitmap(sourceBitmap);
        imageView.setFotorImageViewLayoutListener(this);
        // Posted to the handler so the picture rect is read on a later message-loop turn, after
        // the bitmap set above.
        editorOverlay.getHandler().post(new Runnable() {
            @Override
            public void run() {
                pictureRect = imageView.getPictureRectF();
                canvasView.setPicParam(pictureRect);
            }
        });

        // Every activation forces a fresh font data request.
        loadExpandData(true);

    }

    @Override
    protected void updateModified() {
        // Modified when the counts differ, when any position holds a different item id, or when a
        // compared field, text, typeface or font family differs. For example, baseline ids [1,2]
        // against current [1,3] keep only one match, so preList has size 1 against 2 and the
        // result is modified.
        modified = false;
        List<TextItemModel> curList = new ArrayList<>();
        curList.addAll(canvasView.getTextItemParams());
        if (initialItems.size() != curList.size()) {
            modified = true;
        } else {
            List<TextItemModel> preList = new ArrayList<>();
            for (int i = 0; i < initialItems.size(); i++) {
                TextItemModel baseParams = initialItems.get(i);
                TextItemModel curParams = curList.get(i);
                if (baseParams.getItemId() == curParams.getItemId()) {
                    preList.add(curParams);
                }
            }
            if (initialItems.size() != preList.size()) {
                modified = true;
            } else {
                for (int i = 0; i < initialItems.size(); i++) {
                    TextItemModel baseParams = initialItems.get(i);
                    TextItemModel curParams = preList.get(i);
                    if (baseParams.getX() != curParams.getX()
                            || baseParams.getTextScale() != curParams.getTextScale()
                            || baseParams.getScale() != curParams.getScale()
                            || baseParams.getSkew() != curParams.getSkew()
                            || baseParams.getWidth() != curParams.getWidth()
                            || baseParams.getOpacity() != curParams.getOpacity()
                            || baseParams.getPadding() != curParams.getPadding()
                            || baseParams.getColor() != curParams.getColor()
                            || baseParams.getGravity() != curParams.getGravity()
                            || baseParams.getLayoutWidth() != curParams.getLayoutWidth()
                            || baseParams.getAlignment() != curParams.getAlignment()
                            ) {
                        modified = true;
                        break;
                    }

                    // Text is compared only when both sides are non-null, so a null on either side
                    // never counts as a change; the same holds for typeface and font family below.
                    if (baseParams.getText() != null && curParams.getText() != null) {
                        if (!baseParams.getText().equals(curParams.getText())) {
                            modified = true;
                            break;
                        }
                    }
                    if (baseParams.getTypeface() != null && curParams.getTypeface() != null) {
                        // Typefaces are compared by reference, not with equals.
                        if(baseParams.getTypeface() != curParams.getTypeface()) {
                            modified = true;
                            break;
                        }
                    }

                    if (baseParams.getFontFamily() != null && curParams.getFontFamily() != null) {
                        if (!baseParams.getFontFamily().equals(curParams.getFontFamily())) {
                            modified = true;
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * forceNew is passed through to the plugin service. The callbacks' flags pick the path:
     * onPreExecute shows the loading view and sets status 1 only when its flag is true, and
     * onPostExecute does the full setup only when its flag is true. With false, onPostExecute just
     * moves the typeface list to the pending pack or to the top.
     */
    public void loadExpandData(final boolean forceNew) {
        pluginService.requestExpandData(forceNew, new PluginTaskCallback<List<ExpandData>>() {
            @Override
            public void onPreExecute(Boolean hasCache) {
                if (hasCache) {
                    statusMachine.setStatus(1);
                    loadingView.setVisibility(View.VISIBLE);
                    operationPanel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public List<ExpandData> doInBackground(Bundle params) {
                // Merges the controller's typeface packs with recommendations through
                // mergeRecommendList.
                List<TypefacePackInfo> typefacePacks = typefaceController.getTypefacePacks();
                return mergeRecommendList(typefacePacks);
            }

            @Override
            public void onPostExecute(Boolean cached, List<ExpandData> expandDataList) {
                // Results that arrive while the feature is inactive are dropped, and the status is
                // left unchanged.
                if(isActive()) {
                    statusMachine.setStatus(0);
                    typefaceController.updateItems(expandDataList);

                    if (cached) {
                        loadingView.setVisibility(View.GONE);
                        operationPanel.setVisibility(View.VISIBLE);

                        if (mode == 0) {
                            TextItemModel defaultTextItem = createDefaultTextItem();
                            canvasView.addTextItem(defaultTextItem);
                        }  else if (mode == 3) {
                            // 恢复默认字体
                            typefaceController.setSelectedTypeface(typefaceController.getDefaultTypeface());
                            // Returning to 0 means later loads add a default item again, as in a
                            // fresh session.
                            mode = 0;
                        } else if (mode == 4) {
                            mode = 0;
                        } else {
                            // Any other mode keeps the existing items: it commits and syncs, and
                            // mode 1 also opens input on the current item's text.
                            refreshSelection();
                            if (mode == 1) {
                                TextStickerView stickerView = canvasView.getCurrentItem();
                                if (stickerView != null) {
                                    showTextInputDialog(stickerView.getText());
                                }
                            }
                        }
                        // Runs after the mode branch, so after modes 3 and 4 it sees 0 and opens
                        // the typeface tab.
                        updateSelectedTab();
                        observeDownloadStatus();
                    } else {
                        if (pendingPackId > -1L) {
                            scrollToPack(pendingPackId);
                            // Cleared after one use so that the next such load scrolls to the top
                            // instead.
                            pendingPackId = -1;
                        } else {
                            typefaceController.scrollToTop();
                        }
                    }
                    // Called for both flags as long as the feature is active.
                    onExpandLoaded();
                }
            }
        });
    }

    @Override
    public void refreshSelection() {
        // Committing first means the controllers are synced from the item's committed state.
        commitTextEdit();
        syncControllersWithItem();
    }

    @Override
    public void onTextItemFocus(TextStickerView textItem) {
        // The net view is hidden while an item has focus and shown again on blur; isBusy reports
        // busy while it is shown.
        if (canvasView.isNetViewVisible()) {
            canvasView.setShowNetView(false);
        }
    }

    @Override
    public void onTextItemBlur(TextStickerView textItem) {
        if (!canvasView.isNetViewVisible()) {
            canvasView.setShowNetView(true);
        }
    }

    @Override
    public void cancelColorSelection() {
        if (colorController != null) {
            colorController.confirmSelection(false);
        }
    }

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.TEXT;
    }

    @Override
    protected void onDeactivate() {
        // Only hides the draw view; the canvas items and controllers are left as they are.
        drawView.setVisibility(View.GONE);
    }

    @Override
    public View createOperationView(LayoutInflater inflate) {
        return inflate.inflate(R.layout.fotor_feature_text_operation_tools, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The cast holds because initViews registers this listener only on ImageButtons. Done
        // closes without committing; the other tabs commit the in-progress edit first.
        final ImageButton button = (ImageButton) v;
        if (button == doneButton) {
            close();
        } else {
            commitTextEdit();

            // Re-tapping the active tab does nothing beyond the tracking call.
            if (button == selectedButton) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (button == typefaceButton) {
                showPanel(typefaceController.getPanelView());
                // setLastOperation records the tab as 0, 1 or 2 so that updateSelectedTab reopens
                // it after a later load.
                canvasView.setLastOperation(0);
                Analytics.logEvent("edit_text_tab_click", "item", "font");
            } else if (button == colorButton) {
                showPanel(colorController.getPanelView());
                canvasView.setLastOperation(1);
                Analytics.logEvent("edit_text_tab_click", "item", "color");
            } else if (button == optionButton) {
                showPanel(optionController.getView());
                canvasView.setLastOperation(2);
                Analytics.logEvent("edit_text_tab_click", "item", "typesetting");
            }

            if (selectedButton != null) {
                selectedButton.setSelected(false);
            }

            selectedButton = button;
            selectedButton.setSelected(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_text);
    }

    private final TextFeatureTypefaceController.TypefaceListener typefaceListener = new TextFeatureTypefaceController.TypefaceListener() {
        @Override
        public void onTypefaceSelected(TypefaceInfo typefaceInfo) {
            // Null selections are ignored. The style buttons are refreshed because the new
            // typeface decides which bold and italic codes computeFontStyle returns.
            if (typefaceInfo != null) {
                commitTextEdit();
                canvasView.setCurrentTypeface(typefaceInfo);
                int fontStyle = computeFontStyle(typefaceInfo);
                optionController.updateStyleButtons(fontStyle);
                Analytics.logEvent("edit_text_font_click", "item", typefaceInfo.typefacePack.getPackID() + "_" + typefaceInfo.title);
            }
        }

        /** Back presses stay in the feature while the fonts are still loading. */
        @Override
        public boolean handleBackPressed() {
            return statusMachine.getCurrentStatus() != 0;
        }

        @Override
        public void onRecommendClick(Store2ListBean storePack) {
            // Remembered so the list scrolls to this pack when a later load finishes with a false
            // flag.
            pendingPackId = storePack.getPackID();
            showDownloadDialog(storePack);
        }

        @Override
        public void onPackRemoveRequested(long packId) {
        }
    };

    /**
     * Color, texture and opacity go straight to the selected item without committing an edit
     * first, unlike the option changes below.
     */
    private final TextFeatureColorController.TextColorListener colorListener = new TextFeatureColorController.TextColorListener() {
        @Override
        public void onColorSelected(int color) {
            canvasView.setCurrentTextColor(color);
        }

        @Override
        public void onTextureSelected(String textureId) {
            canvasView.setCurrentTextureId(textureId);
        }

        @Override
        public void onOpacityChanged(int colorAlpha) {
            canvasView.setCurrentTextOpacity(colorAlpha);
        }
    };



    /**
     * Every option change first commits the in-progress text edit, then applies the change to the
     * selected item or to the canvas.
     */
    private final TextFeatureOptionController.OnTextOptionChangeListener optionListener = new TextFeatureOptionController.OnTextOptionChangeListener() {
        @Override
        public void onBoldChanged(boolean bold) {
            commitTextEdit();
            canvasView.setCurrentTextBold(bold);
        }

        @Override
        public void onItalicChanged(boolean italic) {
            commitTextEdit();
            canvasView.setCurrentTextItalic(italic);
        }

        @Override
        public void onAlignChanged(int alignment) {
            commitTextEdit();
            canvasView.setCurrentTextAlignment(alignment);
        }

        @Override
        public void onOrientationChanged(int direction) {
            commitTextEdit();
            canvasView.setDirection(direction);
        }

        @Override
        public void onLetterSpacingChanged(boolean enable) {
            commitTextEdit();
            if (enable) {
                canvasView.enableLetterSpacing();
            } else {
                canvasView.disableLetterSpacing();
            }

        }

        @Override
        public void onLineSpacingChanged(boolean enable) {
            commitTextEdit();
            if (enable) {
                canvasView.enableLineSpacing();
            } else {
                canvasView.disableLineSpacing();
            }

        }

        @Override
        public void onShadowChanged(boolean enable) {
            commitTextEdit();
            if (enable) {
                canvasView.enableShadow();
            } else {
                canvasView.disableShadow();
            }
        }
    };
}
