/*
 * Maps the activity_photo_tag_editor layout onto final typed fields: two FOTagEditor fields, two
 * limit text views, an inner NestedScrollView and the scroll view root, which is stored twice, as
 * rootView and as scrollView. Creation goes through inflate, which hands the inflated root to
 * bind, or through bind alone on an existing tree. bind runs five id lookups and throws
 * NullPointerException with the first missing resource name; otherwise it builds the instance.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.FixedNestedScrollView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.tagview.FOTagEditor;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ActivityPhotoTagEditorBinding implements ViewBinding {
  @NonNull
  private final FixedNestedScrollView rootView;

  @NonNull
  public final FOTagEditor contestPhotoTagEditor;

  @NonNull
  public final FotorTextView contestPhotoTagLimitCurrent;

  @NonNull
  public final FotorTextView contestPhotoTagLimitTotal;

  @NonNull
  public final FOTagEditor contestPhotoTagView;

  @NonNull
  public final NestedScrollView firstScrollView;

  /**
   * Alias of rootView, filled by casting the root rather than by id.
   */
  @NonNull
  public final FixedNestedScrollView scrollView;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityPhotoTagEditorBinding(@NonNull FixedNestedScrollView rootView,
      @NonNull FOTagEditor contestPhotoTagEditor,
      @NonNull FotorTextView contestPhotoTagLimitCurrent,
      @NonNull FotorTextView contestPhotoTagLimitTotal, @NonNull FOTagEditor contestPhotoTagView,
      @NonNull NestedScrollView firstScrollView, @NonNull FixedNestedScrollView scrollView) {
    this.rootView = rootView;
    this.contestPhotoTagEditor = contestPhotoTagEditor;
    this.contestPhotoTagLimitCurrent = contestPhotoTagLimitCurrent;
    this.contestPhotoTagLimitTotal = contestPhotoTagLimitTotal;
    this.contestPhotoTagView = contestPhotoTagView;
    this.firstScrollView = firstScrollView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FixedNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoTagEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoTagEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root; when attaching, the parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_photo_tag_editor, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoTagEditorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.contest_photo_tag_editor;
      FOTagEditor contestPhotoTagEditor = rootView.findViewById(id);
      if (contestPhotoTagEditor == null) {
        break missingId;
      }

      id = R.id.contest_photo_tag_limit_current;
      FotorTextView contestPhotoTagLimitCurrent = rootView.findViewById(id);
      if (contestPhotoTagLimitCurrent == null) {
        break missingId;
      }

      id = R.id.contest_photo_tag_limit_total;
      FotorTextView contestPhotoTagLimitTotal = rootView.findViewById(id);
      if (contestPhotoTagLimitTotal == null) {
        break missingId;
      }

      id = R.id.contest_photo_tag_view;
      FOTagEditor contestPhotoTagView = rootView.findViewById(id);
      if (contestPhotoTagView == null) {
        break missingId;
      }

      // This resource id is firstScrollView in camelCase, so the layout must use that exact name.
      id = R.id.firstScrollView;
      NestedScrollView firstScrollView = rootView.findViewById(id);
      if (firstScrollView == null) {
        break missingId;
      }

      // Cast after all lookups, so a wrong root type surfaces as ClassCastException only once
      // every id has been found.
      FixedNestedScrollView scrollView = (FixedNestedScrollView) rootView;

      return new ActivityPhotoTagEditorBinding((FixedNestedScrollView) rootView,
          contestPhotoTagEditor, contestPhotoTagLimitCurrent, contestPhotoTagLimitTotal,
          contestPhotoTagView, firstScrollView, scrollView);
    }
    // If contest_photo_tag_limit_total is missing, the two earlier checks have passed and id holds
    // that id, so its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
