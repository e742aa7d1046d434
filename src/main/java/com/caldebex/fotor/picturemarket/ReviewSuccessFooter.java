/*
 * Footer for a picture that passed review, showing a sale switch the user cannot flip directly.
 * setup inflates the layout and must run before attachView, which mounts the footer in the root
 * and installs a touch listener on the switch.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;

public class ReviewSuccessFooter extends PicEditItem {

    private SwitchCompat saleSwitch;
    private View footerView;

    public ReviewSuccessFooter(Context context, EditMarketPicEntity pic, EditItemListener listener) {
        super(context, pic, listener);
    }

    @Override
    void setup() {
        footerView = LayoutInflater.from(context).inflate(R.layout.edit_picture_footer_review_success_layout, null);
        saleSwitch = (SwitchCompat) footerView.findViewById(R.id.pic_sale_switch);
    }


    @Override
    void attachView(FrameLayout rootView) {
        rootView.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootView.addView(footerView, params);
        // 开关不随触摸切换，按下时只通知监听者
        saleSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onPicCleared();
                    }
                }

                // Returning true consumes every touch event, so the switch never toggles itself
                // and keeps the state the layout gave it. Only ACTION_DOWN calls onPicCleared, so
                // one press notifies the listener once.
                return true;
            }
        });
    }
}
