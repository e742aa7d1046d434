/*
 * Holds typed references to the eleven named children of batch_edit_upload_item, a CardView with
 * an image, text labels, a tag-editing area and edit-state sections. Both inflate overloads hand
 * the inflated root to bind, which also serves callers that inflated the view themselves. bind
 * walks the eleven ids in a fixed order and gives up at the first one that is absent, so a
 * returned binding never holds a null field. Apart from these final references the class keeps no
 * state.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.tagview.FOTagEditor;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class BatchEditUploadItemBinding implements ViewBinding {
  /**
   * The root is typed as CardView, and bind casts the supplied view to that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FotorTextView detailButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final FotorTextView more;

  @NonNull
  public final FOTagEditor tagEditor;

  @NonNull
  public final FrameLayout tagContainer;

  @NonNull
  public final FotorTextView tagHint;

  @NonNull
  public final FotorTextView tagNumLimit;

  @NonNull
  public final RelativeLayout editActionBar;

  @NonNull
  public final LinearLayout editState;

  @NonNull
  public final NestedScrollView tagScrollView;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private BatchEditUploadItemBinding(@NonNull CardView rootView,
      @NonNull FotorTextView detailButton, @NonNull ImageView image, @NonNull LinearLayout item,
      @NonNull FotorTextView more, @NonNull FOTagEditor tagEditor,
      @NonNull FrameLayout tagContainer, @NonNull FotorTextView tagHint,
      @NonNull FotorTextView tagNumLimit, @NonNull RelativeLayout editActionBar,
      @NonNull LinearLayout editState, @NonNull NestedScrollView tagScrollView) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.image = image;
    this.item = item;
    this.more = more;
    this.tagEditor = tagEditor;
    this.tagContainer = tagContainer;
    this.tagHint = tagHint;
    this.tagNumLimit = tagNumLimit;
    this.editActionBar = editActionBar;
    this.editState = editState;
    this.tagScrollView = tagScrollView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchEditUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchEditUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout parameters only. The addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.batch_edit_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchEditUploadItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step overwrites id before its lookup, so at the break id holds the view that was not
    // found. For example, with the first four found and batch_edit_tag missing, the error names
    // batch_edit_tag and the six ids after it are not searched.
    missingId: {
      id = R.id.batch_edit_detail_btn;
      FotorTextView detailButton = rootView.findViewById(id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.batch_edit_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.batch_edit_item;
      LinearLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.batch_edit_more;
      FotorTextView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.batch_edit_tag;
      // The layout must declare FOTagEditor at this id, or the assignment fails with a
      // ClassCastException.
      FOTagEditor tagEditor = rootView.findViewById(id);
      if (tagEditor == null) {
        break missingId;
      }

      id = R.id.batch_edit_tag_container;
      FrameLayout tagContainer = rootView.findViewById(id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.batch_edit_tag_hint;
      FotorTextView tagHint = rootView.findViewById(id);
      if (tagHint == null) {
        break missingId;
      }

      id = R.id.batch_edit_tag_num_limit;
      FotorTextView tagNumLimit = rootView.findViewById(id);
      if (tagNumLimit == null) {
        break missingId;
      }

      id = R.id.edit_action_bar;
      RelativeLayout editActionBar = rootView.findViewById(id);
      if (editActionBar == null) {
        break missingId;
      }

      id = R.id.edit_state;
      LinearLayout editState = rootView.findViewById(id);
      if (editState == null) {
        break missingId;
      }

      id = R.id.tag_scroll_view;
      // findViewById searches the whole tree under the root, so tag_scroll_view may sit at any
      // depth, not only as a direct child.
      NestedScrollView tagScrollView = rootView.findViewById(id);
      if (tagScrollView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the layout root to stay a
      // CardView.
      return new BatchEditUploadItemBinding((CardView) rootView, detailButton, image, item, more,
          tagEditor, tagContainer, tagHint, tagNumLimit, editActionBar, editState, tagScrollView);
    }
    // Turns the integer id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
