/*
 * Holds typed references to the views of the adult release sign layout: a ScrollView root with
 * buttons, text inputs, a frame, two image views and many text views. Both inflate overloads
 * inflate that layout and pass the root to bind. bind looks up every required child by ID and is
 * the only caller of the private constructor, so an instance either has every field set or is
 * never created. A missing child makes bind throw rather than return a partial binding. All fields
 * are final and are set once, so the references stay fixed for the life of the binding.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

public final class ActivityAdultReleaseSignBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same ScrollView object that bind also stores in the
   * public scrollView field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FotorButton resignButton;

  @NonNull
  public final FotorButton retakePhotoButton;

  @NonNull
  public final FotorTextButton submitButton;

  @NonNull
  public final FotorAnimHintEditTextView idNumberEdit;

  @NonNull
  public final FotorAnimHintEditTextView modelAddressEdit;

  @NonNull
  public final FotorAnimHintEditTextView modelNameEdit;

  @NonNull
  public final FotorAnimHintEditTextView modelPhoneEdit;

  @NonNull
  public final FrameLayout idOtherFrame;

  @NonNull
  public final DynamicHeightImageView signatureImage;

  @NonNull
  public final DynamicHeightImageView snapshotImage;

  /**
   * Not found by ID: bind fills this by casting the root, so it is the very object getRoot
   * returns.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FotorTextView authorSignText;

  @NonNull
  public final FotorTextView modelBirthText;

  @NonNull
  public final FotorTextView modelBirthErrorText;

  @NonNull
  public final FotorTextView modelIdTypeText;

  @NonNull
  public final FotorTextView modelPhotoErrorText;

  @NonNull
  public final FotorTextView modelSexText;

  @NonNull
  public final FotorTextView modelSignText;

  @NonNull
  public final FotorTextView modelSignatureErrorText;

  @NonNull
  public final FotorTextView releaseFeeText;

  @NonNull
  public final FotorTextView signatureText;

  @NonNull
  public final FotorTextView snapshotText;

  /**
   * Only stores references. It stays private because bind has already rejected any null lookup
   * before calling it, which is what makes the NonNull annotations hold.
   */
  private ActivityAdultReleaseSignBinding(@NonNull ScrollView rootView,
      @NonNull FotorButton resignButton, @NonNull FotorButton retakePhotoButton,
      @NonNull FotorTextButton submitButton, @NonNull FotorAnimHintEditTextView idNumberEdit,
      @NonNull FotorAnimHintEditTextView modelAddressEdit,
      @NonNull FotorAnimHintEditTextView modelNameEdit,
      @NonNull FotorAnimHintEditTextView modelPhoneEdit, @NonNull FrameLayout idOtherFrame,
      @NonNull DynamicHeightImageView signatureImage,
      @NonNull DynamicHeightImageView snapshotImage, @NonNull ScrollView scrollView,
      @NonNull FotorTextView authorSignText, @NonNull FotorTextView modelBirthText,
      @NonNull FotorTextView modelBirthErrorText, @NonNull FotorTextView modelIdTypeText,
      @NonNull FotorTextView modelPhotoErrorText, @NonNull FotorTextView modelSexText,
      @NonNull FotorTextView modelSignText, @NonNull FotorTextView modelSignatureErrorText,
      @NonNull FotorTextView releaseFeeText, @NonNull FotorTextView signatureText,
      @NonNull FotorTextView snapshotText) {
    this.rootView = rootView;
    this.resignButton = resignButton;
    this.retakePhotoButton = retakePhotoButton;
    this.submitButton = submitButton;
    this.idNumberEdit = idNumberEdit;
    this.modelAddressEdit = modelAddressEdit;
    this.modelNameEdit = modelNameEdit;
    this.modelPhoneEdit = modelPhoneEdit;
    this.idOtherFrame = idOtherFrame;
    this.signatureImage = signatureImage;
    this.snapshotImage = snapshotImage;
    this.scrollView = scrollView;
    this.authorSignText = authorSignText;
    this.modelBirthText = modelBirthText;
    this.modelBirthErrorText = modelBirthErrorText;
    this.modelIdTypeText = modelIdTypeText;
    this.modelPhotoErrorText = modelPhotoErrorText;
    this.modelSexText = modelSexText;
    this.modelSignText = modelSignText;
    this.modelSignatureErrorText = modelSignatureErrorText;
    this.releaseFeeText = releaseFeeText;
    this.signatureText = signatureText;
    this.snapshotText = snapshotText;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView. This is the view a caller shows or adds to
   * a container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is neither attached anywhere nor given layout params by a
   * container.
   */
  @NonNull
  public static ActivityAdultReleaseSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and adds the root afterwards only when attachToParent is
   * true. A non-null parent still lets the inflater build layout params for the root.
   * Precondition: attachToParent true needs a non-null parent, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityAdultReleaseSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_adult_release_sign, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the root is already in the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child under rootView in a fixed order and stops at the first one that
   * is absent. Before each lookup the target ID is written to id, so when the block is left early,
   * id still names the view that was not found. rootView must be a ScrollView; otherwise the cast
   * raises a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityAdultReleaseSignBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared failure exit. Any break skips the return and falls through to
    // the error code after the block, so a binding is returned only if every check passed.
    missingId: {
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // declared variable type on assignment.
      id = R.id.btn_resign;
      FotorButton resignButton = rootView.findViewById(id);
      if (resignButton == null) {
        break missingId;
      }

      id = R.id.btn_retake_photo;
      FotorButton retakePhotoButton = rootView.findViewById(id);
      if (retakePhotoButton == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      FotorTextButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.et_id_number;
      FotorAnimHintEditTextView idNumberEdit = rootView.findViewById(id);
      if (idNumberEdit == null) {
        break missingId;
      }

      id = R.id.et_model_address;
      FotorAnimHintEditTextView modelAddressEdit = rootView.findViewById(id);
      if (modelAddressEdit == null) {
        break missingId;
      }

      id = R.id.et_model_name;
      FotorAnimHintEditTextView modelNameEdit = rootView.findViewById(id);
      if (modelNameEdit == null) {
        break missingId;
      }

      id = R.id.et_model_phone;
      FotorAnimHintEditTextView modelPhoneEdit = rootView.findViewById(id);
      if (modelPhoneEdit == null) {
        break missingId;
      }

      id = R.id.frame_id_other;
      FrameLayout idOtherFrame = rootView.findViewById(id);
      if (idOtherFrame == null) {
        break missingId;
      }

      id = R.id.iv_signature;
      DynamicHeightImageView signatureImage = rootView.findViewById(id);
      if (signatureImage == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      DynamicHeightImageView snapshotImage = rootView.findViewById(id);
      if (snapshotImage == null) {
        break missingId;
      }

      // A cast, not a lookup. It comes after the first ten lookups, so a missing button, input,
      // frame or image is reported before a wrong root type is detected.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_author_sign;
      FotorTextView authorSignText = rootView.findViewById(id);
      if (authorSignText == null) {
        break missingId;
      }

      id = R.id.tv_model_birth;
      FotorTextView modelBirthText = rootView.findViewById(id);
      if (modelBirthText == null) {
        break missingId;
      }

      id = R.id.tv_model_birth_error;
      FotorTextView modelBirthErrorText = rootView.findViewById(id);
      if (modelBirthErrorText == null) {
        break missingId;
      }

      id = R.id.tv_model_id_type;
      FotorTextView modelIdTypeText = rootView.findViewById(id);
      if (modelIdTypeText == null) {
        break missingId;
      }

      id = R.id.tv_model_photo_error;
      FotorTextView modelPhotoErrorText = rootView.findViewById(id);
      if (modelPhotoErrorText == null) {
        break missingId;
      }

      id = R.id.tv_model_sex;
      FotorTextView modelSexText = rootView.findViewById(id);
      if (modelSexText == null) {
        break missingId;
      }

      id = R.id.tv_model_sign;
      FotorTextView modelSignText = rootView.findViewById(id);
      if (modelSignText == null) {
        break missingId;
      }

      id = R.id.tv_model_signature_error;
      FotorTextView modelSignatureErrorText = rootView.findViewById(id);
      if (modelSignatureErrorText == null) {
        break missingId;
      }

      id = R.id.tv_release_fee;
      FotorTextView releaseFeeText = rootView.findViewById(id);
      if (releaseFeeText == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      FotorTextView signatureText = rootView.findViewById(id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.tv_snapshot;
      FotorTextView snapshotText = rootView.findViewById(id);
      if (snapshotText == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. The root is passed twice, once as
      // rootView and once as scrollView.
      return new ActivityAdultReleaseSignBinding((ScrollView) rootView, resignButton,
          retakePhotoButton, submitButton, idNumberEdit, modelAddressEdit, modelNameEdit,
          modelPhoneEdit, idOtherFrame, signatureImage, snapshotImage, scrollView, authorSignText,
          modelBirthText, modelBirthErrorText, modelIdTypeText, modelPhotoErrorText, modelSexText,
          modelSignText, modelSignatureErrorText, releaseFeeText, signatureText, snapshotText);
    }
    // Example: if btn_submit is absent, the break at its check leaves id equal to R.id.btn_submit.
    // getResourceName then turns that into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown even though no null was dereferenced, so a layout lacking a required view surfaces as
    // a NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
