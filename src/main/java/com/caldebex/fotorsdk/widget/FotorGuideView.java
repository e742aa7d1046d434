/*
 * Plays a multi-frame feature guide that is read from a JSON raw resource and parsed into a
 * GuideFeatureEntity. showGuide loads the description and renders frame 0 at once if the view
 * already has a width; otherwise it stores a runnable that onLayout posts once layout has run.
 * Each render clears the RelativeLayout overlay, shows the frame's background image, works out the
 * rectangle that image covers, and places icons, texts, dots, outlined rectangles and, in popup
 * mode, the skip/next row relative to that rectangle. The buttons step forward or jump past the
 * last frame, and going past the last frame calls onGuideFinished on the listener.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.FotorResUtils;
import com.caldebex.fotorsdk.widget.entity.GuideFeatureEntity;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 功能引导View
 */
public class FotorGuideView extends FrameLayout implements View.OnClickListener {
    /**
     * Full-size image behind the overlay; CENTER_INSIDE keeps the frame's picture centered, and
     * renderFrame relies on that when it derives the picture's bounds.
     */
    private ImageView backgroundImage;

    private FotorTextView nextButton;
    private FotorTextView skipButton;
    private LinearLayout bottomLayout;
    /**
     * Overlay that holds every view for the current frame; each render empties it first.
     */
    private RelativeLayout guideContainer;

    /**
     * Parsed guide description; it stays null until a resource loads, and a failed load keeps the
     * previous value.
     */
    private GuideFeatureEntity guideFeature;
    private Gson gson;

    /**
     * Index of the frame shown now; showGuide resets it to 0 and nextFrame adds 1.
     */
    private int frameIndex = 0;
    /**
     * Deferred first render, set only when showGuide runs before the view has a size.
     */
    private Runnable pendingRunnable = null;
    private boolean isLocked = false;
    private boolean isPopupGuide = true;//是否是弹出引导

    /**
     * Space kept free above and below the frame when popup mode scales it down.
     */
    private float paddingV;

    private GuideViewListener guideListener;
    /**
     * Bound to the looper of the thread that builds the view, which is where the deferred render
     * is posted.
     */
    private Handler handler = new Handler();

    /**
     * 引导结束的监听
     */
    public interface GuideViewListener {
        void onGuideFinished();

        void onGuideSkipped();
    }

    public FotorGuideView(Context context) {
        this(context, null);
    }

    public FotorGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fotorDefaultGuideViewStyle);
    }

    public FotorGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 利用矩形框来剪裁View
     */
    private class ClipAttachmentView extends View {
        /**
         * Distances in px cut from each edge when the view draws, so only part of its background
         * shows.
         */
        private float insetLeft = 0;
        private float insetTop = 0;
        private float insetRight = 0;
        private float insetBottom = 0;

        public ClipAttachmentView(Context context) {
            super(context);
        }

        public void setInsetBottom(float insetBottom) {
            this.insetBottom = insetBottom;
        }

        public void setInsetLeft(float insetLeft) {
            this.insetLeft = insetLeft;
        }

        public void setInsetRight(float insetRight) {
            this.insetRight = insetRight;
        }

        public void setInsetTop(float insetTop) {
            this.insetTop = insetTop;
        }

        @Override
        public void draw(Canvas canvas) {
            // The clip rectangle is rebuilt from the current size on every draw, so it follows
            // resizes; save/restore keeps the clip from reaching later drawing on the same canvas.
            RectF clipRect = new RectF(insetLeft, insetTop, getWidth() - insetRight, getHeight() - insetBottom);
            canvas.save();
            canvas.clipRect(clipRect);
            super.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Builds WRAP_CONTENT RelativeLayout params for one attachment, gives the view the
     * attachment's id so others can align to it, and adds it to the overlay. Margins are fractions
     * of the frame size unless the attachment uses absolute dimensions, in which case they are dp
     * rounded to px. For example, marginH 0.1 on a 1080 px wide frame gives 108 px, and a Start
     * alignment on a frame whose left edge is 0 puts the view 108 px from the left.
     */
    private void addAttachmentView(View attachment, GuideFeatureEntity.GuideAttachment guideAttachment, RectF frameDim) {
        RelativeLayout.LayoutParams attachmentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        attachment.setId(guideAttachment.getId());

        int marginH = (int) (guideAttachment.getMarginH() * frameDim.width());
        int marginV = (int) (guideAttachment.getMarginV() * frameDim.height());
        if (guideAttachment.isAbsoluteDimen()) {
            marginH = (int) (dpToPx(guideAttachment.getMarginH()) + 0.5f);
            marginV = (int) (dpToPx(guideAttachment.getMarginV()) + 0.5f);
        }
        switch (guideAttachment.getAlignParentH()) {
            case Center: {
                attachmentParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                break;
            }
            case Start: {
                attachmentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                // Start margins are measured from the frame's edge, not the overlay's, because the
                // frame can be inset inside the view.
                attachmentParams.leftMargin = (int) (frameDim.left + marginH);
                break;
            }
            case End: {
                attachmentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                attachmentParams.rightMargin = (int) (frameDim.left + marginH);
                break;
            }
        }

        switch (guideAttachment.getAlignParentV()) {
            case Center: {
                attachmentParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                break;
            }
            case Start: {
                attachmentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                attachmentParams.topMargin = (int) (frameDim.top + marginV);
                break;
            }
            case End: {
                attachmentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                attachmentParams.bottomMargin = (int) (frameDim.top + marginV);
                break;
            }
        }

        // -1 表示没有对齐目标
        if (guideAttachment.getAlignTargetId() != -1) {
            if (guideAttachment.isAlignTargetAbove()) {
                attachmentParams.addRule(RelativeLayout.ABOVE, guideAttachment.getAlignTargetId());
                attachmentParams.bottomMargin = marginV;
            }

            if (guideAttachment.isAlignTargetBelow()) {
                attachmentParams.addRule(RelativeLayout.BELOW, guideAttachment.getAlignTargetId());
                attachmentParams.topMargin = marginV;
            }

            if (guideAttachment.isAlignTargetLeft()) {
                attachmentParams.addRule(RelativeLayout.ALIGN_LEFT, guideAttachment.getAlignTargetId());
            }

            if (guideAttachment.isAlignTargetRight()) {
                attachmentParams.addRule(RelativeLayout.ALIGN_RIGHT, guideAttachment.getAlignTargetId());
            }

            if (guideAttachment.isLeftOf()) {
                attachmentParams.addRule(RelativeLayout.LEFT_OF, guideAttachment.getAlignTargetId());
            }

            if (guideAttachment.isRightOf()) {
                attachmentParams.addRule(RelativeLayout.RIGHT_OF, guideAttachment.getAlignTargetId());
            }
        }

        // RelativeLayout resolves the id rules among siblings, so a target must be in the overlay,
        // whatever order the views were added in.
        guideContainer.addView(attachment, attachmentParams);
    }

    /**
     * 添加下一步与跳过的按钮
     */
    private void addButtons(RectF containerDim) {
        // Only popup guides get the button row; the row is placed at the bottom, centered, and the
        // next button reads as "got it" on the last frame.
        if (isPopupGuide) {
            guideContainer.addView(bottomLayout);
            // The cast works because adding the row to the RelativeLayout gave it that container's
            // own kind of params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            float bmrx = containerDim.height();
            //bottom margin measured from the bottom of the view
            layoutParams.bottomMargin = (int) ((getHeight() - containerDim.bottom) + bmrx * 0.03125f);
            bottomLayout.setLayoutParams(layoutParams);

            //skip btn
            LinearLayout.LayoutParams skipBtnLayoutParams;
            // renderFrame empties bottomLayout before this, which lets the same button views be
            // added again on every frame.
            bottomLayout.addView(skipButton);
            skipBtnLayoutParams = (LinearLayout.LayoutParams) skipButton.getLayoutParams();
            skipBtnLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.fotor_guide_skip_btn_rightmargin);
            skipButton.setVisibility(VISIBLE);

            //next btn
            bottomLayout.addView(nextButton);
            nextButton.setVisibility(VISIBLE);
            if (frameIndex == guideFeature.getFrameNum() - 1) {
                nextButton.setText(R.string.fotor_got_it);
            } else {
                nextButton.setText(R.string.fotor_next);
            }
        }
    }

    /**
     * 加载引导功能，读取json字符串，并将其转化成GuideFeature对象备用
     */
    private void loadGuideFeature(int rawResId) {
        // A resource id of 0 is skipped. A read or parse failure is swallowed, so guideFeature
        // keeps whatever it held before.
        if (rawResId != 0) {
            try {
                InputStream inputStream = getResources().openRawResource(rawResId);
                if (inputStream != null) {
                    InputStreamReader streamReader = new InputStreamReader(inputStream);
                    guideFeature = gson.fromJson(streamReader, GuideFeatureEntity.class);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 展示某一帧的引导，如果已经全部走完则直接结束引导
     *
     * @param frameIndex 引导帧序号
     */
    private void showFrame(int frameIndex) {
        // While locked, frame changes are ignored and frameIndex is left unchanged.
        if (isLocked) {
            return;
        }
        this.frameIndex = frameIndex;
        // Any index at or past the frame count ends the guide, which is how both the last "next"
        // tap and skip finish it.
        if (guideFeature != null && frameIndex < guideFeature.getFrameNum()) {
            renderFrame();
        } else {
            // over
            dismissGuide();
        }
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds the children in drawing order: background image first, then the overlay above it. The
     * button row and buttons are created here but are attached only while a frame renders.
     */
    private void init() {

        paddingV = getResources().getDimension(R.dimen.fotor_guide_padding_v);

        backgroundImage = new ImageView(getContext());
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backgroundImage.setBackgroundColor(Color.TRANSPARENT);
        addView(backgroundImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        guideContainer = new RelativeLayout(getContext());
        addView(guideContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

        gson = new Gson();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Both buttons are inflated once and reused for every frame; this view handles their
        // clicks.
        View nextBtnParent = inflater.inflate(R.layout.fotor_guide_view_next_btn, guideContainer, false);
        nextButton = nextBtnParent.findViewById(R.id.fotor_guide_view_next_btn);
        nextButton.setOnClickListener(this);

        View skipBtnParent = inflater.inflate(R.layout.fotor_guide_view_skip_btn, guideContainer, false);
        skipButton = skipBtnParent.findViewById(R.id.fotor_guide_view_skip_btn);
        skipButton.setOnClickListener(this);

        setIsPopupGuide(true);
    }

    private void dismissGuide() {
        if (guideListener != null) {
            guideListener.onGuideFinished();
        }
    }

    /**
     * 渲染当前帧的引导
     */
    private void renderFrame() {
        if (guideFeature == null) {
            return;
        }
        //清除上一帧的所有控件
        guideContainer.removeAllViews();
        bottomLayout.removeAllViews();

        RectF backgroundDim = new RectF();
        RectF containerDim;

        // Reads the frame at frameIndex; showFrame checks it against the frame count, and
        // showGuide starts at 0.
        GuideFeatureEntity.GuideFrame guideFrame = guideFeature.getFrames().get(frameIndex);

        Bitmap backgroundBitmap = null;
        if (guideFrame.getResFileName() != null) {
            int resId = FotorResUtils.getDrawableId(getContext(), guideFrame.getResFileName());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses half the memory of ARGB_8888 but drops alpha; dithering smooths the
            // lost color depth.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId, options);
            backgroundImage.setImageBitmap(backgroundBitmap);
        } else {
            backgroundImage.setImageDrawable(null);
        }
        if (backgroundBitmap != null) {
            // Mapping the empty rectangle through the image matrix gives the picture's top-left
            // offset. Because CENTER_INSIDE centers it, the same offset is mirrored on the right
            // and bottom. Example: a 1080x1920 view with a 1080x1600 picture gives (0, 160, 1080,
            // 1760).
            backgroundImage.getImageMatrix().mapRect(backgroundDim);
            backgroundDim.right = backgroundImage.getWidth() - backgroundDim.left;
            backgroundDim.bottom = backgroundImage.getHeight() - backgroundDim.top;
        } else {
            // With no picture, the frame is the whole view.
            backgroundDim.right = getWidth();
            backgroundDim.bottom = getHeight();
        }
        containerDim = backgroundDim;

        // Attachment groups are added in this order, so later groups draw above earlier ones and
        // can align to their ids.
        List<GuideFeatureEntity.GuideIcon> guideIcons = guideFrame.getGuideIcons();
        if (guideIcons != null) {
            addIcons(guideIcons, containerDim);
        }

        List<GuideFeatureEntity.GuideText> guideTextItems = guideFrame.getGuideTextItems();
        if (guideTextItems != null) {
            addTexts(guideTextItems, containerDim);
        }

        List<GuideFeatureEntity.GuideRoundPoint> guideRoundPoints = guideFrame.getGuideRoundPoints();
        if (guideRoundPoints != null) {
            addRoundPoints(guideRoundPoints, containerDim);
        }

        List<GuideFeatureEntity.GuideRect> guideRects = guideFrame.getGuideRects();
        if (guideRects != null) {
            addRects(guideRects, containerDim);
        }

        addButtons(containerDim);

        if (isPopupGuide) {
            //compute the scale of background
            float scale = (getHeight() - (paddingV * 2)) / containerDim.height();
            if (!(scale < 1.0f)) {
                scale = 1.0f;
            }
            float px = (float) (getWidth() / 2.0);
            float py = (float) (getHeight() / 2.0);

            // Both layers scale about the view center with the same factor, so the attachments
            // stay on their places in the picture.
            backgroundImage.setPivotX(px);
            backgroundImage.setPivotY(py);
            guideContainer.setPivotX(px);
            guideContainer.setPivotY(py);

            backgroundImage.setScaleX(scale);
            backgroundImage.setScaleY(scale);
            guideContainer.setScaleX(scale);
            guideContainer.setScaleY(scale);
        }
    }

    /**
     * Decodes each icon drawable found by name. Icons that fail to decode are skipped without a
     * placeholder.
     */
    private void addIcons(List<GuideFeatureEntity.GuideIcon> icons, RectF frameDim) {
        for (GuideFeatureEntity.GuideIcon icon : icons) {
            int iconResId = FotorResUtils.getDrawableId(getContext(), icon.getIconResFileName());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconResId, options);
            if (bitmap != null) {
                ImageView iconImg = new ImageView(getContext());
                iconImg.setImageBitmap(bitmap);
                this.addAttachmentView(iconImg, icon, frameDim);
            }
        }
    }

    /**
     * Draws each rectangle as a rounded, optionally dashed outline on a clipping view, then sets
     * the view's size from frame fractions or from dp.
     */
    private void addRects(List<GuideFeatureEntity.GuideRect> rects, RectF frameDim) {
        for (GuideFeatureEntity.GuideRect rect : rects) {

            int rectStrokeColor = Color.parseColor(rect.getStrokeColor());
            float leftTopRadius = dpToPx(rect.getLeftTopRadius());
            float rightTopRadius = dpToPx(rect.getRightTopRadius());
            float leftBottomRadius = dpToPx(rect.getLeftBottomRadius());
            float rightBottomRadius = dpToPx(rect.getRightBottomRadius());
            // RoundRectShape takes an x,y radius pair per corner, clockwise from top-left.
            float[] radiusArray = {
                    leftTopRadius, leftTopRadius,
                    rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius,
                    leftBottomRadius, leftBottomRadius
            };
            RoundRectShape roundRectShape = new RoundRectShape(radiusArray, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            Paint paint = shapeDrawable.getPaint();
            float dashWidth = dpToPx(rect.getDashWidth());
            float dashGap = dpToPx(rect.getDashGap());
            float strokeWidth = dpToPx(rect.getStrokeWidth());
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(rectStrokeColor);
            // Dashing applies only when both the dash and the gap are positive; otherwise the
            // outline is solid.
            if (dashWidth > 0 && dashGap > 0) {
                paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 1));
            }

            float rectOffset = strokeWidth / 2.0f;
            float rectWidth = (rect.getRectWidth() * frameDim.width());
            float rectHeight = (rect.getRectHeight() * frameDim.height());
            if (rect.isWidthUseDp()) {
                rectWidth = dpToPx(rect.getRectWidth());
            }
            if (rect.isHeightUseDp()) {
                rectHeight = dpToPx(rect.getRectHeight());
            }
            // Insets the shape by half the stroke, because a stroke is centered on the edge and
            // its outer half would fall outside the view. Example: a 6 px stroke gives a 3 px
            // inset.
            InsetDrawable insetDrawable = new InsetDrawable(shapeDrawable, (int) (rectOffset + 0.5f));
            ClipAttachmentView cropView = new ClipAttachmentView(getContext());
            cropView.setInsetLeft(dpToPx(rect.getCropInsetLeft()));
            cropView.setInsetTop(dpToPx(rect.getCropInsetTop()));
            cropView.setInsetRight(dpToPx(rect.getCropInsetRight()));
            cropView.setInsetBottom(dpToPx(rect.getCropInsetBottom()));
            cropView.setBackgroundDrawable(insetDrawable);

            addAttachmentView(cropView, rect, frameDim);

            // Size is set after addAttachmentView because the WRAP_CONTENT params only exist once
            // the view has been added; this overrides them.
            ViewGroup.LayoutParams params = cropView.getLayoutParams();
            params.width = (int) (rectWidth + 0.5f);
            params.height = (int) (rectHeight + 0.5f);
            cropView.setLayoutParams(params);
        }
    }

    private void addRoundPoints(List<GuideFeatureEntity.GuideRoundPoint> roundPoints, RectF frameDim) {
        for (GuideFeatureEntity.GuideRoundPoint roundPoint : roundPoints) {
            int pointColor = Color.parseColor(roundPoint.getColor());
            OvalShape shape = new OvalShape();
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            Paint paint = shapeDrawable.getPaint();
            paint.setColor(pointColor);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);
            // Holds twice the configured radius in px, rounded, so it serves as both the width and
            // the height of the dot's view. Example: 4 dp at density 2.0 gives 16 px.
            int radius = (int) ((dpToPx(roundPoint.getRadius()) * 2) + 0.5f);
            shapeDrawable.setBounds(0, 0, radius, radius);
            ClipAttachmentView roundView = new ClipAttachmentView(getContext());
            roundView.setBackgroundDrawable(shapeDrawable);
            addAttachmentView(roundView, roundPoint, frameDim);
            ViewGroup.LayoutParams params = roundView.getLayoutParams();
            params.width = radius;
            params.height = radius;
            roundView.setLayoutParams(params);
        }
    }

    /**
     * Each text is looked up by string resource name and styled from the entry. Single-line texts
     * get one line; other texts wrap at a fraction of the frame width, for example 0.8 × 1080 =
     * 864 px.
     */
    private void addTexts(List<GuideFeatureEntity.GuideText> texts, RectF frameDim) {
        for (GuideFeatureEntity.GuideText guideText : texts) {
            FotorTextView text = new FotorTextView(getContext());
            text.setText(FotorResUtils.getStringId(getContext(), guideText.getResTextName()));
            int textColor = Color.parseColor(guideText.getTextColor());
            text.setTextColor(textColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, guideText.getTextSize());
            if (guideText.isSingleLine()) {
                text.setMaxLines(1);
            } else {
                text.setMaxWidth((int) (frameDim.width() * guideText.getMaxWidth()));
            }
            switch (guideText.getTextAlign()) {
                case Center: {
                    text.setGravity(Gravity.CENTER);
                    break;
                }
                case Left: {
                    text.setGravity(Gravity.LEFT);
                    break;
                }
                case Right: {
                    text.setGravity(Gravity.RIGHT);
                    break;
                }
            }
            addAttachmentView(text, guideText, frameDim);
        }
    }

    /**
     * Moving past the last frame ends the guide through showFrame.
     */
    public void nextFrame() {
        showFrame(frameIndex + 1);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (isPopupGuide) {
            if (v == nextButton) {
                nextFrame();
            } else if (v == skipButton) {
                if (guideListener != null) {
                    guideListener.onGuideSkipped();
                }
                showFrame(guideFeature.getFrameNum());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs the deferred render after layout, when the sizes it reads are known; the runnable
        // clears itself once it has run.
        if (pendingRunnable != null) {
            handler.post(pendingRunnable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ** public methods **

    public void showGuide(int guideJsonRes) {
        // Loads the description before rendering, because both render paths read guideFeature.
        setVisibility(VISIBLE);
        loadGuideFeature(guideJsonRes);
        frameIndex = 0;
        if (getWidth() > 0) {
            renderFrame();
        } else {
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    renderFrame();
                    pendingRunnable = null;
                }
            };
        }
    }

    /**
     * 是否弹出引导，默认为true。如果设为false，则不显示下一步与跳过按钮
     */
    public void setIsPopupGuide(boolean isPopupGuide) {
        this.isPopupGuide = isPopupGuide;
        if (nextButton != null) {
            nextButton.setVisibility(isPopupGuide ? VISIBLE : GONE);
        }
        if (skipButton != null) {
            skipButton.setVisibility(isPopupGuide ? VISIBLE : GONE);
        }
    }

    public void setGuideViewListener(GuideViewListener guideViewListener) {
        this.guideListener = guideViewListener;
    }

}
