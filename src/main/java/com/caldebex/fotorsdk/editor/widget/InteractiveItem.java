/*
 * Contract for items that say whether they take touches and handle motion events.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.view.MotionEvent;

public interface InteractiveItem {

	public boolean isTouchable();
	
	public boolean onTouch(MotionEvent event);

}
