/*
 * Holds typed references to the views of the lansheji_error_layout resource: a LinearLayout root
 * and a retry button. Both inflate overloads end in bind, which resolves each child by id and
 * either returns a filled binding or throws a NullPointerException naming the first id it could
 * not find.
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

public final class LanshejiErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same object as the root, because bind casts rootView itself instead of looking up a child, so
   * this field and getRoot() return one instance.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final FotorTextButton retryButton;

  private LanshejiErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout
      layout, @NonNull FotorTextButton retryButton) {
    this.root = rootView;
    this.layout = layout;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LanshejiErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanshejiErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout params and the call
    // returns the layout's own root. The view is added by hand below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.lansheji_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanshejiErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.fotor_store2_error_retry;
      FotorTextButton retryButton = rootView.findViewById(id);
      // A null lookup breaks out of the labelled block with id still holding the missing view's
      // id, which the message below then names.
      if (retryButton == null) {
        break missingId;
      }

      return new LanshejiErrorLayoutBinding((LinearLayout) rootView, layout, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
