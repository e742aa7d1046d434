/*
 * Inflates the history delete-all item layout, or wraps an existing one, and exposes its
 * LinearLayout root and one FotorTextView. The inflate overloads create the tree, attach it on
 * request and pass it to bind, which finds the text view and constructs the binding.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemHistoryDeleteAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FotorTextView deleteAllText;

  private ItemHistoryDeleteAllBinding(@NonNull LinearLayout root,
      @NonNull FotorTextView deleteAllText) {
    this.root = root;
    this.deleteAllText = deleteAllText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHistoryDeleteAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDeleteAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards makes bind receive the
    // item's own root rather than parent.
    View root = inflater.inflate(R.layout.item_history_delete_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDeleteAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_delete_all;
      FotorTextView deleteAllText = rootView.findViewById(id);
      if (deleteAllText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemHistoryDeleteAllBinding((LinearLayout) rootView, deleteAllText);
    }
    // With only one required child, this path always reports tv_delete_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
