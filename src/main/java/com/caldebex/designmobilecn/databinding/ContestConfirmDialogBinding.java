/*
 * Binds the contest confirmation dialog layout: a linear root holding a title, an edit text with
 * an error line, OK and cancel buttons, a progress bar, and a success view with its own OK button.
 * inflate creates the layout detached, attaches it by hand when requested, and hands the root to
 * bind. bind looks up all nine children by id in a fixed order and returns a binding only when all
 * were found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorMaterialStyleEditText;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public fields are children located by id in bind and are all non-null on any binding that was
   * built.
   */
  @NonNull
  public final FotorTextButton contestConfirmDlgCancel;

  @NonNull
  public final LinearLayout contestConfirmDlgContent;

  @NonNull
  public final FotorMaterialStyleEditText contestConfirmDlgEdittext;

  @NonNull
  public final FotorTextView contestConfirmDlgError;

  @NonNull
  public final FotorTextButton contestConfirmDlgOk;

  @NonNull
  public final ProgressBar contestConfirmDlgProgressBar;

  @NonNull
  public final FotorTextButton contestConfirmDlgSuccessOk;

  @NonNull
  public final LinearLayout contestConfirmDlgSuccessView;

  @NonNull
  public final FotorTextView contestConfirmDlgTitle;

  /**
   * Private: the only caller is bind, which passes views it has already checked for null.
   */
  private ContestConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton contestConfirmDlgCancel,
      @NonNull LinearLayout contestConfirmDlgContent,
      @NonNull FotorMaterialStyleEditText contestConfirmDlgEdittext,
      @NonNull FotorTextView contestConfirmDlgError,
      @NonNull FotorTextButton contestConfirmDlgOk,
      @NonNull ProgressBar contestConfirmDlgProgressBar,
      @NonNull FotorTextButton contestConfirmDlgSuccessOk,
      @NonNull LinearLayout contestConfirmDlgSuccessView,
      @NonNull FotorTextView contestConfirmDlgTitle) {
    this.rootView = rootView;
    this.contestConfirmDlgCancel = contestConfirmDlgCancel;
    this.contestConfirmDlgContent = contestConfirmDlgContent;
    this.contestConfirmDlgEdittext = contestConfirmDlgEdittext;
    this.contestConfirmDlgError = contestConfirmDlgError;
    this.contestConfirmDlgOk = contestConfirmDlgOk;
    this.contestConfirmDlgProgressBar = contestConfirmDlgProgressBar;
    this.contestConfirmDlgSuccessOk = contestConfirmDlgSuccessOk;
    this.contestConfirmDlgSuccessView = contestConfirmDlgSuccessView;
    this.contestConfirmDlgTitle = contestConfirmDlgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root rather than the parent; the
    // parent still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.contest_confirm_dialog, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws; the one-argument
    // inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestConfirmDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // The labeled block turns every failed lookup into one error path. For example, if
    // contest_confirm_dlg_ok is missing, the cancel, content, edittext and error lookups succeed,
    // id is set to contest_confirm_dlg_ok, its lookup returns null, and the break sends that id to
    // the message.
    missingId: {
      id = R.id.contest_confirm_dlg_cancel;
      // findViewById searches the root and its descendants, so these children need not be direct
      // children of the root.
      FotorTextButton contestConfirmDlgCancel = rootView.findViewById(id);
      if (contestConfirmDlgCancel == null) {
        break missingId;
      }

      id = R.id.contest_confirm_dlg_content;
      LinearLayout contestConfirmDlgContent = rootView.findViewById(id);
      if (contestConfirmDlgContent == null) {
        break missingId;
      }

      id = R.id.contest_confirm_dlg_edittext;
      FotorMaterialStyleEditText contestConfirmDlgEdittext = rootView.findViewById(id);
      if (contestConfirmDlgEdittext == null) {
        break missingId;
      }

      id = R.id.contest_confirm_dlg_error;
      FotorTextView contestConfirmDlgError = rootView.findViewById(id);
      if (contestConfirmDlgError == null) {
        break missingId;
      }

      id = R.id.contest_confirm_dlg_ok;
      FotorTextButton contestConfirmDlgOk = rootView.findViewById(id);
      if (contestConfirmDlgOk == null) {
        break missingId;
      }

      id = R.id.contest_confirm_dlg_progress_bar;
      ProgressBar contestConfirmDlgProgressBar = rootView.findViewById(id);
      if (contestConfirmDlgProgressBar == null) {
        break missingId;
      }

      id = R.id.contest_confirm_dlg_success_ok;
      FotorTextButton contestConfirmDlgSuccessOk = rootView.findViewById(id);
      if (contestConfirmDlgSuccessOk == null) {
        break missingId;
      }

      id = R.id.contest_confirm_dlg_success_view;
      LinearLayout contestConfirmDlgSuccessView = rootView.findViewById(id);
      if (contestConfirmDlgSuccessView == null) {
        break missingId;
      }

      id = R.id.contest_confirm_dlg_title;
      FotorTextView contestConfirmDlgTitle = rootView.findViewById(id);
      if (contestConfirmDlgTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; casting the root throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new ContestConfirmDialogBinding((LinearLayout) rootView, contestConfirmDlgCancel,
          contestConfirmDlgContent, contestConfirmDlgEdittext, contestConfirmDlgError,
          contestConfirmDlgOk, contestConfirmDlgProgressBar, contestConfirmDlgSuccessOk,
          contestConfirmDlgSuccessView, contestConfirmDlgTitle);
    }
    // getResourceName converts the failed id into its full resource name, so the message reads
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
