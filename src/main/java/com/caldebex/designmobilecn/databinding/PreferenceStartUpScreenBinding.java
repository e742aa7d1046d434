/*
 * Binds preference_start_up_screen: a LinearLayout root with three radio buttons for camera, home
 * feed and home tool, each paired with a title text view, all under app ids. bind looks up the six
 * views in a fixed order and builds the holder only if every one is found; otherwise it throws,
 * naming the first missing id. Field names differ from the ids: for example, cameraCheckBox comes
 * from checkboxCamera and homeTitle from textHomeTitle.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PreferenceStartUpScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton cameraCheckBox;

  @NonNull
  public final AppCompatRadioButton homeFeedCheckBox;

  @NonNull
  public final AppCompatRadioButton homeToolCheckBox;

  @NonNull
  public final FotorTextView cameraTitle;

  @NonNull
  public final FotorTextView homeFeedTitle;

  @NonNull
  public final FotorTextView homeTitle;

  private PreferenceStartUpScreenBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton cameraCheckBox,
      @NonNull AppCompatRadioButton homeFeedCheckBox,
      @NonNull AppCompatRadioButton homeToolCheckBox, @NonNull FotorTextView cameraTitle,
      @NonNull FotorTextView homeFeedTitle, @NonNull FotorTextView homeTitle) {
    this.rootView = rootView;
    this.cameraCheckBox = cameraCheckBox;
    this.homeFeedCheckBox = homeFeedCheckBox;
    this.homeToolCheckBox = homeToolCheckBox;
    this.cameraTitle = cameraTitle;
    this.homeFeedTitle = homeFeedTitle;
    this.homeTitle = homeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceStartUpScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceStartUpScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only shapes the layout params. A true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_start_up_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceStartUpScreenBinding bind(@NonNull View rootView) {
    int id;
    // Radio buttons are checked before titles, so a layout missing both checkboxHomeTool and
    // textCameraTitle reports checkboxHomeTool. Each id assignment comes before its lookup, so the
    // break leaves id on the view that failed.
    missingId: {
      id = R.id.checkboxCamera;
      AppCompatRadioButton cameraCheckBox = rootView.findViewById(id);
      if (cameraCheckBox == null) {
        break missingId;
      }

      id = R.id.checkboxHomeFeed;
      AppCompatRadioButton homeFeedCheckBox = rootView.findViewById(id);
      if (homeFeedCheckBox == null) {
        break missingId;
      }

      id = R.id.checkboxHomeTool;
      AppCompatRadioButton homeToolCheckBox = rootView.findViewById(id);
      if (homeToolCheckBox == null) {
        break missingId;
      }

      id = R.id.textCameraTitle;
      FotorTextView cameraTitle = rootView.findViewById(id);
      if (cameraTitle == null) {
        break missingId;
      }

      id = R.id.textHomeFeedTitle;
      FotorTextView homeFeedTitle = rootView.findViewById(id);
      if (homeFeedTitle == null) {
        break missingId;
      }

      id = R.id.textHomeTitle;
      FotorTextView homeTitle = rootView.findViewById(id);
      if (homeTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed, so a wrong root type
      // shows up as a ClassCastException rather than a missing-view error.
      return new PreferenceStartUpScreenBinding((LinearLayout) rootView, cameraCheckBox,
          homeFeedCheckBox, homeToolCheckBox, cameraTitle, homeFeedTitle, homeTitle);
    }
    // Reached only through a break; resolves the missing numeric id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
