package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivitySettingAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final RelativeLayout feedback;

  @NonNull
  public final RelativeLayout rate;

  @NonNull
  public final RelativeLayout relaWechat;

  @NonNull
  public final TextView terms;

  /**
   * Holds a nested binding rather than a view, built from the view found under ID toolBar.
   */
  @NonNull
  public final CommonTitleLayoutBinding toolbarLayout;

  @NonNull
  public final RelativeLayout update;

  @NonNull
  public final ImageView updateArrowImage;

  @NonNull
  public final TextView updateInfoLabel;

  @NonNull
  public final TextView versionName;

  private ActivitySettingAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView copyright,
      @NonNull RelativeLayout feedback, @NonNull RelativeLayout rate,
      @NonNull RelativeLayout relaWechat, @NonNull TextView terms,
      @NonNull CommonTitleLayoutBinding toolbarLayout, @NonNull RelativeLayout update,
      @NonNull ImageView updateArrowImage, @NonNull TextView updateInfoLabel,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.copyright = copyright;
    this.feedback = feedback;
    this.rate = rate;
    this.relaWechat = relaWechat;
    this.terms = terms;
    this.toolbarLayout = toolbarLayout;
    this.update = update;
    this.updateArrowImage = updateArrowImage;
    this.updateInfoLabel = updateInfoLabel;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches itself; parent only provides layout parameters. The explicit
    // addView below does the attaching and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_setting_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAboutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this block to the throw and skips the
    // constructor, so a holder is built only when all ten views exist.
    missingId: {
      id = R.id.copyright;
      TextView copyright = (TextView) rootView.findViewById(id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.feedback;
      RelativeLayout feedback = (RelativeLayout) rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.rate;
      RelativeLayout rate = (RelativeLayout) rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rela_wechat;
      RelativeLayout relaWechat = (RelativeLayout) rootView.findViewById(id);
      if (relaWechat == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = (TextView) rootView.findViewById(id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Fetched as a plain View with no cast, since only the nested binding built from it is
      // stored.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives a non-null view. Any
      // failure inside it comes from that class, not from the missingId path here.
      CommonTitleLayoutBinding toolbarLayout = CommonTitleLayoutBinding.bind(toolBar);

      id = R.id.update;
      RelativeLayout update = (RelativeLayout) rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = R.id.updateArrowImage;
      ImageView updateArrowImage = (ImageView) rootView.findViewById(id);
      if (updateArrowImage == null) {
        break missingId;
      }

      id = R.id.updateInfoLabel;
      TextView updateInfoLabel = (TextView) rootView.findViewById(id);
      if (updateInfoLabel == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = (TextView) rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      return new ActivitySettingAboutBinding((LinearLayout) rootView, copyright, feedback, rate,
          relaWechat, terms, toolbarLayout, update, updateArrowImage, updateInfoLabel, versionName);
    }
    // id holds whichever ID failed. For example, if updateArrowImage is absent the message names
    // updateArrowImage even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
