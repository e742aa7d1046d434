/*
 * Gives typed access to the item_home_text layout, whose root is a LinearLayout holding a single
 * text view, itemMainText. Both inflate overloads end in bind, which finds that child by id and
 * wraps it with the root. Callers then reach the row through getRoot and the public field.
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

public final class ItemHomeTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView itemMainText;

  private ItemHomeTextBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView itemMainText) {
    this.rootView = rootView;
    this.itemMainText = itemMainText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the item's own root rather than the parent, while
    // parent still supplies layout params. Attaching is done by hand below, so bind always
    // receives the item root.
    View root = inflater.inflate(R.layout.item_home_text, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent when attachToParent is true, or addView fails before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      FotorTextView itemMainText = rootView.findViewById(R.id.item_main_text);
      if (itemMainText == null) {
        id = R.id.item_main_text;
        break missingId;
      }
      // The root is cast without a check, so a layout whose top element is not a LinearLayout
      // throws ClassCastException here.
      return new ItemHomeTextBinding((LinearLayout) rootView, itemMainText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
