/*
 * Shared base for effect-pack features. It shows a working copy of the photo, loads the list of
 * effect packs through the PluginService into a horizontal RecyclerView, and keeps a
 * center-cropped ARGB_8888 thumbnail of the source for subclasses. Subclasses supply the pack data
 * (fillPackInfos, called from the load's doInBackground), the list display, the category view, the
 * thumbnail size and the thumbnail delegates. A SimpleStatusMachine drives isBusy: status is 1
 * from onInit and again after each deactivation, and becomes 0 only when a pack load finishes
 * while the feature is active. initViews must run before onActivate and onBottomMarginChanged,
 * which use the views it finds or inflates.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.PluginTaskCallback;
import com.caldebex.fotorsdk.store.StoreActionHandler;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.EffectThumbLoader;
import com.caldebex.fotorsdk.utils.SimpleStatusMachine;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.libcge.CGEProcessor;

import java.util.ArrayList;
import java.util.List;

public abstract class EffectAbstractFeature extends StoreFeatureBase implements AutoFitImageView.ImageChangeListener, StoreActionHandler.ActionGuard,
        StoreManager.PackStateListener, CGEProcessor.ResultCallback {
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(EffectAbstractFeature.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);
    protected SimpleStatusMachine statusMachine;
    protected LinearLayout categoryContainer;
    protected LinearLayout loadingContainer;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected AutoFitImageView imageView;
    protected Bitmap originalBitmap;
    private int thumbWidth;
    private int thumbHeight;
    protected Bitmap thumbBitmap;
    protected View toolsView;
    protected ProgressBar progressBar;
    protected int selectedIndex = 0;
    protected PluginService pluginService;
    protected EffectThumbLoader.IThumbPluginDelegate pluginThumbDelegate;
    protected EffectThumbLoader.IThumbBlendDelegate blendThumbDelegate;

    protected Handler handler;

    public EffectAbstractFeature(EditorOverlayView editorOverlay) {
        super(editorOverlay);
    }

    @Override
    protected void onInit() {
        pluginService = editorOverlay.getService(PluginService.class);
        statusMachine = new SimpleStatusMachine();
        // Status 1 makes isBusy report true until setIdleStatus runs after the packs load.
        statusMachine.setStatus(1);
        handler = new Handler(context.getMainLooper());
    }

    @Override
    protected void onBottomMarginChanged() {
        // The top margin stays 0. The bottom margin goes to the image and, rounded to whole pixels
        // (12.6 becomes 13), to the tools view. This needs initViews to have run, because it uses
        // imageView and toolsView.
        imageView.setVerticalDrawMargins(0f, bottomMargin);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolsView.getLayoutParams();
        layoutParams.bottomMargin = Math.round(bottomMargin);
        toolsView.requestLayout();
    }

    @Override
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_fx_effect_draw_panel, null);
    }

    protected void onPacksLoaded(List<EffectPackInfo> packInfos, boolean isNetWork) {
        // The loading indicator is hidden in every case, but the list reaches showPackList only
        // when it is non-null and non-empty, so an empty load leaves the current list as it was.
        loadingContainer.setVisibility(View.GONE);
        if (packInfos != null && packInfos.size() > 0) {
            showPackList(packInfos, isNetWork);
        }
    }

    protected abstract void fillPackInfos(List<EffectPackInfo> packInfos);

    protected abstract void showPackList(List<EffectPackInfo> packInfos, boolean isNetWork);

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    protected void setIdleStatus() {
        statusMachine.setStatus(0);
    }

    protected void loadEffectPacks(final boolean isNetWork) {
        // If the feature was deactivated before the load returns, onPostExecute skips everything,
        // setIdleStatus included, and the status stays busy. Each load that completes while active
        // registers this feature with StoreManager again; onRelease removes it.
        pluginService.queryPacks(isNetWork, new PluginTaskCallback<List<EffectPackInfo>>() {
            @Override
            public void onPreExecute(Boolean fromNetwork) {
                // The loading indicator is shown only for a load that reports itself as coming
                // from the network.
                if (fromNetwork) {
                    loadingContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public List<EffectPackInfo> doInBackground(Bundle params) {
                // Each load starts from a fresh list that the subclass fills through
                // fillPackInfos.
                ArrayList<EffectPackInfo> packInfos = new ArrayList<>();
                fillPackInfos(packInfos);
                return packInfos;
            }

            @Override
            public void onPostExecute(Boolean fromNetwork, List<EffectPackInfo> result) {
                if (isActive()) {
                    onPacksLoaded(result, fromNetwork);
                    StoreManager.getInstance().addListener(EffectAbstractFeature.this);
                    refreshCategoryView();
                    setIdleStatus();
                }
            }
        });
    }

    protected abstract void refreshCategoryView();

    @Override
    public void onRelease() {
        super.onRelease();
        pluginService.shutdown();
        StoreManager.getInstance().removeListener(this);
    }

    @Override
    protected void onCleanup() {
        super.onCleanup();
        imageView.setImageBitmap(null);
        imageView.setMatrixChangeListener(null);
        recyclerView.setAdapter(null);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        editorOverlay.detachView(progressBar);
        // Goes back to status 1, so isBusy is true until the next activation's pack load
        // completes.
        statusMachine.setStatus(1);
    }

    @Override
    public boolean isBusy() {
        int status = statusMachine.getCurrentStatus();
        // Any status other than 0 counts as busy, including the initial 1.
        return status != 0;
    }

    @Override
    protected void onActivate() {
        super.onActivate();

        // 创建原始图片副本
        originalBitmap = BitmapUtils.copy(sourceBitmap, sourceBitmap.getConfig());
        imageView.setImageBitmap(originalBitmap);

        // 加载支持的滤镜包信息
        loadEffectPacks(true);

        // 生成待渲染缩略图
        thumbWidth = getThumbWidth();
        // The thumbnail is center-cropped to the subclass's size. When its config is not
        // ARGB_8888, it is replaced by an ARGB_8888 copy and the first bitmap is recycled; a null
        // resize result stays null.
        thumbHeight = getThumbHeight();
        logger.info("thumbnail w=" + thumbWidth + ",h=" + thumbHeight);
        thumbBitmap = BitmapUtils.resizeBitmap(sourceBitmap, thumbWidth,
                thumbHeight, BitmapUtils.ResizeMode.CENTER_CROP);
        if (thumbBitmap != null && thumbBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap bitmap = BitmapUtils.copy(thumbBitmap, Bitmap.Config.ARGB_8888);
            if (thumbBitmap != null) {
                thumbBitmap.recycle();
            }
            thumbBitmap = bitmap;
        }

        // 添加进度条提示
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The progress bar, hidden since initViews, is centered on the overlay; onDeactivate
        // detaches it again.
        editorOverlay.addOverlayView(progressBar, layoutParams);
    }

    @Override
    public void onDrag(AutoFitImageView view, float dx, float dy) {
    }

    @Override
    public void onImageSingleTapConfirmed(AutoFitImageView view) {
    }

    @Override
    public void onImageLongPress(AutoFitImageView view) {
        // A long press shows the unedited source, and onGestureUp switches back to the working
        // copy when the finger lifts.
        imageView.setImageBitmapWithFit(sourceBitmap, false);
    }

    @Override
    public void onGestureUp(AutoFitImageView view) {
        imageView.setImageBitmapWithFit(originalBitmap, false);
    }

    @Override
    protected void initViews() {
        categoryContainer = (LinearLayout) operationView
                .findViewById(R.id.fotor_fx_effect_category_container);
        loadingContainer = (LinearLayout) operationView
                .findViewById(R.id.fotor_fx_effect_category_loading_container);
        recyclerView = (RecyclerView) operationView
                .findViewById(R.id.fotor_fx_effect_recycler_view);
        layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // Pushes the list 30 dp down inside its FrameLayout parent.
        layoutParams.topMargin = SizeUtils.dp2px(30f);
        recyclerView.setLayoutParams(layoutParams);

        imageView = (AutoFitImageView) drawView.findViewById(R.id.fotor_fx_effect_imageview);
        imageView.setEventListener(this);
        imageView.setMatrixChangeListener(matrixChangeListener);

        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(
                R.layout.fotor_progress_medium, null);
        progressBar.setVisibility(View.GONE);
        // Registers this feature as the ActionGuard for the store resource loader.
        resourceLoader.setGuard(this);
        pluginThumbDelegate = createPluginDelegate();
        blendThumbDelegate = createBlendDelegate();
        toolsView = LayoutInflater.from(context).inflate(
                R.layout.fotor_feature_fx_effect_operation_tools, null);
        editorOverlay.attachView(toolsView);
    }

    /**
     * Both thumbnail delegates are created by the subclass during initViews; the blend delegate
     * may be null.
     */
    protected abstract EffectThumbLoader.IThumbPluginDelegate createPluginDelegate();

    @Nullable
    protected abstract EffectThumbLoader.IThumbBlendDelegate createBlendDelegate();

    protected abstract int getThumbWidth();

    protected abstract int getThumbHeight();


}
