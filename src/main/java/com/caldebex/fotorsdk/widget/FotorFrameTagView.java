/*
 * Lays out a list of text tags as rounded, outlined boxes that wrap across lines, draws them, and
 * reports taps on them. Measuring drives the rest: onMeasure derives the usable width, layoutTags
 * rebuilds the TagItem list and the per-line maps lineTags and lineHeights, and
 * computeContentHeight turns those lines into the view height. onDraw walks the same line maps,
 * draws each box and stores its view-space rectangle in the item. onTouchEvent asks the items for
 * a hit on down and flips their pressed flag, which onDraw turns into the pressed colours. On a
 * short tap it passes the tag text to the ItemClickListener.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class FotorFrameTagView extends View {
    private final String TAG = FotorFrameTagView.class.getSimpleName();
    private final FotorLoggerFactory.FotorLogger LOG = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Source strings, in order; layoutTags skips all layout when this is null or empty.
     */
    private List<String> tagTexts;

    private int defaultFillColor;
    private int pressedFillColor;
    private int defaultStrokeColor;
    private int pressedStrokeColor;
    private int textDefaultColor;
    private int textPressedColor;

    private float textPaddingLeft;
    private float textPaddingRight;
    private float textPaddingTop;
    private float textPaddingBottom;

    private float lineSpacing;
    private float tagSpacing;

    private float tagTextSize;
    private float strokeWidth;
    private float roundRadius;
    private List<TagItem> tags;

    private Paint fillPaint, strokePaint;
    private TextPaint textPaint;

    private ItemClickListener itemClickListener;
    /**
     * Tags of each laid-out line keyed by line index, with lineHeights holding the height under
     * the same keys; both are rebuilt on every measure pass and read back with keyAt, so lines are
     * visited in ascending key order.
     */
    private SparseArray<List<TagItem>> lineTags;
    private SparseArray<Float> lineHeights;
    /**
     * Position of the last ACTION_DOWN, and the tag it hit (null if none), kept until the matching
     * up or cancel to decide whether the gesture was a tap.
     */
    private float touchDownX, touchDownY;
    private TagItem pressedTag;

    public FotorFrameTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorFrameTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Number of lines produced by the last layout pass; zero before the view has been measured.
     */
    public int getTagLines() {
        return lineTags.size();
    }

    private float computeContentHeight() {
        // Height is the sum of the line heights with lineSpacing only between lines, plus the
        // stroke on both sides and the vertical padding; e.g. two lines of 100 with spacing 24,
        // stroke 8 and no padding give 100 + 24 + 100 + 16 = 240.
        int count = lineHeights.size();
        if (count <= 0) {
            return 0;
        }

        float height = 0f;
        for (int index = 0; index < count; index++) {
            int key = lineHeights.keyAt(index);
            float _height = lineHeights.get(key);
            if (index < count - 1) {
                height += _height + lineSpacing;
            } else {
                height += _height;
            }
        }
        height += strokeWidth * 2f + getPaddingTop() + getPaddingBottom();

        return height;
    }

    /**
     * Also appends to tags, which onTouchEvent scans for hits; layoutTags clears tags,
     * lineTags and lineHeights at the start of each measure pass.
     */
    private TagItem addTag(String text, float width, float height) {
        // Padding and text colours are copied from the view's current fields, so later changes to
        // those fields only reach tags created by a later layout pass.
        TagItem tag = new TagItem();
        tag.text = text;
        tag.width = width;
        tag.height = height;
        tag.paddingLeft = textPaddingLeft;
        tag.paddingRight = textPaddingRight;
        tag.paddingTop = textPaddingTop;
        tag.paddingBottom = textPaddingBottom;
        tag.pressedTextColor = textPressedColor;
        tag.defaultTextColor = textDefaultColor;
        tags.add(tag);
        return tag;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        tagTexts = new ArrayList<>();
        lineTags = new SparseArray<>();
        lineHeights = new SparseArray<>();
        tags = new ArrayList<>();
        // The collections are created before anything else so measure, draw and touch never see
        // them null; dimension defaults are raw pixel values, not dp.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FotorFrameTagView, defStyleAttr, 0);
        defaultFillColor = array.getColor(R.styleable.FotorFrameTagView_region_default_color, getResources().getColor(R.color.fotor_tag_default_color));
        pressedFillColor = array.getColor(R.styleable.FotorFrameTagView_region_pressed_color, getResources().getColor(R.color.fotor_tag_pressed_color));
        defaultStrokeColor = array.getColor(R.styleable.FotorFrameTagView_region_default_stroke_color, getResources().getColor(R.color.fotor_tag_stroke_default_color));
        pressedStrokeColor = array.getColor(R.styleable.FotorFrameTagView_region_pressed_stroke_color, getResources().getColor(R.color.fotor_tag_stroke_pressed_color));
        textDefaultColor = array.getColor(R.styleable.FotorFrameTagView_tag_text_default_color, getResources().getColor(R.color.fotor_tag_default_text_color));
        textPressedColor = array.getColor(R.styleable.FotorFrameTagView_tag_text_pressed_color, getResources().getColor(R.color.fotor_tag_pressed_text_color));
        textPaddingLeft = array.getDimensionPixelSize(R.styleable.FotorFrameTagView_text_paddingLeft, 24);
        textPaddingRight = array.getDimensionPixelSize(R.styleable.FotorFrameTagView_text_paddingRight, 24);
        textPaddingTop = array.getDimensionPixelSize(R.styleable.FotorFrameTagView_text_paddingTop, 24);
        textPaddingBottom = array.getDimensionPixelSize(R.styleable.FotorFrameTagView_text_paddingBottom, 24);
        lineSpacing = array.getDimensionPixelSize(R.styleable.FotorFrameTagView_v_padding, 24);
        tagSpacing = array.getDimensionPixelSize(R.styleable.FotorFrameTagView_h_padding, 24);
        strokeWidth = array.getDimensionPixelSize(R.styleable.FotorFrameTagView_tag_strokeWidth, 8);
        tagTextSize = array.getDimensionPixelSize(R.styleable.FotorFrameTagView_tag_textSize, 36);
        roundRadius = array.getDimensionPixelSize(R.styleable.FotorFrameTagView_tag_roundRadius, 4);
        String typefacePath = array.getString(R.styleable.FotorFrameTagView_tag_text_typeface);
        array.recycle();

        // textPaint must exist before setTypeface runs at the end of this block, because
        // setTypeface writes into it.
        textPaint = new TextPaint();

        // text style
        textPaint.setColor(textDefaultColor);
        textPaint.setAntiAlias(true);
        // Text is drawn with FILL style, so glyphs are solid.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(tagTextSize);
        setTypeface(typefacePath);

        strokePaint = new Paint();
        strokePaint.setColor(defaultStrokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setColor(defaultFillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setTypeface(String typefacePath) {
        // set the typeface only if a path is given
        if (typefacePath != null) {
            // Any failure while loading the font is swallowed, leaving the paint's previous
            // typeface in place; a null path also leaves it unchanged.
            try {
                Typeface typeFace = TypefaceUtils.createFromAssetPath(getContext(), typefacePath);
                textPaint.setTypeface(typeFace);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * 文本按 maxWidth 换行后的高度，加上上下内边距
     */
    private float measureTagTextHeight(String text, int maxWidth) {
        // Wraps with spacing multiplier 1, no extra spacing and font padding included, so the
        // height covers every wrapped line; the stroke width is not added here.
        StaticLayout layout = new StaticLayout(text, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        return layout.getHeight() + textPaddingTop + textPaddingBottom;
    }

    /**
     * 按照绘制的顺序排列
     */
    private void layoutTags(float maxWidth) {
        // All three collections are cleared first, so an empty tag list yields zero lines and a
        // content height of zero.
        tags.clear();
        lineTags.clear();
        lineHeights.clear();
        if (tagTexts == null || tagTexts.size() <= 0) {
            return;
        }

        List<TagItem> tagItems = new ArrayList<>();
        // Width still free on the current line; each placed tag takes its own width plus
        // tagSpacing. With maxWidth 500, spacing 24 and tags 200, 200, 150: 500 becomes 276, then
        // 52, and 150 no longer fits, so it opens a new line with 500 - 150 - 24 = 326 left.
        float maxRemainingWidth = maxWidth;

        int lineIndex = 0;
        for (int index = 0; index < tagTexts.size(); index++) {
            String text = tagTexts.get(index);
            // 每个标签的背景总宽度： 标签内部文本的宽度加上标签的左右边距
            float singleTagWidth = textPaint.measureText(text) + textPaddingLeft + textPaddingRight;
            // 每个标签背景的高度
            float singleTagHeight = tagTextSize + textPaddingTop + textPaddingBottom + strokeWidth * 2f;

            if (index == 0) {
                // 如果单个文本加上边距的宽度大于等于最大可用宽度
                if (singleTagWidth >= maxWidth) {

                    List<TagItem> itemList = new ArrayList<>();

                    // A tag too wide for a whole line is stretched to maxWidth and its text
                    // wrapped within the width left after the horizontal padding, giving it a line
                    // of its own.
                    float multiTextHeight = measureTagTextHeight(text, (int) (maxWidth - textPaddingLeft - textPaddingRight));
                    TagItem tagItem = addTag(text, maxWidth, multiTextHeight);
                    itemList.add(tagItem);

                    lineTags.put(lineIndex, itemList);
                    lineHeights.put(lineIndex, multiTextHeight);

                    lineIndex++;
                    maxRemainingWidth = maxWidth;

                } else {
                    TagItem tagItem = addTag(text, singleTagWidth, singleTagHeight);
                    tagItems.add(tagItem);
                    lineTags.put(lineIndex, tagItems);
                    lineHeights.put(lineIndex, singleTagHeight);
                    maxRemainingWidth -= singleTagWidth + tagSpacing;
                }

                continue;
            }

            // 如果标签宽度加上边距之后，大于等于最大可用宽度
            if(singleTagWidth >= maxWidth){

                List<TagItem> newItemList = new ArrayList<>();

                // 使用StaticLayout获取文本的高度；
                float multiTextHeight = measureTagTextHeight(text, (int) (maxWidth - textPaddingLeft - textPaddingRight));
                TagItem tagItem = addTag(text, maxWidth, multiTextHeight);
                newItemList.add(tagItem);

                // The first increment leaves the current line and the second moves past this tag's
                // own line, so the next tag always starts a new line with a fresh list and the
                // full width.
                lineIndex++;
                lineTags.put(lineIndex, newItemList);
                lineHeights.put(lineIndex, multiTextHeight);

                lineIndex++;
                tagItems = new ArrayList<>();
                maxRemainingWidth = maxWidth;

            } else if( singleTagWidth >= maxRemainingWidth){
                // 如果标签宽度大于等于剩余宽度，那么放置到下一行
                lineIndex++;
                maxRemainingWidth = maxWidth - singleTagWidth - tagSpacing;
                tagItems = new ArrayList<>();
                TagItem tagItem = addTag(text, singleTagWidth, singleTagHeight);
                tagItems.add(tagItem);
                lineHeights.put(lineIndex, singleTagHeight);
                lineTags.put(lineIndex, tagItems);

            } else {

                // 当前行剩余宽度足够，放到当前行
                TagItem tagItem = addTag(text, singleTagWidth, singleTagHeight);
                tagItems.add(tagItem);
                // Storing the same list again is harmless, since it is the list already held for
                // this line.
                lineTags.put(lineIndex, tagItems);

                lineHeights.put(lineIndex, singleTagHeight);
                maxRemainingWidth -= singleTagWidth + tagSpacing;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int lines = lineTags.size();
        if (lines <= 0) {
            return;
        }

        // Drawing starts inside the stroke and padding so the outer half of each stroke is not
        // clipped at the view edge.
        float left = strokeWidth + getPaddingLeft();
        // 加上顶部padding值
        float top = strokeWidth + getPaddingTop();

        // 开始绘制 // 按照行来绘制；
        for (int line = 0; line < lines; line++) {

            // 从Y坐标为0的点开始平移 ==> 画布平移
            canvas.save();
            // The outer save shifts the canvas down to the line and the inner save shifts it right
            // to each tag, so every box is drawn at the origin; each restore undoes its own shift.
            canvas.translate(0, top);

            // 一行TagItem列表
            final List<TagItem> lineItems = lineTags.get(lineTags.keyAt(line));
            for (TagItem item : lineItems) {

                // 从 x 坐标为0的点开始平移
                canvas.save();
                canvas.translate(left, 0);

                // 标签区域矩形，用于触摸判断
                RectF rect = new RectF();
                // The rectangle is in view coordinates, with the stroke and padding offsets and no
                // canvas shift, so it can be compared directly with touch positions.
                rect.left = left;
                rect.top = top;
                rect.right = rect.left + item.width;
                rect.bottom = rect.top + item.height;

                item.bounds = rect;

                // Colours are set on the shared paints for every item, because the previous item
                // may have left the pressed colours on them.
                boolean isPressed = item.pressed;
                if (isPressed) {
                    strokePaint.setColor(pressedStrokeColor);
                    fillPaint.setColor(pressedFillColor);
                } else {
                    strokePaint.setColor(defaultStrokeColor);
                    fillPaint.setColor(defaultFillColor);
                }

                final float width = item.width;
                final float height = item.height;

                RectF oval;
                // 绘制边框
                oval = new RectF(0f, 0f, width, height);
                // The stroke is drawn first, then the fill on the same rectangle, so the fill
                // covers the inner half of the stroke.
                canvas.drawRoundRect(oval, roundRadius, roundRadius, strokePaint);
                // 标签内部区域填充绘制
                canvas.drawRoundRect(oval, roundRadius, roundRadius, fillPaint);

                // 标签区域下的文字绘制
                item.draw(canvas, textPaint);

                canvas.restore();

                // Advances by the tag width plus tagSpacing, the same amount layoutTags
                // subtracted, so drawing matches the line breaks chosen there.
                left += item.width + tagSpacing;
            }

            // 还原画布
            canvas.restore();

            left = strokeWidth + getPaddingLeft();
            // The next line starts below this line's stored height plus lineSpacing, matching
            // computeContentHeight.
            top += lineHeights.get(lineHeights.keyAt(line)) + lineSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 自身可用最大宽度
        final float maxWidth = MeasureSpec.getSize(widthMeasureSpec) - strokeWidth * 2f - getPaddingLeft() - getPaddingRight();
        layoutTags(maxWidth);
        // 计算自身高度
        final int maxHeight = (int) computeContentHeight();

        // Height comes only from the laid-out content; heightMeasureSpec is not consulted.
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                maxHeight
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();

            // Only the first tag in layout order that contains the point is pressed.
            pressedTag = null;
            for (TagItem item : tags) {
                boolean inRegion = item.contains(x, y);
                if (inRegion) {
                    item.pressed = true;
                    pressedTag = item;
                    break;
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Up and cancel are handled alike: pressed flags are cleared, and a gesture that
            // stayed within the slop counts as a tap either way.
            for (TagItem item : tags) {
                item.pressed = false;
            }

            if (pressedTag != null) {
                int mTouchSlop = 10;
                // A tap is a gesture that moved less than 10 px on each axis; e.g. a move of 12 px
                // in x with none in y does not fire the listener.
                if (Math.abs(x - touchDownX) < mTouchSlop && Math.abs(y - touchDownY) < mTouchSlop) {
                    LOG.info("select tag info : " + pressedTag.toString());
                    // 点击事件的触发
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(pressedTag.text);
                    }
                }
            }
        }
        // Redraws after every event so pressed colours appear and clear straight away.
        invalidate();

        // The return value comes from the base View, or is true while a tag is pressed, so the
        // up event of a tap on a tag arrives whatever View's own clickable state.
        return super.onTouchEvent(event) || pressedTag != null;
    }

    public void setItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }
}
