/*
 * Binds fragment_content_activity, a LinearLayoutCompat root around one FrameLayout with the id
 * fragment_container. inflate inflates the layout detached and hands the root to bind. bind
 * returns the binding if that container is present and otherwise throws a NullPointerException
 * carrying the container's resource name.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class FragmentContentActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * This view is found by id, so it is a descendant of the root, or the root itself if the root
     * carries fragment_container.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private FragmentContentActivityBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContentActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContentActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that the returned view is the LinearLayoutCompat root
        // that bind casts.
        View root = inflater.inflate(R.layout.fragment_content_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContentActivityBinding bind(@NonNull View rootView) {
        // Look up the required view; if it is missing, it is reported by its id.
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat; a plain LinearLayout root is not one, so it
            // would throw ClassCastException here.
            return new FragmentContentActivityBinding((LinearLayoutCompat) rootView, fragmentContainer);
        }
        // Only fragment_container can be named here, since it is the only check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
