/*
 * Binds the work entry view of the sell manage header, a LinearLayout root holding a text button
 * and a description text view. The inflate overloads create the root and call bind, which resolves
 * both ids in order and throws on the first one missing. A built binding therefore has both views
 * set, and callers wire them up through the public fields.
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

public final class SellManageHeaderWorkEntryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FotorTextButton workEntryButton;

  @NonNull
  public final FotorTextView workEntryDesc;

  private SellManageHeaderWorkEntryViewBinding(@NonNull LinearLayout rootView,
      @NonNull FotorTextButton workEntryButton, @NonNull FotorTextView workEntryDesc) {
    this.rootView = rootView;
    this.workEntryButton = workEntryButton;
    this.workEntryDesc = workEntryDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellManageHeaderWorkEntryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellManageHeaderWorkEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never left to the inflater; the check below adds the root, and with a null parent
    // and attachToParent true it throws at addView.
    View root = inflater.inflate(R.layout.sell_manage_header_work_entry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellManageHeaderWorkEntryViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The button is checked first, so when both views are missing the error names the button id.
      id = R.id.contributor_work_entry_btn;
      FotorTextButton workEntryButton = rootView.findViewById(id);
      if (workEntryButton == null) {
        break missingId;
      }

      id = R.id.contributor_work_entry_des;
      FotorTextView workEntryDesc = rootView.findViewById(id);
      if (workEntryDesc == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is reached only after both lookups pass, and
      // fails with ClassCastException otherwise.
      return new SellManageHeaderWorkEntryViewBinding((LinearLayout) rootView, workEntryButton,
          workEntryDesc);
    }
    // Looks up the resource name of the id set just before the failed lookup, for the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
