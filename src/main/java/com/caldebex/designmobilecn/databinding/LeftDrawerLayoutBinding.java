/*
 * Binds left_drawer_layout, a LinearLayout root holding twelve required child views. Callers
 * inflate or bind once and then reach each child through a public final field. bind resolves the
 * twelve ids one after another in a fixed order, keeping the current id in a local. The first
 * lookup that returns null ends the block and yields a NullPointerException carrying that id's
 * resource name. The constructor runs only when all twelve resolve.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.RatioFrameLayout;
import com.caldebex.fotorsdk.widget.RippleButton;

public final class LeftDrawerLayoutBinding implements ViewBinding {
  /**
   * The root view: getRoot returns it and bind casts to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextView leftDrawerEmail;

  @NonNull
  public final RatioFrameLayout leftDrawerHeaderLayer;

  /**
   * Paired with leftDrawerItemIndicatorUp; bind requires both, so removing either from the layout
   * makes every bind of it fail.
   */
  @NonNull
  public final ImageView leftDrawerItemIndicatorDown;

  @NonNull
  public final ImageView leftDrawerItemIndicatorUp;

  @NonNull
  public final RecyclerView leftDrawerRecylerview;

  @NonNull
  public final RippleButton leftDrawerRippleBtn;

  @NonNull
  public final LinearLayout leftDrawerSignLayer;

  @NonNull
  public final FotorTextView leftDrawerUnsignAlertText;

  @NonNull
  public final LinearLayout leftDrawerUnsignLayer;

  @NonNull
  public final UserRoleView leftDrawerUserAvatar;

  @NonNull
  public final FotorTextView leftDrawerUsername;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Takes each view already resolved by bind; since it is private, bind is the only way to build
   * an instance, and no field can end up null.
   */
  private LeftDrawerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextView leftDrawerEmail, @NonNull RatioFrameLayout leftDrawerHeaderLayer,
      @NonNull ImageView leftDrawerItemIndicatorDown,
      @NonNull ImageView leftDrawerItemIndicatorUp, @NonNull RecyclerView leftDrawerRecylerview,
      @NonNull RippleButton leftDrawerRippleBtn, @NonNull LinearLayout leftDrawerSignLayer,
      @NonNull FotorTextView leftDrawerUnsignAlertText,
      @NonNull LinearLayout leftDrawerUnsignLayer, @NonNull UserRoleView leftDrawerUserAvatar,
      @NonNull FotorTextView leftDrawerUsername, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.leftDrawerEmail = leftDrawerEmail;
    this.leftDrawerHeaderLayer = leftDrawerHeaderLayer;
    this.leftDrawerItemIndicatorDown = leftDrawerItemIndicatorDown;
    this.leftDrawerItemIndicatorUp = leftDrawerItemIndicatorUp;
    this.leftDrawerRecylerview = leftDrawerRecylerview;
    this.leftDrawerRippleBtn = leftDrawerRippleBtn;
    this.leftDrawerSignLayer = leftDrawerSignLayer;
    this.leftDrawerUnsignAlertText = leftDrawerUnsignAlertText;
    this.leftDrawerUnsignLayer = leftDrawerUnsignLayer;
    this.leftDrawerUserAvatar = leftDrawerUserAvatar;
    this.leftDrawerUsername = leftDrawerUsername;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then attached below only on request; a true
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.left_drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftDrawerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, and a null result breaks out to the error path with id
    // still naming that view. For example, if left_drawer_ripple_btn is missing, the first five
    // lookups succeed, id is left at left_drawer_ripple_btn, and the message ends with its
    // resource name.
    missingId: {
      id = R.id.left_drawer_email;
      FotorTextView leftDrawerEmail = (FotorTextView) rootView.findViewById(id);
      if (leftDrawerEmail == null) {
        break missingId;
      }

      // The casts on each lookup assume the layout's element types; a view with the right id but
      // another class raises ClassCastException instead of the missing-id error.
      id = R.id.left_drawer_header_layer;
      RatioFrameLayout leftDrawerHeaderLayer = (RatioFrameLayout) rootView.findViewById(id);
      if (leftDrawerHeaderLayer == null) {
        break missingId;
      }

      id = R.id.left_drawer_item_indicator_down;
      ImageView leftDrawerItemIndicatorDown = (ImageView) rootView.findViewById(id);
      if (leftDrawerItemIndicatorDown == null) {
        break missingId;
      }

      id = R.id.left_drawer_item_indicator_up;
      ImageView leftDrawerItemIndicatorUp = (ImageView) rootView.findViewById(id);
      if (leftDrawerItemIndicatorUp == null) {
        break missingId;
      }

      id = R.id.left_drawer_recylerview;
      RecyclerView leftDrawerRecylerview = (RecyclerView) rootView.findViewById(id);
      if (leftDrawerRecylerview == null) {
        break missingId;
      }

      id = R.id.left_drawer_ripple_btn;
      RippleButton leftDrawerRippleBtn = (RippleButton) rootView.findViewById(id);
      if (leftDrawerRippleBtn == null) {
        break missingId;
      }

      id = R.id.left_drawer_sign_layer;
      LinearLayout leftDrawerSignLayer = (LinearLayout) rootView.findViewById(id);
      if (leftDrawerSignLayer == null) {
        break missingId;
      }

      id = R.id.left_drawer_unsign_alert_text;
      FotorTextView leftDrawerUnsignAlertText = (FotorTextView) rootView.findViewById(id);
      if (leftDrawerUnsignAlertText == null) {
        break missingId;
      }

      id = R.id.left_drawer_unsign_layer;
      LinearLayout leftDrawerUnsignLayer = (LinearLayout) rootView.findViewById(id);
      if (leftDrawerUnsignLayer == null) {
        break missingId;
      }

      id = R.id.left_drawer_user_avatar;
      UserRoleView leftDrawerUserAvatar = (UserRoleView) rootView.findViewById(id);
      if (leftDrawerUserAvatar == null) {
        break missingId;
      }

      id = R.id.left_drawer_username;
      FotorTextView leftDrawerUsername = (FotorTextView) rootView.findViewById(id);
      if (leftDrawerUsername == null) {
        break missingId;
      }

      // text_container is looked up last, so a missing one is reported only after all eleven
      // earlier views were found.
      id = R.id.text_container;
      LinearLayout textContainer = (LinearLayout) rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      return new LeftDrawerLayoutBinding((LinearLayout) rootView, leftDrawerEmail,
          leftDrawerHeaderLayer, leftDrawerItemIndicatorDown, leftDrawerItemIndicatorUp,
          leftDrawerRecylerview, leftDrawerRippleBtn, leftDrawerSignLayer,
          leftDrawerUnsignAlertText, leftDrawerUnsignLayer, leftDrawerUserAvatar,
          leftDrawerUsername, textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
