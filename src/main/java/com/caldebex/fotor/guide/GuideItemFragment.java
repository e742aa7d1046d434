/*
 * One guide page: its index comes from the arguments and picks the title, description and looping
 * Lottie animation, and indices other than 1 and 2 get the index 0 content. Playback follows the
 * pager's visibility hint once the view exists, and page 0 also starts playing when bound. After
 * layout, the page reports the bottom edge of its description to heightListener, which the parent
 * sets on page 0 only.
 */
package com.caldebex.fotor.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.designmobilecn.R;

public class GuideItemFragment extends Fragment {

    private int position;
    /**
     * Public so the parent can set it before the page is attached; it stays null unless the parent
     * sets it, and the posted measurement then does nothing.
     */
    public TextBottomListener heightListener;
    private LottieAnimationView lottieView;
    private GuideCallback listener;

    private void bindContent(View container, int position) {
        int titleResId;
        int contentTextId;
        TextView title = container.findViewById(R.id.guide_title);
        TextView text = container.findViewById(R.id.guide_text);
        String lottieDataPath;
        String lottieFolder;
        switch (position) {
            case 1:
                titleResId = R.string.subscribe_guide_feed_enhance;
                contentTextId = R.string.subscribe_guide_feed_enhance_desc;
                lottieDataPath = "anims/guide_entrance/data.json";
                lottieFolder = "anims/guide_entrance";
                break;
            case 2:
                titleResId = R.string.subscribe_guide_feed_collages;
                contentTextId = R.string.subscribe_guide_feed_collages_desc;
                lottieDataPath = "anims/guide_colle/data.json";
                lottieFolder = "anims/guide_colle";
                break;
            case 0:
            default:
                titleResId = R.string.subscribe_guide_feed_effects;
                contentTextId = R.string.subscribe_guide_feed_effects_desc;
                lottieDataPath = "anims/guide_eff/data.json";
                lottieFolder = "anims/guide_eff";
                break;
        }
        lottieView = container.findViewById(R.id.guide_lottie_view);
        lottieView.loop(true);
        // Lottie resolves the images referenced by the JSON from this folder, for example
        // anims/guide_eff/images for index 0.
        lottieView.setImageAssetsFolder(lottieFolder + "/images");
        // Any exception while loading or starting the animation is printed, and the texts below
        // are still set.
        try {
            lottieView.setAnimation(lottieDataPath);
            // Only the first page calls playAnimation() here. The other pages rely on setUserVisibleHint.
            if (this.position == 0) {
                lottieView.playAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        title.setText(titleResId);
        text.setText(contentTextId);
    }

    /**
     * Storing the index in arguments lets it survive recreation, when the system rebuilds the
     * fragment through the no-argument constructor.
     */
    public static GuideItemFragment newInstance(int position) {
        Bundle bundles = new Bundle();
        bundles.putInt("position", position);
        GuideItemFragment fragment = new GuideItemFragment();
        fragment.setArguments(bundles);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GuideCallback) {
            this.listener = (GuideCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundles = getArguments();
        // Without arguments the index stays 0, so the page shows the first content.
        if (bundles != null) {
            this.position = bundles.getInt("position", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.splash_guide_item_general_layout,
                container, false);
        bindContent(contentView, this.position);
        return contentView;
    }

    @Override
    public void onDetach() {
        // Pausing keeps the looping animation from running once the page leaves its host.
        if (lottieView != null) {
            lottieView.pauseAnimation();
        }
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = (TextView) view.findViewById(R.id.guide_text);
        // Posting waits until layout has set the position and height; for example, y 400 and
        // height 120 report 520, measured in the parent's coordinates.
        textView.post(new Runnable() {
            @Override
            public void run() {
                float textBottom = textView.getY() + textView.getHeight();
                if (heightListener != null) {
                    heightListener.onTextBottomMeasured(textBottom);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, when lottieView is still null; then nothing
        // happens, which is why page 0 starts its animation in bindContent.
        if (lottieView != null) {
            if (isVisibleToUser) {
                lottieView.playAnimation();
            } else {
                lottieView.pauseAnimation();
            }
        }
    }
}
