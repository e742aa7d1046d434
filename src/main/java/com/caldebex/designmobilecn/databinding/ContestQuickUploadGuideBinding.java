/*
 * Wraps the contest_quick_upload_guide layout, a LinearLayout root whose one required child is the
 * FotorTextView under contest_know_button. inflate inflates the layout and forwards the root to
 * bind. bind looks up that view and throws with its resource name if it is absent.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestQuickUploadGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView knowButton;

  private ContestQuickUploadGuideBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView knowButton) {
    this.rootView = rootView;
    this.knowButton = knowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestQuickUploadGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestQuickUploadGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params without attaching the view.
    // A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.contest_quick_upload_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestQuickUploadGuideBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.contest_know_button;
      // findViewById is generic, so the view under contest_know_button must be a FotorTextView. A
      // view of another class throws ClassCastException here rather than being reported as
      // missing.
      FotorTextView knowButton = rootView.findViewById(id);
      if (knowButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the lookup succeeds.
      return new ContestQuickUploadGuideBinding((LinearLayout) rootView, knowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
