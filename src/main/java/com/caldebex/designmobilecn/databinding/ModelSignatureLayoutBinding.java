/*
 * Binds model_signature_layout, whose only looked-up child is sign_board inside a LinearLayout
 * root. bind finds sign_board, throwing a NullPointerException naming it if it is absent, then
 * casts the root and builds the binding. Both inflate overloads route through bind.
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
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.gesturedrawboard.SignBoardLayout;

public final class ModelSignatureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single required child; the layout element must be a SignBoardLayout, or the cast in bind
   * fails.
   */
  @NonNull
  public final SignBoardLayout signBoard;

  private ModelSignatureLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SignBoardLayout signBoard) {
    this.rootView = rootView;
    this.signBoard = signBoard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.model_signature_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelSignatureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps the same shape as the multi-view bindings even with one lookup: the
    // break skips construction and falls through to the error path.
    missingId: {
      id = R.id.sign_board;
      SignBoardLayout signBoard = (SignBoardLayout) rootView.findViewById(id);
      if (signBoard == null) {
        break missingId;
      }

      return new ModelSignatureLayoutBinding((LinearLayout) rootView, signBoard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
