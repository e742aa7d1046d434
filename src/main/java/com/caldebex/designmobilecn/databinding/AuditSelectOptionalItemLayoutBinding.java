/*
 * Holds typed references to the three children of audit_select_optional_item_layout under a
 * RatioFrameLayout root: an add button, a delete button and a document image. Both inflate
 * overloads lead into bind, which is also the entry point for a view inflated elsewhere. bind
 * resolves the ids in a fixed order and throws on the first one it cannot find, so a returned
 * binding always has every field set.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorSquareImageView;
import com.caldebex.fotorsdk.widget.RatioFrameLayout;

public final class AuditSelectOptionalItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final FotorSquareImageView addItemButton;

  @NonNull
  public final ImageView deleteItemButton;

  @NonNull
  public final DynamicHeightCardImageView documentImageView;

  private AuditSelectOptionalItemLayoutBinding(@NonNull RatioFrameLayout rootView,
      @NonNull FotorSquareImageView addItemButton, @NonNull ImageView deleteItemButton,
      @NonNull DynamicHeightCardImageView documentImageView) {
    this.rootView = rootView;
    this.addItemButton = addItemButton;
    this.deleteItemButton = deleteItemButton;
    this.documentImageView = documentImageView;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuditSelectOptionalItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuditSelectOptionalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes the layout parameters. The addView
    // below does the attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.audit_select_optional_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuditSelectOptionalItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still set to that view's id. For example, if add_item_btn
    // is found but delete_item_btn is not, the exception names delete_item_btn and
    // document_image_view is never searched.
    missingId: {
      id = R.id.add_item_btn;
      FotorSquareImageView addItemButton = rootView.findViewById(id);
      if (addItemButton == null) {
        break missingId;
      }

      id = R.id.delete_item_btn;
      ImageView deleteItemButton = rootView.findViewById(id);
      if (deleteItemButton == null) {
        break missingId;
      }

      id = R.id.document_image_view;
      DynamicHeightCardImageView documentImageView = rootView.findViewById(id);
      if (documentImageView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the inflated root to be a
      // RatioFrameLayout.
      return new AuditSelectOptionalItemLayoutBinding((RatioFrameLayout) rootView, addItemButton,
          deleteItemButton, documentImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
