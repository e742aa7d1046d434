/*
 * FrameLayout that inflates a layout holding a ViewSwitcher with a text and an image, and flips
 * the switcher between its two children every 3000 ms once the image has loaded. The flip runs on
 * a main-looper Handler, so it starts only while the view is attached to a window. The load
 * callback, onAttachedToWindow and onDetachedFromWindow share the imageLoaded flag and the same
 * runnable. Each one removes any pending flip before posting a new one, so at most one flip is
 * ever queued.
 */
package com.caldebex.fotor.recommend.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageViewAware;
import com.caldebex.fotorsdk.uil.core.listener.ImageLoadingListener;

public class RecommendWidget extends FrameLayout {
    private static final String TAG = RecommendWidget.class.getSimpleName();
    private static final FotorLoggerFactory.Logger LOGGER = FotorLoggerFactory.getLogger(TAG,
            FotorLoggerFactory.LoggerType.CONSOLE);

    private Context context;

    private TextView textView;
    private ImageView imageView;

    private ViewSwitcher switcher;

    /**
     * Bound to the main looper, so the flip runnable always changes views on the UI thread, even
     * when it is posted from the image loader's callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    /**
     * True only after the current image has finished loading. It lets onAttachedToWindow restart
     * flipping for an image that loaded while the view was detached.
     */
    private boolean imageLoaded;

    public RecommendWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Clears any earlier children, so the inflated root is the only child.
        removeAllViews();
        // Inflated with attachToRoot false, then added by hand with MATCH_PARENT in both
        // directions.
        View rootView = LayoutInflater.from(context).inflate(R.layout.recommend_goart_ad_layout, this, false);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.recommend_in_bottom);
        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.recommend_out_top);

        switcher = (ViewSwitcher) rootView.findViewById(R.id.recommend_switcher);
        switcher.setInAnimation(inAnimation);
        switcher.setOutAnimation(outAnimation);

        textView = (TextView) rootView.findViewById(R.id.recommend_text);
        imageView = (ImageView) rootView.findViewById(R.id.recommend_image);

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Sets the density that the decoder takes the downloaded bitmaps to have.
        bitmapOptions.inDensity = 480;
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .decodingOptions(bitmapOptions)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * Toggles between child 0 and child 1, then reposts itself. A single post therefore starts an
     * endless cycle that only removeCallbacks stops.
     */
    private Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            LOGGER.log("switcher is playing!");
            if (switcher.getDisplayedChild() == 0) {
                switcher.setDisplayedChild(1);
            } else {
                switcher.setDisplayedChild(0);
            }
            handler.postDelayed(switchRunnable, 3000);
        }
    };

    /**
     * Loading a new url stops any running cycle and clears imageLoaded first, so flipping starts
     * again only after this image completes.
     */
    public void setImageViewUrl(String url) {
        handler.removeCallbacks(switchRunnable);
        imageLoaded = false;
        imageLoader = ImageLoader.getInstance();

        imageLoader.displayImage(url, new ImageViewAware(imageView, true), imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageLoaded = true;
                // A null window token means the view is detached. In that case only the flag is
                // recorded, and onAttachedToWindow starts the cycle later.
                if (getWindowToken() != null) {
                    // Removing before posting keeps the cycle at one runnable, even if this fires
                    // after onAttachedToWindow has already posted one.
                    handler.removeCallbacks(switchRunnable);
                    handler.postDelayed(switchRunnable, 3000);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cycle on reattach only when an image is already loaded; the
        // remove-then-post keeps a single pending runnable.
        if (imageLoaded) {
            handler.removeCallbacks(switchRunnable);
            handler.postDelayed(switchRunnable, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable, so it does not keep flipping a view that is off
        // screen.
        handler.removeCallbacks(switchRunnable);
        super.onDetachedFromWindow();
    }
}
