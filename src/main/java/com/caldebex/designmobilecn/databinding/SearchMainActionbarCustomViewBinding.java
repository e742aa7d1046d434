/*
 * Binds a LinearLayout used as a custom action bar view, holding a back button and an androidx
 * SearchView. Inflation delegates to bind, which looks up both ids in turn and throws on the first
 * one missing, so a built binding has both views set. Nothing here wires listeners or state;
 * callers do that through the public fields.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorImageButton;

public final class SearchMainActionbarCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorImageButton backButton;

  @NonNull
  public final SearchView searchView;

  private SearchMainActionbarCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull FotorImageButton backButton, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainActionbarCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller places getRoot wherever it is needed, such as into
    // an action bar.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainActionbarCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens below only when asked, and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.search_main_actionbar_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainActionbarCustomViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The back button is checked first, so when both views are missing the exception names the
      // back button id.
      id = R.id.fotor_actionbar_back;
      FotorImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is only reached once both lookups succeed.
      return new SearchMainActionbarCustomViewBinding((LinearLayout) rootView, backButton,
          searchView);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
