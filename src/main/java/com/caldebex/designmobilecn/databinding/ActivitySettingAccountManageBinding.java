/*
 * Gives typed access to the views of the activity_setting_account_manage layout, whose root is a
 * FrameLayout. It holds plain views such as the phone, wechat and weibo text views, and a
 * bind-list container with its loading spinner. It also holds three nested bindings, for the
 * bind_list_error view, the layout_nvc_web view and the title bar. bind resolves seventeen IDs in
 * a fixed order, builds each nested binding right after its view is found, and throws naming the
 * first ID that is absent.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivitySettingAccountManageBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, unlike the LinearLayout roots of the other screens in this
   * package, so getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding built from the view with ID bind_list_error, not the view itself.
   */
  @NonNull
  public final LayoutLanshejiErrorViewBinding bindListError;

  @NonNull
  public final LinearLayoutCompat bindListLl;

  @NonNull
  public final SpinKitView bindListLoading;

  @NonNull
  public final TextView changePhone;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final FrameLayout errorLoadingLayout;

  @NonNull
  public final TextView hintPhone;

  @NonNull
  public final TextView hintWechat;

  @NonNull
  public final TextView hintWeibo;

  /**
   * Likewise a nested binding, created from the view found under layout_nvc_web.
   */
  @NonNull
  public final LayoutNvcWebBinding layoutNvcWeb;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RelativeLayout relaDelete;

  @NonNull
  public final TextView statusWeibo;

  @NonNull
  public final CommonTitleLayoutBinding toolbarLayout;

  @NonNull
  public final TextView wechatName;

  @NonNull
  public final TextView wechatStatus;

  @NonNull
  public final TextView weibo;

  private ActivitySettingAccountManageBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutLanshejiErrorViewBinding bindListError,
      @NonNull LinearLayoutCompat bindListLl, @NonNull SpinKitView bindListLoading,
      @NonNull TextView changePhone, @NonNull TextView deleteAccount,
      @NonNull FrameLayout errorLoadingLayout, @NonNull TextView hintPhone,
      @NonNull TextView hintWechat, @NonNull TextView hintWeibo,
      @NonNull LayoutNvcWebBinding layoutNvcWeb, @NonNull TextView phone,
      @NonNull RelativeLayout relaDelete, @NonNull TextView statusWeibo,
      @NonNull CommonTitleLayoutBinding toolbarLayout, @NonNull TextView wechatName,
      @NonNull TextView wechatStatus, @NonNull TextView weibo) {
    this.rootView = rootView;
    this.bindListError = bindListError;
    this.bindListLl = bindListLl;
    this.bindListLoading = bindListLoading;
    this.changePhone = changePhone;
    this.deleteAccount = deleteAccount;
    this.errorLoadingLayout = errorLoadingLayout;
    this.hintPhone = hintPhone;
    this.hintWechat = hintWechat;
    this.hintWeibo = hintWeibo;
    this.layoutNvcWeb = layoutNvcWeb;
    this.phone = phone;
    this.relaDelete = relaDelete;
    this.statusWeibo = statusWeibo;
    this.toolbarLayout = toolbarLayout;
    this.wechatName = wechatName;
    this.wechatStatus = wechatStatus;
    this.weibo = weibo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent is used for layout parameters only. addView below
    // attaches when asked and fails if parent is null.
    View root = inflater.inflate(R.layout.activity_setting_account_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAccountManageBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below that returns null breaks here to the throw with id still set to that ID;
    // the constructor runs only when all seventeen lookups succeed.
    missingId: {
      id = R.id.bind_list_error;
      // Found as an untyped View because only the LayoutLanshejiErrorViewBinding made from it is
      // stored.
      View bindListError = rootView.findViewById(id);
      if (bindListError == null) {
        break missingId;
      }
      // The nested bind happens before the remaining lookups. If bind_list_error is present but a
      // later view is missing, this work is done and then discarded when the throw occurs.
      LayoutLanshejiErrorViewBinding bindListError_binding = LayoutLanshejiErrorViewBinding.bind(bindListError);

      id = R.id.bind_list_ll;
      LinearLayoutCompat bindListLl = (LinearLayoutCompat) rootView.findViewById(id);
      if (bindListLl == null) {
        break missingId;
      }

      id = R.id.bind_list_loading;
      SpinKitView bindListLoading = (SpinKitView) rootView.findViewById(id);
      if (bindListLoading == null) {
        break missingId;
      }

      id = R.id.change_phone;
      TextView changePhone = (TextView) rootView.findViewById(id);
      if (changePhone == null) {
        break missingId;
      }

      id = R.id.delete_account;
      TextView deleteAccount = (TextView) rootView.findViewById(id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.error_loading_layout;
      FrameLayout errorLoadingLayout = (FrameLayout) rootView.findViewById(id);
      if (errorLoadingLayout == null) {
        break missingId;
      }

      id = R.id.hint_phone;
      TextView hintPhone = (TextView) rootView.findViewById(id);
      if (hintPhone == null) {
        break missingId;
      }

      id = R.id.hint_wechat;
      TextView hintWechat = (TextView) rootView.findViewById(id);
      if (hintWechat == null) {
        break missingId;
      }

      id = R.id.hint_weibo;
      TextView hintWeibo = (TextView) rootView.findViewById(id);
      if (hintWeibo == null) {
        break missingId;
      }

      id = R.id.layout_nvc_web;
      // Same pattern as bind_list_error: checked for null, then wrapped by
      // LayoutNvcWebBinding.bind.
      View layoutNvcWeb = rootView.findViewById(id);
      if (layoutNvcWeb == null) {
        break missingId;
      }
      LayoutNvcWebBinding layoutNvcWeb_binding = LayoutNvcWebBinding.bind(layoutNvcWeb);

      id = R.id.phone;
      TextView phone = (TextView) rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.rela_delete;
      RelativeLayout relaDelete = (RelativeLayout) rootView.findViewById(id);
      if (relaDelete == null) {
        break missingId;
      }

      id = R.id.status_weibo;
      TextView statusWeibo = (TextView) rootView.findViewById(id);
      if (statusWeibo == null) {
        break missingId;
      }

      // The toolBar ID feeds the toolbarLayout field through CommonTitleLayoutBinding, as in the
      // other setting screens' bindings.
      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      CommonTitleLayoutBinding toolbarLayout = CommonTitleLayoutBinding.bind(toolBar);

      id = R.id.wechat_name;
      TextView wechatName = (TextView) rootView.findViewById(id);
      if (wechatName == null) {
        break missingId;
      }

      id = R.id.wechat_status;
      TextView wechatStatus = (TextView) rootView.findViewById(id);
      if (wechatStatus == null) {
        break missingId;
      }

      id = R.id.weibo;
      TextView weibo = (TextView) rootView.findViewById(id);
      if (weibo == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many arguments are TextView,
      // so swapping two would compile yet wire the wrong view to a field. The root must also be a
      // FrameLayout for its cast to succeed.
      return new ActivitySettingAccountManageBinding((FrameLayout) rootView, bindListError_binding,
          bindListLl, bindListLoading, changePhone, deleteAccount, errorLoadingLayout, hintPhone,
          hintWechat, hintWeibo, layoutNvcWeb_binding, phone, relaDelete, statusWeibo,
          toolbarLayout, wechatName, wechatStatus, weibo);
    }
    // For example, with change_phone missing, the message names change_phone and none of the later
    // IDs, because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
