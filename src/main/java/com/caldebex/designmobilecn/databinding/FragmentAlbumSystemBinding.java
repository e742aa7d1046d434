/*
 * Binds fragment_album_system: a LinearLayout root with a GridView, a ListView under the platform
 * id android.R.id.list, and a ViewSwitcher. The inflate overloads inflate detached and delegate to
 * bind. bind checks the three ids in order and constructs the binding only after all of them are
 * found.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class FragmentAlbumSystemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GridView albumGrid;

    @NonNull
    public final ListView list;

    @NonNull
    public final ViewSwitcher switcher;

    private FragmentAlbumSystemBinding(@NonNull LinearLayout rootView, @NonNull GridView albumGrid,
            @NonNull ListView list, @NonNull ViewSwitcher switcher) {
        this.rootView = rootView;
        this.albumGrid = albumGrid;
        this.list = list;
        this.switcher = switcher;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumSystemBinding inflate(@NonNull LayoutInflater inflater) {
        // This delegates with a null parent and no attachment, so the root gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlbumSystemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that bind gets the LinearLayout root instead of the
        // parent.
        View root = inflater.inflate(R.layout.fragment_album_system, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlbumSystemBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.album_grid;
            GridView albumGrid = rootView.findViewById(id);
            if (albumGrid == null) {
                break missingId;
            }

            // This lookup uses the platform id space while the other two use the app's R, so a
            // missing list is reported as android:id/list.
            id = android.R.id.list;
            ListView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // Checked last: if album_grid or list is missing, switcher is never looked up.
            id = R.id.switcher;
            ViewSwitcher switcher = rootView.findViewById(id);
            if (switcher == null) {
                break missingId;
            }

            return new FragmentAlbumSystemBinding((LinearLayout) rootView, albumGrid, list, switcher);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
