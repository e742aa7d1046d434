/*
 * Top-level comment input that starts with its input bar and reply header hidden and sets the
 * comment hint. setInputLayoutVisible shows the bar and focuses the edit text, and the base focus
 * listener then brings up the keyboard.
 */
package com.caldebex.fotor.comment.input;

import android.content.Context;
import android.view.View;

import com.caldebex.designmobilecn.R;

public class CommentInput extends BaseCommentInput {
	
	public CommentInput(Context context, View rootView) {
		super(context, rootView);
		inputLayout.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
		inputView.setHint(context.getString(R.string.con_photo_comment_input_hint_text));
	}
	
	public void setInputLayoutVisible(boolean show) {
		inputLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			inputView.requestFocus();
		} else {
			// Clearing focus lets the base focus listener hide the keyboard and reset
			// inputFocused.
			inputView.clearFocus();
		}
	}
}
