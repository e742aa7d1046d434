/*
 * Inflates a layout and hands six of its child views to callers as typed, final fields. Callers
 * either call an inflate overload, which builds the view tree and passes it to bind, or call bind
 * directly on a tree they already have. bind checks that all six child views exist before the
 * constructor runs, so a returned binding never holds a null view. A binding holds no other state,
 * so each instance stays tied to the one root it was built from.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class AsyncBatchUploadLocalTermItemBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns this same object, which bind has already cast, so it
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View localTermDivider;

  @NonNull
  public final FotorTextView protocolView;

  @NonNull
  public final SwitchCompat saleSwitch;

  @NonNull
  public final RelativeLayout sellLayout;

  @NonNull
  public final FotorTextView sellTextView;

  @NonNull
  public final FotorTextView uploadPictureProtocolTitle;

  /**
   * Private so instances only come from bind, which has already checked every argument against
   * null.
   */
  private AsyncBatchUploadLocalTermItemBinding(@NonNull LinearLayout rootView,
      @NonNull View localTermDivider, @NonNull FotorTextView protocolView,
      @NonNull SwitchCompat saleSwitch, @NonNull RelativeLayout sellLayout,
      @NonNull FotorTextView sellTextView, @NonNull FotorTextView uploadPictureProtocolTitle) {
    this.rootView = rootView;
    this.localTermDivider = localTermDivider;
    this.protocolView = protocolView;
    this.saleSwitch = saleSwitch;
    this.sellLayout = sellLayout;
    this.sellTextView = sellTextView;
    this.uploadPictureProtocolTitle = uploadPictureProtocolTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsyncBatchUploadLocalTermItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached view: no parent is used to resolve layout parameters, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsyncBatchUploadLocalTermItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters come from it, but attach is always
    // false here; attaching is done below with addView instead. If attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.async_batch_upload_local_term_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsyncBatchUploadLocalTermItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still names the
    // view that was not found. For example, if local_term_divider is found but protocol_view is
    // not, the message ends with the resource name of protocol_view, in the form
    // package:id/protocol_view.
    missingId: {
      id = R.id.local_term_divider;
      View localTermDivider = rootView.findViewById(id);
      if (localTermDivider == null) {
        break missingId;
      }

      id = R.id.protocol_view;
      FotorTextView protocolView = rootView.findViewById(id);
      if (protocolView == null) {
        break missingId;
      }

      id = R.id.sale_switch;
      SwitchCompat saleSwitch = rootView.findViewById(id);
      if (saleSwitch == null) {
        break missingId;
      }

      id = R.id.sell_layout;
      RelativeLayout sellLayout = rootView.findViewById(id);
      if (sellLayout == null) {
        break missingId;
      }

      id = R.id.sell_text_view;
      FotorTextView sellTextView = rootView.findViewById(id);
      if (sellTextView == null) {
        break missingId;
      }

      id = R.id.upload_picture_protocol_title;
      FotorTextView uploadPictureProtocolTitle = rootView.findViewById(id);
      if (uploadPictureProtocolTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // passed in is not a LinearLayout.
      return new AsyncBatchUploadLocalTermItemBinding((LinearLayout) rootView, localTermDivider,
          protocolView, saleSwitch, sellLayout, sellTextView, uploadPictureProtocolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
