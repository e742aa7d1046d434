/*
 * Binds a card layout with a CardView root holding an image, a status container and six text views
 * for time, model name, relation status, note, number and status. The inflate overloads inflate
 * the card and pass its root to bind. bind resolves all eight children in a fixed order. It
 * returns a binding only when every one is found and the root is a CardView; otherwise it throws.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class ItemPortraitRightInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView rightImage;

  /**
   * Held as a LinearLayout; the view under status_container must be that class or a subclass for
   * the assignment from findViewById to succeed.
   */
  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final FotorTextView tvCreateTime;

  @NonNull
  public final FotorTextView tvModelName;

  @NonNull
  public final FotorTextView tvRelationStatus;

  @NonNull
  public final FotorTextView tvRightNote;

  @NonNull
  public final FotorTextView tvRightNumber;

  @NonNull
  public final FotorTextView tvStatus;

  private ItemPortraitRightInfoLayoutBinding(@NonNull CardView rootView,
      @NonNull ImageView rightImage, @NonNull LinearLayout statusContainer,
      @NonNull FotorTextView tvCreateTime, @NonNull FotorTextView tvModelName,
      @NonNull FotorTextView tvRelationStatus, @NonNull FotorTextView tvRightNote,
      @NonNull FotorTextView tvRightNumber, @NonNull FotorTextView tvStatus) {
    this.rootView = rootView;
    this.rightImage = rightImage;
    this.statusContainer = statusContainer;
    this.tvCreateTime = tvCreateTime;
    this.tvModelName = tvModelName;
    this.tvRelationStatus = tvRelationStatus;
    this.tvRightNote = tvRightNote;
    this.tvRightNumber = tvRightNumber;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPortraitRightInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortraitRightInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so the card itself comes back.
    // Attaching, if requested, is done by the next lines with the given parent.
    View root = inflater.inflate(R.layout.item_portrait_right_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortraitRightInfoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup breaks to the shared error path on null. Only the first missing id in this
    // order is reported: if tv_model_name and tv_status are both absent, the message names
    // tv_model_name.
    missingId: {
      // The image is checked before any text view, so a card missing right_image reports that id
      // no matter what else is absent.
      ImageView rightImage = rootView.findViewById(R.id.right_image);
      if (rightImage == null) {
        id = R.id.right_image;
        break missingId;
      }
      LinearLayout statusContainer = rootView.findViewById(R.id.status_container);
      if (statusContainer == null) {
        id = R.id.status_container;
        break missingId;
      }
      FotorTextView tvCreateTime = rootView.findViewById(R.id.tv_create_time);
      if (tvCreateTime == null) {
        id = R.id.tv_create_time;
        break missingId;
      }
      FotorTextView tvModelName = rootView.findViewById(R.id.tv_model_name);
      if (tvModelName == null) {
        id = R.id.tv_model_name;
        break missingId;
      }
      // Each text view is checked right after its lookup, so adding a view means adding both a
      // lookup and a null check, plus a constructor argument in matching position.
      FotorTextView tvRelationStatus = rootView.findViewById(R.id.tv_relation_status);
      if (tvRelationStatus == null) {
        id = R.id.tv_relation_status;
        break missingId;
      }
      FotorTextView tvRightNote = rootView.findViewById(R.id.tv_right_note);
      if (tvRightNote == null) {
        id = R.id.tv_right_note;
        break missingId;
      }
      FotorTextView tvRightNumber = rootView.findViewById(R.id.tv_right_number);
      if (tvRightNumber == null) {
        id = R.id.tv_right_number;
        break missingId;
      }
      // This is the last lookup; reaching the constructor means all eight children were found
      // under rootView.
      FotorTextView tvStatus = rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        id = R.id.tv_status;
        break missingId;
      }
      // The arguments follow the constructor's parameter order exactly. Since six share one type,
      // swapping two would compile yet bind the wrong views.
      return new ItemPortraitRightInfoLayoutBinding((CardView) rootView, rightImage, statusContainer,
          tvCreateTime, tvModelName, tvRelationStatus, tvRightNote, tvRightNumber, tvStatus);
    }
    // The recorded id is turned into its resource name for the message. For example, a missing
    // tv_right_note yields text ending in id/tv_right_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
