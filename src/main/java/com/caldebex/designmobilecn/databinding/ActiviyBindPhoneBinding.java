/*
 * Binds the activiy_bind_phone layout, a FrameLayout root whose children include an area-code row,
 * a phone EditText, a clear icon, a get-code Button, several text views and two included layouts.
 * inflate creates the tree and calls bind, which resolves each view by id in a fixed order. The
 * two included layouts are wrapped by their own binding classes' bind methods. The holder is built
 * only once every lookup succeeds; any absent view aborts with a NullPointerException naming its
 * resource.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActiviyBindPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout areaLayout;

  @NonNull
  public final ImageView areaArrow;

  @NonNull
  public final TextView areaCode;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final Button getCodeButton;

  @NonNull
  public final TextView hintText;

  /**
   * Sub-binding for the included layout_nvc_web view; its own child views are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final LayoutNvcWebBinding nvcWebLayout;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Sub-binding for the included toolBar view, built by CommonTitleLayoutBinding.bind.
   */
  @NonNull
  public final CommonTitleLayoutBinding toolBar;

  private ActiviyBindPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout areaLayout, @NonNull ImageView areaArrow,
      @NonNull TextView areaCode, @NonNull ImageView clearButton, @NonNull Button getCodeButton,
      @NonNull TextView hintText, @NonNull LayoutNvcWebBinding nvcWebLayout,
      @NonNull EditText phoneInput, @NonNull TextView titleBar, @NonNull TextView titleText,
      @NonNull CommonTitleLayoutBinding toolBar) {
    this.rootView = rootView;
    this.areaLayout = areaLayout;
    this.areaArrow = areaArrow;
    this.areaCode = areaCode;
    this.clearButton = clearButton;
    this.getCodeButton = getCodeButton;
    this.hintText = hintText;
    this.nvcWebLayout = nvcWebLayout;
    this.phoneInput = phoneInput;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiviyBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiviyBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activiy_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this order: area layout, hint, arrow, area code, phone input, get-code button,
   * help text, clear icon, content title, nvc web layout, tool bar. The first one that returns
   * null is the one reported.
   */
  @NonNull
  public static ActiviyBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.area_layout;
      ConstraintLayout areaLayout = rootView.findViewById(id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.bind_hint;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.bind_phone_area_arrow;
      ImageView areaArrow = rootView.findViewById(id);
      if (areaArrow == null) {
        break missingId;
      }

      id = R.id.bind_phone_area_code;
      TextView areaCode = rootView.findViewById(id);
      if (areaCode == null) {
        break missingId;
      }

      id = R.id.bind_phone_et_phone;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.bind_phone_get_code;
      Button getCodeButton = rootView.findViewById(id);
      if (getCodeButton == null) {
        break missingId;
      }

      // The titleBar field is filled from the view with id bind_phone_help, so code that uses
      // titleBar acts on that view.
      id = R.id.bind_phone_help;
      TextView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.layout_nvc_web;
      View nvcWebLayout = rootView.findViewById(id);
      if (nvcWebLayout == null) {
        break missingId;
      }
      // If this nested bind throws, control leaves the method here and the tool bar is never
      // looked up.
      LayoutNvcWebBinding binding_nvcWebLayout = LayoutNvcWebBinding.bind(nvcWebLayout);

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

      // The constructor's argument order differs from the lookup order, and arguments are matched
      // only by type and position. Swapping two TextView arguments here would still compile and
      // silently put views in the wrong fields.
      return new ActiviyBindPhoneBinding((FrameLayout) rootView, areaLayout, areaArrow, areaCode,
          clearButton, getCodeButton, hintText, binding_nvcWebLayout, phoneInput, titleBar,
          titleText, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
