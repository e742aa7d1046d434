/*
 * Implementers report an int kind: CommentInfo defaults to 1, others return 3 or 4.
 */
package com.caldebex.fotorsdk.comment;

public interface CommentShowType {

	public int commentShowType();
}
