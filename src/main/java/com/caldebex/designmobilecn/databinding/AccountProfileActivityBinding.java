/*
 * Binds the account_profile_activity layout, a FrameLayout root holding one RecyclerView kept in
 * profileRecyclerview. inflate always delegates to bind, which throws a NullPointerException
 * naming the ID when the RecyclerView is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class AccountProfileActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name differs from the layout ID it is looked up by, account_profile_recyclerview, so
   * search the layout under that ID.
   */
  @NonNull
  public final RecyclerView profileRecyclerview;

  private AccountProfileActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView profileRecyclerview) {
    this.rootView = rootView;
    this.profileRecyclerview = profileRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountProfileActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_profile_recyclerview;
      RecyclerView profileRecyclerview = rootView.findViewById(id);
      if (profileRecyclerview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new AccountProfileActivityBinding((FrameLayout) rootView, profileRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
