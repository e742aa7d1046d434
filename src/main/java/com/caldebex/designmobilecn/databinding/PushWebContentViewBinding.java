/*
 * Binds the push_web_content_view layout to final fields: a FrameLayout root holding a WebView, a
 * close ImageButton, a jump FotorTextButton and a FrameLayout button container. inflate creates
 * the view tree and hands it to bind. bind resolves each child by ID in a fixed order and throws
 * on the first one that is absent. The private constructor is called only after all four lookups
 * succeed, so a returned binding has every field set.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class PushWebContentViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FotorTextButton jumpButton;

  @NonNull
  public final FrameLayout buttonLayout;

  @NonNull
  public final WebView webView;

  private PushWebContentViewBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeButton,
      @NonNull FotorTextButton jumpButton, @NonNull FrameLayout buttonLayout,
      @NonNull WebView webView) {
    this.root = rootView;
    this.closeButton = closeButton;
    this.jumpButton = jumpButton;
    this.buttonLayout = buttonLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PushWebContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushWebContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. It is added to
    // explicitly below, so it must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.push_web_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushWebContentViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is reassigned
    // before each lookup, so it always holds the ID of the view that was not found.
    missingId: {
      id = R.id.push_button_close;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.push_button_jump;
      FotorTextButton jumpButton = rootView.findViewById(id);
      if (jumpButton == null) {
        break missingId;
      }

      id = R.id.push_button_layout;
      FrameLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.push_webview;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new PushWebContentViewBinding((FrameLayout) rootView, closeButton, jumpButton,
          buttonLayout, webView);
    }
    // Example: if push_button_close and push_button_jump resolve but push_button_layout does not,
    // id still holds the layout's ID. The message then names that view through getResourceName, in
    // the package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
