/*
 * Collects the views of the home welcome header, whose ConstraintLayout root holds banner image
 * and text views, a welcome title, a tools caption and an included tools section. The included
 * section is exposed as its own LayoutMainToolsBinding rather than as a plain view. bind resolves
 * every child in a fixed order, and both inflate overloads finish by calling it, so a returned
 * instance has no null fields.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemHomeWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FotorTextView mainWelcomeBannerDesc;

  @NonNull
  public final RoundedImageView mainWelcomeBannerImage;

  @NonNull
  public final LinearLayoutCompat mainWelcomeBannerTextLayout;

  @NonNull
  public final FotorTextView mainWelcomeBannerTitle;

  /**
   * This is a nested binding, not a view; its root is the child found under
   * main_welcome_tools_layout.
   */
  @NonNull
  public final LayoutMainToolsBinding mainWelcomeToolsLayout;

  @NonNull
  public final FotorTextView mainWelcomeToolsTv1;

  @NonNull
  public final FotorTextView mainWelcomeWelcomeTitle;

  private ItemHomeWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FotorTextView mainWelcomeBannerDesc,
      @NonNull RoundedImageView mainWelcomeBannerImage,
      @NonNull LinearLayoutCompat mainWelcomeBannerTextLayout,
      @NonNull FotorTextView mainWelcomeBannerTitle,
      @NonNull LayoutMainToolsBinding mainWelcomeToolsLayout,
      @NonNull FotorTextView mainWelcomeToolsTv1,
      @NonNull FotorTextView mainWelcomeWelcomeTitle) {
    this.rootView = rootView;
    this.mainWelcomeBannerDesc = mainWelcomeBannerDesc;
    this.mainWelcomeBannerImage = mainWelcomeBannerImage;
    this.mainWelcomeBannerTextLayout = mainWelcomeBannerTextLayout;
    this.mainWelcomeBannerTitle = mainWelcomeBannerTitle;
    this.mainWelcomeToolsLayout = mainWelcomeToolsLayout;
    this.mainWelcomeToolsTv1 = mainWelcomeToolsTv1;
    this.mainWelcomeWelcomeTitle = mainWelcomeWelcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the result is this item's root, then attach only on request.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_home_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run top to bottom and the first null one breaks out. If both the banner image
    // and the welcome title are absent, only the banner image id is reported, because the chain
    // stops there.
    missingId: {
      FotorTextView mainWelcomeBannerDesc = rootView.findViewById(R.id.main_welcome_banner_desc);
      if (mainWelcomeBannerDesc == null) {
        id = R.id.main_welcome_banner_desc;
        break missingId;
      }
      RoundedImageView mainWelcomeBannerImage = rootView.findViewById(R.id.main_welcome_banner_image);
      if (mainWelcomeBannerImage == null) {
        id = R.id.main_welcome_banner_image;
        break missingId;
      }
      LinearLayoutCompat mainWelcomeBannerTextLayout = rootView.findViewById(R.id.main_welcome_banner_text_layout);
      if (mainWelcomeBannerTextLayout == null) {
        id = R.id.main_welcome_banner_text_layout;
        break missingId;
      }
      FotorTextView mainWelcomeBannerTitle = rootView.findViewById(R.id.main_welcome_banner_title);
      if (mainWelcomeBannerTitle == null) {
        id = R.id.main_welcome_banner_title;
        break missingId;
      }
      // The included section is fetched as a plain View because only its id is needed here; it is
      // typed through the nested binding on the next step.
      View mainWelcomeToolsLayout = rootView.findViewById(R.id.main_welcome_tools_layout);
      if (mainWelcomeToolsLayout == null) {
        id = R.id.main_welcome_tools_layout;
        break missingId;
      }
      // The nested binding is built right after its root is found and before the last two lookups.
      // It is therefore created even when a later lookup fails and the whole bind throws.
      LayoutMainToolsBinding binding_mainWelcomeToolsLayout = LayoutMainToolsBinding.bind(mainWelcomeToolsLayout);
      FotorTextView mainWelcomeToolsTv1 = rootView.findViewById(R.id.main_welcome_tools_tv1);
      if (mainWelcomeToolsTv1 == null) {
        id = R.id.main_welcome_tools_tv1;
        break missingId;
      }
      FotorTextView mainWelcomeWelcomeTitle = rootView.findViewById(R.id.main_welcome_welcome_title);
      if (mainWelcomeWelcomeTitle == null) {
        id = R.id.main_welcome_welcome_title;
        break missingId;
      }
      // The unchecked cast requires the inflated layout's top element to be a ConstraintLayout.
      return new ItemHomeWelcomeBinding((ConstraintLayout) rootView, mainWelcomeBannerDesc,
          mainWelcomeBannerImage, mainWelcomeBannerTextLayout, mainWelcomeBannerTitle,
          binding_mainWelcomeToolsLayout, mainWelcomeToolsTv1, mainWelcomeWelcomeTitle);
    }
    // The id is turned into its full resource name in package:id/entry form. For example, a
    // missing main_welcome_tools_tv1 yields a message ending in id/main_welcome_tools_tv1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
