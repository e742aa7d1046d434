/*
 * A scrollable row of text tabs bound to a ViewPager. setViewPager registers a page listener and
 * calls notifyDataSetChanged, which rebuilds one equal-weight tab per adapter page and reads any
 * new-item flags. The page listener stores position and offset for onDraw, selects and centres the
 * tab when a page is selected, and forwards each event to the optional delegate. onDraw paints an
 * accent underline interpolated between the current and next tab, and a dot on each flagged tab.
 */
package com.caldebex.fotorsdk.widget.lib.psts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tabs of a view pager, one per page title, with a line under the current one and a dot on
 * the tabs that have something new.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * A pager adapter that says which pages have something new.
     */
    public interface NewIndicatorProvider {
        boolean hasNewIndicator(int position);
    }

    /**
     * Sizes in dp; each is multiplied by density where it is used.
     */
    static final int INDICATOR_HEIGHT_DP = 2;
    static final int TAB_PADDING_DP = 16;
    static final int DOT_RADIUS_DP = 3;

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Read once from the theme's colorAccent, falling back to white; used for both the underline
     * and the dots.
     */
    private final int accentColor;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    /**
     * One flag per tab, reallocated on each rebuild; setNewIndicatorVisible changes entries in
     * between.
     */
    private boolean[] newIndicators = new boolean[0];
    /**
     * currentPosition and currentOffset hold the last values from onPageScrolled, and onDraw reads
     * them.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width, so weighted tabs can
        // share it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag lets the underline and dots be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accentColor = a.getColor(0, Color.WHITE);
        a.recycle();
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Tabs are built from the adapter straight away, so the pager needs its adapter before
        // binding.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Each call adds a new listener. The strip updates itself first, then passes the event to
        // the delegate.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegate != null) delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (delegate != null) delegate.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Only one delegate is kept; a later call replaces the earlier one.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /**
     * Builds the tabs again from the adapter's titles.
     */
    public void notifyDataSetChanged() {
        // Before setViewPager there is no adapter to build from, so the call does nothing.
        if (pager == null) {
            return;
        }
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        newIndicators = new boolean[count];
        int padding = (int) (TAB_PADDING_DP * density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            // Flags come from the adapter only when it implements NewIndicatorProvider; otherwise
            // every tab starts without a dot.
            if (adapter instanceof NewIndicatorProvider) {
                newIndicators[i] = ((NewIndicatorProvider) adapter).hasNewIndicator(i);
            }
        }
        currentPosition = pager.getCurrentItem();
        // The rebuilt tabs start unselected, so the pager's current page is selected again here.
        select(currentPosition);
    }

    public void setNewIndicatorVisible(int position, boolean visible) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < newIndicators.length) {
            newIndicators[position] = visible;
            invalidate();
        }
    }

    private void select(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab is centred, e.g. a tab at left 600, 200 wide, in a 400 px strip
            // scrolls to 600 − 100 = 500; the scroll view clamps values past its ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        // min keeps a stored position from pointing past the last tab after the adapter shrank.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // While swiping, offset runs from 0 to 1 toward the next page, and both underline edges
        // move linearly. Example: tabs at 0–100 and 100–250 with offset 0.5 give an underline from
        // 50 to 175.
        if (currentOffset > 0 && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(accentColor);
        canvas.drawRect(left, getHeight() - INDICATOR_HEIGHT_DP * density, right, getHeight(), paint);
        float radius = DOT_RADIUS_DP * density;
        for (int i = 0; i < count && i < newIndicators.length; i++) {
            if (newIndicators[i]) {
                View tab = tabsContainer.getChildAt(i);
                // The dot's centre sits three radii in from the tab's right edge and three radii
                // down from its top.
                canvas.drawCircle(tab.getRight() - radius * 3, tab.getTop() + radius * 3, radius, paint);
            }
        }
    }
}
