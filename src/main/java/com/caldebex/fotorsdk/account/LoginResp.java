/*
 * Models the login response, whose fields mirror the token payload. isSuccess requires a non-empty
 * access_token and uid, and createAccessTokenObj copies those fields into an AccessToken tagged
 * with the given resource type.
 */
package com.caldebex.fotorsdk.account;

import android.text.TextUtils;

import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.api.BaseModel;

public class LoginResp extends BaseModel {

	public String access_token;

	public String scope;

	public String token_type;

	public String refresh_token;
	public long expires_in;

	public String uid;

	public String errorCode;
	public AccessToken data;
	public boolean resvip;

	public AccessToken createAccessTokenObj(int resourceType) {
		AccessToken at = new AccessToken(this.access_token, resourceType);
		at.scope = scope;
		at.token_type = token_type;
		at.refresh_token = refresh_token;
		at.expires_in = expires_in;
		at.setUID(uid);
		at.resvip = resvip;
		return at;
	}

	public String getErrorCode() {
		String errorCode = this.errorCode;
		// Falls back to the inherited code field when errorCode is null or empty.
		if (TextUtils.isEmpty(errorCode)) {
			errorCode = code;
		}
		return errorCode;
	}

	@Override
	public boolean isSuccess() {
		// Success ignores the inherited code and depends only on both access_token and uid being
		// present.
		return !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(uid);
	}
}
