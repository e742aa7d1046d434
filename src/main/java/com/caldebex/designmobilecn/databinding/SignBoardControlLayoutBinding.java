/*
 * Binds sign_board_control_layout, a LinearLayout root holding OK and reset text views, a
 * DrawBoardView and a hint text view. inflate goes through inflateWithParent, which inflates
 * unattached, optionally adds the root to parent and calls bind. bind resolves btn_ok, btn_reset,
 * draw_board_view and tv_hint in that order and throws NullPointerException naming the first
 * absent one. Only the views are held; nothing here wires the buttons to the board.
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
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.gesturedrawboard.DrawBoardView;
import com.caldebex.fotorsdk.widget.FotorTextView;

/**
 * A view binding class for the layout <code>sign_board_control_layout</code>.
 */
public final class SignBoardControlLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView okButton;

  @NonNull
  public final FotorTextView resetButton;

  /**
   * This field is typed as DrawBoardView. The view with id draw_board_view must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DrawBoardView drawBoardView;

  @NonNull
  public final FotorTextView hintText;

  private SignBoardControlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView okButton, @NonNull FotorTextView resetButton,
      @NonNull DrawBoardView drawBoardView, @NonNull FotorTextView hintText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.resetButton = resetButton;
    this.drawBoardView = drawBoardView;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignBoardControlLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view as the layout root. A true attachToParent with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sign_board_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignBoardControlLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.btn_ok;
      FotorTextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      FotorTextView resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.draw_board_view;
      DrawBoardView drawBoardView = rootView.findViewById(id);
      if (drawBoardView == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      FotorTextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      return new SignBoardControlLayoutBinding((LinearLayout) rootView, okButton, resetButton,
          drawBoardView, hintText);
    }
    // id still holds the id that failed. For example, it is draw_board_view when the board is
    // absent but both buttons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SignBoardControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }
}
