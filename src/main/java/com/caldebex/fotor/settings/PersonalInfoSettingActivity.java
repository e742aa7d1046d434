/*
 * Shows the signed-in user's avatar, nickname and home-page link from the active session, and lets
 * the user change them. refreshUserInfo fills the views from Session, and it runs again when
 * fetchUserInfo returns or when the session listener reports state 4; with no user info the screen
 * closes. Tapping the avatar first asks for write-storage permission, then hands off to
 * AvatarProvider, which also receives activity results. Name and home-page edits open dialog
 * fragments.
 */
package com.caldebex.fotor.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.preference.provider.AvatarProvider;
import com.caldebex.fotor.utils.ImageLoadUtils;
import com.caldebex.fotor.widget.UserRoleView;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.utils.permission.PermissionHelper;
import com.caldebex.fotorsdk.utils.permission.PermissionInfo;
import com.caldebex.fotorsdk.widget.FotorTextView;

import java.util.List;

public class PersonalInfoSettingActivity extends BaseActivity {
	private UserRoleView avatarView;
	private FotorTextView userNameView;
	private FotorTextView personalUrlView;

	private final PermissionHelper permissionHelper = new PermissionHelper(new PermissionInfo[]{PermissionInfo.WRITE_EXTERNAL_STORAGE});
	/**
	 * Set when the user comes back from the permission settings screen; onResume consumes it once.
	 */
	private boolean awaitingPermissionResult = false;

	private AvatarProvider avatarProvider;

	/**
	 * Fetches the profile again with the current token while a progress dialog is shown. On
	 * success it stores the profile in the active session and redraws; on failure it shows the
	 * error and closes the screen.
	 */
	private void fetchUserInfo() {
		final FotorProgressDialog progressDialog = FotorProgressDialog.show(this, "", "");
		LoginHelper.fetchUserInfo(this, Session.tryToGetAccessToken(), new LoginHelper.LoginCallback() {
			@Override
			public void onSuccess(UserInfoResp result) {
				progressDialog.dismiss();
				// The session may have closed while the request was in flight, so the result is
				// stored only when a session is still active.
				if (Session.getActiveSession() != null) {
					Session.getActiveSession().setUserInfo(activity, result.data);
				}
				refreshUserInfo();
			}

			@Override
			public void onFailure(String error) {
				progressDialog.dismiss();
				ToastUtils.showError(activity, error);
				finish();
			}
		});
	}

	private void openAvatarPicker() {
		avatarProvider.onPreferenceClick(null);
	}

	/**
	 * Closes the screen when the session holds no user info, because every view here needs a
	 * profile.
	 */
	private void refreshUserInfo() {
		if (Session.hasUserInfo()) {
			UserInfo.Profile profile = Session.getActiveSession().getUserInfo().getProfile();
			ImageLoadUtils.displayImage(profile.getHeaderUrl(), avatarView);
			avatarView.setRoleInfo(profile.getRole(), profile.contactInfoIsPass());
			userNameView.setText(profile.getNickname());

			showHomePage(profile.getHomePage());
		} else {
			finish();
		}
	}

	/**
	 * Colours only the last path segment. For "site/user/amy", lastIndexOf gives 9, so the span
	 * covers indexes 10 to 13, which is "amy". With no slash, start is 0 and the whole text is
	 * coloured; a null URL throws, and the catch sets the text without styling.
	 */
	private void showHomePage(String showUrl) {
		try {
			int fontColor = getResources().getColor(R.color.fotor_design_text_secondary);

			int start = showUrl.lastIndexOf("/") + 1;
			int end = showUrl.length();

			SpannableStringBuilder text = new SpannableStringBuilder(showUrl);
			text.setSpan(new ForegroundColorSpan(fontColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			personalUrlView.setText(text);
		} catch (Exception e) {
			personalUrlView.setText(showUrl);
		}
	}

	/**
	 * Does nothing when no user info is loaded, so the screen never opens without a profile to
	 * show.
	 */
	public static void start(Context context) {
		if (Session.hasUserInfo()) {
			Intent starter = new Intent(context, PersonalInfoSettingActivity.class);
			context.startActivity(starter);
		}
	}

	@Override
	protected void onActionBarBackClick() {
		onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Avatar results go to the provider first; the account check then fetches the profile
		// again when a login result matches the current account.
		if (avatarProvider != null) {
			avatarProvider.onActivityResult(requestCode, resultCode, data);
		}

		LoginRequirementHelper.checkAccountResult(this, requestCode, resultCode, data, new LoginRequirementHelper.AccountMatchCallback() {
			@Override
			public void onAccountMatched() {
				fetchUserInfo();
			}
		});
	}

	public void onAvatarClick(View v) {
		// The picker opens at once only when the helper's check returns true; otherwise the
		// outcome arrives later through onRequestPermissionsResult.
		if (permissionHelper.checkAndRequestForActivity(this, 1, new PermissionHelper.RationaleCallback() {
			@Override
			public void onRationaleDismissed(int requestID, @NonNull List<PermissionInfo> permissions) {

			}
		})) {
			openAvatarPicker();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personal_info_activity);

		// sessionListener is set by a field initializer, so it already exists here even though it
		// is declared at the end of the class; onDestroy unregisters it.
		sessionListener.registerSessionReceiver(this);

		avatarView = (UserRoleView) findViewById(R.id.avatar_view);
		userNameView = (FotorTextView) findViewById(R.id.user_name_view);
		personalUrlView = (FotorTextView) findViewById(R.id.user_personal_url);

		avatarProvider = new AvatarProvider(this) {
			@Override
			public void onUploadSuccess() {
				super.onUploadSuccess();
				Session.hasUserInfo();
			}
		};

		refreshUserInfo();

		setTitleWithAnimation(getString(R.string.account_user_personal_page));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		sessionListener.unregisterSessionReceiver(this);
	}

	public void onPersonalPageItemClick(View v) {
		new EditProfileFragment().show(getSupportFragmentManager(), "personal_page_tag");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Coming back from the settings screen only sets a flag, because the permission state is
		// checked again in onResume.
		permissionHelper.handleActivityResult(this, requestCode, permissions, grantResults, new PermissionHelper.PermissionResultCallback() {
			@Override
			public void onSettingsReturned(int requestID) {
				awaitingPermissionResult = true;
			}

			@Override
			public void onPermissionsGranted(int requestID) {
				openAvatarPicker();
			}

			@Override
			public void onPermissionsDenied(int requestID, @NonNull List<PermissionInfo> allDenied) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the check, so the picker decision runs once for each return
		// from settings.
		if (awaitingPermissionResult) {
			awaitingPermissionResult = false;
			if (!permissionHelper.checkRequiredPermissions(this)) {
				openAvatarPicker();
			}
		}
	}

	public void onUserNameItemClick(View v) {
		new EditNameFragment().show(getSupportFragmentManager(), "user_name_tag");
	}

	private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
		@Override
		public void onSessionChanged(Session session, int state) {
			// Only state 4 triggers a redraw; other session changes are ignored here.
			if (state == 4) {
				refreshUserInfo();
			}
		}
	};
}
