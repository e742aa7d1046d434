/*
 * Gives typed access to the views of the dialog_update layout. The inflate overloads build the
 * view tree and pass it to bind. bind looks up six required children by id and stores them with
 * the LinearLayout root in final fields, so callers read views straight from the fields without
 * searching again. A tree lacking any of those ids makes bind throw instead of returning a partly
 * filled binding.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.RatioImageView;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView ratioImage;

  @NonNull
  public final FotorImageButton skipButton;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final FotorTextView contentText;

  @NonNull
  public final TextView updateTitle;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so every instance comes from bind, and each field holds a view already checked to be
   * non-null.
   */
  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull RatioImageView ratioImage,
      @NonNull FotorImageButton skipButton, @NonNull Button updateButton,
      @NonNull FotorTextView contentText, @NonNull TextView updateTitle,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.ratioImage = ratioImage;
    this.skipButton = skipButton;
    this.updateButton = updateButton;
    this.contentText = contentText;
    this.updateTitle = updateTitle;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachToRoot false, so the inflater can build layout params
    // suited to parent, while the adding itself happens below only when asked.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // Each lookup that finds nothing breaks out of this block. The checks run in order and stop at
    // the first missing view, so only that one id is reported.
    missingId: {
      id = R.id.ratioImage;
      RatioImageView ratioImage = rootView.findViewById(id);
      if (ratioImage == null) {
        break missingId;
      }

      id = R.id.update_dialog_btn_skip;
      FotorImageButton skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.update_dialog_btn_update;
      Button updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.update_dialog_content;
      FotorTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.update_dialog_tv1;
      TextView updateTitle = rootView.findViewById(id);
      if (updateTitle == null) {
        break missingId;
      }

      id = R.id.update_dialog_tv_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // The cast needs the layout's top-level view to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new DialogUpdateBinding((LinearLayout) rootView, ratioImage, skipButton, updateButton,
          contentText, updateTitle, versionText);
    }
    // Turns the int id into its resource name, of the form package:id/update_dialog_content when
    // that view is the first one missing, so the message names a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
