/*
 * Custom view for picking an HSV colour: a saturation-value square above a thin hue bar.
 * onSizeChanged derives contentRect and from it the square, the bar and their larger touch areas;
 * onDraw and the touch handlers read those rectangles, so they rely on a size change having
 * happened first. Touch and trackball input update hue, saturation and value, pass the resulting
 * colour to the listener and redraw. While a drag that began in the square is in progress, a
 * tinted indicator is drawn in a separate full-screen window added through WindowManager and
 * removed on release or cancel.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.utils.DeviceUtils;

public class ColorPickerView extends View {

	private Paint selectorPaint;// 选择器画笔
	private Paint satPaint;// 饱和度-亮度矩形的画笔
	private Paint huePaint;// 色调条的画笔
	private Paint borderPaint;// 外边框的画笔
	private Paint sliderPaint; // the small tracker

	private RectF satRect;// 饱和度-亮度矩形
	private RectF hueRect;// 色调条
	private RectF satTouchRect;
	private RectF hueTouchRect;
	private RectF contentRect;// 内容部分 （View的宽高减去PaddingLeft, PaddingRight）

	/**
	 * These dp values, and drawMargin below, are multiplied by the display density in init, so
	 * after construction they hold pixels.
	 */
	private float hueBarOffset = 2;// 色调条的高度
	private float satBottomPadding = 20; // dp 饱和度矩形与色调矩阵之间的间隙
	private float touchPadding = 10;
	private float selectorRadius = 8; // dp 选择器的半径
	private float selectorOffset = 2; // dp 拖动条超出色调条的长度

	private float drawMargin = 20;// 整个View绘制的外边距

	private float density = 1.0f;

	/**
	 * Hue is in degrees from 0 to 360, saturation and value from 0 to 1; the defaults give white.
	 */
	private float hue = 360, saturation = 0, value = 1.0f;
	private int sliderTrackerColor = 0xFFFFFFFF; // 色调拖动滑块的填充颜色
	private int borderColor = 0xFF6E6E6E; // 边框颜色

	/**
	 * Alpha is kept apart from the HSV fields and is applied by getColor and the trackball path,
	 * while colours computed on touch are opaque.
	 */
	private int alpha = 255;
	/**
	 * 1 means the last touch hit the hue bar and 0 the square; the trackball uses it to choose
	 * which component to move.
	 */
	private int touchMode = 0;
	/**
	 * Set on ACTION_DOWN; every later event of the gesture is classified by this point, not its
	 * own position, so a drag that leaves the bar keeps changing hue.
	 */
	private Point touchPoint = null;

	/**
	 * The hue and value shaders are built on first draw and then reused; the saturation shader is
	 * rebuilt on every draw because it depends on the current hue.
	 */
	private Shader hueShader;
	private Shader satShader;
	private Shader valueShader;
	private boolean showSelector = true;

	private WindowManager windowManager;

	private Drawable indicatorDrawable;
	private Drawable indicatorBackground;
	/**
	 * Non-null only while the indicator window is attached.
	 */
	private ColorIndicator indicator;

	private OnColorChangedListener colorChangedListener;
	private int currentColor = 0xffffffff;
	private boolean satTouchable = true;

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private class SatPoint {
		private float x;
		private float y;

		public SatPoint(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		/**
		 * Clamps in place and returns this so it can follow the constructor, e.g. with satRect
		 * spanning x 40 to 400, x = 10 becomes 40.
		 */
		public SatPoint clampToSatRect() {
			if (y < satRect.top) {
				y = satRect.top;
			}
			if (y > satRect.bottom) {
				y = satRect.bottom;
			}
			if (x < satRect.left) {
				x = satRect.left;
			}
			if (x > satRect.right) {
				x = satRect.right;
			}
			return this;
		}

	}

	/**
	 * Full-screen overlay view that draws the indicator drawable, tinted with the picked colour,
	 * centred on the stored point.
	 */
	private class ColorIndicator extends TextView {

		private float x;
		private float y;
		private int color;

		public ColorIndicator(Context context) {
			super(context);
			setup();
		}

		@SuppressLint("NewApi")
		private void setup() {
			setWillNotDraw(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}

		public void setColor(int color) {
			this.color = color;
		}

		public void setPosition(float x, float y) {
			this.x = x;
			this.y = y;
		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int width = indicatorDrawable.getIntrinsicWidth();
			int height = indicatorDrawable.getIntrinsicHeight();
			// Center bitmap in caller's rectangle
			Rect rect = new Rect();
			// Centres the drawable at its intrinsic size, e.g. a 60x80 drawable at (100, 200) gets
			// bounds 70,160 to 130,240.
			rect.left = (int) (x - (width / 2f));
			rect.top = (int) (y - (height / 2f));
			rect.right = rect.left + width;
			rect.bottom = rect.top + height;

			indicatorDrawable.setBounds(rect);
			indicatorDrawable.setAlpha(255);
			// SRC_IN keeps the drawable's shape but fills it with the picked colour; the untinted
			// background is then drawn over it with the same bounds.
			indicatorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
			indicatorDrawable.draw(canvas);
			indicatorBackground.setBounds(rect);
			indicatorBackground.setAlpha(255);
			indicatorBackground.draw(canvas);
		}
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * One stop per whole degree from 0 through 360 at full saturation and value, so the gradient
	 * starts and ends on the same hue.
	 */
	private int[] buildHueColors() {
		int[] hue = new int[361];
		int count = 0;

		for (int i = 0, len = hue.length; i < len; i++, count++) {
			hue[count] = Color.HSVToColor(new float[] { i, 1f, 1f });
		}
		return hue;
	}

	private int measureHeight(int measureSpecMode, int measureSpecHeight) {
		// AT_MOST is handled like EXACTLY, taking all the offered space; only UNSPECIFIED falls
		// back to the preferred size.
		if (measureSpecMode == MeasureSpec.AT_MOST || measureSpecMode == MeasureSpec.EXACTLY) {
			return measureSpecHeight;
		}
		return getPreferredHeight();
	}

	private int measureWidth(int measureSpecMode, int measureSpecWidth) {
		if (measureSpecMode == MeasureSpec.AT_MOST || measureSpecMode == MeasureSpec.EXACTLY) {
			return measureSpecWidth;
		}
		return getPreferredWidth();
	}

	private void drawHueBar(Canvas canvas) {
		RectF bounds = hueRect;
		borderPaint.setColor(borderColor);
		canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, borderPaint);
		if (hueShader == null) {
			hueShader = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.top, buildHueColors(), null,
					Shader.TileMode.CLAMP);
			huePaint.setShader(hueShader);
		}
		canvas.drawRect(bounds, huePaint);

		// The slider is a circle of radius touchPadding centred on the hue's x and the bar's
		// vertical middle; sliderRect only serves to find that centre.
		float barLength = 4 * density;
		float strokeWidth = barLength / 2;
		Point startPoint = hueToPoint(hue);

		RectF sliderRect = new RectF();
		sliderRect.left = startPoint.x - strokeWidth;
		sliderRect.right = startPoint.x + strokeWidth;
		sliderRect.top = bounds.top - selectorOffset;
		sliderRect.bottom = bounds.bottom + selectorOffset;

		float centerX = sliderRect.left + sliderRect.width() / 2;
		float centerY = sliderRect.top + sliderRect.height() / 2;

		canvas.drawCircle(centerX, centerY, touchPadding, sliderPaint);
	}

	private int getPreferredHeight() {
		// XXX should we declare this as a dimen, or talk
		// to our parent to get a size?
		return (int) (200 * density);
	}

	private int getPreferredWidth() {
		// XXX should we declare this as a dimen, or talk
		// to our parent to get a size?
		return (int) (DeviceUtils.getScreenWidth() - drawMargin * 2);
	}

	private void drawSatValueRect(Canvas canvas) {
		RectF rect = this.satRect;
		borderPaint.setColor(borderColor);
		canvas.drawRect(contentRect.left, contentRect.top, rect.right, rect.bottom, borderPaint);
		if (valueShader == null) {
			valueShader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, 0xFFFFFFFF, 0xFF000000,
					Shader.TileMode.CLAMP);
		}
		// The horizontal gradient runs from white to this pure hue, and multiplying it with the
		// vertical white-to-black gradient makes the top-right corner the hue, the top-left white
		// and the bottom edge black.
		int rgb = Color.HSVToColor(new float[] { hue, 1f, 1f });

		satShader = new LinearGradient(rect.left, rect.top, rect.right, rect.top, 0xFFFFFFFF, rgb, Shader.TileMode.CLAMP);

		ComposeShader shader = new ComposeShader(valueShader, satShader, PorterDuff.Mode.MULTIPLY);

		satPaint.setShader(shader);

		canvas.drawRect(rect, satPaint);

		Point p = satValueToPoint(saturation, value);
		// showIndicator clears showSelector, so the ring is hidden while the indicator is up.
		if (showSelector) {
			selectorPaint.setColor(0xFFDDDDDD);
			canvas.drawCircle(p.x, p.y, selectorRadius, selectorPaint);
		}
	}

	/**
	 * Does nothing when no indicator is attached; otherwise detaches the window, brings back the
	 * selector ring and redraws.
	 */
	private void dismissIndicator() {
		if (indicator != null) {
			showSelector = true;
			windowManager.removeView(indicator);
			indicator = null;
			invalidate();
		}
	}

	private Point hueToPoint(float hue) {
		RectF rect = hueRect;
		float barWidth = rect.width();
		Point p = new Point();
		// Linear mapping, e.g. hue 180 on a bar from x 40 to 400 gives 40 + 180 * 360 / 360 = 220.
		p.x = (int) (rect.left + hue * barWidth / 360f);
		p.y = (int) rect.bottom;
		return p;
	}

	private void init() {
		density = getContext().getResources().getDisplayMetrics().density;
		// Converts the dp fields to pixels; they are scaled once, here, and every later use
		// assumes pixels.
		touchPadding *= density;
		selectorOffset *= density;
		hueBarOffset *= density;
		satBottomPadding *= density;
		drawMargin *= density;
		selectorRadius *= density;

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		indicatorBackground = this.getResources().getDrawable(R.drawable.fotor_sticker_slider_value_background);
		indicatorDrawable = this.getResources().getDrawable(R.drawable.fotor_sticker_slider_value_colors);
		initPaints();
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	private void initPaints() {
		satPaint = new Paint();
		selectorPaint = new Paint();
		huePaint = new Paint();
		sliderPaint = new Paint();
		borderPaint = new Paint();
		selectorPaint.setStyle(Paint.Style.STROKE);
		selectorPaint.setStrokeWidth(2f * density);
		selectorPaint.setAntiAlias(true);

		sliderPaint.setColor(sliderTrackerColor);
		sliderPaint.setAntiAlias(true);
	}

	/**
	 * ACTION_UP clears touchPoint before calling here, so this returns false for it and the
	 * release changes no colour.
	 */
	private boolean handleTouch(MotionEvent event) {
		if (touchPoint == null) {
			return false;
		}
		int x = touchPoint.x;
		int y = touchPoint.y;
		// The hue area is tested first, so where both touch areas contain the point the bar wins.
		if (hueTouchRect.contains(x, y)) {
			touchMode = 1;
			hue = xToHue(event.getX());
			return true;
		} else if (satTouchRect.contains(x, y)) {
			// With the square disabled, touches in it are not consumed.
			if (!satTouchable) {
				return false;
			}
			touchMode = 0;
			float[] value = touchToSatValue(event.getX(), event.getY());
			saturation = value[0];
			this.value = value[1];
			return true;
		}
		return false;
	}

	private float xToHue(float x) {
		RectF rect = hueRect;
		float barWidth = rect.width();
		if (x < rect.left) {
			x = 0;
		} else if (x > rect.right) {
			x = barWidth;
		} else {
			x = x - rect.left;
		}
		// Clamps to the bar, then scales, e.g. a bar from 40 to 400 and x 130 give (130 - 40) *
		// 360 / 360 = 90 degrees; anything right of the bar gives 360.
		return x * 360f / barWidth;
	}

	/**
	 * Returns saturation, rising left to right, and value, falling top to bottom, both clamped to
	 * 0 to 1, e.g. a 200x100 square at the origin touched at (50, 25) gives 0.25 and 0.75.
	 */
	private float[] touchToSatValue(float x, float y) {
		RectF rect = satRect;
		float result[] = new float[2];
		float width = rect.width();
		float height = rect.height();

		if (x < rect.left) {
			x = 0;
		} else if (x > rect.right) {
			x = width;
		} else {
			x = x - rect.left;
		}
		if (y < rect.top) {
			y = 0;
		} else if (y > rect.bottom) {
			y = height;
		} else {
			y = y - rect.top;
		}

		result[0] = 1.f / width * x;
		result[1] = 1.f - (1.f / height * y);
		return result;
	}

	/**
	 * Inverse of touchToSatValue, truncated to whole pixels.
	 */
	private Point satValueToPoint(float sat, float value) {
		RectF rect = satRect;
		float height = rect.height();
		float width = rect.width();

		Point p = new Point();
		p.x = (int) (sat * width + rect.left);
		p.y = (int) ((1.0f - value) * height + rect.top);
		return p;
	}

	/**
	 * The bar is hueBarOffset tall, ends 5 px below contentRect's bottom and spans the left three
	 * quarters of its width; its touch area is a band 2 * touchPadding tall around the bar's
	 * middle, widened by touchPadding at both ends.
	 */
	private void layoutHueBar() {
		RectF rect = contentRect;
		final float barLeft = rect.left;
		final float barBottom = rect.bottom + 5;
		final float barTop = rect.bottom - hueBarOffset + 5;

		final float barRight = rect.right - rect.width() / 4;
		hueRect = new RectF(barLeft, barTop, barRight, barBottom);
		hueTouchRect = new RectF(barLeft - touchPadding, barTop + hueRect.height() / 2 - touchPadding, barRight + touchPadding,
				barTop + hueRect.height() / 2 + touchPadding);
	}

	/**
	 * Takes the full content width and its height minus touchPadding and satBottomPadding, e.g. at
	 * density 2 a 400 px content height leaves 340; the touch area reaches touchPadding beyond
	 * each side.
	 */
	private void layoutSatRect() {
		RectF rect = contentRect;
		float height = rect.height() - touchPadding - satBottomPadding;

		satRect = new RectF(rect.left, rect.top, rect.right, rect.top + height);
		satTouchRect = new RectF(satRect.left - touchPadding, satRect.top - touchPadding, satRect.right
				+ touchPadding, satRect.bottom + touchPadding);
	}

	/**
	 * The window is placed at the view's screen x and at its screen y minus the drawable's height,
	 * so the indicator appears that far above the clamped touch point; the position is set only
	 * when the window is first added.
	 */
	private void showIndicator(float x, float y, int color) {
		SatPoint point = new SatPoint(x, y).clampToSatRect();
		x = point.getX();
		y = point.getY();

		showSelector = false;
		int[] location = new int[2];
		this.getLocationOnScreen(location);
		if (indicator == null) {
			indicator = new ColorIndicator(getContext());
			android.view.WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
			wmParams.gravity = Gravity.LEFT | Gravity.TOP;
			wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			// Not focusable and not touchable, so touches still reach this view beneath the
			// overlay.
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			wmParams.format = PixelFormat.TRANSPARENT;
			wmParams.windowAnimations = 0;
			int indicatorY = location[1] - indicatorDrawable.getIntrinsicHeight();
			wmParams.x = location[0];
			wmParams.y = indicatorY;
			windowManager.addView(indicator, wmParams);

		}
		indicator.setPosition(x, y);
		indicator.setColor(color);
		indicator.invalidate();
	}

	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * Includes the stored alpha, unlike the colour computed on touch.
	 */
	public int getColor() {
		return Color.HSVToColor(alpha, new float[] { hue, saturation, value });
	}

	/**
	 * In pixels, because init scaled it.
	 */
	public float getDRAW_MARGIN() {
		return drawMargin;
	}

	public int getSliderTrackerColor() {
		return sliderTrackerColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// If margins and padding use up the whole size, the content area is empty and nothing is
		// drawn.
		if (contentRect.width() <= 0 || contentRect.height() <= 0) {
			return;
		}
		drawSatValueRect(canvas);
		drawHueBar(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int measureSpecWidth = MeasureSpec.getSize(widthMeasureSpec);

		int measureSpecModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int measureSpecHeight = MeasureSpec.getSize(heightMeasureSpec);

		int width = measureWidth(measureSpecMode, measureSpecWidth);
		int height = measureHeight(measureSpecModeHeight, measureSpecHeight);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Both layout methods read the contentRect set just above.
		contentRect = new RectF();
		contentRect.left = drawMargin + getPaddingLeft();
		contentRect.right = w - drawMargin - getPaddingRight();
		contentRect.top = drawMargin + getPaddingTop();
		contentRect.bottom = h - drawMargin - getPaddingBottom();
		layoutSatRect();
		layoutHueBar();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean touched = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded before handleTouch, which needs it to choose between bar and square.
			touchPoint = new Point((int) event.getX(), (int) event.getY());
			touched = handleTouch(event);
			break;
		case MotionEvent.ACTION_UP:
			touchPoint = null;
			touched = handleTouch(event);
			dismissIndicator();
			break;
		case MotionEvent.ACTION_MOVE:
			touched = handleTouch(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			dismissIndicator();
			break;
		default:
			return super.onTouchEvent(event);
		}
		if (touched) {
			currentColor = Color.HSVToColor(new float[] { hue, saturation, value });
			// Only drags that began inside the square's touch area show the indicator; hue-bar
			// drags never do.
			if (event.getAction() != MotionEvent.ACTION_UP && satTouchRect.contains(touchPoint.x, touchPoint.y)) {
				showIndicator(event.getX(), event.getY(), currentColor);
			}
			if (colorChangedListener != null) {
				colorChangedListener.onColorChanged(currentColor);
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		boolean focused = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 0) {
				// Trackball motion of 50 units covers the full range of saturation or value, e.g.
				// x = 5 adds 0.1; hue moves 10 degrees per unit against the x direction and is
				// clamped to 0 to 360.
				saturation += (x / 50f);
				value -= (y / 50f);
				if (saturation < 0) saturation = 0;
				else if (saturation > 1f) saturation = 1;
				if (value < 0) value = 0;
				else if (value > 1f) value = 1;
				focused = true;
			} else if (touchMode == 1) {
				hue -= x * 10f;
				if (hue < 0) hue = 0;
				else if (hue > 360f) hue = 360f;
				focused = true;
			}
			break;
		default:
			break;
		}

		if (focused) {
			if (colorChangedListener != null) {
				// currentColor is refreshed only when a listener is set.
				currentColor = Color.HSVToColor(alpha, new float[] { hue, saturation, value });
				colorChangedListener.onColorChanged(currentColor);
			}
			invalidate();

			return true;
		}

		return super.onTrackballEvent(event);
	}

	public void setBorderColor(int mBorderColor) {
		borderColor = mBorderColor;
		invalidate();
	}

	public void setColor(int color) {
		// Splits the colour into alpha and HSV; the listener gets the colour exactly as passed in.
		int alpha = Color.alpha(color);
		float[] tmps = new float[3];
		Color.colorToHSV(color, tmps);
		this.alpha = alpha;
		hue = tmps[0];
		saturation = tmps[1];
		value = tmps[2];
		if (colorChangedListener != null) {
			currentColor = color;
			colorChangedListener.onColorChanged(currentColor);
		}
		invalidate();
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.colorChangedListener = listener;
	}

	public void setSatRectTouchable(boolean touchable) {
		this.satTouchable = touchable;
		// Disabling also removes any indicator currently shown.
		if (!touchable) {
			dismissIndicator();
		}
	}

	public void setSliderTrackerColor(int color) {
		sliderTrackerColor = color;
		// The paint is updated at once so the next draw uses the new colour.
		sliderPaint.setColor(sliderTrackerColor);
		invalidate();
	}

}
