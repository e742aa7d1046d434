/*
 * Self-timer control that lets the user step through fixed delays of 1, 2, 3, 4, 5, 15 or 30
 * seconds with plus and minus buttons, and counts the value down through tick. optionIndex holds
 * the chosen option and time holds its seconds. updateTime and setTime both map an outside value
 * to an index and fall back to index 4 (5 seconds) when the value isn't an option. animateOut
 * hides the controls and shrinks the display, and reset brings back the duration stored in
 * CameraPreferences.
 */
package com.caldebex.fotor.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;

public class CameraTimer extends FrameLayout implements View.OnClickListener {
    
    /**
     * Must stay in ascending order, because setTime searches it with Arrays.binarySearch; onClick
     * moves one entry at a time.
     */
    private final static int[] timeOptions = {1, 2, 3, 4, 5, 15, 30};
    
    private int time;
    private int optionIndex;
    
    private TextView labelText;
    private View plusButton;
    private TextView numText;
    private TextView secondText;
    private View subtractButton;
    private ViewGroup animLayout;

    public CameraTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.optionIndex = 0;
        this.time = timeOptions[this.optionIndex];
        initViews();
    }

    public CameraTimer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.optionIndex = 0;
        this.time = timeOptions[this.optionIndex];
        initViews();
    }
    
    private void initViews(){
        LayoutInflater inflator = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(R.layout.camera_timer, this, true);
        
        labelText = (TextView)findViewById(R.id.timer_txt);
        numText = (TextView)findViewById(R.id.timer_num);
        secondText = (TextView)findViewById(R.id.timer_second);
        plusButton = findViewById(R.id.timer_plus);
        plusButton.setOnClickListener(this);
        
        subtractButton = findViewById(R.id.timer_subtract);
        subtractButton.setOnClickListener(this);
        
        animLayout = (ViewGroup)findViewById(R.id.timer_anim_layout);
        
        updateTime(CameraPreferences.getTimerDuration());
        // Sets a click listener built by AppUtils on the whole control. The plus and minus buttons
        // keep this view as their own listener.
        setOnClickListener(AppUtils.createTrackingClickListener());
    }
    
    public void hide(){
        setVisibility(View.INVISIBLE);
    }
    
    public void show(){
        setVisibility(View.VISIBLE);
    }
    
    /**
     * Each call lowers time by one, and the label changes only while time stays above 0. The
     * display stops at 1, while time itself reaches 0 and goes below on further calls.
     */
    public void tick(){
        --time;
        if(time > 0){
            numText.setText(String.valueOf(time));
        }
    }
    
    public void updateTime(int second){
        // Index 4 (5 seconds) is the default when second matches no option. For example, 10 keeps
        // index 4, while 15 selects index 5.
        optionIndex = 4;
        for(int i = 0; i < timeOptions.length; ++i){
            if(second == timeOptions[i]){
                optionIndex = i;
                break;
            }
        }
        time = timeOptions[optionIndex];
        numText.setText(String.valueOf(time));
        labelText.setVisibility(View.VISIBLE);
        secondText.setVisibility(View.VISIBLE);
        plusButton.setVisibility(View.VISIBLE);
        subtractButton.setVisibility(View.VISIBLE);
        
        // Clearing the animation undoes the shrink that animateOut kept in place with
        // setFillAfter. The controls hidden there are shown again just above.
        animLayout.clearAnimation();
        animLayout.setVisibility(View.VISIBLE);
    }
    
    public void animateOut(Animation.AnimationListener listener){
        labelText.setVisibility(View.INVISIBLE);
        secondText.setVisibility(View.INVISIBLE);
        plusButton.setVisibility(View.INVISIBLE);
        subtractButton.setVisibility(View.INVISIBLE);
        
        // Scales from full size down to 60% around the layout's centre over 150 ms. Fill-after
        // keeps it shrunk until updateTime or setTime clears the animation.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(150);
        anim.setFillAfter(true);
        anim.setAnimationListener(listener);
        animLayout.startAnimation(anim);
    }
    
    public void reset(){
        updateTime(CameraPreferences.getTimerDuration());
        show();
    }
    
    public int getTime(){
        return time;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.timer_plus){
            // Presses past either end, 30 s at the top or 1 s at the bottom, change nothing.
            if(this.optionIndex < timeOptions.length -1 ){
                this.optionIndex++;
                this.time = timeOptions[this.optionIndex];
                numText.setText(String.valueOf(this.time));
            }
        } else if(id == R.id.timer_subtract){
            if(this.optionIndex > 0){
                this.optionIndex--;
                this.time = timeOptions[this.optionIndex];
                numText.setText(String.valueOf(this.time));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setTime(int time) {
        // binarySearch returns a negative insertion point for a value not in the array. For
        // example, 10 gives -6, which falls back to index 4 (5 seconds).
        this.optionIndex = Arrays.binarySearch(CameraTimer.timeOptions, time);
        if (this.optionIndex < 0 || this.optionIndex >= CameraTimer.timeOptions.length  ) {
            this.optionIndex = 4;
        }
        this.time = timeOptions[this.optionIndex];
        numText.setText(String.valueOf(this.time));
        labelText.setVisibility(View.VISIBLE);
        secondText.setVisibility(View.VISIBLE);
        plusButton.setVisibility(View.VISIBLE);
        subtractButton.setVisibility(View.VISIBLE);

        animLayout.clearAnimation();
        animLayout.setVisibility(View.VISIBLE);
    }

}
