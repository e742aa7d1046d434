/*
 * Binds the photo detail menu layout, a LinearLayout root holding six FotorTextButton views:
 * cancel, delete, edit, forward, report and sale detail. Both inflate methods end in bind, which
 * finds each button by its photo_*_btn id. A binding is returned only when all six exist, so
 * callers can use every field without null checks.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class ConPhotoDetailMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is found under its name's id with the photo_ prefix and _btn suffix; for example,
   * cancelButton is found under photo_cancel_btn.
   */
  @NonNull
  public final FotorTextButton cancelButton;

  @NonNull
  public final FotorTextButton deleteButton;

  @NonNull
  public final FotorTextButton editButton;

  @NonNull
  public final FotorTextButton forwardButton;

  @NonNull
  public final FotorTextButton reportButton;

  @NonNull
  public final FotorTextButton saleDetailButton;

  private ConPhotoDetailMenuBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton cancelButton, @NonNull FotorTextButton deleteButton,
      @NonNull FotorTextButton editButton, @NonNull FotorTextButton forwardButton,
      @NonNull FotorTextButton reportButton, @NonNull FotorTextButton saleDetailButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.forwardButton = forwardButton;
    this.reportButton = reportButton;
    this.saleDetailButton = saleDetailButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConPhotoDetailMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root that is not attached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConPhotoDetailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only and returns the new root. Adding it
    // happens next when attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.con_photo_detail_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConPhotoDetailMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of lookups decides which id is reported: with delete and report both missing, the
    // block stops at photo_delete_btn and names it.
    missingId: {
      id = R.id.photo_cancel_btn;
      FotorTextButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.photo_delete_btn;
      FotorTextButton deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.photo_edit_btn;
      FotorTextButton editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.photo_forward_btn;
      FotorTextButton forwardButton = rootView.findViewById(id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.photo_report_btn;
      FotorTextButton reportButton = rootView.findViewById(id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.photo_sale_detail_btn;
      FotorTextButton saleDetailButton = rootView.findViewById(id);
      if (saleDetailButton == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here.
      return new ConPhotoDetailMenuBinding((LinearLayout) rootView, cancelButton, deleteButton,
          editButton, forwardButton, reportButton, saleDetailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
