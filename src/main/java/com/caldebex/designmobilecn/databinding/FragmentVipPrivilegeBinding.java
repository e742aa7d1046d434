/*
 * Maps the fragment_vip_privilege layout, whose root is a LinearLayoutCompat, onto six typed
 * fields: a toolbar, a button, three texts and a FrameLayout container. Both inflate paths create
 * the hierarchy and pass its root to bind. bind checks the six IDs in order and builds the binding
 * only when all are found; otherwise it throws with the resource name of the first missing ID. The
 * instance is immutable, and getRoot hands back the root for placing on screen.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class FragmentVipPrivilegeBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final Button vipPrivilegeButton;
    @NonNull
    public final FrameLayout vipPrivilegeContainer;
    @NonNull
    public final TextView vipPrivilegeDiscount;
    @NonNull
    public final TextView vipPrivilegePrice;
    @NonNull
    public final TextView vipPrivilegeProduct;
    @NonNull
    public final Toolbar vipPrivilegeToolbar;

    /**
     * Private, with positional arguments that must match the call in bind. The three TextView
     * parameters (discount, price, product) could be swapped there without a compile error.
     */
    private FragmentVipPrivilegeBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull Button vipPrivilegeButton,
            @NonNull FrameLayout vipPrivilegeContainer,
            @NonNull TextView vipPrivilegeDiscount,
            @NonNull TextView vipPrivilegePrice,
            @NonNull TextView vipPrivilegeProduct,
            @NonNull Toolbar vipPrivilegeToolbar
    ) {
        this.rootView = rootView;
        this.vipPrivilegeButton = vipPrivilegeButton;
        this.vipPrivilegeContainer = vipPrivilegeContainer;
        this.vipPrivilegeDiscount = vipPrivilegeDiscount;
        this.vipPrivilegePrice = vipPrivilegePrice;
        this.vipPrivilegeProduct = vipPrivilegeProduct;
        this.vipPrivilegeToolbar = vipPrivilegeToolbar;
    }

    /**
     * parent supplies layout params during inflation but is joined only by the explicit addView,
     * which needs a non-null parent whenever attachToRoot is true.
     */
    @NonNull
    public static FragmentVipPrivilegeBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_vip_privilege, parent, false);

        if (attachToRoot) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Returns a binding only when all six lookups succeed; findViewById searches view itself and
     * its descendants. The final cast requires view to be a LinearLayoutCompat. A child found
     * under the right ID but of another class fails with ClassCastException at its assignment.
     */
    @NonNull
    public static FragmentVipPrivilegeBinding bind(@NonNull View view) {
        int id;
        {
            // id is updated before every lookup. For example, a layout without
            // vip_privilege_toolbar leaves id set to R.id.vip_privilege_toolbar when control
            // reaches the throw.
            id = R.id.vip_privilege_button;
            Button vipPrivilegeButton = view.findViewById(id);
            if (vipPrivilegeButton != null) {
                id = R.id.vip_privilege_container;
                FrameLayout vipPrivilegeContainer = view.findViewById(id);
                if (vipPrivilegeContainer != null) {
                    id = R.id.vip_privilege_discount;
                    TextView vipPrivilegeDiscount = view.findViewById(id);
                    if (vipPrivilegeDiscount != null) {
                        id = R.id.vip_privilege_price;
                        TextView vipPrivilegePrice = view.findViewById(id);
                        if (vipPrivilegePrice != null) {
                            id = R.id.vip_privilege_product;
                            TextView vipPrivilegeProduct = view.findViewById(id);
                            if (vipPrivilegeProduct != null) {
                                id = R.id.vip_privilege_toolbar;
                                Toolbar vipPrivilegeToolbar = view.findViewById(id);
                                if (vipPrivilegeToolbar != null) {
                                    return new FragmentVipPrivilegeBinding((LinearLayoutCompat) view, vipPrivilegeButton, vipPrivilegeContainer, vipPrivilegeDiscount, vipPrivilegePrice, vipPrivilegeProduct, vipPrivilegeToolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; the resource name lets the message identify
        // the view the layout lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
