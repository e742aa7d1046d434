/*
 * Binds area_selector_phone_code_item_view, a RelativeLayout row holding three custom text views
 * (country code, country name, phone code) and a RadioButton. The one-argument inflate returns an
 * unattached row, while the three-argument form lets a parent supply layout params. bind resolves
 * the four ids in order and returns a holder only if all exist. Otherwise it throws a
 * NullPointerException with the missing view's resource name.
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

public final class AreaSelectorPhoneCodeItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FotorTextView countryCode;

  @NonNull
  public final FotorTextView countryName;

  @NonNull
  public final FotorTextView phoneCode;

  @NonNull
  public final RadioButton radioButton;

  private AreaSelectorPhoneCodeItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FotorTextView countryCode, @NonNull FotorTextView countryName,
      @NonNull FotorTextView phoneCode, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.countryName = countryName;
    this.phoneCode = phoneCode;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaSelectorPhoneCodeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaSelectorPhoneCodeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets inflation build layout params from it while leaving attachment to
    // the explicit addView. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.area_selector_phone_code_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaSelectorPhoneCodeItemViewBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it names the view that was null. For
    // example, if area_phone_code is absent, the message names that id and the radio button lookup
    // never runs.
    int id;
    missingId: {
      id = R.id.area_country_code;
      FotorTextView countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.area_country_name;
      FotorTextView countryName = rootView.findViewById(id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.area_phone_code;
      FotorTextView phoneCode = rootView.findViewById(id);
      if (phoneCode == null) {
        break missingId;
      }

      id = R.id.area_radio_view;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new AreaSelectorPhoneCodeItemViewBinding((RelativeLayout) rootView, countryCode,
          countryName, phoneCode, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
