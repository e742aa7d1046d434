/*
 * Builds a local CommentInfo for a new comment or reply from the signed-in user's profile, and
 * shows or hides the soft keyboard for the input views. createComment picks fields by the config's
 * replyType. It stamps each result with the current time and an MD5-based unique id derived from
 * the user id and time.
 */
package com.caldebex.fotor.comment.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.caldebex.fotor.comment.CommentConfig;
import com.caldebex.fotorsdk.FotorUtils;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.comment.entity.CommentAuthorInfo;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;

public class CommentHelper {

	public static CommentInfo createComment(CommentConfig config, String commentInput) {
		// Returns null for a null config, empty input or a session without user info; callers must
		// handle null.
		if (config == null || TextUtils.isEmpty(commentInput)) {
			return null;
		}
		if (Session.hasUserInfo() == false) {
			return null;
		}
		
		UserInfo userInfo = Session.getActiveSession().getUserInfo();
		UserInfo.Profile profile = userInfo.getProfile();
		// This record from the current profile becomes fromAuthor in every branch.
		CommentAuthorInfo commentInfo = new CommentAuthorInfo();
		commentInfo.setHeaderUrl(profile.getHeaderUrl());
		commentInfo.setNickName(profile.getNickname());
		commentInfo.setUid(profile.getId());
		commentInfo.setPhotographerFlag(profile.contactInfoIsPass());
		commentInfo.setRole(profile.getRole());
		
		CommentInfo newComment = null;
		// Case 0 targets a photo via ContestPhotoData; cases 1 and 2 target an existing
		// CommentInfo and also set the target author, reply id and parent. Any other replyType
		// returns null.
		switch (config.replyType) {
		case 0:
			// This branch requires config.comment to be a non-null ContestPhotoData, because its
			// photo id is read directly.
			final ContestPhotoData data = (ContestPhotoData) config.comment;
			newComment = new CommentInfo();
			newComment.setCommentUnique(createUniqueId(profile.getId()));
			newComment.setCreateTime(System.currentTimeMillis());
			newComment.setCommentType(0);
			newComment.setContent(commentInput);
			newComment.setFromAuthor(commentInfo);
			newComment.setPhotoId(data.getPhotoId());
			newComment.setShowType(1);
			break;
		case 1:
			final CommentInfo commentData = (CommentInfo) config.comment;
			if (commentData == null) {
				break;
			}
			
			final CommentAuthorInfo author = commentData.getFromAuthor();
			// With no author on the target comment, no reply is built and null is returned.
			if (author != null) {
				newComment = new CommentInfo();
				newComment.setCommentUnique(createUniqueId(profile.getId()));
				newComment.setCreateTime(System.currentTimeMillis());
				newComment.setCommentType(1);
				newComment.setContent(commentInput);
				newComment.setFromAuthor(commentInfo);
				newComment.setPhotoId(commentData.getPhotoId());
				newComment.setShowType(2);
				newComment.setToAuthor(commentData.getFromAuthor());
				newComment.setToUid(commentData.getFromAuthor().getUid());
				newComment.setReplyId(commentData.getId());
				newComment.setReplyType(0);
				// The target comment's own id becomes the parent, so this reply opens or joins the
				// thread under that comment.
				newComment.setParentId(commentData.getId());
			}
			break;
		case 2:
			final CommentInfo replyData = (CommentInfo) config.comment;
			if (replyData == null) {
				break;
			}
			
			final CommentAuthorInfo replyAuthor = replyData.getFromAuthor();
			if (replyAuthor != null) {
				newComment = new CommentInfo();
				newComment.setCommentUnique(createUniqueId(profile.getId()));
				newComment.setCreateTime(System.currentTimeMillis());
				newComment.setCommentType(1);
				newComment.setContent(commentInput);
				newComment.setFromAuthor(commentInfo);
				newComment.setPhotoId(replyData.getPhotoId());
				newComment.setShowType(2);
				newComment.setToAuthor(replyData.getFromAuthor());
				newComment.setToUid(replyData.getFromAuthor().getUid());
				newComment.setReplyId(replyData.getId());
				newComment.setReplyType(1);
				// The parent is copied from the target, so a reply to a reply joins the same
				// thread as the target. replyType 1 here versus 0 above marks the difference.
				newComment.setParentId(replyData.getParentId());
			}
			break;
		default:
			break;
		}
		
		return newComment;
	}
	
	private static String createUniqueId(String uid) {
		// Two calls for the same uid within one millisecond give the same id. Newlines are
		// stripped from the encoder output before use.
		String unique = "fotor" + uid + System.currentTimeMillis();
		unique = FotorUtils.encoderByMd5(unique).replaceAll("\n", "");
		return unique;
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view must be attached to a window for the hide to
		// apply.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
	}

	public static void showKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current keyboard state, so it shows the keyboard only when it
		// is currently hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
