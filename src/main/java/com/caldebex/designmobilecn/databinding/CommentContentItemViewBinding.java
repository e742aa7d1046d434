/*
 * Binds the comment_content_item_view layout, a single comment row, holding its text fields, inner
 * container and favourite icon as typed fields. The inflate overloads build the tree and delegate
 * to bind, which checks the six IDs in order and returns a binding only if all are found.
 * Otherwise it throws a NullPointerException carrying the resource name of the first ID that was
 * not found.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class CommentContentItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FotorTextView content;

  @NonNull
  public final LinearLayout contentItem;

  @NonNull
  public final FotorTextView createTime;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final FotorTextView likes;

  @NonNull
  public final FotorTextView reply;

  /**
   * Four parameters are FotorTextView, namely content, createTime, likes and reply, so swapping
   * two of them in the call from bind would still compile; keep the order identical.
   */
  private CommentContentItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FotorTextView content, @NonNull LinearLayout contentItem,
      @NonNull FotorTextView createTime, @NonNull ImageView favoriteButton,
      @NonNull FotorTextView likes, @NonNull FotorTextView reply) {
    this.rootView = rootView;
    this.content = content;
    this.contentItem = contentItem;
    this.createTime = createTime;
    this.favoriteButton = favoriteButton;
    this.likes = likes;
    this.reply = reply;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentContentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentContentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies LayoutParams; this matters for list rows,
    // which are usually inflated against a parent and attached later by their container.
    View root = inflater.inflate(R.layout.comment_content_item_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentContentItemViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // IDs are checked alphabetically from comment_content to comment_reply; if comment_likes and
    // comment_reply are both missing, only comment_likes is reported.
    missingId: {
      id = R.id.comment_content;
      FotorTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.comment_content_item;
      LinearLayout contentItem = rootView.findViewById(id);
      if (contentItem == null) {
        break missingId;
      }

      id = R.id.comment_create_time;
      FotorTextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.comment_favorite_btn;
      // The favourite control is a plain ImageView; if the view with this ID has an unrelated
      // type, the assignment throws ClassCastException.
      ImageView favoriteButton = rootView.findViewById(id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.comment_likes;
      FotorTextView likes = rootView.findViewById(id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.comment_reply;
      FotorTextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root given to bind is a RelativeLayout.
      return new CommentContentItemViewBinding((RelativeLayout) rootView, content, contentItem,
          createTime, favoriteButton, likes, reply);
    }
    // id is the ID whose lookup returned null, so the message reads in the form
    // package:id/comment_likes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
