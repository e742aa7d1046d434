/*
 * Renders a trail effect onto a preview image. When an entity is set, it replaces any old
 * EffectFilter with a new one built from the source bitmap, the working bitmap and fresh
 * EffectsParams filled from the group's first EffectInfo, then runs the script. Blend changes
 * update the params and re-render for the UI. Long-press and gesture-up on the image switch
 * between the original and the result. bindViews must run before setSourceBitmap because
 * onBitmapChanged uses the image view, and setSourceBitmap before setEntity because the filter
 * takes both bitmaps.
 */
package com.caldebex.fotorsdk.editor.trail.features;

import android.content.Context;
import android.graphics.Bitmap;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.trail.entity.TrailEffectInfoGroup;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.filter.FilterTask.ContextProvider;
import com.caldebex.fotorsdk.filter.EffectFilter;
import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.filter.params.EffectsParams;
import com.caldebex.fotorsdk.filter.textureloader.TextureLoaderFactory;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.libcge.CGEProcessor;

abstract class BaseEffectFeature extends BaseTrailFeature<TrailEffectInfoGroup>
        implements CGEProcessor.ResultCallback, AutoFitImageView.ImageChangeListener {

    private AutoFitImageView imageView;

    private EffectFilter renderer;
    private EffectsParams params;

    /**
     * Bitmap made from the source in onBitmapChanged. It is passed to the renderer, shown in the
     * image view and returned by getBitmap.
     */
    private Bitmap bitmap;

    BaseEffectFeature(Context context) {
        super(context);
    }

    /**
     * A null group returns early and leaves any earlier renderer in place. The old renderer is
     * released before it is replaced. The params object is handed to the new filter and filled
     * afterwards, but before applyScript runs.
     */
    @Override
    protected void onEntityChanged() {
        TrailEffectInfoGroup group = getEntity();
        if (group == null) {
            return;
        }

        ContextProvider contextProvider = new ContextProvider() {
            @Override
            public Context getContext() {
                return BaseEffectFeature.this.getContext();
            }
        };

        params = new EffectsParams();
        if (renderer != null) {
            renderer.release();
        }

        // The same level picks both the effect script and the texture loader, so the two stay
        // consistent.
        AssetsLevel level = AssetsLevel.MEDIUM;

        renderer = new EffectFilter(contextProvider, getSourceBitmap(), bitmap, params, this, level);

        // Only the group's first item is used, and it is cast to EffectInfo.
        EffectInfo info = (EffectInfo) group.getItems().get(0);
        int defaultBlend = info.getDefaultBlend();
        params.setEffectScript(info.getEffectScript(level));
        params.setId(info.getId());
        params.setBlend(defaultBlend);
        params.setFeaturePack(group.getPlugin().getFeaturePack());

        renderer.setTextureLoader(TextureLoaderFactory.create(getContext(), group.getPlugin(), level));

        renderer.applyScript();

        onBlendUpdated(info.getTitle(), defaultBlend);
    }

    @Override
    protected void onBitmapChanged(Bitmap bitmap) {
        // Replaces the working bitmap each time the source changes. imageView must already be
        // bound by bindViews.
        this.bitmap = BitmapUtils.createBitmap(bitmap);
        imageView.setImageBitmap(this.bitmap);
    }

    /**
     * Does nothing until onEntityChanged has created the renderer and params. It re-enables the
     * feature, so a blend change undoes an earlier disable().
     */
    protected void applyBlend(int value) {
        if (renderer == null || params == null) {
            return;
        }
        params.setBlend(value);
        renderer.blendForUi();
        imageView.invalidate();

        enable();

        onBlendUpdated(getEffectTitle(), value);
    }

    private void onBlendUpdated(CharSequence name, int value) {

    }

    /**
     * Returns an empty string when no entity is set; otherwise returns the first item's title, the
     * same one used in onEntityChanged.
     */
    public String getEffectTitle() {
        TrailEffectInfoGroup group = getEntity();
        return group != null ? ((EffectInfo) group.getItems().get(0)).getTitle() : "";
    }

    @Override
    public void release() {
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    public final Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void refreshPreview() {
        imageView.setImageBitmapWithFit(bitmap, false);
    }

    @Override
    public void showOriginal() {
        imageView.setImageBitmapWithFit(getSourceBitmap(), false);
    }

    @Override
    public BaseParams getParams() {
        return params;
    }

    @Override
    public boolean isDrawEnabled() {
        return true;
    }

    /**
     * The operation view must have been created through createOperationView first; otherwise
     * getOperationView returns null.
     */
    @Override
    public void bindViews() {
        imageView = (AutoFitImageView) getOperationView().findViewById(R.id.fotor_fx_effect_imageview);
        imageView.setDrawMargin(0.0F);
        imageView.setEventListener(this);
    }

    @Override
    public void onDrag(AutoFitImageView imageView, float offsetY, float totalY) {

    }

    /**
     * Long-press shows the source, and onGestureUp restores the processed bitmap, which gives a
     * hold-to-compare view.
     */
    @Override
    public void onImageLongPress(AutoFitImageView imageView) {
        showOriginal();
    }

    @Override
    public void onGestureUp(AutoFitImageView imageView) {
        refreshPreview();
    }

    @Override
    public void onImageSingleTapConfirmed(AutoFitImageView imageView) {

    }

    /**
     * The renderer reports a finished result through this callback, and invalidating makes the
     * view redraw it.
     */
    @Override
    public void onResult(Bitmap resultBitmap) {
        imageView.invalidate();
    }

    @Override
    protected int getOperationLayoutId() {
        return R.layout.fotor_feature_fx_effect_draw_panel;
    }

}
