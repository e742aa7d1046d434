/*
 * Binds the activity_quick_upload layout: a LinearLayout root holding two image buttons and a
 * FrameLayout container. bind looks the three ids up in order, back button first, and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing id. Both inflate overloads end in bind.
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
import com.caldebex.fotorsdk.widget.FotorImageButton;

public final class ActivityQuickUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The two buttons share one type, so each one's id alone tells them apart. Swapping the ids in
   * the layout would swap the fields without any error.
   */
  @NonNull
  public final FotorImageButton backButton;

  @NonNull
  public final FotorImageButton quickUploadButton;

  @NonNull
  public final FrameLayout quickUploadContainer;

  private ActivityQuickUploadBinding(@NonNull LinearLayout rootLayout,
      @NonNull FotorImageButton backButton, @NonNull FotorImageButton quickUploadButton,
      @NonNull FrameLayout quickUploadContainer) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.quickUploadButton = quickUploadButton;
    this.quickUploadContainer = quickUploadContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityQuickUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root rather than the parent, so
    // bind receives the layout's root. The parent still supplies layout params. Attaching happens
    // in the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_quick_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickUploadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.fotor_actionbar_back;
      FotorImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fotor_quick_upload;
      FotorImageButton quickUploadButton = rootView.findViewById(id);
      if (quickUploadButton == null) {
        break missingId;
      }

      id = R.id.quick_upload_container;
      FrameLayout quickUploadContainer = rootView.findViewById(id);
      if (quickUploadContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups succeed. A root of another type
      // throws ClassCastException, not the missing-view error.
      return new ActivityQuickUploadBinding((LinearLayout) rootView, backButton, quickUploadButton,
          quickUploadContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
