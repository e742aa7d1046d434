/*
 * Gives typed access to a header strip of three counters under a LinearLayout root: followed,
 * followers and hearts, each a LinearLayout container with a FotorTextView count, plus a hearts
 * description text. inflate builds the tree, optionally attaches it, and calls bind. bind resolves
 * the seven IDs in a fixed order and returns a holder only if all are present; otherwise it throws
 * NullPointerException naming the first missing ID.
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

public final class AccountHomepageHeaderSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout followedContainer;

  @NonNull
  public final FotorTextView followedCount;

  @NonNull
  public final LinearLayout followersContainer;

  @NonNull
  public final FotorTextView followersCount;

  @NonNull
  public final LinearLayout heartContainer;

  @NonNull
  public final FotorTextView heartCount;

  @NonNull
  public final FotorTextView heartsDescription;

  /**
   * Private so instances only come from bind, which guarantees every field is non-null.
   */
  private AccountHomepageHeaderSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout followedContainer, @NonNull FotorTextView followedCount,
      @NonNull LinearLayout followersContainer, @NonNull FotorTextView followersCount,
      @NonNull LinearLayout heartContainer, @NonNull FotorTextView heartCount,
      @NonNull FotorTextView heartsDescription) {
    this.rootView = rootView;
    this.followedContainer = followedContainer;
    this.followedCount = followedCount;
    this.followersContainer = followersContainer;
    this.followersCount = followersCount;
    this.heartContainer = heartContainer;
    this.heartCount = heartCount;
    this.heartsDescription = heartsDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHomepageHeaderSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root is detached and has no parent-derived layout params; the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountHomepageHeaderSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_homepage_header_segment, parent, false);
    // parent is nullable in the signature, but must be non-null whenever attachToParent is true,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountHomepageHeaderSegmentBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before calling findViewById, so a break carries the ID that was just
    // looked up. For example, if homepage_followers exists but homepage_followers_count does not,
    // id holds homepage_followers_count and the message names it; later IDs are never checked.
    missingId: {
      id = R.id.homepage_followed;
      LinearLayout followedContainer = rootView.findViewById(id);
      if (followedContainer == null) {
        break missingId;
      }

      id = R.id.homepage_followed_count;
      FotorTextView followedCount = rootView.findViewById(id);
      if (followedCount == null) {
        break missingId;
      }

      id = R.id.homepage_followers;
      LinearLayout followersContainer = rootView.findViewById(id);
      if (followersContainer == null) {
        break missingId;
      }

      id = R.id.homepage_followers_count;
      FotorTextView followersCount = rootView.findViewById(id);
      if (followersCount == null) {
        break missingId;
      }

      id = R.id.homepage_heart;
      LinearLayout heartContainer = rootView.findViewById(id);
      if (heartContainer == null) {
        break missingId;
      }

      id = R.id.homepage_heart_count;
      FotorTextView heartCount = rootView.findViewById(id);
      if (heartCount == null) {
        break missingId;
      }

      id = R.id.homepage_hearts_des;
      FotorTextView heartsDescription = rootView.findViewById(id);
      if (heartsDescription == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast assumes the layout root is a
      // LinearLayout.
      return new AccountHomepageHeaderSegmentBinding((LinearLayout) rootView, followedContainer,
          followedCount, followersContainer, followersCount, heartContainer, heartCount,
          heartsDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
