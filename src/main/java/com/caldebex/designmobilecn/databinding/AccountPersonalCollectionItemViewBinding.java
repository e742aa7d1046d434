/*
 * Inflates or wraps the account_personal_collection_item_view layout and keeps direct references
 * to its six child views and its LinearLayout root. Both inflate overloads end in bind. bind looks
 * up each child by ID in a fixed order and builds the binding only when every lookup succeeds; the
 * first missing view stops it with an exception naming that ID. Fields are final and set once in
 * the private constructor, so a binding keeps pointing at the view tree it was built from.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountPersonalCollectionItemViewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarListLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView personalCollectorsMore;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final FotorTextView tvCount;

  @NonNull
  public final FotorTextView tvTime;

  private AccountPersonalCollectionItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout avatarListLayout, @NonNull LinearLayout infoLayout,
      @NonNull ImageView personalCollectorsMore, @NonNull ImageView photoImageView,
      @NonNull FotorTextView tvCount, @NonNull FotorTextView tvTime) {
    this.rootView = rootView;
    this.avatarListLayout = avatarListLayout;
    this.infoLayout = infoLayout;
    this.personalCollectorsMore = personalCollectorsMore;
    this.photoImageView = photoImageView;
    this.tvCount = tvCount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPersonalCollectionItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPersonalCollectionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but attaching is
    // left to the check below. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.account_personal_collection_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPersonalCollectionItemViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and lands on the exception below, so any
    // single null view ends binding.
    missingId: {
      id = R.id.avatarListLayout;
      LinearLayout avatarListLayout = rootView.findViewById(id);
      if (avatarListLayout == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.personalCollectorsMore;
      ImageView personalCollectorsMore = rootView.findViewById(id);
      if (personalCollectorsMore == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = rootView.findViewById(id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.tvCount;
      FotorTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      FotorTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AccountPersonalCollectionItemViewBinding((LinearLayout) rootView, avatarListLayout,
          infoLayout, personalCollectorsMore, photoImageView, tvCount, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
