/*
 * Binds the push_notification_close_layout resource, whose root is a single FotorTextView, to a
 * typed holder. Both inflate overloads end in bind, and callers holding an already inflated view
 * can call bind directly. No child views are looked up by ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PushNotificationCloseLayoutBinding implements ViewBinding {
  @NonNull
  private final FotorTextView root;

  private PushNotificationCloseLayoutBinding(@NonNull FotorTextView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public FotorTextView getRoot() {
    return root;
  }

  @NonNull
  public static PushNotificationCloseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushNotificationCloseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.push_notification_close_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationCloseLayoutBinding bind(@NonNull View rootView) {
    // Only null is rejected here; a non-null root that is not a FotorTextView fails at the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PushNotificationCloseLayoutBinding((FotorTextView) rootView);
  }
}
