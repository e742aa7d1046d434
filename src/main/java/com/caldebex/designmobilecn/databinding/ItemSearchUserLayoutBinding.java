/*
 * Binds the item_search_user_layout layout, a LinearLayout holding two FotorTextView children and
 * a UserRoleView, and exposes them as final fields. inflate builds the tree and passes it to bind.
 * bind finds info, name and avatar in that order and stops at the first one that is absent. It
 * then throws a NullPointerException naming that ID, so the private constructor only ever receives
 * non-null views.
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
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemSearchUserLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView info;

  @NonNull
  public final FotorTextView name;

  @NonNull
  public final UserRoleView avatar;

  private ItemSearchUserLayoutBinding(@NonNull LinearLayout rootView, @NonNull FotorTextView info,
      @NonNull FotorTextView name, @NonNull UserRoleView avatar) {
    this.rootView = rootView;
    this.info = info;
    this.name = name;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, comes back for bind to cast;
    // parent only lends LayoutParams unless attachToParent asks for addView, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_search_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchUserLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookup order decides which ID is reported when several are missing. If tv_info and
    // user_avatar were both absent, the break fires at tv_info, so only tv_info is named.
    missingId: {
      id = R.id.tv_info;
      FotorTextView info = (FotorTextView) rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.tv_name;
      FotorTextView name = (FotorTextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      // A view found under user_avatar that is not a UserRoleView throws ClassCastException here
      // instead of failing the null check.
      UserRoleView avatar = (UserRoleView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      return new ItemSearchUserLayoutBinding((LinearLayout) rootView, info, name, avatar);
    }
    // id still holds the ID whose lookup failed, because each assignment comes right before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
