/*
 * Gives typed access to the four required children of account_record_list_activity: two
 * FrameLayouts, a SwipeRefreshLayout and a LoadMoreRecyclerView. The inflate overloads create the
 * tree and pass it to bind. bind checks the ids in a fixed order and either returns a holder with
 * every field set or throws a NullPointerException naming the first id it could not find.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;

public final class AccountRecordListActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout recordListContainer;

  @NonNull
  public final LoadMoreRecyclerView recordRecycler;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final FrameLayout statusContainer;

  private AccountRecordListActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout recordListContainer, @NonNull LoadMoreRecyclerView recordRecycler,
      @NonNull SwipeRefreshLayout refreshView, @NonNull FrameLayout statusContainer) {
    this.rootView = rootView;
    this.recordListContainer = recordListContainer;
    this.recordRecycler = recordRecycler;
    this.refreshView = refreshView;
    this.statusContainer = statusContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecordListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created detached and without layout params from any container, so
    // whoever uses it must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecordListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_record_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecordListActivityBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing view is reported: if refresh_view and status_container are both
    // absent, the break at the refresh_view check fires and status_container is never searched.
    missingId: {
      id = R.id.record_list_container;
      FrameLayout recordListContainer = rootView.findViewById(id);
      if (recordListContainer == null) {
        break missingId;
      }

      id = R.id.record_recycler;
      LoadMoreRecyclerView recordRecycler = rootView.findViewById(id);
      if (recordRecycler == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.status_container;
      FrameLayout statusContainer = rootView.findViewById(id);
      if (statusContainer == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws a ClassCastException if the
      // root of the bound tree is not a FrameLayout.
      return new AccountRecordListActivityBinding((FrameLayout) rootView, recordListContainer,
          recordRecycler, refreshView, statusContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
