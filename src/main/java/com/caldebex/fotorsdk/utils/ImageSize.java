/*
 * Mutable holder that pairs an original width and height with a new width and height. Each pair
 * can be set together or one value at a time.
 */
package com.caldebex.fotorsdk.utils;

public class ImageSize {
	/**
	 * A value of -1 marks an original dimension that has not been set. The no-argument constructor
	 * leaves both at -1.
	 */
	private int originalWidth = -1;
	private int originalHeight = -1;
	
	/**
	 * The new dimensions stay 0 until a setter assigns them.
	 */
	private int newWidth;
	private int newHeight;
	
	public int getNewHeight() {
		return newHeight;
	}
	public int getNewWidth() {
		return newWidth;
	}
	public int getOriginalHeight() {
		return originalHeight;
	}
	public int getOriginalWidth() {
		return originalWidth;
	}
	public void setNewHeight(int newHeight) {
		this.newHeight = newHeight;
	}
	public void setNewSize(int newWidth, int newHeight) {
		this.newWidth = newWidth;
		this.newHeight = newHeight;
	}
	public void setNewWidth(int newWidth) {
		this.newWidth = newWidth;
	}
	public void setOriginalHeight(int originalHeight) {
		this.originalHeight = originalHeight;
	}
	public void setOriginalSize(int originalWidth, int originalHeight) {
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
	}
	public void setOriginalWidth(int originalWidth) {
		this.originalWidth = originalWidth;
	}
	public ImageSize(int originalWidth, int originalHeight) {
		super();
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
	}
	public ImageSize() {
		super();
	}
	
}
