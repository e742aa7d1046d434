/*
 * Binds nine required children of the dialog_server_protocol layout, under a LinearLayoutCompat
 * root. They are two text views with the button ids btn_apply and btn_deny, a NestedScrollView,
 * four more text views and two RatioImageView images. inflate creates the tree and passes its root
 * to bind. bind resolves each id in turn and throws on the first one it cannot find, so every
 * public field is non-null on any instance.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.RatioImageView;

public final class DialogServerProtocolBinding implements ViewBinding {
  /**
   * The root is typed as AppCompat's LinearLayoutCompat, so getRoot returns that class and bind's
   * cast requires the layout root to be one.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Declared as a text view type, not a button. The confirm dialog binding uses the same btn_apply
   * id with a button type, so each binding class is valid only for its own layout.
   */
  @NonNull
  public final FotorTextView applyButton;

  @NonNull
  public final FotorTextView denyButton;

  /**
   * Its id is the generic R.id.content. findViewById returns the first matching view in the tree,
   * so another view with this id reached earlier would be bound here instead.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final FotorTextView content2Text;

  @NonNull
  public final FotorTextView content3Text;

  @NonNull
  public final FotorTextView contentListText;

  @NonNull
  public final RatioImageView sdkListImage;

  @NonNull
  public final RatioImageView termsImage;

  @NonNull
  public final FotorTextView t1Text;

  /**
   * The parameter order follows the lookup order in bind. Six parameters share the same text view
   * type, so their positions must line up exactly.
   */
  private DialogServerProtocolBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FotorTextView applyButton, @NonNull FotorTextView denyButton,
      @NonNull NestedScrollView contentScroll, @NonNull FotorTextView content2Text,
      @NonNull FotorTextView content3Text, @NonNull FotorTextView contentListText,
      @NonNull RatioImageView sdkListImage, @NonNull RatioImageView termsImage,
      @NonNull FotorTextView t1Text) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.denyButton = denyButton;
    this.contentScroll = contentScroll;
    this.content2Text = content2Text;
    this.content3Text = content3Text;
    this.contentListText = contentListText;
    this.sdkListImage = sdkListImage;
    this.termsImage = termsImage;
    this.t1Text = t1Text;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the layout root even when a parent is
    // supplied.
    View root = inflater.inflate(R.layout.dialog_server_protocol, parent, false);
    // parent must be non-null here, because it is dereferenced to add the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerProtocolBinding bind(@NonNull View rootView) {
    int id;
    // Each check can break out of this block. Because the order is fixed, with the two buttons
    // first and t1 last, only the earliest missing id is reported.
    missingId: {
      id = R.id.btn_apply;
      FotorTextView applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btn_deny;
      FotorTextView denyButton = rootView.findViewById(id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView contentScroll = rootView.findViewById(id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.content2;
      FotorTextView content2Text = rootView.findViewById(id);
      if (content2Text == null) {
        break missingId;
      }

      id = R.id.content3;
      FotorTextView content3Text = rootView.findViewById(id);
      if (content3Text == null) {
        break missingId;
      }

      id = R.id.content_list;
      FotorTextView contentListText = rootView.findViewById(id);
      if (contentListText == null) {
        break missingId;
      }

      id = R.id.image_sdk_list;
      RatioImageView sdkListImage = rootView.findViewById(id);
      if (sdkListImage == null) {
        break missingId;
      }

      id = R.id.image_terms;
      RatioImageView termsImage = rootView.findViewById(id);
      if (termsImage == null) {
        break missingId;
      }

      // t1 is the last id checked, so it is reported missing only when all eight earlier views
      // resolved.
      id = R.id.t1;
      FotorTextView t1Text = rootView.findViewById(id);
      if (t1Text == null) {
        break missingId;
      }

      // The cast runs after all nine lookups. A root that is not a LinearLayoutCompat throws
      // ClassCastException instead of the missing-view error.
      return new DialogServerProtocolBinding((LinearLayoutCompat) rootView, applyButton,
          denyButton, contentScroll, content2Text, content3Text, contentListText, sdkListImage,
          termsImage, t1Text);
    }
    // id still holds the failed lookup's value, and getResourceName turns it into a readable name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
