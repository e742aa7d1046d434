/*
 * Shows a placeholder over content in one of four states: hidden, a network-error message, another
 * error message, or a loading spinner. Constructors find the placeholder views either in an
 * activity or inside a given view, and store the two messages and icons. The shorter constructors
 * take the network message and icon from resources, using 0 as the other-error picture when none
 * is given. Tapping the refresh button switches to the loading state, then calls the refresh
 * listener.
 */
package com.caldebex.fotor.collection.paging;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PlaceHolderController implements View.OnClickListener {
    private String otherMessage;
    private View placeHolderLayout;
    private View exceptionLayout;
    private TextView exceptionLabel;
    private ImageView exceptionIcon;
    private View loadingView;
    private int otherIconRes;
    private String networkMessage;
    private View refreshButton;
    private int errorIconRes;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    public PlaceHolderController(FragmentActivity activity, SwipeRefreshLayout.OnRefreshListener listener, String otherMessage) {
        this(activity, listener, otherMessage, 0);
    }

    public PlaceHolderController(FragmentActivity activity, SwipeRefreshLayout.OnRefreshListener listener, String otherMessage, int pictureRes) {
        // The network message and icon come from the app's resources, with the activity resolving
        // the string.
        this(activity, listener, activity.getString(R.string.fotor_dialog_alert_message_network_exception), otherMessage, R.drawable.fotor_exception_icons_network, pictureRes);
    }

    public PlaceHolderController(FragmentActivity activity, SwipeRefreshLayout.OnRefreshListener listener, String networkMessage, String otherMessage, int networkMessageIcon, int pictureRes) {
        this.networkMessage = networkMessage;
        this.otherMessage = otherMessage;
        this.errorIconRes = networkMessageIcon;
        this.otherIconRes = pictureRes;
        this.refreshListener = listener;
        initViews(activity);
    }

    public PlaceHolderController(View view, SwipeRefreshLayout.OnRefreshListener listener, String otherMessage, int pictureRes) {
        // Uses the same defaults as the activity form, but takes the string from the view's
        // context.
        this(view, listener, view.getContext().getString(R.string.fotor_dialog_alert_message_network_exception), otherMessage, R.drawable.fotor_exception_icons_network, pictureRes);
    }

    public PlaceHolderController(View view, SwipeRefreshLayout.OnRefreshListener listener, String networkMessage, String otherMessage, int networkMessageIcon, int pictureRes) {
        this.networkMessage = networkMessage;
        this.otherMessage = otherMessage;
        this.errorIconRes = networkMessageIcon;
        this.otherIconRes = pictureRes;
        this.refreshListener = listener;
        initViews(view);
    }

    /**
     * All lookups are by id under containerView. The refresh button must be found or
     * setOnClickListener throws NullPointerException; the other views are only used later, in
     * showState.
     */
    private void initViews(View containerView) {
        placeHolderLayout = containerView.findViewById(R.id.place_holder_layout);
        exceptionLayout = containerView.findViewById(R.id.exception_layout);
        exceptionLabel = (TextView) containerView.findViewById(R.id.exception_label);
        exceptionIcon = (ImageView) containerView.findViewById(R.id.exception_icon);
        loadingView = containerView.findViewById(R.id.place_holder_loading);
        refreshButton = containerView.findViewById(R.id.exception_refresh_btn);
        refreshButton.setOnClickListener(this);
    }

    /**
     * Performs the same lookups as the view form, but against the activity's whole content.
     */
    private void initViews(FragmentActivity activity) {
        placeHolderLayout = activity.findViewById(R.id.place_holder_layout);
        exceptionLayout = activity.findViewById(R.id.exception_layout);
        exceptionLabel = (TextView) activity.findViewById(R.id.exception_label);
        exceptionIcon = (ImageView) activity.findViewById(R.id.exception_icon);
        loadingView = activity.findViewById(R.id.place_holder_loading);
        refreshButton = activity.findViewById(R.id.exception_refresh_btn);
        refreshButton.setOnClickListener(this);
    }

    // 0: content shown, -1: network error, -2: other error, -3: loading
    public void showState(int state) {
        // Each case changes only the views it names. Case 0 hides the outer layout and leaves the
        // inner views as they were, so the next error or loading state sets them again. Unknown
        // codes do nothing.
        switch (state) {
            case 0:
                placeHolderLayout.setVisibility(View.GONE);
                break;
            case -1:
                placeHolderLayout.setVisibility(View.VISIBLE);
                exceptionLayout.setVisibility(View.VISIBLE);
                exceptionLabel.setText(networkMessage);
                exceptionIcon.setImageResource(errorIconRes);
                // INVISIBLE rather than GONE keeps the spinner's space in the layout while the
                // error shows.
                loadingView.setVisibility(View.INVISIBLE);
                break;
            case -2:
                placeHolderLayout.setVisibility(View.VISIBLE);
                exceptionLayout.setVisibility(View.VISIBLE);
                exceptionLabel.setText(otherMessage);
                // With the shorter constructors, otherIconRes is 0 unless a picture was passed.
                exceptionIcon.setImageResource(otherIconRes);
                loadingView.setVisibility(View.INVISIBLE);
                break;
            case -3:
                placeHolderLayout.setVisibility(View.VISIBLE);
                exceptionLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the refresh button is handled. The loading state is shown before the refresh
        // starts, so it appears at once.
        if (v.getId() == R.id.exception_refresh_btn) {
            showState(-3);
            if (refreshListener != null)
                refreshListener.onRefresh();
        }
        // Every click is reported to the Sensors Data analytics helper, whether or not it came
        // from the refresh button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
