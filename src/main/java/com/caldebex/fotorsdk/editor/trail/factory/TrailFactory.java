/*
 * Abstract factory that creates a matching feature and operator for one entity type bounded by
 * TitleProvider.
 */
package com.caldebex.fotorsdk.editor.trail.factory;

import com.caldebex.fotorsdk.editor.trail.entity.TitleProvider;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeature;
import com.caldebex.fotorsdk.editor.trail.operators.TrailOperator;

public interface TrailFactory<T extends TitleProvider> {

    TrailFeature<T> createFeature();

    TrailOperator<T>  createOperator();
}
