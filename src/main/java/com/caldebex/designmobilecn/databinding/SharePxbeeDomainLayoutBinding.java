/*
 * Binds share_pxbee_domain_layout, a LinearLayout root with a share button, a domain URL text view
 * and a copy button. Every inflate path ends in bind, which resolves the three children in order
 * (domain_share_btn, domain_url_tv, pxbee_domain_copy_btn). It either builds the holder or throws
 * NullPointerException with the first missing id's resource name. Fields are final and set once in
 * the private constructor, so a binding always refers to the views of the tree it was bound from.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

/**
 * A view binding class for the layout <code>share_pxbee_domain_layout</code>.
 */
public final class SharePxbeeDomainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are text-button views, while domainUrlText is a text view. findViewById's result
   * is assigned to these types, so a layout view of another type throws ClassCastException at that
   * lookup.
   */
  @NonNull
  public final FotorTextButton domainShareButton;

  @NonNull
  public final FotorTextView domainUrlText;

  @NonNull
  public final FotorTextButton pxbeeDomainCopyButton;

  private SharePxbeeDomainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton domainShareButton, @NonNull FotorTextView domainUrlText,
      @NonNull FotorTextButton pxbeeDomainCopyButton) {
    this.rootView = rootView;
    this.domainShareButton = domainShareButton;
    this.domainUrlText = domainUrlText;
    this.pxbeeDomainCopyButton = pxbeeDomainCopyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePxbeeDomainLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. Attaching with attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.share_pxbee_domain_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePxbeeDomainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.domain_share_btn;
      FotorTextButton domainShareButton = rootView.findViewById(id);
      if (domainShareButton == null) {
        break missingId;
      }

      id = R.id.domain_url_tv;
      FotorTextView domainUrlText = rootView.findViewById(id);
      if (domainUrlText == null) {
        break missingId;
      }

      id = R.id.pxbee_domain_copy_btn;
      FotorTextButton pxbeeDomainCopyButton = rootView.findViewById(id);
      if (pxbeeDomainCopyButton == null) {
        break missingId;
      }

      return new SharePxbeeDomainLayoutBinding((LinearLayout) rootView, domainShareButton,
          domainUrlText, pxbeeDomainCopyButton);
    }
    // Reached only after a break. For example, a missing domain_url_tv is named even if the copy
    // button is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SharePxbeeDomainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }
}
