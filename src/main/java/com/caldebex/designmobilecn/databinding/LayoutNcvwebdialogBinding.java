/*
 * Binds the layout_ncvwebdialog layout, a LinearLayoutCompat root holding one WebView. Both
 * inflate overloads lead to bind, which finds the WebView by id and throws a NullPointerException
 * naming it if it is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class LayoutNcvwebdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final WebView webView;

  private LayoutNcvwebdialogBinding(@NonNull LinearLayoutCompat rootView, @NonNull WebView webView) {
    this.root = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNcvwebdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNcvwebdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the call returns the LinearLayoutCompat and not parent;
    // it is added afterwards only when requested.
    View root = inflater.inflate(R.layout.layout_ncvwebdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNcvwebdialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the single required id, so any break leaves id as R.id.webview for the message.
      id = R.id.webview;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new LayoutNcvwebdialogBinding((LinearLayoutCompat) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
