/*
 * Binds the contest_imagepreview_report_layout layout, whose root is itself a ListView. Both the
 * private root and the public listView field end up pointing at that same object. bind does no
 * child lookup; it only checks for null and casts.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ContestImagepreviewReportLayoutBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  /**
   * Same object as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull
  public final ListView listView;

  private ContestImagepreviewReportLayoutBinding(@NonNull ListView rootView,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestImagepreviewReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestImagepreviewReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contest_imagepreview_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestImagepreviewReportLayoutBinding bind(@NonNull View rootView) {
    // With no findViewById call that would fail first, a null root is rejected here with an
    // exception whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the layout root is not a ListView, since the list is
    // the root and no child is searched.
    ListView listView = (ListView) rootView;

    return new ContestImagepreviewReportLayoutBinding((ListView) rootView, listView);
  }
}
