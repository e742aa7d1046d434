/*
 * Binds a list screen with a LinearLayout root and eight named views: a toolbar, a filter
 * container and its text, a SwipeRefreshLayout, a LoadMoreRecyclerView, a content frame, and an
 * add button with its own container. The inflate overloads create the tree and hand it to bind.
 * bind looks up the eight views by id in a fixed order and fails on the first one that is absent.
 * Callers then reach the views through the public final fields and the root through getRoot.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class PortraitRightListLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, which findViewById searches together with
   * its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addBtnContainer;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final FotorTextButton fotorAddButton;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final LoadMoreRecyclerView rightRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final FotorTextView filterText;

  private PortraitRightListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addBtnContainer, @NonNull LinearLayout filterContainer,
      @NonNull FotorTextButton fotorAddButton, @NonNull FrameLayout frameContent,
      @NonNull LoadMoreRecyclerView rightRecycler, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolBar, @NonNull FotorTextView filterText) {
    this.rootView = rootView;
    this.addBtnContainer = addBtnContainer;
    this.filterContainer = filterContainer;
    this.fotorAddButton = fotorAddButton;
    this.frameContent = frameContent;
    this.rightRecycler = rightRecycler;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
    this.filterText = filterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortraitRightListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortraitRightListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a non-null parent only shapes the layout params. Attaching
    // happens below, and the method still returns a binding over the inflated root.
    View root = inflater.inflate(R.layout.portrait_right_list_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortraitRightListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and id is overwritten before every search. For example, if all
    // views up to toolBar are found but tv_filter is not, id equals R.id.tv_filter when the block
    // exits, and that name goes into the exception.
    missingId: {
      id = R.id.add_btn_container;
      FrameLayout addBtnContainer = rootView.findViewById(id);
      if (addBtnContainer == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.fotor_add_btn;
      FotorTextButton fotorAddButton = rootView.findViewById(id);
      if (fotorAddButton == null) {
        break missingId;
      }

      id = R.id.frame_content;
      FrameLayout frameContent = rootView.findViewById(id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.right_recycler;
      LoadMoreRecyclerView rightRecycler = rootView.findViewById(id);
      if (rightRecycler == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The id is spelled toolBar in mixed case, unlike the underscore ids around it, so the
      // layout must use exactly that name.
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      // findViewById casts its result to the declared type, so a view with this id that is not a
      // FotorTextView throws ClassCastException instead of breaking out.
      FotorTextView filterText = rootView.findViewById(id);
      if (filterText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PortraitRightListLayoutBinding((LinearLayout) rootView, addBtnContainer,
          filterContainer, fotorAddButton, frameContent, rightRecycler, swipeRefresh, toolBar,
          filterText);
    }
    // Runs only after a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
