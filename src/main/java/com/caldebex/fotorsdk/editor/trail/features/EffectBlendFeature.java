/*
 * Adds blend control to the effect feature. A seek bar in the panel view and vertical drags on the
 * image both set the blend, and each calls applyBlend with the new value. When a new entity
 * arrives, the seek bar is reset to that effect's default blend.
 */
package com.caldebex.fotorsdk.editor.trail.features;

import android.content.Context;
import android.widget.SeekBar;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.trail.entity.TrailEffectInfoGroup;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.ProgressMapper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EffectBlendFeature extends BaseEffectFeature implements SeekBar.OnSeekBarChangeListener {

    private SeekBar blendSeekBar;

    private final ProgressMapper progressMapper = new ProgressMapper();

    public EffectBlendFeature(Context context) {
        super(context);
    }

    /**
     * super runs first so the renderer exists. setProgress from code reports fromUser false, so
     * onProgressChanged does not apply the blend a second time. blendSeekBar must already be
     * bound.
     */
    @Override
    protected void onEntityChanged() {
        super.onEntityChanged();
        TrailEffectInfoGroup group = getEntity();
        blendSeekBar.setProgress(((EffectInfo) group.getItems().get(0)).getDefaultBlend());
    }

    /**
     * Needs both views created first: the operation view for super and the panel view for the seek
     * bar.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        blendSeekBar = (SeekBar) getPanelView().findViewById(R.id.trail_effect_blend_seekbar);
        blendSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * The mapper turns the drag offset into a seek bar progress. Because setProgress here is not
     * from the user, applyBlend is called directly.
     */
    @Override
    public void onDrag(AutoFitImageView imageView, float offsetY, float totalY) {
        super.onDrag(imageView, offsetY, totalY);
        int offsetProgress = progressMapper.computeProgress(blendSeekBar, offsetY, totalY);
        blendSeekBar.setProgress(offsetProgress);
        applyBlend(offsetProgress);
    }


    /**
     * Only user moves apply the blend, which skips programmatic updates.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            applyBlend(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applies the final progress once more when the touch ends and records a tracking event for
     * the seek bar.
     */
    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        applyBlend(seekBar.getProgress());
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    protected int getPanelLayoutId() {
        return R.layout.fotor_trail_effect_operation_layout;
    }

}
