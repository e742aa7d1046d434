/*
 * Gives typed access to a FrameLayout-rooted screen containing a content FrameLayout, a
 * RelativeLayout entry area, a NestedScrollView and a FotorTextView title. The inflate overloads
 * create the root and pass it to bind. bind checks four child IDs in turn and either builds the
 * instance through the private constructor or throws a NullPointerException naming the absent ID.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class PersonalAuditEntranceActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout entryContent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FotorTextView title;

  private PersonalAuditEntranceActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content, @NonNull RelativeLayout entryContent,
      @NonNull NestedScrollView scrollView, @NonNull FotorTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.entryContent = entryContent;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalAuditEntranceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_audit_entrance_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalAuditEntranceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and attachToParent false
    // keeps the null parent from being used for addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalAuditEntranceActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the missing view's ID; only when
    // all four are found does the return run.
    missingId: {
      id = R.id.audit_entrance_content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.audit_entry_content;
      RelativeLayout entryContent = rootView.findViewById(id);
      if (entryContent == null) {
        break missingId;
      }

      id = R.id.audit_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.audit_title;
      FotorTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a FrameLayout; any other type raises a
      // ClassCastException here.
      return new PersonalAuditEntranceActivityBinding((FrameLayout) rootView, content, entryContent,
          scrollView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
