package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class DeleteCachePreferenceLayoutBinding implements ViewBinding {
    @NonNull
    private final FotorTextView rootView;

    @NonNull
    public final FotorTextView textView;

    private DeleteCachePreferenceLayoutBinding(@NonNull FotorTextView rootView,
            @NonNull FotorTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public FotorTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteCachePreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeleteCachePreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the text view itself rather than the parent, because attaching is
        // left to the code below.
        View root = inflater.inflate(R.layout.delete_cache_preference_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null root throws a NullPointerException carrying the message "rootView". A root that is
     * not a FotorTextView throws ClassCastException at the cast.
     */
    @NonNull
    public static DeleteCachePreferenceLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup by id is made; the text field is the root view.
        FotorTextView textView = (FotorTextView) rootView;

        return new DeleteCachePreferenceLayoutBinding((FotorTextView) rootView, textView);
    }
}
