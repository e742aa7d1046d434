package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestUploadListActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView exceptionIcon;

    @NonNull
    public final FotorTextView exceptionLabel;

    @NonNull
    public final LinearLayout placeholderLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private ContestUploadListActivityBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView exceptionIcon, @NonNull FotorTextView exceptionLabel,
            @NonNull LinearLayout placeholderLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.exceptionIcon = exceptionIcon;
        this.exceptionLabel = exceptionLabel;
        this.placeholderLayout = placeholderLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContestUploadListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContestUploadListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code below, so the inflater returns the layout root rather than
        // the parent it was given.
        View root = inflater.inflate(R.layout.contest_upload_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run icon, label, placeholder, then recycler, and stop at the first miss. For
     * example, a layout missing only the label and the recycler reports exception_label, because
     * the label comes earlier in that order. The root must be a FrameLayout or the final cast
     * throws ClassCastException.
     */
    @NonNull
    public static ContestUploadListActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.exception_icon;
            ImageView exceptionIcon = rootView.findViewById(id);
            if (exceptionIcon == null) {
                break missingId;
            }

            id = R.id.exception_label;
            FotorTextView exceptionLabel = rootView.findViewById(id);
            if (exceptionLabel == null) {
                break missingId;
            }

            // The id used here is upload_list_placeholder_layout, not one named after the field.
            id = R.id.upload_list_placeholder_layout;
            LinearLayout placeholderLayout = rootView.findViewById(id);
            if (placeholderLayout == null) {
                break missingId;
            }

            // Like the placeholder, this field is looked up under an upload_list_ prefixed id.
            id = R.id.upload_list_recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ContestUploadListActivityBinding((FrameLayout) rootView, exceptionIcon,
                    exceptionLabel, placeholderLayout, recyclerView);
        }
        // Each step assigns id before its lookup, so at this point id names exactly the child that
        // came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
