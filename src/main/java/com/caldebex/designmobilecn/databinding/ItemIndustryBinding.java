/*
 * Maps the item_industry layout, a LinearLayout row holding an icon ImageView and a title
 * TextView. The inflate overloads produce the root and hand it to bind. bind resolves the icon and
 * then the title, and builds the binding only when both exist.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ItemIndustryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemIndustryIcon;

  @NonNull
  public final TextView itemIndustryTitle;

  private ItemIndustryBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemIndustryIcon,
      @NonNull TextView itemIndustryTitle) {
    this.rootView = rootView;
    this.itemIndustryIcon = itemIndustryIcon;
    this.itemIndustryTitle = itemIndustryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndustryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndustryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false on purpose, so the inflater returns the row itself rather than
    // the parent. The optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_industry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndustryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump to one shared error path with the failing id
    // recorded. Without that jump, each lookup would need its own throw.
    missingId: {
      // The icon is checked first, so when both views are missing the error names
      // item_industry_icon.
      ImageView itemIndustryIcon = rootView.findViewById(R.id.item_industry_icon);
      if (itemIndustryIcon == null) {
        id = R.id.item_industry_icon;
        break missingId;
      }
      TextView itemIndustryTitle = rootView.findViewById(R.id.item_industry_title);
      if (itemIndustryTitle == null) {
        id = R.id.item_industry_title;
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed. The two children are kept as
      // found, with no copy taken.
      return new ItemIndustryBinding((LinearLayout) rootView, itemIndustryIcon, itemIndustryTitle);
    }
    // The string local reuses the block label's name, which Java allows because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
