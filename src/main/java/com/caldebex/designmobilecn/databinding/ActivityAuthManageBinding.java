/*
 * Binds the auth manage layout: a LinearLayout root holding a text view, a MultiStateView, and a
 * title section wrapped in its own CommonTitleLayoutBinding. The inflate overloads inflate the
 * layout and hand the root to bind. bind looks up each child by ID and builds the instance through
 * the private constructor. If any child is missing, it throws a NullPointerException naming the
 * first one.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.MultiStateView;

public final class ActivityAuthManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final MultiStateView multiStateView;

  /**
   * A nested binding rather than a view. bind finds the view with ID toolBar and passes it to
   * CommonTitleLayoutBinding.bind.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  private ActivityAuthManageBinding(@NonNull LinearLayout rootView, @NonNull TextView linkText,
      @NonNull MultiStateView multiStateView, @NonNull CommonTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.linkText = linkText;
    this.multiStateView = multiStateView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root itself when asked. With attachToParent true, the parent
   * must not be null, or addView throws.
   */
  @NonNull
  public static ActivityAuthManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthManageBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that the message after the block names the first ID not
    // found.
    int id;
    missingId: {
      id = R.id.link_text;
      TextView linkText = rootView.findViewById(id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.multiStateView;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after the toolBar view was found. Any exception from the nested bind propagates
      // as is, without the missing-ID message below.
      CommonTitleLayoutBinding binding_titleLayout = CommonTitleLayoutBinding.bind(titleLayout);

      // The LinearLayout cast happens only after all lookups succeed. A root of another type
      // raises a ClassCastException here.
      return new ActivityAuthManageBinding((LinearLayout) rootView, linkText, multiStateView,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
