/*
 * Binds sex_selector_layout, a LinearLayout root with a RadioButton, a RelativeLayout and a text
 * view for each of female and male. bind looks up six ids in a fixed order (rb_female, rb_male,
 * rl_female, rl_male, tv_female, tv_male). It stops at the first absent one and throws
 * NullPointerException with its resource name; otherwise it wraps all six with the root. inflate
 * and inflateWithParent produce the root that bind receives.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

/**
 * A view binding class for the layout <code>sex_selector_layout</code>.
 */
public final class SexSelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The radio buttons are exposed apart from their RelativeLayout rows and labels. This class
   * links none of them, so it sets up no coordination of checked state.
   */
  @NonNull
  public final RadioButton femaleRadio;

  @NonNull
  public final RadioButton maleRadio;

  @NonNull
  public final RelativeLayout femaleLayout;

  @NonNull
  public final RelativeLayout maleLayout;

  @NonNull
  public final FotorTextView femaleText;

  @NonNull
  public final FotorTextView maleText;

  private SexSelectorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton femaleRadio, @NonNull RadioButton maleRadio,
      @NonNull RelativeLayout femaleLayout, @NonNull RelativeLayout maleLayout,
      @NonNull FotorTextView femaleText, @NonNull FotorTextView maleText) {
    this.rootView = rootView;
    this.femaleRadio = femaleRadio;
    this.maleRadio = maleRadio;
    this.femaleLayout = femaleLayout;
    this.maleLayout = maleLayout;
    this.femaleText = femaleText;
    this.maleText = maleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SexSelectorLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the returned view is the root bind needs.
    // Attachment, if requested, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.sex_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SexSelectorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.rb_female;
      RadioButton femaleRadio = rootView.findViewById(id);
      if (femaleRadio == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton maleRadio = rootView.findViewById(id);
      if (maleRadio == null) {
        break missingId;
      }

      id = R.id.rl_female;
      RelativeLayout femaleLayout = rootView.findViewById(id);
      if (femaleLayout == null) {
        break missingId;
      }

      id = R.id.rl_male;
      RelativeLayout maleLayout = rootView.findViewById(id);
      if (maleLayout == null) {
        break missingId;
      }

      id = R.id.tv_female;
      FotorTextView femaleText = rootView.findViewById(id);
      if (femaleText == null) {
        break missingId;
      }

      id = R.id.tv_male;
      FotorTextView maleText = rootView.findViewById(id);
      if (maleText == null) {
        break missingId;
      }

      return new SexSelectorLayoutBinding((LinearLayout) rootView, femaleRadio, maleRadio,
          femaleLayout, maleLayout, femaleText, maleText);
    }
    // Lookup order decides the message. If both rb_male and tv_male were absent, rb_male is named,
    // since the break happens at its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SexSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a parentless inflate, with no layout params from a parent and no attachment.
    return inflateWithParent(inflater, null, false);
  }
}
