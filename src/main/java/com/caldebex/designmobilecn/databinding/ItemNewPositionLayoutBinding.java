/*
 * Binds the new position row, a RelativeLayout root with one text view found under the id
 * new_position_tv. The inflate overloads build the root and forward it to bind. bind uses the root
 * itself as positionLayout and looks up only the text view.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemNewPositionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills both fields from the one inflated root.
   */
  @NonNull
  public final RelativeLayout positionLayout;

  @NonNull
  public final FotorTextView positionTv;

  private ItemNewPositionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout positionLayout, @NonNull FotorTextView positionTv) {
    this.rootView = rootView;
    this.positionLayout = positionLayout;
    this.positionTv = positionTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewPositionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewPositionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call does not attach, so the returned view is the row; parent only informs layout
    // params.
    View root = inflater.inflate(R.layout.item_new_position_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewPositionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast happens before the id lookup, so a non-RelativeLayout root throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout positionLayout = (RelativeLayout) rootView;

      // The field is named positionTv but the lookup id is new_position_tv. Renaming either side
      // must keep this pairing in step.
      FotorTextView positionTv = rootView.findViewById(R.id.new_position_tv);
      if (positionTv == null) {
        id = R.id.new_position_tv;
        break missingId;
      }
      // The root is cast a second time here, and the result is the same object already held in
      // positionLayout.
      return new ItemNewPositionLayoutBinding((RelativeLayout) rootView, positionLayout, positionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
