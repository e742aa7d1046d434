/*
 * Shows a confirmation page after an email is sent, with one OK button that notifies the host.
 * onAttach takes the host as EmailSentCallback when it implements the interface; otherwise it logs
 * an error and the button does nothing. The lifecycle and visibility overrides call super and then
 * pass the event to the Sensors Data fragment tracking helper.
 */
package com.caldebex.fotor.account.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountEmailSentSuccessFragment extends Fragment {
    private static final String simpleName = AccountEmailSentSuccessFragment.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(simpleName, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Set in onAttach; it stays null when the host does not implement the interface, and clicks
     * are then ignored rather than failing.
     */
    private EmailSentCallback callback;

    private FotorButton okButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the attaching context is checked; a parent fragment that implements the interface
        // is not picked up.
        if(context instanceof EmailSentCallback) {
            this.callback = (EmailSentCallback) context;
        }else {
            logger.error("you should implements AccountForgetPasswordFragment.ICallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout params; the Fragment
        // framework adds the view itself.
        View contentView = inflater.inflate(R.layout.account_send_email_success_page, container, false);
        okButton = (FotorButton) contentView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(callback != null) {
                    callback.onOkClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return contentView;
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

    /**
     * Implemented by the host; called once for each OK tap while a callback is attached.
     */
    public interface EmailSentCallback {
        void onOkClicked();
    }
}
