/*
 * Binds the location row layout, a RelativeLayout with an address name text view and an address
 * description text view. The inflate overloads create the root and forward it to bind. bind looks
 * up the two text views and hands the root over twice: once as the binding's root and once as the
 * public locationLayout field.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemLocationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FotorTextView addressDescTv;

  @NonNull
  public final FotorTextView addressNameTv;

  /**
   * This field holds the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final RelativeLayout locationLayout;

  private ItemLocationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FotorTextView addressDescTv, @NonNull FotorTextView addressNameTv,
      @NonNull RelativeLayout locationLayout) {
    this.rootView = rootView;
    this.addressDescTv = addressDescTv;
    this.addressNameTv = addressNameTv;
    this.locationLayout = locationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot is false so the call returns the
    // row itself for bind.
    View root = inflater.inflate(R.layout.item_location_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, before any view lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The description is looked up before the name, so when both are absent the reported id is
      // address_desc_tv.
      FotorTextView addressDescTv = rootView.findViewById(R.id.address_desc_tv);
      if (addressDescTv == null) {
        id = R.id.address_desc_tv;
        break missingId;
      }
      FotorTextView addressNameTv = rootView.findViewById(R.id.address_name_tv);
      if (addressNameTv == null) {
        id = R.id.address_name_tv;
        break missingId;
      }
      // The root view itself doubles as the location layout.
      RelativeLayout locationLayout = (RelativeLayout) rootView;
      // Only the two text views can trigger the missing-id error. The location layout needs no
      // lookup and fails only if the cast to RelativeLayout does.
      return new ItemLocationLayoutBinding(locationLayout, addressDescTv, addressNameTv,
          locationLayout);
    }
    // Reached only by a break, so id always holds one of the two text view ids here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
