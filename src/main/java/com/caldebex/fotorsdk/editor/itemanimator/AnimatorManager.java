package com.caldebex.fotorsdk.editor.itemanimator;

import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

public class AnimatorManager {

	private List<AnimatorSet> animators = new ArrayList<>();
	private int position = 0;
	private int maxSize = 100;
	
	public void cancelAll(){
		// The loop variable is typed as the supertype Animator of the stored elements.
		for (final android.animation.Animator animator: this.animators) {
			
			animator.cancel();
	    }
		// Clearing after cancelling drops the references and resets position, so the manager can
		// be reused.
		this.animators.clear();
		position = 0;
	}
}
