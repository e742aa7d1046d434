/*
 * Drives the duotone screen. It lists duotone items from plugin packs whose theme equals
 * themeExtra, putting a divider between packs. On selection it turns the item's algorithm file
 * into an effect script and renders it with an EffectFilter into previewBitmap, then cuts the
 * result to the person mask. onLoaded must set personMask and previewBitmap before previews can be
 * built. onLoaded and onResourcesLoaded can each trigger the first selection, depending on whether
 * the other has already run. Saving passes the person path, then the painted paths, the params and
 * the view's flip matrix to DuoToneProcessor.
 */
package com.caldebex.fotorsdk.editor.art.duotone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.brush.toolkit.ViewCamera;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.art.ArtImageLoadTask;
import com.caldebex.fotorsdk.editor.art.ArtResourceAdapter;
import com.caldebex.fotorsdk.editor.art.IBaseArtActivity;
import com.caldebex.fotorsdk.editor.art.ModelExecutionResult;
import com.caldebex.fotorsdk.entity.DuoToneConfig;
import com.caldebex.fotorsdk.entity.DuoTonePackInfo;
import com.caldebex.fotorsdk.entity.MosaicPath;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.EffectFilter;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.libcge.CGEProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Duotone editing screen: a chosen effect is rendered into the person mask for preview, and save
 * hands the paths and params to DuoToneProcessor.
 */
public class DuoToneArtActivity extends IBaseArtActivity<DuoTonePackInfo.DuoToneInfo> implements FilterTask.ContextProvider {

    DuoToneView duoToneView;
    /**
     * One instance is created lazily and reused across selections. Its id and script are
     * overwritten on each apply, and the same object is handed to DuoToneProcessor on save.
     */
    EffectsParams effectParams;
    /**
     * Rebuilt only when it is null or needsRefresh is set; otherwise the existing filter just
     * reruns its script.
     */
    EffectFilter renderer;
    DuoToneAdapter adapter;
    protected Bitmap personMask;
    protected Bitmap previewBitmap;
    /** Set when the mask or the picture changed: the renderer is built anew on the next apply. */
    private boolean needsRefresh;
    /** Set once the user has picked a duotone item. */
    private boolean userSelected;
    ViewCamera viewCamera;

    /**
     * This stretches mask to exactly the size of personMask on each axis separately. It does
     * not keep the aspect ratio. It throws if personMask has not been set by onLoaded.
     */
    private Bitmap scaleToPreview(Bitmap mask) {
        // For example, a 500x500 base over a 1000x800 personMask is scaled by 2 horizontally and
        // 1.6 vertically.
        return BitmapUtils.scaleBitmap(mask, personMask.getWidth() * 1.0f / mask.getWidth(), personMask.getHeight() * 1.0f / mask.getHeight());
    }

    private void applyEffect(DuoTonePackInfo.DuoToneInfo duoToneInfo) {
        // A null item, for example selectedData before anything is chosen, leaves the renderer
        // untouched.
        if (duoToneInfo == null)
            return;
        if (effectParams == null) {
            effectParams = new EffectsParams();
        }
        // The id is the item's hashCode, so it changes with each different item selected.
        effectParams.setId(duoToneInfo.hashCode());
        // The item's plugin must act as an AssetLoader; its algorithm file is read and parsed by
        // the item into the script.
        String script = duoToneInfo.parseScript(((PluginRegistry.AssetLoader)duoToneInfo.pluginRef).openAssetStream(duoToneInfo.algorithm_file));
        effectParams.setEffectScript(script);
        if (renderer == null || needsRefresh) {
            // The filter reads from originalBitmap and writes into the previewBitmap present at
            // creation; onLoaded re-points it when the mask changes.
            renderer = new EffectFilter(this, originalBitmap, previewBitmap, effectParams, new CGEProcessor.ResultCallback() {
                @Override
                public void onResult(Bitmap bitmap) {
                    updatePreviewBitmap(bitmap);
                    LogUtils.i("onObtainCompletion() called with: bitmap = [" + bitmap + "]");
                }
            }, AssetsLevel.MEDIUM);
            renderer.setTextureLoader(TextureLoaderFactory.create(this, (PluginRegistry.AssetLoader)duoToneInfo.pluginRef, AssetsLevel.MEDIUM));
        }
        renderer.applyScript();
        handleFirstLoad(true);
    }

    private void showPreview(DuoTonePackInfo.DuoToneInfo duoToneInfo) {
        // The effect is applied first, then the preview layers are loaded, and finally the view is
        // reset.
        applyEffect(duoToneInfo);
        loadPreviewImages(duoToneInfo);
        duoToneView.reset();
    }

    private void prepareDisplay() {
        // Nothing is fitted until onLoaded has produced the mask.
        if (personMask == null) return;
        viewCamera = duoToneView.getViewCamera();
        int maskWidth = personMask.getWidth();
        int maskHeight = personMask.getHeight();
        float scaleX = duoToneView.getWidth() * 1.0f / maskWidth;
        float scaleY = duoToneView.getHeight() * 1.0f / maskHeight;
        // Fits the whole mask in the view. For example, a 1080x1440 view over a 720x1280 mask
        // gives scaleX 1.5, scaleY 1.125 and fitScale 1.125. fitScale fills the first two range
        // arguments, and double it, 2.25, fills the third.
        float fitScale = Math.min(scaleX, scaleY);

        viewCamera.reset();
        viewCamera.setScaleRange(fitScale, fitScale, fitScale * 2.0f);
        duoToneView.setBottomMargin(getBottomMargin());
        duoToneView.postInvalidate();
        LogUtils.i("preDisplay() called mScale=" + fitScale + "scaleX" + scaleX + "scaleY" + scaleY);
    }

    private int getBottomMargin() {
        return 0;
    }

    private void loadPreviewImages(DuoTonePackInfo.DuoToneInfo duoToneInfo) {
        // These use the "m_" asset names built in fetchResources.
        Uri baseUri = ExpandData.createImageUri(duoToneInfo.pre_base_map, duoToneInfo.pluginRef);
        Uri backUri = ExpandData.createImageUri(duoToneInfo.pre_back_item, duoToneInfo.pluginRef);
        Uri frontUri = ExpandData.createImageUri(duoToneInfo.pre_front_item, duoToneInfo.pluginRef);
        try {
            Bitmap baseBitmap = BitmapDecodeUtils.decode(this, baseUri);
            Bitmap backItemBitmap = BitmapDecodeUtils.decode(this, backUri);
            Bitmap frontItemBitmap = BitmapDecodeUtils.decode(this, frontUri);
            // Only the base layer is resized to personMask; the back and front layers are passed
            // at their decoded size.
            Bitmap scaledBaseBitmap = scaleToPreview(baseBitmap);
            duoToneView.setLayers(scaledBaseBitmap, backItemBitmap, frontItemBitmap);
            LogUtils.i("setDefEffect() called with: duoToneInfo = [" + duoToneInfo + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rendered bitmap is ignored. previewBitmap is intersected in
     * place with the alpha of personMask using DST_IN, so only the masked area stays.
     */
    private void updatePreviewBitmap(Bitmap renderedBitmap) {
        Canvas canvas = new Canvas(previewBitmap);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(personMask, 0, 0, paint);
        // The view is handed the same previewBitmap object that was just modified in place.
        duoToneView.setBitmap(previewBitmap);
    }

    @Override
    public void onTextureSelected(boolean hasTextureSelected) {
        super.onTextureSelected(hasTextureSelected);
        // A texture selection re-renders the mask and forces the renderer to be rebuilt; the
        // effect is reapplied either way.
        if (hasTextureSelected) {
            painter.render(false,true);
            needsRefresh = true;
        }
        applyEffect((DuoTonePackInfo.DuoToneInfo) selectedData);
        prepareDisplay();
    }

    @Override
    public void onProportionSelected() {
        super.onProportionSelected();
        viewCamera = duoToneView.getViewCamera();
        // Keeps the painter's view transform in step with the view's current zoom and pan.
        painter.setViewTransform(duoToneView.getScale(), viewCamera.getTranslateX(), viewCamera.getTranslateY());
    }

    @Override
    protected View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_duotone, null, false);
        duoToneView = headerView.findViewById(R.id.doutone_view);
        return headerView;
    }

    @Override
    protected void initArt() {
        // createResourceAdapter returns this field, so it is set before super.initArt runs.
        adapter = new DuoToneAdapter();
        super.initArt();
    }

    @Override
    public ArtResourceAdapter<DuoTonePackInfo.DuoToneInfo> createResourceAdapter() {
        return adapter;
    }

    @Override
    public boolean onItemSelected(ExpandData data) {
        // Any other ExpandData type is refused with false.
        if (!(data instanceof DuoTonePackInfo.DuoToneInfo))
            return false;
        DuoTonePackInfo.DuoToneInfo item = (DuoTonePackInfo.DuoToneInfo) data;
        userSelected = true;
        // Tapping the selected item again flips the view instead of rebuilding the preview, and no
        // analytics event is logged.
        if (selectedData != null && TextUtils.equals(selectedData.uniqueId, data.uniqueId)) {
            duoToneView.flip();
        } else {
            Analytics.logEvent("matting_edit_resource_click", "item", titleExtra + "_" + themeExtra + "_" + item.getPackID() + "_" + item.iconPath);
            duoToneView.reset();
            showPreview(item);
        }
        // The new item is marked and the previous one cleared, then the whole list is redrawn.
        data.isSelected = true;
        if (selectedData != null && selectedData != data) {
            selectedData.isSelected = false;
        }
        selectedData = data;
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public List<DuoTonePackInfo.DuoToneInfo> fetchResources() {
        List<DuoTonePackInfo.DuoToneInfo> infoList = new ArrayList<>();
        List<DuoTonePackInfo> packs = new ArrayList<>();
        // The callback runs once per pack. Packs whose config has null classes are never added to
        // packs. For a resName of "x", the icon is "s_x" and the preview is "m_x".
        PluginServices.loadPacks(Store2Manager.getInstance().getPluginService(), PluginType.POPULAR_COLORS,
                packs, DuoTonePackInfo.class, DuoToneConfig.class, (pluginRef, packList, packInfo, config) -> {
                    packInfo.setPluginRef(pluginRef);
                    packInfo.setTheme(config.theme);
                    packInfo.setTitle(config.title);
                    List<DuoTonePackInfo.DuoToneInfo> itemList = new ArrayList<>();
                    List<DuoToneConfig.DoubleExposureItem> classes = config.classes;
                    if (classes != null) {
                        for (DuoToneConfig.DoubleExposureItem exposureItem : classes) {
                            DuoTonePackInfo.DuoToneInfo item = new DuoTonePackInfo.DuoToneInfo();
                            item.pluginRef = pluginRef;
                            item.iconPath = "s_" + exposureItem.resName;
                            item.previewPath = "m_" + exposureItem.resName;
                            item.originalPath = exposureItem.resName;
                            item.base_map = exposureItem.base_map;
                            item.back_item = exposureItem.back_item;
                            item.front_item = exposureItem.front_item;
                            item.pre_back_item = "m_" + exposureItem.back_item;
                            item.pre_base_map = "m_" + exposureItem.base_map;
                            item.pre_front_item = "m_" + exposureItem.front_item;
                            item.algorithm_file = exposureItem.algorithm_file;
                            item.uniqueId = exposureItem.resName;
                            itemList.add(item);
                            LogUtils.i("innerLoadResource:item " + item + "\n exposureItem" + exposureItem);
                        }
                        packInfo.setItemList(itemList);
                        packList.add(packInfo);
                    }
                });

        // Only packs matching themeExtra are kept, with a divider before each one after the first.
        // For example, packs A, B and C where A and C match give A's items, a divider, then C's
        // items.
        for (int i = 0, size = packs.size(); i < size; i++) {
            DuoTonePackInfo pack = packs.get(i);
            if (TextUtils.equals(pack.getTheme(), themeExtra)) {
                if (infoList.size() > 0) infoList.add(new DuoTonePackInfo.DuoToneInfoDivider());
                infoList.addAll(pack.getItemList());
            }
        }
        return infoList;
    }


    @Override
    protected void onLoaded(ModelExecutionResult result) {
        super.onLoaded(result);
        // The person mask becomes the display base. previewBitmap is a separate copy, so DST_IN
        // writes do not change personMask.
        Bitmap maskBitmap = painter.render(false,true);
        personMask = maskBitmap;
        previewBitmap = BitmapUtils.copy(maskBitmap, maskBitmap.getConfig());
        // An existing renderer is re-pointed at the current original and the new preview buffer
        // instead of being rebuilt.
        if (renderer != null) {
            renderer.updatePreview(originalBitmap);
            renderer.setOutputBitmap(previewBitmap);
        }
        prepareDisplay();
        duoToneView.setBitmap(previewBitmap);
        // Once resources are present, the current item is reapplied to the new mask, or the first
        // list entry is selected if none is chosen yet.
        if (resourcesLoaded) {
            if (selectedData != null) {
                duoToneView.reset();
                applyEffect((DuoTonePackInfo.DuoToneInfo) selectedData);
                loadPreviewImages((DuoTonePackInfo.DuoToneInfo) selectedData);
            } else {
                onItemSelected(adapter.getItem(0));
            }
        }
    }

    @Override
    protected void onResourcesLoaded(Boolean success, List<DuoTonePackInfo.DuoToneInfo> data) {
        super.onResourcesLoaded(success, data);
        // Null data returns before the adapter is updated.
        if (data == null) return;
        adapter.setNewData(data);
        if (maskReady && !data.isEmpty()) {
            // The canvas comes to the front first: selecting the first item switches to the
            // matting tab when no person was found. This is skipped when data is empty.
            super.onTextureSelected(false);
            onItemSelected(data.get(0));
        }
    }

    @Override
    public void save() {
        super.save();
        // The person path goes first, ahead of the painter's stroke list, and the list is handed
        // to DuoToneProcessor in that order.
        ArrayList<MosaicPath> mosaicPaths = new ArrayList<>();
        mosaicPaths.add(painter.getPersonPath());
        mosaicPaths.addAll(painter.getPathList());
        DuoTonePackInfo.DuoToneInfo packInfo = (DuoTonePackInfo.DuoToneInfo) selectedData;
        DuoToneProcessor imageProcessor = new DuoToneProcessor(this,personMask,mosaicPaths,effectParams,packInfo, duoToneView.getFlipMatrix());
        // The final render runs in ArtImageLoadTask from inputUri at previewSize, using the
        // processor built above.
        new ArtImageLoadTask(inputUri,previewSize,imageProcessor,this).execute();
        Analytics.logEvent("image_save", "matting", titleExtra + "_" + themeExtra + "_" + packInfo.getPackID()  + "_" + packInfo.iconPath);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
