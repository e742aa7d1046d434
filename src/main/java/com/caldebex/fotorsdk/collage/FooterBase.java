package com.caldebex.fotorsdk.collage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The tools under the collage: one footer for normal templates, one for magazine templates.
 */
public abstract class FooterBase {

    public enum FooterType {
        NORMAL, MAGZINE
    }

    protected final CollageHost host;
    protected final Context context;
    private View contentView;

    public FooterBase(CollageHost host) {
        this.host = host;
        this.context = host.getContext();
    }

    protected abstract View createContentView(LayoutInflater inflater);

    public abstract FooterType getFooterType();

    public abstract void release();

    public View getContentView() {
        if (contentView == null) {
            contentView = createContentView(LayoutInflater.from(context));
        }
        return contentView;
    }
}
