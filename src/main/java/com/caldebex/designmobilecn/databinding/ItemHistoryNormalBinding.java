/*
 * Inflates a single history entry layout, or wraps an existing one. It keeps typed references to
 * its LinearLayout root, a delete ImageView and a FotorTextView. The inflate overloads create the
 * tree and pass it to bind, which finds both children in order and constructs the binding.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemHistoryNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final FotorTextView historyText;

  private ItemHistoryNormalBinding(@NonNull LinearLayout root, @NonNull ImageView deleteButton,
      @NonNull FotorTextView historyText) {
    this.root = root;
    this.deleteButton = deleteButton;
    this.historyText = historyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHistoryNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The delete button is looked up first, so when both children are absent the message names
      // ib_delete.
      id = R.id.ib_delete;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.tv_history;
      FotorTextView historyText = rootView.findViewById(id);
      if (historyText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemHistoryNormalBinding((LinearLayout) rootView, deleteButton, historyText);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
