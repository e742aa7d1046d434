/*
 * Binds setting_network_account_pref_widget, a CardView root with one required text view child,
 * setting_network_account_button, exposed as accountButton. Inflation goes through
 * inflateWithParent to bind, which looks the child up and throws NullPointerException naming the
 * id when it is missing. getRoot returns the card.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorStaticTextView;

/**
 * A view binding class for the layout <code>setting_network_account_pref_widget</code>.
 */
public final class SettingNetworkAccountPrefWidgetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FotorStaticTextView accountButton;

  private SettingNetworkAccountPrefWidgetBinding(@NonNull CardView rootView,
      @NonNull FotorStaticTextView accountButton) {
    this.rootView = rootView;
    this.accountButton = accountButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingNetworkAccountPrefWidgetBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind sees the card itself. If attachToParent is true,
    // addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.setting_network_account_pref_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingNetworkAccountPrefWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_network_account_button;
      FotorStaticTextView accountButton = rootView.findViewById(id);
      if (accountButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; otherwise it throws
      // ClassCastException.
      return new SettingNetworkAccountPrefWidgetBinding((CardView) rootView, accountButton);
    }
    // Reached only when the single lookup failed, so the message always names
    // setting_network_account_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingNetworkAccountPrefWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }
}
