/*
 * Gives typed access to the delete, edit and share image buttons of the detail_activity layout,
 * whose root is a LinearLayout. inflate creates the tree and bind resolves the three buttons,
 * throwing if any of them is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class DetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton delButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ImageButton shareButton;

  private DetailActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageButton delButton,
      @NonNull ImageButton editButton, @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.delButton = delButton;
    this.editButton = editButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_activity, parent, false);
    // Attaching happens here rather than inside the inflater so that bind still receives the
    // inflated root. A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup uses id both as its argument and as a record, so after a break id names the
    // first button not found, checked in the order delete, edit, share.
    missingId: {
      id = R.id.btn_del;
      ImageButton delButton = rootView.findViewById(id);
      if (delButton == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageButton editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeed. The cast requires the layout's
      // root to be a LinearLayout.
      return new DetailActivityBinding((LinearLayout) rootView, delButton, editButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the button that was missing, not its raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
