/*
 * Carries the inputs for TextsFilter: the text item models, a matrix, and the preview picture
 * bounds.
 */
package com.caldebex.fotorsdk.editor.filter.params;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.caldebex.fotorsdk.editor.feature.text.TextItemModel;
import com.caldebex.fotorsdk.filter.params.BaseParams;

import java.util.List;

public class TextsParams extends BaseParams{
	
	/**
	 * This stays null until setItemParams is called, and the list is stored by reference.
	 */
	private List<TextItemModel> mItemParams = null;
	private Matrix mTextBitmapMatrix = new Matrix();
	private RectF mPreviewPicBounds = new RectF();

	public TextsParams() {
		super(ParamsType.TEXTS);
	}
	
	@Override
	public void parseFromJsonStr(String jsonStr) {
	}
	
	@Override
	public String toJsonStr() {
	    return null;
	}
	
	public List<TextItemModel> getItemParams() {
		return mItemParams;
	}
	
	public RectF getPreviewPicBounds(){
		return mPreviewPicBounds;
	}
	
	public Matrix getTextBitmapMatrix() {
		return mTextBitmapMatrix;
	}
	
	public void setItemParams(List<TextItemModel> itemParams) {
		this.mItemParams = itemParams;
	}
	
	/**
	 * RectF.set copies the values into the owned rect, so later changes to the caller's rect do
	 * not reach these params. The getters, however, hand out the owned instances themselves.
	 */
	public void setPreviewPicBounds(final RectF previewRectf){
		this.mPreviewPicBounds.set(previewRectf);
	}
	
	public void setTextBitmapMatrix(final Matrix matrix) {
		this.mTextBitmapMatrix.set(matrix);
	}
	
}
