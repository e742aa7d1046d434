/*
 * Binds the picture-upload screen: a linear-layout root whose nineteen child views include title
 * and description inputs, a tag editor with its hint, count and containers, position fields, a
 * preview image, several intercepting containers, a toolbar and a scroll view. Callers inflate or
 * bind, and both reach bind. bind resolves every child by id in one fixed sequence, stops at the
 * first miss and throws with that id's resource name. On success every field is non-null, so
 * callers can use any of them without checks.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class UploadMarketPictureActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Five fields share the intercepting frame-layout type: blankContainer, desContainer,
   * positionContainer, sellPortraitContainer and titleContainer.
   */
  @NonNull
  public final InterceptFrameLayout blankContainer;

  /**
   * Bound from id contest_photo_tag_limit_current, so search by that id when tracing this view in
   * layouts.
   */
  @NonNull
  public final FotorTextView tagLimitCurrent;

  @NonNull
  public final InterceptFrameLayout desContainer;

  @NonNull
  public final FrameLayout editInfoFooterContainer;

  /**
   * picDescribe and picTitle share a type, so only the ids used in bind keep them apart.
   */
  @NonNull
  public final FotorEditText picDescribe;

  @NonNull
  public final FotorTextView picPosition;

  @NonNull
  public final LinearLayout picPositionContainer;

  @NonNull
  public final FOTagEditor picTag;

  @NonNull
  public final LinearLayout picTagContainer;

  @NonNull
  public final FotorTextView picTagHint;

  /**
   * Bound from id pic_tag_tv, not pic_tag_text.
   */
  @NonNull
  public final FotorTextView picTagText;

  @NonNull
  public final LinearLayout picTagsLayout;

  @NonNull
  public final FotorEditText picTitle;

  @NonNull
  public final InterceptFrameLayout positionContainer;

  /**
   * previewPic is a plain platform ImageView, unlike most of the other widgets here.
   */
  @NonNull
  public final ImageView previewPic;

  @NonNull
  public final InterceptFrameLayout sellPortraitContainer;

  @NonNull
  public final InterceptFrameLayout titleContainer;

  /**
   * Bound from id toolBar, whose casing differs from this field's name.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView uploadScrollView;

  /**
   * The constructor takes its twenty arguments by position, and several share a type: five
   * intercepting containers, four text views, three linear layouts and two edit texts. Swapping
   * two of the same type compiles without error and silently routes views to the wrong fields.
   */
  private UploadMarketPictureActivityBinding(@NonNull LinearLayout root,
      @NonNull InterceptFrameLayout blankContainer, @NonNull FotorTextView tagLimitCurrent,
      @NonNull InterceptFrameLayout desContainer, @NonNull FrameLayout editInfoFooterContainer,
      @NonNull FotorEditText picDescribe, @NonNull FotorTextView picPosition,
      @NonNull LinearLayout picPositionContainer, @NonNull FOTagEditor picTag,
      @NonNull LinearLayout picTagContainer, @NonNull FotorTextView picTagHint,
      @NonNull FotorTextView picTagText, @NonNull LinearLayout picTagsLayout,
      @NonNull FotorEditText picTitle, @NonNull InterceptFrameLayout positionContainer,
      @NonNull ImageView previewPic, @NonNull InterceptFrameLayout sellPortraitContainer,
      @NonNull InterceptFrameLayout titleContainer, @NonNull Toolbar toolbar,
      @NonNull NestedScrollView uploadScrollView) {
    this.root = root;
    this.blankContainer = blankContainer;
    this.tagLimitCurrent = tagLimitCurrent;
    this.desContainer = desContainer;
    this.editInfoFooterContainer = editInfoFooterContainer;
    this.picDescribe = picDescribe;
    this.picPosition = picPosition;
    this.picPositionContainer = picPositionContainer;
    this.picTag = picTag;
    this.picTagContainer = picTagContainer;
    this.picTagHint = picTagHint;
    this.picTagText = picTagText;
    this.picTagsLayout = picTagsLayout;
    this.picTitle = picTitle;
    this.positionContainer = positionContainer;
    this.previewPic = previewPic;
    this.sellPortraitContainer = sellPortraitContainer;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
    this.uploadScrollView = uploadScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind, typed as its layout class.
    return root;
  }

  @NonNull
  public static UploadMarketPictureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadMarketPictureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the view is added to parent
    // afterwards, so a null parent then throws.
    View root = inflater.inflate(R.layout.upload_market_picture_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadMarketPictureActivityBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // The id variable is set before each lookup, so after a break it holds the first id that
    // failed. For example, if pic_describe and pic_title are both absent, only pic_describe is
    // reported because it is checked earlier.
    missingId: {
      id = R.id.blank_container;
      InterceptFrameLayout blankContainer = rootView.findViewById(id);
      if (blankContainer == null) {
        break missingId;
      }

      id = R.id.contest_photo_tag_limit_current;
      FotorTextView tagLimitCurrent = rootView.findViewById(id);
      if (tagLimitCurrent == null) {
        break missingId;
      }

      id = R.id.des_container;
      InterceptFrameLayout desContainer = rootView.findViewById(id);
      if (desContainer == null) {
        break missingId;
      }

      id = R.id.edit_info_footer_container;
      FrameLayout editInfoFooterContainer = rootView.findViewById(id);
      if (editInfoFooterContainer == null) {
        break missingId;
      }

      id = R.id.pic_describe;
      FotorEditText picDescribe = rootView.findViewById(id);
      if (picDescribe == null) {
        break missingId;
      }

      id = R.id.pic_position;
      FotorTextView picPosition = rootView.findViewById(id);
      if (picPosition == null) {
        break missingId;
      }

      id = R.id.pic_position_container;
      LinearLayout picPositionContainer = rootView.findViewById(id);
      if (picPositionContainer == null) {
        break missingId;
      }

      id = R.id.pic_tag;
      // findViewById returns a generic type, so if the XML element is not this editor class the
      // assignment throws ClassCastException instead of reaching the null check.
      FOTagEditor picTag = rootView.findViewById(id);
      if (picTag == null) {
        break missingId;
      }

      id = R.id.pic_tag_container;
      LinearLayout picTagContainer = rootView.findViewById(id);
      if (picTagContainer == null) {
        break missingId;
      }

      id = R.id.pic_tag_hint;
      FotorTextView picTagHint = rootView.findViewById(id);
      if (picTagHint == null) {
        break missingId;
      }

      id = R.id.pic_tag_tv;
      FotorTextView picTagText = rootView.findViewById(id);
      if (picTagText == null) {
        break missingId;
      }

      id = R.id.pic_tags_layout;
      LinearLayout picTagsLayout = rootView.findViewById(id);
      if (picTagsLayout == null) {
        break missingId;
      }

      id = R.id.pic_title;
      FotorEditText picTitle = rootView.findViewById(id);
      if (picTitle == null) {
        break missingId;
      }

      id = R.id.position_container;
      InterceptFrameLayout positionContainer = rootView.findViewById(id);
      if (positionContainer == null) {
        break missingId;
      }

      id = R.id.preview_pic;
      ImageView previewPic = rootView.findViewById(id);
      if (previewPic == null) {
        break missingId;
      }

      id = R.id.sell_portrait_container;
      InterceptFrameLayout sellPortraitContainer = rootView.findViewById(id);
      if (sellPortraitContainer == null) {
        break missingId;
      }

      id = R.id.title_container;
      InterceptFrameLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The local is named toolBar, but it is stored in the toolbar field.
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.upload_scroll_view;
      NestedScrollView uploadScrollView = rootView.findViewById(id);
      if (uploadScrollView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and this argument list must follow the constructor's
      // parameter order exactly.
      return new UploadMarketPictureActivityBinding((LinearLayout) rootView, blankContainer,
          tagLimitCurrent, desContainer, editInfoFooterContainer, picDescribe, picPosition, picPositionContainer, picTag, picTagContainer, picTagHint, picTagText, picTagsLayout, picTitle, positionContainer, previewPic, sellPortraitContainer, titleContainer, toolBar, uploadScrollView);
    }
    // The resource name includes package, type and entry, so the message points straight at the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
