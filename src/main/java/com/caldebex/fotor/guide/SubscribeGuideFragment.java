/*
 * Final guide page with a subscribe button and a start button, both routed through
 * handleGuideAction to the host's GuideCallback. When SubscribeVisibility reports state 1, the
 * start button is hidden and the subscribe button acts as skip instead. Once the view exists, the
 * background image scales up to 1.1 over one second.
 */
package com.caldebex.fotor.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.AnalyticsTracker;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public class SubscribeGuideFragment extends Fragment {

    private GuideCallback listener;
    private ImageView backgroundImage;

    /**
     * true hands the whole subscribe path, including its own tracking, to the host. false records
     * a skip event first and then calls onGuideSkipped, always with false.
     */
    private void handleGuideAction(boolean subscribe) {
        if (subscribe) {
            if (listener != null) {
                listener.onSubscribeClicked();
            }
        } else {
            AnalyticsTracker.trackPropertyStub("launch_guide_click", "item", "skip");
            if (listener != null) {
                listener.onGuideSkipped(subscribe);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a GuideCallback host, taps only record the skip event or do nothing.
        if (context instanceof GuideCallback) {
            this.listener = (GuideCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_subscribe_guide, container, false);

        FotorTextButton subscribeButton = contentView.findViewById(R.id.fragment_subscribe_guide_btn_sub);
        TextView startButton = contentView.findViewById(R.id.fragment_subscribe_guide_btn_start);

        SubscribeVisibility.getInstance().refreshAvailability();
        SubscribeVisibility.getInstance().logState();
        // The state is read once per view creation, so a later change does not rewire the buttons
        // until the view is rebuilt.
        if (SubscribeVisibility.getInstance().getVisibilityState() == 1) {
            startButton.setVisibility(View.GONE);
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleGuideAction(false);
                }
            });
        } else {
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleGuideAction(true);
                }
            });
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleGuideAction(false);
                }
            });
        }
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        backgroundImage = view.findViewById(R.id.fragment_subscribe_guide_bg);
        // Scales around the view's default center pivot, so a 1000 px wide image ends 1100 px
        // wide, reaching 50 px past each side.
        backgroundImage.animate()
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(1000)
                .start();
    }

    @Override
    public void onDestroyView() {
        if (backgroundImage != null) {
            backgroundImage.clearAnimation();
        }
        super.onDestroyView();
    }
}
