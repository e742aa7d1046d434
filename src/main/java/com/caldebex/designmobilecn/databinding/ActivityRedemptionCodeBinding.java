/*
 * Binds the activity_redemption_code layout: a LinearLayout root holding a button, an EditText, a
 * TextView and an included title bar kept as a CommonTitleLayoutBinding. bind checks the ids in
 * the order the constructor takes them, toolBar last. It throws a NullPointerException naming the
 * first missing one. inflate builds the layout and hands its root to bind.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivityRedemptionCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Each field is fixed at construction and points into one inflated tree. A new inflate gives a
   * new binding with new views.
   */
  @NonNull
  public final Button redemptionButton;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView userText;

  @NonNull
  public final CommonTitleLayoutBinding titleBar;

  private ActivityRedemptionCodeBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button redemptionButton, @NonNull EditText codeInput, @NonNull TextView userText,
      @NonNull CommonTitleLayoutBinding titleBar) {
    this.rootLayout = rootLayout;
    this.redemptionButton = redemptionButton;
    this.codeInput = codeInput;
    this.userText = userText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRedemptionCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until a caller adds the view
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedemptionCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's root, not the parent, as the return value, which is what bind
    // expects. The manual addView attaches it and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_redemption_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedemptionCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.redemption_button;
      Button redemptionButton = rootView.findViewById(id);
      if (redemptionButton == null) {
        break missingId;
      }

      id = R.id.redemption_edit_code;
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.redemption_user;
      TextView userText = rootView.findViewById(id);
      if (userText == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The toolBar id is also used by the profession setting layout. Each binding searches only
      // under its own root, so the shared id does not clash.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      CommonTitleLayoutBinding titleBar = CommonTitleLayoutBinding.bind(toolBar);

      // The cast to LinearLayout runs only after all four lookups and the nested bind have
      // returned.
      return new ActivityRedemptionCodeBinding((LinearLayout) rootView, redemptionButton, codeInput,
          userText, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
