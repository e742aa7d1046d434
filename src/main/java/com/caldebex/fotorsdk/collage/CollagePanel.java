package com.caldebex.fotorsdk.collage;

import android.content.Context;
import android.view.View;

/**
 * A panel that slides up over the collage's tools, such as the template or background picker.
 * Its view is built on first use; while it slides, its events are locked.
 */
public abstract class CollagePanel {

    protected final CollageHost host;
    protected final Context context;
    protected View rootView;

    public CollagePanel(CollageHost host) {
        this.host = host;
        this.context = host.getContext();
    }

    protected abstract void initViews();

    public View getView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    public void onAttach() {
        onShow();
    }

    public void onDetach() {
        onHide();
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void setAnimating(boolean animating) {
        setEventLockVisible(animating);
    }

    public void setEventLockVisible(boolean visible) {
    }

    /**
     * Asked on a back press while the panel is open: the panel handles the press, so true keeps
     * the collage open.
     */
    public boolean hasChanges() {
        return onBackPressed();
    }

    /**
     * True when the panel handled the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void release() {
        onDestroy();
    }

    public void onDestroy() {
    }
}
