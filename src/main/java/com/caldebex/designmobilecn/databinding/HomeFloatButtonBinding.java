/*
 * Binds the home_float_button layout, whose root view is itself the FloatingActionButton, so
 * getRoot and floatButton return the same object. inflate builds the view and passes it to bind,
 * which does no id lookup and only checks and casts the root.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.fab.FloatingActionButton;

import java.util.Objects;

public final class HomeFloatButtonBinding implements ViewBinding {
    @NonNull
    private final FloatingActionButton rootView;

    @NonNull
    public final FloatingActionButton floatButton;

    /**
     * Every call from bind passes the same instance for both arguments.
     */
    private HomeFloatButtonBinding(@NonNull FloatingActionButton rootView,
            @NonNull FloatingActionButton floatButton) {
        this.rootView = rootView;
        this.floatButton = floatButton;
    }

    @Override
    @NonNull
    public FloatingActionButton getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFloatButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFloatButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.home_float_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFloatButtonBinding bind(@NonNull View rootView) {
        // Without this check a null would pass the casts below and yield a binding with null
        // fields; a non-null view of another type still throws ClassCastException at the cast.
        Objects.requireNonNull(rootView, "rootView");

        return new HomeFloatButtonBinding((FloatingActionButton) rootView,
                (FloatingActionButton) rootView);
    }
}
