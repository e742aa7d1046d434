/*
 * Gives typed access to the activity_input_new_pass layout: a button, a constraint layout, an edit
 * text, three text views, an image view and a nested binding for the included toolBar layout. bind
 * looks each view up by id in a fixed order, recording the current id first so that a failed
 * lookup can name it. It builds the binding only when all eight are present. The toolBar view is
 * not stored directly; it is wrapped by CommonTitleLayoutBinding.bind and that binding is kept
 * instead.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivityInputNewPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etPass;

  @NonNull
  public final TextView hintUnregister;

  @NonNull
  public final TextView newPwdHelp;

  @NonNull
  public final ImageView passvisible;

  @NonNull
  public final TextView title;

  /**
   * Holds the binding made from the view found under R.id.toolBar, not the view itself.
   */
  @NonNull
  public final CommonTitleLayoutBinding toolBar;

  private ActivityInputNewPassBinding(@NonNull LinearLayout root, @NonNull Button btnNext,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etPass,
      @NonNull TextView hintUnregister, @NonNull TextView newPwdHelp,
      @NonNull ImageView passvisible, @NonNull TextView title,
      @NonNull CommonTitleLayoutBinding toolBar) {
    this.root = root;
    this.btnNext = btnNext;
    this.constraintLayout = constraintLayout;
    this.etPass = etPass;
    this.hintUnregister = hintUnregister;
    this.newPwdHelp = newPwdHelp;
    this.passvisible = passvisible;
    this.title = title;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInputNewPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputNewPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent lending layout params; attaching below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_input_new_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputNewPassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each findViewById keeps it equal to the id whose lookup failed when
      // control breaks out, which the code after the block relies on.
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.et_pass;
      EditText etPass = rootView.findViewById(id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.hint_unregister;
      TextView hintUnregister = rootView.findViewById(id);
      if (hintUnregister == null) {
        break missingId;
      }

      id = R.id.new_pwd_help;
      TextView newPwdHelp = rootView.findViewById(id);
      if (newPwdHelp == null) {
        break missingId;
      }

      id = R.id.passvisible;
      ImageView passvisible = rootView.findViewById(id);
      if (passvisible == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Looked up as a plain View because only the nested binding needs it.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Runs only after the null check above; any exception thrown by this nested bind passes
      // straight out of this method instead of producing the missing-id message below.
      CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

      return new ActivityInputNewPassBinding((LinearLayout) rootView, btnNext, constraintLayout,
          etPass, hintUnregister, newPwdHelp, passvisible, title, binding_toolBar);
    }
    // Example: if every view through title is found but toolBar is not, id equals R.id.toolBar
    // here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
