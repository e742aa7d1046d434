/*
 * Shows the result of a save. It reads the image URI, session id, module and a changed flag from
 * the launching intent, and decodes the image for display. When the image changed, it covers the
 * picture with a light gray layer and starts SaveImageTask on a thread pool. Each filter callback
 * becomes a progress step between 10 and 90 with a tip, and each progress animation fades the gray
 * layer and lifts a color filter off the picture. The task result animates the bar to 100, sets
 * the title, fades the saving layout and animates in the saved layout's buttons. An unchanged
 * image goes straight to the saved layout.
 */
package com.caldebex.fotor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.main.SDKModule;
import com.caldebex.fotorsdk.collage.FotorCollageHDFilter;
import com.caldebex.fotorsdk.editor.FotorHDFilter;
import com.caldebex.fotorsdk.filter.params.BaseParams;
import com.caldebex.fotorsdk.provider.FotorContentProvider;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.Utils;

public class SavePictureActivity extends BaseActivity implements FotorHDFilter.FilterListener,
		View.OnClickListener, FotorCollageHDFilter.FotorCollageHDFilterListener {

	private static final String TAG = SavePictureActivity.class.getSimpleName();
	private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

	private ImageView imageView;
	private ProgressBar progressBar;
	private TextSwitcher tipsSwitcher;
	private TextView titleView;

	/**
	 * Scratch matrices reused by createColorFilter. They stay null unless the intent marks the
	 * image as changed and it decodes, so createColorFilter must not run otherwise.
	 */
	private ColorMatrix combinedMatrix;
	private ColorMatrix alphaMatrix;
	private ColorMatrix saturationMatrix;
	private ColorMatrix rgbScaleMatrix;
	private ColorMatrix offsetMatrix;

	/**
	 * Current progress animation, kept so that a newer update can cancel it before starting its
	 * own.
	 */
	private ObjectAnimator progressAnimator;

	private Uri imageUri;
	private SDKModule sdkModule;
	private String sessionId;
	private int backgroundColor;
	private boolean bitmapChanged;

	/**
	 * Set only together with the color matrices. updateProgressBar animates the fade only while
	 * both drawables are non-null.
	 */
	private Drawable imageDrawable;
	private Drawable colorDrawable;
	private View savingLayout;
	private View savedLayout;

	private ImageButton homeButton;
	private ImageButton shareButton;

	private SaveImageTask saveTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_picture_layout);

		imageView = (ImageView) findViewById(R.id.save_picture_imageview);
		progressBar = (ProgressBar) findViewById(R.id.save_picture_progress);
		tipsSwitcher = (TextSwitcher) findViewById(R.id.save_picture_tips_switcher);
		titleView = (TextView) findViewById(R.id.save_picture_title);
		savingLayout = findViewById(R.id.save_picture_saving_layout);
		savedLayout = findViewById(R.id.save_picture_saved_layout);

		homeButton = (ImageButton) findViewById(R.id.save_picture_btn_home);
		homeButton.setOnClickListener(this);
		shareButton = (ImageButton) findViewById(R.id.save_picture_btn_share);
		shareButton.setOnClickListener(this);

		Intent intent = getIntent();
		// Without a data URI there is nothing to show, so the activity closes.
		if (intent == null || intent.getData() == null) {
			LOGGER.error("share image uri is null");
			finish();
		} else {
			imageUri = intent.getData();
			sessionId = intent.getStringExtra("extra_fotor_session_id");
			sdkModule = (SDKModule) intent.getSerializableExtra("extra_sdk_module");
			bitmapChanged = intent.getBooleanExtra("extra_is_bitmap_changed", false);

			// The decode may yield null; both branches then show the damaged placeholder instead.
			Bitmap bitmap = BitmapDecodeUtils.decode(this, imageUri);
			if (saveTask != null) {
				saveTask.cancel(true);
			}
			if (bitmapChanged) {
				backgroundColor = Color.rgb(211, 211, 211);
				if (bitmap != null) {
					initColorMatrices();
					imageDrawable = new BitmapDrawable(getResources(), bitmap);
					colorDrawable = new ColorDrawable(backgroundColor);
					// Later layers draw on top, so the gray fill covers the picture until its
					// alpha is lowered.
					Drawable[] layers = new Drawable[]{imageDrawable, colorDrawable};
					LayerDrawable layerDrawable = new LayerDrawable(layers);
					// Progress 0 gives the filter an alpha of 0, so the picture starts invisible
					// under the gray.
					imageDrawable.setColorFilter(createColorFilter(0));
					imageView.setImageDrawable(layerDrawable);
				} else {
					imageView.setImageResource(R.drawable.save_damaged);
				}
				tipsSwitcher.setText(getText(R.string.saving_editor_tips_loading_image));
				// Posted to the main looper, so the task is created and started only after
				// onCreate returns.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						saveTask = new SaveImageTask(SavePictureActivity.this, sessionId);
						saveTask.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR);
					}
				});
			} else {
				// Nothing to render here, so the image is shown as is and the progress bar stays
				// at 0, which leaves back navigation open.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else {
					imageView.setImageResource(R.drawable.save_damaged);
				}
				titleView.setText(getText(R.string.share_saving_successfully));
				showSavedLayout();
			}
		}
	}

	/**
	 * Resets the view to invisible and zero size, then fades and grows it to full over 400 ms
	 * after startDelay. The optional listener is attached to the whole set.
	 */
	private void animateViewIn(View view, long startDelay, Animator.AnimatorListener listener) {
		view.setAlpha(0f);
		view.setScaleX(0f);
		view.setScaleY(0f);
		ValueAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f);
		animatorAlpha.setDuration(400);
		ValueAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
		animatorScaleX.setDuration(400);
		ValueAnimator animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
		animatorScaleY.setDuration(400);
		AnimatorSet defaultAnimatorSet = new AnimatorSet();
		defaultAnimatorSet.playTogether(animatorAlpha, animatorScaleX, animatorScaleY);
		defaultAnimatorSet.setStartDelay(startDelay);
		if (listener != null) {
			defaultAnimatorSet.addListener(listener);
		}
		defaultAnimatorSet.start();
	}

	private void initColorMatrices() {
		combinedMatrix = new ColorMatrix();
		alphaMatrix = new ColorMatrix();
		saturationMatrix = new ColorMatrix();
		rgbScaleMatrix = new ColorMatrix();
		offsetMatrix = new ColorMatrix();
	}

	/**
	 * Chains three steps. The bar animates to 100, then the title changes and the saving layout
	 * fades out, then showSavedLayout runs once the fade ends.
	 */
	private void showSavedMessage(final CharSequence message) {
		updateProgressBar(100, null, new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				titleView.setText(message);
				ObjectAnimator animatorFadeOut = ObjectAnimator.ofFloat(savingLayout, "alpha", 1f, 0f);
				animatorFadeOut.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationCancel(Animator animator) {
					}

					@Override
					public void onAnimationRepeat(Animator animator) {
					}

					@Override
					public void onAnimationStart(Animator animator) {
					}

					@Override
					public void onAnimationEnd(Animator animator) {
						showSavedLayout();
					}
				});
				animatorFadeOut.start();
			}
		});
	}

	/**
	 * Queries the session row for sessionId and builds a Session from the cursor. doInBackground
	 * treats the returned value as the output path, where null means failure.
	 */
	private String saveCollageSession(Context context, String sessionId) {
		Uri uri = FotorContentProvider.SessionColumns.getContentUri(context, sessionId);
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		FotorContentProvider.SessionColumns.Session.create(cursor);

		return null;
	}

	/**
	 * Same query as saveCollageSession, followed by a memory log.
	 */
	private String saveEditorSession(Context context, String sessionId) {
		Uri uri = FotorContentProvider.SessionColumns.getContentUri(context, sessionId);
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		FotorContentProvider.SessionColumns.Session.create(cursor);

		Utils.printMemoryInfo();
		return null;
	}

	/**
	 * Swaps the saving layout for the saved one and pops the two buttons in, the share button 50
	 * ms after home.
	 */
	private void showSavedLayout() {
		savingLayout.setVisibility(View.INVISIBLE);
		savedLayout.setVisibility(View.VISIBLE);
		animateViewIn(homeButton, 0, null);
		animateViewIn(shareButton, 50, new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
			}
		});
	}

	private void updateProgress(int progress, CharSequence message) {
		updateProgressBar(progress, message, null);
	}

	/**
	 * Callers may be on a worker thread, so all view work is posted with runOnUiThread.
	 */
	private void updateProgressBar(final int progress, final CharSequence message, final Animator.AnimatorListener listener) {
		LOGGER.debug("updateProgressBar progress:" + progress);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A running animation is cancelled so that only one drives the bar; the new one
				// starts from wherever the old one left it.
				if (progressAnimator != null && progressAnimator.isRunning()) {
					progressAnimator.cancel();
				}
				progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress);
				progressAnimator.setDuration(400);
				progressAnimator.setInterpolator(new DecelerateInterpolator());
				if (listener != null) {
					progressAnimator.addListener(listener);
				}
				if (message != null) {
					tipsSwitcher.setText(message);
				}
				// Read after the cancel, so the interpolation starts from the bar's current value.
				final int oldProgress = progressBar.getProgress();

				if (colorDrawable != null && imageDrawable != null)
					progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							float fraction = animation.getAnimatedFraction();
							// p maps the bar value to 0..1. For example, going from 10 to 50 at
							// half the duration gives p = 0.30, so the gray layer's alpha is 1 -
							// 0.60 = 0.40, about 102 of 255. The layer is fully gone once p
							// reaches 0.5.
							float p = (oldProgress + (progress - oldProgress) * fraction) * 0.01f;
							float alpha = 1 - p * 2;
							alpha = Math.max(0, alpha);
							colorDrawable.setAlpha((int) (255 * alpha));
							imageDrawable.setColorFilter(createColorFilter(p));
							if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {//系统版本小于11
								imageView.invalidate();
							}
						}
					});
				progressAnimator.start();
			}
		});
	}

	@Override
	public void onFilterStarted(FotorHDFilter filter) {

	}

	@Override
	public void onActionStarted(FotorHDFilter filter, int actionIdx, int maxActionNum, BaseParams.ParamsType actionType) {
		// Maps the step into 10..90. Step index 2 of 5 gives 3/5*80 = 48, then 58, and the last
		// step gives 90. maxActionNum must be positive for this range to hold.
		int progress = (int) ((actionIdx + 1) / (float) maxActionNum * 80);//0~80
		LOGGER.debug("progress percent: 0~80 :" + progress);
		progress += 10;//10~90
		int resId;
		// Tip text for each action type; unlisted types get the generic saving message.
		switch (actionType) {
			case ENHANCE:
				resId = R.string.saving_editor_tips_apply_structure;
				break;
			case FX_EFFECT:
				resId = R.string.saving_editor_tips_apply_effect;
				break;
			case ROTATE:
				resId = R.string.saving_editor_tips_apply_rotate;
				break;
			case CROP:
				resId = R.string.saving_editor_tips_apply_crop;
				break;
			case STICKERS:
				resId = R.string.saving_editor_tips_apply_sticker;
				break;
			case TEXTS:
				resId = R.string.saving_editor_tips_apply_text;
				break;
			case TONY_ENHANCE:
				resId = R.string.saving_editor_tips_apply_tony_enhance;
				break;
			case ADJUST:
				resId = R.string.saving_editor_tips_apply_adjust;
				break;
			case MOSAIC:
				resId = R.string.saving_editor_tips_apply_pixelate;
				break;
			case TILT_SHIFT:
				resId = R.string.saving_editor_tips_apply_tilt_shift;
				break;
			default:
				resId = R.string.share_saving_message;
				break;
		}
		updateProgress(progress, getText(resId));
	}

	@Override
	public void onFilterFinished(FotorHDFilter filter) {

	}

	@Override
	public void onPrepare(FotorCollageHDFilter filter) {

	}

	@Override
	public void onProgress(FotorCollageHDFilter filter, int actionIdx, int maxActionNum,
			FotorCollageHDFilter.FotorCollageHDFilterListener.ProcessType processType) {
		int progress = (int) ((actionIdx + 1) / (float) maxActionNum * 80);//0~80
		LOGGER.debug("progress percent: 0~80 :" + progress);
		progress += 10;//10~90
		// Collage steps default to the collage tip; only BACKGROUND and TEMPLATE override it.
		int resId = R.string.saving_collage_tips_apply_collage;
		switch (processType) {
			case BACKGROUND:
				resId = R.string.saving_collage_tips_apply_background;
				break;
			case TEMPLATE:
				resId = R.string.saving_collage_tips_loading_image;
				break;
		}
		updateProgress(progress, getText(resId));
	}

	@Override
	public void onComplete(FotorCollageHDFilter filter) {

	}

	/**
	 * Builds a filter for progress p in 0..1. Because each postConcat applies after the matrices
	 * before it, the order is: alpha scaled by p, RGB scaled by p, p added to each RGB channel,
	 * then saturation p, where 0 is grey and 1 is full colour. At 0 the picture is fully
	 * transparent; at 1 only the small offset differs from the source. initColorMatrices must run
	 * first.
	 */
	public ColorMatrixColorFilter createColorFilter(float progress) {
		combinedMatrix.reset();
		alphaMatrix.reset();
		offsetMatrix.reset();
		saturationMatrix.reset();
		float scale = progress;
		alphaMatrix.setScale(1, 1, 1, progress);
		saturationMatrix.setSaturation(scale);
		//scale rgb:
		rgbScaleMatrix.setScale(scale, scale, scale, 1);

		offsetMatrix.set(new float[]{1, 0, 0, 0, progress, 0, 1, 0, 0, progress, 0, 0, 1, 0, progress, 0, 0, 0, 1, 0});

		combinedMatrix.postConcat(alphaMatrix);
		combinedMatrix.postConcat(rgbScaleMatrix);
		combinedMatrix.postConcat(offsetMatrix);
		combinedMatrix.postConcat(saturationMatrix);

		return new ColorMatrixColorFilter(combinedMatrix);
	}

	@Override
	public void onClick(View v) {
		// Home returns to MyRNActivity, clearing activities above it in the task, and closes this
		// one. Clicks on other views do nothing.
		if (v == homeButton) {
			Intent intent = new Intent(this, MyRNActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
	}

	/**
	 * An inner class, so it can reach sdkModule and the save and message helpers. Both completion
	 * and cancellation end in onSaveResult.
	 */
	class SaveImageTask extends FotorAsyncTask<Void, Void, String> {

		private final Context context;
		private final String sessionId;

		public SaveImageTask(Context context, String sessionId) {
			this.context = context;
			this.sessionId = sessionId;
		}

		/**
		 * A non-null path counts as success and is added to the gallery. Any exception is only
		 * printed, so the screen stays as it was.
		 */
		private void onSaveResult(String outputPath) {
			try {
				String message = getString(R.string.share_saving_faild);
				if (outputPath != null) {
					message = getString(R.string.share_saving_successfully);
					com.caldebex.fotorsdk.imagepicker.utils.GalleryUtils.addToGallery(context, outputPath);
				}
				showSavedMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			// Frees cached images and requests a GC before the heavy save.
			ImageLoader.getInstance().clearMemoryCache();
			System.gc();
		}

		@Override
		protected String doInBackground(Void... params) {
			String outputPath = null;
			// A module other than EDITOR or COLLAGE, or a null module, leaves the path null, which
			// reports failure.
			if (sdkModule == SDKModule.EDITOR) {
				outputPath = saveEditorSession(context, sessionId);
			} else if (sdkModule == SDKModule.COLLAGE) {
				outputPath = saveCollageSession(context, sessionId);
			}
			Utils.printMemoryInfo();
			return outputPath;
		}

		@Override
		protected void onPostExecute(String outputPath) {
			Utils.printMemoryInfo();
			onSaveResult(outputPath);
		}

		@Override
		protected void onCancelled(String outputPath) {
			onSaveResult(outputPath);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The engine state is set to 2 while this screen is in front and back to 0 in onPause.
		com.caldebex.fotorsdk.engine.EngineStateManager.setState(this, 2);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.caldebex.fotorsdk.engine.EngineStateManager.setState(this, 0);
	}

	@Override
	public void onBackPressed() {
		int progress = progressBar.getProgress();
		// Back works only before progress starts or after it reaches 100; in between the press is
		// only logged.
		boolean task_finished = progress <= 0 || progress >= 100;
		if (task_finished) {
			super.onBackPressed();
		} else {
			LOGGER.warn("You can't stop task in processing.");
		}
	}
}
