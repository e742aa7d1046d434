/*
 * Gives typed access to the views of the activity_scan_qr_code layout: a back icon, a right-side
 * FotorButton and the ZBarView scanner. Both inflate overloads build the view tree and hand it to
 * bind. bind finds each required ID under the root and either returns a holder or throws naming
 * the first ID it could not find.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorButton;

public final class ActivityScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FotorButton rightText;

  @NonNull
  public final ZBarView zbarView;

  private ActivityScanQrCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull FotorButton rightText, @NonNull ZBarView zbarView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.rightText = rightText;
    this.zbarView = zbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout
    // parameters. Attaching happens just below, so a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id still set to that ID, so a missing right_text is
    // reported by its resource name.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = (ImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.right_text;
      FotorButton rightText = (FotorButton) rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.zbarview;
      ZBarView zbarView = (ZBarView) rootView.findViewById(id);
      if (zbarView == null) {
        break missingId;
      }

      return new ActivityScanQrCodeBinding((LinearLayout) rootView, backIcon, rightText, zbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
