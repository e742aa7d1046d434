/*
 * Holds one stack entry: a weakly held bitmap, its filter parameter array and a file path, plus an
 * int state that isIdle reads as 1 and isDirty reads as 2.
 */
package com.caldebex.fotorsdk.editor.stack;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.params.BaseParams;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class StackBitmapItem {
	// 1 = idle, 2 = dirty
	private int state = 1;
	public WeakReference<Bitmap> bitmap;
	public BaseParams[] params;
	public String bitmapPath;

	public boolean isIdle() {
		return state == 1;
	}

	public boolean isDirty() {
		return state == 2;
	}

	/**
	 * Any int is accepted; a value other than 1 or 2 makes both isIdle and isDirty return false.
	 */
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return String.format(Locale.ENGLISH, "bitmapPath:%s, bitmap:" + bitmap, bitmapPath);
	}
}
