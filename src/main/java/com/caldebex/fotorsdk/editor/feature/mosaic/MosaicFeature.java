/*
 * Drives the pixelate tool. A MosaicPainter sits in the draw panel, a MosaicFilter renders a
 * mosaic layer from the source bitmap, and a horizontal list offers three built-in smudge
 * strengths plus texture items loaded from installed plugin packs. On activation, the code waits
 * until the painter has a size, then computes a fit scale, starts the filter render and loads
 * packs; onResult feeds each render back into the painter. Painter callbacks for painting, adding
 * paths, undo and redo set the button states, the modified flag and the subscribe guide. Applying
 * copies the live params, painted paths and chosen texture into a new MosaicParams and passes it
 * to the feature callback with the painter's result bitmap.
 */
package com.caldebex.fotorsdk.editor.feature.mosaic;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.brush.toolkit.ViewCamera;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.StoreFeatureBase;
import com.caldebex.fotorsdk.editor.widget.FeatureStoreView;
import com.caldebex.fotorsdk.editor.widget.FotorMosaicBrushSizeDisplayer;
import com.caldebex.fotorsdk.entity.MosaicConfig;
import com.caldebex.fotorsdk.entity.MosaicPackInfo;
import com.caldebex.fotorsdk.expand.ExpandActionListener;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.expand.ExpandDivider;
import com.caldebex.fotorsdk.expand.ExpandStoreEntity;
import com.caldebex.fotorsdk.expand.OnPackageSelectListener;
import com.caldebex.fotorsdk.filter.MosaicFilter;
import com.caldebex.fotorsdk.filter.params.MosaicParams;
import com.caldebex.fotorsdk.filter.params.utils.Interpolation;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.paid.SubscribeGuideInEdit;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.services.PluginTaskCallback;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.widget.lib.expandrv.ExpandItemAnimator;
import com.caldebex.libcge.render.OnRenderListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MosaicFeature extends StoreFeatureBase implements OnRenderListener, MosaicPainter.MosaicInterFace, ExpandActionListener, OnPackageSelectListener,
        SubscribeManager.SubscribeStateListener {
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(MosaicFeature.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    public MosaicFeature(EditorOverlayView editorView) {
        super(editorView);
    }

    private MosaicPainter painter;
    private MosaicInfoAdapter packAdapter;
    /**
     * Unique id of the chosen list item: "smudge_" plus the intensity for smudges, or the pack id
     * joined to the resource name for textures. Because it is an id and not an object reference,
     * it still finds the matching item after reloadPacks replaces the list. TextureTarget also
     * checks it to discard late image loads.
     */
    private String selectedId;
    private FeatureStoreView storeView;

    private View loadingView;
    private RecyclerView packList;
    private View redoUndoPanel;
    private ImageButton undoButton;
    private ImageButton redoButton;
    private ImageButton eraserButton;
    private ImageButton comparedButton;
    /**
     * Stays false until the first onResult gives the painter its bitmaps; until then the seek bar
     * does not change the brush.
     */
    private boolean painterInitialized = false;
    private FotorMosaicBrushSizeDisplayer brushSizeDisplayer;
    private ViewCamera viewCamera;

    private View brushSizePanel;

    private SubscribeGuideInEdit subscribeGuide;

    /**
     * Pack id picked from the store list in onItemSelected, with -1 meaning none. The next reload
     * that keeps the selection selects this pack and clears the id; onPackRemoved also clears it.
     */
    private long pendingPackId = -1;

    private void fadeInRedoUndoPanel() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fotor_fit_view_fadein_animation);
        redoUndoPanel.setVisibility(View.VISIBLE);
        redoUndoPanel.startAnimation(fadeInAnimation);
    }

    /**
     * Returns the largest scale at which the whole source bitmap fits in the painter once
     * bottomMargin is taken off the height. Example: a 1000x2000 bitmap in a 1080x1920 painter
     * with a margin of 320 gives zoomW 1.08 and zoomH 1600/2000 = 0.8, so the result is 0.8. The
     * painter must already be laid out, which is why only initPainter calls this, after width and
     * height are known to be positive.
     */
    private float computeFitScale() {
        final float width = sourceBitmap.getWidth();
        final float height = sourceBitmap.getHeight();

        //获取中心区域大小，扣除底部
        final float edgeW = 0;
        final float edgeH = bottomMargin;
        final float viewWidth = painter.getWidth() - edgeW;
        final float viewHeight = painter.getHeight() - edgeH - edgeW;
        float zoomW = viewWidth / width;
        float zoomH = viewHeight / height;

        return Math.min(zoomW, zoomH);
    }

    /**
     * Builds a list item that uses the filter's own mosaic instead of a texture image. The id is
     * "smudge_" plus the intensity, so the middle item is "smudge_25"; the three intensities used
     * are distinct, so their ids do not collide.
     */
    private MosaicPackInfo.MosaicInfo createSmudgeInfo(int intensity, int smudgeIcon) {
        MosaicPackInfo.MosaicInfo mosaicInfo = new MosaicPackInfo.MosaicInfo();
        mosaicInfo.isSmudge = true;
        mosaicInfo.intensity = intensity;
        mosaicInfo.smudgeIcon = smudgeIcon;
        mosaicInfo.uniqueId = "smudge_" + intensity;
        return mosaicInfo;
    }

    /**
     * Fades the brush size overlay out after a 100 ms delay, then sets it to GONE so it stops
     * covering the painter.
     */
    private void hideBrushSizeDisplay() {
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.fotor_fit_view_fadeout_animation);
        animation.setStartOffset(100);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                brushSizePanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        brushSizePanel.startAnimation(animation);
    }

    /**
     * Handles the undo, redo and eraser buttons. The compare button has its own touch listener
     * instead.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == undoButton) {
                logger.debug("undo");
                Analytics.logEvent("edit_mosaic_redo_undo_click", "item", "undo");
                painter.undo();
            } else if (v == redoButton) {
                logger.debug("redo");
                Analytics.logEvent("edit_mosaic_redo_undo_click", "item", "redo");
                painter.redo();
            } else if (v == eraserButton) {
                logger.debug("橡皮擦");
                // Toggling the eraser on switches the painter to erasing, clears the list
                // highlight and briefly shows the brush size. Toggling it off reapplies the item
                // named by selectedId.
                eraserButton.setSelected(!eraserButton.isSelected());
                if (eraserButton.isSelected()) {
                    painter.switchToEraser();
                    packAdapter.clearSelection();
                    brushSizePanel.setVisibility(View.VISIBLE);
                    // The panel is shown, then faded out after 500 ms. The end action resets alpha
                    // to 1, so later fade-in animations start from a visible panel.
                    brushSizePanel.animate().alpha(0).setStartDelay(500).setDuration(100).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            brushSizePanel.setAlpha(1);
                            brushSizePanel.setVisibility(View.GONE);
                        }
                    }).start();
                    Analytics.logEvent("edit_mosaic_item_click", "item", "eraser");
                } else {
                    // onItemAction returns early only when this item is both the current id and
                    // still marked selected, so this call reapplies the item's mosaic or texture.
                    ExpandData data = packAdapter.findItemByUniqueId(selectedId);
                    if (data instanceof MosaicPackInfo.MosaicInfo) {
                        onItemAction(data, 0);
                    }
                }
            }
        }
    };
    /**
     * Renders the mosaic layer; each result arrives through onResult.
     */
    private MosaicFilter filter;
    /**
     * Both brush limits come from the source size in initData, and smudge intensities map between
     * them.
     */
    private int minBrushSize;
    private int maxBrushSize;
    /**
     * ARGB_8888 copy of the source, given to the filter and to the painter as the unpainted
     * original.
     */
    private Bitmap originalBitmap;
    /**
     * Live parameters: the smudge items change the cell count here, and onApply copies from it.
     */
    private MosaicParams mosaicParams;

    /**
     * Only user drags change the brush, and only after the painter has been set up. The size
     * preview overlay is shown for as long as the thumb is held.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && painterInitialized) {
                painter.setPaintSizeByProgress(progress);
                brushSizeDisplayer.setBrushSize(painter.getPaintSize());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            showBrushSizeDisplay();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            hideBrushSizeDisplay();
        }
    };

    @Override
    protected void onCancel() {
        super.onCancel();
    }

    /**
     * The panel is made visible before the fade-in starts so the animation is drawn. The listener
     * does nothing.
     */
    private void showBrushSizeDisplay() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fotor_fit_view_fadein_animation);
        brushSizePanel.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        brushSizePanel.startAnimation(animation);
    }

    @Override
    @SuppressLint("InflateParams")
    public View createOperationView(LayoutInflater inflater) {
        // Inflated with no parent, hence the InflateParams suppression; the view that attaches it
        // supplies the layout params.
        return inflater.inflate(R.layout.fotor_feature_mosaic_operation_panel, null);
    }

    @Override
    @SuppressLint("InflateParams")
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_mosaic_draw_panel, null);
    }

    @Override
    public void onPackageSelected(ExpandData holder, int position, boolean selected) {
        if (!selected) {
            return;
        }

        MosaicPackInfo packageInfo = (MosaicPackInfo) holder;
        PreferenceUtils.setFlagById(context, packageInfo.pluginRef.getPackID(), false);
    }

    /** A texture of a pack not owned keeps the feature open and leads to the store. */
    @Override
    public boolean onBeforeApply() {
        // Apply goes ahead only when handleSubscribeGuide reports it did not take over.
        return !handleSubscribeGuide(SubscribeVisibility.getInstance(), subscribeGuide, context);
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    @Override
    protected void initViews() {
        initData();
        final FrameLayout container = (FrameLayout) drawView.findViewById(R.id.fotor_mosaic_painter_container);

        painter = new MosaicPainter(context);
        viewCamera = painter.getViewCamera();
        // Camera gestures are off; initPainter sets the scale range later.
        viewCamera.setGestureEnabled(false);

        painter.setMosaicInterFace(this);
        container.addView(painter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        brushSizePanel = inflater.inflate(R.layout.fotor_feature_mosaic_float_layout, null);
        brushSizeDisplayer = (FotorMosaicBrushSizeDisplayer) brushSizePanel.findViewById(R.id.fotor_mosaic_brush_size_displayer);
        brushSizeDisplayer.setBrushSize(painter.getPaintSize());
        brushSizePanel.setVisibility(View.GONE);
        FrameLayout.LayoutParams brushSizeLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin keeps the brush size overlay clear of the area reserved at the bottom
        // of the editor.
        brushSizeLayoutParams.bottomMargin = (int) bottomMargin;
        container.addView(brushSizePanel, brushSizeLayoutParams);

        //Add SubscribeGuideView
        subscribeGuide = new SubscribeGuideInEdit(context, true, "mosaic", SubscribeGuideInEdit.FeatureLocationType.GUIDE_RESOUCE.toString(), PluginTypeHelper.mosaicTypeId);
        FrameLayout.LayoutParams subscribeGuideLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The guide starts hidden; it appears through updateResource only once a texture has been
        // painted.
        subscribeGuide.hideRootView();
        container.addView(subscribeGuide.getRootView(), subscribeGuideLp);

        redoUndoPanel = LayoutInflater.from(context).inflate(R.layout.fotor_feature_mosaic_redoundo_panel, null);
        redoUndoPanel.setVisibility(View.INVISIBLE);
        undoButton = (ImageButton) redoUndoPanel.findViewById(R.id.fotor_mosaic_undo_button);
        undoButton.setOnClickListener(clickListener);
        // Undo, redo and eraser stay disabled until the painter reports a path.
        undoButton.setEnabled(false);
        redoButton = (ImageButton) redoUndoPanel.findViewById(R.id.fotor_mosaic_redo_button);
        redoButton.setOnClickListener(clickListener);
        redoButton.setEnabled(false);
        eraserButton = (ImageButton) redoUndoPanel.findViewById(R.id.fotor_mosaic_eraser_button);
        eraserButton.setEnabled(false);
        eraserButton.setOnClickListener(clickListener);
        comparedButton = (ImageButton) redoUndoPanel.findViewById(R.id.fotor_mosaic_compared_button);

        loadingView = operationView.findViewById(R.id.fotor_mosaic_footer_loading);
        packList = (RecyclerView) operationView.findViewById(R.id.mosaic_pack_list);
        packList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        packList.addItemDecoration(new MosaicItemDecoration(10));

        ExpandItemAnimator itemAnimator = new ExpandItemAnimator();
        // Change animations are off so item rebinds after selection changes do not cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        packList.setItemAnimator(itemAnimator);
        // packAdapter is created in initData, which runs first in initViews.
        packAdapter.setRecyclerView(packList);
        packList.setAdapter(packAdapter);

        SeekBar seekBar = (SeekBar) operationView.findViewById(R.id.mosaic_paint_size_seekbar);
        storeView = (FeatureStoreView) operationView.findViewById(R.id.store_view);
        storeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the store entry reloads the store data through the base class.
                refreshData();
                Analytics.logEvent("edit_store_click", "item", "mosaic_tab");
            }
        });
        // Set before the listener is attached, so this starting value never reaches the painter.
        seekBar.setProgress(painter.getDisplaySizeProgress());
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // While the button is held, the painter shows the unedited preview. Returning false lets
        // the button's own touch handling, such as its pressed state, keep running.
        comparedButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    painter.setPreView(true);

                    comparedButton.setImageResource(R.drawable.fotor_mosaic_compared_pressed);
                    Analytics.logEvent("edit_mosaic_item_click", "item", "compare");
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    painter.setPreView(false);
                    comparedButton.setImageResource(R.drawable.fotor_mosaic_compared_default);
                }
                return false;
            }
        });
        // Consumes every touch on the operation panel so touches do not fall through to the views
        // beneath it.
        operationView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * The brush range comes from the shorter side: a 1800x2700 source gives maxBrushSize 200 and
     * minBrushSize 40. The starting cell count interpolates between max at 0 and min at 100,
     * sampled at 25 (160 in that example). That matches the middle smudge item reloadPacks selects
     * by default, so the first render already matches it.
     */
    private void initData() {
        final int originWidth = sourceBitmap.getWidth();
        final int originHeight = sourceBitmap.getHeight();
        maxBrushSize = Math.min(originHeight, originWidth) / 9;
        logger.debug("原图大小："+originWidth+","+originHeight);
        minBrushSize = (int) (maxBrushSize * 0.2f);
        originalBitmap = BitmapUtils.copy(sourceBitmap, Bitmap.Config.ARGB_8888);

        float rectNum = Interpolation.linearInterpolate(0f, maxBrushSize, 100f, minBrushSize, 25f);
        mosaicParams = new MosaicParams();
        mosaicParams.setMosaicRectNum(rectNum);
        mosaicParams.setMaskWidth(sourceBitmap.getWidth());
        mosaicParams.setMaskHeight(sourceBitmap.getHeight());
        // The feature is passed in as the render listener, so each render ends in onResult.
        filter = new MosaicFilter(this, sourceBitmap, originalBitmap, mosaicParams, this, false);

        packAdapter = new MosaicInfoAdapter();
        packAdapter.setOnItemActionListener(this);
        packAdapter.setPackageSelectListener(this);
    }

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.PIXELATE;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_pixelate);
    }

    @Override
    public int getOperationPanelHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.fotor_mosaic_footer_height);
    }

    @Override
    protected String getPackType() {
        return PluginTypeHelper.mosaicTypeId;
    }

    /**
     * The undo/redo panel fades back in after a stroke or a restore, having faded out during
     * painting so it does not cover the stroke.
     */
    @Override
    public void onPaintEnd() {
        fadeInRedoUndoPanel();
    }

    @Override
    public void onPaintStart() {
        // At the end of the fade the panel becomes INVISIBLE, which keeps its overlay slot until
        // onPaintEnd fades it back in.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fotor_fit_view_fadeout_animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                redoUndoPanel.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        redoUndoPanel.startAnimation(animation);
    }

    @Override
    public void onRestore() {
        fadeInRedoUndoPanel();
    }

    @Override
    public void onItemAction(ExpandData data, final int position) {
        MosaicPackInfo.MosaicInfo mosaicInfo = (MosaicPackInfo.MosaicInfo) data;
        if (TextUtils.equals(selectedId, mosaicInfo.uniqueId) && mosaicInfo.isSelected) {
            return;
        }

        ExpandData oldSelected = packAdapter.findItemByUniqueId(selectedId);
        if (oldSelected != null) {
            oldSelected.isSelected = false;
        }
        selectedId = mosaicInfo.uniqueId;
        mosaicInfo.isSelected = true;
        packAdapter.notifyDataSetChanged();
        eraserButton.setSelected(false);

        String resName;
        String packId;
        if (mosaicInfo.isSmudge) {
            float rectNum = Interpolation.linearInterpolate(0f, maxBrushSize, 100f, minBrushSize, mosaicInfo.intensity);
            mosaicParams.setMosaicRectNum(rectNum);
            refreshMosaicRect();

            resName = mosaicInfo.getIntensityString();
            packId = "mosaic";
        } else {
            // Loads the "m_" preview image, center-cropped to the source bitmap size. onApply
            // records the full-size originalPath instead.
            Uri tmpUri = ExpandData.createImageUri(mosaicInfo.previewPath, mosaicInfo.pluginRef);
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).asBitmap().load(tmpUri).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                    .into(new TextureTarget(sourceBitmap.getWidth(), sourceBitmap.getHeight(), tmpUri));

            resName = mosaicInfo.originalPath;
            packId = String.valueOf(mosaicInfo.getPackID());
        }

        // The guide is hidden for smudges and when nothing has been painted yet; otherwise it
        // shows the pack and resource of the chosen texture.
        if (subscribeGuide != null) {
            if (mosaicInfo.isSmudge) {
                subscribeGuide.hideRootView();
            } else {
                if (painter.getPathList().isEmpty()) {
                    subscribeGuide.hideRootView();
                } else {
                    subscribeGuide.updateResource(mosaicInfo.pluginRef.getPackID(), mosaicInfo.originalPath);
                }
            }
        }

        // Posted so the scroll runs after the rebind that notifyDataSetChanged triggers.
        packList.post(new Runnable() {
            @Override
            public void run() {
                scrollToCenter(packList, position);
            }
        });
        // Logged as packId_resName, for example "mosaic_" followed by the intensity string for
        // smudges.
        Analytics.logEvent("edit_mosaic_click", "item", packId + "_" +resName);
    }

    /**
     * Receives the decoded preview bitmap at the source bitmap's size. The id field is set when
     * the target is built, after onItemAction has already updated selectedId, so it holds the item
     * that started the load.
     */
    private class TextureTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
        private final Uri uri;
        private final String id = selectedId;

        public TextureTarget(int width, int height, Uri uri) {
            super(width, height);
            this.uri = uri;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
            logger.debug("加载纹理中图成功..." + resource.getWidth() + "," + resource.getHeight());
            // an image for an item no longer selected is dropped
            if (!TextUtils.equals(id, selectedId)) return;
            painter.setTextureBitmap(resource, uri);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            logger.debug("加载纹理中图开始...");
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            logger.debug("加载纹理中图失败...");
        }
    }

    @Override
    protected void onApply() {
        Bitmap bitmap = painter.getResultBitmap();

        MosaicParams params = new MosaicParams();
        params.setMosaicRectNum(mosaicParams.getMosaicRectNum());
        params.setMaskWidth(mosaicParams.getMaskWidth());
        params.setMaskHeight(mosaicParams.getMaskHeight());
        params.setMosaicPathList(painter.getPathList());
        params.setSelectMosaicModel(painter.getSelectMskModel());

        ExpandData data = packAdapter.findItemByUniqueId(selectedId);
        String resName = "", packId="";
        if (data instanceof MosaicPackInfo.MosaicInfo) {
            MosaicPackInfo.MosaicInfo mosaicInfo = (MosaicPackInfo.MosaicInfo) data;
            if (!mosaicInfo.isSmudge) {
                params.setTextureUri(ExpandData.createImageUri(mosaicInfo.originalPath, mosaicInfo.pluginRef));
                resName = mosaicInfo.originalPath;
                packId = String.valueOf(mosaicInfo.getPackID());
                this.recordPackUsage(mosaicInfo.getPackID());

                params.setPackID(mosaicInfo.getPackID());
            } else {
                resName = String.valueOf(mosaicInfo.getIntensityString());
                packId = "mosaic";

                params.setPackID(-1L);
            }
        }

        if (callback != null) {
            callback.onFeatureApplied(MosaicFeature.this, bitmap, params);
        }
        Analytics.logEvent("edit_mosaic_apply", "item", packId + "_" + resName);
    }

    @Override
    public void onDataChanged() {
        refreshData();
    }

    @Override
    protected void onDeactivate() {
        // Shows the top bar that onEntered hid, releases the guide and unregisters the two
        // listeners added in onActivate.
        super.onDeactivate();
        editorOverlay.getEditorHost().getTopBar().setVisibility(View.VISIBLE);
        subscribeGuide.hideRootView();
        subscribeGuide.release();
        StoreManager.getInstance().removeListener(this);
        SubscribeManager.getInstance().removeStateListener(this);
    }

    @Override
    protected void onCleanup() {
        super.onCleanup();
        // Removes the overlay views from the editor overlay when the feature is cleaned up.
        editorOverlay.detachView(redoUndoPanel);
        editorOverlay.detachView(brushSizePanel);
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = (int)bottomMargin + 50;
        editorOverlay.addOverlayView(redoUndoPanel, params);

        if (painter.getWidth() > 0 && painter.getHeight() > 0) {
            initPainter();
        } else {
            painter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (painter.getWidth() > 0 && painter.getHeight() > 0) {
                        initPainter();

                        painter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
        StoreManager.getInstance().addListener(this);
        SubscribeManager.getInstance().addStateListener(this);
    }

    @Override
    public void onEntered() {
        super.onEntered();

        editorOverlay.getEditorHost().getTopBar().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // The filter is null if initViews never ran.
        if (filter != null) {
            filter.release();
        }
    }

    /**
     * Shows the source as the preview, limits the camera scale to the fit scale with an upper
     * value of twice that, starts the first filter render and loads the pack list with a reset.
     */
    private void initPainter() {
        float scale = computeFitScale();
        painter.setPreView(sourceBitmap);
        viewCamera.setScaleRange(scale, scale, 2f * scale);
        painter.setBottomMargin(bottomMargin);
        refreshMosaicRect();

        reloadPacks(true);
    }

    /**
     * The list is built in doInBackground and bound in onPostExecute. With resetPackList true the
     * middle smudge becomes the selection; with false the previous selection is restored.
     */
    private void reloadPacks(final boolean resetPackList) {
        pluginService.loadPacks(resetPackList, new PluginTaskCallback<List<ExpandData>>() {
            @Override
            public void onPreExecute(Boolean resetList) {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public List<ExpandData> doInBackground(Bundle args) {
                ArrayList<MosaicPackInfo> dataList = new ArrayList<MosaicPackInfo>();
                loadPackList(dataList);

                return mergeRecommendList(dataList);
            }

            @Override
            public void onPostExecute(Boolean resetList, List<ExpandData> result) {
                // Results that arrive after the feature has closed are discarded.
                if (!isActive()) {
                    return;
                }

                //刷新前记住当前选中的id
                long selectedID = -1;
                if (!resetList) {
                    selectedID = packAdapter.getSelectedPackId();
                }

                // Inserting at index 0 in reverse gives the final order: smudge 5, smudge 25,
                // smudge 75, divider, packs, store entry. So smudgeM ends up at position 1, and
                // the store entry is last, where onSubscribeChanged expects it.
                packAdapter.setData(result);
                packAdapter.insertData(0, new ExpandDivider());
                packAdapter.insertData(0, createSmudgeInfo(75, R.drawable.icon_smudge_l));
                MosaicPackInfo.MosaicInfo smudgeM = createSmudgeInfo(25, R.drawable.icon_smudge_m);
                packAdapter.insertData(0, smudgeM);
                packAdapter.insertData(0, createSmudgeInfo(5, R.drawable.icon_smudge_s));
                packAdapter.addData(new ExpandStoreEntity());

                if (resetList) {
                    onItemAction(smudgeM, 1);
                }

                onExpandLoaded();

                observeDownloadStatus();

                // The new list holds new objects, so the item matching selectedId is marked
                // selected again. A pending store pack takes priority over the previously selected
                // pack; in the second case the list also scrolls back to the start.
                if (!resetList) {
                    ExpandData tmpData = packAdapter.findItemByUniqueId(selectedId);
                    if (tmpData != null) {
                        tmpData.isSelected = true;
                    }
                    if (pendingPackId > -1) {
                        packAdapter.selectPackageById(pendingPackId);
                        pendingPackId = -1;
                    } else {
                        packAdapter.selectPackageById(selectedID);
                        packList.post(new Runnable() {
                            @Override
                            public void run() {
                                packList.scrollToPosition(0);
                            }
                        });
                    }
                }
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private void loadPackList(ArrayList<MosaicPackInfo> dataList) {
        // PluginServices calls back once per plugin, and fillPackInfo appends each pack to
        // dataList.
        PluginServices.loadPlugins(pluginService, PluginType.MOSAIC, dataList, MosaicPackInfo.class, MosaicConfig.class, new PluginServices.PluginLoadCallback<MosaicPackInfo, MosaicConfig>() {

            @Override
            public void onPluginLoaded(PluginRef plugin_ref, List<MosaicPackInfo> dataList, MosaicPackInfo packageInfo, MosaicConfig config) {
                fillPackInfo(plugin_ref, dataList, packageInfo, config);
            }
        });
    }

    /**
     * Each config item becomes a texture with an "s_" icon, an "m_" preview and the bare resource
     * name as the original. Its uniqueId joins the pack id and the name, so pack 12 with "a.jpg"
     * gives "12a.jpg". If classes is null the pack is still added, with textureList left unset.
     */
    private void fillPackInfo(PluginRef plugin_ref, List<MosaicPackInfo> dataList, MosaicPackInfo packInfo, MosaicConfig config) {
        packInfo.title = config.title;
        packInfo.packID = plugin_ref.getPackID();
        packInfo.pluginRef = plugin_ref;

        packInfo.pkgCover = plugin_ref.getPluginPackage().getPackCover();
        packInfo.setRecommendEnable(plugin_ref.getPluginPackage().isRecommendEnable());
        packInfo.setRecommendOrder(plugin_ref.getPluginPackage().getRecommendOrder());

        if (config.classes != null) {
            List<MosaicPackInfo.MosaicInfo> mosaicInfos = new ArrayList<MosaicPackInfo.MosaicInfo>();
            for (MosaicConfig.MosaicItem item : config.classes) {
                MosaicPackInfo.MosaicInfo mosaicInfo = new MosaicPackInfo.MosaicInfo();
                mosaicInfo.iconPath = "s_" + item.resName;
                mosaicInfo.previewPath = "m_" + item.resName;
                mosaicInfo.originalPath = item.resName;
                mosaicInfo.pluginRef = plugin_ref;
                mosaicInfo.uniqueId = plugin_ref.getPackID() + item.resName;
                mosaicInfos.add(mosaicInfo);
            }
            packInfo.textureList = mosaicInfos;
        }

        dataList.add(packInfo);
    }

    /**
     * Shared plugin service used by reloadPacks and loadPackList.
     */
    private final PluginService pluginService = Store2Manager.getInstance().getPluginService();

    @Override
    public void onResult(Bitmap bitmap) {
        if (!painterInitialized) {
            painter.setBitmaps(sourceBitmap, originalBitmap, true);
            painterInitialized = true;
        } else {
            painter.setMosaicBitmap(bitmap, true);
        }
        if (isActive()) {
            painter.postInvalidate();
        }
    }

    /** Renders the mosaic layer at the current cell size; onResult hands it to the painter. */
    protected void refreshMosaicRect() {
        filter.applyScript();
    }

    @Override
    public void onPathAdded(int canRedoSteps) {
        eraserButton.setEnabled(canRedoSteps > 0);
        undoButton.setEnabled(canRedoSteps > 0);
        redoButton.setEnabled(false);
        painter.clearRedoStack();

        modified = canRedoSteps > 0;
        updateSubscribeGuide(canRedoSteps);

    }

    @Override
    public void onUndo(int canRedoSteps, int maxRedoSteps) {
        undoButton.setEnabled(canRedoSteps > 0);
        redoButton.setEnabled(maxRedoSteps > 0);
        eraserButton.setEnabled(canRedoSteps > 0);

        if (canRedoSteps == 0) {
            ExpandData data = packAdapter.findItemByUniqueId(selectedId);
            if (data instanceof MosaicPackInfo.MosaicInfo) {
                onItemAction(data, 0);
            }
        }

        modified = canRedoSteps > 0;
        updateSubscribeGuide(canRedoSteps);
    }

    @Override
    public void onRedo(int canRedoSteps, int maxRedoSteps) {
        undoButton.setEnabled(canRedoSteps > 0);
        redoButton.setEnabled(maxRedoSteps > 0);
        eraserButton.setEnabled(canRedoSteps > 0);

        modified = canRedoSteps > 0;
        updateSubscribeGuide(canRedoSteps);
    }

    /**
     * With no steps the guide hides. Otherwise only a texture item updates it; a selected smudge
     * leaves the guide as it was.
     */
    private void updateSubscribeGuide(int canRedoSteps) {
        if (subscribeGuide == null) {
            return;
        }

        if (canRedoSteps == 0) {
            subscribeGuide.hideRootView();
        } else {
            ExpandData data = packAdapter.findItemByUniqueId(selectedId);
            if (data instanceof MosaicPackInfo.MosaicInfo) {
                MosaicPackInfo.MosaicInfo info = (MosaicPackInfo.MosaicInfo) data;
                if (!info.isSmudge) {
                    subscribeGuide.updateResource(info.pluginRef.getPackID(), info.originalPath);
                }
            }
        }
    }

    @Override
    public void onPaymentVerified() {
        onStateChanged();
    }

    @Override
    public void onStateChanged() {
        if (SubscribeManager.getInstance().hasActiveSubscription()) {
            if (subscribeGuide != null) {
                subscribeGuide.hideRootView();
            }
        }
    }

    @Override
    protected void onPackagesDeleted(HashSet<Long> ids) {
        ExpandData data = packAdapter.findItemByUniqueId(selectedId);
        if (data instanceof MosaicPackInfo.MosaicInfo) {
            MosaicPackInfo.MosaicInfo info = (MosaicPackInfo.MosaicInfo) data;
            if (!info.isSmudge && info.pluginRef != null && ids.contains(info.getPackID())) {
                reloadPacks(true);
            } else {
                reloadPacks(false);
            }
        } else {
            reloadPacks(false);
        }
    }

    @Override
    protected void scrollToPack(long packid) {
        if (packAdapter == null || packAdapter.getAllData().isEmpty()) {
            return;
        }
        List<ExpandData> datas = packAdapter.getAllData();
        for (int i = 0; i < datas.size(); i++) {
            ExpandData data = datas.get(i);
            if (data instanceof MosaicPackInfo && ((MosaicPackInfo) data).pluginRef.getPackID() == packid
                    && !data.equals(packAdapter.getSelectedPackage())) {
                packAdapter.clickItemAt(i);
                break;
            }
        }
    }


    @Override
    public void onItemSelected(ExpandData expandData) {
        Store2ListBean data = (Store2ListBean) expandData;
        showDownloadDialog(data);

        pendingPackId = data.getPackID();
    }

    @Override
    protected void onSubscribeChanged(boolean showDot) {
        if (storeView != null) {
            storeView.setShowDot(showDot);
        }

        if (packAdapter == null || packAdapter.getAllData().isEmpty()) {
            return;
        }
        packAdapter.getAllData().get(packAdapter.getAllData().size() - 1).showDot = showDot;
        packAdapter.notifyItemChanged(packAdapter.getAllData().size() - 1);
    }

    @Override
    public void onPackRemoved(PurchasedPack pack) {
        // Cleared so a removed pack is not selected by a later reload.
        pendingPackId = -1;
    }

    @Override
    protected void onPackInstalled(PurchasedPack info, String urlFromServer) {
        if (isActive()) {
            reloadPacks(false);
            Analytics.logEvent("edit_resource_upgrade_success", "item", "mosaic");
        }
    }
}
