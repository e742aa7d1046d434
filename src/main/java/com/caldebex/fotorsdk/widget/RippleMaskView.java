/*
 * Hosts a RippleMaskDrawer that does all the drawing. Each touch down starts the drawer's
 * animation at the touch point, the drawer asks for redraws through its listener, and onDraw hands
 * the canvas to the drawer.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldebex.fotorsdk.utils.RippleMaskDrawer;

public class RippleMaskView extends View{

    RippleMaskDrawer rippleDrawer;

    public RippleMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rippleDrawer = new RippleMaskDrawer();
        rippleDrawer.setListener(new RippleMaskDrawer.OnRippleDrawListener() {
            @Override
            public void notifyInvalidate() {
                // Lets the drawer request redraws; each invalidate leads to onDraw, which draws
                // the drawer's current frame.
                invalidate();
            }
            @Override
            public void onRippleDrawStart() {

            }
            @Override
            public void onRippleDrawEnd() {

            }
        });


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rippleDrawer.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if(action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            final int w = getWidth()/3;
            final int h = getHeight()/3;
            Path path = new Path();
            // The path is a rectangle covering the whole view in its own coordinates, and it is
            // passed to the drawer along with the touch point.
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            path.addRect(rectF, Path.Direction.CCW);

            rippleDrawer.startAnimation(x, y, path);
        }
        // The super result decides whether later events of the same gesture reach this view.
        return super.onTouchEvent(event);
    }


}
