/*
 * An image cell for the album grid that draws a stretched nine-patch frame over its picture and a
 * colour mask over the whole cell while it is pressed. It also keeps a checked flag through the
 * Checkable interface. Both the paint and the frame are built once in the constructor and reused
 * on each draw.
 */
package com.caldebex.fotorsdk.imagepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Checkable;
import android.widget.ImageView;

public class AlbumImageItem extends ImageView implements Checkable {

    private boolean checked = false;
    private Paint maskPaint;

    private NinePatchDrawable frameDrawable;

    public AlbumImageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumImageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setFocusable(true);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(context.getResources().getColor(R.color.fotor_image_picker_album_item_mask_pressed_color));
        // The cast assumes the frame resource is a nine-patch; any other drawable type throws here
        // while the view is being built.
        frameDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.fotor_imagepicker_item_frame);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressing changes the drawable state, so the view is redrawn to show or hide the press
        // mask at once.
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is stretched to the view's current size on each draw. A drawing error is
        // logged, and the mask step still runs.
        try {
            frameDrawable.setBounds(0, 0, getWidth(), getHeight());
            frameDrawable.draw(canvas);
        } catch (Exception e) {
            Log.e("View", "error :" + e.getMessage());
        }

        // The mask is drawn last so it covers both the image and the frame.
        if (isPressed()) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Changing the checked flag only triggers a redraw.
        invalidate();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
