/*
 * Keeps the app's current login in a static field and mirrors it as Gson JSON under TOKEN_KEY in
 * default SharedPreferences. createWithAccessToken installs and saves a new session and notifies
 * the host. restoreFromCachingStrategy reloads it at startup and upgrades it by version, and the
 * remove methods clear it along with push, notification and subscription state. The static helpers
 * read the active session and return empty strings, false or 0 when there is none. Parceling
 * carries only the access token and the user info.
 */
package com.caldebex.fotorsdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.google.gson.GsonBuilder;

public class Session implements Parcelable {

	private static final String TAG = Session.class.getSimpleName();
	private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.create(TAG,
			FotorLoggerFactory.LoggerType.CONSOLE);

	private static final String TOKEN_KEY = "com.everimaing.TokenCachingStrategy.Session";

	/**
	 * Shared by all the static helpers; null means logged out.
	 */
	private static Session mActiveSession;

	private int version;
	/**
	 * Cleared to empty on logout; getTempToken prefixes it with bearer when it is set.
	 */
	public static String tempToken;

	private UserInfo userInfo;
	private AccessToken accessToken;

	private boolean logOnOtherDevice = false;
	/**
	 * Assigned in internalUpgrade to hold the uid of a cached session from another version before
	 * that session is dropped.
	 */
	public static String mUid;

	public Session(AccessToken accessToken) {
		this.accessToken = accessToken;
		this.version = 2;
		this.logOnOtherDevice = false;
	}

	public static Session createWithAccessToken(AccessToken accessToken, AppHost host) {
		Session s = new Session(accessToken);
		// Stamps the token with the creation time before the session is saved, so the cached JSON
		// includes it.
		accessToken.refreshData = System.currentTimeMillis();
		setActiveSession(host.getContext(), s);
		// The host is notified only after the session is active and cached.
		host.onSessionCreated();
		return s;
	}

	public static String getAllUid() {
		if (isAllSessionOpen()) {
			return getActiveSession().getUID();
		}
		// Returns the text null, not a null reference, when no session is fully open.
		return "null";
	}

	public static Session getActiveSession() {
		return mActiveSession;
	}

	public static void setActiveSession(Context context, Session s) {
		setActiveSession(context, s, true);
	}

	private static void setActiveSession(Context context, Session s, boolean cache) {
		mActiveSession = s;
		// Restore passes false when the cached JSON needs no rewrite.
		if (cache) {
			cachingSession(s, context);
		}
	}

	private static void cachingSession(Session session, Context context) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		if (session == null) {
			editor.remove(TOKEN_KEY);
		} else {
			// Gson writes the instance fields version, userInfo, accessToken and logOnOtherDevice;
			// static fields such as mActiveSession are skipped.
			String sessionJson = new GsonBuilder().create().toJson(session);
			logger.info("store session");
			editor.putString(TOKEN_KEY, sessionJson);
		}
		editor.apply();
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public String getUID() {
		String uid = getAccessToken().getUID();
		// Falls back to the profile id when the token has no uid. If both are empty, an analytics
		// event records the version, whether user info exists and the tourist flag, and the empty
		// value is returned.
		if (TextUtils.isEmpty(uid) && hasUserInfo()) {
			uid = getUserInfo().getProfile().getId();
		}
		if (TextUtils.isEmpty(uid)) {
			String detail = "version=" + version + ",hasUserInfo=" + hasUserInfo(this) + ",tourist="
					+ getAccessToken().isTouristToken();
			Analytics.track("GET_UID_ERROR", detail);
		}
		return uid;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public static Session restoreFromCachingStrategy(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		String tokenString = p.getString(TOKEN_KEY, null);
		Session session = null;
		logger.info("fetch from caching");
		int typeResult = 0;
		if (tokenString != null) {
			session = new GsonBuilder().create().fromJson(tokenString, Session.class);
			if (session != null) {
				// internalUpgrade returns 0 to keep the session as it is, 1 to re-save it after
				// filling in the uid, and 2 to log out.
				typeResult = session.internalUpgrade();
			}
		}
		logger.info("upgrade result type:" + typeResult);
		if (typeResult == 1) {
			logger.debug("upgrade need re save");
			setActiveSession(context, session, true);
		} else if (typeResult == 2) {
			logger.debug("upgrade need exit");
			setActiveSession(context, null, true);
		} else {
			// typeResult 0 also covers a missing cache, where session stays null.
			setActiveSession(context, session, false);
		}
		// The parsed session is returned even in case 2, where the active session was set to null.
		return session;
	}

	public static void removeSessionAndCleanCache(Context context) {
		setActiveSession(context, null);
		tempToken = "";
		PushRegistrationStore.clearRegistration(context);
		// Logout also forgets the push registration, so the next check re-registers, and removes
		// all posted notifications.
		NotificationManagerCompat.from(context).cancelAll();
	}

	public static void removeSessionAndCleanVip(Context context) {
		removeSessionAndCleanCache(context);
		SubscribeManager.getInstance().clearSubscribeCache();
	}

	private int internalUpgrade() {
		logger.info("upgrade session version:" + getVersion());
		// Any version other than 2 is discarded: its token uid is kept in mUid, and the result
		// tells restore to clear the session.
		if (getVersion() != 2) {
			mUid = getAccessToken().getUID();
			return 2;
		}
		setVersion(2);
		if (!TextUtils.isEmpty(getAccessToken().getUID())) {
			return 0;
		}

		// A version 2 session without a token uid is repaired from the profile id and re-saved;
		// without a profile id it is dropped.
		if (hasUserInfo(this)) {
			getAccessToken().setUID(getUserInfo().getProfile().getId());
			return 1;
		}
		return 2;// 直接退出
	}

	public static boolean isAllSessionOpen() {
		// Looser than isSessionOpend: tourist tokens and an empty uid still count as open here.
		return (getActiveSession() != null && !getActiveSession().getAccessToken().isExpired() && !getActiveSession().isLogOnOtherDevice());
	}

	public static boolean hasUserInfo() {
		return hasUserInfo(mActiveSession);
	}

	public static boolean hasUserInfo(Session session) {
		return session != null && session.getUserInfo() != null && session.getUserInfo().getProfile() != null && !TextUtils.isEmpty(session.getUserInfo().getProfile().getId());
	}

	public static boolean isSessionOpend() {
		return isSessionOpend(getActiveSession());
	}

	public static boolean checkIsOfficialAccount() {
		if (hasUserInfo()) {
			return getActiveSession().getUserInfo().getProfile().isOfficialUser();
		}
		return false;
	}

	public static boolean isSessionOpend(Session session) {

		// Open means a non-empty uid, a token that is neither a tourist token nor expired, and no
		// login on another device.
		return (session != null && !TextUtils.isEmpty(session.getUID()) && !session.getAccessToken().isTouristToken() && !session.getAccessToken().isExpired() && !session.isLogOnOtherDevice());
	}

	public static boolean isCurrentUser(String targetUid) {
		if (isSessionOpend()) {
			try {
				// An exception is printed and treated as a different user.
				return getActiveSession().getUID().equals(targetUid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;

	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(Context context, UserInfo userInfo) {
		this.userInfo = userInfo;
		cachingSession(this, context);
	}

	@Override
	public String toString() {
		return "token=[" + getAccessToken() + "]userinf=" + userInfo;
	}

	public static String tryToGetHeaderAccessToken() {
		if (!TextUtils.isEmpty(tryToGetAccessToken())) {
			// Prefixes the raw access token with bearer for use as a header value; an empty or
			// null token gives the empty string.
			return "bearer " + tryToGetAccessToken();
		}
		return "";
	}

	public static String tryToGetAccessToken() {
		if (getActiveSession() != null) {
			if (getActiveSession().getAccessToken() != null) {
				return getActiveSession().getAccessToken().access_token;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	public static String tryToGetUsingUid() {
		if (isSessionOpend()) {
			return getActiveSession().getUID();
		} else {
			return "";
		}
	}

	public static boolean tryToGetAuditInfoIsSubmit() {
		if (hasUserInfo()) {
			UserInfo userInfo = getActiveSession().getUserInfo();

			if (userInfo.getProfile() != null) {
				return userInfo.getProfile().haveContactInfo();
			}
		}
		return false;
	}

	public static boolean tryToGetAuditInfoIsPass() {
		if (hasUserInfo()) {
			UserInfo userInfo = getActiveSession().getUserInfo();

			if (userInfo.getProfile() != null) {
				return userInfo.getProfile().contactInfoIsPass();
			}
		}
		return false;
	}

	public boolean isLogOnOtherDevice() {
		return logOnOtherDevice;
	}

	public void setLogOnOtherDevice(boolean logOnOtherDevice) {
		this.logOnOtherDevice = logOnOtherDevice;
	}

	public static String getTempToken() {
		if (!TextUtils.isEmpty(tempToken)) {
			return "bearer " + tempToken;
		}
		return "";
	}

	public static String getUserMain() {
		String userMain = "";
		if (getActiveSession() == null)
			return userMain;
		UserInfo info = getActiveSession().getUserInfo();
		if (info != null && info.getProfile() != null) {
			userMain = info.getProfile().getMain();
		}
		return userMain;
	}

	public static int getVipstatus() {
		int vipstatus = 0;
		if (hasUserInfo()) {
			UserInfo info =  getActiveSession().getUserInfo();
			if (info != null && info.getProfile() != null) {
				vipstatus = info.getProfile().getVipStatus();
			}
		}
		return vipstatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// version and logOnOtherDevice are not parceled, so an unparceled session has version 0
		// and logOnOtherDevice false.
		dest.writeParcelable(this.accessToken, flags);
		dest.writeParcelable(this.userInfo, flags);
	}

	protected Session(Parcel in) {
		this.accessToken = in.readParcelable(AccessToken.class.getClassLoader());
		this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
	}

	public static final Creator<Session> CREATOR = new Creator<Session>() {
		@Override
		public Session createFromParcel(Parcel source) {
			return new Session(source);
		}

		@Override
		public Session[] newArray(int size) {
			return new Session[size];
		}
	};
}
