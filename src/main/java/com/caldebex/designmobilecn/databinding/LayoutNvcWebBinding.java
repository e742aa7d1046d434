/*
 * Wraps layout_nvc_web, giving typed access to its close image and web view under a FrameLayout
 * root. Either inflate overload inflates the layout and hands the root to bind. bind looks up
 * nvc_close, then webview, and throws a NullPointerException naming the first id it fails to find.
 * Otherwise it builds the binding once, with final fields.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class LayoutNvcWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nvcClose;

  @NonNull
  public final WebView webview;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child, so
   * changes made through either field reach one view.
   */
  @NonNull
  public final FrameLayout container;

  private LayoutNvcWebBinding(@NonNull FrameLayout rootView, @NonNull ImageView nvcClose,
      @NonNull WebView webview, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.nvcClose = nvcClose;
    this.webview = webview;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNvcWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNvcWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, which leaves the addView below as the only
    // attach; with attachToParent true and a null parent, that call throws.
    View root = inflater.inflate(R.layout.layout_nvc_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNvcWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nvc_close;
      ImageView nvcClose = (ImageView) rootView.findViewById(id);
      if (nvcClose == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = (WebView) rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      FrameLayout container = (FrameLayout) rootView;

      return new LayoutNvcWebBinding((FrameLayout) rootView, nvcClose, webview, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
