/*
 * Switches a caller's content view and an inflated overlay among loading, content, empty and error
 * displays. The constructor inflates the overlay without a parent and looks up its child views, so
 * the caller must attach getRootView() itself. setState makes exactly one of the four views
 * visible and remembers the state, so repeating a state does nothing. A tap on the retry button
 * can first show loading, then calls onRefresh, an empty hook that a subclass overrides to reload.
 * setMessageText and setCustomView change what the empty display shows.
 */
package com.caldebex.fotor.post.official;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoadingStatusPanel implements View.OnClickListener {

    private Context context;
    private View loadingView;
    private View errorLayout;
    private FrameLayout rootLayout;
    private View emptyView;
    private TextView noDataText;
    private ImageView errorIcon;
    private TextView errorLabel;
    private TextView retryButton;
    private final View rootView;
    private View contentView;
    /**
     * Starts at -1 so the first setState call is not skipped by the equality check, unless the
     * caller passes -1 itself.
     */
    private int state = -1;
    /**
     * When true, a retry tap switches to the loading state before onRefresh runs; only the
     * constructor sets it.
     */
    private boolean retryEnabled = true;

    public LoadingStatusPanel(Context context, View contentView) {
        this(context, contentView, R.layout.fotor_loading_status_panel, true);
    }

    public LoadingStatusPanel(Context context, View contentView, boolean enableRetry) {
        this(context, contentView, R.layout.fotor_loading_status_panel, enableRetry);
    }

    /**
     * The layout must contain every id that initViews looks up. If one is missing, findViewById
     * returns null and the casts or the listener setup throw.
     */
    public LoadingStatusPanel(Context context, View contentView, int layoutResourceId, boolean enableRetry) {
        this.contentView = contentView;
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(layoutResourceId, null, false);
        initViews();
        retryEnabled = enableRetry;
    }

    private void initViews() {
        rootLayout = (FrameLayout) rootView.findViewById(R.id.root_layout);
        loadingView = rootView.findViewById(R.id.fotor_progress_bar);
        errorLayout = rootView.findViewById(R.id.exception_layout);
        loadingView = rootView.findViewById(R.id.loading_view);
        // The no-data text view also serves as the empty view until setCustomView replaces
        // emptyView.
        emptyView = noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        errorIcon = (ImageView) errorLayout.findViewById(R.id.exception_icon);
        errorLabel = (TextView) errorLayout.findViewById(R.id.exception_label);
        retryButton = (TextView) errorLayout.findViewById(R.id.exception_refresh_btn);
        // Uses the same id as retryButton; the click listener is registered through this lookup.
        FotorTextButton retryBtn = (FotorTextButton)rootView.findViewById(R.id.exception_refresh_btn);
        retryBtn.setOnClickListener(this);
    }

    /**
     * set panel state: 0 loading, 1 content, 2 empty, 3 error; any other value shows the content
     */
    public void setState(int state) {

        // Asking for the current state returns at once without touching any visibility.
        if (this.state == state)
            return;

        // Every view starts hidden and the switch reveals one. For example, setState(3) leaves
        // content, loading and empty INVISIBLE and shows the error layout, while setState(7) falls
        // to default and shows the content.
        int showContentLayout = View.INVISIBLE;
        int showEmptyView = View.INVISIBLE;
        int showLoadingView = View.INVISIBLE;
        int showErrorLayout = View.INVISIBLE;
        switch (state) {
            case 2:
                showEmptyView = View.VISIBLE;
                break;
            case 0:
                showLoadingView = View.VISIBLE;
                break;
            case 1:
                showContentLayout = View.VISIBLE;
                break;
            case 3:
                showErrorLayout = View.VISIBLE;
                break;
            default:
                showContentLayout = View.VISIBLE;
                break;
        }
        // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
        contentView.setVisibility(showContentLayout);
        errorLayout.setVisibility(showErrorLayout);
        loadingView.setVisibility(showLoadingView);
        emptyView.setVisibility(showEmptyView);

        // The state is recorded only after the visibilities are applied.
        this.state = state;

    }

    public View getRootView() {
        return rootView;
    }

    public void setRetryVisible(boolean visible) {
        if (retryButton != null) {
            retryButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setMessage(String message) {
        setMessageText(message, true);
    }

    /**
     * Null or empty text is ignored and the previous text stays. With showIcon false, all compound
     * drawables of the text view are cleared. With true they are left as they are, not restored.
     */
    public void setMessageText(String text, boolean showIcon) {
        if (noDataText != null) {
            if (!TextUtils.isEmpty(text)) {
                noDataText.setText(text);
                if (!showIcon) {
                    noDataText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Swaps the view that state 2 shows. The current empty view is removed from the root layout
     * and the new one is added, so later setState calls toggle the new view. A null view is
     * ignored.
     */
    public void setCustomView(View view) {
        if (view != null) {
            rootLayout.removeView(emptyView);
            emptyView = null;
            rootLayout.addView(view);
            emptyView = view;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Loading is set before onRefresh runs, so a state that an overriding onRefresh sets
        // synchronously is not overwritten.
        if (retryEnabled) {
            setState(0);
        }
        onRefresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Empty hook called on every retry tap, whether or not retry is enabled; subclasses override
     * it to reload.
     */
    public void onRefresh() {
    }

}
