/*
 * Builds and runs the photo info panel, which has a title, a description, tags, contest links and
 * a location. The constructor inflates the views once. bind fills them and registers a one-shot
 * pre-draw listener. On the first pre-draw after bind, the listener counts lines and measures line
 * heights for each section, then computes a collapsed height that shows at most two lines, filled
 * top-down in section order. It then applies the full or the collapsed height, depending on the
 * data's isExpand flag, and tells the listener whether an expand control should be shown.
 * animateExpand grows the panel from the collapsed height to the full height and writes isExpand
 * back to the data.
 */
package com.caldebex.fotor.contest.photo.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.detail.ContestDetailActivity;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.PhotoContestData;
import com.caldebex.fotorsdk.widget.FotorNoFrameTagView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.ItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片详情界面中，照片信息面板
 * 包含标题、描述、标签、位置信息，以及竞赛名称
 */

class PhotoDetailInfoPanel {
    /**
     * Callback for the host: tag clicks arrive without the leading '#', and expand-control
     * visibility arrives as View.VISIBLE or View.GONE.
     */
    interface PhotoInfoListener {
        void onTagClick(String tag);

        void onExpandVisibilityChanged(int visible);
    }

    /**
     * Number of lines the collapsed panel may show, counted across all visible sections together.
     */
    private final int defaultMaxLines = 2;
    private Context context;
    //整个照片信息布局
    private LinearLayout infoContainer;

    //标题
    private FotorTextView titleView;
    //描述
    private FotorTextView describeView;
    //标签
    private FotorNoFrameTagView tagView;
    //竞赛名称
    private FlexboxLayout contestContainer;
    //位置信息
    private View locationLayout;
    private FotorTextView locationView;

    //控件之间的距离
    private int titleMargin = 0;
    private int describeMargin = 0;
    private int tagsMargin = 0;
    private int contestsMargin = 0;
    private int locationMargin = 0;

    //每一条之间的间隔
    private int titleLineSpacing = 0;
    private int describeLineSpacing = 0;
    private int tagLineSpacing = 0;
    private int contestLineSpacing = 0;
    private int locationLineSpacing = 0;
    //行高
    private int titleLineHeight = 0;
    private int describeLineHeight = 0;
    private int unusedOffset = 0;
    private int contestLineHeight = 0;
    private int locationLineHeight = 0;
    //行数
    private int titleLineCount = 0;
    private int describeLineCount = 0;

    private int tagLineCount = 0;

    private int contestLineCount = 0;
    private int locationLineCount = 0;
    //总的行数
    private int totalLineCount = 0;

    private int collapsedHeight = 0;//收齐时的高度
    private int expandedHeight;//展开时的高度

    //剩余显示的行数
    private int lineBudget = 2;

    /**
     * Null whenever no expand animation exists; both the end and the cancel callbacks reset it.
     */
    private ValueAnimator expandAnimator;
    private PhotoInfoListener listener;
    /**
     * Data from the last bind. The pre-draw listener reads its isExpand flag, and the animation
     * callbacks write to it.
     */
    private ContestPhotoData photoData;


    PhotoDetailInfoPanel(Context context, PhotoInfoListener listener) {
        this.context = context;
        this.listener = listener;
        // Inflated without a parent; the layout params come from bind when the panel is added.
        infoContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.con_photo_detail_info_container, null);

        titleView = (FotorTextView) infoContainer.findViewById(R.id.photo_title);
        describeView = (FotorTextView) infoContainer.findViewById(R.id.photo_des);
        tagView = (FotorNoFrameTagView) infoContainer.findViewById(R.id.tag_view);
        tagView.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(String object) {
                if(PhotoDetailInfoPanel.this.listener != null){
                    // Removes the first '#' that bind prefixed to each tag, so the listener
                    // receives the raw tag text.
                    PhotoDetailInfoPanel.this.listener.onTagClick(object.replaceFirst("#", ""));
                }
            }
        });
        contestContainer = (FlexboxLayout) infoContainer.findViewById(R.id.contest_name_container);
        locationLayout = infoContainer.findViewById(R.id.photo_location_info);
        locationView = (FotorTextView) infoContainer.findViewById(R.id.tv_image_location);
    }

    void bind(LinearLayout parent, ContestPhotoData photoData) {
        this.photoData = photoData;
        // Registered before the texts change, so the listener measures on the next draw after the
        // new content is laid out.
        infoContainer.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        parent.removeAllViews();
        // Fresh WRAP_CONTENT params on each bind drop any fixed height left by an earlier collapse
        // or animation. That is why the pre-draw listener can read the full content height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(infoContainer, layoutParams);

        // Clearing the text matters as well as hiding the view, because the pre-draw listener
        // counts zero lines only for empty text.
        if (TextUtils.isEmpty(photoData.title)) {
            titleView.setVisibility(View.GONE);
            titleView.setText("");
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(photoData.title);
        }


        if (TextUtils.isEmpty(photoData.describe)) {
            describeView.setVisibility(View.GONE);
            describeView.setText("");
        } else {
            describeView.setVisibility(View.VISIBLE);
            describeView.setText(photoData.describe);
        }

        // Location is shown only when both position and positionDesc are non-empty; otherwise the
        // text is cleared so its line count becomes 0.
        if (!TextUtils.isEmpty(photoData.position) && !TextUtils.isEmpty(photoData.positionDesc)) {
            locationLayout.setVisibility(View.VISIBLE);
            locationView.setText(photoData.positionDesc);
        } else {
            locationLayout.setVisibility(View.GONE);
            locationView.setText("");
        }

        // The tag view is cleared on each bind because the panel is reused.
        tagView.clear();
        if (photoData.tags != null && photoData.tags.size() > 0) {
            tagView.setVisibility(View.VISIBLE);
            List<String> tags = new ArrayList<>();
            for (String tag : photoData.tags) {
                tags.add("#" + tag);
            }
            tagView.setTags(tags);
        } else {
            tagView.setVisibility(View.GONE);
        }


        contestContainer.removeAllViews();
        if (photoData.contests != null && photoData.contests.size() > 0) {
            ArrayList<PhotoContestData> contests = photoData.contests;
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            for (final PhotoContestData contest : contests) {
                // Contests without a name get no link, so the container can end up empty even with
                // a non-empty contest list; the check after the loop hides it in that case.
                if (TextUtils.isEmpty(contest.contestName)) {
                    continue;
                }
                TextView textView = (TextView) mLayoutInflater.inflate(R.layout.item_photo_detail_contest_description, null, false);
                textView.setText(contest.contestName);
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                textView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ContestDetailActivity.class);
                        // Opens the contest detail screen and passes the contest id under this
                        // extra key.
                        intent.putExtra("extra_contest_details_id", contest.contestId);
                        context.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                contestContainer.addView(textView);
            }
            if (contestContainer.getChildCount() <= 0) {
                contestContainer.setVisibility(View.GONE);
            } else {
                contestContainer.setVisibility(View.VISIBLE);
            }

        } else {
            contestContainer.setVisibility(View.GONE);
        }

    }

    protected ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removes itself at once, so the measurement runs once per bind and not on every
            // frame.
            infoContainer.getViewTreeObserver().removeOnPreDrawListener(this);

            //控件之间的距离
            int titleMargin = context.getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_medium_low);
            // All five sections get the same top margin; the local titleMargin shadows the field
            // of the same name.
            PhotoDetailInfoPanel.this.locationMargin = PhotoDetailInfoPanel.this.titleMargin = PhotoDetailInfoPanel.this.describeMargin = PhotoDetailInfoPanel.this.tagsMargin = PhotoDetailInfoPanel.this.contestsMargin = titleMargin;
            //每一条之间的间隔
            int lineMargin = context.getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low_high);
            PhotoDetailInfoPanel.this.describeLineSpacing = PhotoDetailInfoPanel.this.titleLineSpacing = lineMargin;

            PhotoDetailInfoPanel.this.locationLineSpacing = context.getResources().getDimensionPixelSize(R.dimen.fotor_design_3dp);


            PhotoDetailInfoPanel.this.tagLineSpacing = context.getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low_low);
            PhotoDetailInfoPanel.this.contestLineSpacing = 0;


            // Line counts are read here because layout has finished before pre-draw. Empty text
            // counts as 0 lines rather than the one line the TextView would report.
            titleLineCount = TextUtils.isEmpty(titleView.getText()) ? 0 : titleView.getLineCount();
            describeLineCount = TextUtils.isEmpty(describeView.getText()) ? 0 : describeView.getLineCount();


            tagLineCount = tagView.getTagLines();

            // Contest lines are the rows the flexbox wrapped the contest names into.
            contestLineCount = contestContainer.getChildCount() > 0 ? contestContainer.getFlexLines().size() : 0;
            locationLineCount = TextUtils.isEmpty(locationView.getText()) ? 0 : locationView.getLineCount();

            // Compared below against defaultMaxLines to decide whether an expand control is
            // needed.
            totalLineCount = titleLineCount + describeLineCount + tagLineCount + contestLineCount+locationLineCount;

            Paint titlePaint = titleView.getPaint();
            Paint.FontMetrics titleFm = titlePaint.getFontMetrics();
            // Line height is descent minus ascent, truncated. For example, an ascent of -28.5 and
            // a descent of 7.5 give 36.
            titleLineHeight = (int) (titleFm.descent - titleFm.ascent);

            Paint describePaint = describeView.getPaint();
            Paint.FontMetrics describeFm = describePaint.getFontMetrics();
            describeLineHeight = (int) (describeFm.descent - describeFm.ascent);


            Paint locationPaint = locationView.getPaint();
            Paint.FontMetrics locationFm = locationPaint.getFontMetrics();
            locationLineHeight = (int) (locationFm.descent - locationFm.ascent);

            // Taken before any height is forced, so this is the full content height that expansion
            // animates to.
            expandedHeight = infoContainer.getMeasuredHeight();

            computeLayout();

            // An already expanded photo keeps its full height and hides the expand control.
            if (photoData.isExpand) {
                setContainerHeight(expandedHeight);
                if (listener != null) {
                    listener.onExpandVisibilityChanged(View.GONE);
                }
            } else {
                // The collapsed height is forced only when the content used up the two-line
                // budget. Otherwise the panel keeps its wrap height.
                if (lineBudget <= 0) {
                    setContainerHeight(collapsedHeight);
                }
                // The control is shown only when more than two lines exist. Content that exactly
                // fills two lines is cut to collapsedHeight but shows no control.
                if (totalLineCount > defaultMaxLines) {
                    if (listener != null) {
                        listener.onExpandVisibilityChanged(View.VISIBLE);
                    }
                } else {
                    if (listener != null) {
                        listener.onExpandVisibilityChanged(View.GONE);
                    }
                }
            }
            // Returning false cancels this draw, so the new height is laid out before the panel is
            // first drawn.
            return false;
        }
    };


    /**
     * Rebuilds collapsedHeight from zero each time. Hidden sections consume nothing. Example: the
     * title has 1 line, so the budget goes from 2 to 1 and adds margin + 1 title line. The
     * description has 3 lines, so it adds margin + 1 description line, the budget drops to -2, and
     * the walk stops.
     */
    private void computeLayout() {
        collapsedHeight = 0;
        lineBudget = defaultMaxLines;
        //从上往下看，标题优先
        layoutTitle();
        if (lineBudget <= 0) {
            return;
        }
        layoutDescribe();
        if (lineBudget <= 0) {
            return;
        }
        //再轮到标签
        layoutTags();
        if (lineBudget <= 0) {
            return;
        }
        //竞赛的优先级也并不高
        layoutContests();
        if (lineBudget <= 0) {
            return;
        }
        layoutLocation();

    }

    private void layoutContests() {
        // Skipped when hidden or when every contest had an empty name.
        if (contestContainer.getVisibility() == View.GONE || contestContainer.getChildCount() <= 0) {
            return;
        }
        FotorTextView childAt = (FotorTextView) contestContainer.getChildAt(0);
        // Every contest row is assumed to be as tall as the first name view's current height.
        contestLineHeight = childAt.getHeight();
        // When i is greater than 0, the whole section fits with lines to spare. Otherwise only the
        // remaining budget lines are counted. When i is exactly 0, both branches give the same
        // height.
        int i = lineBudget - contestLineCount;
        if (i > 0) {
            collapsedHeight = collapsedHeight + contestsMargin + contestLineHeight * contestLineCount + contestLineSpacing * (contestLineCount - 1);
        } else {
            collapsedHeight = collapsedHeight + contestsMargin + contestLineHeight * lineBudget + contestLineSpacing * (lineBudget - 1);
        }
        // The budget may go negative; computeLayout only checks whether it is still above 0.
        lineBudget = i;
    }

    private void layoutDescribe() {
        if (describeView.getVisibility() == View.GONE) {
            return;
        }
        // Same budget rule as the other sections. Spacing is added between lines, so a single line
        // adds none.
        int i = lineBudget - describeLineCount;
        if (i > 0) {
            collapsedHeight = collapsedHeight + describeMargin + describeLineHeight * describeLineCount + describeLineSpacing * (describeLineCount - 1);
        } else {
            collapsedHeight = collapsedHeight + describeMargin + describeLineHeight * lineBudget + describeLineSpacing * (lineBudget - 1);
        }
        lineBudget = i;
    }


    private void layoutLocation() {
        if (locationLayout.getVisibility() == View.GONE) {
            return;
        }
        // Location is last in priority, so it only counts when the sections above left part of the
        // budget.
        int i = lineBudget - locationLineCount;
        if (i > 0) {
            collapsedHeight = collapsedHeight + locationMargin + locationLineHeight * locationLineCount + locationLineSpacing * (locationLineCount - 1);
        } else {
            collapsedHeight = collapsedHeight + locationMargin + locationLineHeight * lineBudget + locationLineSpacing * (lineBudget - 1);
        }
        lineBudget = i;
    }

    private void layoutTags() {
        if (tagView.getVisibility() == View.GONE) {
            return;
        }
        int i = lineBudget - tagLineCount;
        if (i > 0) {
            collapsedHeight += tagsMargin;
            for (int j = 0; j < tagLineCount; j++) {
                // Tag rows can differ in height, so each row's height is summed from the tag view
                // instead of multiplying one line height.
                collapsedHeight += (int) tagView.getLineHeight(j);
            }
            collapsedHeight += tagLineSpacing * (tagLineCount - 1);
        } else {
            collapsedHeight += tagsMargin;
            // Only the first lineBudget tag rows fit when the tags overflow the budget.
            for (int j = 0; j < lineBudget; j++) {
                collapsedHeight += (int) tagView.getLineHeight(j);
            }
            collapsedHeight += tagLineSpacing * (lineBudget - 1);
        }
        lineBudget = i;
    }

    private void layoutTitle() {
        if (titleView.getVisibility() == View.GONE) {
            return;
        }
        // The title goes first with the full budget of two lines. A title of 2 or more lines uses
        // the whole budget, and nothing below it is counted.
        int i = lineBudget - titleLineCount;
        if (i > 0) {
            collapsedHeight = collapsedHeight + titleMargin + titleLineHeight * titleLineCount + titleLineSpacing * (titleLineCount - 1);
        } else {
            collapsedHeight = collapsedHeight + titleMargin + titleLineHeight * lineBudget + titleLineSpacing * (lineBudget - 1);
        }
        lineBudget = i;
    }


    private void setContainerHeight(int height) {
        // The cast holds because bind added the container to a LinearLayout with LinearLayout
        // params, so this runs only after bind.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoContainer.getLayoutParams();
        layoutParams.height = height;
        infoContainer.setLayoutParams(layoutParams);
    }

    void animateExpand() {
        // Cancelling a running animation fires its cancel callback before the new animation is
        // built.
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoContainer.getLayoutParams();
        // Animates from the heights measured in the last pre-draw, so a panel that has not been
        // drawn since bind animates between stale values.
        expandAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
        expandAnimator.setDuration(100);
        expandAnimator.setInterpolator(new LinearInterpolator());
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes into the same params object and reapplies it, which requests a
                // new layout.
                layoutParams.height = (int) animation.getAnimatedValue();
                infoContainer.setLayoutParams(layoutParams);
            }
        });
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Cleared so that a later animateExpand finds no running animator.
                expandAnimator = null;
                //终止了展开动画
                photoData.isExpand = false;
                layoutParams.height = collapsedHeight;
                infoContainer.setLayoutParams(layoutParams);
                if (listener != null) {
                    listener.onExpandVisibilityChanged(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expandAnimator = null;
                // Stored on the data so that the pre-draw after a rebind applies the full height
                // right away.
                photoData.isExpand = true;
                if (listener != null) {
                    listener.onExpandVisibilityChanged(View.GONE);
                }
            }
        });
        expandAnimator.start();
    }

    void detach() {
        // Removes a listener that has not yet run, for a panel unbound before it was drawn.
        infoContainer.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

}
