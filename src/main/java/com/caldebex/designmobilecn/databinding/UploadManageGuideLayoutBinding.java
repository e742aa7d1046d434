/*
 * Binds the upload management guide, a linear-layout root with a single button under id
 * upload_list_guide_ok_btn. inflate creates the tree and delegates to bind, which looks up the
 * button and either builds the binding or throws with the missing id's resource name.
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

public final class UploadManageGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FotorTextButton okButton;

  private UploadManageGuideLayoutBinding(@NonNull LinearLayout root,
      @NonNull FotorTextButton okButton) {
    this.root = root;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UploadManageGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadManageGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, attaching happens after inflation, so attachToParent true
    // requires a parent.
    View root = inflater.inflate(R.layout.upload_manage_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadManageGuideLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.upload_list_guide_ok_btn;
      // findViewById searches the root and all its descendants, so the button may sit at any depth
      // in the layout.
      FotorTextButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout.
      return new UploadManageGuideLayoutBinding((LinearLayout) rootView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
