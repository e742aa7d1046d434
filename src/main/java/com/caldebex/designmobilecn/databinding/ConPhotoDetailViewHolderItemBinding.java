/*
 * Binds the photo detail view holder item layout: a LinearLayout root with a LinearLayout under
 * comment_list_view and a FotorTextView under comment_view_btn. bind checks that both are present
 * before building the binding, and throws naming the first one absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ConPhotoDetailViewHolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under comment_list_view and typed as a plain LinearLayout.
   */
  @NonNull
  public final LinearLayout commentListView;

  @NonNull
  public final FotorTextView commentViewButton;

  private ConPhotoDetailViewHolderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentListView, @NonNull FotorTextView commentViewButton) {
    this.rootView = rootView;
    this.commentListView = commentListView;
    this.commentViewButton = commentViewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConPhotoDetailViewHolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConPhotoDetailViewHolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than the parent, which is what bind
    // needs; attaching then follows by hand when requested.
    View root = inflater.inflate(R.layout.con_photo_detail_view_holder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConPhotoDetailViewHolderItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If comment_list_view is missing, comment_view_btn is never looked up and id names
    // comment_list_view in the exception.
    missingId: {
      id = R.id.comment_list_view;
      LinearLayout commentListView = rootView.findViewById(id);
      if (commentListView == null) {
        break missingId;
      }

      id = R.id.comment_view_btn;
      FotorTextView commentViewButton = rootView.findViewById(id);
      if (commentViewButton == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException.
      return new ConPhotoDetailViewHolderItemBinding((LinearLayout) rootView, commentListView,
          commentViewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
