/*
 * Binds the portrait_right_associate_layout layout, a LinearLayout root holding twelve views.
 * These are toolBar, ibFaq, swipeRefresh, scrollView, rightRecycler, ivOriImage, tvReason,
 * tvSubReason, fotorAddBtn and three containers: frameContent, llPortraitRight and loadingPanel.
 * Both inflate overloads end in bind, which checks every child in field order before building the
 * holder. The holder only finds views and sets nothing on them, so how these views behave together
 * is decided by the code that uses the fields.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PortraitRightAssociateLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FotorTextButton fotorAddBtn;

    @NonNull
    public final FrameLayout frameContent;

    @NonNull
    public final ImageButton ibFaq;

    @NonNull
    public final ImageView ivOriImage;

    @NonNull
    public final LinearLayout llPortraitRight;

    @NonNull
    public final FrameLayout loadingPanel;

    /**
     * bind only finds the RecyclerView and sets no adapter or layout manager; the caller must
     * supply both before it shows items.
     */
    @NonNull
    public final RecyclerView rightRecycler;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * No refresh listener is attached here, so the caller must set one to react to a pull.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The field is typed as the androidx Toolbar, so the view with the toolBar id must be that
     * class or a subclass, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final FotorTextView tvReason;

    @NonNull
    public final FotorTextView tvSubReason;

    /**
     * Parameters follow the field order, and bind must match it exactly. There are two
     * FrameLayouts and two FotorTextViews, so swapping same-typed arguments would compile yet bind
     * the wrong views.
     */
    private PortraitRightAssociateLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull FotorTextButton fotorTextButton, @NonNull FrameLayout frameLayout, @NonNull ImageButton imageButton, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull FrameLayout frameLayout2, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView nestedScrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar, @NonNull FotorTextView fotorTextView, @NonNull FotorTextView fotorTextView2) {
        this.rootView = linearLayout;
        this.fotorAddBtn = fotorTextButton;
        this.frameContent = frameLayout;
        this.ibFaq = imageButton;
        this.ivOriImage = imageView;
        this.llPortraitRight = linearLayout2;
        this.loadingPanel = frameLayout2;
        this.rightRecycler = recyclerView;
        this.scrollView = nestedScrollView;
        this.swipeRefresh = swipeRefreshLayout;
        this.toolBar = toolbar;
        this.tvReason = fotorTextView;
        this.tvSubReason = fotorTextView2;
    }

    @NonNull
    public static PortraitRightAssociateLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so the returned view is the layout root that bind expects. When
        // z is true, viewGroup must be non-null for the addView below.
        View inflate = layoutInflater.inflate(R.layout.portrait_right_associate_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PortraitRightAssociateLayoutBinding bind(@NonNull View view) {
        // Each of the twelve lookups sets i first and nests the next lookup inside its null check,
        // so control reaches the constructor only when all are found. Otherwise it falls through
        // to the throw with i naming the first gap; for example, R.id.swipe_refresh when the first
        // eight exist and the ninth does not.
        int i = R.id.fotor_add_btn;
        FotorTextButton fotorTextButton = (FotorTextButton) view.findViewById(R.id.fotor_add_btn);
        if (fotorTextButton != null) {
            i = R.id.frame_content;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_content);
            if (frameLayout != null) {
                i = R.id.ib_faq;
                ImageButton imageButton = (ImageButton) view.findViewById(R.id.ib_faq);
                if (imageButton != null) {
                    i = R.id.iv_ori_image;
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_ori_image);
                    if (imageView != null) {
                        i = R.id.ll_portrait_right;
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_portrait_right);
                        if (linearLayout != null) {
                            i = R.id.loading_panel;
                            FrameLayout frameLayout2 = (FrameLayout) view.findViewById(R.id.loading_panel);
                            if (frameLayout2 != null) {
                                i = R.id.right_recycler;
                                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.right_recycler);
                                if (recyclerView != null) {
                                    i = R.id.scrollView;
                                    NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
                                    if (nestedScrollView != null) {
                                        i = R.id.swipe_refresh;
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
                                        if (swipeRefreshLayout != null) {
                                            i = R.id.toolBar;
                                            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolBar);
                                            if (toolbar != null) {
                                                i = R.id.tv_reason;
                                                FotorTextView fotorTextView = (FotorTextView) view.findViewById(R.id.tv_reason);
                                                if (fotorTextView != null) {
                                                    i = R.id.tv_sub_reason;
                                                    FotorTextView fotorTextView2 = (FotorTextView) view.findViewById(R.id.tv_sub_reason);
                                                    if (fotorTextView2 != null) {
                                                        // The root is cast to LinearLayout only here, after
                                                        // every child is found, so a wrong root type never
                                                        // hides a missing-id report.
                                                        return new PortraitRightAssociateLayoutBinding((LinearLayout) view, fotorTextButton, frameLayout, imageButton, imageView, linearLayout, frameLayout2, recyclerView, nestedScrollView, swipeRefreshLayout, toolbar, fotorTextView, fotorTextView2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the numeric id in i into its package-qualified resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PortraitRightAssociateLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This convenience overload has no parent and does not attach, so the caller adds
        // getRoot() to a container itself.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view that was passed to bind, which the caller sets as content or adds to a
        // container.
        return this.rootView;
    }
}
