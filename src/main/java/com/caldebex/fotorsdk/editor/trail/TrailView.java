package com.caldebex.fotorsdk.editor.trail;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.utils.LoadImageTask;

import java.util.List;

/**
 * What the presenter needs from the screen: progress and error dialogs, title, toast, finish menu,
 * and context-bound work such as image loading, sharing and HD saving.
 */
public interface TrailView {
    void shareImage(@NonNull Bitmap bitmap);

    void showOperationError();

    void saveHdImage(Uri sourceUri, List<BaseParams> params);

    void showProgress();

    void hideProgress();

    void showCollectSuccessToast();

    void showFinMenu(boolean notDownloaded);

    void showTitle(CharSequence title);

    void showCorruptedFileDialog();

    void loadImage(Uri uri, LoadImageTask.OnLoadImageListener listener);
}
