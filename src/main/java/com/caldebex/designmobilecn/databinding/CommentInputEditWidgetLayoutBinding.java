/*
 * Binds the comment_input_edit_widget_layout tree to typed fields. inflate creates it and passes
 * the root to bind. bind resolves the buttons, header, text input and reply label by id in a fixed
 * order and fails on the first one it cannot find. The root LinearLayout is exposed twice, through
 * getRoot and as inputLayout.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.editor.widget.TextFeatureEditText;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class CommentInputEditWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout headerLayout;

  /**
   * Same object as the root: bind assigns it from the root view rather than from an id lookup, so
   * it is never a separate child view.
   */
  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextFeatureEditText input;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final FotorTextView replyViewDescription;

  private CommentInputEditWidgetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull FrameLayout headerLayout,
      @NonNull LinearLayout inputLayout, @NonNull TextFeatureEditText input,
      @NonNull ImageView sendButton, @NonNull FotorTextView replyViewDescription) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.inputLayout = inputLayout;
    this.input = input;
    this.sendButton = sendButton;
    this.replyViewDescription = replyViewDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentInputEditWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentInputEditWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root receives layout params from it. Attaching happens through
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.comment_input_edit_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentInputEditWidgetLayoutBinding bind(@NonNull View rootView) {
    // Stores the id of the first missing view and breaks out to report it.
    int id;
    missingId: {
      ImageView closeButton = rootView.findViewById(R.id.comment_close_btn);
      if (closeButton == null) {
        id = R.id.comment_close_btn;
        break missingId;
      }
      FrameLayout headerLayout = rootView.findViewById(R.id.comment_header_layout);
      if (headerLayout == null) {
        id = R.id.comment_header_layout;
        break missingId;
      }
      // There is no lookup here because the root itself is cast. A root that is not a LinearLayout
      // therefore fails with ClassCastException at this step, before the input view is searched
      // for.
      LinearLayout inputLayout = (LinearLayout) rootView;
      TextFeatureEditText input = rootView.findViewById(R.id.comment_input_view);
      if (input == null) {
        id = R.id.comment_input_view;
        break missingId;
      }
      ImageView sendButton = rootView.findViewById(R.id.comment_send_btn);
      if (sendButton == null) {
        id = R.id.comment_send_btn;
        break missingId;
      }
      FotorTextView replyViewDescription = rootView.findViewById(R.id.reply_view_des);
      if (replyViewDescription == null) {
        id = R.id.reply_view_des;
        break missingId;
      }
      return new CommentInputEditWidgetLayoutBinding((LinearLayout) rootView, closeButton,
          headerLayout, inputLayout, input, sendButton, replyViewDescription);
    }
    // id holds whichever lookup failed first. getResourceName turns it into a name of the form
    // package:id/entry, for example one ending in id/comment_send_btn when only the send button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
