/*
 * Base for trail factories that keeps the construction Context so subclasses can pass it to their
 * features and operators.
 */
package com.caldebex.fotorsdk.editor.trail.factory;

import android.content.Context;

import com.caldebex.fotorsdk.editor.trail.entity.TitleProvider;

abstract class BaseTrailFactory<T extends TitleProvider> implements TrailFactory<T> {

    protected final Context context;

    BaseTrailFactory(Context context) {
        this.context = context;
    }

}
