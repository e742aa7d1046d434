/*
 * Shows an editor step that enhances the current image at one of three levels (low, medium, high)
 * and hands the result back through the feature callback. onActivate builds a working bitmap from
 * the source along with a params object and a filter; tapping a level button writes the level into
 * that params object and starts an EnhanceTask, which runs the filter off the UI thread and then
 * refits the image view. The processing, rerunPending and applyPending flags coordinate
 * overlapping taps and an apply that arrives mid-run, so one task runs at a time and apply waits
 * for it.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.filter.TonyEnhanceFilter;
import com.caldebex.fotorsdk.filter.params.TonyEnhanceParams;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.FotorNavigationButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TonyEnhanceFeature extends AbstractFeature implements View.OnClickListener, AutoFitImageView.ImageChangeListener,
        SubscribeManager.SubscribeStateListener {

    private static final String TAG = EnhanceFeature.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    private TonyEnhanceFilter filter;
    private TonyEnhanceParams params;
    private Bitmap bitmap;
    private LinearLayout contentLayout;
    private ImageButton selectedButton;
    private AutoFitImageView imageView;
    private View progressBar;
    private boolean applyPending;
    /**
     * True from requestEnhance until onPostExecute; while set, new level taps only mark a rerun
     * and onApply is deferred.
     */
    private boolean processing = false;
    private boolean rerunPending = false;

    public TonyEnhanceFeature(EditorOverlayView overlayView) {
        super(overlayView);
    }

    @Override
    protected void resetImageZoom() {
        imageView.animateToOriginal();
    }

    @Override
    public View createDrawView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_feature_tony_enhance_operation_panel, null);
    }

    @Override
    public void onApply() {
        if (processing) {
            progressBar.setVisibility(View.VISIBLE);
            applyPending = true;
        } else {
            if (callback != null) {
                callback.onFeatureApplied(this, bitmap, params);
            }
            Analytics.trackEvent("edit_enhance_item_apply", "item", params.getEnhanceLevel().name());
            Analytics.trackEvent("edit_enhance_apply_success", "item", "applied");
        }
    }

    @Override
    public void release() {
        super.release();
        // The filter is only created in onActivate, so it is null if the feature never activated.
        if (null != filter) {
            filter.release();
        }
    }

    @Override
    protected void onCleanup() {
        super.onCleanup();
        imageView.setImageBitmap(null);
        imageView.setMatrixChangeListener(null);
        // Pairs with addStateListener in onActivate.
        SubscribeManager.getInstance().removeStateListener(this);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // The working bitmap is what the view shows and what onApply passes on, while sourceBitmap
        // is kept for the long-press comparison.
        bitmap = BitmapUtils.createBitmap(sourceBitmap);
        imageView.setImageBitmap(bitmap);
        params = new TonyEnhanceParams();
        // The filter gets the same params object that applyLevel later changes, so a new level
        // reaches it without rebuilding the filter.
        filter = new TonyEnhanceFilter(this, sourceBitmap, bitmap, params);
        SubscribeManager.getInstance().addStateListener(this);
    }

    @Override
    protected void onEntered() {

    }

    @Override
    protected void onBeforeDeactivate() {

    }

    @Override
    public void onGestureUp(AutoFitImageView view) {
        // Puts the enhanced bitmap back after a gesture, undoing the source shown by a long press.
        imageView.setImageBitmapWithFit(bitmap, false);
    }

    @Override
    public View createOperationView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fotor_tony_feature_panel, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the already selected button or while inactive does nothing. The first tap
        // deselects the placeholder ImageButton made in initViews, so selectedButton is never null
        // here.
        if (selectedButton != v && isActive()) {
            // The tag is the EnhanceLevel stored on the button in initViews.
            applyLevel((TonyEnhanceParams.EnhanceLevel) v.getTag());
            selectedButton.setSelected(false);
            selectedButton = (ImageButton) v;
            selectedButton.setSelected(true);
            Analytics.trackEvent("edit_enhance_item_click", "item",
                    params != null && params.getEnhanceLevel() != null ? params.getEnhanceLevel().name() : "Unknow");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fotor_feature_tony_enhance);
    }

    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) getOperationView().findViewById(R.id.tony_content);
        // stringIds, drawableIds and levelArray are parallel by index, so all three must keep the
        // same length and order as the loop bound of 3.
        int[] stringIds = new int[]{
                R.string.fotor_enhance_low, R.string.fotor_enhance_medium,
                R.string.fotor_enhance_high
        };

        int[] drawableIds = new int[]{
                R.drawable.fotor_tony_enhance_low_default, R.drawable.fotor_tony_enhance_medium_default,
                R.drawable.fotor_tony_enhance_high_default
        };

        TonyEnhanceParams.EnhanceLevel[] levelArray = new TonyEnhanceParams.EnhanceLevel[]{
                TonyEnhanceParams.EnhanceLevel.LOW, TonyEnhanceParams.EnhanceLevel.MEDUIM,
                TonyEnhanceParams.EnhanceLevel.HIGH
        };

        FotorNavigationButton button = null;
        for (int i = 0; i < 3; i++) {
            button = new FotorNavigationButton(context);
            button.setButtonName(context.getResources().getString(stringIds[i]));
            button.setProInIconCenter(true);
            button.setId(i);
            button.setTag(levelArray[i]);
            button.setImageDrawable(context.getResources().getDrawable(drawableIds[i]));
            // Zero width with weight 1 gives the three buttons equal shares of the row; this local
            // params hides the field of the same name.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            contentLayout.addView(button, params);
            button.setOnClickListener(this);
        }
        selectedButton = new ImageButton(context);
        imageView = (AutoFitImageView) getDrawView().findViewById(R.id.fotor_zoom_imageview);
        imageView.setEventListener(this);
        imageView.setMatrixChangeListener(matrixChangeListener);
        progressBar = getDrawView().findViewById(R.id.fotor_progress_bar);
    }

    @Override
    public FotorFeaturesFactory.FeatureType getFeatureType() {
        return FotorFeaturesFactory.FeatureType.TONY_ENHANCE;
    }

    @Override
    public void onImageLongPress(AutoFitImageView view) {
        imageView.setImageBitmapWithFit(sourceBitmap, false);
    }

    @Override
    public void onProcessStart() {

    }

    @Override
    public void onImageSingleTapConfirmed(AutoFitImageView view) {

    }

    @Override
    public void onDrag(AutoFitImageView view, float dx, float dy) {

    }

    private void requestEnhance() {
        // Taps that arrive during a run collapse into one rerun flag instead of queuing tasks. For
        // example, tapping MEDIUM then HIGH while LOW is processing leaves params at HIGH with a
        // single rerun pending, so only the last chosen level is processed next.
        if (isBusy()) {
            setRerunPending(true);
        } else {
            setProcessing(true);
            refreshLevelFlag();
            new EnhanceTask().execute();
        }
    }

    private void refreshLevelFlag() {
        // The feature counts as modified as soon as any level has been chosen.
        modified = params.getEnhanceLevel() != null;
    }

    protected synchronized boolean isBusy() {
        return processing;
    }

    private synchronized boolean isRerunPending() {
        return rerunPending;
    }

    private void applyLevel(TonyEnhanceParams.EnhanceLevel level) {
        params.setEnhanceLevel(level);
        requestEnhance();
    }

    private void setProcessing(boolean processing) {
        this.processing = processing;
    }

    private synchronized void setRerunPending(boolean rerunPending) {
        this.rerunPending = rerunPending;
    }

    private class EnhanceTask extends FotorAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The rerun check after publishProgress catches taps made while the filter ran. The
            // recursive call processes the newest level inside the same background task, and each
            // pass first shows its result.
            try {
                if (null != filter && isActive()) {
                    filter.process();
                }
                // Triggers onProgressUpdate on the UI thread, which refits the view to the freshly
                // processed bitmap.
                publishProgress();
                if (isRerunPending()) {
                    setRerunPending(false);
                    logger.debug("Do again");
                    doInBackground();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setProcessing(false);
            logger.debug("Task done");
            // A rerun flagged after the background loop's last check is picked up here by starting
            // a new task. It takes priority over a pending apply, so apply only runs on the final
            // level.
            if (isRerunPending()) {
                setRerunPending(false);
                requestEnhance();
            } else if (applyPending && callback != null) {
                applyPending = false;
                // Hides the progress bar that onApply showed when it was deferred.
                progressBar.setVisibility(View.GONE);
                onApply();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            imageView.setImageBitmapWithFit(bitmap, false);
        }
    }

    /** The feature has no paid parts of its own; a subscription change needs no redraw. */
    @Override
    public void onStateChanged() {
    }

    /**
     * Payment verification needs no action in this feature.
     */
    @Override
    public void onPaymentVerified() {
    }
}
