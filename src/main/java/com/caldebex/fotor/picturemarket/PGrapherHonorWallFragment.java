/*
 * Displays one honor-wall photo inside the pager of PGrapherHonorWallActivity and opens a large
 * preview when it is tapped. newInstance stores the URL in the arguments, onAttach builds the
 * image loader, onCreateView reads the URL and starts the load, and onClick asks the host activity
 * for the preview. The remaining overrides only forward lifecycle and visibility events to
 * SensorsData tracking.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PGrapherHonorWallFragment extends Fragment implements View.OnClickListener {
    private String photoUrl;
    private ImageView photoView;
    private UilAutoFitHelper imageHelper;

    static PGrapherHonorWallFragment newInstance(String photoUrl) {
        Bundle args = new Bundle();
        // Keeping the URL in the arguments lets it survive fragment recreation.
        args.putString("photo_url", photoUrl);
        PGrapherHonorWallFragment fragment = new PGrapherHonorWallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so imageHelper is ready when displayImage is called.
        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(getContext()))
                .build();
        imageHelper = new UilAutoFitHelper(options);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Expects the arguments set by newInstance.
        photoUrl = args.getString("photo_url");
        View rootView = inflater.inflate(R.layout.photographer_honor_wall_photo_layout, container, false);
        photoView = (ImageView) rootView.findViewById(R.id.honor_wall_photo);
        photoView.setOnClickListener(this);
        imageHelper.displayImage(photoUrl, photoView);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only a tap on the photo opens a preview, and only when the host is
        // PGrapherHonorWallActivity; every click is still tracked.
        if (v == photoView) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof PGrapherHonorWallActivity) {
                ((PGrapherHonorWallActivity) activity).openLargePreview(photoView, photoUrl);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state so tracking counts the fragment as shown or hidden.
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
        // The pager sets this hint on page changes, and tracking uses it to count page views.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
