/*
 * Pairs each home shortcut type with an action string and an id, and finds the type for an
 * incoming action.
 */
package com.caldebex.fotor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

enum ShortcutType {
	EDITOR("com.caldebex.fotor.home.editor", "editor"),
	COLLAGE("com.caldebex.fotor.home.collage", "collage");
	private final String mAction;
	private final String mId;

	ShortcutType(String action, String id) {
		mAction = action;
		mId = id;
	}

	@Nullable
	static ShortcutType getTypeByAction(@Nullable String action) {
		for (ShortcutType type : values()) {
			if (TextUtils.equals(action, type.getAction())) {
				return type;
			}
		}
		return null;
	}

	String getAction() {
		return mAction;
	}

	String getId() {
		return mId;
	}

}
