/*
 * Wraps the delete_selector_actionbar layout, whose root is a FrameLayout, in typed references to
 * seven required child views. inflate builds the view tree from the layout and hands its root to
 * bind. bind looks up each child by id and either returns a fully populated instance or throws
 * naming the first id it could not find, so callers never get a half-bound object. Every reference
 * is stored once in the private constructor and never changes afterwards.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class DeleteSelectorActionbarBinding implements ViewBinding {
  /**
   * The root is held as a FrameLayout rather than a View so getRoot can return the narrower type
   * and callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FotorImageButton normalBack;

  @NonNull
  public final FotorImageButton normalDelete;

  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final FotorTextView normalTitle;

  @NonNull
  public final FotorImageButton selectorCancel;

  @NonNull
  public final FotorImageButton selectorConfirm;

  @NonNull
  public final LinearLayout selectorLayout;

  /**
   * The constructor is private, so bind is the only way to get an instance, and all seven children
   * have been found by the time it runs.
   */
  private DeleteSelectorActionbarBinding(@NonNull FrameLayout rootView,
      @NonNull FotorImageButton normalBack, @NonNull FotorImageButton normalDelete,
      @NonNull LinearLayout normalLayout, @NonNull FotorTextView normalTitle,
      @NonNull FotorImageButton selectorCancel, @NonNull FotorImageButton selectorConfirm,
      @NonNull LinearLayout selectorLayout) {
    this.rootView = rootView;
    this.normalBack = normalBack;
    this.normalDelete = normalDelete;
    this.normalLayout = normalLayout;
    this.normalTitle = normalTitle;
    this.selectorCancel = selectorCancel;
    this.selectorConfirm = selectorConfirm;
    this.selectorLayout = selectorLayout;
  }

  /**
   * This override narrows the View return type of ViewBinding.getRoot to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the inflated root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static DeleteSelectorActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static DeleteSelectorActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root rather than the
    // parent. The parent is still passed so its layout params can be applied to the root, and any
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.delete_selector_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteSelectorActionbarBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it still holds the id that was
    // not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path.
    // Lookups run in the order written, so only the first missing view is reported. Example: if
    // delete_actionbar_normal_back is found but delete_actionbar_normal_delete is not, the second
    // check breaks and the message names the delete view.
    missingId: {
      id = R.id.delete_actionbar_normal_back;
      // findViewById takes its result type from the variable, so a view with this id but another
      // class throws ClassCastException here instead of returning null.
      FotorImageButton normalBack = rootView.findViewById(R.id.delete_actionbar_normal_back);
      if (normalBack == null) {
        break missingId;
      }

      id = R.id.delete_actionbar_normal_delete;
      FotorImageButton normalDelete = rootView.findViewById(R.id.delete_actionbar_normal_delete);
      if (normalDelete == null) {
        break missingId;
      }

      id = R.id.delete_actionbar_normal_layout;
      LinearLayout normalLayout = rootView.findViewById(R.id.delete_actionbar_normal_layout);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.delete_actionbar_normal_title;
      FotorTextView normalTitle = rootView.findViewById(R.id.delete_actionbar_normal_title);
      if (normalTitle == null) {
        break missingId;
      }

      id = R.id.delete_actionbar_selector_cancel;
      FotorImageButton selectorCancel = rootView.findViewById(R.id.delete_actionbar_selector_cancel);
      if (selectorCancel == null) {
        break missingId;
      }

      id = R.id.delete_actionbar_selector_confirm;
      FotorImageButton selectorConfirm = rootView.findViewById(R.id.delete_actionbar_selector_confirm);
      if (selectorConfirm == null) {
        break missingId;
      }

      id = R.id.delete_actionbar_selector_layout;
      LinearLayout selectorLayout = rootView.findViewById(R.id.delete_actionbar_selector_layout);
      if (selectorLayout == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. If the root is not a
      // FrameLayout, this throws ClassCastException rather than the missing-view error.
      return new DeleteSelectorActionbarBinding((FrameLayout) rootView, normalBack, normalDelete,
          normalLayout, normalTitle, selectorCancel, selectorConfirm, selectorLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
