/*
 * Binds the activity_setting_privacy1 layout: a data title, two settings text views, a row holding
 * more text, and the included toolbar. Callers get an instance from inflate, which builds the tree
 * and attaches it only on request, or from bind on an existing root. bind resolves each id in
 * order, wraps the toolbar in a nested binding and throws a NullPointerException naming the first
 * missing id. The root must be a LinearLayout because bind casts it.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivitySettingPrivacy1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataTitle;

  /**
   * Filled from the id gosetting_album, and settingCamera from gosetting_camera; the field names
   * drop the go prefix.
   */
  @NonNull
  public final TextView settingAlbum;

  @NonNull
  public final TextView settingCamera;

  /**
   * moreData is the RelativeLayout row and moreText the separate text view from more_text. Both
   * are looked up directly from the root, not through each other.
   */
  @NonNull
  public final RelativeLayout moreData;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final CommonTitleLayoutBinding toolBar;

  /**
   * Private, so only bind, after confirming every view exists, constructs the binding.
   */
  private ActivitySettingPrivacy1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView dataTitle, @NonNull TextView settingAlbum, @NonNull TextView settingCamera,
      @NonNull RelativeLayout moreData, @NonNull TextView moreText,
      @NonNull CommonTitleLayoutBinding toolBar) {
    this.rootView = rootView;
    this.dataTitle = dataTitle;
    this.settingAlbum = settingAlbum;
    this.settingCamera = settingCamera;
    this.moreData = moreData;
    this.moreText = moreText;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPrivacy1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPrivacy1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. A true attachToParent with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.activity_setting_privacy1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPrivacy1Binding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in field order, so the error for several missing views names the earliest one.
      // For example, if data_title and more_text are both absent, the message names data_title.
      id = R.id.data_title;
      TextView dataTitle = rootView.findViewById(id);
      if (dataTitle == null) {
        break missingId;
      }

      id = R.id.gosetting_album;
      TextView settingAlbum = rootView.findViewById(id);
      if (settingAlbum == null) {
        break missingId;
      }

      id = R.id.gosetting_camera;
      TextView settingCamera = rootView.findViewById(id);
      if (settingCamera == null) {
        break missingId;
      }

      id = R.id.more_data;
      RelativeLayout moreData = rootView.findViewById(id);
      if (moreData == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar is an include, so its root becomes a CommonTitleLayoutBinding and not a plain
      // View field.
      CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

      return new ActivitySettingPrivacy1Binding((LinearLayout) rootView, dataTitle, settingAlbum,
          settingCamera, moreData, moreText, binding_toolBar);
    }
    // Builds the message from the resource name of the id that failed, so the exception points at
    // the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
