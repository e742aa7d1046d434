/*
 * Hosts one ViewPager whose adapter builds a cropped ImageView per BannerEntity. setBannerInfos
 * replaces the list and jumps to the first page. setAutoPlayDuration sets the delay in
 * milliseconds. The autoPlay runnable, posted on a main-looper Handler, moves to the next page and
 * calls schedule, which reposts it only while the view is attached, the delay is positive and
 * there are at least two banners. The listener hears about page changes and taps, and gets an
 * error when the banner list is empty.
 */
package com.caldebex.fotor.post.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.fotor.post.entities.banner.BannerEntity;
import com.caldebex.fotor.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of banner images that turns by itself every interval milliseconds; a tap hands the
 * banner's target to the listener.
 */
public class BannerLayout extends FrameLayout {

    /**
     * Every method has an empty default, so a listener overrides only what it needs.
     */
    public interface BannerActionListener {
        default void onBannerChanged(int position) {
        }

        default void onBannerClick(int position) {
        }

        default void onBannerClick(String jumpLink) {
        }

        default void onBannerError(String error) {
        }
    }

    private final ViewPager pager;
    private final List<BannerEntity> banners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerActionListener listener;
    /**
     * The delay in milliseconds. The default of zero, or any negative value, turns auto play off.
     */
    private int autoPlayDuration;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                // With 3 banners on page 2, (2 + 1) % 3 gives 0, so play wraps back to the first
                // page.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size());
            }
            // Each tick reposts itself through schedule, so play goes on until a condition there
            // fails.
            schedule();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new BannerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onBannerChanged(position);
                }
            }
        });
    }

    public void setBannerListener(BannerActionListener listener) {
        this.listener = listener;
    }

    public void setAutoPlayDuration(int duration) {
        this.autoPlayDuration = duration;
        schedule();
    }

    public void setBannerInfos(List<BannerEntity> items) {
        banners.clear();
        if (items != null) {
            banners.addAll(items);
        }
        // getItemPosition returns POSITION_NONE, so this call rebuilds every page from the new
        // list.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        // Both a null list and an empty one report the error, once per call.
        if (banners.isEmpty() && listener != null) {
            listener.onBannerError("no banner");
        }
        schedule();
    }

    private void schedule() {
        // Removing the pending run first keeps at most one queued, so repeated calls restart the
        // delay rather than stacking ticks.
        handler.removeCallbacks(autoPlay);
        if (autoPlayDuration > 0 && banners.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlay, autoPlayDuration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Play resumes after a reattach, because the detach removed the pending run.
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending run is dropped while the view is off-window; schedule's attachment check
        // also stops new posts.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Banners are shown at 2:1 unless the layout fixes the height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, a width of 1080 with no exact height gives an exact height of 540.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page counts as gone after a data change, so ViewPager destroys and recreates
            // them. This keeps each page's captured banner and position current.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final BannerEntity banner = banners.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(banner.getDesc());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(position);
                        // A tap calls both overloads, first with the page position and then with
                        // the banner's target.
                        listener.onBannerClick(banner.getTarget());
                    }
                }
            });
            ImageLoadUtils.displayImage(banner.getImageUrl(), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // instantiateItem returns the added view itself as the key, which is why
            // isViewFromObject can compare by identity.
            container.removeView((View) object);
        }
    }
}
