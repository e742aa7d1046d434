/*
 * Binds a loading status panel whose FrameLayout root holds an included loading layout and a
 * no-data text. bind finds the include's root view by ID and hands it to
 * LoadingProgressMediumBinding.bind, so the nested views are reached through loadingBinding. It
 * then looks up the no-data text, and a missing ID in either lookup ends in a NullPointerException
 * naming it.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountHomepageLoadingStatusPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingProgressMediumBinding loadingBinding;

  /**
   * Same object as rootView: bind assigns the cast root here rather than looking up a child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FotorTextView noDataText;

  private AccountHomepageLoadingStatusPanelBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingProgressMediumBinding loadingBinding, @NonNull FrameLayout container,
      @NonNull FotorTextView noDataText) {
    this.rootView = rootView;
    this.loadingBinding = loadingBinding;
    this.container = container;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHomepageLoadingStatusPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountHomepageLoadingStatusPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_homepage_loading_status_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountHomepageLoadingStatusPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      // The nested binding is built before the no-data lookup, so the include is resolved first.
      LoadingProgressMediumBinding loadingBinding = LoadingProgressMediumBinding.bind(loadingView);

      // No findViewById here: the container is the root itself, so this step cannot fail and
      // leaves id unchanged.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.tv_no_data;
      FotorTextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      return new AccountHomepageLoadingStatusPanelBinding((FrameLayout) rootView, loadingBinding,
          container, noDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
