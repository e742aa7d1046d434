/*
 * Binds the layout_lansheji_loading_view layout, a FrameLayout root with a SpinKitView. Both
 * inflate overloads end in bind, which locates the spinner by id and throws a NullPointerException
 * when it is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class LayoutLanshejiLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Found under the platform id android.R.id.progress rather than under an app id.
   */
  @NonNull
  public final SpinKitView progressView;

  private LayoutLanshejiLoadingViewBinding(@NonNull FrameLayout rootView,
      @NonNull SpinKitView progressView) {
    this.root = rootView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLanshejiLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanshejiLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root FrameLayout is returned. When attachToParent is true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_lansheji_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanshejiLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because this is a framework id, the error message built below names it in the android
      // package, not in the app's package.
      id = android.R.id.progress;
      SpinKitView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      return new LayoutLanshejiLoadingViewBinding((FrameLayout) rootView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
