/*
 * Binds the contest_list_toggler_layout, a LinearLayout root with two FotorTextButtons, to typed
 * fields. inflate inflates the layout and forwards its root to bind, which finds the two buttons
 * by id and builds the instance. bind also accepts a root that was inflated elsewhere, as long as
 * it is a LinearLayout.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class ContestListTogglerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout togglerLayout;

  @NonNull
  public final FotorTextButton contestListButton;

  @NonNull
  public final FotorTextButton stableContestListButton;

  private ContestListTogglerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout togglerLayout, @NonNull FotorTextButton contestListButton,
      @NonNull FotorTextButton stableContestListButton) {
    this.rootView = rootView;
    this.togglerLayout = togglerLayout;
    this.contestListButton = contestListButton;
    this.stableContestListButton = stableContestListButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestListTogglerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestListTogglerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater build layout params. A true attachToParent
    // then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.contest_list_toggler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestListTogglerLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a LinearLayout throws
      // ClassCastException even when both buttons are present.
      LinearLayout togglerLayout = (LinearLayout) rootView;

      id = R.id.vContestList;
      FotorTextButton contestListButton = rootView.findViewById(id);
      if (contestListButton == null) {
        break missingId;
      }

      // This lookup runs only if vContestList was found. If it fails, the message names
      // vStableContestList.
      id = R.id.vStableContestList;
      FotorTextButton stableContestListButton = rootView.findViewById(id);
      if (stableContestListButton == null) {
        break missingId;
      }

      return new ContestListTogglerLayoutBinding((LinearLayout) rootView, togglerLayout,
          contestListButton, stableContestListButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
