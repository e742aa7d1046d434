/*
 * Binds the activity_photo_tag_editor_top_layout layout: three child views found by id, plus the
 * LinearLayout root, which is also exposed as contentLayout. bind looks up the three child ids in
 * order, then casts the root. It returns an instance or throws naming the first missing id.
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
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ActivityPhotoTagEditorTopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorAnimHintEditTextView cityView;

  @NonNull
  public final FotorTextView locationView;

  @NonNull
  public final FotorAnimHintEditTextView nationalityView;

  /**
   * Same object as rootView; never looked up by id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private ActivityPhotoTagEditorTopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorAnimHintEditTextView cityView, @NonNull FotorTextView locationView,
      @NonNull FotorAnimHintEditTextView nationalityView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.cityView = cityView;
    this.locationView = locationView;
    this.nationalityView = nationalityView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoTagEditorTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoTagEditorTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; the parent, if given, only provides
    // layout params.
    View root = inflater.inflate(R.layout.activity_photo_tag_editor_top_layout, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoTagEditorTopLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cityView;
      FotorAnimHintEditTextView cityView = rootView.findViewById(id);
      if (cityView == null) {
        break missingId;
      }

      id = R.id.locationView;
      FotorTextView locationView = rootView.findViewById(id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.nationalityView;
      FotorAnimHintEditTextView nationalityView = rootView.findViewById(id);
      if (nationalityView == null) {
        break missingId;
      }

      // Cast only after the three lookups succeed; a root of another type then throws
      // ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new ActivityPhotoTagEditorTopLayoutBinding((LinearLayout) rootView, cityView,
          locationView, nationalityView, contentLayout);
    }
    // If only locationView is missing, cityView has passed and id holds R.id.locationView, so its
    // resource name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
