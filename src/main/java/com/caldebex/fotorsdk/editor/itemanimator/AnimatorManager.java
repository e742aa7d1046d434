package com.caldebex.fotorsdk.editor.itemanimator;

import b.c.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class AnimatorManager {

	private List<c_2> animators = new ArrayList<>();
	private int position = 0;
	private int maxSize = 100;
	
	public void cancelAll(){
		// The loop variable is typed as the supertype b.c.a.a of the stored elements.
		for (final b.c.a.a animator: this.animators) {
			
			animator.cancel();
	    }
		// Clearing after cancelling drops the references and resets position, so the manager can
		// be reused.
		this.animators.clear();
		position = 0;
	}
}
