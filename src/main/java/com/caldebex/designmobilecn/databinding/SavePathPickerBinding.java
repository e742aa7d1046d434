/*
 * Binds the save_path_picker layout to final fields: a LinearLayout root holding a back Button, a
 * ListView of paths, a no-folders TextView and a FotorTextView for the path. inflate creates the
 * tree and calls bind. bind resolves the four children by ID in that order and throws on the first
 * missing one, so a returned binding has every field set.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class SavePathPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ListView pathList;

  @NonNull
  public final TextView noFoldersText;

  @NonNull
  public final FotorTextView pathText;

  private SavePathPickerBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull ListView pathList, @NonNull TextView noFoldersText, @NonNull FotorTextView pathText) {
    this.root = rootView;
    this.backButton = backButton;
    this.pathList = pathList;
    this.noFoldersText = noFoldersText;
    this.pathText = pathText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SavePathPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavePathPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params match it. Attaching happens explicitly below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.save_path_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavePathPickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends any failed lookup to the error path. Because id is updated before
    // each lookup, the message names the first child not found, for example save_path_picker_list
    // when only the back button exists.
    missingId: {
      id = R.id.save_path_picker_back_button;
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.save_path_picker_list;
      ListView pathList = rootView.findViewById(id);
      if (pathList == null) {
        break missingId;
      }

      id = R.id.save_path_picker_no_folders;
      TextView noFoldersText = rootView.findViewById(id);
      if (noFoldersText == null) {
        break missingId;
      }

      id = R.id.save_path_picker_txt_path;
      FotorTextView pathText = rootView.findViewById(id);
      if (pathText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new SavePathPickerBinding((LinearLayout) rootView, backButton, pathList, noFoldersText,
          pathText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
