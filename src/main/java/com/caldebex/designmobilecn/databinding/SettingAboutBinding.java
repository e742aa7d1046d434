/*
 * Binds the setting_about layout. inflate and inflateWithParent build the view tree and hand its
 * root to bind, which finds six required child views by id and wraps them with the root in a
 * holder of final fields. bind throws NullPointerException naming the first absent id, so a layout
 * missing any of these views fails at bind time rather than on later use.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

/**
 * A view binding class for the layout <code>setting_about</code>.
 */
public final class SettingAboutBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind fills it by casting the passed view to LinearLayout, so a root
   * of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView checkForUpdate;

  @NonNull
  public final FotorTextView desc;

  @NonNull
  public final FotorTextView privacy;

  @NonNull
  public final FotorTextView terms;

  @NonNull
  public final FotorTextView version;

  @NonNull
  public final ImageView infoIcon;

  private SettingAboutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView checkForUpdate, @NonNull FotorTextView desc,
      @NonNull FotorTextView privacy, @NonNull FotorTextView terms, @NonNull FotorTextView version,
      @NonNull ImageView infoIcon) {
    this.rootView = rootView;
    this.checkForUpdate = checkForUpdate;
    this.desc = desc;
    this.privacy = privacy;
    this.terms = terms;
    this.version = version;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingAboutBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and bind then
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.setting_about, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.setting_about_chekc_for_update;
      FotorTextView checkForUpdate = rootView.findViewById(id);
      if (checkForUpdate == null) {
        break missingId;
      }

      id = R.id.setting_about_desc;
      FotorTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.setting_about_privacy;
      FotorTextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.setting_about_terms;
      FotorTextView terms = rootView.findViewById(id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.setting_about_version;
      FotorTextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.setting_info_icon;
      ImageView infoIcon = rootView.findViewById(id);
      if (infoIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. findViewById also matches the root itself,
      // so each id is searched across the whole tree.
      return new SettingAboutBinding((LinearLayout) rootView, checkForUpdate, desc, privacy, terms,
          version, infoIcon);
    }
    // Reached only by a break, so id still holds the last id tried. For example, if desc is absent
    // it is setting_about_desc, which getResourceName turns into the full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached and without parent-derived
    // layout params.
    return inflateWithParent(inflater, null, false);
  }
}
