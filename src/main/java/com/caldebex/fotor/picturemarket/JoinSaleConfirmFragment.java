/*
 * Base fragment for the join-sale confirmation screen. It inflates a shared layout with a
 * terms-of-service link, a note and an agreement checkbox whose state toggles the confirm button.
 * A click on that button calls the abstract onConfirm, which the batch and single subclasses
 * chosen by newInstance implement. onAttach takes the host as JoinSaleCallback when it implements
 * it and builds a progress dialog helper, and onDestroy cancels whatever request a subclass left
 * in the request field. The Sensors Data overrides only forward lifecycle and click events to the
 * analytics SDK.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotor.webview.WebViewActivity;
import com.caldebex.fotorsdk.api.UrlConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 加入销售确认
 */

abstract class JoinSaleConfirmFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Set in onAttach only when the host context implements JoinSaleCallback; otherwise it stays
     * null.
     */
    JoinSaleCallback callback;

    /**
     * Request started by a subclass; onDestroy cancels it and clears the reference, so a subclass
     * should store its in-flight request here.
     */
    Request request;
    ProgressDialogHelper contestManager;
    /**
     * Set true right after the layout is inflated and views are wired, and reset to false in
     * onDestroy.
     */
    boolean isViewReady;

    /**
     * Assigned in initViews; onCheckedChanged enables or disables it, and onClick compares against
     * it to decide whether to confirm.
     */
    private View confirmButton;

    /**
     * A type of 0 gives the batch variant; any other value, such as 1 or -1, gives the single
     * variant. Both get the same bundle as arguments.
     */
    static JoinSaleConfirmFragment newInstance(Bundle bundle, int type) {
        JoinSaleConfirmFragment fragment;
        if (type == 0) {
            fragment = new PicBatchJoinSaleConfirmFragment();
            fragment.setArguments(bundle);
        } else {
            fragment = new PicSingleJoinSaleConfirmFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private void initViews(View view) {
        FotorTextView termsOfServiceLinkTV = view.findViewById(R.id.tv_terms_of_service_link);
        // LinkMovementMethod is what makes the spans produced below respond to taps.
        termsOfServiceLinkTV.setMovementMethod(LinkMovementMethod.getInstance());
        // The protocol text is parsed as HTML. A tap on any of its links opens the
        // terms-of-service URL in WebViewActivity, whatever the link's value.
        LinkClickableUtils.setClickableHtml(termsOfServiceLinkTV, getString(R.string.upload_picture_protocol_text), new LinkClickableUtils.OnLinkClickListener() {
            @Override
            public void onLinkClick(String value) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("extra_web_url", UrlConfig.getTermofserviceUrl());
                startActivity(intent);
            }
        });

        TextView noteTitle = view.findViewById(R.id.tv_note_title);
        noteTitle.setText(R.string.fotor_my_uploaded_pxbee_note);

        CheckBox agreeCheckbox = view.findViewById(R.id.cb_agree_policy);
        agreeCheckbox.setOnCheckedChangeListener(this);

        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof JoinSaleCallback) {
            callback = (JoinSaleCallback) context;
        }
        // The helper is built from the activity, so it is recreated each time the fragment
        // attaches.
        contestManager = new ProgressDialogHelper(getActivity());
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the agreement box enables confirm and unchecking disables it, so onConfirm can
        // only run while the box is checked.
        confirmButton.setEnabled(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The fragment listens only on the confirm button, but the identity check keeps other
        // views from triggering onConfirm.
        if (v == confirmButton) {
            onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    abstract void onConfirm();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.picture_join_sale_confirm_layout, container, false);
        initViews(view);
        isViewReady = true;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isViewReady = false;
        // Cancelling here drops the pending request when the fragment is destroyed, and nulling it
        // prevents a second cancel.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    interface JoinSaleCallback {
        void onSaleConfirmed();
    }

}
