/*
 * Connects a TrailFeature and a TrailOperator, both made by one factory, to a TrailView. onCreate
 * asks the view to load the image. onLoadComplete hands the bitmap to the feature and then loads
 * the resource by id through the operator. On success the entity goes to the feature and its title
 * to the view; on failure an error dialog is shown. Lifecycle calls go straight to the feature,
 * and the presenter is modified while its feature is enabled.
 */
package com.caldebex.fotorsdk.editor.trail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.editor.trail.entity.TitleProvider;
import com.caldebex.fotorsdk.editor.trail.factory.TrailFactory;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeature;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;
import com.caldebex.fotorsdk.editor.trail.operators.TrailOperator;
import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.utils.ImageSize;
import com.caldebex.fotorsdk.utils.LoadImageTask;

import java.util.Collections;
import java.util.List;

class TrailPresenterImpl<T extends TitleProvider> implements TrailPresenter, LoadImageTask.OnLoadImageListener, TrailFeature.Listener {
    private final TrailFeature<T> feature;
    private final TrailOperator<T> operator;
    private final Uri uri;

    private final TrailView view;
    private final TrailItem item;

    <F extends TrailFactory<T>> TrailPresenterImpl(@NonNull TrailView view, @NonNull F factory, @NonNull TrailItem item, @NonNull Uri uri) {
        this.view = view;
        feature = factory.createFeature();
        feature.setListener(this);
        operator = factory.createOperator();
        this.uri = uri;
        this.item = item;
    }

    @NonNull
    @Override
    public TrailFeatureType getType() {
        return item.getType();
    }

    /**
     * Progress is shown in onStart and hidden on both success and failure, so a failed load never
     * leaves the spinner up. Retry runs this same path again.
     */
    private void runOperator() {
        operator.loadTrail(item.getResId(), new TrailOperator.TrailOperatorCallback<T>() {
            @Override
            public void onSuccess(T entity) {
                view.hideProgress();
                feature.setEntity(entity);
                view.showTitle(entity.getTitle());
            }

            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onFailure(String msg) {
                view.hideProgress();
                view.showOperationError();
            }
        });
    }

    @Override
    public void share() {
        Bitmap sourceBitmap = feature.getBitmap();
        if (sourceBitmap != null) {
            view.shareImage(sourceBitmap);
        }
    }

    @Override
    public void collect() {
        operator.removeTrail(item.getResId());
        view.showCollectSuccessToast();
    }

    @Override
    public void onCreate() {
        view.loadImage(uri, this);
    }

    @Override
    public void onLoadComplete(Bitmap bitmap, Drawable bitmapDrawable, ImageSize imageSize) {
        feature.setSourceBitmap(bitmap);
        runOperator();
    }

    @Override
    public void onLoadError(String message) {
        view.hideProgress();
        view.showCorruptedFileDialog();
    }

    @Override
    public void onLoadStart() {
        view.showProgress();
    }

    @Override
    public void onResume() {
        feature.onResume();
    }

    @Override
    public void onStart() {
        feature.onStart();
    }

    @Override
    public void apply() {
        feature.disable();
        view.showFinMenu(!operator.isDownloaded(item.getResId()));
    }

    @NonNull
    @Override
    public TrailFeature<?> getFeature() {
        return feature;
    }

    @Override
    public void retryLoad() {
        runOperator();
    }

    @Override
    public int getResId() {
        return item.getResId();
    }

    @Override
    public void release() {
        feature.release();
        operator.release();
    }

    @Override
    public void onPause() {
        feature.onPause();
    }

    @Override
    public void onStop() {
        feature.onStop();
    }

    @Override
    public void requestHdSave() {
        List<BaseParams> params = Collections.singletonList(feature.getParams());
        view.saveHdImage(uri, params);
    }

    @Override
    public void reset() {
        view.hideProgress();
        operator.release();
    }

    @Override
    public boolean isModified() {
        return feature.isEnabled();
    }
}
