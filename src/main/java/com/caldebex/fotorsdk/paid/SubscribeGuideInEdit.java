/*
 * Builds and drives a subscription prompt view shown inside editing screens. The constructor
 * inflates the layout and wires clicks. It also prepares a help dialog whose two buttons start a
 * subscription or an in-app purchase, registers for loading and error callbacks, and leaves the
 * view hidden. The view becomes visible only through showIfPaid, called from setLocation,
 * setResource or updateResource, and only when payment is supported. Each show and each click logs
 * an event named from featureName, with an item built from location and resource. Clicking the
 * view opens the store page; clicking the problem link opens the help dialog.
 */
package com.caldebex.fotorsdk.paid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.jump.StoreJumpHelper;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeHelpDialog;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SubscribeGuideInEdit implements View.OnClickListener, SubscribeManager.ViewStateListener {
	/**
	 * Location from the last setLocation call; it lets a repeat of the same location be skipped
	 * while the view is already visible.
	 */
	String lastLocation = "";
	/**
	 * Used as the analytics item and as the value logged when the help dialog opens.
	 */
	private String location;
	private final String featureName;
	private View rootView;
	/**
	 * resourceId and resourceName only change the analytics item for the resource events.
	 */
	private long resourceId;
	private String resourceName;
	private final SubscribeHelpDialog helpDialog;
	private final FotorProgressDialog progressDialog;
	private View.OnClickListener clickListener;

	/**
	 * Passed to the store page on root-view clicks; the shorter constructor uses "-1".
	 */
	private final String jumpTarget;

	public SubscribeGuideInEdit(Context context, boolean showProblem, String location, String featureName) {
		this(context, showProblem, location, featureName, "-1");
	}

	/**
	 * The layout is inflated with no parent, so the caller adds getRootView() to its own
	 * hierarchy.
	 */
	@SuppressLint("InflateParams")
	public SubscribeGuideInEdit(Context context, boolean showProblem, String location, String featureName, String jumpTarget) {
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.subscribe_guid_in_edit, null, false);
		TextView problemTv = rootView.findViewById(R.id.subscribe_guide_edit_problem);
		TextView titleTv = rootView.findViewById(R.id.subscribe_guide_edit_title);
		// The whole view and the problem link both report to onClick, which tells them apart by
		// comparing the clicked view with rootView.
		rootView.setOnClickListener(this);
		problemTv.setOnClickListener(this);
		problemTv.getPaint().setUnderlineText(true);
		if (showProblem) {
			problemTv.setVisibility(View.VISIBLE);
		} else {
			problemTv.setVisibility(View.GONE);
		}

		if (TextUtils.equals(location, "edit_saved") || TextUtils.equals(location, "collage_saved")) {
			titleTv.setText(R.string.subscribe_guide_edit_title1_china);
		} else {
			titleTv.setText(R.string.subscribe_guide_edit_title1_china);
		}

		helpDialog = new SubscribeHelpDialog();

		progressDialog = new FotorProgressDialog(context);
		// Arguments are set only when the problem link is shown, since that link is the only way
		// onClick opens the dialog.
		if (showProblem) {
			Bundle args = new Bundle();
			args.putString("key_type", "TYPE_EDIT");
			args.putString("key_location", location);
			helpDialog.setArguments(args);
		}
		helpDialog.setMemberClickListener(v -> {
			SubscribeManager.getInstance().purchaseSubs();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		helpDialog.setIapClickListener(v -> {
			SubscribeManager.getInstance().purchaseInApp();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// Paired with removeViewListener in release.
		SubscribeManager.getInstance().addViewListener(this);
		// Starts hidden; only showIfPaid makes it visible.
		hideRootView();
		this.location = location;
		this.featureName = featureName;
		this.jumpTarget = jumpTarget;
	}

	/**
	 * Maps five adjust sub-tools, matched case-sensitively, to "adjust"; any other value,
	 * including null, comes back unchanged. For example, "dehaze" gives "adjust", and setLocation
	 * turns "hsl" into "HSL" so that it matches here.
	 */
	private String normalizeFeature(String feature) {
		if (TextUtils.equals(feature, "clarity") ||
				TextUtils.equals(feature, "dehaze") ||
				TextUtils.equals(feature, "denoise") ||
				TextUtils.equals(feature, "HSL") ||
				TextUtils.equals(feature, "filmgrain")
		) {
			return "adjust";
		}
		return feature;
	}

	/**
	 * Logs nothing when featureName maps to no event. For the resource event the item gets the
	 * pack id and, if present, the name: location "filter", id 12 and name "warm" give
	 * "filter_12_warm", or "filter_12" with no name.
	 */
	private void reportClick() {
		String event = getClickEventName(featureName);
		if (!TextUtils.isEmpty(event)) {
			String item = location;
            if (event.equals("pro_guide_resource_click")) {
                if (TextUtils.isEmpty(resourceName)){
                    item = location + "_"+resourceId;
                } else {
                    item = location + "_"+resourceId + "_" + resourceName;
                }
            }
			Analytics.logEvent(event, "item", item);
		}
	}

	private String echo(String t) {
        return t;
    }

	/**
	 * Works like reportClick but uses the show event names; it runs every time showIfPaid makes
	 * the view visible.
	 */
	private void reportShow() {
		String event = getShowEventName(featureName);
		if (!TextUtils.isEmpty(event)) {
			String item = location;
            if (event.equals("pro_guide_resource_show")) {
                if (TextUtils.isEmpty(resourceName)){
                    item = location + "_"+ resourceId;
                } else {
                    item = location + "_"+ resourceId + "_" + resourceName;
                }
            }
			Analytics.logEvent(event, "item", item);
		}
	}

	public enum FeatureLocationType {
		/**
		 * 功能位置： 相册编辑
		 */
		GUIDE_ALBUM_EDIT,
		/**
		 * 功能位置： 相册拼图
		 */
		GUIDE_ALBUM_COLLAGE,
		/**
		 * 功能位置： 保存页编辑
		 */
		GUIDE_SAVE_EDIT,
		/**
		 * 功能位置： 保存页拼图
		 */
		GUIDE_SAVE_COLLAGE,

		GUIDE_ADJUST,

		GUIDE_ENHANCE,

		GUIDE_SCENE,
		GUIDE_RESOUCE,

        GUIDDE_ART_SAVE_SHOW,
        GUIDE_ART_SHOW,
	}

	/**
	 * Loading callbacks from SubscribeManager show and dismiss the progress dialog.
	 */
	@Override
	public void showLoading() {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Compares featureName with enum constant names ignoring case, so "guide_adjust" matches
	 * GUIDE_ADJUST. Unknown or null names give an empty string, which the report methods treat as
	 * no event. Album and art-show share the album event, and the two save kinds share the save
	 * event with art-save.
	 */
	public String getClickEventName(String featureName) {
		if (FeatureLocationType.GUIDE_ALBUM_EDIT.toString().equalsIgnoreCase(featureName) || FeatureLocationType.GUIDE_ALBUM_COLLAGE.toString().equalsIgnoreCase(featureName)) {
			return "pro_guide_album_click";
		} else if (FeatureLocationType.GUIDE_SAVE_EDIT.toString().equalsIgnoreCase(featureName) || FeatureLocationType.GUIDE_SAVE_COLLAGE.toString().equalsIgnoreCase(featureName)) {
			return "pro_guide_save_click";
		} else if (FeatureLocationType.GUIDE_ADJUST.toString().equalsIgnoreCase(featureName)){
            return "pro_guide_adjust_click";
        } else if (FeatureLocationType.GUIDE_ENHANCE.toString().equalsIgnoreCase(featureName)){
            return "pro_guide_edit_click";
        } else if (FeatureLocationType.GUIDE_SCENE.toString().equalsIgnoreCase(featureName)){
            return "pro_guide_scene_click";
        } else if (FeatureLocationType.GUIDE_RESOUCE.toString().equalsIgnoreCase(featureName)){
            return "pro_guide_resource_click";
        } else if (FeatureLocationType.GUIDE_ART_SHOW.toString().equalsIgnoreCase(featureName)) {
            return "pro_guide_album_click";
        } else if (FeatureLocationType.GUIDDE_ART_SAVE_SHOW.toString().equalsIgnoreCase(featureName)){
            return "pro_guide_save_click";
        }
		return "";
	}

	/**
	 * Same mapping as getClickEventName, with "show" in place of "click" in each event name.
	 */
	public String getShowEventName(String featureName) {
		if (FeatureLocationType.GUIDE_ALBUM_EDIT.toString().equalsIgnoreCase(featureName) || FeatureLocationType.GUIDE_ALBUM_COLLAGE.toString().equalsIgnoreCase(featureName)) {
			return "pro_guide_album_show";
		} else if (FeatureLocationType.GUIDE_SAVE_EDIT.toString().equalsIgnoreCase(featureName) || FeatureLocationType.GUIDE_SAVE_COLLAGE.toString().equalsIgnoreCase(featureName)) {
			return "pro_guide_save_show";
		} else if (FeatureLocationType.GUIDE_ADJUST.toString().equalsIgnoreCase(featureName)) {
            return "pro_guide_adjust_show";
        } else if (FeatureLocationType.GUIDE_ENHANCE.toString().equalsIgnoreCase(featureName)){
            return "pro_guide_edit_show";
        } else if (FeatureLocationType.GUIDE_SCENE.toString().equalsIgnoreCase(featureName)){
            return "pro_guide_scene_show";
        } else if (FeatureLocationType.GUIDE_RESOUCE.toString().equalsIgnoreCase(featureName)){
            return "pro_guide_resource_show";
        } else if (FeatureLocationType.GUIDE_ART_SHOW.toString().equalsIgnoreCase(featureName)){
            return "pro_guide_album_show";
        } else if (FeatureLocationType.GUIDDE_ART_SAVE_SHOW.toString().equalsIgnoreCase(featureName)){
            return "pro_guide_save_show";
        }
		return "";
	}

	/**
	 * Unregisters from SubscribeManager and drops the view; after this, call no method that uses
	 * rootView.
	 */
	public void release() {
		SubscribeManager.getInstance().removeViewListener(this);
		if (rootView != null) {
			rootView = null;
		}
	}

	public View getRootView() {
		return rootView;
	}

	public void hideRootView() {
		rootView.setVisibility(View.GONE);
	}

	public boolean isRootVisible() {
		return rootView.getVisibility() == View.VISIBLE;
	}

	public void setClickListener(View.OnClickListener onClickListener) {
		this.clickListener = onClickListener;
	}

	/**
	 * Shows and logs only when payment is supported; otherwise visibility is left as it was, so a
	 * hidden view stays hidden.
	 */
	public void showIfPaid() {
		if (SubscribeManager.getInstance().isPaymentSupported()) {
			rootView.setVisibility(View.VISIBLE);
			reportShow();
		}
	}

	private void onResourceReady() {
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// A root click first goes to the outside listener, then opens the store page and logs. Any
		// other view that reaches this method is the problem link.
		if (v == rootView) {
			if (clickListener != null) {
				clickListener.onClick(v);
			}
			StoreJumpHelper.startStorePage(v.getContext(), jumpTarget, true);
			reportClick();
		} else {
			Context context = getRootView().getContext();
			// The isAdded check stops the same dialog fragment from being shown twice.
			if (context instanceof FragmentActivity && !helpDialog.isAdded()) {
				FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
				helpDialog.showNow(manager, "SubscribeGuideInEdit_helpDialog");
				// For adjust sub-tools the item is "adjust_" plus the location, so "dehaze" logs
				// "adjust_dehaze"; other locations log unchanged.
				Analytics.logEvent("pro_guide_help_show", "item", TextUtils.equals("adjust", normalizeFeature(location)) ? normalizeFeature(location) + "_" + echo(location) : normalizeFeature(location));
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Stores the resource and then tries to show; the visibility check afterward decides whether
	 * the ready hook runs.
	 */
	public void setResource(long packId, String s) {
		this.resourceId = packId;
		this.resourceName = s;
		showIfPaid();
		if (isRootVisible()) {
			onResourceReady();
		}
	}

	/**
	 * Returns early when the same location, ignoring case, arrives while the view is visible,
	 * which avoids a repeated show event. Only the exact lowercase "hsl" is uppercased, so that
	 * normalizeFeature matches it.
	 */
	public void setLocation(String location) {
		if (location != null && location.equalsIgnoreCase(lastLocation)) {
			if (isRootVisible()) {
				return;
			}
		}
		if (TextUtils.equals(location, "hsl")) {
			if (location != null) {
				location = location.toUpperCase();
			}
		}
		this.location = location;
		showIfPaid();
		lastLocation = location;
	}

	/**
	 * Does nothing when payment is unsupported and keeps the old resource. Otherwise it shows the
	 * view only for packs eligible for a discount and hides it for all others.
	 */
	public void updateResource(long packId, String s) {
		if (!SubscribeManager.getInstance().isPaymentSupported()) {
			return;
		}
		this.resourceId = packId;
		this.resourceName = s;
		if (SubscribeManager.getInstance().isEligibleForDiscount(packId)) {
			showIfPaid();
			onResourceReady();
		} else {
			hideRootView();
		}
	}

	/**
	 * Errors appear as a toast only while the view is still held, that is, before release.
	 */
	@Override
	public void onSubscribeError(String error) {
		if (getRootView() != null) {
			SubscribeManager.getInstance().showSubscribeToast(getRootView().getContext().getApplicationContext(), error);
		}
	}
}
