package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContributorWorksActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The toolbar type is the androidx.appcompat Toolbar, not the framework
     * android.widget.Toolbar, so the layout must use the matching class for the lookup to return
     * this type.
     */
    @NonNull
    public final Toolbar contributorToolBar;

    @NonNull
    public final FotorTextView contributorUploadBtn;

    @NonNull
    public final NestedScrollView contributorWorkScrollView;

    /**
     * A FotorAnimHintEditTextView rather than a plain EditText, so code reading or setting text
     * through this field must use that type.
     */
    @NonNull
    public final FotorAnimHintEditTextView contributorWorksLink;

    @NonNull
    public final RecyclerView contributorWorksRecycler;

    private ContributorWorksActivityBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar contributorToolBar, @NonNull FotorTextView contributorUploadBtn,
            @NonNull NestedScrollView contributorWorkScrollView,
            @NonNull FotorAnimHintEditTextView contributorWorksLink,
            @NonNull RecyclerView contributorWorksRecycler) {
        this.rootView = rootView;
        this.contributorToolBar = contributorToolBar;
        this.contributorUploadBtn = contributorUploadBtn;
        this.contributorWorkScrollView = contributorWorkScrollView;
        this.contributorWorksLink = contributorWorksLink;
        this.contributorWorksRecycler = contributorWorksRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContributorWorksActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContributorWorksActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so it returns the LinearLayout root whether or not a
        // parent was given. attachToParent then decides whether that root is added to the parent.
        View root = inflater.inflate(R.layout.contributor_works_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is toolbar, upload button, scroll view, link field, recycler. For example, if the
     * link field and the recycler are both missing, the error names contributor_works_link,
     * because the link field is checked fourth. findViewById also matches the root and any
     * descendant at any depth, so the children may sit inside the scroll view.
     */
    @NonNull
    public static ContributorWorksActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.contributor_tool_bar;
            Toolbar contributorToolBar = rootView.findViewById(id);
            if (contributorToolBar == null) {
                break missingId;
            }

            id = R.id.contributor_upload_btn;
            FotorTextView contributorUploadBtn = rootView.findViewById(id);
            if (contributorUploadBtn == null) {
                break missingId;
            }

            id = R.id.contributor_work_scroll_view;
            NestedScrollView contributorWorkScrollView = rootView.findViewById(id);
            if (contributorWorkScrollView == null) {
                break missingId;
            }

            id = R.id.contributor_works_link;
            FotorAnimHintEditTextView contributorWorksLink = rootView.findViewById(id);
            if (contributorWorksLink == null) {
                break missingId;
            }

            id = R.id.contributor_works_recycler;
            RecyclerView contributorWorksRecycler = rootView.findViewById(id);
            if (contributorWorksRecycler == null) {
                break missingId;
            }

            // All five children have been found by now. A root that is not a LinearLayout still
            // throws ClassCastException at this cast.
            return new ContributorWorksActivityBinding((LinearLayout) rootView,
                    contributorToolBar, contributorUploadBtn, contributorWorkScrollView,
                    contributorWorksLink, contributorWorksRecycler);
        }
        // id holds the value set just before the failed lookup, so the reported name is the first
        // missing child in the check order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
