/*
 * Wraps the views of the edit_upload_detail_activity layout so that callers reach each child
 * through a typed field instead of looking it up by id. Callers get an instance from either
 * inflate overload, which inflates the layout and hands its root to bind, or they call bind
 * directly on a root that is already inflated. bind looks up all twenty child views in a fixed
 * order. It either builds the object from them or throws, naming the first id it could not find.
 * The object only holds references fixed at construction, so it shows whatever state the views
 * themselves are in.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotor.widget.tagview.FOTagEditor;
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorTextView;

/**
 * Every public field is final and non-null once construction succeeds, because bind throws before
 * calling the constructor if any lookup returns null.
 */
public final class EditUploadDetailActivityBinding implements ViewBinding {
  /**
   * The root of the layout, kept private and exposed through getRoot; bind casts the view it
   * receives to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InterceptFrameLayout blankContainer;

  @NonNull
  public final FotorEditText detailDes;

  @NonNull
  public final InterceptFrameLayout detailDesContainer;

  @NonNull
  public final FotorTextView portraitBtn;

  @NonNull
  public final InterceptFrameLayout portraitContainer;

  @NonNull
  public final FotorTextView position;

  @NonNull
  public final InterceptFrameLayout positionContainer;

  @NonNull
  public final LinearLayout positionLayout;

  @NonNull
  public final ImageView previewPic;

  @NonNull
  public final FOTagEditor tagEditor;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final FotorTextView tagHint;

  @NonNull
  public final FotorTextView tagLimit;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final FotorEditText title;

  @NonNull
  public final InterceptFrameLayout titleContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View hasPortraitView;

  @NonNull
  public final View noPortraitView;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private EditUploadDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull InterceptFrameLayout blankContainer, @NonNull FotorEditText detailDes,
      @NonNull InterceptFrameLayout detailDesContainer, @NonNull FotorTextView portraitBtn,
      @NonNull InterceptFrameLayout portraitContainer, @NonNull FotorTextView position,
      @NonNull InterceptFrameLayout positionContainer, @NonNull LinearLayout positionLayout,
      @NonNull ImageView previewPic, @NonNull FOTagEditor tagEditor,
      @NonNull LinearLayout tagContainer, @NonNull FotorTextView tagHint,
      @NonNull FotorTextView tagLimit, @NonNull LinearLayout tagsLayout,
      @NonNull FotorEditText title, @NonNull InterceptFrameLayout titleContainer,
      @NonNull Toolbar toolbar, @NonNull NestedScrollView scrollView, @NonNull View hasPortraitView,
      @NonNull View noPortraitView) {
    this.rootView = rootView;
    this.blankContainer = blankContainer;
    this.detailDes = detailDes;
    this.detailDesContainer = detailDesContainer;
    this.portraitBtn = portraitBtn;
    this.portraitContainer = portraitContainer;
    this.position = position;
    this.positionContainer = positionContainer;
    this.positionLayout = positionLayout;
    this.previewPic = previewPic;
    this.tagEditor = tagEditor;
    this.tagContainer = tagContainer;
    this.tagHint = tagHint;
    this.tagLimit = tagLimit;
    this.tagsLayout = tagsLayout;
    this.title = title;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.hasPortraitView = hasPortraitView;
    this.noPortraitView = noPortraitView;
  }

  /**
   * Returns the same root view that was inflated or passed to bind, which is the view to set as
   * content or add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container; this is the
   * same as calling the three-argument overload with null and false.
   */
  @NonNull
  public static EditUploadDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so a given parent only supplies layout
   * parameters, and addView runs only when attachToParent is true. In that case parent must be
   * non-null, or the addView call throws NullPointerException.
   */
  @NonNull
  public static EditUploadDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_upload_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child view throws only after the root has already
    // been attached to the parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast throws ClassCastException after all the lookups
   * have passed. findViewById searches the whole subtree, so the children may sit at any depth
   * below rootView.
   */
  @NonNull
  public static EditUploadDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The ids are checked in the order listed. For example, if both edit_detail_tag_hint and
    // edit_detail_title were absent, id would hold edit_detail_tag_hint when the break fires, and
    // only that name would appear in the message.
    missingId: {
      id = R.id.blank_container;
      InterceptFrameLayout blankContainer = rootView.findViewById(id);
      if (blankContainer == null) {
        break missingId;
      }

      id = R.id.edit_detail_des;
      FotorEditText detailDes = rootView.findViewById(id);
      if (detailDes == null) {
        break missingId;
      }

      id = R.id.edit_detail_des_container;
      InterceptFrameLayout detailDesContainer = rootView.findViewById(id);
      if (detailDesContainer == null) {
        break missingId;
      }

      id = R.id.edit_detail_portrait_btn;
      FotorTextView portraitBtn = rootView.findViewById(id);
      if (portraitBtn == null) {
        break missingId;
      }

      id = R.id.edit_detail_portrait_container;
      InterceptFrameLayout portraitContainer = rootView.findViewById(id);
      if (portraitContainer == null) {
        break missingId;
      }

      id = R.id.edit_detail_position;
      FotorTextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.edit_detail_position_container;
      InterceptFrameLayout positionContainer = rootView.findViewById(id);
      if (positionContainer == null) {
        break missingId;
      }

      id = R.id.edit_detail_position_layout;
      LinearLayout positionLayout = rootView.findViewById(id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.edit_detail_preview_pic;
      ImageView previewPic = rootView.findViewById(id);
      if (previewPic == null) {
        break missingId;
      }

      id = R.id.edit_detail_tag;
      FOTagEditor tagEditor = rootView.findViewById(id);
      if (tagEditor == null) {
        break missingId;
      }

      id = R.id.edit_detail_tag_container;
      LinearLayout tagContainer = rootView.findViewById(id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.edit_detail_tag_hint;
      FotorTextView tagHint = rootView.findViewById(id);
      if (tagHint == null) {
        break missingId;
      }

      id = R.id.edit_detail_tag_limit;
      FotorTextView tagLimit = rootView.findViewById(id);
      if (tagLimit == null) {
        break missingId;
      }

      id = R.id.edit_detail_tags_layout;
      LinearLayout tagsLayout = rootView.findViewById(id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.edit_detail_title;
      FotorEditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.edit_detail_title_container;
      InterceptFrameLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.edit_upload_detail_toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.edit_upload_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.has_portrait_view;
      View hasPortraitView = rootView.findViewById(id);
      if (hasPortraitView == null) {
        break missingId;
      }

      id = R.id.no_portrait_view;
      View noPortraitView = rootView.findViewById(id);
      if (noPortraitView == null) {
        break missingId;
      }

      return new EditUploadDetailActivityBinding((LinearLayout) rootView, blankContainer,
          detailDes, detailDesContainer, portraitBtn, portraitContainer, position,
          positionContainer, positionLayout, previewPic, tagEditor, tagContainer, tagHint, tagLimit,
          tagsLayout, title, titleContainer, toolbar, scrollView, hasPortraitView, noPortraitView);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null;
    // getResourceName turns that number into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
