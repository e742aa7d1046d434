/*
 * Zooms a thumbnail to fill this overlay, and back on a single tap on the image. setData records
 * the thumbnail bounds, places the image view there and starts the effect load.
 * scheduleEnterAnimation waits for a laid-out width, takes this layout's own bounds and runs the
 * zoom. Exit removes this layout from the container given to setContainer, so that must be set
 * first. transitionIdle stops the two animations from overlapping.
 */
package com.caldebex.fotorsdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.utils.EffectThumbLoader;
import com.caldebex.fotorsdk.widget.entity.ThumbViewInfo;

/**
 * Overlay that zooms a thumbnail up to fill this layout and back. The image view is sized as the
 * container-shaped box around the thumbnail, then scaled about its top-left pivot.
 */
public class PreviewLayout extends FrameLayout implements AutoFitImageView.ImageChangeListener {

	private ThumbViewInfo thumbInfo;

	/**
	 * Thumbnail rectangle; computeScale widens or heightens it in place to the container's aspect
	 * ratio, and the exit animation returns to that enlarged box.
	 */
	private Rect thumbBounds = new Rect();
	private Rect containerBounds = new Rect();
	private ViewGroup container;

	private AutoFitImageView imageView;
	private View backgroundView;

	/**
	 * False while an enter or exit animation runs; each animation returns early unless it is true.
	 */
	private boolean transitionIdle = true;
	private View loadingView;

	public PreviewLayout(Context context) {
		this(context, null);
	}

	public PreviewLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.layout_preview, this, true);
		backgroundView = findViewById(R.id.background_view);

		imageView = (AutoFitImageView) findViewById(R.id.scalable_image_view);
		// With the pivot at the top-left corner, scaling grows the view right and down, so the X
		// and Y animations alone place its corner.
		imageView.setPivotX(0);
		imageView.setPivotY(0);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		imageView.setEventListener(this);

		loadingView = findViewById(R.id.loading_view);
	}

	public void setContainer(FrameLayout container) {
		this.container = container;
	}

	public void setData(ThumbViewInfo info) {
		thumbInfo = info;

		thumbBounds = info.getBounds();

		// Posted, so positioning and loading run on a later turn of the UI thread rather than
		// inside setData.
		post(new Runnable() {
			@Override
			public void run() {
				imageView.setX(thumbBounds.left);
				imageView.setY(thumbBounds.top);

				if (thumbInfo != null) {
					thumbInfo.mLoader.displayImage(imageView, thumbInfo.mEffectInfo, 0, new EffectThumbLoader.BitmapLoadListener() {
						@Override
						public void onBitmapLoadStart(View view, EffectInfo effectInfo) {
							// Load start clears any old image and shows the spinner; completion
							// hides the spinner.
							imageView.setImageBitmap(null);
							loadingView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onBitmapLoadCancelled(View view, EffectInfo effectInfo) {

						}

						@Override
						public void onBitmapLoadCompletion(View view, EffectInfo effectInfo) {
							loadingView.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Returns thumbnail size over container size on the side that fits, and grows the other side
	 * of thumbBounds evenly to the container's shape. Example: container 1080x1920, thumbnail
	 * 200x200 from top 500. Since 0.5625 is not above 1, scale = 200/1080 ≈ 0.185 and startHeight
	 * ≈ 355.6, so deltaHeight ≈ 77.8. The int fields truncate to top 422 and bottom 777.
	 */
	private float computeScale() {
		float scale;

		if ((float) containerBounds.width() / containerBounds.height() > (float) thumbBounds.width() / thumbBounds
				.height()) {
			scale = (float) thumbBounds.height() / containerBounds.height();

			float startWidth = scale * containerBounds.width();
			float deltaWidth = (startWidth - thumbBounds.width()) / 2;
			thumbBounds.left -= deltaWidth;
			thumbBounds.right += deltaWidth;
		} else {
			scale = (float) thumbBounds.width() / containerBounds.width();

			float startHeight = scale * containerBounds.height();
			float deltaHeight = (startHeight - thumbBounds.height()) / 2;
			thumbBounds.top -= deltaHeight;
			thumbBounds.bottom += deltaHeight;
		}

		return scale;
	}

	private void runEnterAnimation() {
		if (!transitionIdle) {
			return;
		}

		// Must run before the layout params are set, since it sizes the box they use.
		float scale = computeScale();
		// The image view starts as the thumbnail's container-shaped box, so 1 / scale fills this.
		imageView.setLayoutParams(new LayoutParams(thumbBounds.width(), thumbBounds.height()));
		AnimatorSet b = new AnimatorSet();
		// For 400 ms the background fades in while the box slides from the thumbnail's corner to
		// the layout's corner and scales by 1 / scale. In the example, 1 / 0.185 ≈ 5.4, which
		// takes the 200-pixel-wide box to about 1080.
		b.playTogether(
				ObjectAnimator.ofFloat(backgroundView, ALPHA, 0f, 1f),
				ObjectAnimator.ofFloat(imageView, X, thumbBounds.left, containerBounds.left),
				ObjectAnimator.ofFloat(imageView, Y, thumbBounds.top, containerBounds.top),
				ObjectAnimator.ofFloat(imageView, SCALE_X, 1 / scale),
				ObjectAnimator.ofFloat(imageView, SCALE_Y, 1 / scale)
		);
		b.setDuration(400);
		b.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				transitionIdle = false;
				imageView.setScaleType(ScaleType.FIT_CENTER);
				backgroundView.setVisibility(VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				transitionIdle = true;
			}
		});
		b.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {

			}
		});
		b.start();
	}

	public void scheduleEnterAnimation() {
		// Runs once, on the first layout with a nonzero width, and then removes itself; below API
		// 16 the older remove method is used.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (getWidth() > 0) {
					Point containerOffset = new Point();
					// The global rectangle minus its offset gives this layout's bounds in its own
					// coordinates, which become the X and Y target of the zoom.
					getGlobalVisibleRect(containerBounds, containerOffset);
					containerBounds.offset(-containerOffset.x, -containerOffset.y);

					runEnterAnimation();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			}
		});
	}

	@Override
	public void onImageSingleTapConfirmed(AutoFitImageView view) {
		// A single tap on the image closes the preview.
		runExitAnimation();
	}

	@Override
	public void onImageLongPress(AutoFitImageView view) {
	}

	@Override
	public void onGestureUp(AutoFitImageView view) {
	}

	/** Loads the thumbnail's effect into the image again. */
	private void reloadImage() {
		if (thumbInfo != null && thumbInfo.mLoader != null && thumbInfo.mEffectInfo != null) {
			thumbInfo.mLoader.displayImage(imageView, thumbInfo.mEffectInfo, 0, null);
		}
	}

	public void runExitAnimation() {
		if (!transitionIdle) {
			return;
		}

		AnimatorSet b = new AnimatorSet();
		// Returns the box to the thumbnail's corner at scale 1 while the background fades out. At
		// the end the scale type becomes CENTER_CROP and this layout leaves the container.
		b.playTogether(
				ObjectAnimator.ofFloat(backgroundView, ALPHA, 1f, 0f),
				ObjectAnimator.ofFloat(imageView, X, thumbBounds.left),
				ObjectAnimator.ofFloat(imageView, Y, thumbBounds.top),
				ObjectAnimator.ofFloat(imageView, SCALE_X, 1),
				ObjectAnimator.ofFloat(imageView, SCALE_Y, 1)
		);
		b.setDuration(400);
		b.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				transitionIdle = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				transitionIdle = true;
				imageView.setScaleType(ScaleType.CENTER_CROP);
				container.removeView(PreviewLayout.this);
			}
		});
		b.start();
	}

	@Override
	public void onDrag(AutoFitImageView view, float dx, float dy) {

	}

	/** Shows the thumbnail's bitmap, when it has one, while the full effect loads. */
	private void showThumbBitmap() {
		if (thumbInfo.mBitmap != null && thumbInfo.mEffectInfo != null) {
			imageView.setImageBitmap(thumbInfo.mBitmap);
		}
	}
}
