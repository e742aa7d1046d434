/*
 * Binds async_batch_upload_activity, a LinearLayout root with a RecyclerView and a Toolbar. The
 * inflate overloads create the tree, optionally add it to a parent, and call bind, which looks up
 * async_batch_recycler_view and then async_batch_tool_bar. Either missing view stops bind with a
 * NullPointerException carrying its resource name, so a returned holder has both fields set.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class AsyncBatchUploadActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private AsyncBatchUploadActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsyncBatchUploadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncBatchUploadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, not by inflate. A true flag with a null
    // parent throws.
    View root = inflater.inflate(R.layout.async_batch_upload_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncBatchUploadActivityBinding bind(@NonNull View rootView) {
    int id;
    // If the recycler view is missing, the break skips the toolbar lookup, so only the first
    // absent id is ever reported.
    missingId: {
      id = R.id.async_batch_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.async_batch_tool_bar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; other root types throw ClassCastException.
      return new AsyncBatchUploadActivityBinding((LinearLayout) rootView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
