/*
 * Wraps the sign-complete layout, whose binding exposes only its LinearLayout root and looks up no
 * children. The inflate methods build the tree from activity_sign_complete and hand it to bind.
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

public final class ActivitySignCompleteBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootLayout;

	private ActivitySignCompleteBinding(@NonNull LinearLayout rootLayout) {
		this.rootLayout = rootLayout;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ActivitySignCompleteBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivitySignCompleteBinding inflateWithParent(@NonNull LayoutInflater parent,
			                                                    @Nullable ViewGroup container, boolean viewAttached) {
		View inflated = parent.inflate(R.layout.activity_sign_complete, container, false);
		// Adding the view is left to this line because inflate was told not to attach; container
		// must be non-null when viewAttached is true.
		if (viewAttached) {
			container.addView(inflated);
		}
		return bind(inflated);
	}

	@NonNull
	public static ActivitySignCompleteBinding bind(@NonNull View rootView) {
		// With no child lookups there is no missing-id path, so a null root is the only input
		// rejected here, with the message "rootView".
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// A root that is not a LinearLayout throws ClassCastException here.
		return new ActivitySignCompleteBinding((LinearLayout) rootView);
	}
}
