/*
 * Builds a share image for one picture. loadImage downloads it through Glide, stamps a QR code
 * onto it when qrContent is non-empty, and publishes the result or an error through the LiveData
 * from getShareData. LiveData hands the latest value to new observers, so observing before or
 * after loadImage both work.
 */
package com.caldebex.fotor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.api.UrlConfig;
import com.caldebex.fotorsdk.entity.BaseData;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.caldebex.fotorsdk.utils.QrCodeUtils;

public class SharePictureTask implements LifecycleObserver {
    private final String imageUrl;
    private final String qrContent;
    private final MutableLiveData<BaseData<ShareParams>> shareData;
    private final Context context;

    public SharePictureTask(Context context, String imageUrl, String qrContent) {
        // imageUrl is taken as a path relative to the image host, which is prepended here.
        this.imageUrl = UrlConfig.getLanshejiImageHost() + imageUrl;
        this.qrContent = qrContent;
        this.context = context;
        shareData = new MutableLiveData<>();
    }

    public LiveData<BaseData<ShareParams>> getShareData() {
        return shareData;
    }

    public void loadImage() {
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // An empty or null qrContent skips QR generation and shares the downloaded
                        // bitmap as is.
                        if (TextUtils.isEmpty(qrContent)) {
                            postShareImage(resource);
                        } else {
                            drawQrCodeOnBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        LogUtils.e("下载图片失败，停止分享");
                        // A failed download posts an error state with code "2" instead of
                        // throwing.
                        shareData.postValue(new BaseData<>(BaseData.STATE_ERROR, "2", "图片下载失败"));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    private void postShareImage(Bitmap image) {
        ShareParams shareParams = new ShareParams(2);
        shareParams.imageBitmap = image;
        // postValue can be called from any thread and delivers on the main thread; only the last
        // value posted before delivery reaches observers.
        shareData.postValue(new BaseData<>(shareParams));
    }

    private void drawQrCodeOnBitmap(Bitmap bitmap) {
        // The QR image is 220 by 220; a null result ends the task with an error instead of sharing
        // the bare picture.
        Bitmap qrBitmap = QrCodeUtils.createQRCodeBitmap(qrContent, 220, 220, "0");
        if (qrBitmap == null) {
            shareData.postValue(new BaseData<>(BaseData.STATE_ERROR, "2", "二维码生成失败"));
            return;
        }

        Bitmap finalBitmap;
        // Canvas needs a mutable bitmap, so an immutable Glide bitmap is first copied with the
        // same config.
        if (bitmap.isMutable()) {
            finalBitmap = bitmap;
        } else {
            finalBitmap = bitmap.copy(bitmap.getConfig(), true);
        }

        Canvas canvas = new Canvas(finalBitmap);

        // The QR code goes at a fixed pixel position, whatever the size of the downloaded image.
        canvas.drawBitmap(qrBitmap, 940, 1916, new Paint());
        postShareImage(finalBitmap);
    }
}
