/*
 * Builds and manages the header of a contest detail screen: a banner image, the theme title and
 * status line, a photo count, a collapsible rich-text description and a floating upload button.
 * The constructor inflates the layout, shows placeholder description text and hides the widgets
 * that depend on data until bindData receives a contest. A one-shot global layout listener copies
 * the banner frame's measured size to the banner image and theme overlay, then centres the
 * floating button on the banner's bottom edge. Taps on the description outside links toggle
 * expansion. Toggling open, link taps and button clicks are reported through HeaderListener.
 */
package com.caldebex.fotor.contest.detail;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.utils.ContestDateUtils;
import com.caldebex.fotor.contest.utils.ContestDetailContentUtils;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageViewAware;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ContestHeaderHolder implements View.OnClickListener {
    private static final String TAG = ContestHeaderHolder.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private FragmentActivity activity;
    private View headerView;
    private View maskView;
    private TextView contentTextView;
    private FotorTextView themeTextView;
    private FotorTextView themeTimeTextView;
    private FotorTextView photosCountTextView;
    private DynamicHeightImageView bannerImageView;
    private ImageView toggleImageView;
    private View toggleLayout;
    private View themeLayout;
    private FloatingActionButton floatMenuButton;
    private DisplayImageOptions imageOptions;

    /**
     * May be null; every callback checks it at the moment of the event, so setting it after
     * construction still takes effect.
     */
    private HeaderListener listener;

    /**
     * Expansion state given to the constructor. setDetailExpanded does not write it, so each
     * bindData call applies this initial value again.
     */
    private boolean expanded;

    /**
     * Tracks whether the upload button is meant to be shown. updateFloatButton sets it from the
     * contest state, and hide/showFloatMenu flip it so a repeated call does not restart the same
     * animation.
     */
    private boolean inProgress = false;

    /**
     * Description last built by setContentItems, kept so setDetailExpanded can set it again on
     * expand.
     */
    private CharSequence contentText;

    private FrameLayout bannerLayout;

    /**
     * Callbacks from the header. onToggleClicked fires only when a tap expands the description,
     * not when it collapses it.
     */
    public interface HeaderListener {

        void onToggleClicked();

        void onLinkClicked(String url);

        void onFloatMenuClicked();
    }

    public ContestHeaderHolder(FragmentActivity activity, boolean expanded) {
        this.activity = activity;
        this.expanded = expanded;

        imageOptions = UilConfig.getDefaultDisplayOptions();

        initHeaderView();
    }

    /**
     * Puts the button's vertical centre on the banner's bottom edge. For example, a banner 600 px
     * high and a button 112 px high give a top margin of 600 - 112/2 = 544. It reads the measured
     * height, so it is only meaningful after a layout pass, and the cast requires a RelativeLayout
     * parent.
     */
    private void updateToolHeight(int height) {
        int toolHeight = floatMenuButton.getMeasuredHeight();
        logger.debug("bannerHeight:" + height + ",toolHeight:" + toolHeight);
        int toolTopMargin = height - toolHeight / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatMenuButton.getLayoutParams();
        params.topMargin = toolTopMargin;
        floatMenuButton.requestLayout();
    }

    /**
     * Takes height before width. It sets fixed pixel sizes and requests a new layout.
     */
    private void setViewSize(View view, int height, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        params.width = width;
        view.requestLayout();
    }

    /**
     * Waits until the banner frame has been measured. It then forces the banner image and theme
     * overlay to exactly that size and repositions the upload button relative to the banner's
     * height.
     */
    private void observeBannerLayout() {
        bannerLayout = (FrameLayout) headerView.findViewById(R.id.contest_detail_banner_layout);
        bannerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so this runs a single time; otherwise later layout passes,
                // including the ones requested just below, would call it again.
                bannerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int height = bannerLayout.getMeasuredHeight();
                int width = bannerLayout.getMeasuredWidth();
                logger.debug("banner layout finish:" + width + "x" + height);

                setViewSize(bannerImageView, height, width);
                setViewSize(bannerLayout.findViewById(R.id.contest_theme_layout), height, width);
                updateToolHeight(height);
            }
        });
    }

    /**
     * The click handler is set here, not during inflation, so the button only responds once data
     * is bound.
     */
    private void updateFloatButton(ContestJsonObjects.ContestData data) {
        floatMenuButton.setImageResource(R.drawable.contest_upload_tool_button);

        floatMenuButton.setOnClickListener(this);

        // set visibility
        if (data != null && data.isInProgress()) {
            inProgress = true;
            floatMenuButton.setVisibility(View.VISIBLE);
        } else {
            inProgress = false;
            floatMenuButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initHeaderView() {
        // Inflated without a parent; the caller attaches the view it gets from getView.
        headerView = LayoutInflater.from(activity).inflate(R.layout.contest_detail_header_view, null);

        contentTextView = (TextView) headerView.findViewById(R.id.contest_detail_detail_content_id);
        // Six lines is the collapsed limit that setDetailExpanded also uses.
        contentTextView.setLines(6);

        photosCountTextView = (FotorTextView) headerView.findViewById(R.id.contest_detail_photos_counts_id);

        themeLayout = headerView.findViewById(R.id.contest_theme_layout);
        themeTextView = (FotorTextView) headerView.findViewById(R.id.contest_detail_theme_id);
        themeTimeTextView = (FotorTextView) headerView.findViewById(R.id.contest_detail_theme_time_id);

        bannerImageView = (DynamicHeightImageView) headerView.findViewById(R.id.contest_detail_banner);
        bannerImageView.setHeightRatio(0.75);
        toggleImageView = (ImageView) headerView.findViewById(R.id.contest_detail_detail_toggler);
        toggleLayout = headerView.findViewById(R.id.contest_detail_detail_toggler_layout);
        floatMenuButton = (FloatingActionButton) headerView.findViewById(R.id.contest_detail_float_menu);

        // Makes ClickableSpans in the description respond to taps. The touch listener below
        // returns false so this movement method still receives every event.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only finger-up is examined. Links are looked up in the widget's current
                // selection range; finding none means the tap was outside a link, so the
                // description toggles.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TextView widget = (TextView) v;
                    SpannableString stringSpan = new SpannableString(widget.getText());
                    ClickableSpan[] link = stringSpan.getSpans(widget.getSelectionStart(), widget.getSelectionEnd(), ClickableSpan.class);
                    if (link.length <= 0) {
                        logger.debug("on other area touch up;");
                        // The arrow's selected flag is the live expansion state, because
                        // setDetailExpanded keeps it in step with the line limit.
                        boolean expand = !toggleImageView.isSelected();

                        setDetailExpanded(expand);
                        if (expand && listener != null) {
                            listener.onToggleClicked();
                        }
                    } else {
                        logger.debug("on link touch up .");
                    }
                }
                return false;
            }
        });
        maskView = headerView.findViewById(R.id.contest_compat_img_mask);

        observeBannerLayout();

        // These stay hidden until bindData gets non-null data, so the placeholder header shows no
        // status, count or button.
        themeLayout.setVisibility(View.INVISIBLE);
        toggleLayout.setVisibility(View.INVISIBLE);
        floatMenuButton.setVisibility(View.INVISIBLE);
        photosCountTextView.setVisibility(View.INVISIBLE);

        // The placeholder text fills the description until bindContestData replaces it with the
        // contest's items.
        setContentItems(placeholderItems);
        setDetailExpanded(expanded);
    }

    /**
     * Picks the status line in priority order: in progress, then awaiting awards, then paused,
     * otherwise ended. Only the in-progress case shows the section description, two spaces and the
     * date range; an empty description leaves just the two spaces before the range.
     */
    private void bindContestData(ContestJsonObjects.ContestData data) {
        if (data != null) {
            setContentItems(data.ext);

            Context context = themeTimeTextView.getContext();
            String description = TextUtils.isEmpty(data.contestSectionDesc) ? "" : data.contestSectionDesc;
            String timeText;
            if (data.isInProgress()) {
                timeText = description + "  " + ContestDateUtils.formatDateRange(data.startTime, data.endTime);
            } else if (data.isWaitForAwarding()) {
                timeText = context.getString(R.string.contest_status_in_review);
            } else if (data.isPause()) {
                timeText = context.getString(R.string.contest_status_pause);
            } else {
                timeText = context.getString(R.string.contest_ended);
            }
            themeTimeTextView.setText(timeText);

            themeTextView.setText(data.contestName);

            // The total photo count is formatted into the string resource.
            photosCountTextView.setText(activity.getString(R.string.contest_detail_photos_counts, data.totalPhotoCount));

            // The banner loads asynchronously through the shared ImageLoader using the default
            // display options set in the constructor.
            ImageLoader.getInstance().displayImage(data.detailBanner,
                    new ImageViewAware(bannerImageView, true), imageOptions);
        } else {
            logger.error("updateBanner :contestData is null");
        }
    }

    /**
     * Static and built once, so every header shares the same placeholder list.
     */
    private static final List<ContestJsonObjects.DetailItem> placeholderItems;

    static {
        placeholderItems = new ArrayList<>();
        placeholderItems.add(new ContestJsonObjects.DetailItem("TITLE", "#000000", "this is a placeholder title, let's whaaaaaaaaaaah!", "#000000"));
        placeholderItems.add(new ContestJsonObjects.DetailItem("CONTENT", "#000000", "this is a placeholder description, let's whaaaaaaaaaaah!", "#000000"));
        placeholderItems.add(new ContestJsonObjects.DetailItem("TITLE", "#000000", "this is a placeholder title, let's whaaaaaaaaaaah!", "#000000"));
        placeholderItems.add(new ContestJsonObjects.DetailItem("CONTENT", "#000000", "this is a placeholder description, let's whaaaaaaaaaaah!", "#000000"));
    }

    /**
     * Builds a new content builder on each call. Its link callback reads the listener field when a
     * link is clicked, so it forwards to whatever listener is set by then.
     */
    private void setContentItems(List<ContestJsonObjects.DetailItem> items) {

        ContestDetailContentUtils contentUtils = new ContestDetailContentUtils(activity, new LinkClickableUtils.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url) {
                if (listener != null) {
                    listener.onLinkClicked(url);
                }
            }
        });
        contentText = contentUtils.buildDetailList(items);
        contentTextView.setText(contentText);
    }

    public View getView() {
        return headerView;
    }

    /**
     * Makes the hidden widgets visible only for non-null data. With null, updateFloatButton still
     * hides the button and bindContestData only logs, so the placeholders stay.
     */
    public void bindData(ContestJsonObjects.ContestData data) {
        if (data != null) {
            themeLayout.setVisibility(View.VISIBLE);
            toggleLayout.setVisibility(View.VISIBLE);
            // Shown here first; updateFloatButton, called next, hides it again unless the contest
            // is in progress, so the order of these two steps matters.
            floatMenuButton.setVisibility(View.VISIBLE);
            photosCountTextView.setVisibility(View.VISIBLE);
        }

        updateFloatButton(data);

        bindContestData(data);
        // Applies the constructor's expansion state again, so the new text gets the matching line
        // limit and arrow.
        setDetailExpanded(expanded);
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the upload button uses this listener. The analytics tracking call runs for any view
        // either way.
        if (v.getId() == R.id.contest_detail_float_menu) {
            if (listener != null) {
                listener.onFloatMenuClicked();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Scales and fades the button to zero over 300 ms. Its visibility is not changed, so it keeps
     * its place in the layout. The call is skipped unless the flag says it is currently shown.
     */
    public void hideFloatMenu() {
        if (inProgress) {
            inProgress = false;
            floatMenuButton.animate().scaleY(0.0f).scaleX(0.0f).alpha(0.0f).setInterpolator(new DecelerateInterpolator())
                    .setDuration(300l).start();
        }
    }

    /**
     * Reverses hideFloatMenu with the same 300 ms decelerating animation, and only runs when the
     * flag says the button is hidden.
     */
    public void showFloatMenu() {
        if (!inProgress) {
            inProgress = true;
            floatMenuButton.animate().scaleY(1.0f).scaleX(1.0f).alpha(1.0f).setInterpolator(new DecelerateInterpolator())
                    .setDuration(300l).start();
        }
    }


    public void setDetailExpanded(boolean expand) {
        // Collapsed shows at most six lines, expanded has no limit. The stored text is set again
        // only when expanding and when some text exists.
        contentTextView.setMaxLines(expand ? Integer.MAX_VALUE : 6);
        if (expand && !TextUtils.isEmpty(contentText)) {
            contentTextView.setText(contentText);
        }

        // The arrow image and its selected flag follow the expansion state, and the description's
        // touch handler reads that flag to decide the next toggle.
        toggleImageView.setImageResource(expand ? R.drawable.contest_arrow_up_selector : R.drawable.contest_arrow_down_selector);
        toggleImageView.setSelected(expand);

    }

    /**
     * Sets the mask's height in pixels. The width and other layout parameters are left as they
     * are.
     */
    public void setMaskHeight(int height) {
        ViewGroup.LayoutParams params = maskView.getLayoutParams();
        params.height = height;
        maskView.requestLayout();
    }
}
