/*
 * Binds the account_personal_collection_list_activity layout, whose LinearLayout root holds one
 * RecyclerView exposed as personalCollectionList. Either inflate overload ends in bind, which
 * throws a NullPointerException naming the ID if that RecyclerView is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class AccountPersonalCollectionListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView personalCollectionList;

  private AccountPersonalCollectionListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView personalCollectionList) {
    this.rootView = rootView;
    this.personalCollectionList = personalCollectionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPersonalCollectionListActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPersonalCollectionListActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens separately, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.account_personal_collection_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPersonalCollectionListActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // With one required view, the block either returns a binding or breaks once to the throw, with
    // id holding personal_collection_list.
    missingId: {
      id = R.id.personal_collection_list;
      RecyclerView personalCollectionList = rootView.findViewById(id);
      if (personalCollectionList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException.
      return new AccountPersonalCollectionListActivityBinding((LinearLayout) rootView,
          personalCollectionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
