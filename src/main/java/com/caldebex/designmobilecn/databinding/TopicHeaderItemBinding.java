/*
 * Holds a relative-layout root and the single text view under it with id discovery_des. Callers
 * either inflate the layout, optionally adding it to a parent, or bind an existing view. Both
 * paths end in bind, which looks the child up and fails with the missing id's resource name if it
 * is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class TopicHeaderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FotorTextView description;

  private TopicHeaderItemBinding(@NonNull RelativeLayout root,
      @NonNull FotorTextView description) {
    this.root = root;
    this.description = description;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TopicHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the parent's layout params and lets
    // bind always run on the inflated root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.topic_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicHeaderItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.discovery_des;
      FotorTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      return new TopicHeaderItemBinding((RelativeLayout) rootView, description);
    }
    // getResourceName yields the package:type/name form, so the message names exactly which id was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
