/*
 * Inflates a layout and exposes a RadioButton and a text view from it as final fields. inflate
 * passes the tree to bind, which checks area_radio_view and then area_tv_view and either builds
 * the binding or throws naming the missing one.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AuditInfoSelectorDefaultItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton areaRadioView;

  @NonNull
  public final FotorTextView areaTvView;

  /**
   * Private; reached only from bind once both views are non-null.
   */
  private AuditInfoSelectorDefaultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton areaRadioView, @NonNull FotorTextView areaTvView) {
    this.rootView = rootView;
    this.areaRadioView = areaRadioView;
    this.areaTvView = areaTvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditInfoSelectorDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditInfoSelectorDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; the view is added to it separately when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.audit_info_selector_default_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditInfoSelectorDefaultItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If area_radio_view is missing, area_tv_view is not searched and the message names
    // area_radio_view.
    missingId: {
      id = R.id.area_radio_view;
      RadioButton areaRadioView = rootView.findViewById(id);
      if (areaRadioView == null) {
        break missingId;
      }

      id = R.id.area_tv_view;
      FotorTextView areaTvView = rootView.findViewById(id);
      if (areaTvView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new AuditInfoSelectorDefaultItemBinding((RelativeLayout) rootView, areaRadioView,
          areaTvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
