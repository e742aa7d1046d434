/*
 * Binds the contest_imagepreview_fans_fragment layout: a FrameLayout root with five required
 * children. These are a LinearLayout container, a count text view, a load-more list, a sliding-up
 * panel and a plain touch view. Callers reach bind through either inflate overload or directly
 * with an existing root. bind checks the five children in declaration order and throws an
 * exception naming the first missing one, so the binding exists only when all five are present.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.slidingup.SlidingUpPanelLayout;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class ContestImagepreviewFansFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout looked up by contest_imagepreview_fans_container; checked first in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FotorTextView countTextView;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  /**
   * Typed as a plain View, so any view class with the contest_imagepreview_touchview id satisfies
   * it.
   */
  @NonNull
  public final View touchView;

  /**
   * All five children arrive already non-null from bind; the constructor only stores them.
   */
  private ContestImagepreviewFansFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull FotorTextView countTextView,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull SlidingUpPanelLayout slidingPanel,
      @NonNull View touchView) {
    this.rootView = rootView;
    this.container = container;
    this.countTextView = countTextView;
    this.recyclerView = recyclerView;
    this.slidingPanel = slidingPanel;
    this.touchView = touchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestImagepreviewFansFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestImagepreviewFansFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.contest_imagepreview_fans_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestImagepreviewFansFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in 'id'.
    int id;
    // Lookup order is container, count, list, sliding panel, touch view. For example, if the
    // sliding panel and the touch view are both missing, the block breaks with id at
    // contest_imagepreview_slidingpanel and never searches for the touch view.
    missingId: {
      id = R.id.contest_imagepreview_fans_container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_fans_count;
      FotorTextView countTextView = rootView.findViewById(id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_fans_rv;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_slidingpanel;
      SlidingUpPanelLayout slidingPanel = rootView.findViewById(id);
      if (slidingPanel == null) {
        break missingId;
      }

      id = R.id.contest_imagepreview_touchview;
      View touchView = rootView.findViewById(id);
      if (touchView == null) {
        break missingId;
      }

      // The FrameLayout cast throws a ClassCastException if the fragment's layout root is of
      // another type.
      return new ContestImagepreviewFansFragmentBinding((FrameLayout) rootView, container,
          countTextView, recyclerView, slidingPanel, touchView);
    }
    // getResourceName gives the full package:id/entry name, so the message shows the id's name,
    // not its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
