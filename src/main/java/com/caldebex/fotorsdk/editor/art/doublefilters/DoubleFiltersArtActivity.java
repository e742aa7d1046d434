/*
 * Once the cutout model has finished, the art editor gets two filters over one image. A back
 * effect filters srcBitmap into srcCopy, and a front effect filters originalBitmap into maskCopy.
 * The front effect's result callback keeps maskCopy only where the painter's mask has alpha, and
 * PopColorView shows that layer over the back result. Items come from plugin packs whose theme
 * matches the editor's theme. Picking an item reuses or rebuilds both effects, loads two shader
 * scripts, sets the strength and starts FilterTask. Strengths are remembered per item until
 * resetBrush.
 */
package com.caldebex.fotorsdk.editor.art.doublefilters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.brush.toolkit.ViewCamera;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.art.ArtImageLoadTask;
import com.caldebex.fotorsdk.editor.art.ArtResourceAdapter;
import com.caldebex.fotorsdk.editor.art.IBaseArtActivity;
import com.caldebex.fotorsdk.editor.art.ModelExecutionResult;
import com.caldebex.fotorsdk.entity.ArtPackInfo;
import com.caldebex.fotorsdk.entity.DoubleFiltersConfig;
import com.caldebex.fotorsdk.entity.DoubleFiltersPackInfo;
import com.caldebex.fotorsdk.entity.MosaicPath;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.EffectFilter;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.widget.ThumbCenterVerticalSeekBar;
import com.caldebex.libcge.CGEProcessor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoubleFiltersArtActivity extends IBaseArtActivity<DoubleFiltersPackInfo.DoubleFilters> implements com.caldebex.fotorsdk.filter.FilterTask.ContextProvider, SeekBar.OnSeekBarChangeListener {
    /**
     * Both param sets get the same blend value and the same id on every applyFilter call.
     */
    EffectsParams backParams;
    EffectFilter backEffect;
    EffectsParams frontParams;
    EffectFilter frontEffect;
    PopColorView popColorView;
    ThumbCenterVerticalSeekBar strengthSeekBar;
    TextView strengthText;
    protected ArtDoubleFilterAdapter adapter;
    LinearLayout strengthLayout;
    /**
     * Holds the strength last shown for each item, keyed by uniqueId, which is the resource name
     * set in fetchResources.
     */
    private final HashMap<String, Integer> strengthMap = new HashMap<>();
    ViewCamera viewCamera;
    /**
     * maskBitmap is the painter's render and is only read when compositing; maskCopy becomes the
     * front effect's output. In the same way, srcCopy takes the back effect's output, so srcBitmap
     * stays the back effect's input.
     */
    protected Bitmap maskBitmap;
    protected Bitmap maskCopy;
    protected Bitmap srcBitmap;
    protected Bitmap srcCopy;

    @Override
    protected View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_pop_color, null, false);
        popColorView = headerView.findViewById(R.id.popcolor_view);
        strengthSeekBar = headerView.findViewById(R.id.fotor_double_filter_seek);
        strengthText = headerView.findViewById(R.id.strength);
        strengthLayout = headerView.findViewById(R.id.ll_strength);
        strengthSeekBar.setOnSeekBarChangeListener(this);
        return headerView;
    }

    @Override
    protected void initArt() {
        adapter = new ArtDoubleFilterAdapter();
        super.initArt();
    }

    @Override
    protected void onLoaded(ModelExecutionResult result) {
        super.onLoaded(result);
        LogUtils.i("loadCutPersonComplete() called with: result = [" + result + "]");
        srcBitmap = result.originalBitmap;
        srcCopy = BitmapUtils.copy(srcBitmap, srcBitmap.getConfig());
        fitCameraToImage();
        try {
            // If this or a later step throws, the view gets no bitmaps here, but the first-load
            // handling and filter selection after the catch still run.
            maskBitmap = painter.render(false, true);
            maskCopy = BitmapUtils.copy(maskBitmap, maskBitmap.getConfig());
            // Effects left from an earlier load are pointed at the new inputs and outputs instead
            // of being rebuilt.
            if (backEffect != null) {
                backEffect.updatePreview(srcBitmap);
                backEffect.setOutputBitmap(srcCopy);
            }
            if (frontEffect != null) {
                frontEffect.updatePreview(originalBitmap);
                frontEffect.setOutputBitmap(maskCopy);
            }
            popColorView.setBitmaps(srcCopy, maskCopy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleFirstLoad(true);
        // If the filter list arrived first, the selection is applied now that the bitmaps exist.
        // Item 0 is never a divider, because fetchResources adds dividers only between packs.
        if (resourcesLoaded) {
            if (selectedData != null) {
                applyFilter((DoubleFiltersPackInfo.DoubleFilters) selectedData);
            } else {
                // A null item fails onItemSelected's instanceof check and is ignored.
                onItemSelected(adapter.getItem(0));
            }
        }
    }

    private void fitCameraToImage() {
        if (srcBitmap == null) {
            return;
        }
        viewCamera = popColorView.getViewCamera();
        if (srcBitmap == null) {
            return;
        }
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        // The fit scale is the smaller of the two view-to-image ratios, so the whole image fits.
        // For example, a 1080x1440 view and a 2000x1000 image give min(0.54, 1.44) = 0.54. That
        // value is passed as the first two range arguments and doubled for the third.
        float scale = Math.min(popColorView.getWidth() * 1.0F / width, popColorView.getHeight() * 1.0F / height);
        viewCamera.reset();
        viewCamera.setScaleRange(scale, scale, scale * 2);
        popColorView.setBottomMargin(getBottomMargin());
    }

    private int getBottomMargin() {
        return 0;
    }

    @Override
    protected void onResourcesLoaded(Boolean aBoolean, List<DoubleFiltersPackInfo.DoubleFilters> result) {
        super.onResourcesLoaded(aBoolean, result);
        LogUtils.i("loadResourceFinished() called with: isFirst = [" + aBoolean + "], result = [" + result + "]");
        // A null list leaves the adapter's current data in place. Auto-selection happens only on
        // the first load, and only when the mask is also ready.
        if (result == null) {
            return;
        }
        adapter.setNewData(result);
        if (aBoolean) {
            if (result.size() > 0 && maskReady) {
                // The canvas is not brought to the front here: the mask's arrival already did so
                // when a person was found, and otherwise switched to the matting tab, which stays.
                onItemSelected(adapter.getItem(0));
            }
        }
    }

    /**
     * Configures both effects for the item and starts rendering. While any of the four bitmaps is
     * missing, it only prepares the params, and onLoaded can apply the selection again later.
     */
    private void applyFilter(final DoubleFiltersPackInfo.DoubleFilters doubleFilters) {
        LogUtils.i("doFilter() called with: doubleFilters = [" + doubleFilters + "]");
        if (doubleFilters == null) {
            return;
        }

        // Effects are built once and rebuilt only after a reset; their texture loader is pointed
        // at the plugin of the filter being applied.
        if (backEffect == null || isReset) {
            backParams = new EffectsParams();
            backEffect = new EffectFilter(this, srcBitmap, srcCopy, backParams, AssetsLevel.MEDIUM);
        }
        backEffect.setTextureLoader(TextureLoaderFactory.create(this, (PluginRef) doubleFilters.pluginRef, AssetsLevel.MEDIUM));
        backParams.setId(doubleFilters.hashCode());
        if (frontEffect == null || isReset) {
            frontParams = new EffectsParams();
            // The final compositing is triggered by this callback, not by FilterTask.
            frontEffect = new EffectFilter(this, originalBitmap, maskCopy, frontParams, new CGEProcessor.ResultCallback() {
                @Override
                public void onResult(Bitmap bitmap) {
                    applyBlendResult(bitmap);
                }
            }, AssetsLevel.MEDIUM);
        }
        frontEffect.setTextureLoader(TextureLoaderFactory.create(this, (PluginRef) doubleFilters.pluginRef, AssetsLevel.MEDIUM));
        // Strength comes from the value stored for this item if there is one. Otherwise it is
        // default_strength times 100, truncated ("0.65" gives 65), or 80 when that string is
        // missing or not a number.
        int blendValue = 80;
        Integer strengthItem = strengthMap.get(doubleFilters.uniqueId);
        if (strengthItem != null) {
            blendValue = strengthItem;
        } else {
            try {
                blendValue = (int) (100 * Float.parseFloat(doubleFilters.default_strength));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        backParams.setBlend(blendValue);
        frontParams.setBlend(blendValue);
        // If the value changes, setProgress fires onProgressChanged with fromUser false, which
        // updates the label and strengthMap but starts no FilterTask.
        strengthSeekBar.setProgress(blendValue);
        frontParams.setId(doubleFilters.hashCode());

        // The back effect runs the invert algorithm script and the front effect runs the matting
        // script, both read from the item's plugin.
        InputStream backFragmentShaderStream = ((PluginRef) doubleFilters.pluginRef).openStream(doubleFilters.getInvert_algorithm_file());
        InputStream frontFragmentShaderStream = ((PluginRef) doubleFilters.pluginRef).openStream(doubleFilters.getMatting_algorithm_file());
        final String backFragmentScript = doubleFilters.parseScript(backFragmentShaderStream);
        final String frontFragmentScript = doubleFilters.parseScript(frontFragmentShaderStream);
        backParams.setEffectScript(backFragmentScript);
        frontParams.setEffectScript(frontFragmentScript);

        // All four bitmaps exist only between onLoaded and resetBrush.
        if (null != srcBitmap && null != maskCopy && null != srcCopy && null != maskBitmap) {
            try {
                new FilterTask().execute();
                LogUtils.i("doFilter() called with: mBackEffParams = [" + backParams + "]" + "mForgroundParams=" + frontParams);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(e.getMessage());
            }
        }
    }

    /**
     * The drawing reads maskCopy, the front effect's output, and then uses DST_IN to keep those
     * pixels only as far as maskBitmap has alpha, so a fully transparent mask pixel clears them.
     * Clearing isReset lets later applyFilter calls reuse the effects.
     */
    private void applyBlendResult(Bitmap blendResultBM) {
        // After resetBrush has nulled the masks, a late callback returns here and changes nothing.
        if (null == maskCopy || maskCopy.isRecycled() || null == maskBitmap || maskBitmap.isRecycled()) {
            return;
        }
        Bitmap resultBM = BitmapUtils.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                originalBitmap.getConfig());

        Canvas cv = new Canvas(resultBM);
        Paint dstPaint = new Paint();
        cv.drawBitmap(maskCopy, 0, 0, dstPaint);
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        dstPaint.setXfermode(mode);
        cv.drawBitmap(maskBitmap, 0, 0, dstPaint);
        popColorView.setBitmaps(srcCopy, resultBM);
        isReset = false;
    }

    @Override
    public void onTextureSelected(boolean isHd) {
        super.onTextureSelected(isHd);
        LogUtils.i("OnCanvasSelected() called");
        // In HD mode the painter renders again before the filters re-run. The camera is then refit
        // to srcBitmap's current size.
        if (isHd) {
            painter.render(false, true);
        }
        popColorView.postInvalidate();
        if (backEffect != null && frontEffect != null) {
            new FilterTask().execute();
        }
        fitCameraToImage();
    }


    @Override
    public void onProportionSelected() {
        super.onProportionSelected();
        // Passes the view's current zoom and pan to the painter, so its strokes use the same
        // transform as the display.
        float scale = popColorView.getScale();
        viewCamera = popColorView.getViewCamera();
        float offsetX = viewCamera.getTranslateX();
        float offsetY = viewCamera.getTranslateY();
        painter.setViewTransform(scale, offsetX, offsetY);
    }



    @Override
    public ArtResourceAdapter<DoubleFiltersPackInfo.DoubleFilters> createResourceAdapter() {
        return adapter;
    }


    /**
     * Shows or hides the strength seek bar and its label together.
     */
    private void toggleStrengthView() {
        if (strengthSeekBar.getVisibility() == View.VISIBLE) {
            strengthSeekBar.setVisibility(View.GONE);
            strengthText.setVisibility(View.GONE);
        } else {
            strengthSeekBar.setVisibility(View.VISIBLE);
            strengthText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public boolean onItemSelected(ExpandData data) {
        LogUtils.i("onPackageSelected: " + data);
        if(!(data instanceof DoubleFiltersPackInfo.DoubleFilters)) {
            return false;
        }
        // When the base class declines the selection, only the strength controls are toggled and
        // no filter is applied.
        if (!super.onItemSelected(data)) {
            toggleStrengthView();
            return false;
        }
        DoubleFiltersPackInfo.DoubleFilters doubleFilters = (DoubleFiltersPackInfo.DoubleFilters) data;
        Analytics.logEvent("matting_edit_resource_click", "item", titleExtra + "_" + themeExtra
                + "_" + doubleFilters.getPackID() + "_" + doubleFilters.iconPath);
        // applyFilter runs before selectedData is updated below, so during it selectedData still
        // refers to the previous choice.
        applyFilter(doubleFilters);
        data.isSelected = true;
        // Exactly one item keeps isSelected, which the adapter reads to draw the selector marks.
        if (selectedData != null && selectedData != data) {
            selectedData.isSelected = false;
        }
        selectedData = data;
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void resetBrush() {
        super.resetBrush();
        LogUtils.i("resetStatus() called");
        // Without bitmaps, applyFilter starts no FilterTask and pending blend callbacks return
        // early. Stored strengths are forgotten as well.
        maskCopy = null;
        maskBitmap = null;
        srcBitmap = null;
        srcCopy = null;
        strengthMap.clear();
    }

    @Override
    public void save() {
        super.save();
        // The person path comes first, followed by the painter's other paths.
        ArrayList<MosaicPath> mosaicPathList = new ArrayList<>();
        mosaicPathList.add(painter.getPersonPath());
        mosaicPathList.addAll(painter.getPathList());
        // selectedData must be a DoubleFilters here; if it is null, reading pluginRef throws.
        DoubleFiltersPackInfo.DoubleFilters doubleFilters = (DoubleFiltersPackInfo.DoubleFilters) selectedData;
        MosaicDoubleFilter mosaicDoubleFilter = new MosaicDoubleFilter(this, maskBitmap, backParams,
                frontParams, mosaicPathList, doubleFilters.pluginRef);
        new ArtImageLoadTask(inputUri, previewSize, mosaicDoubleFilter, this).execute();
        Analytics.logEvent("image_save", "matting", titleExtra + "_" + themeExtra
                + "_" + doubleFilters.getPackID() + "_" + doubleFilters.iconPath);
    }


    @SuppressLint("StaticFieldLeak")
    private class FilterTask extends AsyncTask<Void, Void, Void> {
        public FilterTask() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("FilterTask", "doInBackground() called with: voids = [" + voids + "]");
            backEffect.filter(true);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d("FilterTask", "onPostExecute() called with: aVoid = [" + aVoid + "]");
            popColorView.postInvalidate();
            frontEffect.applyScript();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label and the stored strength follow every change, including programmatic ones; only
        // user drags update the params and re-render.
        strengthText.setText("+" + progress);
        if (null != selectedData) {
            strengthMap.put(selectedData.uniqueId, progress);
        }

        if (!fromUser) {
            return;
        }
        if (backParams != null) {
            backParams.setBlend(progress);
        }
        if (frontParams != null) {
            frontParams.setBlend(progress);
        }
        if (backEffect != null && frontEffect != null) {
            new FilterTask().execute();
        }
        hasChanges = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the finished drag to the analytics auto-tracker as a click on the seek bar.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    public List<DoubleFiltersPackInfo.DoubleFilters> fetchResources() {
        List items = new ArrayList<>();
        List packInfoList = new ArrayList<>();
        // For each loaded pack, every configured class becomes an item whose icon, preview and
        // original paths are the resource name with prefix s_, m_ or none. A pack with null
        // classes is never added to packInfoList.
        PluginServices.loadPackInfos(Store2Manager.getInstance().getPluginService(), PluginType.DOUBLE_FILTERS, packInfoList, DoubleFiltersPackInfo.class, DoubleFiltersConfig.class, (pluginRef, currentPath, packInfo, config) -> {
            packInfo.setPluginRef(pluginRef);
            packInfo.setTheme(config.theme);
            packInfo.setTitle(config.title);
            List classes = new ArrayList<>();
            if (config.classes != null) {
                for (DoubleFiltersConfig.DoubleFiltersItem exposureItem : config.classes) {
                    DoubleFiltersPackInfo.DoubleFilters item = new DoubleFiltersPackInfo.DoubleFilters();
                    item.pluginRef = pluginRef;
                    item.iconPath = "s_" + exposureItem.getResName();
                    item.previewPath = "m_" + exposureItem.getResName();
                    item.originalPath = exposureItem.getResName();
                    // Because uniqueId is the bare resource name, identical names in two packs
                    // share one strengthMap entry.
                    item.uniqueId = exposureItem.getResName();
                    item.setDefault_strength(exposureItem.getDefault_strength());
                    item.setInvert_algorithm_file(exposureItem.getInvert_algorithm_file());
                    item.setMatting_algorithm_file(exposureItem.getMatting_algorithm_file());
                    classes.add(item);
                    LogUtils.i("innerLoadResource:item " + item + "\n exposureItem" + exposureItem);
                }
                packInfo.setItemList(classes);
                currentPath.add(packInfo);
            }
        });

        // Keeps packs whose theme equals themeExtra (two nulls also match) and puts a divider
        // before every kept pack except the first. For example, packs of 3 and 2 items give 3
        // items, a divider, then 2 items.
        for (int i = 0; i < packInfoList.size(); i++) {
            ArtPackInfo packInfo = (DoubleFiltersPackInfo) packInfoList.get(i);
            if (TextUtils.equals(packInfo.getTheme(), themeExtra)) {
                if (items.size() > 0) {
                    items.add(new DoubleFiltersPackInfo.DoubleFilterDivider());
                }
                items.addAll(packInfo.getItemList());
            }
        }
        return items;
    }


}
