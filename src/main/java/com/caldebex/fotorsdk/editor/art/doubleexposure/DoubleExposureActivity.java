/*
 * Drives a double-exposure editor screen that combines a texture image from installed plugin packs
 * with the person mask supplied by the base art activity, then renders the final image on save.
 * fetchResources builds the item list for the current theme. onResourcesLoaded and onLoaded each
 * try to select an item, because the list and the mask can arrive in either order. Selecting an
 * item loads its preview through Glide into canvasView. save packs the mask paths, the texture
 * matrix and the sizes into a render request and runs an ArtImageLoadTask with this activity as
 * its callback.
 */
package com.caldebex.fotorsdk.editor.art.doubleexposure;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.art.ArtImageLoadTask;
import com.caldebex.fotorsdk.editor.art.ArtResourceAdapter;
import com.caldebex.fotorsdk.editor.art.IBaseArtActivity;
import com.caldebex.fotorsdk.editor.art.ModelExecutionResult;
import com.caldebex.fotorsdk.entity.DoubleExposureConfig;
import com.caldebex.fotorsdk.entity.DoubleExposurePackInfo;
import com.caldebex.fotorsdk.entity.MosaicPath;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.store.v2.Store2Manager;

import java.util.ArrayList;
import java.util.List;

public class DoubleExposureActivity extends IBaseArtActivity<DoubleExposurePackInfo.DoubleExposureInfo> implements ArtImageLoadTask.LoadCallback, DoubleExposureView.Callback {
    private DoubleExposureView canvasView;
    private DoubleExposureAdapter adapter;
    /**
     * True until a preview bitmap arrives; resetBrush sets it again.
     */
    private boolean firstPreviewLoad = true;

    @Override
    public void onTextureSelected(boolean selected) {
        super.onTextureSelected(selected);
        painter.reset();
        if(selected) {
            painter.render(true, true);
        }
        canvasView.invalidate();
    }

    @Override
    public boolean onItemSelected(ExpandData item) {
        if(item == null) return false;
        if(super.onItemSelected(item)){
            adapter.notifyDataSetChanged();
            DoubleExposurePackInfo.DoubleExposureInfo doubleExposureInfo = (DoubleExposurePackInfo.DoubleExposureInfo) item;
            Analytics.logEvent("matting_edit_resource_click", "item", titleExtra + "_" + themeExtra + "_" + doubleExposureInfo.getPackID() + "_" + doubleExposureInfo.iconPath);
            loadPreview(doubleExposureInfo);
            return true;
        }
        if(firstPreviewLoad){
            DoubleExposurePackInfo.DoubleExposureInfo doubleExposureInfo = (DoubleExposurePackInfo.DoubleExposureInfo) item;
            Analytics.logEvent("matting_edit_resource_click", "item", titleExtra + "_" + themeExtra + "_" + doubleExposureInfo.getPackID() + "_" + doubleExposureInfo.iconPath);
            loadPreview(doubleExposureInfo);
        }
        return false;
    }

    private void loadPreview(DoubleExposurePackInfo.DoubleExposureInfo doubleExposureInfo){
        Glide.with(DoubleExposureActivity.this).asBitmap().load(ExpandData.createImageUri(doubleExposureInfo.previewPath, doubleExposureInfo.pluginRef)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                LogUtils.e("glide load fail");
                // A failed load still calls handleFirstLoad(true) but leaves firstPreviewLoad set,
                // so the next load is again treated as the first.
                handleFirstLoad(true);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // firstPreviewLoad is read before it is cleared, so the view can tell the first texture
                // from later swaps.
                canvasView.setTextureBitmap(resource, true, firstPreviewLoad);
                // The loading view is hidden only once a mask exists.
                if(hasMask){
                    loadingView.setVisibility(View.GONE);
                }
                handleFirstLoad(true);
                firstPreviewLoad = false;
            }
        });
    }

    @Override
    public ArtResourceAdapter<DoubleExposurePackInfo.DoubleExposureInfo> createResourceAdapter() {
        // Returns the adapter built in initViews.
        return adapter;
    }

    @Override
    protected boolean hasSavedState() {
        return true;
    }

    @Override
    protected View createHeaderView() {
        canvasView = (DoubleExposureView) getLayoutInflater().inflate(R.layout.art_double_exposure_canvas_view, canvasContainer, false);
        return canvasView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new DoubleExposureAdapter();
        canvasView.setBottomMargin(bottomMargin);
        canvasView.setCallBack(this);
    }

    @Override
    public List<DoubleExposurePackInfo.DoubleExposureInfo> fetchResources() {
        // Each plugin pack's config becomes one item per class. For resName "a.jpg", the icon is
        // "s_a.jpg", the preview is "m_a.jpg", and the full-size image and unique id are both
        // "a.jpg". Packs without classes are not collected.
        List<DoubleExposurePackInfo.DoubleExposureInfo> list = new ArrayList<>();
        List<DoubleExposurePackInfo> pluginList = new ArrayList<>();
        PluginServices.loadPlugins(Store2Manager.getInstance().getPluginService(), PluginType.DOUBLE_EXPOSURE, pluginList,
                DoubleExposurePackInfo.class, DoubleExposureConfig.class, (pluginRef, packList, packInfo, config) -> {
                    packInfo.setPluginRef(pluginRef);
                    packInfo.setTheme(config.theme);
                    packInfo.setTitle(config.title);
                    List<DoubleExposurePackInfo.DoubleExposureInfo> itemList = new ArrayList<>();
                    List<DoubleExposureConfig.DoubleExposureItem> classes = config.classes;
                    if(classes != null){
                        for (DoubleExposureConfig.DoubleExposureItem doubleExposureItem : classes){
                            DoubleExposurePackInfo.DoubleExposureInfo doubleExposureInfo = new DoubleExposurePackInfo.DoubleExposureInfo();
                            doubleExposureInfo.pluginRef = pluginRef;
                            doubleExposureInfo.iconPath = "s_" + doubleExposureItem.resName;
                            doubleExposureInfo.previewPath = "m_" + doubleExposureItem.resName;
                            doubleExposureInfo.originalPath = doubleExposureItem.resName;
                            doubleExposureInfo.uniqueId = doubleExposureItem.resName;
                            itemList.add(doubleExposureInfo);
                        }
                        packInfo.setItemList(itemList);
                        packList.add(packInfo);
                    }

        });
        // Only packs whose theme equals themeExtra are kept, in plugin order.
        for (int i = 0; i < pluginList.size(); i++) {
            DoubleExposurePackInfo pack = pluginList.get(i);
            if (TextUtils.equals(pack.getTheme(), themeExtra)) {
                if (pack.getItemList() != null) {
                    if (list.size() > 0) {
                        list.add(new DoubleExposurePackInfo.DoubleExposureDivider());//如果已经存在了资源，就再添加一个分割线
                    }
                    list.addAll(pack.getItemList());
                }
            }
        }
        return list;
    }

    @Override
    protected void onLoaded(ModelExecutionResult result) {
        super.onLoaded(result);
        if(isDestroyed()){
            return;
        }
        canvasView.setMask(painter.render(true, true), false);
        if(resourcesLoaded){
            ExpandData data = selectedData == null ? (adapter.getData().isEmpty() ? null : adapter.getData().get(0)) : selectedData;
            onItemSelected(data);
        }
    }

    @Override
    public void onMaskChanged() {
        // Any mask edit marks the work as unsaved.
        hasChanges = true;
    }

    @Override
    protected void onResourcesLoaded(Boolean aBoolean, List<DoubleExposurePackInfo.DoubleExposureInfo> doubleExposureInfos) {
        adapter.setNewData(doubleExposureInfos);
        super.onResourcesLoaded(aBoolean, doubleExposureInfos);
        // Covers the case where the mask was ready before the list arrived.
        if(maskReady && !doubleExposureInfos.isEmpty()){
            onItemSelected(doubleExposureInfos.get(0));
        }
    }

    @Override
    public void resetBrush() {
        super.resetBrush();
        firstPreviewLoad = true;
    }

    @Override
    public void save() {
        showSavingDialog();
        DoubleExposurePackInfo.DoubleExposureInfo doubleExposureInfo = (DoubleExposurePackInfo.DoubleExposureInfo) selectedData;
        ArrayList<MosaicPath> paths = new ArrayList<>();
        for(MosaicPath item : painter.getPathList()){
            paths.add(new MosaicPath(item));
        }
        paths.add(0, painter.getPersonPath());
        Uri uri = ExpandData.createImageUri(doubleExposureInfo.originalPath, doubleExposureInfo.pluginRef);
        RenderParams renderParams = new RenderParams(uri);;
        renderParams.setCanvasWidth(canvasView.getCanvasWidth());
        renderParams.setCanvasHeight(canvasView.getCanvasHeight());
        renderParams.setOriginalWidth(originalImageSize.getOriginalWidth());
        renderParams.setOriginalHeight(originalImageSize.getOriginalHeight());
        renderParams.setTextureMatrix(new Matrix(canvasView.getTextureMatrix()));
        renderParams.setTextureBitmapWidth(canvasView.getTextureBitmapWidth());
        renderParams.setTextureBitmapHeight(canvasView.getTextureBitmapHeight());
        renderParams.setMosaicPaths(paths);
        RenderRequest renderRequest = new RenderRequest(renderParams);
        // This activity is the LoadCallback that receives the task's outcome.
        ArtImageLoadTask task = new ArtImageLoadTask(inputUri, previewSize, renderRequest, this);
        task.execute();
        Analytics.logEvent("image_save", "matting", titleExtra + "_" + themeExtra + "_" + doubleExposureInfo.getPackID() + "_" + doubleExposureInfo.iconPath);
    }
}
