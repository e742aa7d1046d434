/*
 * Gives typed access to the contest quick-upload item layout: a FrameLayout root holding a title
 * text view and a card image view. Both inflate overloads end in bind. bind looks up each child by
 * id and either returns a binding holding all of them or throws, naming the first id it could not
 * find. The fields are set once in the constructor and never reassigned, so a binding stays tied
 * to the one view tree it was built from.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestQuickUploadItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FotorTextView contestListItemTitleText;

    @NonNull
    public final DynamicHeightCardImageView contestQuickUploadItemImage;

    private ContestQuickUploadItemBinding(@NonNull FrameLayout rootView,
            @NonNull FotorTextView contestListItemTitleText,
            @NonNull DynamicHeightCardImageView contestQuickUploadItemImage) {
        this.rootView = rootView;
        this.contestListItemTitleText = contestListItemTitleText;
        this.contestQuickUploadItemImage = contestQuickUploadItemImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the inflated root gets no layout params from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static ContestQuickUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContestQuickUploadItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than the parent,
        // and bind needs that root. The parent, when given, still supplies layout params, and
        // attaching is done by hand just below.
        View root = inflater.inflate(R.layout.contest_quick_upload_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The title is checked before the image, so if both are missing the error names the title id.
     * The root must be a FrameLayout, or the cast when building the binding throws
     * ClassCastException instead.
     */
    @NonNull
    public static ContestQuickUploadItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.contest_list_item_title_text;
            FotorTextView contestListItemTitleText = rootView.findViewById(id);
            if (contestListItemTitleText == null) {
                break missingId;
            }

            id = R.id.contest_quick_upload_item_image;
            DynamicHeightCardImageView contestQuickUploadItemImage = rootView.findViewById(id);
            if (contestQuickUploadItemImage == null) {
                break missingId;
            }

            return new ContestQuickUploadItemBinding((FrameLayout) rootView, contestListItemTitleText, contestQuickUploadItemImage);
        }
        // getResourceName turns the int id back into a readable name of the form package:id/entry,
        // so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
