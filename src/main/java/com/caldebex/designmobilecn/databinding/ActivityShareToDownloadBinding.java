/*
 * Gives typed access to the views of the share-to-download screen. The inflate methods create the
 * tree from activity_share_to_download and pass it to bind. bind checks for the purchase row, the
 * share text and the included title bar, and wraps the title bar in its own binding. A
 * LinearLayout root is required.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;

public final class ActivityShareToDownloadBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	public final LinearLayout buySvipLayout;
	@NonNull
	public final TextView shareText;
	@NonNull
	public final CommonTitleLayoutBinding toolBar;

	private ActivityShareToDownloadBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout buySvipLayout,
			@NonNull TextView shareText, @NonNull CommonTitleLayoutBinding toolBar) {
		this.rootLayout = rootLayout;
		this.buySvipLayout = buySvipLayout;
		this.shareText = shareText;
		this.toolBar = toolBar;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ActivityShareToDownloadBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivityShareToDownloadBinding inflateWithParent(@NonNull LayoutInflater parent,
			                                                       @Nullable ViewGroup container, boolean viewAttached) {
		// attachToRoot stays false so the returned view is the layout root that bind expects;
		// attaching happens on the next lines only when viewAttached is true, and then container
		// must not be null.
		View inflated = parent.inflate(R.layout.activity_share_to_download, container, false);
		if (viewAttached) {
			container.addView(inflated);
		}
		return bind(inflated);
	}

	@NonNull
	public static ActivityShareToDownloadBinding bind(@NonNull View rootView) {
		int id;
		// Each lookup records its id first, so a break leaves id pointing at the first absent
		// view, in the order download_share_ll_buy_svip, download_share_tv_share, toolBar.
		missingId:
		{
			id = R.id.download_share_ll_buy_svip;
			LinearLayout buySvipLayout = rootView.findViewById(id);
			if (buySvipLayout == null) {
				break missingId;
			}

			id = R.id.download_share_tv_share;
			TextView shareText = rootView.findViewById(id);
			if (shareText == null) {
				break missingId;
			}

			id = R.id.toolBar;
			View toolBar = rootView.findViewById(id);
			if (toolBar == null) {
				break missingId;
			}
			// The title bar binding is created only once its view is known to exist, so its
			// absence is reported through the shared error path below.
			CommonTitleLayoutBinding binder_toolBar = CommonTitleLayoutBinding.bind(toolBar);

			// The cast to LinearLayout throws ClassCastException if the layout's top element is
			// some other type.
			return new ActivityShareToDownloadBinding((LinearLayout) rootView, buySvipLayout, shareText,
					binder_toolBar);
		}
		// Reached only after a break. The exception message carries the full resource name of the
		// missing id rather than its number.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
