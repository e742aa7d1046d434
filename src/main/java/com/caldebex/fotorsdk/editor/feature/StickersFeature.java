/*
 * Runs the sticker tool of the photo editor: it loads sticker packs through the PluginService on a
 * background task, shows them as a category strip that ends in a store entry, and lists the chosen
 * pack's stickers in a grid. A tap on a sticker adds a StickerView to the FotorStickerCanvasView,
 * at most ten at a time. onApply merges the canvas onto a bitmap made from sourceBitmap and hands
 * it, with per-sticker params, to the callback. A SimpleStatusMachine checked by the click paths
 * holds 1 while loading or busy and 0 when input is accepted. Pack install, download and delete
 * events reload the categories.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.brush.toolkit.ScreenHelper;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.entity.StickerCategoryInfo;
import com.caldebex.fotorsdk.editor.feature.entity.StickerJObject;
import com.caldebex.fotorsdk.editor.feature.entity.StickerListJObject;
import com.caldebex.fotorsdk.editor.feature.entity.StickersEntity;
import com.caldebex.fotorsdk.editor.feature.entity.StickersInfo;
import com.caldebex.fotorsdk.editor.feature.sticker.StickerToolPanel;
import com.caldebex.fotorsdk.editor.feature.utils.GradientRectShape;
import com.caldebex.fotorsdk.editor.feature.utils.StickerColorMap;
import com.caldebex.fotorsdk.editor.filter.params.StickersParams;
import com.caldebex.fotorsdk.editor.itemanimator.AnimatorManager;
import com.caldebex.fotorsdk.editor.utils.StickersDecodeUtils;
import com.caldebex.fotorsdk.editor.widget.EditorNavigationBar;
import com.caldebex.fotorsdk.editor.widget.FotorStickerCanvasView;
import com.caldebex.fotorsdk.editor.widget.StickerView;
import com.caldebex.fotorsdk.editor.widget.TransformItem;
import com.caldebex.fotorsdk.entity.BaseResourceInfo;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.paid.PaidResourceList;
import com.caldebex.fotorsdk.paid.Store2InitResource;
import com.caldebex.fotorsdk.paid.SubscribeGuideInEdit;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.services.PluginTaskCallback;
import com.caldebex.fotorsdk.store.PluginDownloadProgressDialog;
import com.caldebex.fotorsdk.store.StoreActionHandler;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.api.StoreUrls;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.SimpleStatusMachine;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorImageView;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Listens to the canvas for item selection and removal, to the image view for layout, to the store
 * for pack state and to subscription changes. The canvas and image listeners are set in initViews,
 * the subscription one in onInit and the pack state one after a full load. The last two are
 * removed in onRelease.
 */
public class StickersFeature extends StoreFeatureBase implements FotorStickerCanvasView.StickerCanvasListener,
        FotorImageView.LayoutListener, StoreActionHandler.ActionGuard, StoreManager.PackStateListener,
        SubscribeManager.SubscribeStateListener {
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.getLogger(StickersFeature.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);
    /**
     * Set in initViews to the same view as drawView; the canvas and the sticker guide are looked
     * up inside it.
     */
    private View drawPanelView;
    /**
     * Shows sourceBitmap without touch handling; its picture rect tells the canvas where the image
     * lies on screen.
     */
    private FotorImageView fitImageView;
    private StickerToolPanel toolPanel;
    /**
     * Passed with the sticker guide to handleSubscribeGuide in onBeforeApply.
     */
    private SubscribeVisibility subscriptionManager;
    private SubscribeGuideInEdit packSubscribeGuide;
    /**
     * Created in initViews inside the draw panel and hidden at once. It is pointed at a sticker's
     * pack and name when that pack is eligible for a discount, and hidden on removal, on an active
     * subscription or on deactivation.
     */
    private SubscribeGuideInEdit stickerSubscribeGuide;
    //状态 1: 不可操作, 0: 可操作
    private SimpleStatusMachine statusMachine;
    private StickersAdapter stickersAdapter;
    private FotorStickerCanvasView stickerCanvasView;
    private AnimatorManager itemAnimator;
    /**
     * Written by getOperationPanelHeight and read in onEntered by toolPanel.updateHeights; it
     * stays 0 until that method has run.
     */
    private int itemWidth;
    /**
     * Number of packs found by the last plugin load; 0 on a first sticker launch triggers the
     * install dialog.
     */
    private int categoryCount = 0;
    /**
     * Picture bounds inside fitImageView, taken on the first global layout after a full load and
     * handed to the canvas with the bitmap size.
     */
    private RectF pictureRect = new RectF();
    private StickerCategoryAdapter categoryAdapter;
    /**
     * Set by onConfigurationChanged so that the next layout callback recomputes the picture rect
     * once.
     */
    private boolean needsRelayout = false;

    /**
     * Adds the tapped grid sticker to the canvas. Every exit path reports the click to SensorsData
     * before returning.
     */
    private final View.OnClickListener stickerClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Taps are ignored while the status is 1, that is, during loading, an ongoing canvas
            // operation or deactivation.
            if (statusMachine.getCurrentStatus() == 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);return;
            }
            // The canvas holds at most ten stickers; a tap with ten already placed only shows the
            // limit toast.
            if (stickerCanvasView.getAdornItemsList().size() < 10) {
                // The tag is the adapter position written in onBindViewHolder, so parsing it gives
                // the index into the current sticker list.
                String idx = v.getTag().toString();
                int position = Integer.parseInt(idx);
                StickersEntity entity = stickersAdapter.getStickerInfo(position).stickersEntity;
                // A sticker whose SVG failed to load is not placed.
                if(entity.isSvgLoadError){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);return;
                }
                // Canvas stickers load their preview resource, while the grid uses the icon
                // resource.
                StickerView stickerView = new StickerView(context, entity, StickersDecodeUtils.StickersResLoadMode.MODE_PREVIEW);

                // The tint comes from the pack's defaultColor if set, else from StickerColorMap by
                // resName. If both are empty the sticker keeps its own colours. The string must be
                // a form Color.parseColor accepts, such as #RRGGBB.
                if(entity.isEnableColor){
                    String colorIndex;
                    if(!TextUtils.isEmpty(entity.defaultColor)){
                        colorIndex = entity.defaultColor;
                    }else{
                        colorIndex = StickerColorMap.getColor(entity.resName);
                    }
                    if(!TextUtils.isEmpty(colorIndex)){
                        stickerView.setStickerColorFilter(Color.parseColor(colorIndex));
                    }
                }

                stickerCanvasView.addItem(stickerView);
                // Centres the tapped grid item so the user sees which sticker was added.
                toolPanel.scrollItemToCenter(position);
                // Only stickers from discount-eligible packs update the guide, which onBeforeApply
                // later consults.
                if(SubscribeManager.getInstance().isEligibleForDiscount(entity.stickerPack.getPackID())){
                    stickerSubscribeGuide.setResource(entity.stickerPack.getPackID(),entity.resName);
                }
                Analytics.logEvent("edit_sticker_click", "item", "");
            } else {
                EToast.makeText(context, R.string.fotor_stickers_limit_text, Toast.LENGTH_SHORT).show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Pack waiting to be shown after a download dialog; -1 means none. It is set in selectCategory
     * and by a recommend tap, selected and cleared by a non-full reload in onPostExecute, and
     * cleared by download status or pack removal.
     */
    private long pendingPackId = -1L;

    /**
     * Click handler for the normal category cells bound in StickerCategoryAdapter. The store and
     * recommend cells set their own listeners.
     */
    private final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (statusMachine.getCurrentStatus() == 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);return;
            }
            int position = Integer.parseInt(v.getTag().toString());
            BaseResourceInfo resourceInfo = categoryAdapter.getCategory(position);
            // Entries that are not StickerCategoryInfo, such as Store2ListBean recommend items,
            // are ignored here.
            if (!(resourceInfo instanceof StickerCategoryInfo)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);return;
            }
            StickerCategoryInfo categoryInfo = (StickerCategoryInfo) resourceInfo;
            // The STORE entry calls refreshData; any other category goes through selectCategory,
            // which itself ignores non-NORMAL types.
            if (categoryInfo.type == StickerCategoryInfo.StickerPackType.STORE) {
                refreshData();
            } else {
                selectCategory(categoryInfo, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    // region 选择分类
    private boolean selectCategoryByPackId(long packId) {
        List<BaseResourceInfo> items = categoryAdapter.getCategories();
        for (int i = 0; i < items.size(); i++) {
            BaseResourceInfo pluginRef = items.get(i);
            if (pluginRef instanceof StickerCategoryInfo
                    && ((StickerCategoryInfo) pluginRef).type == StickerCategoryInfo.StickerPackType.NORMAL
                    && ((StickerCategoryInfo) pluginRef).getPackID() == packId) {
                selectCategory((StickerCategoryInfo) pluginRef, i);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the install hint only when the last load found no plugin packs and the first-launch
     * flag is still set; showInstallDialog clears that flag.
     */
    private void maybeShowInstallDialog() {
        if (categoryCount <= 0 && PreferenceUtils.isFirstLaunchSticker(context)) {
            showInstallDialog();
        }
    }

    // endregion
    private List<StickersInfo> buildStickersInfos(FeatureInternalPack stickerPack, StickerListJObject stickerJObject) {
        long startTimeMills = System.currentTimeMillis();
        List<StickersInfo> stickersInfos = new ArrayList<>();
        for (StickerJObject stickerjObj : stickerJObject.classes) {
            StickersInfo info = new StickersInfo();
            StickersEntity entity = new StickersEntity();
            entity.resName = stickerjObj.resName;
            if (entity.resName.endsWith(".svg")) {
                entity.isSvg = true;
                entity.orgPath = entity.resName;
                entity.iconPath = entity.resName;
                entity.previewPath = entity.resName;
            } else {
                entity.orgPath = stickerjObj.resName + ".png";
                entity.previewPath = "m_" + stickerjObj.resName + ".png";
                entity.iconPath = "s_" + stickerjObj.resName + ".png";
            }

            entity.stickerPack = stickerPack;
            // Each entity keeps its pack and package key; the pack id is read from it for
            // analytics, guides and deletion matching.
            entity.packageKey = stickerJObject.package_key;
            String enableColor = stickerjObj.enableColor;
            // Only the exact string "1" enables tinting; null, "0" or any other value leaves
            // isEnableColor at its default.
            if (enableColor != null && enableColor.equals("1")) {
                entity.isEnableColor = true;
            }
            if(!TextUtils.isEmpty(stickerjObj.defaultColor)){
                entity.defaultColor = stickerjObj.defaultColor;
            }
            info.stickersEntity = entity;
            stickersInfos.add(info);
        }
        // Logs how many milliseconds the parse took.
        LOGGER.debug("generateStickersInfos parse duration ；" + (System.currentTimeMillis() - startTimeMills));
        return stickersInfos;
    }

    //渲染贴纸合并到图片上, 此处获取已放置在mCanvasView中的贴纸项参数
    private List<StickersParams.StickerParamItem> collectStickerParams() {
        List<StickersParams.StickerParamItem> paramItems = new LinkedList<>();
        List<TransformItem> itemViewList = stickerCanvasView.getAdornItemsList();
        for (TransformItem item : itemViewList) {
            StickerView stickerView = (StickerView) item;
            StickersEntity entity = stickerView.getStickerEntity();

            RectF bounds = stickerView.getBounds();
            float x = stickerView.getX();
            float y = stickerView.getY();
            float scale = stickerView.getScale();
            float rotation = stickerView.getRotation();
            int width = stickerView.getStickerWidth();
            int height = stickerView.getStickerHeight();
            int colorFilter = stickerView.getFilterColor();
            int alpha = stickerView.getStickerAlpha();
            boolean isColorFilterEnabled = stickerView.isColorFilterEnabled();

            StickersParams.StickerParamItem paramItem = new StickersParams.StickerParamItem(entity, bounds, x, y, scale, rotation, width, height, colorFilter, alpha, isColorFilterEnabled);
            paramItems.add(paramItem);
        }
        return paramItems;
    }

    // region 类别数据源
    private void addCategoryFromPlugin(PluginRef pluginRef, List<StickerCategoryInfo> categoryInfos, StickerCategoryInfo info, StickerListJObject stickerJObject) {
        info.type = StickerCategoryInfo.StickerPackType.NORMAL;
        info.pluginRef = pluginRef;
        info.stickersInfos = buildStickersInfos(pluginRef.getFeaturePack(), stickerJObject);
        info.background_color = pluginRef.getFeaturePack().getSceneColor();
        info.packName = stickerJObject.title;
        info.packCover = pluginRef.getFeaturePack().getPackCover();
        info.packageKey = stickerJObject.package_key;
        info.setRecommendEnable(pluginRef.getFeaturePack().isRecommendEnable());
        info.setRecommendOrder(pluginRef.getFeaturePack().getRecommendOrder());
        categoryInfos.add(info);
    }

    /**
     * PluginServices.collectPlugins calls the callback once per sticker plugin it loads, and each
     * call appends one NORMAL category to the returned list.
     */
    private List<StickerCategoryInfo> loadCategoryInfos() {
        List<StickerCategoryInfo> categories = new ArrayList<>();

        PluginServices.collectPlugins(pluginService, PluginType.STICKER, categories, StickerCategoryInfo.class, StickerListJObject.class,
                new PluginServices.PluginLoadCallback<StickerCategoryInfo, StickerListJObject>() {
                    @Override
                    public void onPluginLoaded(PluginRef pluginRef, List<StickerCategoryInfo> categoryInfos, StickerCategoryInfo info, StickerListJObject stickerJObject) {
                        addCategoryFromPlugin(pluginRef, categoryInfos, info, stickerJObject);
                    }
                });
        return categories;
    }

    /**
     * Runs on the background task. categoryCount is reset first, so it reflects only the packs of
     * this load.
     */
    private void loadCategories(List<StickerCategoryInfo> categories) {
        categoryCount = 0;
        List<StickerCategoryInfo> staticPacks = loadCategoryInfos();
        categoryCount += staticPacks.size();
        categories.addAll(staticPacks);
    }

    /**
     * Walks the list in order and selects the first NORMAL category for which
     * Store2Manager.isUnlocked returns false. An empty or null list, or one with no such entry,
     * selects nothing.
     */
    private void selectFirstOwnedCategory(List<BaseResourceInfo> categories) {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            BaseResourceInfo resourceInfo = categories.get(i);
            if (resourceInfo instanceof StickerCategoryInfo) {
                StickerCategoryInfo categoryInfo = (StickerCategoryInfo) resourceInfo;
                // Only NORMAL entries carry a pluginRef. The STORE entry, which has none, fails
                // the NORMAL check before the pack id is read.
                boolean isDownload = categoryInfo.type == StickerCategoryInfo.StickerPackType.NORMAL
                        && Store2Manager.getInstance().isUnlocked(categoryInfo.pluginRef.getPackId());
                if (categoryInfo.type == StickerCategoryInfo.StickerPackType.NORMAL
                        && !isDownload) {
                    selectCategory(categoryInfo, i);
                    return;
                }
            }
        }
    }

    /**
     * 该项分类需下载, 弹出下载进度对话框
     * 否则切换到该分类
     *
     * @param catInfo  被选中的分类项数据源
     * @param position 被选中分类项索引值
     */
    private void selectCategory(StickerCategoryInfo catInfo, int position) {
        // Only NORMAL categories carry a pluginRef, so the STORE entry stops here before any pack
        // id is read.
        if (catInfo.type != StickerCategoryInfo.StickerPackType.NORMAL) {
            return;
        }
        // When isUnlocked is false the pack's stickers are shown in place. When it is true and an
        // overlay exists, a download progress dialog opens instead and the category stays
        // unselected.
        if (!Store2Manager.getInstance().isUnlocked(catInfo.pluginRef.getPackId())) {
            // Clears the new-pack flag, so the category's dot, which reads the same flag in
            // onBindViewHolder, disappears on the rebind that setSelectedCategory triggers.
            if (PreferenceUtils.isIdEnabled(context, catInfo.pluginRef.getPackId())) {
                PreferenceUtils.setFlagById(context, catInfo.pluginRef.getPackId(), false);
            }
            stickersAdapter.setStickers(catInfo.stickersInfos);
            categoryAdapter.setSelectedCategory(catInfo);
            // The grid is reset to its first sticker for the new pack.
            toolPanel.scrollItemTo(0);
            if (!TextUtils.isEmpty(catInfo.background_color)) {
                try {
                    // A comma list such as "#ff0000,#0000ff" becomes a GradientRectShape, and a
                    // single value a solid colour. If parsing throws, the panel falls back to a
                    // fixed colour. An empty string changes nothing.
                    String[] colors = catInfo.background_color.split(",");
                    if (colors.length > 1) {
                        GradientRectShape shape = new GradientRectShape(colors);
                        ShapeDrawable shapedrawable = new ShapeDrawable(shape);
                        toolPanel.setToolBackground(shapedrawable);
                    } else {
                        toolPanel.setToolBackgroundColor(Color.parseColor(catInfo.background_color));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toolPanel.setToolBackgroundColor(Color.parseColor("#4c908a86"));
                }
            }
            if (packSubscribeGuide != null) {
                packSubscribeGuide.updateResource(catInfo.pluginRef.getPackId(), "");
            }
            // Posted so the strip scroll runs after the adapter changes above have been handled on
            // the UI thread.
            toolPanel.post(new Runnable() {
                @Override
                public void run() {
                    toolPanel.scrollCategoryToCenter(position);
                }
            });
        } else if (editorOverlay != null) {
            // The pack id is remembered so that the reload after installation can select this
            // category through selectCategoryByPackId.
            pendingPackId = catInfo.pluginRef.getPackId();
            FragmentManager fm = editorOverlay.getActivity().getSupportFragmentManager();
            // The dialog receives a Store2ListBean copied field by field from the paid resource
            // record, with type 2 in its arguments.
            Store2ListBean productBean = new Store2ListBean();
            Store2InitResource resource = Store2Manager.getInstance().getPaidResource(catInfo.pluginRef.getPackId());
            productBean.id = resource.id;
            productBean.tid = resource.tid;
            productBean.sceneColor = resource.sceneColor;
            productBean.pkgCover = resource.pkgCover;
            productBean.downloadUrl = resource.downloadUrl;
            productBean.type = resource.type;
            productBean.versionCode = resource.versionCode;
            PluginDownloadProgressDialog dialog = PluginDownloadProgressDialog.newInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelable("product_info", productBean);
            bundle.putInt("type", 2);
            dialog.setArguments(bundle);
            // The tag includes the pack id, so each pack gets its own dialog tag.
            dialog.show(fm, "CategoryDownloadProgressDialog" + catInfo.pluginRef.getPackId(), true);
        }
    }
    // endregion

    public StickersFeature(EditorOverlayView editor) {
        super(editor);
    }

    protected PluginService pluginService;

    /**
     * Shows an informational alert about having no sticker packs. The first-launch flag is cleared
     * before anything else, so the hint is attempted only once. A fragment already tagged
     * "Install_Sticker" stops a second copy, and any exception is printed and dropped.
     */
    private void showInstallDialog() {
        try {
            PreferenceUtils.setFirstLaunchSticker(context, false);
            FragmentActivity activity = editorOverlay.getActivity();
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("Install_Sticker");
            LOGGER.info("showing dialog:" + f);
            if (f != null) {
                LOGGER.warn("install dialog is showing will return.");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putCharSequence("MESSAGE", context.getResources().getText(R.string.fotor_sticker_no_pack_alert_message));
            bundle.putCharSequence("POSITIVE_BUTTON_TEXT", activity.getText(android.R.string.ok));
            FotorAlertDialog alertDialog = FotorAlertDialog.newInstance();
            alertDialog.setArguments(bundle);
            // All three button callbacks are empty; the dialog only informs.
            alertDialog.setListener(new FotorAlertDialog.AlertDialogListener() {
                @Override
                public void onCancel(FotorAlertDialog dialog) {

                }

                @Override
                public void onNegativeClick(FotorAlertDialog dialog) {

                }

                @Override
                public void onPositiveClick(FotorAlertDialog dialog) {

                }
            });
            alertDialog.show(activity.getSupportFragmentManager(), "Install_Sticker", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads categories through the PluginService. isForce is true on entry and after deletions,
     * false after an install. The result flag from the service picks between the full entry path
     * and the pending-pack path in onPostExecute.
     */
    private void loadStickerCategories(boolean isForce) {
        pluginService.loadPlugins(isForce, new PluginTaskCallback<List<BaseResourceInfo>>() {
            @Override
            public List<BaseResourceInfo> doInBackground(Bundle bundle) {
                // Raw types let the StickerCategoryInfo list be passed on as the BaseResourceInfo
                // list that mergeRecommendList and the adapter use.
                ArrayList categories = new ArrayList<>();
                loadCategories(categories);
                List recommendList = mergeRecommendList(categories);
                StickerCategoryInfo store = new StickerCategoryInfo();
                store.type = StickerCategoryInfo.StickerPackType.STORE;
                // The STORE entry is always appended last; onSubscribeChanged depends on this when
                // it updates the last cell's dot.
                recommendList.add(store);
                return recommendList;
            }

            @Override
            public void onPreExecute(Boolean result) {
                // A true result marks the feature busy until the global layout listener below
                // resets the status.
                if (result) {
                    statusMachine.setStatus(1);
                }
            }

            @Override
            public void onPostExecute(Boolean result, List<BaseResourceInfo> categories) {
                // Results that arrive after the feature has left are dropped.
                if (!isActive()) return;
                if (categories != null && categories.size() > 0) {
                    toolPanel.setTool(1);
                    // The adapter is built once and attached to the panel; later loads only
                    // replace its contents.
                    if (categoryAdapter == null) {
                        categoryAdapter = new StickerCategoryAdapter(context, categories);
                        toolPanel.setStickerCategoryAdapter(categoryAdapter);
                    } else {
                        categoryAdapter.updateCategories(categories);
                    }
                }

                if (result) {
                    // The full path clears the top container, waits for one layout to size the
                    // canvas, selects a first category and registers for pack state changes.
                    editorOverlay.getEditorHost().getTopContainer().removeAllViews();
                    // One-shot listener. It removes itself after the first layout so the picture
                    // rect is read once the image has been laid out.
                    fitImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            pictureRect = fitImageView.getPictureRectF();
                            // The canvas gets both the on-screen rect and the bitmap size, so
                            // sticker positions can be mapped between view and image coordinates.
                            stickerCanvasView.setPictureRect(pictureRect, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // removeOnGlobalLayoutListener exists from API 16; older systems
                                // use the deprecated name.
                                fitImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                fitImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // Input is enabled here, after layout, so taps before the canvas knows
                            // the picture rect are ignored.
                            statusMachine.setStatus(0);
                        }
                    });
                    selectFirstOwnedCategory(categories);
                    onContentReady();
                    observeDownloadStatus();
                    StoreManager.getInstance().addPackStateListener(StickersFeature.this);
                    maybeShowInstallDialog();
                } else if (categoryAdapter != null && pendingPackId != -1L) {
                    if (selectCategoryByPackId(pendingPackId)) {
                        pendingPackId = -1L;
                    }
                }
            }
        });
    }

    /**
     * Maps alpha 51..255 linearly onto progress 0..100: alpha 255 gives (255 - 51) / 2.04 = 100,
     * and alpha 153 gives 50.
     */
    private int alphaToProgress(int alpha) {
        return (int) ((alpha - 51) / 2.04f);
    }

    /**
     * Inverse of alphaToProgress, clamped to 255: progress 0 gives 51, 50 gives 153 and 100 gives
     * 51 + 204 = 255. Stickers therefore never drop below alpha 51 through the slider.
     */
    private int progressToAlpha(int progress) {
        int alpha = (int) (51 + (progress * 2.04f));
        return (alpha > 255 ? 255 : alpha);
    }

    /**
     * Routes panel actions to the selected canvas item: colour picks tint it, slider moves set its
     * alpha, and the store button calls refreshData with an analytics event.
     */
    private final StickerToolPanel.ToolListener toolPanelListener = new StickerToolPanel.ToolListener() {
        @Override
        public void onColorSelected(int color) {
            stickerCanvasView.setCurrentItemColor(color);
        }

        @Override
        public void onStoreClicked() {
            refreshData();
            Analytics.logEvent("edit_store_click", "item", "sticker_tab");
        }

        @Override
        public void onAlphaChanged(int value) {
            stickerCanvasView.setCurrentItemAlpha(progressToAlpha(value));
        }
    };

    /**
     * A verified payment is treated the same as a subscription state change.
     */
    @Override
    public void onPaymentVerified() {
        onStateChanged();
    }

    /**
     * With an active subscription both guides are hidden; without one they are left as they are.
     * Each guide is checked for null first.
     */
    @Override
    public void onStateChanged() {
        boolean isEligible = SubscribeManager.getInstance().hasActiveSubscription();
        if(isEligible){
            if(packSubscribeGuide != null) {
                packSubscribeGuide.hideRootView();
            }
        }
        if(isEligible){
            if(stickerSubscribeGuide != null) {
                stickerSubscribeGuide.hideRootView();
            }
        }
    }

    /** A sticker of a pack not owned keeps the feature open and leads to the store. */
    @Override
    public boolean onBeforeApply() {
        // handleSubscribeGuide receives the visibility manager and the sticker guide; a true
        // result from it turns into false here.
        return !handleSubscribeGuide(subscriptionManager, stickerSubscribeGuide, context);
    }

    /**
     * Selects the NORMAL category whose plugin has this pack id. It does nothing without an
     * adapter, with an empty list, when no category matches or when that pack is already selected.
     */
    @Override
    protected void scrollToPack(long packId) {
        super.scrollToPack(packId);
        if (categoryAdapter == null) {
            return;
        }
        List<BaseResourceInfo> categories = categoryAdapter.getCategories();
        if (categories == null || categories.isEmpty()) {
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            BaseResourceInfo resourceInfo = categories.get(i);
            if (resourceInfo instanceof StickerCategoryInfo) {
                StickerCategoryInfo categoryInfo = (StickerCategoryInfo) resourceInfo;
                if (categoryInfo.type == StickerCategoryInfo.StickerPackType.NORMAL) {
                    PluginRegistry.PluginHandle pluginRef = categoryInfo.pluginRef;
                    if (pluginRef != null && pluginRef.getPackId() == packId) {
                        if (categoryAdapter.getSelectedPackId() == packId) {
                            return;
                        }
                        // The index passed is the category's position, as found by the loop.
                        toolPanel.scrollItemTo(i);
                        categoryAdapter.setSelectedCategory(categoryInfo);
                        selectCategory(categoryInfo, i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onInit() {
        // The service is fetched before any load, since loadStickerCategories and onRelease both
        // use it.
        pluginService = editorOverlay.getService(PluginService.class);
        statusMachine = new SimpleStatusMachine();
        // The feature starts busy; status 0 is first set by the layout listener after categories
        // load.
        statusMachine.setStatus(1);
        SubscribeManager.getInstance().addStateListener(this);
    }

    @Override
    protected void onBottomMarginChanged() {
        // Keeps the image's bottom drawing margin in step with the base class's bottomMargin.
        fitImageView.setBottomDrawMargin(bottomMargin);
    }

    /** Store actions wait while the stickers load. */
    @Override
    public boolean isSkipped() {
        return statusMachine.getCurrentStatus() == 1;
    }

    /**
     * Runs on every image layout but acts only after a configuration change, resending the picture
     * rect and bitmap size to the canvas once.
     */
    @Override
    public void onLayoutChanged() {
        if (needsRelayout) {
            RectF rect = fitImageView.getPictureRectF();
            stickerCanvasView.setPictureRect(rect, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            needsRelayout = false;
        }
    }

    @Override
    public void onApply() {
        // The canvas layers are drawn onto a bitmap made from sourceBitmap. That bitmap and the
        // sticker params then go to the callback.
        Bitmap resultBitmap = BitmapUtils.createBitmap(sourceBitmap);
        stickerCanvasView.mergeToBitmap(resultBitmap);    //将StickerView上的图层合并

        StickersParams params = new StickersParams();
        List<StickersParams.StickerParamItem> items = collectStickerParams();
        params.setParamObjList(items);
        // Without a callback the result is dropped, but the analytics and usage records below
        // still run.
        if (callback != null) {
            callback.onFeatureApplied(this, resultBitmap, params);
        }

        // recordPackUsage runs after the callback has received the result bitmap and params.
        for (StickersParams.StickerParamItem item : items) {
            StickersEntity stickersEntity = item.getEntity();
            // Items without an entity are skipped. For each other item the event names pack and
            // resource, for pack 12 and resource star "12_star", and recordPackUsage is called
            // once per sticker, so two stickers of one pack call it twice.
            if (stickersEntity != null) {
                //when apply sticker into image,will catch status of sticker install and usage
                Analytics.logEvent("edit_sticker_apply", "item", stickersEntity.stickerPack.getPackID() + "_" + stickersEntity.resName);
                recordPackUsage(stickersEntity.stickerPack.getPackID());
            }
        }
    }

    /**
     * Syncs the panel with the selected sticker: the slider shows its alpha through
     * alphaToProgress, alpha 153 showing 50. The colour palette is offered only when the sticker
     * allows tinting.
     */
    @Override
    public void onItemSelected(TransformItem transformItem) {
        StickerView stickerView = (StickerView) transformItem;
        toolPanel.setPaletteProgress(alphaToProgress(stickerView.getStickerAlpha()));
        toolPanel.updatePaletteVisibility(true, stickerView.getStickerEntity().isEnableColor);
    }

    /**
     * The guide stays up if any removed sticker belongs to a discount-eligible pack. Otherwise it
     * is hidden, which also happens for an empty removal list.
     */
    @Override
    public void onItemsRemoved(List<TransformItem> transformItems) {
        for (TransformItem transItem : transformItems) {
            if(SubscribeManager.getInstance().isEligibleForDiscount(((StickerView) transItem).getStickerEntity().stickerPack.getPackID())) {
                return;
            }
        }
        stickerSubscribeGuide.hideRootView();
    }

    /**
     * With nothing selected the palette is hidden and the panel returns to tool 1, as after a
     * load.
     */
    @Override
    public void onItemDeselected() {
        toolPanel.updatePaletteVisibility(false, false);
        toolPanel.setTool(1);
    }

    /**
     * The new picture rect is applied later in onLayoutChanged, once the image has been laid out
     * again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        needsRelayout = true;
    }

    /**
     * Cancels pending plugin tasks and unregisters from subscription and pack state changes.
     * Guides that exist are released.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        pluginService.cancelAll();
        SubscribeManager.getInstance().removeStateListener(this);
        if (packSubscribeGuide != null) {
            packSubscribeGuide.release();
        }
        if (stickerSubscribeGuide != null) {
            stickerSubscribeGuide.release();
        }
        StoreManager.getInstance().removePackStateListener(this);
    }

    /**
     * Drops the image reference and clears the decoded sticker cache.
     */
    @Override
    protected void onCleanup() {
        super.onCleanup();
        fitImageView.setImageBitmap(null);
        StickersDecodeUtils.clearCache();
    }

    /**
     * Marks the feature busy so clicks stop, and hides the canvas and both guides before the
     * feature closes.
     */
    @Override
    protected void onBeforeDeactivate() {
        super.onBeforeDeactivate();
        statusMachine.setStatus(1);
        stickerCanvasView.setVisibility(View.INVISIBLE);
        if(stickerSubscribeGuide != null) {
            stickerSubscribeGuide.hideRootView();
        }
        if(packSubscribeGuide != null) {
            packSubscribeGuide.hideRootView();
        }
    }

    /**
     * Busy is any status other than 0, including the initial 1 before the first load finishes.
     */
    @Override
    public boolean isBusy() {
        return statusMachine.getCurrentStatus() != 0;
    }

    /**
     * Prepares the draw area and starts a forced category load. The canvas is sized to the image
     * content height minus the bottom margin, for example 1600 - 460 = 1140 px. The grid adapter
     * is attached before the load fills it.
     */
    @Override
    protected void onEntered() {
        super.onEntered();
        navigationBar.setEnabled(true);
        navigationBar.setBtnEnable(true);
        fitImageView.setDrawMargin(0f);
        fitImageView.setImageBitmap(sourceBitmap);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerCanvasView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int imageHeight = (int) (fitImageView.getContentHeight() - bottomMargin);
        LOGGER.verbose("mSickerView height = " + imageHeight);
        layoutParams.height = imageHeight;

        stickerCanvasView.setLayoutParams(layoutParams);
        // Uses itemWidth, which getOperationPanelHeight must already have set, to size the panel
        // rows.
        toolPanel.updateHeights(context, itemWidth);
        toolPanel.setStickerItemAdapter(stickersAdapter);

        loadStickerCategories(true);
    }

    /**
     * The feature counts as modified while at least one sticker is on the canvas.
     */
    @Override
    protected void updateModified() {
        modified = stickerCanvasView.getAdornItemsList().size() > 0;
    }

    /** The picture with the sticker canvas over it, and the guide of a paid sticker. */
    @Override
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_stickers_draw_panel, null);
    }

    /** The sticker tools: categories, stickers, colour and opacity. */
    @Override
    public View createOperationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_stickers_operation_panel, null);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_stickers);
    }

    /**
     * Creates the grid adapter, wires the image view and canvas to this class, and adds the
     * sticker guide's view to the draw panel. The category adapter is built later, when the first
     * load returns.
     */
    @Override
    protected void initViews() {
        itemAnimator = new AnimatorManager();

        stickersAdapter = new StickersAdapter(context);

        fitImageView = (FotorImageView) drawView.findViewById(R.id.fotor_fitscreen_imageview);
        fitImageView.setTouchable(false);
        fitImageView.setFotorImageViewLayoutListener(this);

        drawPanelView = drawView;

        FrameLayout stickerOperationFlPart = drawPanelView.findViewById(R.id.fotor_feature_stickers_operation_fl);
        // The guide is tied to the sticker resource type id and placed full width at the top of
        // the stickers operation frame.
        stickerSubscribeGuide = new SubscribeGuideInEdit(context, true, "sticker", SubscribeGuideInEdit.FeatureLocationType.GUIDE_RESOUCE.toString(), PluginTypeHelper.stickerTypeId);
        View rootView = stickerSubscribeGuide.getRootView();
        stickerOperationFlPart.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stickerSubscribeGuide.hideRootView();

        // toolPanel and stickerCanvasView are looked up here, so every method that touches them
        // relies on initViews having run.
        toolPanel = operationView.findViewById(R.id.stickerBottomToolPanelView);
        subscriptionManager = SubscribeVisibility.getInstance();

        toolPanel.setToolClickListener(toolPanelListener);

        stickerCanvasView = drawPanelView.findViewById(R.id.stickerCanvasView);
        stickerCanvasView.setStickerCanvasListener(this);
    }

    /**
     * A canvas gesture in progress sets status 1, so grid and category taps are ignored until
     * onOperationEnd resets it to 0.
     */
    @Override
    public void onOperationStart() {
        statusMachine.setStatus(1);
    }

    @Override
    public void onOperationEnd() {
        statusMachine.setStatus(0);
    }

    /**
     * Also stores itemWidth for onEntered. The context is cast to Activity for ScreenHelper, so
     * this feature needs an Activity context.
     */
    @Override
    public int getOperationPanelHeight() {
        int navHeight = context.getResources().getDimensionPixelSize(R.dimen.fotor_navigation_bar_height);
        // Item width is the screen width minus the navigation bar height. The panel height is a
        // third of that plus the navigation bar. For a 1080 px screen with a 150 px navigation
        // bar, itemWidth is 930 and the panel height is 310 + 150 = 460.
        itemWidth = (int) (new ScreenHelper((Activity) context).getScreenWidth() - navHeight);
        int photoItemsViewHeight = (int) (itemWidth / 3.0f);
        return photoItemsViewHeight + navHeight;
    }

    protected int getFeatureFlags() {
        return 32;
    }

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.STICKERS;
    }

    @Override
    protected String getPackType() {
        return PluginTypeHelper.stickerTypeId;
    }

    /**
     * Any download status report clears the waiting pack id.
     */
    @Override
    protected void onPackDownloadStatus(PurchasedPack pack, int status) {
        pendingPackId = -1L;
    }

    @Override
    protected void onPackDownloadProgress(PurchasedPack pack, float progress) {
    }

    /**
     * After an install while active, categories reload without force. The non-full path in
     * onPostExecute then selects the pack in pendingPackId if it is still set.
     */
    @Override
    protected void onPackInstalled(PurchasedPack pack, String version) {
        if (!isActive()) {
            return;
        }

        Analytics.logEvent("edit_resource_upgrade_success", "item", "sticker");
        loadStickerCategories(false);
    }

    /**
     * A removed pack can no longer be waiting to open, so the pending id is cleared.
     */
    @Override
    public void onPackRemoved(PurchasedPack pack) {
        pendingPackId = -1L;
    }

    @Override
    protected void onPackStateChanged(PurchasedPack pack) {}

    /**
     * Removes every placed sticker whose pack id is in the deleted set. Matches are collected
     * first, so the list being iterated is not changed during the loop. The canvas is then
     * redrawn, the panel reset to its deselected state and the categories reloaded with force.
     */
    @Override
    protected void onPackagesDeleted(HashSet<Long> ids) {
        List<TransformItem> items = stickerCanvasView.getAdornItemsList();
        List<StickerView> itemsToDelete = new ArrayList<>();
        for (TransformItem item : items) {
            StickerView stickerView = (StickerView) item;
            if (ids.contains(stickerView.getStickerEntity().stickerPack.getPackID())) {
                itemsToDelete.add(stickerView);
            }
        }
        for (TransformItem item : itemsToDelete) {
            stickerCanvasView.removeItem(item);
        }
        stickerCanvasView.invalidate();
        onItemDeselected();
        loadStickerCategories(true);
    }

    /**
     * Updates the new-resource dot on the panel's store button and on the trailing STORE category
     * cell. Only the last cell is checked, matching where loadStickerCategories places the STORE
     * entry.
     */
    @Override
    protected void onSubscribeChanged(boolean showDot) {
        if (toolPanel != null) {
            toolPanel.setHasNewResource(showDot);
        }
        if (categoryAdapter == null || categoryAdapter.getCategories() == null || categoryAdapter.getCategories().isEmpty()) {
            return;
        }
        BaseResourceInfo resourceInfo = categoryAdapter.getCategory(categoryAdapter.getCategories().size() - 1);
        if (resourceInfo instanceof StickerCategoryInfo) {
            StickerCategoryInfo categoryInfo = (StickerCategoryInfo) resourceInfo;
            if (categoryInfo.type == StickerCategoryInfo.StickerPackType.STORE) {
                categoryInfo.showDot = showDot;
                categoryAdapter.notifyItemChanged(categoryAdapter.getCategories().size() - 1);
            }
        }
    }

    //region 贴纸项数据源适配器
    private class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.StickerViewHolder> {
        private List<StickersInfo> stickerInfos;
        private final Context context;
        private final LayoutInflater inflater;

        public StickersAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Ids equal positions, which stays consistent because every list change goes through
            // notifyDataSetChanged.
            setHasStableIds(true);
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.fotor_feature_stickers_item, parent, false);
            return new StickerViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Reports 0 until setStickers has supplied a list.
            return stickerInfos != null ? stickerInfos.size() : 0;
        }

        /**
         * Loads the icon resource, as SVG or bitmap by entity type. Tintable stickers get the same
         * colour choice as on the canvas, applied with SRC_IN so only the icon's opaque pixels
         * take it.
         */
        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            StickersEntity stickersEntity = stickerInfos.get(position).stickersEntity;
            holder.button.setOnClickListener(stickerClickListener);

            Drawable drawable;
            if(stickersEntity.isSvg){
                drawable =  StickersDecodeUtils.loadSvgDrawable(context, stickersEntity, StickersDecodeUtils.StickersResLoadMode.MODE_ICON, 1);
            }else{
                drawable = StickersDecodeUtils.loadBitmapDrawable(context, stickersEntity, StickersDecodeUtils.StickersResLoadMode.MODE_ICON);
            }
            if(stickersEntity.isEnableColor&&drawable != null) {
                String defaultColor;
                if(!TextUtils.isEmpty(stickersEntity.defaultColor)){
                    defaultColor = stickersEntity.defaultColor;
                }else{
                    defaultColor = StickerColorMap.getColor(stickersEntity.resName);
                }

                if(!TextUtils.isEmpty(defaultColor)) {
                    drawable.setColorFilter(Color.parseColor(defaultColor), PorterDuff.Mode.SRC_IN);
                } else {
                    drawable.clearColorFilter();
                }
            }
            holder.button.setImageDrawable(drawable);
            holder.button.setTag(position);
        }

        //更新贴纸项数据源
        public void setStickers(List<StickersInfo> stickerInfos) {
            if (stickerInfos != null) {
                this.stickerInfos = stickerInfos;
                notifyDataSetChanged();
            }
        }

        /**
         * Returns null before any list is set; a position outside the list throws from List.get.
         */
        public StickersInfo getStickerInfo(int position) {
            return stickerInfos != null ? stickerInfos.get(position) : null;
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageButton button;

            public StickerViewHolder(View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.fotor_stickers_button);
            }
        }
    }

    //endregion

    //region 贴纸项分类栏数据源适配器
    private class StickerCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private long selectedPackId;
        private final Context context;
        private final LayoutInflater inflater;
        private final UilAutoFitHelper autoFitHelper;
        private final List<BaseResourceInfo> categories;

        public StickerCategoryAdapter(Context context, List<BaseResourceInfo> categories) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.autoFitHelper = new UilAutoFitHelper(UilConfig.getResButtonConfig());
            // The adapter keeps its own list and copies entries into it, so later changes to the
            // caller's list do not reach it.
            this.categories = new ArrayList<>();

            replaceCategories(categories);
            // Uses the outer itemAnimator, which initViews creates, so this adapter can only be
            // built after initViews.
            itemAnimator.cancelAll();
            setHasStableIds(true);
        }

        /**
         * Replaces the contents and rebinds every cell.
         */
        public void updateCategories(List<? extends BaseResourceInfo> categories) {
            replaceCategories(categories);
            notifyDataSetChanged();
        }

        //先清空列表,再添加数据进行更新
        private void replaceCategories(List<? extends BaseResourceInfo> categories) {
            this.categories.clear();
            this.categories.addAll(categories);
        }

        //对item视图类型进行编码: 2 推荐包, 0 商店入口, 1 普通分类
        @Override
        public int getItemViewType(int position) {
            BaseResourceInfo resourceInfo = categories.get(position);
            if (resourceInfo instanceof Store2ListBean) {
                return 2;
            } else if (resourceInfo instanceof StickerCategoryInfo
                    && ((StickerCategoryInfo) resourceInfo).type == StickerCategoryInfo.StickerPackType.STORE) {
                return 0;
            } else {
                return 1;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 inflates the store cell, 1 a normal category, and any other type, which
            // getItemViewType only returns as 2, a recommend cell.
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.fotor_item_stickers_sotre, parent, false);
                return new StoreViewHolder(view);
            } else if(viewType==1){
                View view = inflater.inflate(R.layout.fotor_item_stickers_category, parent, false);
                return new CategoryViewHolder(view);
            }else{
                View view = inflater.inflate(R.layout.fotor_item_stickers_recommend, parent, false);
                return new RecommendViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The view type is recomputed from the entry so the holder cast matches the one
            // onCreateViewHolder built.
            int viewType = getItemViewType(position);
            if (viewType == 1) {
                StickerCategoryInfo categoryInfo = (StickerCategoryInfo) categories.get(position);
                CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
                autoFitHelper.displayImage(categoryInfo.getPackCover(), viewHolder.coverView);

                // The dot shows while the pack's new flag is enabled, except for BlendPlugin
                // packs; selectCategory clears the flag.
                boolean isVisible = PreferenceUtils.isIdEnabled(context, categoryInfo.pluginRef.getPackId());
                viewHolder.dotView.setVisibility(isVisible && !(categoryInfo.pluginRef instanceof PluginRef.BlendPlugin) ? View.VISIBLE : View.INVISIBLE);

                // The pro badge shows for packs the paid list marks as paid.
                boolean isPaid = PaidResourceList.getInstance().isPaid(categoryInfo.pluginRef.getPackId());
                viewHolder.proView.setVisibility(isPaid ? View.VISIBLE : View.GONE);
                // The selected cell shows its select view on a transparent background; every other
                // cell gets the dark background.
                boolean isSelected = (categoryInfo.pluginRef.getPackId() == selectedPackId);
                viewHolder.selectView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                viewHolder.itemView.setTag(position);
                viewHolder.itemView.setBackgroundColor(isSelected ? Color.TRANSPARENT : Color.parseColor("#1e1e1e"));

                // The update badge follows Store2Manager.isUnlocked for the pack, the same test
                // selectCategory uses to open the download dialog.
                boolean isVisibleUpdate = Store2Manager.getInstance().isUnlocked(categoryInfo.pluginRef.getPackId());
                viewHolder.updateView.setVisibility(isVisibleUpdate ? View.VISIBLE : View.GONE);

                viewHolder.itemView.setOnClickListener(categoryClickListener);
                // The holder keeps the bound pack id, while the item tag keeps the position that
                // categoryClickListener reads.
                viewHolder.packId = categoryInfo.pluginRef.getPackId();
            } else if (viewType == 0) {
                StickerCategoryInfo categoryInfo = (StickerCategoryInfo) categories.get(position);
                StoreViewHolder viewHolder = (StoreViewHolder) holder;
                viewHolder.itemView.setBackgroundColor(Color.parseColor( "#1e1e1e"));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The store cell calls refreshData and logs the click with the package
                        // list as its source.
                        refreshData();
                        Analytics.logEvent("edit_store_click", "item", "sticker_package_list");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // The store cell's dot follows showDot, which onSubscribeChanged sets before
                // notifying this position.
                viewHolder.dotView.setVisibility(categoryInfo.showDot ? View.VISIBLE : View.GONE);
            } else if (viewType == 2) {
                ((RecommendViewHolder) holder).bindPack((Store2ListBean) categories.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the adapter's live list, which the search and scroll methods read directly.
         */
        public List<BaseResourceInfo> getCategories() {
            return categories;
        }

        public BaseResourceInfo getCategory(int position) {
            return categories.get(position);
        }

        public long getSelectedPackId() {
            return selectedPackId;
        }

        /**
         * Highlights by pack id and rebinds all cells so the previous selection loses its
         * highlight; the entry must have a pluginRef.
         */
        public void setSelectedCategory(StickerCategoryInfo info) {
            selectedPackId = info.pluginRef.getPackId();
            notifyDataSetChanged();
        }

        /**
         * Cell for a recommended pack from the store; a tap opens the download dialog instead of
         * selecting a category.
         */
        class RecommendViewHolder extends RecyclerView.ViewHolder {
            private final ImageView coverView;
            private final View proView;
            private Store2ListBean packInfo;

            public RecommendViewHolder(View itemView) {
                super(itemView);
                coverView = itemView.findViewById(R.id.sticker_recommend_cover);
                proView = itemView.findViewById(R.id.sticker_recommend_pro);
            }

            public void bindPack(Store2ListBean pack) {
                packInfo = pack;
                // Loads the cover from the store's download URL with rounded corners, showing the
                // loading drawable both while loading and on error.
                Glide.with(coverView).load(StoreUrls.buildDownloadUrl(pack.pkgCover))
                        .placeholder(R.drawable.fotor_editor_res_cover_loading)
                        .error(R.drawable.fotor_editor_res_cover_loading)
                        .transform(new RoundedCorners(coverView.getResources().getDimensionPixelSize(R.dimen.fotor_simple_package_round_radius)))
                        .into(coverView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The pack id is stored first so the reload after installation can select
                        // the new category.
                        StickersFeature.this.pendingPackId = packInfo.getPackID();
                        StickersFeature.this.showDownloadDialog(packInfo);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                proView.setVisibility(pack.isPaidResource() ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Holds the views of a normal category cell. packId is set on each bind.
         */
        class CategoryViewHolder extends RecyclerView.ViewHolder {
            long packId;
            ImageView coverView;
            ImageView proView;
            View selectView;
            View dotView;
            View updateView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                coverView = itemView.findViewById(R.id.sticker_category_cover);
                proView = itemView.findViewById(R.id.sticker_category_pro);
                selectView = itemView.findViewById(R.id.sticker_category_select);
                dotView = itemView.findViewById(R.id.sticker_category_dot);
                updateView = itemView.findViewById(R.id.sticker_category_update);
            }
        }

        /**
         * Holds the store cell's dot view, shown from the entry's showDot flag.
         */
        class StoreViewHolder extends RecyclerView.ViewHolder {
            ImageView dotView;

            public StoreViewHolder(View itemView) {
                super(itemView);
                dotView = itemView.findViewById(R.id.dot_view);
            }
        }
    }
    //endregion
}
