/*
 * Binds the long-term section divider layout, a FrameLayout root holding a divider text view and a
 * "more" text button. inflate creates the tree and passes it to bind. bind resolves both children
 * and throws if either is absent, so a returned binding never holds a null view.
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
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestDetailLongTermSectionDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FotorTextView sectionDivider;

  @NonNull
  public final FotorTextButton moreButton;

  private ContestDetailLongTermSectionDividerBinding(@NonNull FrameLayout root,
      @NonNull FotorTextView sectionDivider, @NonNull FotorTextButton moreButton) {
    this.root = root;
    this.sectionDivider = sectionDivider;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContestDetailLongTermSectionDividerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestDetailLongTermSectionDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this call returns it rather than the parent. It is added
    // to the parent afterwards only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.contest_detail_long_term_section_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestDetailLongTermSectionDividerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider first, then button. The first null breaks out with id still set to that
    // view's ID, so the exception names exactly one missing view.
    missingId: {
      id = R.id.contest_long_term_section_divider;
      FotorTextView sectionDivider = rootView.findViewById(id);
      if (sectionDivider == null) {
        break missingId;
      }

      id = R.id.contest_long_term_section_more_btn;
      FotorTextButton moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ContestDetailLongTermSectionDividerBinding((FrameLayout) rootView, sectionDivider,
          moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
