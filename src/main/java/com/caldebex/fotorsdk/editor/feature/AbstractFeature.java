package com.caldebex.fotorsdk.editor.feature;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.filter.params.TextsParams;
import com.caldebex.fotorsdk.editor.widget.EditorNavigationBar;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.widget.AutoFitImageView;

/**
 * One editing tool of the editor. EditController drives it: createContentView builds the draw
 * panel (put in the editor's content area) and the operation panel (shown with a cancel / apply
 * bar), setSourceBitmap and onPrepare hand it the current picture, then onOpening, onOpened,
 * onStartClose, onClosing, onClosed and release follow the open and close animations. Subclasses
 * fill the hooks; apply hands the result to the callback.
 */
public abstract class AbstractFeature implements FilterTask.ContextProvider, LifecycleOwner,
        EditorNavigationBar.NavigationClickListener {

    /**
     * Results of a feature, implemented by the controller.
     */
    public interface FeatureCallback {
        void onFeatureApplied(AbstractFeature feature, Bitmap bitmap, BaseParams... params);

        void onFeatureApply(AbstractFeature feature, Bitmap img, TextsParams textParams);

        void onFeatureDismiss(AbstractFeature feature);

        void onFeatureStart(AbstractFeature feature);

        void onFeatureRefresh(AbstractFeature feature);
    }

    /**
     * Requests of a feature to the editor around it.
     */
    public interface FeatureActionListener {
        void onVisibilityChanged(boolean visible, boolean force);

        void resetFromSource();
    }

    protected final EditorOverlayView editorOverlay;
    protected final Context context;
    protected FeatureCallback callback;
    protected FeatureActionListener actionListener;
    protected Bitmap sourceBitmap;
    protected String sourceExtra;
    protected float bottomMargin;
    protected View drawView;
    protected View operationView;
    /**
     * Starts true, so an apply runs onApply unless updateModified clears it; nothing in this class
     * sets it back to true.
     */
    protected boolean modified = true;
    protected String jumpParam;
    protected EditorNavigationBar navigationBar;
    private LinearLayout operationContainer;
    private boolean active;
    /**
     * CREATED from the constructor, RESUMED in onOpening, DESTROYED in release; closing leaves it
     * RESUMED, so observers stay active until release.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    /**
     * Given to the feature's own zoomable image view: zooming in hides the editor's bars, going
     * back to the fitted picture shows them again.
     */
    protected final AutoFitImageView.MatrixChangeListener matrixChangeListener = new AutoFitImageView.MatrixChangeListener() {
        @Override
        public void onMatrixScale(float scaleFactor, float pivotX, float pivotY) {
            notifyVisibility(false);
        }

        @Override
        public void onTranslate(float dx, float dy) {
        }

        @Override
        public void onCorrectOffset(float dx, float dy) {
        }

        @Override
        public void onFitOriginal() {
            notifyVisibility(true);
        }

        @Override
        public void onBeginCorrect() {
        }

        @Override
        public void onAnimateToOriginal() {
            notifyVisibility(true);
        }

        @Override
        public void onAnimateToMax() {
            notifyVisibility(false);
        }

        @Override
        public void onMatrixAnimationUpdate(float fraction) {
        }
    };

    /**
     * onInit is called from here, so a subclass override runs before that subclass's own field
     * initializers and constructor body; a field with an initializer is set again afterwards.
     */
    public AbstractFeature(EditorOverlayView editorOverlay) {
        this.editorOverlay = editorOverlay;
        this.context = editorOverlay.getContext();
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        onInit();
    }

    private void notifyVisibility(boolean visible) {
        // With no listener the bars are not toggled; force is always false from here.
        if (actionListener != null) {
            actionListener.onVisibilityChanged(visible, false);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public abstract String getTitle();

    public abstract FotorFeaturesFactory.FeatureType getFeatureType();

    /**
     * The panel drawn over the picture, put in the editor's content area.
     */
    protected abstract View createDrawView(LayoutInflater inflater);

    /**
     * The tools shown at the bottom, above the cancel / apply bar.
     */
    protected abstract View createOperationView(LayoutInflater inflater);

    protected abstract void onApply();

    /**
     * Builds both panels and puts the draw panel in the editor's content area.
     */
    public final View createContentView(LayoutInflater inflater) {
        // Either panel may be null; the cancel / apply footer is added regardless, so
        // getOperationView is never null after this.
        drawView = createDrawView(inflater);
        operationView = createOperationView(inflater);
        operationContainer = new LinearLayout(context);
        operationContainer.setOrientation(LinearLayout.VERTICAL);
        if (operationView != null) {
            // Height 0 with weight 1: the tools take whatever height the container has left above
            // the footer.
            operationContainer.addView(operationView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // Inflated against the container without attaching, so the footer keeps the layout params
        // from its XML; it is added last, below the tools.
        View footer = inflater.inflate(R.layout.fotor_editor_feature_common_navigationbar_footer, operationContainer, false);
        navigationBar = footer.findViewById(R.id.fotor_navigation_bar);
        navigationBar.setNavigationClickListener(this);
        navigationBar.setNavigationTitle(getTitle());
        operationContainer.addView(footer);
        // A null draw panel leaves the editor's content area as it was.
        if (drawView != null) {
            editorOverlay.updateOverlayView(drawView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Returns only the draw panel, which may be null; the operation panel comes from
        // getOperationView.
        return drawView;
    }

    /**
     * A view for the editor's top area, or null.
     */
    public View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    public View getDrawView() {
        return drawView;
    }

    /**
     * The operation panel with its cancel / apply bar.
     */
    public View getOperationView() {
        // Null until createContentView has run.
        return operationContainer;
    }

    public int getOperationHeight() {
        return getOperationPanelHeight();
    }

    /**
     * Height of the bottom panel; subclasses with taller tools add to it.
     */
    public int getOperationPanelHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.fotor_main_tool_panel_height);
    }

    public void setSourceBitmap(Bitmap bitmap, String path) {
        this.sourceBitmap = bitmap;
        this.sourceExtra = path;
    }

    public void setFeatureCallback(FeatureCallback callback) {
        this.callback = callback;
    }

    public void setActionListener(FeatureActionListener listener) {
        this.actionListener = listener;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Views are built and the picture is known: wire them up and lay out around the panel.
     */
    public void onPrepare() {
        initViews();
        onBeforeActivate();
        // Read after initViews and onBeforeActivate, so a panel height that depends on state set
        // there is taken into account.
        bottomMargin = getOperationHeight();
        onBottomMarginChanged();
    }

    public void onOpening() {
        // Set before onActivate, so cancel and apply work from onOpening on; it is cleared only in
        // onClosing, so clicks still pass the guard between onStartClose and onClosing.
        active = true;
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onActivate();
    }

    public void onOpenAnimationUpdate(ValueAnimator animation) {
    }

    public void onOpenAnimationEnd() {
    }

    public void onOpened() {
        onEntered();
        // jumpParam is never cleared here: it runs again on every later open until
        // setJumpParam(null).
        if (jumpParam != null) {
            applyJumpParam();
        }
    }

    public void onStartClose() {
        onBeforeDeactivate();
        resetImageZoom();
    }

    public void onCloseAnimationUpdate(ValueAnimator animation) {
    }

    public void onCloseAnimationEnd() {
    }

    public void onClosing() {
        active = false;
        onDeactivate();
    }

    public void onClosed() {
        onCleanup();
    }

    public void release() {
        onRelease();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    protected void onInit() {
    }

    protected void onBeforeActivate() {
    }

    protected void onBeforeDeactivate() {
    }

    /**
     * Puts a zoomed picture back to its fitted size.
     */
    protected void resetImageZoom() {
    }

    /**
     * False keeps the feature open instead of applying, e.g. while a paid item waits.
     */
    public boolean onBeforeApply() {
        return true;
    }

    /**
     * Analytics for an apply.
     */
    protected void reportApply() {
    }

    /**
     * Work before an apply is decided, e.g. finishing a gesture.
     */
    public void onProcessStart() {
    }

    /**
     * A jump's parameter for this feature, e.g. the tool to open.
     */
    protected void onScriptCommand(String param) {
    }

    protected void initViews() {
    }

    protected void onBottomMarginChanged() {
    }

    protected void onActivate() {
    }

    protected void onEntered() {
    }

    protected void onDeactivate() {
    }

    protected void onCleanup() {
    }

    protected void onRelease() {
    }

    protected void onCancel() {
    }

    /**
     * Sets modified from the feature's state before an apply; an unmodified apply just closes.
     */
    protected void updateModified() {
    }

    /**
     * While busy, apply and cancel are ignored and the editor keeps the feature open.
     */
    protected boolean isBusy() {
        return false;
    }

    public boolean isProcessing() {
        return isBusy();
    }

    /**
     * Tells the controller the feature has started.
     */
    protected void notifyEntered() {
        if (callback != null) {
            callback.onFeatureStart(this);
        }
    }

    @Override
    public void onApplyClick() {
        // Clicks while closed or busy are dropped without any callback.
        if (!active || isBusy()) {
            return;
        }
        // Runs before onBeforeApply, so the check sees the finished gesture.
        onProcessStart();
        // A false answer leaves the feature open; updateModified and onApply are skipped.
        if (!onBeforeApply()) {
            return;
        }
        updateModified();
        // An unmodified apply dismisses through onFeatureDismiss, without onApply or reportApply.
        if (modified) {
            onApply();
            reportApply();
        } else {
            close();
        }
    }

    @Override
    public void onCancelClick() {
        if (!active || isBusy()) {
            return;
        }
        // onCancel runs before close, so the feature has undone its work before the controller is
        // told to dismiss it.
        onCancel();
        close();
    }

    @Override
    public void onHelpClick() {
    }

    /**
     * Closes the feature without a result.
     */
    protected void close() {
        if (callback != null) {
            callback.onFeatureDismiss(this);
        }
    }

    /**
     * Back key: true when the feature handled it itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean supportsJump() {
        return true;
    }

    public void setJumpParam(String param) {
        this.jumpParam = param;
    }

    public void applyJumpParam() {
        onScriptCommand(jumpParam);
    }

    /**
     * The editor asks the feature to leave, e.g. for a jump to another feature.
     */
    public void requestExit() {
        // Goes through the cancel path, so a request while inactive or busy does nothing and the
        // feature stays open.
        onCancelClick();
    }
}
