/*
 * Draws one sticker image inside a layout rectangle, lets the user drag, rotate and resize it by
 * touch, and can draw it again onto a canvas of a different layout size. The drawable and its
 * untransformed corner points are set up once in loadSticker. onDraw applies rotation, scale and
 * the x, y offset, maps the same corners to view coordinates for the white border, and places the
 * delete, reset and zoom buttons on three of those corners. onTouchEvent hit-tests the button
 * positions stored by the last onDraw, so the item has to be drawn before its buttons respond.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.entity.StickersEntity;
import com.caldebex.fotorsdk.editor.utils.StickersDecodeUtils;


/**
 * 贴图框
 */
public class StickerView extends TransformItem {
	/**
	 * Carries the current gesture across events; ACTION_UP always puts it back to 0.
	 */
	private int touchState;

	private BitmapDrawable stickerDrawable;
	private StickersEntity stickerEntity;

	private int alpha;
	private int filterColor;
	private boolean hasColorFilter;
	private int animDuration;

	private StickersDecodeUtils.StickersResLoadMode loadMode;
	private int originalWidth;
	private int originalHeight;

	// The minimum size of the object while scaling
	private float minSize;
	private Path borderPath;
	private Paint borderPaint;

	// Delete button
	private Drawable deleteButton;
	private int deleteButtonSize;
	/**
	 * Top-left of the delete button's square in view coordinates; onDraw writes it and
	 * onTouchEvent reads it, as with the reset and zoom positions below.
	 */
	private float deleteX;
	private float deleteY;

	// Reset button
	private Drawable resetButton;
	private int resetButtonSize;
	private float resetX;
	private float resetY;

	// Zoom button
	private Drawable zoomButton;
	private int zoomButtonSize;
	private float zoomX;
	private float zoomY;

	private float lastTouchX;
	private float lastTouchY;
	/**
	 * Scale after the previous zoom or pinch step, used to work out how far x and y must shift to
	 * keep the midpoint still.
	 */
	private float lastScale;

	private float gestureStartX;
	private float gestureStartY;
	/**
	 * Scale when the current zoom or pinch began; each move multiplies this, not the latest scale.
	 */
	private float startScale;
	private float pinchStartDistance;

	private PointF firstPointer = new PointF();
	private PointF secondPointer = new PointF();

	public StickerView(Context ctx, StickersEntity entity, StickersDecodeUtils.StickersResLoadMode modeState) {
		super(ctx);

		this.stickerEntity = entity;

		loadSticker(modeState);
	}

	/**
	 * Rebuilds the outline in view coordinates by rotating and scaling the corners about the
	 * drawable's midpoint, moving that midpoint onto center and adding the bounds offset. It lines
	 * up with the sticker drawn in onDraw while center equals x, y plus half the scaled drawable
	 * size, which arrangeAt sets and drags, zoom steps and onLayout keep.
	 */
	private void updateBorderPath() {
		Matrix matrix = new Matrix();

		float w = stickerDrawable.getIntrinsicWidth() / 2.0f;
		float h = stickerDrawable.getIntrinsicHeight() / 2.0f;
		float s = scale;
		float intrinsicWidth = stickerDrawable.getIntrinsicWidth();
		// The outline never gets narrower than minSize, so the buttons stay apart; e.g. a 100 px
		// wide drawable at scale 0.5 with minSize 80 gets s = 0.8, and the frame is drawn wider
		// than the sticker.
		if (intrinsicWidth * s < minSize) {
			s = minSize / stickerDrawable.getIntrinsicWidth();
		}

		float tx = center.x - w;
		float ty = center.y - h;

		matrix.postRotate(rotation, w, h);
		matrix.postScale(s, s, w, h);
		matrix.postTranslate(tx, ty);
		matrix.postTranslate(bounds.left, bounds.top);

		// transformedCorners then holds top-left, top-right, bottom-right and bottom-left as x, y
		// pairs, which onDraw also reads to place the buttons.
		matrix.mapPoints(transformedCorners, cornerBuffer);

		borderPath.reset();
		borderPath.moveTo(transformedCorners[0], transformedCorners[1]);
		borderPath.lineTo(transformedCorners[2], transformedCorners[3]);
		borderPath.lineTo(transformedCorners[4], transformedCorners[5]);
		borderPath.lineTo(transformedCorners[6], transformedCorners[7]);
		borderPath.close();
	}

	/**
	 * scaleFx is how much smaller the on-screen bounds are than the target layout, so x, y and
	 * scale are divided by it; e.g. bounds 540 wide for a 1080 layout give scaleFx 0.5, turning x
	 * = 100 into 200 and scale 0.3 into 0.6. Unlike onDraw, no bounds offset is added.
	 */
	private void drawDrawable(Canvas canvas, float layoutWidth, float layoutHeight) {
		float scaleFx = Math.min(this.bounds.width() / layoutWidth, this.bounds.height() / layoutHeight);
		Matrix matrix = new Matrix();

		float xTrans = this.x / scaleFx;
		float yTrans = this.y / scaleFx;
		float currentScale = this.scale / scaleFx;

		float trueScale = 1;

		// In MODE_ORIGINAL the drawable is first fitted to the size from setOriginalSize, or its
		// own size, giving fx = 1, and the rotation pivot moves to the midpoint of that fitted
		// image.
		if (loadMode == StickersDecodeUtils.StickersResLoadMode.MODE_ORIGINAL) {
			float fx = Math.min(originalWidth / (float) stickerDrawable.getIntrinsicWidth(),
					originalHeight / (float) stickerDrawable.getIntrinsicHeight());
			trueScale = fx;
			matrix.postScale(fx, fx);
		}

		matrix.postRotate(rotation, trueScale * stickerDrawable.getIntrinsicWidth() / 2.0f, trueScale
				* stickerDrawable.getIntrinsicHeight() / 2.0f);
		matrix.postScale(currentScale, currentScale);
		matrix.postTranslate(xTrans, yTrans);

		canvas.save();
		canvas.concat(matrix);
		stickerDrawable.setAlpha(alpha);
		if (stickerEntity.isEnableColor && hasColorFilter) {
			stickerDrawable.setColorFilter(filterColor, PorterDuff.Mode.SRC_IN);
		} else {
			stickerDrawable.clearColorFilter();
		}
		stickerDrawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * Loads a fresh SVG drawable on every call, passing the output scale to the loader instead of
	 * scaling the matrix. The matrix therefore only rotates about that drawable's midpoint and
	 * translates, and stickerDrawable is not used.
	 */
	private void drawSvg(Canvas canvas, float layoutWidth, float layoutHeight) {
		float scaleFx = Math.min(this.bounds.width() / layoutWidth, this.bounds.height() / layoutHeight);
		Matrix matrix = new Matrix();
		float currentScale = this.scale / scaleFx;
		BitmapDrawable drawable = StickersDecodeUtils.loadSvgDrawable(appContext, stickerEntity, StickersDecodeUtils.StickersResLoadMode.MODE_ORIGINAL, currentScale);
		if (rotation != 0) {
			matrix.postRotate(rotation, drawable.getIntrinsicWidth() / 2.0f, drawable.getIntrinsicHeight() / 2.0f);
		}
		matrix.postTranslate(this.x / scaleFx, this.y / scaleFx);

		canvas.save();
		canvas.concat(matrix);
		drawable.setAlpha(alpha);
		if (stickerEntity.isEnableColor && hasColorFilter) {
			drawable.setColorFilter(filterColor, PorterDuff.Mode.SRC_IN);
		} else {
			drawable.clearColorFilter();
		}
		drawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * Reads the second pointer, so it is only called while two fingers are down.
	 */
	private float pointerDistance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Runs once from the constructor; the drawing and touch code relies on the drawable, button
	 * drawables, paint and path set here.
	 */
	private void loadSticker(StickersDecodeUtils.StickersResLoadMode modeState) {
		this.loadMode = modeState;

		// Loading the sticker drawable
		if (stickerEntity.isSvg) {
			stickerDrawable = StickersDecodeUtils.loadSvgDrawable(appContext, stickerEntity,
					modeState, scale);
		} else {
			stickerDrawable = StickersDecodeUtils.loadBitmapDrawable(appContext, stickerEntity, modeState);
			// A missing pack or file gives null here; an empty drawable stands in, as the SVG loader gives.
			if (stickerDrawable == null) {
				stickerDrawable = new BitmapDrawable(appContext.getResources());
			}
		}
		stickerDrawable.setFilterBitmap(true);
		stickerDrawable.setAntiAlias(true);

		// These start as the drawable's own size, so the MODE_ORIGINAL fit factor stays 1 until
		// setOriginalSize changes them.
		originalWidth = stickerDrawable.getIntrinsicWidth();
		originalHeight = stickerDrawable.getIntrinsicHeight();

		// 当前显示的高,宽
		int intrinsicWidth = stickerDrawable.getIntrinsicWidth();
		int intrinsicHeight = stickerDrawable.getIntrinsicHeight();
		stickerDrawable.setBounds(new Rect(0, 0, intrinsicWidth, intrinsicHeight));

		// 顺时针保存四个角的坐标
		cornerBuffer[0] = 0;
		// These untransformed corners are mapped by updateBorderPath on every frame and follow the
		// drawable size only as it was loaded here.
		cornerBuffer[1] = 0;
		cornerBuffer[2] = intrinsicWidth;
		cornerBuffer[3] = 0;
		cornerBuffer[4] = intrinsicWidth;
		cornerBuffer[5] = intrinsicHeight;
		cornerBuffer[6] = 0;
		cornerBuffer[7] = intrinsicHeight;

		// 获取按钮
		Resources res = appContext.getResources();
		// Each button's intrinsic width serves as both width and height, so its drawn rectangle
		// and hit box are squares.
		zoomButton = res.getDrawable(R.drawable.fotor_sticker_text_zoom_button);
		zoomButtonSize = zoomButton.getIntrinsicWidth();
		deleteButton = res.getDrawable(R.drawable.fotor_sticker_text_delete_button);
		deleteButtonSize = deleteButton.getIntrinsicWidth();
		resetButton = res.getDrawable(R.drawable.fotor_sticker_text_reset_button);
		resetButtonSize = resetButton.getIntrinsicWidth();

		// 默认值设置为 放大功能按钮的2倍
		minSize = zoomButtonSize * 2;

		// 贴图框的背景绘制与保存
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3.0f);
		borderPath = new Path();

		animDuration = appContext.getResources().getInteger(R.integer.fotor_anim_short_duration);

		// Drawing uses the filter color only once setStickerColorFilter has also set
		// hasColorFilter, so this starting value never reaches the screen.
		filterColor = Integer.MAX_VALUE;
		hasColorFilter = false;
		alpha = 255;
	}

	/**
	 * Animates the angle to whichever of 0 or 360 needs less turning for angles in that range,
	 * e.g. 270 goes to 360 and 90 to 0, and hands the animation to listener.onItemSelected.
	 * Without a listener nothing happens.
	 */
	private void startRotateAnimation() {
		if (this.listener != null) {
			float startAngle = rotation;
			float toAngle = 0;
			if (rotation > 180) {
				toAngle = 360;
			}

			CubicEaseAnimation restoreTransformAnim = new CubicEaseAnimation(animDuration,
					startAngle, toAngle);
			listener.onItemSelected(restoreTransformAnim);
		}
	}

	@Override
	public void draw(Canvas canvas, float layoutwidth, float layoutheight) {
		// SVG stickers are reloaded at the output scale, while bitmap stickers are scaled through
		// the matrix.
		if (stickerEntity.isSvg) {
			drawSvg(canvas, layoutwidth, layoutheight);
		} else {
			drawDrawable(canvas, layoutwidth, layoutheight);
		}
	}

	@Override
	public void setBounds(RectF bounds) {
		super.setBounds(bounds);
	}

	public int getStickerAlpha() {
		return alpha;
	}

	/**
	 * Meaningful only when isColorFilterEnabled returns true.
	 */
	public int getFilterColor() {
		return filterColor;
	}

	public boolean isColorFilterEnabled() {
		return hasColorFilter;
	}

	public StickersEntity getStickerEntity() {
		return stickerEntity;
	}

	/**
	 * 获取当前显示的Drawable大小的高
	 */
	public int getStickerHeight() {
		return stickerDrawable.getIntrinsicHeight();
	}

	/**
	 * 获取当前显示的Drawable大小的宽
	 */
	public int getStickerWidth() {
		return stickerDrawable.getIntrinsicWidth();
	}

	/**
	 * Resizes and repositions the sticker according to its position among the others.
	 *
	 * @param position index of this sticker
	 * @param totalCount number of stickers being arranged
	 */
	public void arrangeAt(int position, int totalCount) {
		//当前显示的高,宽
		int intrinsicWidth = stickerDrawable.getIntrinsicWidth();
		// With 1 sticker the x spacing, and with 2 the y spacing (divisor totalCount/2-1), would
		// divide by zero, so that spacing is taken as 0 instead.
		int intrinsicHeight = stickerDrawable.getIntrinsicHeight();

		// Bounds smaller than minSize count as minSize before a third of them is taken.
		float reqWidth = Math.max(bounds.width(), minSize);
		float reqHeight = Math.max(bounds.height(), minSize);
		//最大只需要缩放到当界面高,宽的 1/3
		scale = Math.min(reqWidth / 3 / intrinsicWidth, reqHeight / 3 / intrinsicHeight);

		// Horizontal slots start half a delete button from the left edge and end where the last
		// sticker plus a button still fits. With 900 px bounds, a 300 px scaled sticker and a 40
		// px button, 560 px remain, so three stickers get x = 20, 300 and 580.
		float xSpace = bounds.width() - (intrinsicWidth * scale) - deleteButtonSize;
		xSpace = totalCount > 1 ? xSpace / (totalCount - 1) : 0;

		float ySpace = bounds.height() - (intrinsicHeight * scale) - deleteButtonSize;
		ySpace = totalCount > 2 ? ySpace / (totalCount / 2.0f - 1.0f) : 0;

		x = (xSpace * position) + (deleteButtonSize / 2.0f);
		y = (ySpace * (position % (totalCount / 2.0f))) + (deleteButtonSize / 2.0f);

		// The midpoint of the scaled, unrotated sticker, which is the alignment updateBorderPath
		// relies on.
		center.set(x + (intrinsicWidth * scale) / 2.0f, y + (intrinsicHeight * scale) / 2.0f);
		rotation = 0;
	}

	public void setStickerAlpha(int alpha) {
		this.alpha = alpha;
	}

	/**
	 * Takes effect only for entities with isEnableColor; SRC_IN paints the color over the
	 * drawable's visible pixels while keeping their alpha.
	 */
	public void setStickerColorFilter(int color) {
		hasColorFilter = true;
		this.filterColor = color;
	}

	/**
	 * Read only by drawDrawable in MODE_ORIGINAL, where the drawable is fitted inside w by h with
	 * its aspect ratio kept.
	 */
	public void setOriginalSize(int w, int h) {
		originalWidth = w;
		originalHeight = h;
	}

	/**
	 * 绘制贴图
	 */
	@Override
	public void onDraw(Canvas canvas) {
		float bx = bounds.left;
		float by = bounds.top;
		canvas.save();

		canvas.translate(bx, by);
		// The inherited matrix is overwritten each frame: rotate about the drawable midpoint,
		// scale about its top-left, then offset by x, y inside the bounds.
		matrix.reset();

		// 把以顶点为开始,放大缩放等操作复制到当前的矩阵中
		matrix.postRotate(rotation, stickerDrawable.getIntrinsicWidth() / 2.0f, stickerDrawable.getIntrinsicHeight() / 2.0f);
		matrix.postScale(scale, scale);
		matrix.postTranslate(x, y);
		canvas.concat(matrix);

		stickerDrawable.setAlpha(alpha);
		if (stickerEntity.isEnableColor && hasColorFilter) {
			stickerDrawable.setColorFilter(filterColor, PorterDuff.Mode.SRC_IN);
		} else {
			stickerDrawable.clearColorFilter();
		}
		stickerDrawable.draw(canvas);

		// Computed while the canvas is still transformed, but the path holds view coordinates, so
		// it is drawn only after restore.
		updateBorderPath();

		canvas.restore();

		// Button positions are refreshed only while enabled; otherwise they keep their last
		// values, and onTouchEvent checks enabled before testing them.
		if (enabled) {
			// 绘制贴图选择框
			canvas.drawPath(borderPath, borderPaint);
			// 删除按钮
			deleteX = transformedCorners[0] - deleteButtonSize / 2.0f;
			deleteY = transformedCorners[1] - deleteButtonSize / 2.0f;
			Rect bounds = new Rect();
			bounds.left = (int) deleteX;
			bounds.top = (int) deleteY;
			bounds.right = bounds.left + deleteButtonSize;
			bounds.bottom = bounds.top + deleteButtonSize;
			deleteButton.setBounds(bounds);
			deleteButton.draw(canvas);
			// 放大按钮
			zoomX = transformedCorners[4] - zoomButtonSize / 2.0f;
			zoomY = transformedCorners[5] - zoomButtonSize / 2.0f;
			bounds = new Rect();
			bounds.left = (int) zoomX;
			bounds.top = (int) zoomY;
			bounds.right = bounds.left + zoomButtonSize;
			bounds.bottom = bounds.top + zoomButtonSize;
			zoomButton.setBounds(bounds);
			zoomButton.draw(canvas);
			// 重置按钮
			resetX = transformedCorners[2] - resetButtonSize / 2.0f;
			resetY = transformedCorners[3] - resetButtonSize / 2.0f;
			bounds = new Rect();
			bounds.left = (int) resetX;
			bounds.top = (int) resetY;
			bounds.right = bounds.left + resetButtonSize;
			bounds.bottom = bounds.top + resetButtonSize;
			resetButton.setBounds(bounds);
			resetButton.draw(canvas);
		}
	}

	/**
	 * 当改变当前按钮绘制矩形区域的时候的回调函数
	 * @param newBounds The suggested new bounds of the object
	 */
	@Override
	public void onLayout(RectF newBounds) {
		// x, y, center and scale are all multiplied by the smaller size ratio, which keeps center
		// aligned with x, y. E.g. 1000 by 800 becoming 500 by 600 gives ratios 0.5 and 0.75, so
		// everything halves. The current bounds must be non-empty, since the ratios divide by
		// them.
		float widthF = this.bounds.width();
		float heightF = this.bounds.height();

		float newWidth = newBounds.width();
		float newHeight = newBounds.height();

		float xRatio = newWidth / widthF;
		float yRatio = newHeight / heightF;

		//缩放到一个小的比例
		float ratio = xRatio < yRatio ? xRatio : yRatio;

		// Replaced only after the old width and height have been read.
		super.setBounds(newBounds);

		// translate and rescale the object by ratio
		x = x * ratio;
		y = y * ratio;

		center.x = center.x * ratio;
		center.y = center.y * ratio;

		scale *= ratio;
	}

	/**
	 * Touch states: 0 idle, 2 dragging, 3 zoom button, 4 reset button, 5 delete button, 6 pinch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// View coordinates, the same space as the stored button positions and border, which
		// include the bounds offset.
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Buttons are tested zoom first, then delete, then reset, so zoom wins where
				// squares overlap; a press is ignored until the previous gesture has gone back to
				// 0.
				if (touchState == 0) {
					if (enabled && (x >= zoomX && x <= zoomX + zoomButtonSize) &&
							(y >= zoomY && y <= zoomY + zoomButtonSize)) {
						// 放大按钮
						touchState = 3;
						lastTouchX = x;
						lastTouchY = y;
						gestureStartX = x;
						gestureStartY = y;
						lastScale = scale;
						startScale = lastScale;

						zoomButton.setState(new int[]{android.R.attr.state_pressed});

						return true;
					}
					if (enabled && (x >= deleteX && x <= deleteX + deleteButtonSize) &&
							(y >= deleteY && y <= deleteY + deleteButtonSize)) {
						// 删除按钮
						touchState = 5;
						deleteButton.setState(new int[]{android.R.attr.state_pressed});

						return true;
					}

					if (enabled && (x >= resetX && x <= resetX + resetButtonSize) &&
							(y >= resetY && y <= resetY + resetButtonSize)) {
						// 重置按钮
						touchState = 4;
						resetButton.setState(new int[]{android.R.attr.state_pressed});

						return true;
					}

					// A press on the sticker selects it, calls onItemRotated and starts a drag. A
					// press elsewhere calls onItemDragged, deselects it and ends in return false.
					if (containsPoint(new PointF(x, y), null)) {
						touchState = 2;

						enabled = true;
						if (listener != null) {
							listener.onItemRotated(this);
						}

						lastTouchX = x;
						lastTouchY = y;
						return true;
					} else {
						if (listener != null) {
							listener.onItemDragged(this);
						}
						enabled = false;
					}
				}
				break;
			case MotionEvent.ACTION_UP: {
				// Reset and delete act only if the finger is still on their button when lifted, so
				// sliding off cancels them; this branch then returns false.
				if (touchState == 3) {
					zoomButton.setState(new int[0]);
				} else if (touchState == 4) {
					if (enabled) {
						if ((x >= resetX && x <= resetX + resetButtonSize) &&
								(y >= resetY && y <= resetY + resetButtonSize)) {
							startRotateAnimation();
						}
					}

					resetButton.setState(new int[0]);
				} else if (touchState == 5) {
					if (enabled) {
						if ((x >= deleteX && x <= deleteX + deleteButtonSize) &&
								(y >= deleteY && y <= deleteY + deleteButtonSize)) {
							if (listener != null) {
								listener.onItemPressed(this);
							}
						}
					}

					deleteButton.setState(new int[0]);
				}

				touchState = 0;
			}
			break;
			case MotionEvent.ACTION_MOVE:
				if (touchState == 2) {
					this.x += x - lastTouchX;
					this.y += y - lastTouchY;

					center.x += x - lastTouchX;
					center.y += y - lastTouchY;

					lastTouchX = x;
					lastTouchY = y;
				} else if (touchState == 3) {
					float angle = computeAngle(lastTouchX, lastTouchY, x, y);
					setRotation(rotation + angle);

					// Distances are taken from the sticker midpoint in view coordinates; e.g. a
					// press 100 px from it dragged to 150 px gives 1.5 times startScale.
					float farX = gestureStartX - (center.x + bounds.left);
					float farY = gestureStartY - (center.y + bounds.top);

					float dx = x - (center.x + bounds.left);
					float dy = y - (center.y + bounds.top);

					float dr = (float) Math.sqrt(farX * farX + farY * farY);
					float r = (float) Math.sqrt(dx * dx + dy * dy);

					float s = r / dr;

					s = startScale * s;
					setScale(s);

					int intrinsicWidth = stickerDrawable.getIntrinsicWidth();
					int intrinsicHeight = stickerDrawable.getIntrinsicHeight();
					// Moving x, y back by half the growth keeps the midpoint fixed; e.g. a 200 px
					// wide drawable going from scale 1 to 1.5 moves x left by 50.
					this.x -= ((intrinsicWidth * s) - (intrinsicWidth * lastScale)) / 2.0f;
					this.y -= ((intrinsicHeight * s) - (intrinsicHeight * lastScale)) / 2.0f;

					lastTouchX = x;
					lastTouchY = y;

					lastScale = s;
				} else if (touchState == 6) {
					// Pinch events
					float distance = pointerDistance(event);
					// Moves with the fingers 10 px or less apart leave the scale unchanged.
					if (distance > 10f) {
						float s = distance / pinchStartDistance;

						s = startScale * s;
						setScale(s);

						int intrinsicWidth = stickerDrawable.getIntrinsicWidth();
						int intrinsicHeight = stickerDrawable.getIntrinsicHeight();
						this.x -= ((intrinsicWidth * s) - (intrinsicWidth * lastScale)) / 2.0f;
						this.y -= ((intrinsicHeight * s) - (intrinsicHeight * lastScale)) / 2.0f;

						lastScale = s;
					}
				}
				return true;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A pinch starts only from a drag on the sticker with exactly two fingers more
				// than 10 px apart; that distance and the current scale anchor later pinch moves.
				if (event.getPointerCount() == 2) {
					firstPointer.set(event.getX(0), event.getY(0));
					secondPointer.set(event.getX(1), event.getY(1));

					pinchStartDistance = pointerDistance(event);

					if (pinchStartDistance > 10f) {
						if (touchState == 2) {
							startScale = scale;
							lastScale = scale;
							touchState = 6;
						}
					}
				}
				return true;
			case MotionEvent.ACTION_POINTER_UP:
				// The lifting finger is still counted, so two or fewer means at most one remains.
				// The pinch then goes idle, and the remaining finger does not drag until a new
				// press.
				if (event.getPointerCount() <= 2) {
					if (touchState == 6) {
						touchState = 0;
					}
				}
				return true;
		}
		return false;
	}
}
