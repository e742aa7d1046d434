/*
 * Binds the home_fotor_album_item layout, a FrameLayout root around a single FotorSquareImageView.
 * bind checks that one id and throws with its resource name if it is absent; otherwise it wraps
 * the root and the image view. Both inflate overloads build the view and then reach bind.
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
import com.caldebex.fotorsdk.widget.FotorSquareImageView;

public final class HomeFotorAlbumItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FotorSquareImageView homeAlbumItemImageview;

    /**
     * Private and called only from bind, once the image view has been found.
     */
    private HomeFotorAlbumItemBinding(@NonNull FrameLayout rootView,
            @NonNull FotorSquareImageView homeAlbumItemImageview) {
        this.rootView = rootView;
        this.homeAlbumItemImageview = homeAlbumItemImageview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFotorAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFotorAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.home_fotor_album_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFotorAlbumItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the required view when it is missing.
        int id;
        missingId: {
            id = R.id.home_album_item_imageview;
            FotorSquareImageView homeAlbumItemImageview = rootView.findViewById(id);
            if (homeAlbumItemImageview == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type throws ClassCastException even though
            // the image view was found.
            return new HomeFotorAlbumItemBinding((FrameLayout) rootView, homeAlbumItemImageview);
        }
        // Reached only when the image view lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
