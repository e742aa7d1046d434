/*
 * Abstract ad whose subclasses supply the texts, images and optional click action a widget
 * displays, plus shared loading and load-time state that AdManager reads.
 */
package com.caldebex.fotorsdk.ad.admob;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public abstract class AdWidget {

    private boolean loading;

    /**
     * Zero means never loaded: 0 + 1800000 is far below any current clock, so
     * AdManager.isAdAvailable reports false.
     */
    private long loadTime = 0;

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public abstract void onShow();

    // 按钮文字
    public abstract CharSequence getButtonText();

    // 横幅图
    public abstract Drawable getBanner();

    // 内容
    public abstract CharSequence getContent();

    // 图标drawable
    public abstract Drawable getIcon();

    // 标题
    public abstract CharSequence getHeaderText();

    //点击跳转
    @Nullable
    public abstract Runnable getClickAction();

    public abstract int getAdType();
}
