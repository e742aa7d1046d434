/*
 * Binds the header layout whose root is an InterceptFrameLayout holding a bottom LinearLayout, an
 * apply button, two arrow images, a back button, a logo image and a title FotorTextView. inflate
 * builds the view tree and hands the root to bind, which locates seven children by ID in a fixed
 * order and returns an instance through the private constructor. If any child is absent the lookup
 * stops there and a NullPointerException names the missing ID, so no binding is ever returned with
 * a null field.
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
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PersonalAuditWelcomeHeaderLayoutChinaBinding implements ViewBinding {
  @NonNull
  private final InterceptFrameLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FotorTextButton applyButton;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final FotorImageButton backButton;

  @NonNull
  public final ImageView welcomeLogo;

  @NonNull
  public final FotorTextView welcomeTitle;

  private PersonalAuditWelcomeHeaderLayoutChinaBinding(@NonNull InterceptFrameLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull FotorTextButton applyButton,
      @NonNull ImageView arrow1, @NonNull ImageView arrow2, @NonNull FotorImageButton backButton,
      @NonNull ImageView welcomeLogo, @NonNull FotorTextView welcomeTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.applyButton = applyButton;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.backButton = backButton;
    this.welcomeLogo = welcomeLogo;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public InterceptFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalAuditWelcomeHeaderLayoutChinaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root instead of parent, which bind
    // needs; the parent is used only for layout params.
    View root = inflater.inflate(R.layout.personal_audit_welcome_header_layout_china, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalAuditWelcomeHeaderLayoutChinaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalAuditWelcomeHeaderLayoutChinaBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one labeled block, and a null at any step breaks out with id still set
    // to that step's ID.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      FotorTextButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.iv_arrow1;
      ImageView arrow1 = rootView.findViewById(id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView arrow2 = rootView.findViewById(id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      FotorImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.welcome_logo;
      ImageView welcomeLogo = rootView.findViewById(id);
      if (welcomeLogo == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      FotorTextView welcomeTitle = rootView.findViewById(id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // The root must be an InterceptFrameLayout, or the cast fails with a ClassCastException; all
      // seven children are non-null by this point.
      return new PersonalAuditWelcomeHeaderLayoutChinaBinding((InterceptFrameLayout) rootView,
          bottomLayout, applyButton, arrow1, arrow2, backButton, welcomeLogo, welcomeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives a name such as package:id/welcome_title when that view is the missing
    // one, which makes the message readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
