/*
 * Binds left_drawer_list_item, a RelativeLayout root with an icon view and two text-bearing views.
 * bind looks these up in the order icon, new count, text. The first id that resolves to null stops
 * the block and produces a NullPointerException containing that id's resource name; only a full
 * set reaches the private constructor. Both inflate overloads feed bind, so every way of getting
 * an instance shares that check.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorNewIndicatorBtn;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class LeftDrawerListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FotorNewIndicatorBtn leftDrawerListItemIcon;

  @NonNull
  public final FotorTextView leftDrawerListItemNewCount;

  @NonNull
  public final FotorTextView leftDrawerListItemText;

  private LeftDrawerListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FotorNewIndicatorBtn leftDrawerListItemIcon,
      @NonNull FotorTextView leftDrawerListItemNewCount,
      @NonNull FotorTextView leftDrawerListItemText) {
    this.rootView = rootView;
    this.leftDrawerListItemIcon = leftDrawerListItemIcon;
    this.leftDrawerListItemNewCount = leftDrawerListItemNewCount;
    this.leftDrawerListItemText = leftDrawerListItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftDrawerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftDrawerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToParent false, the parent only informs the root's layout
    // params and the view stays detached.
    View root = inflater.inflate(R.layout.left_drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftDrawerListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_drawer_list_item_icon;
      FotorNewIndicatorBtn leftDrawerListItemIcon = (FotorNewIndicatorBtn) rootView.findViewById(id);
      if (leftDrawerListItemIcon == null) {
        break missingId;
      }

      id = R.id.left_drawer_list_item_new_count;
      FotorTextView leftDrawerListItemNewCount = (FotorTextView) rootView.findViewById(id);
      if (leftDrawerListItemNewCount == null) {
        break missingId;
      }

      id = R.id.left_drawer_list_item_text;
      FotorTextView leftDrawerListItemText = (FotorTextView) rootView.findViewById(id);
      if (leftDrawerListItemText == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, after all three lookups, so a wrong root type surfaces
      // as a ClassCastException only when every child id is present.
      return new LeftDrawerListItemBinding((RelativeLayout) rootView, leftDrawerListItemIcon,
          leftDrawerListItemNewCount, leftDrawerListItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
