/*
 * Shows one photo full screen and animates it out of, and back into, the on-screen thumbnail it
 * came from. The thumbnail rectangle and scale type arrive as intent extras. A throwaway ImageView
 * is placed over that rectangle, and the photo is loaded after the first pre-draw. The overlay's
 * bounds and image matrix are then animated to match the hidden full-size ImageView while the
 * background fades to black. Back or a tap reverses this using the rectangle and start matrix
 * saved on entry, then finishes with no window transition.
 */
package com.caldebex.fotorsdk.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.app.FotorProgressBar;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LargePreviewActivity extends FotorBaseActivity {

	/**
	 * Thumbnail rectangle read from the intent; setupAnimatedView shifts it up by the status bar
	 * height, and it is later reused unchanged as the exit target.
	 */
	private Rect sourceRect;
	private String photoUrl;
	private ScaleType scaleType;

	private FrameLayout contentLayout;
	private ImageView animatedImageView;
	private ImageView sourceImageView;
	private FotorProgressBar loadingView;
	/**
	 * Non-null only while the enter animation runs; cleared on end or cancel, and onBackPressed
	 * uses it as its guard.
	 */
	private AnimatorSet runningAnimatorSet;

	/**
	 * The enter animation's start matrix, flattened, so the exit animation can return the drawable
	 * to the thumbnail's framing.
	 */
	private float[] matrixValues = new float[9];

	private final LinearInterpolator linearInterpolator = new LinearInterpolator();

	@Override
	protected boolean isStatusBarTintEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.large_preview_activity);

		readIntentExtras();

		contentLayout = (FrameLayout) findViewById(R.id.preview_content);
		// A tap anywhere on the content takes the same exit path as the back button.
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				onBackPressed();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 消费长按事件
		contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		sourceImageView = (ImageView) findViewById(R.id.pre_image_view);
		// Stays hidden until the enter animation ends; until then only its laid-out bounds are
		// used, as the animation target.
		sourceImageView.setVisibility(View.INVISIBLE);
		loadingView = (FotorProgressBar) findViewById(R.id.loading_view);

		// Must follow readIntentExtras, which supplies sourceRect and scaleType.
		setupAnimatedView();
		registerPreDrawLoad();
	}

	/**
	 * 注册view treeObserver 不早于present draw之前执行loadImage方法
	 */
	private void registerPreDrawLoad() {
		// Runs once, because the listener removes itself before loading. By the first pre-draw the
		// layout is measured, so the bounds read in onLoadingComplete are real. Returning true
		// lets that frame draw.
		sourceImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				sourceImageView.getViewTreeObserver().removeOnPreDrawListener(this);
				loadImage();
				return true;
			}
		});
	}

	private void loadImage() {
		ImageLoader.getInstance().loadImage(photoUrl, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				loadingView.setVisibility(View.VISIBLE);
				animatedImageView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason reason) {
				loadingView.setVisibility(View.INVISIBLE);
				animatedImageView.setVisibility(View.INVISIBLE);

				EToast.makeText(LargePreviewActivity.this, R.string.fotor_image_picker_breaking_file, Toast.LENGTH_SHORT).show();

				// On failure the activity closes after a toast, with no exit animation.
				finishWithoutTransition();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
				loadingView.setVisibility(View.INVISIBLE);
				animatedImageView.setVisibility(View.VISIBLE);
				animatedImageView.setImageBitmap(loadedBitmap);
				// Both views get the bitmap: the overlay animates it, and the full-size view is
				// what stays visible after the swap at the end of the enter animation.
				sourceImageView.setImageBitmap(loadedBitmap);

				// This local shadows the field, so the saved thumbnail rectangle is untouched. It
				// holds the full-size view's bounds, shifted up by the status bar height like the
				// field.
				Rect sourceRect = new Rect();
				sourceImageView.getGlobalVisibleRect(sourceRect);
				sourceRect.top -=getStatusBarHeight();
				sourceRect.bottom -=getStatusBarHeight();
				runEnterAnimation(sourceRect.left, sourceRect.top, sourceRect.width(), sourceRect.height());
			}
		});

	}

	private void finishWithoutTransition() {
		// Calling overridePendingTransition(0, 0) right after finish() turns off the window
		// animation, so only this class's own animation is seen.
		finish();
		overridePendingTransition(0, 0);
	}

	public static Intent createIntent(Context context, Rect sourceRect, ScaleType scaleType, String photoUrl) {
		// Returns null for a null or empty URL, so callers must check before starting the
		// activity. The extra keys must match readIntentExtras.
		if (TextUtils.isEmpty(photoUrl))
			return null;
		Intent intent = new Intent(context, LargePreviewActivity.class);
		intent.putExtra("source_rect", sourceRect);
		intent.putExtra("scale_type", scaleType);
		intent.putExtra("photo_url", photoUrl);
		return intent;
	}

	/**
	 * Returns a copy of the matrix mapping the drawable into the view, or null. For FIT_XY, an
	 * identity image matrix is replaced by view size over intrinsic size. For example, a 300x200
	 * view showing a 600x800 drawable gives scale 0.5 by 0.25. In that branch, a drawable without
	 * a positive intrinsic width and height leaves the result null.
	 */
	public static Matrix captureImageMatrix(ImageView imageView) {
		int left = imageView.getLeft();
		int top = imageView.getTop();
		int right = imageView.getRight();
		int bottom = imageView.getBottom();
		Rect imageBounds = new Rect(left, top, right, bottom);
		Drawable imageDrawable = imageView.getDrawable();
		Matrix imageMatrix = null;

		if (imageView.getScaleType() == ScaleType.FIT_XY) {
			Matrix srcImageMatrix = imageView.getImageMatrix();
			if (!srcImageMatrix.isIdentity()) {
				imageMatrix = new Matrix(srcImageMatrix);
			} else {
				int drawableWidth = imageDrawable.getIntrinsicWidth();
				int drawableHeight = imageDrawable.getIntrinsicHeight();
				if (drawableWidth > 0 && drawableHeight > 0) {
					float widthScale = (float) imageBounds.width() / drawableWidth;
					float heightScale = (float) imageBounds.height() / drawableHeight;
					imageMatrix = new Matrix();
					imageMatrix.setScale(widthScale, heightScale);
				}
			}
		} else {
			imageMatrix = new Matrix(imageView.getImageMatrix());
		}

		return imageMatrix;
	}

	/**
	 * The overlay starts exactly over the thumbnail, sized to sourceRect and placed through its
	 * left and top margins. addView gives the child FrameLayout.LayoutParams, which the cast
	 * relies on.
	 */
	private void setupAnimatedView() {
		animatedImageView = new ImageView(this);
		contentLayout.addView(animatedImageView);
		animatedImageView.setScaleType(scaleType);

		//补状态栏高度
		sourceRect.top -=getStatusBarHeight();
		sourceRect.bottom -=getStatusBarHeight();

		LayoutParams layoutParams = (LayoutParams) animatedImageView.getLayoutParams();
		layoutParams.width = sourceRect.width();
		layoutParams.height = sourceRect.height();
		layoutParams.setMargins(sourceRect.left, sourceRect.top, 0, 0);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		sourceRect = intent.getParcelableExtra("source_rect");
		photoUrl = intent.getStringExtra("photo_url");
		scaleType = (ScaleType) intent.getSerializableExtra("scale_type");
	}

	/**
	 * The arguments are the target bounds in contentLayout coordinates. Three animators share 300
	 * ms of linear timing: the view's left/top/right/bottom move to the target, its image matrix
	 * goes from the overlay's framing to the full-size view's, and the background goes from
	 * transparent to black.
	 */
	private void runEnterAnimation(final int left, final int top, final int width, final int height) {
		PropertyValuesHolder leftValues = PropertyValuesHolder.ofInt("left", animatedImageView.getLeft(), left);
		PropertyValuesHolder topValues = PropertyValuesHolder.ofInt("top", animatedImageView.getTop(), top);
		PropertyValuesHolder rightValues = PropertyValuesHolder.ofInt("right", animatedImageView.getRight(), left + width);
		PropertyValuesHolder bottomValues = PropertyValuesHolder.ofInt("bottom", animatedImageView.getBottom(), top + height);
		ObjectAnimator layoutAnimator = ObjectAnimator.ofPropertyValuesHolder(animatedImageView, leftValues, topValues, rightValues, bottomValues);
		layoutAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Animating left/top/right/bottom leaves the layout params alone, so the next
				// layout pass would put the view back over the thumbnail. Copying the final bounds
				// into the params keeps it in place.
				LayoutParams layoutParams = (LayoutParams) animatedImageView.getLayoutParams();
				layoutParams.height = height;
				layoutParams.width = width;
				layoutParams.setMargins(left, top, 0, 0);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		// Capturing before switching to MATRIX means the start matrix is whatever the thumbnail's
		// scale type produced (for FIT_XY, built from bounds over intrinsic size). This lets the
		// drawable animate smoothly from the thumbnail crop, fit or stretch to the source view's fit.
		Matrix startScaleMatrix = captureImageMatrix(animatedImageView);
		animatedImageView.setScaleType(ScaleType.MATRIX);
		// Saved so onBackPressed can hand the same starting framing to runExitAnimation.
		startScaleMatrix.getValues(matrixValues);
		Matrix endScaleMatrix = captureImageMatrix(sourceImageView);
		ObjectAnimator matrixAnimator = ObjectAnimator.ofObject(animatedImageView, ANIMATED_TRANSFORM, new MatrixEvaluator(),
				startScaleMatrix, endScaleMatrix);

		// ArgbEvaluator blends each channel separately, where plain int interpolation between 0
		// and 0xFF000000 would pass through unrelated colours; midway the value is
		// half-transparent black.
		ValueAnimator backgroundColorAnimator = ValueAnimator.ofInt(0, 0xFF000000);
		backgroundColorAnimator.setEvaluator(new ArgbEvaluator());
		backgroundColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int backgroundColor = (int) animation.getAnimatedValue();
				contentLayout.setBackgroundColor(backgroundColor);
			}
		});

		runningAnimatorSet = new AnimatorSet();
		runningAnimatorSet.setDuration(300);
		runningAnimatorSet.setInterpolator(linearInterpolator);
		runningAnimatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// onAnimationEnd also follows a cancel. The cancel handler clears the field first,
				// so a cancelled entry skips the view swap.
				if (runningAnimatorSet != null) {
					runningAnimatorSet = null;
					sourceImageView.setVisibility(View.VISIBLE);
					animatedImageView.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				runningAnimatorSet = null;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		runningAnimatorSet.playTogether(layoutAnimator, matrixAnimator, backgroundColorAnimator);
		runningAnimatorSet.start();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the enter animation runs, so entry and exit never drive the
		// overlay at once.
		if (runningAnimatorSet != null) {
			return;
		}
		// sourceRect is the already shifted thumbnail rectangle and matrixValues the entry's start
		// matrix, so the exit retraces the entry.
		runExitAnimation(sourceRect.left, sourceRect.top, sourceRect.width(), sourceRect.height(), matrixValues);
	}

	/**
	 * The reverse of runEnterAnimation. The overlay replaces the full-size view and shrinks from
	 * where it is now to the given rectangle. Its matrix returns to the saved values and the
	 * background fades, over an accelerating 300 ms. The activity finishes when the set ends.
	 */
	private void runExitAnimation(final int left, final int top, final int width, final int height, float[] matrixValue) {
		animatedImageView.setVisibility(View.VISIBLE);
		sourceImageView.setVisibility(View.INVISIBLE);

		Rect startRect = new Rect();
		// The start bounds come from the screen and are shifted by the status bar height, matching
		// how the target rectangles were shifted.
		animatedImageView.getGlobalVisibleRect(startRect);
		startRect.top -=getStatusBarHeight();
		startRect.bottom -=getStatusBarHeight();

		PropertyValuesHolder leftValues = PropertyValuesHolder.ofInt("left", startRect.left, left);
		PropertyValuesHolder topValues = PropertyValuesHolder.ofInt("top", startRect.top, top);
		PropertyValuesHolder rightValues = PropertyValuesHolder.ofInt("right", startRect.left + startRect.width(), left + width);
		PropertyValuesHolder bottomValues = PropertyValuesHolder.ofInt("bottom", startRect.top + startRect.height(), top + height);

		ObjectAnimator layoutAnimator = ObjectAnimator.ofPropertyValuesHolder(animatedImageView, leftValues, topValues, rightValues, bottomValues);


		// After a completed entry the overlay is already in MATRIX mode, so this copies its
		// current image matrix.
		Matrix startScaleMatrix = captureImageMatrix(animatedImageView);
		Matrix endScaleMatrix = new Matrix();
		endScaleMatrix.setValues(matrixValue);

		animatedImageView.setScaleType(ScaleType.MATRIX);

		ObjectAnimator matrixAnimator = ObjectAnimator.ofObject(animatedImageView, ANIMATED_TRANSFORM, new MatrixEvaluator(),
				startScaleMatrix, endScaleMatrix);

		ValueAnimator backgroundColorAnimator = ValueAnimator.ofInt(0xFF000000, 0);
		backgroundColorAnimator.setEvaluator(new ArgbEvaluator());
		backgroundColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int backgroundColor = (int) animation.getAnimatedValue();
				contentLayout.setBackgroundColor(backgroundColor);
			}
		});

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(300);
		animatorSet.setInterpolator(new AccelerateInterpolator());
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				finishWithoutTransition();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animatorSet.playTogether(layoutAnimator, matrixAnimator, backgroundColorAnimator);
		animatorSet.start();
	}

	/**
	 * Each set resets the drawable bounds to intrinsic size, so the matrix maps drawable pixels
	 * into the view; a null matrix instead stretches the drawable across the view. It does nothing
	 * without a drawable. The getter returns null, so every animator is given both end values.
	 */
	private static final Property<ImageView, Matrix> ANIMATED_TRANSFORM = new Property<ImageView, Matrix>(Matrix.class, "animatedTransform") {
		@Override
		public void set(ImageView imageView, Matrix matrix) {
			Drawable drawable = imageView.getDrawable();
			if (drawable == null) {
				return;
			}
			if (matrix == null) {
				drawable.setBounds(0, 0, imageView.getWidth(), imageView.getHeight());
			} else {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				if (imageView.getImageMatrix() == null) {
					imageView.setImageMatrix(new Matrix());
				}
				imageView.setImageMatrix(matrix);
			}
			imageView.invalidate();
		}

		@Override
		public Matrix get(ImageView object) {
			return null;
		}
	};

	/**
	 * Interpolates the nine entries linearly; for example, a scale going from 0.5 to 1.0 is 0.7 at
	 * fraction 0.4. The same Matrix and arrays are reused, so a returned matrix is only valid
	 * until the next call.
	 */
	private class MatrixEvaluator implements TypeEvaluator<Matrix> {
		float[] fStart = new float[9];
		float[] fEnd = new float[9];
		Matrix matrix = new Matrix();

		@Override
		public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
			startValue.getValues(fStart);
			endValue.getValues(fEnd);

			for (int i = 0; i < 9; i++) {
				fEnd[i] = fStart[i] + (fEnd[i] - fStart[i]) * fraction;
			}
			matrix.setValues(fEnd);

			return matrix;
		}
	}
}
