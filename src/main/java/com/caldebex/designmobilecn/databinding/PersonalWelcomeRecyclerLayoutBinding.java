/*
 * Gives typed access to the single list view of the personal_welcome_recycler_layout layout.
 * Inflating passes the root to bind, which finds the recycler id and fails with the resource name
 * if it is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class PersonalWelcomeRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private PersonalWelcomeRecyclerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalWelcomeRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalWelcomeRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the optional attach below keeps the returned root the
    // layout's own root.
    View root = inflater.inflate(R.layout.personal_welcome_recycler_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalWelcomeRecyclerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the resource name of the missing view.
    String missingId;
    missingId: {
      // The id is recycler, while the field is recyclerView.
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler);
      if (recyclerView == null) {
        // With only one view to check, the name is resolved here, before the break, and not from a
        // shared id variable.
        missingId = rootView.getResources().getResourceName(R.id.recycler);
        break missingId;
      }
      // Throws ClassCastException if the root element is not a LinearLayout.
      return new PersonalWelcomeRecyclerLayoutBinding((LinearLayout) rootView, recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
