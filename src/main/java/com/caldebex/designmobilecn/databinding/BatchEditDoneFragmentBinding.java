/*
 * Gives typed access to batch_edit_done_fragment, a LinearLayout holding two text messages and a
 * pair of negative and positive buttons. Whichever inflate overload is called, control ends in
 * bind. bind finds the four children in the order message1, message2, negative_btn, positive_btn
 * and stops at the first gap. A binding is returned only when all four are present, so its fields
 * can be used without null checks.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class BatchEditDoneFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView message1;

  @NonNull
  public final FotorTextView message2;

  @NonNull
  public final FotorTextButton negativeButton;

  @NonNull
  public final FotorTextButton positiveButton;

  private BatchEditDoneFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView message1, @NonNull FotorTextView message2,
      @NonNull FotorTextButton negativeButton, @NonNull FotorTextButton positiveButton) {
    this.rootView = rootView;
    this.message1 = message1;
    this.message2 = message2;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchEditDoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchEditDoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only provides layout
    // parameters. The attach below runs at most once, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.batch_edit_done_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchEditDoneFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If message1 and message2 resolve but negative_btn does not, the block is left with id equal
    // to negative_btn. positive_btn is never looked up, so the message names only the first
    // missing view.
    missingId: {
      id = R.id.message1;
      FotorTextView message1 = rootView.findViewById(id);
      if (message1 == null) {
        break missingId;
      }

      id = R.id.message2;
      FotorTextView message2 = rootView.findViewById(id);
      if (message2 == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      FotorTextButton negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      FotorTextButton positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must keep that root type for bind to
      // succeed.
      return new BatchEditDoneFragmentBinding((LinearLayout) rootView, message1, message2,
          negativeButton, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
