/*
 * Binds batch_edit_upload_activity, a LinearLayout root holding a FrameLayout header, a
 * RecyclerView and an AndroidX Toolbar. All creation paths meet in bind, which resolves the three
 * children by id. If one is absent, bind throws a NullPointerException naming the first missing
 * view. The holder stays tied to the views it was built from, and each new inflate gives a new
 * holder with new views.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class BatchEditUploadActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private BatchEditUploadActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout header, @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchEditUploadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchEditUploadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that attaching happens only through the addView below; parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.batch_edit_upload_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchEditUploadActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order is header, recycler, toolbar, which fixes the reported id when several are
    // missing.
    missingId: {
      id = R.id.batch_edit_header;
      FrameLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.batch_edit_recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.batch_edit_toolbar;
      // The assignment expects the AndroidX Toolbar class, so the layout must declare that class
      // at this id or a ClassCastException follows.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new BatchEditUploadActivityBinding((LinearLayout) rootView, header, recycler, toolbar);
    }
    // getResourceName maps the stored integer id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
