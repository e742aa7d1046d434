/*
 * Holds typed references to the views of the child release sign layout: a ScrollView root with
 * buttons, five text inputs, two frames, two image views, and text views for the model and the
 * agent. The inflate overloads inflate that layout and pass the root to bind, which is the only
 * path to the private constructor. bind looks up each child by ID in a fixed order. It either
 * returns a binding with every field set or throws a NullPointerException naming the first ID it
 * could not find. The fields are final, so the references do not change after construction.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;

public final class ActivityChildReleaseSignBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same ScrollView object that bind also stores in scrollView.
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
  public final FotorAnimHintEditTextView agentAddressEdit;

  @NonNull
  public final FotorAnimHintEditTextView agentPhoneEdit;

  @NonNull
  public final FotorAnimHintEditTextView idNumberEdit;

  @NonNull
  public final FotorAnimHintEditTextView modelAgentNameEdit;

  @NonNull
  public final FotorAnimHintEditTextView modelNameEdit;

  @NonNull
  public final FrameLayout idOtherFrame;

  @NonNull
  public final FrameLayout relationOtherFrame;

  @NonNull
  public final DynamicHeightImageView signatureImage;

  @NonNull
  public final DynamicHeightImageView snapshotImage;

  /**
   * Filled from the root itself, not from a lookup, so it duplicates rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FotorTextView agentIdTypeText;

  @NonNull
  public final FotorTextView agentRelationText;

  @NonNull
  public final FotorTextView agentSignText;

  @NonNull
  public final FotorTextView authorSignText;

  @NonNull
  public final FotorTextView modelBirthText;

  @NonNull
  public final FotorTextView modelBirthErrorText;

  @NonNull
  public final FotorTextView modelPhotoText;

  @NonNull
  public final FotorTextView modelPhotoErrorText;

  @NonNull
  public final FotorTextView modelSexText;

  @NonNull
  public final FotorTextView modelSignatureErrorText;

  @NonNull
  public final FotorTextView releaseFeeText;

  /**
   * Declared as plain TextView, unlike the other text fields. Callers get only the TextView API on
   * this field and on snapshotText, and bind's lookups for these two use the same type.
   */
  @NonNull
  public final TextView signatureText;

  @NonNull
  public final TextView snapshotText;

  /**
   * Only copies references into the final fields. All null checks happen in bind beforehand, which
   * is why it stays private.
   */
  private ActivityChildReleaseSignBinding(@NonNull ScrollView rootView,
      @NonNull FotorButton resignButton, @NonNull FotorButton retakePhotoButton,
      @NonNull FotorTextButton submitButton,
      @NonNull FotorAnimHintEditTextView agentAddressEdit,
      @NonNull FotorAnimHintEditTextView agentPhoneEdit,
      @NonNull FotorAnimHintEditTextView idNumberEdit,
      @NonNull FotorAnimHintEditTextView modelAgentNameEdit,
      @NonNull FotorAnimHintEditTextView modelNameEdit, @NonNull FrameLayout idOtherFrame,
      @NonNull FrameLayout relationOtherFrame, @NonNull DynamicHeightImageView signatureImage,
      @NonNull DynamicHeightImageView snapshotImage, @NonNull ScrollView scrollView,
      @NonNull FotorTextView agentIdTypeText, @NonNull FotorTextView agentRelationText,
      @NonNull FotorTextView agentSignText, @NonNull FotorTextView authorSignText,
      @NonNull FotorTextView modelBirthText, @NonNull FotorTextView modelBirthErrorText,
      @NonNull FotorTextView modelPhotoText, @NonNull FotorTextView modelPhotoErrorText,
      @NonNull FotorTextView modelSexText, @NonNull FotorTextView modelSignatureErrorText,
      @NonNull FotorTextView releaseFeeText, @NonNull TextView signatureText,
      @NonNull TextView snapshotText) {
    this.rootView = rootView;
    this.resignButton = resignButton;
    this.retakePhotoButton = retakePhotoButton;
    this.submitButton = submitButton;
    this.agentAddressEdit = agentAddressEdit;
    this.agentPhoneEdit = agentPhoneEdit;
    this.idNumberEdit = idNumberEdit;
    this.modelAgentNameEdit = modelAgentNameEdit;
    this.modelNameEdit = modelNameEdit;
    this.idOtherFrame = idOtherFrame;
    this.relationOtherFrame = relationOtherFrame;
    this.signatureImage = signatureImage;
    this.snapshotImage = snapshotImage;
    this.scrollView = scrollView;
    this.agentIdTypeText = agentIdTypeText;
    this.agentRelationText = agentRelationText;
    this.agentSignText = agentSignText;
    this.authorSignText = authorSignText;
    this.modelBirthText = modelBirthText;
    this.modelBirthErrorText = modelBirthErrorText;
    this.modelPhotoText = modelPhotoText;
    this.modelPhotoErrorText = modelPhotoErrorText;
    this.modelSexText = modelSexText;
    this.modelSignatureErrorText = modelSignatureErrorText;
    this.releaseFeeText = releaseFeeText;
    this.signatureText = signatureText;
    this.snapshotText = snapshotText;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is left unattached and gets no layout params from a container.
   */
  @NonNull
  public static ActivityChildReleaseSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, even when attachToParent is true. The root is added by hand
   * afterwards, and a non-null parent still supplies layout params during inflation.
   */
  @NonNull
  public static ActivityChildReleaseSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_child_release_sign, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws a
      // NullPointerException. The root is attached before bind, so it stays in the parent if bind
      // then fails.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in order, storing each one in id before its lookup. A null result
   * breaks out of the labeled block with id still naming the missing view. rootView must be a
   * ScrollView, or the cast fails with a ClassCastException instead.
   */
  @NonNull
  public static ActivityChildReleaseSignBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return at the end of this block, so control only reaches the throw below
    // when some view was absent.
    missingId: {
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

      // The lookups run in alphabetical order of ID name. When several views are missing, only the
      // first in that order appears in the message.
      id = R.id.et_agent_address;
      FotorAnimHintEditTextView agentAddressEdit = rootView.findViewById(id);
      if (agentAddressEdit == null) {
        break missingId;
      }

      id = R.id.et_agent_phone;
      FotorAnimHintEditTextView agentPhoneEdit = rootView.findViewById(id);
      if (agentPhoneEdit == null) {
        break missingId;
      }

      id = R.id.et_id_number;
      FotorAnimHintEditTextView idNumberEdit = rootView.findViewById(id);
      if (idNumberEdit == null) {
        break missingId;
      }

      id = R.id.et_model_agent_name;
      FotorAnimHintEditTextView modelAgentNameEdit = rootView.findViewById(id);
      if (modelAgentNameEdit == null) {
        break missingId;
      }

      id = R.id.et_model_name;
      FotorAnimHintEditTextView modelNameEdit = rootView.findViewById(id);
      if (modelNameEdit == null) {
        break missingId;
      }

      id = R.id.frame_id_other;
      FrameLayout idOtherFrame = rootView.findViewById(id);
      if (idOtherFrame == null) {
        break missingId;
      }

      id = R.id.frame_relation_other;
      FrameLayout relationOtherFrame = rootView.findViewById(id);
      if (relationOtherFrame == null) {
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

      // The root is cast here rather than looked up. Because twelve lookups precede it, their
      // failures are reported before a wrong root type would be noticed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_agent_id_type;
      FotorTextView agentIdTypeText = rootView.findViewById(id);
      if (agentIdTypeText == null) {
        break missingId;
      }

      id = R.id.tv_agent_relation;
      FotorTextView agentRelationText = rootView.findViewById(id);
      if (agentRelationText == null) {
        break missingId;
      }

      id = R.id.tv_agent_sign;
      FotorTextView agentSignText = rootView.findViewById(id);
      if (agentSignText == null) {
        break missingId;
      }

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

      id = R.id.tv_model_photo;
      FotorTextView modelPhotoText = rootView.findViewById(id);
      if (modelPhotoText == null) {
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

      // Assigned to TextView, matching the field type. Any TextView subclass at this ID satisfies
      // the lookup.
      id = R.id.tv_signature;
      TextView signatureText = rootView.findViewById(id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.tv_snapshot;
      TextView snapshotText = rootView.findViewById(id);
      if (snapshotText == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups found a view. The root goes in twice, as
      // rootView and as scrollView.
      return new ActivityChildReleaseSignBinding((ScrollView) rootView, resignButton,
          retakePhotoButton, submitButton, agentAddressEdit, agentPhoneEdit, idNumberEdit,
          modelAgentNameEdit, modelNameEdit, idOtherFrame, relationOtherFrame, signatureImage,
          snapshotImage, scrollView, agentIdTypeText, agentRelationText, agentSignText,
          authorSignText, modelBirthText, modelBirthErrorText, modelPhotoText, modelPhotoErrorText,
          modelSexText, modelSignatureErrorText, releaseFeeText, signatureText, snapshotText);
    }
    // Example: if et_agent_phone is missing, id holds R.id.et_agent_phone when the block is left.
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised without any null being dereferenced, so an incomplete layout appears as a
    // NullPointerException that carries the missing view's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
