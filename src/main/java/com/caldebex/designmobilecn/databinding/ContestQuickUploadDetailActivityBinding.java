/*
 * Binds the contest_quick_upload_detail_activity layout: a ScrollView root with a FotorTextView
 * for content and a Material FloatingActionButton for upload. inflate inflates the layout and
 * passes the root to bind. bind looks up the two children in order and throws with the first
 * missing id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ContestQuickUploadDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FotorTextView contentText;

  @NonNull
  public final FloatingActionButton uploadButton;

  private ContestQuickUploadDetailActivityBinding(@NonNull ScrollView rootView,
      @NonNull FotorTextView contentText, @NonNull FloatingActionButton uploadButton) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestQuickUploadDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestQuickUploadDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params without attaching the view.
    // A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.contest_quick_upload_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestQuickUploadDetailActivityBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.contest_detail_detail_content_id;
      FotorTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // This is reached only when the content text was found, so a miss here names
      // contest_detail_upload.
      id = R.id.contest_detail_upload;
      FloatingActionButton uploadButton = rootView.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      // The ScrollView cast runs only after both lookups succeed. Another root type throws
      // ClassCastException.
      return new ContestQuickUploadDetailActivityBinding((ScrollView) rootView, contentText,
          uploadButton);
    }
    // For example, a missing content text gives "Missing required view with ID:
    // <package>:id/contest_detail_detail_content_id".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
