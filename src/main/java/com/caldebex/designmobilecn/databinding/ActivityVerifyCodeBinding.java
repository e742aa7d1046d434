/*
 * Binds the verification code screen. The root FrameLayout holds a code entry view, retry and help
 * text, a line showing where the code was sent, and two included layouts: a title bar and a web
 * layout. The inflate methods create the tree from activity_verify_code and pass it to bind. bind
 * looks up seven children in order, wrapping each included layout in its own binding as soon as
 * its view is found. It builds the instance only if every lookup succeeds.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.VerificationCodeTextView;

public final class ActivityVerifyCodeBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootLayout;
	@NonNull
	public final VerificationCodeTextView codeVerifyText;
	/**
	 * A nested binding for the included web layout, built from the view found under
	 * layout_nvc_web, not the raw view.
	 */
	@NonNull
	public final LayoutNvcWebBinding nvcWebLayout;
	@NonNull
	public final TextView retryButton;
	@NonNull
	public final TextView sendMobileText;
	@NonNull
	public final TextView messageText;
	@NonNull
	public final CommonTitleLayoutBinding toolBar;
	@NonNull
	public final TextView verifyHelp;

	private ActivityVerifyCodeBinding(@NonNull FrameLayout rootLayout,
			@NonNull VerificationCodeTextView codeVerifyText, @NonNull LayoutNvcWebBinding nvcWebLayout,
			@NonNull TextView retryButton, @NonNull TextView sendMobileText, @NonNull TextView messageText,
			@NonNull CommonTitleLayoutBinding toolBar, @NonNull TextView verifyHelp) {
		this.rootLayout = rootLayout;
		this.codeVerifyText = codeVerifyText;
		this.nvcWebLayout = nvcWebLayout;
		this.retryButton = retryButton;
		this.sendMobileText = sendMobileText;
		this.messageText = messageText;
		this.toolBar = toolBar;
		this.verifyHelp = verifyHelp;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivityVerifyCodeBinding inflateWithParent(@NonNull LayoutInflater parent,
			                                                  @Nullable ViewGroup container, boolean viewAttached) {
		// Inflated unattached so the layout root is returned to bind; if viewAttached is true,
		// container is used directly and must be non-null.
		View inflated = parent.inflate(R.layout.activity_verify_code, container, false);
		if (viewAttached) {
			container.addView(inflated);
		}
		return bind(inflated);
	}

	@NonNull
	public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
		int id;
		// The label gives all seven lookups a single failure exit. Because id is set before each
		// lookup, the error always names the first view that is missing, in the order listed
		// below.
		missingId:
		{
			id = R.id.code_verify_textview;
			VerificationCodeTextView codeVerifyText = rootView.findViewById(id);
			if (codeVerifyText == null) {
				break missingId;
			}

			id = R.id.layout_nvc_web;
			View layoutNvcWeb = rootView.findViewById(id);
			if (layoutNvcWeb == null) {
				break missingId;
			}
			// The nested bind runs right after its view is found and before the later lookups. Any
			// exception it throws surfaces before retryButton and the other views are checked.
			LayoutNvcWebBinding binder_layout_nvc_web = LayoutNvcWebBinding.bind(layoutNvcWeb);

			id = R.id.retryButton;
			TextView retryButton = rootView.findViewById(id);
			if (retryButton == null) {
				break missingId;
			}

			id = R.id.send_mobile;
			TextView sendMobileText = rootView.findViewById(id);
			if (sendMobileText == null) {
				break missingId;
			}

			// The generic id text is searched in the whole tree, so the first view with that id
			// found under the root is the one bound.
			id = R.id.text;
			TextView messageText = rootView.findViewById(id);
			if (messageText == null) {
				break missingId;
			}

			id = R.id.toolBar;
			View toolBar = rootView.findViewById(id);
			if (toolBar == null) {
				break missingId;
			}
			// Built the same way as the web layout binding: only after the toolBar view is
			// confirmed present.
			CommonTitleLayoutBinding binder_toolBar = CommonTitleLayoutBinding.bind(toolBar);

			id = R.id.verify_help;
			TextView verifyHelp = rootView.findViewById(id);
			if (verifyHelp == null) {
				break missingId;
			}

			// The FrameLayout cast runs only after all seven lookups succeed; a root of another
			// type throws ClassCastException here.
			return new ActivityVerifyCodeBinding((FrameLayout) rootView, codeVerifyText, binder_layout_nvc_web,
					retryButton, sendMobileText, messageText, binder_toolBar, verifyHelp);
		}
		// Only a break reaches this line. The exception message carries the resource name of the
		// first missing view rather than its numeric id.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
