/*
 * Binds the save_path_picker_list_item layout, a LinearLayout holding a FotorImageButton and a
 * FotorTextView for the name, to final fields. inflate builds the view and passes it to bind. bind
 * looks up the button and then the name, and throws naming the first ID that is absent.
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
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class SavePathPickerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FotorImageButton button;

  @NonNull
  public final FotorTextView nameText;

  private SavePathPickerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull FotorImageButton button, @NonNull FotorTextView nameText) {
    this.root = rootView;
    this.button = button;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SavePathPickerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavePathPickerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only, because attachToRoot is false. It is attached below only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.save_path_picker_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavePathPickerListItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the button's ID until the name lookup starts, so a missing button is reported even
    // if the name view also exists.
    missingId: {
      id = R.id.save_path_picker_list_item_button;
      FotorImageButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.save_path_picker_list_item_name;
      FotorTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new SavePathPickerListItemBinding((LinearLayout) rootView, button, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
