/*
 * Binds the login password-entry layout to typed references. inflate builds the tree from
 * R.layout.activity_login_input_pass and passes its root to bind. bind looks up each required
 * child by id, then either returns a binding that holds them all or throws naming the first id not
 * found. Two of the held references, layoutNvcWeb and toolBar, are bindings of included layouts
 * rather than raw views. The private constructor leaves the static factories as the only way to
 * get an instance, and every field is final, so a binding reflects the tree as it was when bound.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivityLoginInputPassBinding implements ViewBinding {
    /**
     * The inflated root. bind casts it to FrameLayout, so a layout whose root is another type
     * fails there with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView codeLogin;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final EditText etPass;

    @NonNull
    public final TextView forgetPass;

    @NonNull
    public final TextView hintUnregister;

    /**
     * Binding for the sub-tree included under R.id.layout_nvc_web, giving typed access to that
     * layout's own views instead of a plain View.
     */
    @NonNull
    public final LayoutNvcWebBinding layoutNvcWeb;

    @NonNull
    public final LinearLayoutCompat layoutTerms;

    @NonNull
    public final ImageView passVisible;

    @NonNull
    public final TextView terms;

    @NonNull
    public final TextView title;

    /**
     * Binding for the sub-tree included under R.id.toolBar; like layoutNvcWeb, only the wrapping
     * binding is kept, not the raw view.
     */
    @NonNull
    public final CommonTitleLayoutBinding toolBar;

    /**
     * Only bind calls this, and only after every lookup returned a view, so each argument arrives
     * non-null as annotated.
     */
    private ActivityLoginInputPassBinding(@NonNull FrameLayout rootView, @NonNull Button btnNext,
            @NonNull CheckBox checkbox, @NonNull TextView codeLogin,
            @NonNull ConstraintLayout constraintLayout, @NonNull EditText etPass,
            @NonNull TextView forgetPass, @NonNull TextView hintUnregister,
            @NonNull LayoutNvcWebBinding layoutNvcWeb, @NonNull LinearLayoutCompat layoutTerms,
            @NonNull ImageView passVisible, @NonNull TextView terms, @NonNull TextView title,
            @NonNull CommonTitleLayoutBinding toolBar) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.checkbox = checkbox;
        this.codeLogin = codeLogin;
        this.constraintLayout = constraintLayout;
        this.etPass = etPass;
        this.forgetPass = forgetPass;
        this.hintUnregister = hintUnregister;
        this.layoutNvcWeb = layoutNvcWeb;
        this.layoutTerms = layoutTerms;
        this.passVisible = passVisible;
        this.terms = terms;
        this.title = title;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginInputPassBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached; the caller has to attach it, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginInputPassBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params from parent without
        // adding the view. The add below happens only on request, and bind runs on the root either
        // way.
        View root = inflater.inflate(R.layout.activity_login_input_pass, parent, false);
        // A true flag needs a non-null parent, since addView is then called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginInputPassBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A labeled block: each failed lookup breaks past the return, leaving id set to the view
        // that was absent. Lookups run in a fixed order, so only the first missing view is
        // reported. For example, if btn_next is found but checkbox is not, id holds R.id.checkbox
        // when the block exits.
        missingId: {
            id = R.id.btn_next;
            Button btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.code_login;
            TextView codeLogin = rootView.findViewById(id);
            if (codeLogin == null) {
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

            id = R.id.forget_pass;
            TextView forgetPass = rootView.findViewById(id);
            if (forgetPass == null) {
                break missingId;
            }

            id = R.id.hint_unregister;
            TextView hintUnregister = rootView.findViewById(id);
            if (hintUnregister == null) {
                break missingId;
            }

            // An included layout is found by its include id, and the raw view is handed to that
            // layout's binding class; only the resulting binding is stored.
            id = R.id.layout_nvc_web;
            View layoutNvcWeb = rootView.findViewById(id);
            if (layoutNvcWeb == null) {
                break missingId;
            }
            LayoutNvcWebBinding binding_layoutNvcWeb = LayoutNvcWebBinding.bind(layoutNvcWeb);

            id = R.id.layout_terms;
            LinearLayoutCompat layoutTerms = rootView.findViewById(id);
            if (layoutTerms == null) {
                break missingId;
            }

            id = R.id.passvisible;
            ImageView passVisible = rootView.findViewById(id);
            if (passVisible == null) {
                break missingId;
            }

            id = R.id.terms;
            TextView terms = rootView.findViewById(id);
            if (terms == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolBar;
            View toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }
            CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

            // Reached only when all thirteen lookups returned views; the argument order must match
            // the constructor's parameter list.
            return new ActivityLoginInputPassBinding((FrameLayout) rootView, btnNext, checkbox,
                    codeLogin, constraintLayout, etPass, forgetPass, hintUnregister,
                    binding_layoutNvcWeb, layoutTerms, passVisible, terms, title, binding_toolBar);
        }
        // getResourceName turns the numeric id into its full resource name, with package, type and
        // entry, so the message names the view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
