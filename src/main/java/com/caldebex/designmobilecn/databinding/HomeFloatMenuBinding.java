/*
 * Binds the home_float_menu layout: a LinearLayout root holding an ImageView button, its
 * FrameLayout background and a FotorTextView label. bind resolves the three ids in a fixed order,
 * stops at the first absent one and throws with its resource name. It constructs the binding only
 * when all three are found. Both inflate overloads end in bind, so callers receive either a
 * complete binding or an exception.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class HomeFloatMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView menuButton;

    @NonNull
    public final FrameLayout menuButtonBackground;

    @NonNull
    public final FotorTextView menuText;

    /**
     * Reached only from bind, after all three lookups returned non-null views.
     */
    private HomeFloatMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuButton,
            @NonNull FrameLayout menuButtonBackground, @NonNull FotorTextView menuText) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.menuButtonBackground = menuButtonBackground;
        this.menuText = menuText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFloatMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFloatMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and then added by hand; attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.home_float_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFloatMenuBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if menu_button exists but menu_button_background does not, id holds
        // menu_button_background's id when the block is left, and menu_text is never searched.
        missingId: {
            id = R.id.menu_button;
            ImageView menuButton = rootView.findViewById(id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.menu_button_background;
            FrameLayout menuButtonBackground = rootView.findViewById(id);
            if (menuButtonBackground == null) {
                break missingId;
            }

            id = R.id.menu_text;
            FotorTextView menuText = rootView.findViewById(id);
            if (menuText == null) {
                break missingId;
            }

            // The LinearLayout cast of the root comes last, so a missing child is reported before
            // a wrong root type.
            return new HomeFloatMenuBinding((LinearLayout) rootView, menuButton,
                    menuButtonBackground, menuText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
