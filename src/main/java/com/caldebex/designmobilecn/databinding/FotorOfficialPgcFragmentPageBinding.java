/*
 * Wraps the fotor_official_pgc_fragment_page layout: a FrameLayout root holding a loading panel
 * and a LoadMoreRecyclerView. inflate builds the root detached, and bind fills both fields or
 * throws with the resource name of the missing id.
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
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class FotorOfficialPgcFragmentPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Unlike the panel in the status panel binding, this one is found by id, so it is a child
     * distinct from the root unless the root itself carries loading_panel.
     */
    @NonNull
    public final FrameLayout loadingPanel;

    @NonNull
    public final LoadMoreRecyclerView recycler;

    private FotorOfficialPgcFragmentPageBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout loadingPanel, @NonNull LoadMoreRecyclerView recycler) {
        this.rootView = rootView;
        this.loadingPanel = loadingPanel;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FotorOfficialPgcFragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FotorOfficialPgcFragmentPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that the returned view is the layout root, which bind
        // casts to FrameLayout.
        View root = inflater.inflate(R.layout.fotor_official_pgc_fragment_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FotorOfficialPgcFragmentPageBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its id.
        int id;
        // loading_panel is checked before recycler, so when both are absent the message names
        // loading_panel.
        missingId: {
            id = R.id.loading_panel;
            FrameLayout loadingPanel = rootView.findViewById(id);
            if (loadingPanel == null) {
                break missingId;
            }

            id = R.id.recycler;
            LoadMoreRecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            return new FotorOfficialPgcFragmentPageBinding((FrameLayout) rootView, loadingPanel, recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a layout lacking the recycler yields "Missing required view with ID:
        // <package>:id/recycler".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
