/*
 * Inflates a layout whose root is a RelativeLayout and exposes its one RecyclerView as a final
 * field; inflate produces the tree, and bind verifies that the RecyclerView exists before building
 * the binding.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class AuditInfoSelectorPageBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView selectorRecycler;

  private AuditInfoSelectorPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView selectorRecycler) {
    this.rootView = rootView;
    this.selectorRecycler = selectorRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditInfoSelectorPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditInfoSelectorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here; addView adds the root afterwards only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.audit_info_selector_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditInfoSelectorPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // selector_recycler is the only lookup, so a missing view always reports that id's resource
    // name.
    missingId: {
      id = R.id.selector_recycler;
      RecyclerView selectorRecycler = rootView.findViewById(id);
      if (selectorRecycler == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new AuditInfoSelectorPageBinding((RelativeLayout) rootView, selectorRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
