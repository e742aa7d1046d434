/*
 * Wraps the layout fragment_industry_profession, rooted in a ConstraintLayout. It exposes a
 * button, a RecyclerView, three TextViews and a nested binding for the included view
 * fotor_store2_loading. Both inflate methods pass the inflated root to bind, which looks up each
 * required view in a fixed order and builds the instance only when all six are found. A missing
 * view stops the lookup and raises a NullPointerException carrying that view's resource name.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class FragmentIndustryProfessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object for the included layout rather than a plain view, so its children are
   * reached through this field's own members.
   */
  @NonNull
  public final LayoutLanshejiLoadingViewBinding fotorStore2Loading;

  @NonNull
  public final Button fragmentIndustryActionButton;

  @NonNull
  public final RecyclerView fragmentIndustryList;

  @NonNull
  public final TextView fragmentIndustrySubtitle;

  @NonNull
  public final TextView fragmentIndustryTitle;

  @NonNull
  public final TextView fragmentIndustryTitleDesc;

  private FragmentIndustryProfessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLanshejiLoadingViewBinding fotorStore2Loading,
      @NonNull Button fragmentIndustryActionButton, @NonNull RecyclerView fragmentIndustryList,
      @NonNull TextView fragmentIndustrySubtitle, @NonNull TextView fragmentIndustryTitle,
      @NonNull TextView fragmentIndustryTitleDesc) {
    this.rootView = rootView;
    this.fotorStore2Loading = fotorStore2Loading;
    this.fragmentIndustryActionButton = fragmentIndustryActionButton;
    this.fragmentIndustryList = fragmentIndustryList;
    this.fragmentIndustrySubtitle = fragmentIndustrySubtitle;
    this.fragmentIndustryTitle = fragmentIndustryTitle;
    this.fragmentIndustryTitleDesc = fragmentIndustryTitleDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndustryProfessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndustryProfessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true the view is
    // attached by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_industry_profession, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndustryProfessionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in this fixed order, so the first missing id in the sequence is the one
      // reported. If both title and subtitle are absent, the message names
      // fragment_industry_subtitle.
      id = R.id.fotor_store2_loading;
      View fotorStore2Loading = rootView.findViewById(id);
      if (fotorStore2Loading == null) {
        break missingId;
      }
      // The included view is wrapped right away. If a later lookup fails, this nested binding is
      // dropped when the exception is thrown.
      LayoutLanshejiLoadingViewBinding binding_fotorStore2Loading = LayoutLanshejiLoadingViewBinding.bind(fotorStore2Loading);

      id = R.id.fragment_industry_action_button;
      Button fragmentIndustryActionButton = rootView.findViewById(id);
      if (fragmentIndustryActionButton == null) {
        break missingId;
      }

      id = R.id.fragment_industry_list;
      RecyclerView fragmentIndustryList = rootView.findViewById(id);
      if (fragmentIndustryList == null) {
        break missingId;
      }

      id = R.id.fragment_industry_subtitle;
      TextView fragmentIndustrySubtitle = rootView.findViewById(id);
      if (fragmentIndustrySubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_industry_title;
      TextView fragmentIndustryTitle = rootView.findViewById(id);
      if (fragmentIndustryTitle == null) {
        break missingId;
      }

      id = R.id.fragment_industry_title_desc;
      TextView fragmentIndustryTitleDesc = rootView.findViewById(id);
      if (fragmentIndustryTitleDesc == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type passes the id
      // checks and then fails here with ClassCastException.
      return new FragmentIndustryProfessionBinding((ConstraintLayout) rootView,
          binding_fotorStore2Loading, fragmentIndustryActionButton, fragmentIndustryList,
          fragmentIndustrySubtitle, fragmentIndustryTitle, fragmentIndustryTitleDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
