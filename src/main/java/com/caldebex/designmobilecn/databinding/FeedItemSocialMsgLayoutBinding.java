/*
 * Binds the feed_item_social_msg_layout layout, whose LinearLayout root holds a single text view.
 * inflate builds the tree and bind fetches that view, returning a holder or throwing if it is
 * absent.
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

public final class FeedItemSocialMsgLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView socialMsgView;

  private FeedItemSocialMsgLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView socialMsgView) {
    this.rootView = rootView;
    this.socialMsgView = socialMsgView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemSocialMsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemSocialMsgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and the next step adds
    // the view when attachToParent is true.
    View root = inflater.inflate(R.layout.feed_item_social_msg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemSocialMsgLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so any failure here always reports social_msg_view.
    missingId: {
      id = R.id.social_msg_view;
      FotorTextView socialMsgView = rootView.findViewById(id);
      if (socialMsgView == null) {
        break missingId;
      }

      return new FeedItemSocialMsgLayoutBinding((LinearLayout) rootView, socialMsgView);
    }
    // getResourceName gives the readable id name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
