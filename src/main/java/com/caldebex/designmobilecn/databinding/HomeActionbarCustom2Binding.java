/*
 * Holds typed references to the four widgets of the home_actionbar_custom2 layout, whose root is a
 * LinearLayout: a Lottie animation view, an ImageView and two custom widget types. inflate and
 * inflateAndAttach produce the hierarchy and route it through bind. bind finds every child by ID
 * in order and throws, naming the first one absent, so a returned binding never holds a null
 * field.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.main.FlashImageView2;
import com.caldebex.fotorsdk.widget.FotorNewIndicatorBtn;

public final class HomeActionbarCustom2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as LottieAnimationView, so the element under home_action_ad must be that class or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final LottieAnimationView homeActionAd;
    @NonNull
    public final ImageView homeActionList;
    @NonNull
    public final FotorNewIndicatorBtn homeActionMessage;
    @NonNull
    public final FlashImageView2 homeActionPro;

    private HomeActionbarCustom2Binding(
            @NonNull LinearLayout rootView,
            @NonNull LottieAnimationView homeActionAd,
            @NonNull ImageView homeActionList,
            @NonNull FotorNewIndicatorBtn homeActionMessage,
            @NonNull FlashImageView2 homeActionPro
    ) {
        this.rootView = rootView;
        this.homeActionAd = homeActionAd;
        this.homeActionList = homeActionList;
        this.homeActionMessage = homeActionMessage;
        this.homeActionPro = homeActionPro;
    }

    /**
     * Inflates against parent for layout params only and attaches separately, so bind always
     * receives the inflated root; attaching requires parent to be non-null.
     */
    @NonNull
    public static HomeActionbarCustom2Binding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.home_actionbar_custom2, parent, false);

        if (attachToRoot) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Checks home_action_ad, home_action_list, home_action_message and home_action_pro in that
     * order, keeping the current ID in id. The first null skips the rest, and the resource name of
     * that ID goes into the NullPointerException message. The root must be a LinearLayout for the
     * final cast to succeed.
     */
    @NonNull
    public static HomeActionbarCustom2Binding bind(@NonNull View view) {
        int id;
        {
            id = R.id.home_action_ad;
            LottieAnimationView homeActionAd = view.findViewById(id);
            if (homeActionAd != null) {
                id = R.id.home_action_list;
                ImageView homeActionList = view.findViewById(id);
                if (homeActionList != null) {
                    id = R.id.home_action_message;
                    FotorNewIndicatorBtn homeActionMessage = view.findViewById(id);
                    if (homeActionMessage != null) {
                        id = R.id.home_action_pro;
                        FlashImageView2 homeActionPro = view.findViewById(id);
                        if (homeActionPro != null) {
                            return new HomeActionbarCustom2Binding((LinearLayout) view, homeActionAd, homeActionList, homeActionMessage, homeActionPro);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HomeActionbarCustom2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
