/*
 * Binds the item_vertical_recommend_user_layout layout, a LinearLayout with a FotorTextView and a
 * UserRoleView, and exposes both as final fields. inflate builds the view tree and passes it to
 * bind. bind finds the name view first and the avatar second. A missing view stops bind with a
 * NullPointerException naming it, so the private constructor receives only non-null views.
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

public final class ItemVerticalRecommendUserLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView name;

  @NonNull
  public final UserRoleView avatar;

  private ItemVerticalRecommendUserLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView name, @NonNull UserRoleView avatar) {
    this.rootView = rootView;
    this.name = name;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerticalRecommendUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerticalRecommendUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout's root for bind to cast; parent only
    // supplies LayoutParams, and the addView above needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_vertical_recommend_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerticalRecommendUserLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With both views missing, the break fires at tv_name, so only that ID appears in the message;
    // user_avatar is never looked up.
    missingId: {
      id = R.id.tv_name;
      FotorTextView name = (FotorTextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      // A view under user_avatar that is not a UserRoleView throws ClassCastException here rather
      // than failing the null check.
      UserRoleView avatar = (UserRoleView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // The top view passed to bind must be a LinearLayout, or this cast fails.
      return new ItemVerticalRecommendUserLayoutBinding((LinearLayout) rootView, name, avatar);
    }
    // getResourceName maps the failed integer ID to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
