/*
 * Lays out tag strings as left-aligned rows that wrap at the view's inner width, draws them, and
 * reports taps on a tag to a listener. setTags stores the strings and requests layout. onMeasure
 * then rebuilds the rows through layoutTags, which turns each string into a TagItem grouped by row
 * index with a recorded row height, and sizes the view with computeHeight. onDraw gives each item
 * its bounds in view coordinates and draws it. onTouchEvent checks the flat item list on press and
 * fires the listener on a short release.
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

public class FotorNoFrameTagView extends View {

    private final String logTag = FotorNoFrameTagView.class.getSimpleName();
    private final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(logTag, FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Maps a row index to that row's items, left to right; keys run consecutively from 0 and are
     * read in key order through keyAt.
     */
    private SparseArray<List<TagItem>> lines;
    /**
     * Row heights under the same keys as lines; a row holding one over-wide tag gets its wrapped
     * height.
     */
    private SparseArray<Float> lineHeights;
    private List<String> tagTexts;
    /**
     * Every item of the last layout, in creation order; the touch handler scans it, so the first
     * match wins.
     */
    private List<TagItem> tagItems;
    private TextPaint textPaint;
    private Paint strokePaint;

    /**
     * TextView 内部 Text的padding
     */
    private float textPaddingLeft;
    private float textPaddingRight;
    private float textPaddingTop;
    private float textPaddingBottom;
    /**
     * 文本之间的行距与列距
     */
    private float verticalSpacing;
    private float horizontalSpacing;
    private float textSize;
    private int defaultTextColor;
    private int pressedTextColor;
    private boolean textUnderline;
    private TagItem pressedItem;
    private float downX;
    private float downY;
    private ItemClickListener itemClickListener;

    public FotorNoFrameTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FotorNoFrameTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Sums row heights with verticalSpacing between rows but not after the last, then adds top and
     * bottom padding. Rows of 50 and 60 with spacing 24 and padding 10 each give 50 + 24 + 60 + 20
     * = 154. With no rows it returns 0, without padding.
     */
    private float computeHeight() {
        int numOfLines = lineHeights.size();
        if (numOfLines <= 0) {
            return 0;
        }
        float totalHeight = 0;
        for (int i = 0; i < numOfLines; i++) {
            int line = lineHeights.keyAt(i);
            float lineHeight = lineHeights.get(line);
            if (i < numOfLines - 1) {
                totalHeight = totalHeight + lineHeight + verticalSpacing;
            } else {
                totalHeight += lineHeight;
            }
        }
        return totalHeight + getPaddingTop() + getPaddingBottom();
    }

    /**
     * Only appends to tagItems; the caller still has to put the item into a row.
     */
    private TagItem addItem(String tag, float width, float height) {
        TagItem tagItem = new TagItem();
        tagItem.text = tag;
        tagItem.width = width;
        tagItem.height = height;
        tagItem.paddingLeft = textPaddingLeft;
        tagItem.paddingRight = textPaddingRight;
        tagItem.paddingTop = textPaddingTop;
        tagItem.paddingBottom = textPaddingBottom;
        tagItem.pressedTextColor = pressedTextColor;
        tagItem.defaultTextColor = defaultTextColor;
        tagItems.add(tagItem);
        return tagItem;
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        tagTexts = new ArrayList<>();
        lines = new SparseArray<List<TagItem>>();
        lineHeights = new SparseArray<Float>();
        tagItems = new ArrayList<TagItem>();

        // init attrs
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FotorNoFrameTagView, defStyleAttr, 0);
        defaultTextColor = ta.getColor(R.styleable.FotorNoFrameTagView_default_color, getResources().getColor(R.color.fotor_tag_default_text_color));
        pressedTextColor = ta.getColor(R.styleable.FotorNoFrameTagView_pressed_color, getResources().getColor(R.color.fotor_tag_pressed_text_color));
        textPaddingLeft = ta.getDimensionPixelSize(R.styleable.FotorNoFrameTagView_tag_text_paddingLeft, 0);
        textPaddingRight = ta.getDimensionPixelSize(R.styleable.FotorNoFrameTagView_tag_text_paddingRight, 0);
        textPaddingTop = ta.getDimensionPixelSize(R.styleable.FotorNoFrameTagView_tag_text_paddingTop, 0);
        textPaddingBottom = ta.getDimensionPixelSize(R.styleable.FotorNoFrameTagView_tag_text_paddingBottom, 0);
        // getDimensionPixelSize returns the fallbacks 24, 24 and 36 as raw pixel counts, so they
        // are not scaled for screen density.
        verticalSpacing = ta.getDimensionPixelSize(R.styleable.FotorNoFrameTagView_tag_v_padding, 24);
        horizontalSpacing = ta.getDimensionPixelSize(R.styleable.FotorNoFrameTagView_tag_h_padding, 24);
        textSize = ta.getDimensionPixelSize(R.styleable.FotorNoFrameTagView_tag_text_size, 36);
        textUnderline = ta.getBoolean(R.styleable.FotorNoFrameTagView_tag_text_underline, false);
        String typefacePath = ta.getString(R.styleable.FotorNoFrameTagView_tag_text_typeFace);
        ta.recycle();

        // init paint
        textPaint = new TextPaint();
        textPaint.setColor(defaultTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setUnderlineText(textUnderline);
        // Must come after textPaint is created, because setTypeface writes to it; a null path
        // keeps the default typeface.
        setTypeface(typefacePath);

        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.fotor_tag_default_text_color));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The StaticLayout is used only to count the wrapped lines at this width. The first line
     * counts bottom minus ascent and each further line counts descent minus ascent, plus top and
     * bottom padding. With ascent -30, descent 8, bottom 10 and three lines, that is 2 × 38 + 40 =
     * 116 before padding.
     */
    private float measureTextHeight(String text, int width) {
        StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = (staticLayout.getLineCount() - 1) * (fontMetrics.descent - fontMetrics.ascent)
                + (fontMetrics.bottom - fontMetrics.ascent)
                + textPaddingTop + textPaddingBottom;
        return textHeight;
    }

    /**
     * Fills rows greedily. A tag's width is its measured text plus left and right padding, and it
     * joins the current row while it is narrower than the width left there; otherwise it starts a
     * new row. A tag at least maxWidth wide gets a row of its own, stretched to maxWidth and
     * wrapped over several text lines. Example with maxWidth 300 and spacing 24: tags of 120 and
     * 150 share row 0 (156 left, then −18), and a third tag wraps.
     */
    private void layoutTags(float maxWidth) {
        if (tagTexts == null || tagTexts.size() <= 0) {
            return;
        }
        int lineIndex = 0;
        // Free width in the current row; each placed tag subtracts its width plus one spacing, so
        // this can go negative and force the next tag to wrap.
        float lastLineRemainWidth = maxWidth;
        List<TagItem> tagsInLine = new ArrayList<>();
        for (int i = 0; i < tagTexts.size(); i++) {
            String text = tagTexts.get(i);
            float textWidth = textPaint.measureText(text);
            float tagWidth = textWidth + textPaddingLeft + textPaddingRight;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float textHeight = (fontMetrics.bottom - fontMetrics.ascent) + textPaddingTop + textPaddingBottom;
            if (i == 0) {
                // The initial tagsInLine list is not registered here, so the next tag that fits
                // lands in it as row 1, with the full width available.
                if (tagWidth >= maxWidth) {
                    // 第一个标签单独占一行, 后续标签放到新的一行
                    List<TagItem> singleLine = new ArrayList<>();
                    textHeight = measureTextHeight(text, (int) (maxWidth - textPaddingLeft - textPaddingRight));
                    TagItem item = addItem(text, maxWidth, textHeight);
                    singleLine.add(item);
                    lines.put(lineIndex, singleLine);
                    lineHeights.put(lineIndex, textHeight);
                    lineIndex += 1;
                } else {
                    TagItem item = addItem(text, tagWidth, textHeight);
                    tagsInLine.add(item);
                    lines.put(lineIndex, tagsInLine);
                    lineHeights.put(lineIndex, textHeight);
                    lastLineRemainWidth = lastLineRemainWidth - tagWidth - horizontalSpacing;
                }
            } else {
                if (tagWidth >= maxWidth) {
                    // 大于最大宽度 新起一行
                    tagsInLine = new ArrayList<>();
                    textHeight = measureTextHeight(text, (int) (maxWidth - textPaddingLeft - textPaddingRight));
                    TagItem item = addItem(text, maxWidth, textHeight);
                    tagsInLine.add(item);
                    // Puts the wide tag on the row after the last registered one, then moves
                    // lineIndex and a fresh list past it, so the following tag starts yet another
                    // row.
                    int last = lines.keyAt(lines.size() - 1);
                    lines.put(last + 1, tagsInLine);
                    lineHeights.put(last + 1, textHeight);
                    lineIndex = last + 1;

                    lineIndex += 1;
                    tagsInLine = new ArrayList<>();

                    lastLineRemainWidth = maxWidth;
                } else {
                    // The test is >=, so a tag exactly as wide as the space left also wraps; the
                    // new row starts with maxWidth minus this tag and one spacing.
                    if (tagWidth >= lastLineRemainWidth) {
                        // 在本行放不下
                        lastLineRemainWidth = maxWidth - tagWidth - horizontalSpacing;
                        tagsInLine = new ArrayList<>();
                        TagItem item = addItem(text, tagWidth, textHeight);
                        tagsInLine.add(item);
                        int last = lines.keyAt(lines.size() - 1);
                        lineIndex = last + 1;
                        lineHeights.put(lineIndex, textHeight);
                        lines.put(lineIndex, tagsInLine);
                    } else {
                        // 在本行能放下
                        TagItem item = addItem(text, tagWidth, textHeight);
                        tagsInLine.add(item);
                        // For a row already registered this re-puts the same list; right after a
                        // wide row it registers the fresh list for the first time.
                        lines.put(lineIndex, tagsInLine);
                        lineHeights.put(lineIndex, textHeight);
                        lastLineRemainWidth = lastLineRemainWidth - tagWidth - horizontalSpacing;
                    }
                }
            }
        }
    }


    /**
     * Null is ignored and keeps the current tags; otherwise the tags are replaced and the new rows
     * are built in the next onMeasure.
     */
    public void setTags(List<String> tags) {
        if (tags == null) {
            return;
        }
        lines.clear();
        lineHeights.clear();
        tagItems.clear();
        tagTexts.clear();
        tagTexts.addAll(tags);
        requestLayout();
    }

    /**
     * Empties the tags and rows but requests neither layout nor a redraw, so the size and the
     * drawn rows change only at the next measure or draw.
     */
    public void clear() {
        lines.clear();
        lineHeights.clear();
        tagItems.clear();
        tagTexts.clear();
    }

    /**
     * line must be a row index from the last layout; SparseArray.get returns null for any other
     * key, and unboxing that null throws NullPointerException.
     */
    public float getLineHeight(int line) {
        return lineHeights.get(line);
    }

    public int getTagLines() {
        return lines.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int numOfLines = lines.size();
        if (numOfLines <= 0) {
            return;
        }
        // Every line starts at the left padding.
        float x = getPaddingLeft();
        float y = getPaddingTop();
        for (int i = 0; i < numOfLines; i++) {
            canvas.save();
            canvas.translate(0, y);
            List<TagItem> items = lines.get(lines.keyAt(i));
            for (TagItem item : items) {
                canvas.save();
                canvas.translate(x, 0);
                // Records in view coordinates the box that the two translates move the canvas to,
                // so TagItem.draw can draw in item-local coordinates.
                RectF bounds = new RectF();
                bounds.left = x;
                bounds.top = y;
                bounds.right = x + item.width;
                bounds.bottom = y + item.height;
                item.bounds = bounds;
                item.draw(canvas, textPaint);
                canvas.restore();
                x = x + item.width + horizontalSpacing;
            }
            canvas.restore();
            y = y + lineHeights.get(lineHeights.keyAt(i)) + verticalSpacing;
            x = getPaddingLeft();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // layoutTags only appends, so the previous rows are dropped first; the rows are rebuilt on
        // every measure.
        lines.clear();
        lineHeights.clear();
        tagItems.clear();
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        layoutTags(maxWidth);
        // The height comes from the rows alone and ignores heightMeasureSpec; the width follows
        // the spec through getDefaultSize.
        int height = (int) computeHeight();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            pressedItem = null;
            for (TagItem item : tagItems) {
                if (item.contains(x, y)) {
                    item.pressed = true;
                    pressedItem = item;
                    break;
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (TagItem item : tagItems) {
                item.pressed = false;
            }
            // A tap counts only if the pointer moved less than 10 pixels on each axis since the
            // press; a cancel that passes the same test is reported as well.
            if (pressedItem != null && (Math.abs(x - downX) < 10) && (Math.abs(y - downY) < 10)) {
                logger.info("select tag info : " + pressedItem.toString());
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pressedItem.text);
                }
            }
        }
        // Redraws on every event so the pressed state shows. The return value comes from View, or
        // is true while a tag is pressed.
        invalidate();
        return super.onTouchEvent(event) || pressedItem != null;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Loads a typeface from an asset path into the text paint. Null does nothing, and any
     * Throwable while loading is swallowed, which keeps the current typeface. It does not request
     * layout, so tag widths use the new face from the next measure on.
     */
    public void setTypeface(String fontAssertPath) {
        if (fontAssertPath != null) {
            try {
                Typeface typeface = TypefaceUtils.createFromAssetPath(getContext(), fontAssertPath);
                textPaint.setTypeface(typeface);
            } catch (Throwable e) {
            }
        }
    }

}
