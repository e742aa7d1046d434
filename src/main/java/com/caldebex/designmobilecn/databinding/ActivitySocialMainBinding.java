/*
 * Binds the social main screen, whose root is a CoordinatorLayout holding an app bar with a
 * toolbar, a pager that does not scroll, and a bottom navigation area. The inflate methods create
 * the tree from activity_social_main and pass it to bind. bind finds five required children by id
 * in a fixed order and stops at the first one it cannot find. The instance is constructed only
 * when all five are present.
 */
package com.caldebex.designmobilecn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.widget.NoScrollViewPager;
import com.caldebex.fotorsdk.widget.lib.bottomnav.BottomNavLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySocialMainBinding implements ViewBinding {
	/**
	 * The root here is a CoordinatorLayout, not a LinearLayout, so getRoot's return type and the
	 * cast in bind both depend on the layout's top element.
	 */
	@NonNull
	private final CoordinatorLayout rootLayout;
	@NonNull
	public final AppBarLayout appBar;
	@NonNull
	public final BottomNavLayout bottomNav;
	@NonNull
	public final LinearLayout bottomTab;
	@NonNull
	public final Toolbar toolbar;
	@NonNull
	public final NoScrollViewPager viewPager;

	private ActivitySocialMainBinding(@NonNull CoordinatorLayout rootLayout, @NonNull AppBarLayout appBar,
			@NonNull BottomNavLayout bottomNav, @NonNull LinearLayout bottomTab, @NonNull Toolbar toolbar,
			@NonNull NoScrollViewPager viewPager) {
		this.rootLayout = rootLayout;
		this.appBar = appBar;
		this.bottomNav = bottomNav;
		this.bottomTab = bottomTab;
		this.toolbar = toolbar;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ActivitySocialMainBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}

	@NonNull
	public static ActivitySocialMainBinding inflateWithParent(@NonNull LayoutInflater parent,
			                                                  @Nullable ViewGroup container, boolean viewAttached) {
		// Inflating unattached returns the layout's root, which bind casts. When viewAttached is
		// true the container is used directly and must not be null.
		View inflated = parent.inflate(R.layout.activity_social_main, container, false);
		if (viewAttached) {
			container.addView(inflated);
		}
		return bind(inflated);
	}

	@NonNull
	public static ActivitySocialMainBinding bind(@NonNull View rootView) {
		int id;
		// id is updated before every lookup, so when a break fires it names the first absent view.
		// For example, if social_main_appbar and social_main_bot exist but social_main_bot_tab
		// does not, the error names social_main_bot_tab.
		missingId:
		{
			id = R.id.social_main_appbar;
			AppBarLayout appBar = rootView.findViewById(id);
			if (appBar == null) {
				break missingId;
			}

			id = R.id.social_main_bot;
			// The bottom navigation view and the tab row below it are separate ids, and both must
			// be present for bind to succeed.
			BottomNavLayout bottomNav = rootView.findViewById(id);
			if (bottomNav == null) {
				break missingId;
			}

			id = R.id.social_main_bot_tab;
			LinearLayout bottomTab = rootView.findViewById(id);
			if (bottomTab == null) {
				break missingId;
			}

			id = R.id.social_main_toolbar;
			Toolbar toolbar = rootView.findViewById(id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.social_main_vp;
			NoScrollViewPager viewPager = rootView.findViewById(id);
			if (viewPager == null) {
				break missingId;
			}

			// The cast to CoordinatorLayout runs only after all lookups pass, so a wrong root type
			// shows up as ClassCastException and not as a missing-id error.
			return new ActivitySocialMainBinding((CoordinatorLayout) rootView, appBar, bottomNav, bottomTab, toolbar,
					viewPager);
		}
		// Only a break reaches this line. The numeric id is turned into its resource name so the
		// NullPointerException message identifies the missing view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
