/*
 * Binds the webview_activity layout: a LinearLayout root with a FotorTextButton, a FrameLayout, a
 * WebView and a nested sub-layout found under webview_loading. The inflate overloads hand the root
 * to bind, which resolves the four ids in order. For the last id, bind wraps the found view in a
 * LoadingProgressMediumBinding, so that sub-layout is reached through loadingProgressBinding
 * rather than through a plain View field.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

/**
 * <p>Layout Name: {@link  com.caldebex.designmobilecn.R.layout#webview_activity webview_activity.xml}.</p>
 */
public final class WebviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton targetActionButton;

  @NonNull
  public final FrameLayout targetActionLayout;

  @NonNull
  public final WebView webView;

  /**
   * Holds a nested binding rather than a View. Its root is the view found under webview_loading.
   */
  @NonNull
  public final LoadingProgressMediumBinding loadingProgressBinding;

  private WebviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton targetActionButton, @NonNull FrameLayout targetActionLayout,
      @NonNull WebView webView, @NonNull LoadingProgressMediumBinding loadingProgressBinding) {
    this.rootView = rootView;
    this.targetActionButton = targetActionButton;
    this.targetActionLayout = targetActionLayout;
    this.webView = webView;
    this.loadingProgressBinding = loadingProgressBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only through the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewActivityBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds the one not found.
    int id;
    missingId: {
      // Ids are tried in field order and the first null stops the chain, so each exception names
      // only one missing view.
      id = R.id.target_action_button;
      FotorTextButton targetActionButton = rootView.findViewById(id);
      if (targetActionButton == null) {
        break missingId;
      }

      id = R.id.target_action_layout;
      FrameLayout targetActionLayout = rootView.findViewById(id);
      if (targetActionLayout == null) {
        break missingId;
      }

      id = R.id.webviewContent;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_loading;
      // Fetched as a plain View because its type is not checked here; it only has to exist before
      // it is passed to the nested bind.
      View loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }
      // Runs only after the null check above, so this call never passes null to
      // LoadingProgressMediumBinding.bind.
      LoadingProgressMediumBinding loadingProgressBinding = LoadingProgressMediumBinding.bind(loadingProgress);

      return new WebviewActivityBinding((LinearLayout) rootView, targetActionButton,
          targetActionLayout, webView, loadingProgressBinding);
    }
    // For example, if webviewContent is absent, id still holds R.id.webviewContent and the message
    // ends with id/webviewContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
