/*
 * Binds the layout_main_tools layout, a LinearLayout root holding three Buttons for camera,
 * collage and edit. The inflate overloads build the tree and call bind. Bind finds the buttons in
 * that order, stops at the first missing one and throws with its resource name.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class LayoutMainToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button cameraButton;

  @NonNull
  public final Button collageButton;

  @NonNull
  public final Button editButton;

  private LayoutMainToolsBinding(@NonNull LinearLayout rootView, @NonNull Button cameraButton,
      @NonNull Button collageButton, @NonNull Button editButton) {
    this.root = rootView;
    this.cameraButton = cameraButton;
    this.collageButton = collageButton;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMainToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind sees the LinearLayout root rather than
    // parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_main_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainToolsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. If camera is found but collage is not, the break leaves
    // id as R.id.main_tools_collage and edit is never searched.
    missingId: {
      id = R.id.main_tools_camera;
      Button cameraButton = rootView.findViewById(id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.main_tools_collage;
      Button collageButton = rootView.findViewById(id);
      if (collageButton == null) {
        break missingId;
      }

      id = R.id.main_tools_edit;
      Button editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      // Created only after all three lookups succeed; the cast requires a LinearLayout root.
      return new LayoutMainToolsBinding((LinearLayout) rootView, cameraButton, collageButton,
          editButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
