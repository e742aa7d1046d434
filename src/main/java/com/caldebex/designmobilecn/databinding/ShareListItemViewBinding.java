/*
 * Binds share_list_item_view, a RelativeLayout row with an icon ImageView and a title text view.
 * inflate and inflateWithParent inflate the row and call bind, which finds both children by id and
 * throws NullPointerException naming the first absent one. The holder keeps the root for getRoot.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

/**
 * A view binding class for the layout <code>share_list_item_view</code>.
 */
public final class ShareListItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FotorTextView title;

  private ShareListItemViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull FotorTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareListItemViewBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params to the inflater. The row is attached separately so
    // bind gets the row rather than the parent. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.share_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareListItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.share_list_item_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.share_list_item_title;
      FotorTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Both children were found. A root that is not a RelativeLayout throws ClassCastException
      // here.
      return new ShareListItemViewBinding((RelativeLayout) rootView, icon, title);
    }
    // id is share_list_item_icon or share_list_item_title, whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShareListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }
}
