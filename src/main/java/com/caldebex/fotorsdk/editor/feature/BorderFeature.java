/*
 * Runs the frame tool. Packs load off the main thread through fillPackInfos, showPackList fills
 * the adapter, a frame click goes through selectBorder to the EffectFilter, and onResult shows the
 * rendered preview. The renderer is made in onActivate with a copy of the source as its output
 * bitmap; clearing the frame swaps in a fresh copy. borderParams holds the settings in use.
 * onApply hands on the preview with a separate copy of those settings carrying the original-size
 * script, and onCleanup releases the renderer and the subscribe guide.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.adapter.ExpandBorderAdapter;
import com.caldebex.fotorsdk.editor.adapter.FxEffectActionListener;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackType;
import com.caldebex.fotorsdk.entity.BorderInfo;
import com.caldebex.fotorsdk.entity.BorderStore;
import com.caldebex.fotorsdk.entity.EffectConfig;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.EffectFilter;
import com.caldebex.fotorsdk.filter.params.BorderParams;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.paid.SubscribeGuideInEdit;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.BitmapUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The border (frame) feature: frame packs from the store, each opening into its frames. A frame is
 * an effect script whose thickness is filled in for the size it renders at; the preview renders at
 * the medium size, the saved picture at the original one.
 */
public class BorderFeature extends EffectAbstractFeature implements FxEffectActionListener {

    /**
     * Made on the first pack list by ensureAdapter. While it is null, scrollToPack only stores the
     * wanted id.
     */
    private ExpandBorderAdapter adapter;
    /**
     * Exists from onActivate until onCleanup. While it is null, selectBorder only records the
     * selection.
     */
    private EffectFilter renderer;
    private BorderParams borderParams;
    /**
     * The renderer's output and the bitmap handed on at apply.
     */
    private Bitmap previewBitmap;
    /**
     * Null means no frame. Both modified and the apply path follow it.
     */
    private BorderInfo selectedBorder;
    /**
     * The pack list last shown, searched by findPackOf to find a frame's plugin.
     */
    private final List<EffectPackInfo> packs = new ArrayList<>();
    private SubscribeGuideInEdit subscribeGuide;
    /**
     * -1 means none. The id is kept when a pack is asked for before the adapter exists or while
     * its download is offered, and showPackList selects it once, then resets it.
     */
    private long pendingPackId = -1;

    public BorderFeature(EditorOverlayView editorOverlay) {
        super(editorOverlay);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_decoration);
    }

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.BORDER;
    }

    @Override
    protected String getPackType() {
        return PluginTypeHelper.borderTypeId;
    }

    @Override
    protected View createOperationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_border_operation_panel, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created hidden. Each chosen frame updates it, and onBeforeApply consults it.
        subscribeGuide = new SubscribeGuideInEdit(context, true, "frame",
                SubscribeGuideInEdit.FeatureLocationType.GUIDE_RESOUCE.toString(), PluginTypeHelper.borderTypeId);
        subscribeGuide.hideRootView();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // The renderer draws into a copy so sourceBitmap stays unchanged. The preview renders at
        // the medium asset level.
        previewBitmap = BitmapUtils.copy(sourceBitmap, sourceBitmap.getConfig());
        borderParams = new BorderParams();
        renderer = new EffectFilter(this, sourceBitmap, previewBitmap, borderParams, this, AssetsLevel.MEDIUM);
        // Opening with no frame chosen leaves nothing to apply.
        modified = false;
    }

    @Override
    protected void onCleanup() {
        super.onCleanup();
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (subscribeGuide != null) {
            subscribeGuide.release();
        }
    }

    // ---- packs

    /**
     * Runs off the main thread: every installed frame pack with its frames. A frame whose script
     * can't be read is left out.
     */
    @Override
    protected void fillPackInfos(final List<EffectPackInfo> packInfos) {
        PluginServices.loadPlugins(pluginService, PluginType.BORDER, packInfos, EffectPackInfo.class, EffectConfig.class,
                new PluginServices.PluginLoadCallback<EffectPackInfo, EffectConfig>() {
                    @Override
                    public void onPluginLoaded(PluginRef pluginRef, List<EffectPackInfo> list, EffectPackInfo pack, EffectConfig config) {
                        fillPack(pluginRef, list, pack, config);
                    }
                });
    }

    private void fillPack(PluginRef pluginRef, List<EffectPackInfo> list, EffectPackInfo pack, EffectConfig config) {
        // A pack with no frame entries is not listed at all.
        if (config.classes == null || config.classes.isEmpty()) {
            return;
        }
        // The pack id becomes tid, which findPackOf and each frame's uniqueId rely on.
        pack.tid = pluginRef.getPackId();
        pack.type = EffectPackType.NORMAL;
        pack.pluginRef = pluginRef;
        pack.packName = config.title;
        pack.packageKey = config.package_key;
        pack.packCover = pluginRef.getPluginPackage().getPackCover();
        pack.uniqueId = String.valueOf(pluginRef.getPackId());
        pack.setRecommendEnable(pluginRef.getPluginPackage().isRecommendEnable());
        pack.setRecommendOrder(pluginRef.getPluginPackage().getRecommendOrder());
        List<EffectInfo> borders = new ArrayList<>();
        for (EffectConfig.EffectItem item : config.classes) {
            // A frame whose script file can't be opened is left out.
            InputStream in = pluginRef.openAssetStream(item.algorithm_file);
            if (in == null) {
                continue;
            }
            BorderInfo border = new BorderInfo();
            border.parseScript(in);
            border.setTitle(item.title);
            border.parseAlgoInfo(item.algorithm_file);
            border.setPackId(pack.tid);
            // Combines pack and script file; pack 12 with file f.json gives "12_f.json".
            border.uniqueId = pack.tid + "_" + item.algorithm_file;
            // The script's thickness is a share of the picture's shorter side, the same at every
            // size.
            float thickness = item.defaultBlend > 0 ? item.defaultBlend / 1000f : 0.04f;
            border.setThumbnailThickness(thickness);
            border.setMediumThickness(thickness);
            border.setOriginalThickness(thickness);
            borders.add(border);
        }
        // A pack whose frames all failed to load is not listed.
        if (borders.isEmpty()) {
            return;
        }
        pack.fxEffectInfos = borders;
        list.add(pack);
    }

    @Override
    protected void showPackList(List<EffectPackInfo> packInfos, boolean isNetWork) {
        // Kept so findPackOf can map frames back to their plugin.
        packs.clear();
        packs.addAll(packInfos);
        ensureAdapter();
        List<ExpandData> data = mergeRecommendList(packInfos);
        // The store entry always comes after the packs.
        data.add(new BorderStore());
        adapter.setData(data);
        onExpandLoaded();
        // A pack asked for before the list existed is selected now that the adapter has data.
        if (pendingPackId > -1) {
            adapter.selectPackageById(pendingPackId);
            pendingPackId = -1;
        }
    }

    private void ensureAdapter() {
        if (adapter == null) {
            adapter = new ExpandBorderAdapter(this, pluginThumbDelegate, blendThumbDelegate, thumbBitmap);
            adapter.setListener(this);
            adapter.setRecyclerView(recyclerView);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void refreshCategoryView() {
        categoryContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void scrollToPack(long packId) {
        // Without an adapter, the id waits for showPackList.
        if (adapter == null) {
            pendingPackId = packId;
            return;
        }
        adapter.selectPackageById(packId);
    }

    @Override
    protected void onPackagesDeleted(java.util.HashSet<Long> deleteIds) {
        // If the chosen frame's pack was deleted, the picture goes back to unframed before the
        // list reloads.
        if (selectedBorder != null && deleteIds.contains(selectedBorder.getPackId())) {
            selectBorder(null);
        }
        loadEffectPacks(false);
    }

    @Override
    protected void onPackInstalled(com.caldebex.fotorsdk.store.db.entity.PurchasedPack pack, String localId) {
        // While closed, the list is not reloaded.
        if (isActive()) {
            loadEffectPacks(false);
        }
    }

    @Nullable
    private EffectPackInfo findPackOf(EffectInfo info) {
        for (EffectPackInfo pack : packs) {
            // The first pack with the frame's pack id wins.
            if (pack.tid == info.getPackId()) {
                return pack;
            }
        }
        return null;
    }

    @Override
    protected com.caldebex.fotorsdk.utils.EffectThumbLoader.IThumbPluginDelegate createPluginDelegate() {
        return effectInfo -> {
            EffectPackInfo pack = findPackOf(effectInfo);
            // The pack's plugin serves as the thumbnail asset loader. A frame whose pack is not
            // listed gets null.
            return pack != null ? (PluginRegistry.AssetLoader) pack.pluginRef : null;
        };
    }

    @Nullable
    @Override
    protected com.caldebex.fotorsdk.utils.EffectThumbLoader.IThumbBlendDelegate createBlendDelegate() {
        return null;
    }

    @Override
    protected int getThumbWidth() {
        return context.getResources().getDimensionPixelSize(R.dimen.fotor_fx_list_item_width);
    }

    @Override
    protected int getThumbHeight() {
        // Thumbnails are square.
        return getThumbWidth();
    }

    // ---- list actions

    @Override
    public void onEffectClicked(EffectInfo data) {
        // Ignored while busy, or when the same frame object is clicked again.
        if (isBusy() || data == selectedBorder) {
            return;
        }
        selectBorder((BorderInfo) data);
        Analytics.logEvent("edit_frame_click", "item", data.getPackId() + "_" + data.getId());
    }

    /**
     * Renders the picture with the frame (or without one for null).
     */
    private void selectBorder(@Nullable BorderInfo border) {
        selectedBorder = border;
        if (adapter != null) {
            adapter.markSelected(border != null ? border.getId() : Integer.MIN_VALUE);
        }
        // Before activation or after cleanup there is nothing to render into.
        if (renderer == null) {
            return;
        }
        if (border == null) {
            // A fresh copy of the source replaces the framed preview and is shown at once, with no
            // render pass.
            borderParams.reset();
            previewBitmap = BitmapUtils.copy(sourceBitmap, sourceBitmap.getConfig());
            renderer.setOutputBitmap(previewBitmap);
            imageView.setImageBitmapWithFit(previewBitmap, false);
            modified = false;
            subscribeGuide.hideRootView();
            return;
        }
        EffectPackInfo pack = findPackOf(border);
        // Textures named in the script load from the frame's own plugin. A pack that is not found
        // gives a null loader.
        PluginRegistry.AssetLoader loader = pack != null ? (PluginRegistry.AssetLoader) pack.pluginRef : null;
        renderer.setTextureLoader(TextureLoaderFactory.createDefault(context, loader));
        borderParams.setFeaturePack(loader != null ? loader.getFeaturePack() : null);
        borderParams.setId(border.getId());
        borderParams.setBlend(100);
        // The preview uses the medium-size script; onApply swaps in the original-size one.
        borderParams.setEffectScript(border.getEffectScript(AssetsLevel.MEDIUM));
        subscribeGuide.updateResource(border.getPackId(), String.valueOf(border.getId()));
        // Stays visible until onResult.
        progressBar.setVisibility(View.VISIBLE);
        renderer.setEnabled(true);
        renderer.applyScript();
    }

    @Override
    public void onResult(Bitmap bitmap) {
        if (renderer != null) {
            // Disabled after each result; selectBorder enables it again for the next render.
            renderer.setEnabled(false);
        }
        // A result that arrives after the feature closed is dropped.
        if (!isActive()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // Shows previewBitmap, the renderer's output, rather than the argument.
        imageView.setImageBitmapWithFit(previewBitmap, false);
        modified = selectedBorder != null;
    }

    @Override
    public void onStoreClicked() {
        refreshData();
        Analytics.logEvent("edit_store_click", "item", "frame_package_list");
    }

    @Override
    public void onPackClicked(ExpandData data) {
        Store2ListBean bean = (Store2ListBean) data;
        // Remembered so the pack is selected when the list reloads after its install.
        pendingPackId = bean.getPackID();
        showDownloadDialog(bean);
    }

    @Override
    public void onPackageSelected(ExpandData expandData, int position, boolean selected) {
        if (selected) {
            scrollToCenter(recyclerView, position);
        }
    }

    /** Store actions wait while the frames load. */
    @Override
    public boolean isSkipped() {
        return isBusy();
    }

    // ---- apply

    /** A frame of a pack not owned keeps the feature open and leads to the store. */
    @Override
    public boolean onBeforeApply() {
        // True from handleSubscribeGuide blocks the apply and keeps the feature open.
        return !handleSubscribeGuide(SubscribeVisibility.getInstance(), subscribeGuide, context);
    }

    @Override
    protected void updateModified() {
        // With no frame chosen an apply just closes, because onApplyClick skips onApply when
        // modified is false.
        modified = selectedBorder != null;
    }

    /**
     * Hands the framed preview on; the saved picture gets the frame at full size from the params.
     */
    @Override
    protected void onApply() {
        if (selectedBorder == null || callback == null) {
            return;
        }
        // A separate BorderParams takes the current settings through setFrom and then the
        // original-size script, so borderParams keeps the medium one for the preview.
        BorderParams params = new BorderParams();
        params.setFrom(borderParams);
        params.setEffectScript(selectedBorder.getEffectScript(AssetsLevel.ORIGINAL));
        recordPackUsage(selectedBorder.getPackId());
        callback.onFeatureApplied(this, previewBitmap, params);
        Analytics.logEvent("edit_frame_apply", "item", selectedBorder.getPackId() + "_" + selectedBorder.getId());
    }
}
