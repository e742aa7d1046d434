/*
 * Holds typed references to the views of the privacy settings screen so callers can reach them
 * without their own id lookups. Both inflate methods build the tree from the
 * activity_setting_privacy layout and pass it to bind. bind looks up nine required children by id,
 * wraps the included title bar in its own binding, and builds the instance only when all of them
 * are found. getRoot returns the same LinearLayout that bind received, so the binding and whoever
 * shows the root share one view tree.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivitySettingPrivacyBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	public final TextView cameraDes;
	@NonNull
	public final TextView cameraTitle;
	@NonNull
	public final TextView moreText;
	@NonNull
	public final RelativeLayout relaCamera;
	@NonNull
	public final SwitchCompat switchUser;
	@NonNull
	public final SwitchCompat switcherFeedback;
	/**
	 * A binding object for the included title bar, built from the view found under the toolBar id,
	 * rather than the raw view itself.
	 */
	@NonNull
	public final CommonTitleLayoutBinding toolBar;
	@NonNull
	public final TextView userDes;
	@NonNull
	public final TextView userTitle;

	private ActivitySettingPrivacyBinding(@NonNull LinearLayout rootLayout, @NonNull TextView cameraDes,
			@NonNull TextView cameraTitle, @NonNull TextView moreText, @NonNull RelativeLayout relaCamera,
			@NonNull SwitchCompat switchUser, @NonNull SwitchCompat switcherFeedback,
			@NonNull CommonTitleLayoutBinding toolBar, @NonNull TextView userDes, @NonNull TextView userTitle) {
		this.rootLayout = rootLayout;
		this.cameraDes = cameraDes;
		this.cameraTitle = cameraTitle;
		this.moreText = moreText;
		this.relaCamera = relaCamera;
		this.switchUser = switchUser;
		this.switcherFeedback = switcherFeedback;
		this.toolBar = toolBar;
		this.userDes = userDes;
		this.userTitle = userTitle;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ActivitySettingPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
		// A null container gives the inflater no parent to take layout parameters from, and false
		// keeps the new tree unattached.
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivitySettingPrivacyBinding inflateWithParent(@NonNull LayoutInflater parent,
			                                                      @Nullable ViewGroup container, boolean viewAttached) {
		// With attachToRoot false, inflate returns the layout's own root instead of the container,
		// and bind needs that root; a non-null container still supplies the layout parameters.
		View inflated = parent.inflate(R.layout.activity_setting_privacy, container, false);
		// When viewAttached is true the container must be non-null, because it is dereferenced on
		// the next line.
		if (viewAttached) {
			container.addView(inflated);
		}
		return bind(inflated);
	}

	@NonNull
	public static ActivitySettingPrivacyBinding bind(@NonNull View rootView) {
		int id;
		// The labeled block sends every failed lookup to one shared error path. id is set before
		// each lookup, so after a break it holds the first missing id in the order checked. For
		// example, if camera_des is found but camera_title is not, the error names camera_title.
		missingId:
		{
			id = R.id.camera_des;
			TextView cameraDes = rootView.findViewById(id);
			if (cameraDes == null) {
				break missingId;
			}

			id = R.id.camera_title;
			TextView cameraTitle = rootView.findViewById(id);
			if (cameraTitle == null) {
				break missingId;
			}

			id = R.id.more_text;
			TextView moreText = rootView.findViewById(id);
			if (moreText == null) {
				break missingId;
			}

			id = R.id.rela_camera;
			RelativeLayout relaCamera = rootView.findViewById(id);
			if (relaCamera == null) {
				break missingId;
			}

			id = R.id.switch_user;
			SwitchCompat switchUser = rootView.findViewById(id);
			if (switchUser == null) {
				break missingId;
			}

			id = R.id.switcher_feedback;
			SwitchCompat switcherFeedback = rootView.findViewById(id);
			if (switcherFeedback == null) {
				break missingId;
			}

			id = R.id.toolBar;
			View toolBar = rootView.findViewById(id);
			if (toolBar == null) {
				break missingId;
			}
			// The nested binding is built only after the toolBar view is found, so a missing title
			// bar is reported by its id here and does not fail inside the nested bind.
			CommonTitleLayoutBinding binder_toolBar = CommonTitleLayoutBinding.bind(toolBar);

			id = R.id.user_des;
			TextView userDes = rootView.findViewById(id);
			if (userDes == null) {
				break missingId;
			}

			id = R.id.user_title;
			TextView userTitle = rootView.findViewById(id);
			if (userTitle == null) {
				break missingId;
			}

			// The cast assumes the layout's top element is a LinearLayout; any other root type
			// throws ClassCastException here, after every lookup has succeeded.
			return new ActivitySettingPrivacyBinding((LinearLayout) rootView, cameraDes, cameraTitle, moreText,
					relaCamera, switchUser, switcherFeedback, binder_toolBar, userDes, userTitle);
		}
		// This line is reached only through a break. The numeric id becomes its resource name, so
		// a layout that lacks a required child fails at bind time with a message naming that
		// child.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
