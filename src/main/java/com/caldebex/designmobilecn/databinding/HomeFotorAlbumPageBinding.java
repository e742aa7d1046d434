/*
 * Binds the home_fotor_album_page layout: a FrameLayout root with a LoadMoreRecyclerView and a
 * FotorGuideView. bind looks up the recycler first and the guide view second, throws with the name
 * of the first one missing, and builds the binding only when both exist. Both inflate overloads
 * route through bind, so a binding never carries a null view.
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
import com.caldebex.fotorsdk.widget.FotorGuideView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class HomeFotorAlbumPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound to the id home_fotor_ablum_recyclerview, spelled that way in the layout resource.
     */
    @NonNull
    public final LoadMoreRecyclerView homeFotorAblumRecyclerview;

    @NonNull
    public final FotorGuideView homeFotorAlbumNoPhotos;

    /**
     * Private; bind is the only caller, after both lookups succeed.
     */
    private HomeFotorAlbumPageBinding(@NonNull FrameLayout rootView,
            @NonNull LoadMoreRecyclerView homeFotorAblumRecyclerview,
            @NonNull FotorGuideView homeFotorAlbumNoPhotos) {
        this.rootView = rootView;
        this.homeFotorAblumRecyclerview = homeFotorAblumRecyclerview;
        this.homeFotorAlbumNoPhotos = homeFotorAlbumNoPhotos;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFotorAlbumPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFotorAlbumPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view only on request, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.home_fotor_album_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFotorAlbumPageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.home_fotor_ablum_recyclerview;
            LoadMoreRecyclerView homeFotorAblumRecyclerview = rootView.findViewById(id);
            if (homeFotorAblumRecyclerview == null) {
                break missingId;
            }

            // Checked only if the recycler was found; if both views are missing, the exception
            // names the recycler id.
            id = R.id.home_fotor_album_no_photos;
            FotorGuideView homeFotorAlbumNoPhotos = rootView.findViewById(id);
            if (homeFotorAlbumNoPhotos == null) {
                break missingId;
            }

            // The FrameLayout cast of the root happens after both children are confirmed.
            return new HomeFotorAlbumPageBinding((FrameLayout) rootView,
                    homeFotorAblumRecyclerview, homeFotorAlbumNoPhotos);
        }
        // id holds whichever of the two ids was assigned last before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
