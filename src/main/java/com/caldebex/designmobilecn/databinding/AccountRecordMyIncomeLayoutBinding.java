/*
 * Gives typed access to the thirteen required children of account_record_my_income_layout, whose
 * root is a NestedScrollView. Inflation feeds the new tree to bind, which walks the ids one by one
 * and breaks out of a labeled block at the first absent view. When every lookup succeeds it calls
 * the private constructor, so a holder only exists with all fields populated. The failure path
 * converts the last stored id to a resource name for the NullPointerException message.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AccountRecordMyIncomeLayoutBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so getRoot returns the scroll container without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The public view fields are final and set only in the constructor, so they keep pointing at the
   * same views for the life of the holder.
   */
  @NonNull
  public final RelativeLayout agreementContainer;

  @NonNull
  public final FotorTextView myIncomeAgreement;

  @NonNull
  public final FotorTextView myIncomeCreateTime;

  @NonNull
  public final FotorTextView myIncomeLicensePlan;

  @NonNull
  public final FotorTextView myIncomeMoney;

  @NonNull
  public final FotorTextView myIncomeOrderId;

  @NonNull
  public final FotorTextView myIncomePhotoId;

  @NonNull
  public final FotorTextView myIncomeSpecification;

  @NonNull
  public final FotorTextView myIncomeStatus;

  @NonNull
  public final FotorTextView myMoneyTitleView;

  @NonNull
  public final ImageView photoIncomePhoto;

  @NonNull
  public final RelativeLayout specificationContainer;

  @NonNull
  public final FotorTextView viewDetailBtn;

  /**
   * Private, so bind is the only way in, and bind calls it only after every one of the thirteen
   * lookups returned a view.
   */
  private AccountRecordMyIncomeLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout agreementContainer, @NonNull FotorTextView myIncomeAgreement,
      @NonNull FotorTextView myIncomeCreateTime, @NonNull FotorTextView myIncomeLicensePlan,
      @NonNull FotorTextView myIncomeMoney, @NonNull FotorTextView myIncomeOrderId,
      @NonNull FotorTextView myIncomePhotoId, @NonNull FotorTextView myIncomeSpecification,
      @NonNull FotorTextView myIncomeStatus, @NonNull FotorTextView myMoneyTitleView,
      @NonNull ImageView photoIncomePhoto, @NonNull RelativeLayout specificationContainer,
      @NonNull FotorTextView viewDetailBtn) {
    this.rootView = rootView;
    this.agreementContainer = agreementContainer;
    this.myIncomeAgreement = myIncomeAgreement;
    this.myIncomeCreateTime = myIncomeCreateTime;
    this.myIncomeLicensePlan = myIncomeLicensePlan;
    this.myIncomeMoney = myIncomeMoney;
    this.myIncomeOrderId = myIncomeOrderId;
    this.myIncomePhotoId = myIncomePhotoId;
    this.myIncomeSpecification = myIncomeSpecification;
    this.myIncomeStatus = myIncomeStatus;
    this.myMoneyTitleView = myMoneyTitleView;
    this.photoIncomePhoto = photoIncomePhoto;
    this.specificationContainer = specificationContainer;
    this.viewDetailBtn = viewDetailBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecordMyIncomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent is used for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecordMyIncomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done by addView afterwards, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_record_my_income_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecordMyIncomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup because the code after this block reads it to report which
    // view was missing; moving an assignment after its findViewById call would make the message
    // name the previous view.
    missingId: {
      id = R.id.agreement_container;
      RelativeLayout agreementContainer = rootView.findViewById(id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = R.id.my_income_agreement;
      FotorTextView myIncomeAgreement = rootView.findViewById(id);
      if (myIncomeAgreement == null) {
        break missingId;
      }

      id = R.id.my_income_create_time;
      FotorTextView myIncomeCreateTime = rootView.findViewById(id);
      if (myIncomeCreateTime == null) {
        break missingId;
      }

      id = R.id.my_income_license_plan;
      FotorTextView myIncomeLicensePlan = rootView.findViewById(id);
      if (myIncomeLicensePlan == null) {
        break missingId;
      }

      id = R.id.my_income_money;
      FotorTextView myIncomeMoney = rootView.findViewById(id);
      if (myIncomeMoney == null) {
        break missingId;
      }

      id = R.id.my_income_order_id;
      FotorTextView myIncomeOrderId = rootView.findViewById(id);
      if (myIncomeOrderId == null) {
        break missingId;
      }

      id = R.id.my_income_photo_id;
      FotorTextView myIncomePhotoId = rootView.findViewById(id);
      if (myIncomePhotoId == null) {
        break missingId;
      }

      id = R.id.my_income_specification;
      FotorTextView myIncomeSpecification = rootView.findViewById(id);
      if (myIncomeSpecification == null) {
        break missingId;
      }

      id = R.id.my_income_status;
      FotorTextView myIncomeStatus = rootView.findViewById(id);
      if (myIncomeStatus == null) {
        break missingId;
      }

      id = R.id.my_money_title_view;
      FotorTextView myMoneyTitleView = rootView.findViewById(id);
      if (myMoneyTitleView == null) {
        break missingId;
      }

      id = R.id.photo_income_photo;
      // findViewById is generic, so a view with this id that is not an ImageView fails with a
      // ClassCastException at this assignment rather than returning null.
      ImageView photoIncomePhoto = rootView.findViewById(id);
      if (photoIncomePhoto == null) {
        break missingId;
      }

      id = R.id.specification_container;
      RelativeLayout specificationContainer = rootView.findViewById(id);
      if (specificationContainer == null) {
        break missingId;
      }

      id = R.id.view_detail_btn;
      FotorTextView viewDetailBtn = rootView.findViewById(id);
      if (viewDetailBtn == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type is only detected after all thirteen
      // children were found.
      return new AccountRecordMyIncomeLayoutBinding((NestedScrollView) rootView, agreementContainer,
          myIncomeAgreement, myIncomeCreateTime, myIncomeLicensePlan, myIncomeMoney, myIncomeOrderId,
          myIncomePhotoId, myIncomeSpecification, myIncomeStatus, myMoneyTitleView, photoIncomePhoto,
          specificationContainer, viewDetailBtn);
    }
    // Resources.getResourceName returns the package:type/entry form, so the message identifies the
    // id by name rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
