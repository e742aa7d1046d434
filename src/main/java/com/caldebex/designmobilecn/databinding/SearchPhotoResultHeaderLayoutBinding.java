/*
 * Binds the search photo result header: a LinearLayout root with a RelativeLayout header, two text
 * views and a text view used as the upload button. bind checks the four ids in a fixed order and
 * throws on the first one it cannot find, naming that id, so a built binding has all four views
 * set. Both inflate overloads produce the root and then call bind on it.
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
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class SearchPhotoResultHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the LinearLayout root and cast to RelativeLayout, so if it were the root itself
   * the LinearLayout cast in bind would fail; in a working binding it is therefore a descendant.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final FotorTextView tagsTitle;

  @NonNull
  public final FotorTextView tagsWorks;

  @NonNull
  public final FotorTextView uploadButton;

  private SearchPhotoResultHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull FotorTextView tagsTitle,
      @NonNull FotorTextView tagsWorks, @NonNull FotorTextView uploadButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.tagsTitle = tagsTitle;
    this.tagsWorks = tagsWorks;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPhotoResultHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPhotoResultHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching happens below, and a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.search_photo_result_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPhotoResultHeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.search_photo_header;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.search_tags_title;
      FotorTextView tagsTitle = rootView.findViewById(id);
      if (tagsTitle == null) {
        break missingId;
      }

      id = R.id.search_tags_works;
      FotorTextView tagsWorks = rootView.findViewById(id);
      if (tagsWorks == null) {
        break missingId;
      }

      // Last of the four checks; if only the upload button is missing, the three earlier lookups
      // succeed and id ends up holding this id.
      id = R.id.tags_upload_btn;
      FotorTextView uploadButton = rootView.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after all four lookups pass.
      return new SearchPhotoResultHeaderLayoutBinding((LinearLayout) rootView, headerLayout,
          tagsTitle, tagsWorks, uploadButton);
    }
    // Converts the id left by the break into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
