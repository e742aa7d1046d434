/*
 * Maps integer role codes to three roles. getUserRole returns team for 2, official for 1 and
 * ordinary for any other value, so 7 or -1 gives ORDINARY_USER.
 */
package com.caldebex.fotorsdk.account;

/**
 * <h3>UserRole</h3>
 * <p>
 * 用户角色，系统共有三种角色：普通用户、官方用户、团队用户
 */

public enum UserRole {

	// 普通用户
	ORDINARY_USER(0),
	// 官方用户
	FOTOR_OFFICIAL_USER(1),
	// 团队用户
	FOTOR_TEAM_USER(2);

	UserRole(int role) {
		this.role = role;
	}

	private int role;

	public static UserRole getUserRole(int role) {
		if (role == FOTOR_TEAM_USER.getRole()) {
			return FOTOR_TEAM_USER;
		} else if (role == FOTOR_OFFICIAL_USER.getRole()) {
			return FOTOR_OFFICIAL_USER;
		} else {
			return ORDINARY_USER;
		}
	}

	public static boolean isFotorTeamUser(int role) {
		return role == FOTOR_TEAM_USER.getRole();
	}

	public static boolean isOfficialUser(int role) {
		return role == FOTOR_OFFICIAL_USER.getRole();
	}

	public int getRole() {
		return role;
	}
}
