/*
 * Camera overlay that inflates a frame image from a layout and paints the mask colour over
 * everything outside the frame, leaving the frame area clear. getFrameBounds reports the frame's
 * rectangle in window coordinates, while onDraw works in this view's own coordinates.
 */
package com.caldebex.fotor.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldebex.designmobilecn.R;

public class CameraFrameMaskView extends RelativeLayout {
    
    private Paint maskPaint;
    private ImageView frameView;

    public CameraFrameMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews(){
        maskPaint = new Paint();
        maskPaint.setColor(getResources().getColor(R.color.camera_mask_background));
        
        LayoutInflater inflator = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(R.layout.camera_frame, this, true);
        frameView = (ImageView)findViewById(R.id.frame);
        
        // A ViewGroup skips onDraw by default, so this flag must be cleared for the mask
        // rectangles to be painted.
        setWillNotDraw(false);
    }
    
    /**
     * Returns the frame's bounds from its window position.
     */
    public Rect getFrameBounds(){
        // Left and top come from getLocationInWindow; right and bottom add the frame's current
        // height and width, which stay 0 until layout has run.
        int[] location = new int[2];
        frameView.getLocationInWindow(location);
        
        Rect r = new Rect();
        r.top = location[1];
        r.left = location[0];
        r.bottom = r.top + frameView.getHeight();
        r.right = r.left + frameView.getWidth();
        return r;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        
        int[] viewLocation = new int[2];
        frameView.getLocationInWindow(viewLocation);
        
        int[] maskLocation = new int[2];
        this.getLocationInWindow(maskLocation);
        
        // Subtracting the two window positions gives the frame's offset inside this view. For
        // example, a frame at (0, 300) in a mask at (0, 100) gives deltaY 200, so the top band
        // covers rows 0 to 200.
        int deltaY = viewLocation[1] - maskLocation[1];
        int deltaX = viewLocation[0] - maskLocation[0];
        
        // top
        canvas.drawRect(0, 0, getWidth(), deltaY, maskPaint);
        // left 
        canvas.drawRect(0, deltaY, deltaX, deltaY + frameView.getHeight(), maskPaint);
        // bottom
        canvas.drawRect(0, deltaY + frameView.getHeight(), getWidth(), getHeight(), maskPaint);
        // right
        canvas.drawRect(deltaX + frameView.getWidth(), deltaY, getWidth(), deltaY + frameView.getHeight(), maskPaint);
        
        super.onDraw(canvas);
    }

}
