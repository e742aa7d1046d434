/*
 * Binds the phone-number login layout to typed references. inflate builds the tree from
 * R.layout.activity_login_phone and passes its root to bind. bind checks seventeen ids in a fixed
 * order and returns a binding only when all of them are present; otherwise it throws with the name
 * of the first missing one. Three of the references, layoutNvcWeb, otherLogin and toolBar, are
 * bindings of included layouts, so callers reach their inner views through those objects.
 * Instances come only from the static factories, and all fields are final once bound.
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

public final class ActivityLoginPhoneBinding implements ViewBinding {
    /**
     * The inflated root. bind casts it to FrameLayout, which throws ClassCastException if the
     * layout's root has another type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView areaArrow;

    @NonNull
    public final TextView areaCode;

    @NonNull
    public final ConstraintLayout areaGroup;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ImageView clear;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final EditText etPhone;

    /**
     * Looked up under R.id.get_code; the field name and the id are spelled differently, so search
     * by the id when tracing this button in the layout.
     */
    @NonNull
    public final Button btnGetCode;

    @NonNull
    public final TextView hintUnregister;

    /**
     * Binding for the sub-tree included under R.id.layout_nvc_web; only the wrapping binding is
     * kept.
     */
    @NonNull
    public final LayoutNvcWebBinding layoutNvcWeb;

    @NonNull
    public final LinearLayoutCompat layoutTerms;

    @NonNull
    public final TextView loginHelp;

    /**
     * Binding for the sub-tree included under R.id.other_login, exposing that layout's views
     * through its own fields.
     */
    @NonNull
    public final LayoutOtherLoginBinding otherLogin;

    @NonNull
    public final TextView passLogin;

    @NonNull
    public final TextView terms;

    /**
     * Binding for the sub-tree included under R.id.toolBar.
     */
    @NonNull
    public final CommonTitleLayoutBinding toolBar;

    /**
     * Called only from bind after every lookup succeeded. Several parameters share a type: six
     * TextViews, two ImageViews and two ConstraintLayouts. Two swapped arguments of the same type
     * would still compile, so the call in bind must keep exactly this order.
     */
    private ActivityLoginPhoneBinding(@NonNull FrameLayout rootView, @NonNull ImageView areaArrow,
            @NonNull TextView areaCode, @NonNull ConstraintLayout areaGroup,
            @NonNull CheckBox checkbox, @NonNull ImageView clear,
            @NonNull ConstraintLayout constraintLayout, @NonNull TextView contentTitle,
            @NonNull EditText etPhone, @NonNull Button btnGetCode,
            @NonNull TextView hintUnregister, @NonNull LayoutNvcWebBinding layoutNvcWeb,
            @NonNull LinearLayoutCompat layoutTerms, @NonNull TextView loginHelp,
            @NonNull LayoutOtherLoginBinding otherLogin, @NonNull TextView passLogin,
            @NonNull TextView terms, @NonNull CommonTitleLayoutBinding toolBar) {
        this.rootView = rootView;
        this.areaArrow = areaArrow;
        this.areaCode = areaCode;
        this.areaGroup = areaGroup;
        this.checkbox = checkbox;
        this.clear = clear;
        this.constraintLayout = constraintLayout;
        this.contentTitle = contentTitle;
        this.etPhone = etPhone;
        this.btnGetCode = btnGetCode;
        this.hintUnregister = hintUnregister;
        this.layoutNvcWeb = layoutNvcWeb;
        this.layoutTerms = layoutTerms;
        this.loginHelp = loginHelp;
        this.otherLogin = otherLogin;
        this.passLogin = passLogin;
        this.terms = terms;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller attaches the returned root, for example
        // through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false, so the inflater uses it only to build layout params.
        // Adding the view is left to the check below, which needs a non-null parent when the flag
        // is true.
        View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block past the return, with id left at the
        // absent view. With checkbox present but clear missing, for example, the block exits
        // holding R.id.clear, and later views are never checked.
        missingId: {
            id = R.id.area_arrow;
            ImageView areaArrow = rootView.findViewById(id);
            if (areaArrow == null) {
                break missingId;
            }

            id = R.id.area_code;
            TextView areaCode = rootView.findViewById(id);
            if (areaCode == null) {
                break missingId;
            }

            id = R.id.area_group;
            ConstraintLayout areaGroup = rootView.findViewById(id);
            if (areaGroup == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.clear;
            ImageView clear = rootView.findViewById(id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = rootView.findViewById(id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.content_title;
            TextView contentTitle = rootView.findViewById(id);
            if (contentTitle == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.get_code;
            Button btnGetCode = rootView.findViewById(id);
            if (btnGetCode == null) {
                break missingId;
            }

            id = R.id.hint_unregister;
            TextView hintUnregister = rootView.findViewById(id);
            if (hintUnregister == null) {
                break missingId;
            }

            // An included layout is located by its include id, then wrapped by that layout's
            // binding class; the raw view is not stored.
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

            id = R.id.login_help;
            TextView loginHelp = rootView.findViewById(id);
            if (loginHelp == null) {
                break missingId;
            }

            // Same pattern as layout_nvc_web: find the included root, then keep only the binding
            // built from it.
            id = R.id.other_login;
            View otherLogin = rootView.findViewById(id);
            if (otherLogin == null) {
                break missingId;
            }
            LayoutOtherLoginBinding binding_otherLogin = LayoutOtherLoginBinding.bind(otherLogin);

            id = R.id.pass_login;
            TextView passLogin = rootView.findViewById(id);
            if (passLogin == null) {
                break missingId;
            }

            id = R.id.terms;
            TextView terms = rootView.findViewById(id);
            if (terms == null) {
                break missingId;
            }

            id = R.id.toolBar;
            View toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }
            CommonTitleLayoutBinding binding_toolBar = CommonTitleLayoutBinding.bind(toolBar);

            // Reached only when all seventeen lookups succeeded.
            return new ActivityLoginPhoneBinding((FrameLayout) rootView, areaArrow, areaCode,
                    areaGroup, checkbox, clear, constraintLayout, contentTitle, etPhone, btnGetCode,
                    hintUnregister, binding_layoutNvcWeb, layoutTerms, loginHelp, binding_otherLogin,
                    passLogin, terms, binding_toolBar);
        }
        // getResourceName converts the integer id into its package, type and entry name, so the
        // exception reports a readable id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
