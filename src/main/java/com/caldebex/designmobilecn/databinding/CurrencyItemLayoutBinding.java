package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorTextView;

public final class CurrencyItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FotorTextView currencyCodeTv;

    @NonNull
    public final FotorTextView currencyDesTv;

    /**
     * A plain RadioButton held directly by this row; any single-choice behaviour across several
     * rows is left to the code that uses these bindings.
     */
    @NonNull
    public final RadioButton radioView;

    private CurrencyItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull FotorTextView currencyCodeTv, @NonNull FotorTextView currencyDesTv,
            @NonNull RadioButton radioView) {
        this.rootView = rootView;
        this.currencyCodeTv = currencyCodeTv;
        this.currencyDesTv = currencyDesTv;
        this.radioView = radioView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CurrencyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CurrencyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attaching turned off, inflate returns the row's LinearLayout root. Attaching, when
        // asked for, happens just below.
        View root = inflater.inflate(R.layout.currency_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks go code, then description, then radio. A row lacking both the description and the
     * radio reports currency_des_tv, since it is checked second. The root must be a LinearLayout
     * or the final cast throws ClassCastException.
     */
    @NonNull
    public static CurrencyItemLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.currency_code_tv;
            FotorTextView currencyCodeTv = rootView.findViewById(id);
            if (currencyCodeTv == null) {
                break missingId;
            }

            id = R.id.currency_des_tv;
            FotorTextView currencyDesTv = rootView.findViewById(id);
            if (currencyDesTv == null) {
                break missingId;
            }

            id = R.id.radio_view;
            RadioButton radioView = rootView.findViewById(id);
            if (radioView == null) {
                break missingId;
            }

            return new CurrencyItemLayoutBinding((LinearLayout) rootView, currencyCodeTv,
                    currencyDesTv, radioView);
        }
        // Because each step sets id before its lookup, this resolves the name of the child that
        // came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
