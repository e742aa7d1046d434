/*
 * Wraps the contest_inspiration_list_item layout in typed fields: a CardView root holding a
 * contest-name row, two text views and a DynamicHeightCardImageView. Either inflate overload
 * inflates the layout and passes the root to bind. bind finds every child by id and builds the
 * object, and it can also be called on a view inflated elsewhere. All fields are final and set
 * once, so a binding stays tied to the view tree it was built from.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ContestInspirationListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout contestNameLayout;

  @NonNull
  public final FotorTextView contestNameTextView;

  @NonNull
  public final FotorTextView usernameTextView;

  @NonNull
  public final DynamicHeightCardImageView imageView;

  private ContestInspirationListItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout contestNameLayout, @NonNull FotorTextView contestNameTextView,
      @NonNull FotorTextView usernameTextView, @NonNull DynamicHeightCardImageView imageView) {
    this.rootView = rootView;
    this.contestNameLayout = contestNameLayout;
    this.contestNameTextView = contestNameTextView;
    this.usernameTextView = usernameTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestInspirationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestInspirationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type
    // without attaching the view. Attaching is done below, so bind always gets the inflated root
    // itself, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.contest_inspiration_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestInspirationListItemBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.contest_inspiration_item_contestname_layout;
      LinearLayout contestNameLayout = rootView.findViewById(id);
      if (contestNameLayout == null) {
        break missingId;
      }

      id = R.id.contest_inspiration_item_contestname_textview;
      FotorTextView contestNameTextView = rootView.findViewById(id);
      if (contestNameTextView == null) {
        break missingId;
      }

      id = R.id.contest_inspiration_item_username_textview;
      FotorTextView usernameTextView = rootView.findViewById(id);
      if (usernameTextView == null) {
        break missingId;
      }

      // This id uses the discovery_inspiration_item_imageview name rather than a contest_ one, and
      // the layout must declare exactly that id or bind stops here.
      id = R.id.discovery_inspiration_item_imageview;
      DynamicHeightCardImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The CardView cast runs only after all four lookups succeed. A root of another type throws
      // ClassCastException, not the missing-id error.
      return new ContestInspirationListItemBinding((CardView) rootView, contestNameLayout,
          contestNameTextView, usernameTextView, imageView);
    }
    // getResourceName returns package:type/entry. For example, if the third lookup failed the
    // message ends in <package>:id/contest_inspiration_item_username_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
