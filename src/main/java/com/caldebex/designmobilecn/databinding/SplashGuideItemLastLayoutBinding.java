/*
 * Binds the final splash guide page: a RelativeLayout with a title, a body text and two
 * FotorTextButton views. inflate builds the tree from R.layout.splash_guide_item_last_layout and
 * passes it to bind. bind resolves the four children by ID in order and fails fast on the first
 * missing one, so the public final fields are all set whenever a binding exists.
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
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class SplashGuideItemLastLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FotorTextView guideText;

  @NonNull
  public final FotorTextView guideTitle;

  @NonNull
  public final FotorTextButton launchFeedButton;

  @NonNull
  public final FotorTextButton launchToolButton;

  private SplashGuideItemLastLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FotorTextView guideText, @NonNull FotorTextView guideTitle,
      @NonNull FotorTextButton launchFeedButton, @NonNull FotorTextButton launchToolButton) {
    this.rootView = rootView;
    this.guideText = guideText;
    this.guideTitle = guideTitle;
    this.launchFeedButton = launchFeedButton;
    this.launchToolButton = launchToolButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashGuideItemLastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashGuideItemLastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching, if asked for, is a separate
    // addView call that requires parent to be non-null.
    View root = inflater.inflate(R.layout.splash_guide_item_last_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashGuideItemLastLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // guide_text and guide_title are the same IDs that the general guide page binding looks up.
      // Only the two button IDs are specific to this layout.
      id = R.id.guide_text;
      FotorTextView guideText = rootView.findViewById(id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.guide_title;
      FotorTextView guideTitle = rootView.findViewById(id);
      if (guideTitle == null) {
        break missingId;
      }

      // Field names differ from the IDs: launch_feed_btn fills launchFeedButton, and
      // launch_tool_btn fills launchToolButton.
      id = R.id.launch_feed_btn;
      FotorTextButton launchFeedButton = rootView.findViewById(id);
      if (launchFeedButton == null) {
        break missingId;
      }

      id = R.id.launch_tool_btn;
      FotorTextButton launchToolButton = rootView.findViewById(id);
      if (launchToolButton == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout; any other type throws
      // ClassCastException.
      return new SplashGuideItemLastLayoutBinding((RelativeLayout) rootView, guideText, guideTitle,
          launchFeedButton, launchToolButton);
    }
    // Reached only by break. For example, if both buttons are missing, id is launch_feed_btn,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
