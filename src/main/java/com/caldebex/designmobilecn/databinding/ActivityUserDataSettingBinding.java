/*
 * Binds the user data settings screen: a clickable settings container, two switches and a text
 * view that leads to the privacy page. The inflate methods build the tree from
 * activity_user_data_setting and pass it to bind. bind requires four ids and returns a binding
 * only when every one resolves. The root must be a LinearLayout.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivityUserDataSettingBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootLayout;
	/**
	 * Typed as a FrameLayout, so the view under button_setting must be a FrameLayout or a subclass
	 * of it.
	 */
	@NonNull
	public final FrameLayout settingButton;
	@NonNull
	public final SwitchCompat productSwitch;
	@NonNull
	public final SwitchCompat talkSwitch;
	@NonNull
	public final TextView privateText;

	private ActivityUserDataSettingBinding(@NonNull LinearLayout rootLayout,
			@NonNull FrameLayout settingButton, @NonNull SwitchCompat productSwitch,
			@NonNull SwitchCompat talkSwitch, @NonNull TextView privateText) {
		this.rootLayout = rootLayout;
		this.settingButton = settingButton;
		this.productSwitch = productSwitch;
		this.talkSwitch = talkSwitch;
		this.privateText = privateText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ActivityUserDataSettingBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivityUserDataSettingBinding inflateWithParent(@NonNull LayoutInflater parent,
			                                                       @Nullable ViewGroup container, boolean viewAttached) {
		// attachToRoot false returns the layout root for bind; attaching on the next lines needs a
		// non-null container whenever viewAttached is true.
		View inflated = parent.inflate(R.layout.activity_user_data_setting, container, false);
		if (viewAttached) {
			container.addView(inflated);
		}
		return bind(inflated);
	}

	@NonNull
	public static ActivityUserDataSettingBinding bind(@NonNull View rootView) {
		int id;
		// id tracks the lookup in progress, so after a break it holds the first missing id. The
		// order checked is button_setting, switch_product, switch_talk, then text_to_private. For
		// example, a layout lacking only switch_talk reports switch_talk.
		missingId:
		{
			id = R.id.button_setting;
			FrameLayout settingButton = rootView.findViewById(id);
			if (settingButton == null) {
				break missingId;
			}

			id = R.id.switch_product;
			SwitchCompat productSwitch = rootView.findViewById(id);
			if (productSwitch == null) {
				break missingId;
			}

			id = R.id.switch_talk;
			SwitchCompat talkSwitch = rootView.findViewById(id);
			if (talkSwitch == null) {
				break missingId;
			}

			id = R.id.text_to_private;
			TextView privateText = rootView.findViewById(id);
			if (privateText == null) {
				break missingId;
			}

			// The cast to LinearLayout comes after every lookup passes; another root type throws
			// ClassCastException here.
			return new ActivityUserDataSettingBinding((LinearLayout) rootView, settingButton, productSwitch,
					talkSwitch, privateText);
		}
		// Reached only through a break. The id is turned into its resource name for the
		// NullPointerException message, so the missing child is identified by name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
