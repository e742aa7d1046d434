/*
 * Binds the account_record_detail_activity layout: a FrameLayout root holding two FrameLayout
 * containers, recordDetailContainer and statusContainer. bind resolves them in that order and
 * throws a NullPointerException naming the first absent one. Each inflate overload goes through
 * bind, so an instance always has both containers.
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

public final class AccountRecordDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout recordDetailContainer;

  @NonNull
  public final FrameLayout statusContainer;

  private AccountRecordDetailActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout recordDetailContainer, @NonNull FrameLayout statusContainer) {
    this.rootView = rootView;
    this.recordDetailContainer = recordDetailContainer;
    this.statusContainer = statusContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecordDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecordDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens below only when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.account_record_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecordDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.record_detail_container;
      FrameLayout recordDetailContainer = rootView.findViewById(id);
      if (recordDetailContainer == null) {
        break missingId;
      }

      id = R.id.status_container;
      FrameLayout statusContainer = rootView.findViewById(id);
      if (statusContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; another root type throws ClassCastException.
      return new AccountRecordDetailActivityBinding((FrameLayout) rootView, recordDetailContainer,
          statusContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
