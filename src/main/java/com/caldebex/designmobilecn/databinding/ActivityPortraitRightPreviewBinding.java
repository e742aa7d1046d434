/*
 * Binds the views of the activity_portrait_right_preview layout, whose root is a LinearLayout
 * holding two frame containers and a button. Both inflate overloads build the layout and pass its
 * root to bind. bind looks each id up and returns a binding only when all three views are found.
 * Otherwise it throws a NullPointerException naming the missing id, so callers never get a binding
 * with a null field.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;

public final class ActivityPortraitRightPreviewBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which narrows the declared return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout btnContainer;

  @NonNull
  public final FotorTextButton generateButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityPortraitRightPreviewBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout btnContainer, @NonNull FotorTextButton generateButton,
      @NonNull FrameLayout fragmentContainer) {
    this.rootLayout = rootLayout;
    this.btnContainer = btnContainer;
    this.generateButton = generateButton;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPortraitRightPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortraitRightPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root instead of the parent, and bind needs
    // that root; the parent still supplies layout params. The addView below does the attaching, so
    // a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_portrait_right_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortraitRightPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.btn_container;
      FrameLayout btnContainer = rootView.findViewById(id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.fotor_generate_btn;
      FotorTextButton generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityPortraitRightPreviewBinding((LinearLayout) rootView, btnContainer,
          generateButton, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
