/*
 * Footer shown for a picture before review that lets the user toggle whether the picture is
 * offered for sale. setup inflates the layout and wires the protocol text so its HTML links open
 * in the web view activity. attachView must run after setup, because it uses the views that setup
 * found. attachView resets the entity's selling right from the photo status, syncs the switch, and
 * only then registers the change listener. Each later toggle writes the flag to the entity, swaps
 * the protocol and closed-sale descriptions, and notifies the listener.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotor.webview.WebViewActivity;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BeforeReviewFooter extends PicEditItem implements CompoundButton.OnCheckedChangeListener {

    private SwitchCompat saleSwitch;
    private View footerView;
    private View protocolDesView;
    private View sellCloseDesView;

    public BeforeReviewFooter(Context context, EditMarketPicEntity pic, EditItemListener listener) {
        super(context, pic, listener);
    }

    @Override
    void setup() {
        footerView = LayoutInflater.from(context).inflate(R.layout.edit_picture_footer_before_review_layout, null);
        saleSwitch = (SwitchCompat) footerView.findViewById(R.id.pic_sale_switch);

        FotorTextView protocolView = (FotorTextView) footerView.findViewById(R.id.protocol_view);
        // LinkMovementMethod is needed so taps on the link spans reach the link click listener
        // instead of being ignored by the text view.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        LinkClickableUtils.setClickableHtml(protocolView, context.getString(R.string.upload_picture_protocol_text), new LinkClickableUtils.OnLinkClickListener() {

            @Override
            public void onLinkClick(String url) {
                // The clicked link's url is passed to the web view under the extra_web_url key.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("extra_web_url", url);
                context.startActivity(intent);
            }
        });

        protocolDesView = footerView.findViewById(R.id.protocol_des_content);
        sellCloseDesView = footerView.findViewById(R.id.sell_status_close_des_view);
    }

    /**
     * Exactly one of the two description views is visible: the protocol text when selling right is
     * on, the closed-sale text when it is off.
     */
    private void updateProtocolVisibility() {
        boolean isSellingRight = picEntity.isSellingRight();
        if (isSellingRight) {
            protocolDesView.setVisibility(View.VISIBLE);
            sellCloseDesView.setVisibility(View.GONE);
        } else {
            protocolDesView.setVisibility(View.GONE);
            sellCloseDesView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    void attachView(FrameLayout rootView) {
        rootView.removeAllViews();
        rootView.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootView.addView(footerView, params);

        // A status of -1 forces selling right off, and every other status, such as 0 or 2, forces
        // it on, overwriting whatever the entity held before.
        int photoStatus = picEntity.getPhotoStatus();
        if (photoStatus == -1) {
            // 状态为-1时关闭售卖权
            picEntity.setSellingRight(false);
            saleSwitch.setChecked(false);
        } else {
            // 其余的 开启售卖权
            picEntity.setSellingRight(true);
            saleSwitch.setChecked(true);
        }
        updateProtocolVisibility();
        // Registered after setChecked so the programmatic toggles above neither call
        // onCheckedChanged nor notify the listener.
        saleSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The entity is written before the visibility refresh because updateProtocolVisibility
        // reads the flag back from picEntity rather than from isChecked.
        picEntity.setSellingRight(isChecked);
        updateProtocolVisibility();
        if (listener != null) {
            listener.onPicSelected();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

}
