/*
 * Factory for the effects trail type. It pairs an EffectBlendFeature with a TrailEffectOperator,
 * and both are built with the same Context held by the base class.
 */
package com.caldebex.fotorsdk.editor.trail.factory;

import android.content.Context;

import com.caldebex.fotorsdk.editor.trail.entity.TrailEffectInfoGroup;
import com.caldebex.fotorsdk.editor.trail.features.EffectBlendFeature;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeature;
import com.caldebex.fotorsdk.editor.trail.operators.TrailEffectOperator;
import com.caldebex.fotorsdk.editor.trail.operators.TrailOperator;

class EffectsTrailFactory extends BaseTrailFactory<TrailEffectInfoGroup> {

    EffectsTrailFactory(Context context) {
        super(context);
    }

    @Override
    public TrailFeature<TrailEffectInfoGroup> createFeature() {
        return new EffectBlendFeature(context);
    }

    @Override
    public TrailOperator<TrailEffectInfoGroup> createOperator() {
        return new TrailEffectOperator(context);
    }
}
