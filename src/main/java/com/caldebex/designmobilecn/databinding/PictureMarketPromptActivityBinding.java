/*
 * Binds the picture_market_prompt_activity layout, whose root is a FrameLayout, and exposes its
 * confirm button and its close image. Both inflate overloads end in bind, which checks the two
 * children in order before building the holder. A missing child ends in a NullPointerException
 * naming the absent id, rather than an instance with a null field.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class PictureMarketPromptActivityBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FotorTextButton confirmBtn;

    @NonNull
    public final ImageView picturePromptCloseBtn;

    private PictureMarketPromptActivityBinding(@NonNull FrameLayout frameLayout, @NonNull FotorTextButton fotorTextButton, @NonNull ImageView imageView) {
        this.rootView = frameLayout;
        this.confirmBtn = fotorTextButton;
        this.picturePromptCloseBtn = imageView;
    }

    @NonNull
    public static PictureMarketPromptActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates the layout detached; it joins viewGroup only when z is true, and that case
        // requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.picture_market_prompt_activity, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PictureMarketPromptActivityBinding bind(@NonNull View view) {
        // The id is recorded before each lookup so the error message reports the first view not
        // found. For example, it names picture_prompt_close_btn when only the confirm button
        // exists.
        int i = R.id.confirm_btn;
        FotorTextButton fotorTextButton = (FotorTextButton) view.findViewById(R.id.confirm_btn);
        if (fotorTextButton != null) {
            i = R.id.picture_prompt_close_btn;
            ImageView imageView = (ImageView) view.findViewById(R.id.picture_prompt_close_btn);
            if (imageView != null) {
                // The root cast runs only after both children are found, so a wrong root type
                // surfaces as a ClassCastException rather than the missing-id error.
                return new PictureMarketPromptActivityBinding((FrameLayout) view, fotorTextButton, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PictureMarketPromptActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
