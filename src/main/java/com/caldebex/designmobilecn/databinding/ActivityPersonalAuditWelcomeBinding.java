/*
 * Gives typed access to the views of the activity_personal_audit_welcome layout: two button views,
 * a checkbox, four text views, a button container and the LinearLayout root. Both inflate
 * overloads funnel into bind. bind runs eight id lookups in a fixed order and returns a new
 * instance only when all of them succeed; otherwise it throws NullPointerException naming the
 * first id that failed. The only state is the final fields, set once by the private constructor.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ActivityPersonalAuditWelcomeBinding implements ViewBinding {
  /**
   * The root handed to bind; unlike the other fields it is not found by id, only cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton applyButton;

  @NonNull
  public final CheckBox auditPolicyCheckbox;

  @NonNull
  public final FotorTextView auditPolicyText;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final FotorTextButton closeButton;

  @NonNull
  public final FotorTextView welcomeFaqButton;

  @NonNull
  public final FotorTextView welcomePageDes;

  @NonNull
  public final FotorTextView welcomePageTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityPersonalAuditWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton applyButton, @NonNull CheckBox auditPolicyCheckbox,
      @NonNull FotorTextView auditPolicyText, @NonNull LinearLayout btnContainer,
      @NonNull FotorTextButton closeButton, @NonNull FotorTextView welcomeFaqButton,
      @NonNull FotorTextView welcomePageDes, @NonNull FotorTextView welcomePageTitle) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.auditPolicyCheckbox = auditPolicyCheckbox;
    this.auditPolicyText = auditPolicyText;
    this.btnContainer = btnContainer;
    this.closeButton = closeButton;
    this.welcomeFaqButton = welcomeFaqButton;
    this.welcomePageDes = welcomePageDes;
    this.welcomePageTitle = welcomePageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalAuditWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the returned root is detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalAuditWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater size the root from the
    // parent's layout params, yet still returns the root itself.
    View root = inflater.inflate(R.layout.activity_personal_audit_welcome, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalAuditWelcomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order, and that order decides which id is reported when several
      // are missing.
      id = R.id.apply_btn;
      FotorTextButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.audit_policy_checkbox;
      CheckBox auditPolicyCheckbox = rootView.findViewById(id);
      if (auditPolicyCheckbox == null) {
        break missingId;
      }

      id = R.id.audit_policy_text;
      FotorTextView auditPolicyText = rootView.findViewById(id);
      if (auditPolicyText == null) {
        break missingId;
      }

      id = R.id.btn_container;
      LinearLayout btnContainer = rootView.findViewById(id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.close_btn;
      FotorTextButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.welcome_faq_btn;
      FotorTextView welcomeFaqButton = rootView.findViewById(id);
      if (welcomeFaqButton == null) {
        break missingId;
      }

      id = R.id.welcome_page_des;
      FotorTextView welcomePageDes = rootView.findViewById(id);
      if (welcomePageDes == null) {
        break missingId;
      }

      id = R.id.welcome_page_title;
      FotorTextView welcomePageTitle = rootView.findViewById(id);
      if (welcomePageTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type that contains all eight views fails
      // with ClassCastException, and only after every lookup.
      return new ActivityPersonalAuditWelcomeBinding((LinearLayout) rootView, applyButton,
          auditPolicyCheckbox, auditPolicyText, btnContainer, closeButton, welcomeFaqButton,
          welcomePageDes, welcomePageTitle);
    }
    // id still holds the value assigned just before the failed check; for example, it is
    // R.id.close_btn if the first four lookups succeeded and close_btn returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
