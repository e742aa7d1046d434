/*
 * Reply variant of the comment input that keeps the base setup. It lets callers set the hint, the
 * close button visibility, the reply header text and the focus.
 */
package com.caldebex.fotor.comment.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.caldebex.designmobilecn.R;

public class ReplyCommentInput extends BaseCommentInput {

	public ReplyCommentInput(Context context, View rootView) {
		super(context, rootView);
	}
	
	public void setCloseButtonVisibility(int visibility) {
		this.closeButton.setVisibility(visibility);
	}
	
	public void setHint(String hint) {
		inputView.setHint(hint);
	}
	
	public void setReplyText(String userName) {
		// An empty or null name hides the header; otherwise the header shows the formatted reply
		// string containing the name.
		if (TextUtils.isEmpty(userName)) {
			headerLayout.setVisibility(View.GONE);
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			replyDesView.setText(context.getString(R.string.con_photo_comment_reply_text, userName));
		}
	}
	
	public void setInputFocus(boolean focus) {
		if (focus) {
			// Focus changes go through the base focus listener, which shows or hides the keyboard
			// unless the listener blocks focus.
			inputView.requestFocus();
		} else {
			inputView.clearFocus();
		}
	}
}
