/*
 * Binds the fragment_album_collection layout, whose FrameLayout root must contain a
 * PinnedHeaderListView under the platform id android.R.id.list. inflate hands the detached root to
 * bind. bind either returns a binding holding that list or throws a NullPointerException naming
 * the id.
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
import com.caldebex.fotor.widget.PinnedHeaderListView;

public final class FragmentAlbumCollectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PinnedHeaderListView listView;

    private FragmentAlbumCollectionBinding(@NonNull FrameLayout rootView,
            @NonNull PinnedHeaderListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlbumCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_album_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlbumCollectionBinding bind(@NonNull View rootView) {
        // Look up the required view; if it is missing, it is reported by its id.
        int id;
        missingId: {
            // The id comes from the platform's android.R, not the app's R, so the layout must use
            // @android:id/list, and getResourceName reports the id under the android package, as
            // android:id/list.
            id = android.R.id.list;
            // A view with this id that is not a PinnedHeaderListView causes a ClassCastException
            // at this assignment, not the missing-view error.
            PinnedHeaderListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            // This cast requires the layout root to be a FrameLayout.
            return new FragmentAlbumCollectionBinding((FrameLayout) rootView, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
