/*
 * Shows a card image scaled to fit its view while keeping the card's aspect ratio, with an
 * optional button for changing the card. The view size is unknown until layout, so sizing and
 * image loading wait for the first pre-draw pass. The change button starts a picker activity
 * through the host activity with request code 1102, so the result is delivered to the activity
 * rather than to this fragment. The lifecycle overrides forward events to the analytics helper
 * after calling super.
 */
package com.caldebex.fotorsdk.share.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareFotorCardFragment extends Fragment implements View.OnClickListener {
    private ImageView cardImage;
    private View cardContainer;
    private FotorTextView changeButton;

    private FotorCardInfo cardInfo;
    private boolean showChangeButton;

    private UilAutoFitHelper imageLoader;

    /**
     * Implicit action, resolved by whichever activity declares this intent filter.
     */
    private final String pickerAction = "com.caldebex.fotor.personal.photo.PICKER";

    public static ShareFotorCardFragment newInstance(FotorCardInfo info, boolean showChangeButton){
        Bundle bundle = new Bundle();
        bundle.putParcelable("card_info", info);
        bundle.putBoolean("show_change_btn", showChangeButton);
        ShareFotorCardFragment fragment = new ShareFotorCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == changeButton) {
            Intent intent = new Intent();
            intent.setAction(pickerAction);
            // Started on the activity, so its onActivityResult receives request code 1102.
            getActivity().startActivityForResult(intent, 1102);
        }
        // Tracking runs for every click, not only for the change button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        cardInfo = bundle.getParcelable("card_info");
        // The button stays hidden unless the flag was passed as true.
        showChangeButton = bundle.getBoolean("show_change_btn", false);

        DisplayImageOptions displayOptions;
        // Starts from the shared default options and replaces only the displayer.
        displayOptions = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(getContext()))
                .build();
        imageLoader = new UilAutoFitHelper(displayOptions);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root;
        root = inflater.inflate(R.layout.fotor_share_picture_layout, container, false);
        cardImage = (ImageView)root.findViewById(R.id.fotor_card_view);
        cardContainer = root.findViewById(R.id.fotor_card_container);
        // Before the first draw the image view has no size, so the fitting is deferred until
        // layout has measured it.
        cardContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the resize and the image load happen once, not on every frame.
                cardContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardImage.getLayoutParams();
                // Float division keeps fractional ratios; a 4x3 card gives 1.333 instead of 1.
                // cardInfo must be set with a non-zero height.
                float scaleRatio = (float) cardInfo.getCardWidth() / cardInfo.getCardHeight();
                final int cWidth = cardImage.getWidth(), cHeight = cardImage.getHeight();
                // Fits the card inside the image view and keeps its aspect ratio. A 1000x500 card
                // (ratio 2) in 600x400 gives scaledWidth = 800 >= 600, so 600x300. In 900x400 it gives
                // 800x400.
                int scaledWidth = (int) (scaleRatio * cHeight);
                if (scaledWidth >= cWidth) {
                    params.width = cWidth;
                    params.height = (int) (cWidth / scaleRatio);
                } else {
                    params.width = scaledWidth;
                    params.height = cHeight;
                }
                // The new layout params take effect only after a layout pass, which this requests.
                cardImage.requestLayout();
                imageLoader.displayImage(cardInfo.getCardUrl().toString(), cardImage);
                // Returning false cancels this frame, so the next frame is drawn with the fitted
                // size.
                return false;
            }
        });

        changeButton = (FotorTextView)root.findViewById(R.id.business_card_change_btn);
        // The button is hidden with GONE unless the argument flag is true.
        changeButton.setVisibility(showChangeButton ? View.VISIBLE : View.GONE);
        changeButton.setOnClickListener(this);

        return root;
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
