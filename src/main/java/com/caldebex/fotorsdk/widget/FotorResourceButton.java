/*
 * An image button for a downloadable resource. It can show two remotely loaded images as its
 * normal and pressed states, a pro badge, one corner indicator picked by an int state, and a
 * circular download-progress overlay that also swallows touches. The constructor reads the styled
 * attributes first; initResources then builds the paints, the icons and the loader options.
 * loadImages starts two asynchronous loads whose callbacks each call updateImageDrawable, which
 * installs the state drawable once both images have arrived, unless the image was replaced
 * meanwhile.
 */
package com.caldebex.fotorsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;
import com.caldebex.fotorsdk.utils.TypefaceUtils;

public class FotorResourceButton extends FotorImageButton {
    private Typeface textTypeface;
    /**
     * 0 shows no indicator; onDraw draws 1, 2 and 3 as the new, download and recommend badges, and
     * draws nothing for other values.
     */
    private int indicatorState;
    private Drawable defaultDrawable, newIndicatorDrawable;

    protected TextPaint textPaint;
    protected Paint strokePaint;
    protected int progressBackgroundColor;
    protected int progressStrokeColor;
    protected int progressColor;
    protected float strokeWidth;
    protected float progressTextSize;

    protected boolean showingProgress = false;
    protected int progress = 0;

    private String normalUrl;
    private String pressedUrl;
    private BitmapDrawable normalDrawable, pressedDrawable;

    private DisplayImageOptions displayOptions;
    /**
     * True from loadImages until any setImage call; it lets the load callbacks install the state
     * drawable only if nothing else replaced the image in between.
     */
    private boolean useStateDrawable = false;
    private boolean showProgressText = true;

    private Drawable recommendIndicatorDrawable;
    private Drawable downloadIndicatorDrawable;

    private boolean isPro;
    private Drawable proIconDrawable;

    public FotorResourceButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.fotorDefaultResourceBtnStyle);
    }

    public FotorResourceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyledAttributes(context.obtainStyledAttributes(attrs,
                R.styleable.FotorResourceButton, defStyle, 0));
        // Runs after the attributes are read, so defaultDrawable is already set when initResources
        // passes it to setDefaultImage.
        initResources();
    }

    private void drawProgress(Canvas canvas) {
        // Diameter is the smaller inner side minus one stroke width, because the stroke extends
        // half its width beyond the oval on each side. A 100 × 80 view with padding 10 and stroke
        // 4 has an inner area of 80 × 60, so the diameter is 56 and the oval sits at left 22, top
        // 12.
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) - strokeWidth;
        int leftRightSpace = getWidth() - getPaddingLeft() - getPaddingRight();
        int topBottomSpace = getHeight() - getPaddingTop() - getPaddingBottom();
        RectF oval = new RectF();
        oval.left = getPaddingLeft() + ((leftRightSpace - diameter) / 2.0f);
        oval.top = getPaddingTop() + ((topBottomSpace - diameter) / 2.0f);
        oval.right = oval.left + diameter;
        oval.bottom = oval.top + diameter;

        // Draws a filled disc first, then the full ring outline, then the progress arc on top, so
        // the arc stays visible.
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(progressBackgroundColor);
        canvas.drawOval(oval, strokePaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(progressStrokeColor);
        canvas.drawOval(oval, strokePaint);

        // The arc starts at -90°, the top, and sweeps clockwise by progress × 3.6°, so 25 gives a
        // quarter ring; progress is not clamped here.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(progressColor);
        canvas.drawArc(oval, -90f, (progress / 100f) * 360f, false, strokePaint);// 根据进度画圆弧


        if (showProgressText) {
            String text = String.valueOf(progress);
            // The percentage is laid out without wrapping in the inner width and centred
            // vertically on the oval.
            StaticLayout staticLayout = new StaticLayout(text + "%", textPaint, leftRightSpace, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(oval.left, oval.top + (oval.height() - staticLayout.getHeight()) / 2f);
            staticLayout.draw(canvas);
            canvas.restore();
        }
    }

    private Rect getIndicatorRect(int indicatorWidth, int indicatorHeight) {
        final int right = getPaddingRight();
        final int top = getPaddingTop();

        Rect indicatorRect = new Rect();
        // Puts the indicator's centre on the right padding line, but never past the view's right
        // edge: width 100, padding 10 and an indicator 30 wide give min(70, 75) = 70.
        indicatorRect.left = Math.min(getWidth() - indicatorWidth, getWidth() - right - indicatorWidth / 2);
        // Raises the indicator half its height above the top padding and clamps it at 0: top
        // padding 10 and height 30 give max(0, −5) = 0.
        indicatorRect.top = Math.max(0, Math.min(top, top - indicatorHeight/2));
        indicatorRect.right = indicatorRect.left + indicatorWidth;
        indicatorRect.bottom = indicatorRect.top + indicatorHeight;
        return indicatorRect;
    }


    private Rect getProIconRect(int indicatorWidth, int indicatorHeight){
        Rect ProIconRect = new Rect();
        final int right = getPaddingRight();
        final int top = getPaddingTop();
        // Places the badge inside the padded area, 2 pixels in from its top-right corner.
        ProIconRect.left = getWidth() - right - indicatorWidth - 2;
        ProIconRect.top = top + 2;
        ProIconRect.right = ProIconRect.left + indicatorWidth;
        ProIconRect.bottom = ProIconRect.top + indicatorHeight;
        return ProIconRect;
    }

    private void initResources() {
        Resources res = getResources();
        indicatorState = 0;
        setDefaultImage(defaultDrawable);

        newIndicatorDrawable = res.getDrawable(R.drawable.fotor_external_btn_new_indicator);
        recommendIndicatorDrawable = res.getDrawable(R.drawable.fotor_external_btn_recommend_indicator);
        downloadIndicatorDrawable = res.getDrawable(R.drawable.fotor_external_btn_download_indicator);

        proIconDrawable = res.getDrawable(R.drawable.icon_fotor_pro_feature);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        int tSize = R.dimen.fotor_category_download_text_size;

        float textSize = res.getDimension(tSize);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFFFFFFFF);// 文字颜色
        String fontPath = res.getString(R.string.fotor_font_roboto_light);
        textTypeface = TypefaceUtils.createFromAssetPath(getContext(), fontPath);
        textPaint.setTypeface(textTypeface);// 字体
        progressBackgroundColor = res.getColor(R.color.fotor_category_download_background);// 进度背景颜色
        progressStrokeColor = res.getColor(R.color.fotor_category_download_stroke_background);// 进度条背景颜色
        strokeWidth = res.getDimension(R.dimen.fotor_category_download_stroke_size);// 进度条宽度
        progressTextSize = res.getDimension(tSize);// 进度文字大小
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    private void updateImageDrawable() {
        // Acts only while useStateDrawable is set and both images have arrived, so the first
        // callback to finish does nothing; if either bitmap is null, it falls back to the default
        // image.
        if (normalDrawable != null && pressedDrawable != null && useStateDrawable) {
            if (normalDrawable.getBitmap() != null && pressedDrawable.getBitmap() != null) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                // StateListDrawable uses the first matching entry, so the pressed entry must come
                // before the empty catch-all set.
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                stateListDrawable.addState(new int[]{}, normalDrawable);
                // This goes through the overridden setImageDrawable, which clears
                // useStateDrawable, so further calls do nothing until the next loadImages.
                setImageDrawable(stateListDrawable);
            } else {
                setImageDrawable(defaultDrawable);
            }
        }
    }

    /**
     * Reads the progress colour, the default image and the showProgressText flag, then recycles
     * the array, so callers must not use it afterwards.
     */
    protected void applyStyledAttributes(TypedArray typedArray) {
        Resources res = getResources();
        int downloadProgressStrokeColor = typedArray.getColor(
                R.styleable.FotorResourceButton_FRB_download_progress_stroke_color,
                res.getColor(R.color.fotor_category_download_stroke_progress));// 默认下载进度条颜色

        this.defaultDrawable = typedArray.getDrawable(R.styleable.FotorResourceButton_FRB_defaultImage);
        if (this.defaultDrawable == null) {
            this.defaultDrawable = res.getDrawable(R.drawable.fotor_external_recommend_pkg_default_bg);
        }

        showProgressText = typedArray.getBoolean(R.styleable.FotorResourceButton_FRB_showProgressText, true);

        setDownloadProgressStrokeColor(downloadProgressStrokeColor);
        typedArray.recycle();
    }

    public void loadImages(String normalPath, String pressedPath) {
        this.normalUrl = normalPath;
        this.pressedUrl = pressedPath;

        // default state
        setImageDrawable(this.defaultDrawable);
        this.normalDrawable = null;
        this.pressedDrawable = null;
        // Set after the setImageDrawable call above, because that override clears the flag.
        useStateDrawable = true;

        ImageLoader loader = ImageLoader.getInstance();

        // Both loads may finish in either order. Each callback drops null bitmaps and results
        // whose URI no longer matches the current URL field, so a reply from an earlier loadImages
        // call is ignored.
        loader.loadImage(normalUrl, displayOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (TextUtils.equals(imageUri, normalUrl) && loadedImage != null) {
                    loadedImage.setDensity(320);
                    normalDrawable = new BitmapDrawable(getResources(), loadedImage);

                    updateImageDrawable();
                }
            }
        });

        loader.loadImage(pressedUrl, displayOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (TextUtils.equals(imageUri, pressedUrl) && loadedImage != null) {
                    loadedImage.setDensity(320);
                    pressedDrawable = new BitmapDrawable(getResources(), loadedImage);

                    updateImageDrawable();
                }
            }
        });
    }

    public void resetProgress() {
        this.showingProgress = false;
        this.progress = 0;
        invalidate();
    }

    public boolean isNewIndicatorShown() {
        return indicatorState == 1;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable img = getDrawable();

        //绘制ProIcon
        if (isPro){
            int indicatorWidth = proIconDrawable.getIntrinsicWidth();
            int indicatorHeight = proIconDrawable.getIntrinsicHeight();
            Rect indicatorRect = getProIconRect(indicatorWidth, indicatorHeight);
            proIconDrawable.setBounds(indicatorRect);
            proIconDrawable.draw(canvas);
        }

        // 绘制角标
        if (img != null && img != defaultDrawable) {
            if (indicatorState != 0 && !showingProgress) {
                if (indicatorState == 1) {
                    int indicatorWidth = newIndicatorDrawable.getIntrinsicWidth();
                    int indicatorHeight = newIndicatorDrawable.getIntrinsicHeight();
                    Rect indicatorRect = getIndicatorRect(indicatorWidth, indicatorHeight);
                    newIndicatorDrawable.setBounds(indicatorRect);
                    newIndicatorDrawable.draw(canvas);
                } else if (indicatorState == 3) {
                    int indicatorWidth = recommendIndicatorDrawable.getIntrinsicWidth();
                    int indicatorHeight = recommendIndicatorDrawable.getIntrinsicHeight();
                    Rect indicatorRect = getIndicatorRect(indicatorWidth, indicatorHeight);
                    recommendIndicatorDrawable.setBounds(indicatorRect);
                    recommendIndicatorDrawable.draw(canvas);
                } else if (indicatorState == 2) {
                    int indicatorWidth = downloadIndicatorDrawable.getIntrinsicWidth();
                    int indicatorHeight = downloadIndicatorDrawable.getIntrinsicHeight();
                    Rect indicatorRect = getIndicatorRect(indicatorWidth, indicatorHeight);
                    downloadIndicatorDrawable.setBounds(indicatorRect);
                    downloadIndicatorDrawable.draw(canvas);
                }
            }
        }


        // 画进度
        if (showingProgress) {
            drawProgress(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 正在显示进度时不相应触摸事件
        if (showingProgress) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Affects only later loads: the loader shows this drawable while loading, for empty URIs and
     * on failure, and caches in memory and on disk. It does not change the image currently shown.
     */
    public void setDefaultImage(Drawable drawable) {
        this.defaultDrawable = drawable;
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable).showImageForEmptyUri(drawable)
                .showImageOnFail(drawable).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    /**
     * Any call turns the overlay on, which also blocks touches until resetProgress.
     */
    public void setProgress(int progress) {
        showingProgress = true;
        this.progress = progress;
        invalidate();
    }

    /**
     * There is no invalidate here, so the new colour appears from the next draw.
     */
    public void setDownloadProgressStrokeColor(int color) {
        this.progressColor = color;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Each image setter clears useStateDrawable, which cancels a pending state-drawable
        // install from loadImages.
        super.setImageDrawable(drawable);
        useStateDrawable = false;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        useStateDrawable = false;
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        useStateDrawable = false;
    }

    public void setPro(boolean isPro){
        this.isPro = isPro;
        invalidate();
    }

    public void setShowIndicator(int indicator){
        indicatorState = indicator;
        invalidate();
    }
}
