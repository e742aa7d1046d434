/*
 * Binds the views of the activity_preferential_subscribe layout, whose root is a FrameLayout
 * holding twenty-two views: text views, image views, layouts, one button and several checked text
 * views. bind resolves the ids one at a time, in the same order the private constructor takes its
 * arguments, and leaves at the first one it cannot find. That id becomes the message of a
 * NullPointerException, so a binding exists only when every view is present. inflate only adds the
 * step of building the layout and optionally adding it to a parent before handing the root to
 * bind.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorCheckedTextView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ActivityPreferentialSubscribeBinding implements ViewBinding {
  /**
   * Read through getRoot as a FrameLayout. bind casts the root to that type only after every child
   * lookup has passed.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView body;

  /**
   * The checked icons, the plain icons and the RelativeLayout fields are independent fields here.
   * Nothing in this class links one to another, so any pairing between them is up to the code that
   * uses the binding.
   */
  @NonNull
  public final ImageView wechatCheckedIcon;

  @NonNull
  public final ImageView alipayCheckedIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView expireDate;

  @NonNull
  public final ImageView alipayIcon;

  @NonNull
  public final ImageView wechatPayIcon;

  @NonNull
  public final FotorTextView productAvg;

  @NonNull
  public final LinearLayout productLayout;

  @NonNull
  public final FotorTextView productPrice;

  /**
   * The tag, title and trail views are typed as checked text views, unlike the price and average.
   * A layout that declares one of them as another view type makes bind throw ClassCastException at
   * that lookup.
   */
  @NonNull
  public final FotorCheckedTextView productTag;

  @NonNull
  public final FotorCheckedTextView productTitle;

  @NonNull
  public final FotorCheckedTextView productTrail;

  @NonNull
  public final RelativeLayout alipayLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout wechatLayout;

  @NonNull
  public final TextView promotionalPrice;

  @NonNull
  public final FotorTextView privacyPolicy;

  @NonNull
  public final FotorTextButton proProductButton;

  @NonNull
  public final FotorTextView proProductDesc;

  @NonNull
  public final FotorTextView userServiceText;

  @NonNull
  public final TextView title;

  private ActivityPreferentialSubscribeBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView body, @NonNull ImageView wechatCheckedIcon,
      @NonNull ImageView alipayCheckedIcon, @NonNull ImageView closeIcon,
      @NonNull TextView expireDate, @NonNull ImageView alipayIcon,
      @NonNull ImageView wechatPayIcon, @NonNull FotorTextView productAvg,
      @NonNull LinearLayout productLayout, @NonNull FotorTextView productPrice,
      @NonNull FotorCheckedTextView productTag, @NonNull FotorCheckedTextView productTitle,
      @NonNull FotorCheckedTextView productTrail, @NonNull RelativeLayout alipayLayout,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout wechatLayout,
      @NonNull TextView promotionalPrice, @NonNull FotorTextView privacyPolicy,
      @NonNull FotorTextButton proProductButton, @NonNull FotorTextView proProductDesc,
      @NonNull FotorTextView userServiceText, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.body = body;
    this.wechatCheckedIcon = wechatCheckedIcon;
    this.alipayCheckedIcon = alipayCheckedIcon;
    this.closeIcon = closeIcon;
    this.expireDate = expireDate;
    this.alipayIcon = alipayIcon;
    this.wechatPayIcon = wechatPayIcon;
    this.productAvg = productAvg;
    this.productLayout = productLayout;
    this.productPrice = productPrice;
    this.productTag = productTag;
    this.productTitle = productTitle;
    this.productTrail = productTrail;
    this.alipayLayout = alipayLayout;
    this.contentLayout = contentLayout;
    this.wechatLayout = wechatLayout;
    this.promotionalPrice = promotionalPrice;
    this.privacyPolicy = privacyPolicy;
    this.proProductButton = proProductButton;
    this.proProductDesc = proProductDesc;
    this.userServiceText = userServiceText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPreferentialSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not applied
    // until a caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferentialSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root, not the parent, as the return value, so bind receives
    // the layout's own root. The parent, when given, still supplies layout params. The addView
    // below attaches the root by hand, which means attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.activity_preferential_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferentialSubscribeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Each step stores the id before searching. When a search returns null, id still holds that
    // view's resource id when the block is left, and the code after the block turns it into a
    // name.
    missingId: {
      id = R.id.body;
      // findViewById is generic, so each assignment casts to the declared type at run time. A view
      // of another type under the id throws ClassCastException here, before the null check and
      // before any missing-id error.
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.checeked_wechat;
      ImageView wechatCheckedIcon = rootView.findViewById(id);
      if (wechatCheckedIcon == null) {
        break missingId;
      }

      id = R.id.checked_alipay;
      ImageView alipayCheckedIcon = rootView.findViewById(id);
      if (alipayCheckedIcon == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      // Like every lookup here, this one searches the whole tree under the root, so the view may
      // be nested in any child layout.
      id = R.id.expiredate;
      TextView expireDate = rootView.findViewById(id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.icon_alipay;
      ImageView alipayIcon = rootView.findViewById(id);
      if (alipayIcon == null) {
        break missingId;
      }

      id = R.id.icon_wechatpay;
      ImageView wechatPayIcon = rootView.findViewById(id);
      if (wechatPayIcon == null) {
        break missingId;
      }

      id = R.id.item_store2_product_avg;
      FotorTextView productAvg = rootView.findViewById(id);
      if (productAvg == null) {
        break missingId;
      }

      id = R.id.item_store2_product_ll;
      LinearLayout productLayout = rootView.findViewById(id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.item_store2_product_price;
      FotorTextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.item_store2_product_tag;
      FotorCheckedTextView productTag = rootView.findViewById(id);
      if (productTag == null) {
        break missingId;
      }

      id = R.id.item_store2_product_title;
      FotorCheckedTextView productTitle = rootView.findViewById(id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.item_store2_product_trail;
      FotorCheckedTextView productTrail = rootView.findViewById(id);
      if (productTrail == null) {
        break missingId;
      }

      id = R.id.layout_alipay;
      RelativeLayout alipayLayout = rootView.findViewById(id);
      if (alipayLayout == null) {
        break missingId;
      }

      // The content layout is looked up from the root, not from its parent layout, so moving it
      // deeper in the layout does not affect binding as long as the id stays.
      id = R.id.layout_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      RelativeLayout wechatLayout = rootView.findViewById(id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.promotional_price;
      TextView promotionalPrice = rootView.findViewById(id);
      if (promotionalPrice == null) {
        break missingId;
      }

      id = R.id.store2_privacy_policy;
      FotorTextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.store2_pro_product_btn;
      FotorTextButton proProductButton = rootView.findViewById(id);
      if (proProductButton == null) {
        break missingId;
      }

      id = R.id.store2_pro_product_desc;
      FotorTextView proProductDesc = rootView.findViewById(id);
      if (proProductDesc == null) {
        break missingId;
      }

      id = R.id.store2_user_service;
      FotorTextView userServiceText = rootView.findViewById(id);
      if (userServiceText == null) {
        break missingId;
      }

      // title is checked last. With both body and title absent only body is reported, because none
      // of the later ids is searched after the first miss.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all twenty-two lookups pass. A root that is not a FrameLayout
      // throws ClassCastException instead of the missing-view error.
      return new ActivityPreferentialSubscribeBinding((FrameLayout) rootView, body,
          wechatCheckedIcon, alipayCheckedIcon, closeIcon, expireDate, alipayIcon, wechatPayIcon,
          productAvg, productLayout, productPrice, productTag, productTitle, productTrail,
          alipayLayout, contentLayout, wechatLayout, promotionalPrice, privacyPolicy,
          proProductButton, proProductDesc, userServiceText, title);
    }
    // getResourceName yields package:id/entry, so a missing close icon ends the message with
    // id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
