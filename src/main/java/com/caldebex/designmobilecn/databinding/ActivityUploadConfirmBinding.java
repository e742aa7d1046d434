/*
 * Binds the upload confirmation screen: a back button and title text, a select checkbox, and a
 * pager that can be swiped out. The inflate methods create the tree from activity_upload_confirm
 * and give it to bind. bind checks four required ids in turn and constructs the instance only if
 * every one is found. The root must be a LinearLayout.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.SwipeOutViewPager;

public final class ActivityUploadConfirmBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	public final AppCompatCheckBox selectCheckBox;
	@NonNull
	public final FotorImageButton backButton;
	@NonNull
	public final FotorTextView titleText;
	@NonNull
	public final SwipeOutViewPager pager;

	private ActivityUploadConfirmBinding(@NonNull LinearLayout rootLayout,
			@NonNull AppCompatCheckBox selectCheckBox, @NonNull FotorImageButton backButton,
			@NonNull FotorTextView titleText, @NonNull SwipeOutViewPager pager) {
		this.rootLayout = rootLayout;
		this.selectCheckBox = selectCheckBox;
		this.backButton = backButton;
		this.titleText = titleText;
		this.pager = pager;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ActivityUploadConfirmBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivityUploadConfirmBinding inflateWithParent(@NonNull LayoutInflater parent,
			                                                     @Nullable ViewGroup container, boolean viewAttached) {
		// The view is inflated unattached so the layout root is returned; attaching follows only
		// if viewAttached is true, in which case container must not be null.
		View inflated = parent.inflate(R.layout.activity_upload_confirm, container, false);
		if (viewAttached) {
			container.addView(inflated);
		}
		return bind(inflated);
	}

	@NonNull
	public static ActivityUploadConfirmBinding bind(@NonNull View rootView) {
		int id;
		// Assigning id before each lookup means a break leaves it on the first missing view. The
		// order checked is cb_select, fotor_btn_back, fotor_tv_title, then pager.
		missingId:
		{
			id = R.id.cb_select;
			AppCompatCheckBox selectCheckBox = rootView.findViewById(id);
			if (selectCheckBox == null) {
				break missingId;
			}

			id = R.id.fotor_btn_back;
			FotorImageButton backButton = rootView.findViewById(id);
			if (backButton == null) {
				break missingId;
			}

			id = R.id.fotor_tv_title;
			FotorTextView titleText = rootView.findViewById(id);
			if (titleText == null) {
				break missingId;
			}

			id = R.id.pager;
			// The pager is the last lookup, so its id appears in the error only if the three views
			// before it were all found.
			SwipeOutViewPager pager = rootView.findViewById(id);
			if (pager == null) {
				break missingId;
			}

			// The LinearLayout cast runs only after all four lookups succeed; a different root
			// type throws ClassCastException here.
			return new ActivityUploadConfirmBinding((LinearLayout) rootView, selectCheckBox, backButton, titleText,
					pager);
		}
		// Only a break leads here. The message gives the full resource name of the missing id, not
		// its number.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
