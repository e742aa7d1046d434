/*
 * Wraps the layout fragment_subscribe_guide, rooted in a FrameLayout. It exposes an ImageView and
 * two buttons, one typed as a plain TextView and one as a FotorTextButton. Both inflate methods
 * pass the root to bind, which looks up the three views in order and builds the binding only when
 * all are present. Otherwise the NullPointerException carries the resource name of the first
 * missing id.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class FragmentSubscribeGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fragmentSubscribeGuideBg;

  /**
   * Typed as TextView, so only TextView members can be reached through it without a cast.
   */
  @NonNull
  public final TextView fragmentSubscribeGuideBtnStart;

  @NonNull
  public final FotorTextButton fragmentSubscribeGuideBtnSub;

  private FragmentSubscribeGuideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fragmentSubscribeGuideBg,
      @NonNull TextView fragmentSubscribeGuideBtnStart,
      @NonNull FotorTextButton fragmentSubscribeGuideBtnSub) {
    this.rootView = rootView;
    this.fragmentSubscribeGuideBg = fragmentSubscribeGuideBg;
    this.fragmentSubscribeGuideBtnStart = fragmentSubscribeGuideBtnStart;
    this.fragmentSubscribeGuideBtnSub = fragmentSubscribeGuideBtnSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params from it, and bind still
    // receives the layout root. Attachment, when asked for, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscribe_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.fragment_subscribe_guide_bg;
      ImageView fragmentSubscribeGuideBg = rootView.findViewById(id);
      if (fragmentSubscribeGuideBg == null) {
        break missingId;
      }

      // Checked after the background, so if both are missing the message names
      // fragment_subscribe_guide_bg.
      id = R.id.fragment_subscribe_guide_btn_start;
      TextView fragmentSubscribeGuideBtnStart = rootView.findViewById(id);
      if (fragmentSubscribeGuideBtnStart == null) {
        break missingId;
      }

      id = R.id.fragment_subscribe_guide_btn_sub;
      FotorTextButton fragmentSubscribeGuideBtnSub = rootView.findViewById(id);
      if (fragmentSubscribeGuideBtnSub == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root cast comes last, so a root of
      // another type fails with ClassCastException.
      return new FragmentSubscribeGuideBinding((FrameLayout) rootView, fragmentSubscribeGuideBg,
          fragmentSubscribeGuideBtnStart, fragmentSubscribeGuideBtnSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
