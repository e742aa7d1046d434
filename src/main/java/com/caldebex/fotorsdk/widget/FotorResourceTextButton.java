/*
 * Inflates a layout holding a FotorResourceButton and a FotorTextView into this LinearLayout, and
 * passes the label, the pro flag and the indicator state on to them.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.caldebex.fotorsdk.R;

public class FotorResourceTextButton extends LinearLayout {
    private FotorResourceButton iconButton;
    private FotorTextView textView;

    public FotorResourceTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FotorResourceTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fotor_resource_text_button, this);
        // The casts require the layout to declare these ids with these view types; otherwise
        // construction throws ClassCastException.
        iconButton = (FotorResourceButton) findViewById(R.id.fotor_resource_text_button_icon);
        textView = (FotorTextView) findViewById(R.id.fotor_resource_text_button_text);
        // The icon is made non-clickable, but while it shows progress its onTouchEvent still
        // returns true and consumes touches.
        iconButton.setClickable(false);
    }

    public FotorResourceButton getIconButton() {
        return iconButton;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setButtonName(CharSequence name) {
        textView.setText(name);
    }

    public void setPro(boolean isPro){
        iconButton.setPro(isPro);
    }

    public void setShowIndicator(int indicator) {
        iconButton.setShowIndicator(indicator);
    }
}
