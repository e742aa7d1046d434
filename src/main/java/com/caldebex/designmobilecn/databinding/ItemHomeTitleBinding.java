/*
 * Binds the item_home_title layout, which is a LinearLayout root with one TextView, itemMainTitle.
 * The inflate overloads inflate the layout, optionally attach it, and pass the root to bind. bind
 * either returns a filled instance or throws naming the id it could not find.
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

public final class ItemHomeTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemMainTitle;

  private ItemHomeTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView itemMainTitle) {
    this.rootView = rootView;
    this.itemMainTitle = itemMainTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false so the returned view is the item root even when a
    // parent is given. The parent is only used for layout params until the explicit addView.
    View root = inflater.inflate(R.layout.item_home_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findViewById searches the whole subtree under rootView, so the title may sit at any depth
      // inside the LinearLayout.
      TextView itemMainTitle = rootView.findViewById(R.id.item_main_title);
      if (itemMainTitle == null) {
        id = R.id.item_main_title;
        break missingId;
      }
      return new ItemHomeTitleBinding((LinearLayout) rootView, itemMainTitle);
    }
    // This point is reached only through the break, with id holding the lookup that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
