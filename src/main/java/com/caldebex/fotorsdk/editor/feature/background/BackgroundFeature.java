/*
 * Lets the user set the picture on a colour or texture background, pick an aspect ratio and scale,
 * and apply the composed result. On activation it gives the source bitmap to the canvas view once
 * that view is laid out, shows a plain preview, and loads background packs through the plugin
 * service: the task's background step gathers installed packs and merges recommendations, and its
 * post step fills the texture adapter, appends a store entry and, on first launch, selects the
 * first item and plays the enter animation. Item taps go through onItemAction, which tracks the
 * selection by selectedUniqueId and feeds a colour or a texture to the canvas, while ratio and
 * scale picks go to the canvas and the animation view. Store and subscription listeners registered
 * in onActivate are removed in onDeactivate. Pack installs, deletions and store picks reload the
 * data, and pendingPackId carries a store pick across that reload.
 */
package com.caldebex.fotorsdk.editor.feature.background;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.StoreFeatureBase;
import com.caldebex.fotorsdk.editor.widget.helper.CropRatio;
import com.caldebex.fotorsdk.entity.BackgroundConfig;
import com.caldebex.fotorsdk.entity.BackgroundPackInfo;
import com.caldebex.fotorsdk.entity.BaseResourceInfo;
import com.caldebex.fotorsdk.expand.ExpandActionListener;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.expand.ExpandStoreEntity;
import com.caldebex.fotorsdk.expand.OnPackageSelectListener;
import com.caldebex.fotorsdk.filter.params.BackgroundParams;
import com.caldebex.fotorsdk.paid.SubscribeGuideInEdit;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.services.PluginTaskCallback;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.widget.AutoFitImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BackgroundFeature extends StoreFeatureBase implements BackgroundToolListener, ExpandActionListener, OnPackageSelectListener,
        SubscribeManager.SubscribeStateListener {

    private BackgroundToolPanel toolPanel;
    private BackgroundTextureAdapter textureAdapter;
    private BackgroundCanvasView canvasView;
    private BackgroundInAnimationView inAnimationView;
    private AutoFitImageView previewImage;
    private View loadingView;
    // 订阅引导
    private SubscribeGuideInEdit subscribeGuide;
    /**
     * Unique id of the selected background item, built in collectPackInfos as the plugin id
     * followed by the item name. Adapter items are new objects after every load, so this id is how
     * the selection is found again after a reload and when applying.
     */
    private String selectedUniqueId;
    // the selection was made by the feature (first item on entry), not by the user
    private boolean autoSelected;

    /**
     * Taken once in the constructor; loadBackgroundData runs its pack-loading task on it.
     */
    private final PluginService pluginService;
    // pending package for download
    private long pendingPackId = -1;

    public BackgroundFeature(EditorOverlayView editorOverlayView) {
        super(editorOverlayView);
        pluginService = Store2Manager.getInstance().getPluginService();
    }

    @Override
    protected void initViews() {
        createAdapter();
        //noinspection ConstantConditions
        toolPanel = operationView.findViewById(R.id.fotor_background_footer_tool_panel);
        // createAdapter above made textureAdapter.
        toolPanel.setTexturePackageAdapter(textureAdapter);
        // The proportion list is built from the source bitmap's own width and height, so
        // sourceBitmap must be set before initViews runs.
        toolPanel.initProportionList(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // The feature handles ratio picks, scale changes and store taps from the panel, and item
        // taps and pack selection from the adapter.
        toolPanel.setToolClickListener(this);
        textureAdapter.setListener(this);
        textureAdapter.setPackageSelectListener(this);

        //noinspection ConstantConditions
        canvasView = drawView.findViewById(R.id.fotor_background_canvas_view);
        inAnimationView = drawView.findViewById(R.id.fotor_background_in_animation);
        previewImage = drawView.findViewById(R.id.fotor_background_afi);
        loadingView = operationView.findViewById(R.id.fotor_background_footer_loading);
        // 初始化订阅引导view
        subscribeGuide = new SubscribeGuideInEdit(context, true, "background",
                SubscribeGuideInEdit.FeatureLocationType.GUIDE_RESOUCE.toString(), PluginTypeHelper.backgroundTypeId);
        // The guide starts hidden and is added last to the draw view, which must be a FrameLayout
        // for the cast. Because it is the last child it draws above the canvas, full width and
        // wrapping its height.
        subscribeGuide.hideRootView();
        FrameLayout subscribeGuideLayout = (FrameLayout) drawView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subscribeGuideLayout.addView(subscribeGuide.getRootView(), params);
    }

    @Override
    public void onDataChanged() {
        refreshData();
    }

    @Override
    public void onStoreClick() {
        refreshData();
        Analytics.logEvent("edit_store_click", "item", "background_tab");
    }

    @Override
    protected void scrollToPack(long packId) {
        // Nothing happens when the adapter is missing or empty, or when no pack matches.
        if (textureAdapter == null || textureAdapter.getAllData().isEmpty()) return;
        List<ExpandData> dataList = textureAdapter.getAllData();
        for (int i = 0; i < dataList.size(); i++) {
            ExpandData expandData = dataList.get(i);
            // Non-pack entries such as the store entry fail the instanceof check. A pack that is
            // already the selected package is not clicked again.
            if (expandData instanceof BackgroundPackInfo && ((BackgroundPackInfo) expandData).pluginRef.getPluginId() == packId && !expandData.equals(textureAdapter.getSelectedPackage())) {
                textureAdapter.clickItemAt(i);
                return;
            }
        }
    }

    @Override
    protected void onPackInstalled(PurchasedPack purchasedPack, String saveFilePath) {
        // Reloads only while the feature is showing. Passing false keeps the current selection
        // instead of auto-picking the first item.
        if (isActive()) {
            loadBackgroundData(false);
            Analytics.logEvent("edit_resource_upgrade_success", "item", "background");
        }
    }

    @Override
    public void onRatioSelected(CropRatio cropRatio) {
        canvasView.setProportion(cropRatio);
        // A new ratio also resets the scale to the 0.8 default on both the panel and the canvas.
        // The animation view gets the ratio too, so the exit animation can move from this ratio
        // back to the picture's own.
        toolPanel.resetScale();
        canvasView.setTargetScale(0.8f);
        inAnimationView.setTextureProportion(cropRatio);
        // The original ratio is logged as "original"; any other ratio is logged under its display
        // name.
        Analytics.logEvent("edit_background_aspect_ratios_click", "item", cropRatio == CropRatio.CROP_ORIGINAL ? "original" : cropRatio.cropRatioName(context));
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        // Restores the top bar that onEntered hid.
        editorOverlay.getEditorHost().getTopBar().setVisibility(View.VISIBLE);
        // 取消注册
        StoreManager.getInstance().unregisterListener(this);
        SubscribeManager.getInstance().removeStateListener(this);
        // reset subscribeGuide
        if (subscribeGuide != null) {
            subscribeGuide.release();
        }
    }

    private void setUpCanvas() {
        canvasView.setTargetBitmap(sourceBitmap);
        // The canvas takes the bottom margin as a whole number of pixels, so any fraction is
        // dropped.
        canvasView.setBottomMargin((int) bottomMargin);
        // 0.8 is the default scale. It must match the enter animation's end value and the reset in
        // onRatioSelected, or the canvas jumps when the animation view hides.
        canvasView.setTargetScale(0.8f);
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // The canvas sizes its result to itself, so it takes the picture once it is laid out.
        if (canvasView.getWidth() > 0 && canvasView.getHeight() > 0) {
            setUpCanvas();
        } else {
            // The listener removes itself on the first layout pass that gives a nonzero size, so
            // setUpCanvas runs once. Passes with a zero size leave it waiting.
            canvasView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (canvasView.getWidth() > 0 && canvasView.getHeight() > 0) {
                        canvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setUpCanvas();
                    }
                }
            });
        }

        // The preview shows the plain source picture until the first data load finishes, when
        // onPostExecute hides it.
        previewImage.setBottomDrawMargin(bottomMargin);
        previewImage.setImageBitmap(sourceBitmap);

        // 加载背景信息
        loadBackgroundData(true);
        // 注册
        StoreManager.getInstance().registerListener(this);
        SubscribeManager.getInstance().addStateListener(this);
    }

    @Override
    protected void onEntered() {
        super.onEntered();
        // The top bar stays hidden while the feature is in front; onDeactivate shows it again.
        editorOverlay.getEditorHost().getTopBar().setVisibility(View.INVISIBLE);
    }

    /** The picture shrinks back from the background while the feature closes. */
    @Override
    protected void onBeforeDeactivate() {
        super.onBeforeDeactivate();
        // The shrink starts from the scale the canvas currently uses, so it begins from what the
        // user sees.
        inAnimationView.setTargetScale(canvasView.getTargetScale());
        // This listener goes to the whole animator set: the animation view appears when the exit
        // set starts.
        AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                inAnimationView.setVisibility(View.VISIBLE);
            }
        };
        // This listener goes to the scale animator alone: once the shrink ends the live canvas is
        // hidden, leaving the animation view showing. If the animation view has no bitmap, neither
        // listener runs and the canvas stays visible.
        AnimatorListenerAdapter startListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                canvasView.setVisibility(View.GONE);
            }
        };
        inAnimationView.playExitAnimation(startListener, endListener);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_background_draw_panel_layout, null);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createOperationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_background_footer_panel_layout, null);
    }

    private void createAdapter() {
        textureAdapter = new BackgroundTextureAdapter();
    }

    @Override
    protected String getPackType() {
        return PluginTypeHelper.backgroundTypeId;
    }

    /** A background of a pack not owned keeps the feature open and leads to the store. */
    @Override
    public boolean onBeforeApply() {
        // Apply goes ahead only when handleSubscribeGuide returns false.
        return !handleSubscribeGuide(SubscribeVisibility.getInstance(), subscribeGuide, context);
    }

    @Override
    public void onScaleChanged(float scale, boolean isAnimation) {
        canvasView.setTargetScale(scale);
    }

    @Override
    public int getOperationPanelHeight() {
        // Footer height plus navigation bar height, both read as pixel sizes from dimension
        // resources.
        int navigationBarHeight = context.getResources().getDimensionPixelSize(R.dimen.fotor_navigation_bar_height);
        return context.getResources().getDimensionPixelSize(R.dimen.fotor_background_footer_height) + navigationBarHeight;
    }

    @Override
    protected void onApply() {
        // Nothing is applied when there is no callback or when the stored id does not resolve to a
        // background item.
        ExpandData data = textureAdapter.findItemByUniqueId(selectedUniqueId);
        if (callback == null || !(data instanceof BackgroundPackInfo.BackgroundInfo)) {
            return;
        }

        BackgroundPackInfo.BackgroundInfo backgroundInfo = (BackgroundPackInfo.BackgroundInfo) data;

        // The result has the texture's size and comes from Glide's bitmap pool. The canvas
        // result's clip area is cut out and drawn over the whole result.
        int width = canvasView.getTextureWidth();
        int height = canvasView.getTextureHeight();
        Bitmap resultBitmap = Glide.get(context).getBitmapPool().get(width, height, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);

        RectF drawRect = new RectF(0, 0, width, height);
        RectF textureClip = canvasView.getTextureDrawClipRect();
        // Clip edges are cut to whole pixels. For example, a clip of (12.6, 0, 1092.9, 1080)
        // becomes Rect(12, 0, 1092, 1080), a 1080×1080 region drawn onto a 1080×1080 result.
        Rect textureRect = new Rect((int) textureClip.left, (int) textureClip.top, (int) textureClip.right, (int) textureClip.bottom);
        resultCanvas.drawBitmap(canvasView.getResultBitmap(), textureRect, drawRect, new Paint());

        recordPackUsage(backgroundInfo.getPackID());

        // Params point at the full-size original file, not the preview used on screen, and carry
        // the pack id for the callback.
        BackgroundParams params = canvasView.createParams(ExpandData.createImageUri(backgroundInfo.originalPath, backgroundInfo.pluginRef));
        params.setPackID(backgroundInfo.getPackID());
        callback.onFeatureApplied(this, resultBitmap, params);
        Analytics.logEvent("edit_background_apply", "item", backgroundInfo.getPackID() + "_" + backgroundInfo.name);
    }

    /**
     * firstLaunch chooses the post-load path. True selects the first item and plays the enter
     * animation; false keeps the existing selection or restores a pending one.
     */
    private void loadBackgroundData(boolean firstLaunch) {
        pluginService.runTask(firstLaunch, new PluginTaskCallback<List<ExpandData>>() {

            @Override
            public void onPreExecute(Boolean firstLaunch) {
                // The loading view shows from the start of the task until onPostExecute hides it.
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public List<ExpandData> doInBackground(Bundle params) {
                ArrayList<BackgroundPackInfo> packInfos = new ArrayList<>();
                collectPackInfos(packInfos);
                return mergeRecommendList(packInfos);
            }

            @Override
            public void onPostExecute(Boolean firstLaunch, List<ExpandData> dataList) {
                // The load can finish after the feature has closed; the views are then left as
                // they are.
                if (!isActive()) {
                    return;
                }
                // Read before setData replaces the items, so a reload can reopen the pack that was
                // open. A first launch uses -1 instead.
                long packId = !firstLaunch ? textureAdapter.getSelectedPackId() : -1;
                textureAdapter.setData(dataList);
                // The store entry always goes last, and onSubscribeChanged relies on that
                // position.
                textureAdapter.addData(new ExpandStoreEntity());
                if (firstLaunch) {
                    // Item 0 is clicked in the adapter and its pack's first background goes
                    // through onItemAction as position 1. This is the auto selection.
                    textureAdapter.clickItemAt(0);

                    ExpandData expandData = dataList.get(0);
                    if (expandData instanceof BackgroundPackInfo) {
                        BackgroundPackInfo.BackgroundInfo info = ((BackgroundPackInfo) expandData).infoList.get(0);
                        onItemAction(info, 1);
                        autoSelected = true;
                    }

                    // The enter animation runs toward 0.8, the same default as setUpCanvas, so it
                    // ends where the canvas sits.
                    inAnimationView.setTextureBitmap(sourceBitmap, 0.8f, (int) bottomMargin);
                    playInAnimation();
                    notifyEntered();
                    observeDownloadStatus();
                } else {
                    // Items are new objects after setData, so the selected flag is set again on
                    // the item matching the stored id.
                    ExpandData selectData = textureAdapter.findItemByUniqueId(selectedUniqueId);
                    if (selectData != null) {
                        selectData.isSelected = true;
                    }

                    // A pack picked in the store while this load was pending takes priority and is
                    // used up. For example, onItemSelected stores 42, the install reloads with
                    // false, pack 42 is selected and the field returns to -1. Otherwise the
                    // previously open pack is reselected and the list scrolls to the start.
                    if (pendingPackId > -1) {
                        textureAdapter.selectPackageById(pendingPackId);
                        pendingPackId = -1;
                    } else {
                        textureAdapter.selectPackageById(packId);
                        toolPanel.scrollToPosition(0);
                    }
                }
                // Both paths end by hiding the plain preview and the spinner.
                previewImage.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private void collectPackInfos(final List<BackgroundPackInfo> packInfoList) {
        // The callback receives each pack with its parsed config, completes the pack and adds it
        // to the container. The container is the list that doInBackground then merges with
        // recommendations.
        PluginServices
                .loadPlugins(pluginService,
                        PluginType.BACKGROUND,
                        packInfoList,
                        BackgroundPackInfo.class,
                        BackgroundConfig.class,
                        new PluginServices.PluginLoadCallback<BackgroundPackInfo, BackgroundConfig>() {
                            @Override
                            public void onPluginLoaded(PluginRef pluginRef, List<BackgroundPackInfo> container, BackgroundPackInfo packInfo, BackgroundConfig config) {
                                packInfo.pkgCover = pluginRef.getPluginPackage().getPackCover();
                                // 建立联系
                                packInfo.pluginRef = pluginRef;
                                packInfo.title = config.title;
                                // A pack's unique id is its plugin id alone. Item ids below append
                                // the item name, so plugin 42 with item "Blue" gives "42Blue".
                                packInfo.uniqueId = String.valueOf(pluginRef.getPluginId());
                                packInfo.setRecommendEnable(pluginRef.getPluginPackage().isRecommendEnable());
                                packInfo.setRecommendOrder(pluginRef.getPluginPackage().getRecommendOrder());

                                List<BackgroundPackInfo.BackgroundInfo> infoList = new ArrayList<>();
                                for (BackgroundConfig.BackgroundItem item : config.classes) {
                                    BackgroundPackInfo.BackgroundInfo info = new BackgroundPackInfo.BackgroundInfo();
                                    info.backgroundType = item.type;
                                    info.color = item.color;
                                    info.name = item.name;
                                    info.pluginRef = pluginRef;
                                    // One resource name yields three files: the s_ name is the
                                    // list icon used by BackgroundInfoHolder, the m_ name is the
                                    // canvas preview loaded in onItemAction, and the bare name is
                                    // the full image used in onApply.
                                    info.iconPath = "s_" + item.resName;
                                    info.previewPath = "m_" + item.resName;
                                    info.originalPath = item.resName;
                                    info.uniqueId = String.valueOf(pluginRef.getPluginId()) + item.name;
                                    infoList.add(info);
                                }
                                packInfo.infoList = infoList;
                                container.add(packInfo);
                            }
                        });
    }

    private void playInAnimation() {
        inAnimationView.playEnterAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the enter animation ends, the animation view is hidden and the canvas view
                // is left showing.
                inAnimationView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPackagesDeleted(HashSet<Long> packIds) {
        BaseResourceInfo info = textureAdapter.findItemByUniqueId(selectedUniqueId);
        // Reloads as a first launch only if the selected item's pack was deleted, so the selection
        // falls back to the first item. Otherwise the current selection is kept.
        boolean selectedOffset = info != null && packIds.contains(info.getPackID());
        loadBackgroundData(selectedOffset);
    }

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.BACKGROUND;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_background);
    }

    @Override
    public void onItemAction(ExpandData data, int position) {
        // Only background items reach this listener, so the cast assumes it.
        BackgroundPackInfo.BackgroundInfo info = (BackgroundPackInfo.BackgroundInfo) data;
        // 重复点击不做处理
        if (TextUtils.equals(selectedUniqueId, info.uniqueId) && info.isSelected) return;

        // The previous item's flag is cleared before the new one is marked, so at most one item
        // shows as selected.
        ExpandData selectData = textureAdapter.findItemByUniqueId(selectedUniqueId);
        if (selectData != null) {
            selectData.isSelected = false;
        }
        this.selectedUniqueId = info.uniqueId;
        info.isSelected = true;
        textureAdapter.notifyDataSetChanged();
        // Type 0 is a solid colour passed to the canvas as a string. Any other type loads the
        // preview image through Glide.
        if (info.backgroundType == 0) {
            canvasView.setColorString(info.color);
        } else {
            // The texture is set when the image arrives; an image for an item no longer selected
            // is dropped.
            Glide.with(context).asBitmap().load(ExpandData.createImageUri(info.previewPath, info.pluginRef)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (!TextUtils.equals(selectedUniqueId, info.uniqueId)) return;
                    canvasView.setTextureBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        // The guide tracks the selected resource; onBeforeApply checks the guide before allowing
        // apply.
        subscribeGuide.updateResource(info.pluginRef.getPluginId(), info.name);
        Analytics.logEvent("edit_background_click", "item", info.getPackID() + "_" + info.name);

        // 滑动到对应的颜色位置
        toolPanel.getRecycleTexture().post(new Runnable() {
            @Override
            public void run() {
                scrollToCenter(toolPanel.getRecycleTexture(), position);
            }
        });
    }

    @Override
    public void onItemSelected(ExpandData data) {
        // Only store list entries arrive here. The download dialog is shown and the pack id is
        // kept, so the reload after the install opens that pack.
        Store2ListBean bean = (Store2ListBean) data;

        showDownloadDialog(bean);

        pendingPackId = bean.getPackID();
    }

    @Override
    public void onPackageSelected(ExpandData data, int position, boolean selected) {
        if (!selected) {
            return;
        }
        BackgroundPackInfo bean = (BackgroundPackInfo) data;
        // Only a selection clears the pack's preference flag by plugin id; deselection is ignored.
        PreferenceUtils.setFlagById(context, bean.pluginRef.getPluginId(), false);
    }

    @Override
    public void onPackRemoved(PurchasedPack pack) {
        // reset pendingPackage
        pendingPackId = -1;
    }

    @Override
    protected void onSubscribeChanged(boolean visibility) {
        // The dot is set both on the panel's store button and on the store entry in the list.
        toolPanel.setStoreDot(visibility);
        List<ExpandData> dataList = textureAdapter.getAllData();
        if (textureAdapter == null || dataList.isEmpty()) {
            return;
        }
        // The store entry is appended last in loadBackgroundData, so only the final item is
        // checked.
        ExpandData data = dataList.get(dataList.size() - 1);
        if (data.getType() == ExpandData.TYPE_STORE) {
            data.showDot = visibility;
            textureAdapter.notifyItemChanged(dataList.size() - 1);
        }
    }

    @Override
    public void onPaymentVerified() {
        // A verified payment is handled the same way as a subscription state change.
        onStateChanged();
    }

    @Override
    public void onStateChanged() {
        // Only an active subscription changes anything: it hides the guide. Losing a subscription
        // does not bring the guide back here.
        if (SubscribeManager.getInstance().hasActiveSubscription()) {
            // 订阅成功后隐藏
            if (subscribeGuide != null) {
                subscribeGuide.hideRootView();
            }
        }
    }
}
