package com.caldebex.fotorsdk.collage;

import android.view.View;

/**
 * A collage panel that builds its view in createView and hears when it is attached and detached.
 */
public abstract class CollageModule extends CollagePanel {

    protected View view;

    public CollageModule(CollageHost host) {
        super(host);
    }

    protected abstract void createView();

    @Override
    protected void initViews() {
        createView();
        rootView = view;
    }

    @Override
    public void onAttach() {
        onAttached();
    }

    @Override
    public void onDetach() {
        onDetached();
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        onDestroyView();
    }
}
