/*
 * Fragment that shows a sharing address built from its arguments and reacts to three taps. Tapping
 * the address opens it in a viewer app, the copy button shows a copy-success toast, and the share
 * button hands the address to the host's DomainActionListener. newInstance stores the base and the
 * unique part in the arguments, onCreate joins them, and onCreateView binds the views. Lifecycle
 * callbacks also forward to the Sensors analytics helpers.
 */
package com.caldebex.fotor.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SharePxBeeDomainFragment extends Fragment implements View.OnClickListener {
    private FotorTextView urlText;
    private View copyButton, shareButton;

    private String domainUrl;
    private Context context;
    private DomainActionListener listener;

    /**
     * Arguments survive fragment recreation, so the two parts are joined into domainUrl again in
     * every onCreate.
     */
    public static SharePxBeeDomainFragment newInstance(String domainUrl, String uniqueId) {
        Bundle bundle = new Bundle();
        bundle.putString("domain_name", domainUrl);
        bundle.putString("unique_uri", uniqueId);
        SharePxBeeDomainFragment fragment = new SharePxBeeDomainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View v) {
        urlText = v.findViewById(R.id.domain_url_tv);
        urlText.setText(domainUrl);
        urlText.setOnClickListener(this);

        copyButton = v.findViewById(R.id.pxbee_domain_copy_btn);
        copyButton.setOnClickListener(this);

        shareButton = v.findViewById(R.id.domain_share_btn);
        shareButton.setOnClickListener(this);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host is kept as the listener only when the activity implements DomainActionListener;
        // otherwise share taps do nothing.
        if (context instanceof DomainActionListener) {
            listener = (DomainActionListener) context;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.domain_url_tv:
                try {
                    // Uri.parse does not validate the text. If no app handles ACTION_VIEW for the
                    // address, the exception is caught and only printed.
                    Uri uri = Uri.parse(domainUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.pxbee_domain_copy_btn:
                // Uses the context saved in onAttach to look up the success string.
                EToast.makeText(getActivity(), context.getString(R.string.accounts_home_copy_success), 0).show();
                break;

            case R.id.domain_share_btn:
                // listener is cleared in onDetach, so taps after detach skip the share callback.
                if (listener != null) {
                    listener.shareDomain(domainUrl);
                }
                break;
        }
        // Runs for every clicked view, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            domainUrl = bundle.getString("domain_name", "https://www.portfolio.example/photographer/")
                    + bundle.getString("unique_uri", "");
        } else {
            // Without arguments, only the default base is shown.
            domainUrl = "https://www.portfolio.example/photographer/";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_pxbee_domain_layout, container, false);
        initViews(view);
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from calling back into the old
        // activity.
        listener = null;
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

}
