/*
 * Gives typed access to the views of the contest detail header layout: its float menu button,
 * inner header layout, sticky tab row and a nested toggler section. Callers get an instance from
 * inflate, which builds the view tree and then calls bind, or from bind on a view that is already
 * inflated. bind looks up each child by ID in a fixed order and throws on the first one missing,
 * so every field of a returned binding is set.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ContestDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ContestDetailTogglerTextLayoutBinding detailToggler;

  @NonNull
  public final FloatingActionButton floatMenu;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout stickyTabs;

  private ContestDetailHeaderViewBinding(@NonNull RelativeLayout root,
      @NonNull ContestDetailTogglerTextLayoutBinding detailToggler,
      @NonNull FloatingActionButton floatMenu, @NonNull RelativeLayout headerLayout,
      @NonNull LinearLayout stickyTabs) {
    this.root = root;
    this.detailToggler = detailToggler;
    this.floatMenu = floatMenu;
    this.headerLayout = headerLayout;
    this.stickyTabs = stickyTabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContestDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout parameters from a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root instead of the parent, while the parent can
    // still supply layout parameters. Attaching is done by hand just below, so a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.contest_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestDetailHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so a break leaves it naming the missing view.
    // For example, if the float menu is absent, id is R.id.contest_detail_float_menu when the
    // message is built.
    missingId: {
      id = R.id.contest_detail_detail_toggler_layout;
      View detailToggler = rootView.findViewById(id);
      if (detailToggler == null) {
        break missingId;
      }
      // The toggler child is wrapped by its own binding, whose bind throws for its own missing
      // views before this method goes on.
      ContestDetailTogglerTextLayoutBinding binding_detailToggler
          = ContestDetailTogglerTextLayoutBinding.bind(detailToggler);

      id = R.id.contest_detail_float_menu;
      FloatingActionButton floatMenu = rootView.findViewById(id);
      if (floatMenu == null) {
        break missingId;
      }

      id = R.id.contest_detail_header_layout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.contest_detail_sticky_tabs;
      LinearLayout stickyTabs = rootView.findViewById(id);
      if (stickyTabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ContestDetailHeaderViewBinding((RelativeLayout) rootView, binding_detailToggler,
          floatMenu, headerLayout, stickyTabs);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
