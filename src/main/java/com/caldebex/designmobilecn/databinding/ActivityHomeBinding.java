/*
 * Gives typed access to the activity_home layout: the DrawerLayout root plus a navigation view, a
 * recycler and a toolbar found beneath it. bind casts the root first, then looks the three
 * children up by id in order. Any missing child stops the build and throws a NullPointerException
 * naming its resource.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout root;

  /**
   * Same object as root, exposed publicly while root stays private behind getRoot.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView homeLeftNavigation;

  @NonNull
  public final RecyclerView homeRecycler;

  @NonNull
  public final Toolbar homeToolbar;

  private ActivityHomeBinding(@NonNull DrawerLayout root, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView homeLeftNavigation, @NonNull RecyclerView homeRecycler,
      @NonNull Toolbar homeToolbar) {
    this.root = root;
    this.drawerLayout = drawerLayout;
    this.homeLeftNavigation = homeLeftNavigation;
    this.homeRecycler = homeRecycler;
    this.homeToolbar = homeToolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached with parent lending layout params; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself is taken as the drawer rather than looked up, so a root that is not a
      // DrawerLayout fails here with ClassCastException before any id check; a null rootView
      // passes this cast and fails at the first findViewById instead.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.home_left_navigation;
      NavigationView homeLeftNavigation = rootView.findViewById(id);
      if (homeLeftNavigation == null) {
        break missingId;
      }

      id = R.id.home_recycler;
      RecyclerView homeRecycler = rootView.findViewById(id);
      if (homeRecycler == null) {
        break missingId;
      }

      // Example: if home_left_navigation and home_recycler are found but home_toolbar is not, id
      // is left at R.id.home_toolbar and the message reports that name.
      id = R.id.home_toolbar;
      Toolbar homeToolbar = rootView.findViewById(id);
      if (homeToolbar == null) {
        break missingId;
      }

      return new ActivityHomeBinding((DrawerLayout) rootView, drawerLayout, homeLeftNavigation,
          homeRecycler, homeToolbar);
    }
    // Reached only by a break; id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
