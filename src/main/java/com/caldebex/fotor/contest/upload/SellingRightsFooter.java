/*
 * Builds a footer view where the user turns selling rights on or off for one upload entity and can
 * open a portrait action. The view tree is inflated once in the constructor and reused. bind
 * attaches it to a container, resets the entity to selling-enabled and then installs the switch
 * listener. Switch changes write the flag into the bound entity, swap which of two description
 * views shows, toggle the portrait controls and notify the listener. Links in the protocol text
 * open in a web view activity.
 */
package com.caldebex.fotor.contest.upload;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotor.webview.WebViewActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SellingRightsFooter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;
    private View footerView;
    private FotorTextView portraitView;
    private View portraitContainer;
    private View portraitButton;
    private SwitchCompat saleSwitch;
    private View protocolDesView;
    private View sellStatusCloseDesView;

    /**
     * Receives both callbacks; it may be null, and each call is guarded for that case.
     */
    private SellingRightsListener listener;
    /**
     * Assigned in bind; onCheckedChanged writes the switch state into it, so bind has to run
     * before any switch change.
     */
    private UploadEntity entity;

    interface SellingRightsListener {
        void onSellingRightChanged();
        void onPortraitClicked();
    }

    SellingRightsFooter(Context context, final SellingRightsListener listener) {
        this.context = context;
        this.listener = listener;

        initViews();
    }

    private void initViews() {
        // Inflated without a parent so that bind can later attach the same view to whichever
        // container it is given.
        footerView = LayoutInflater.from(context).inflate(R.layout.upload_single_pic_footer_layout, null);

        portraitContainer = footerView.findViewById(R.id.pic_portrait_container);
        portraitButton = footerView.findViewById(R.id.pic_portrait_btn);
        portraitButton.setOnClickListener(this);
        portraitView = (FotorTextView) footerView.findViewById(R.id.pic_portrait_view);

        saleSwitch = (SwitchCompat) footerView.findViewById(R.id.pic_sale_switch);

        FotorTextView protocolView = (FotorTextView) footerView.findViewById(R.id.protocol_view);
        // Without LinkMovementMethod the link spans in the protocol text would not react to taps.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        // Each tapped link's URL is passed to WebViewActivity as the "extra_web_url" extra.
        LinkClickableUtils.setClickableHtml(protocolView, context.getString(R.string.upload_picture_protocol_text), new LinkClickableUtils.OnLinkClickListener() {
            @Override
            public void onLinkClick(String link) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("extra_web_url", link);
                context.startActivity(intent);
            }
        });

        protocolDesView = footerView.findViewById(R.id.protocol_des_content);
        sellStatusCloseDesView = footerView.findViewById(R.id.sell_status_close_des_view);
    }

    void bind(FrameLayout container, UploadEntity uploadEntity) {
        this.entity = uploadEntity;

        // A view can have only one parent, so it is detached from any earlier container before
        // addView, which would otherwise throw IllegalStateException.
        container.removeAllViews();
        if (footerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) footerView.getParent()).removeView(footerView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        container.addView(footerView, params);

        // Every bind starts with selling enabled, the protocol text shown and the "closed" text
        // hidden, whatever the entity held before.
        entity.setSellingRight(true);
        protocolDesView.setVisibility(View.VISIBLE);
        sellStatusCloseDesView.setVisibility(View.GONE);
        // On the first bind no listener is set yet, so this does not reach onCheckedChanged. On
        // later binds the listener from before is still attached, and it fires if the switch was
        // off.
        saleSwitch.setChecked(true);

        saleSwitch.setOnCheckedChangeListener(this);

        // Portrait controls are shown and enabled only when the session reports submitted audit
        // info. onCheckedChanged later sets their enabled state from the switch alone.
        boolean isAuditing = Session.tryToGetAuditInfoIsSubmit();
        portraitContainer.setVisibility(isAuditing? View.VISIBLE : View.GONE);
        portraitButton.setEnabled(isAuditing);
        portraitView.setEnabled(isAuditing);


    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        portraitButton.setEnabled(isChecked);
        portraitView.setEnabled(isChecked);
        entity.setSellingRight(isChecked);
        // Reads the flag back from the entity and shows exactly one of the two description views
        // to match it.
        if (entity.isSellingRight()) {
            protocolDesView.setVisibility(View.VISIBLE);
            sellStatusCloseDesView.setVisibility(View.GONE);
        } else {
            protocolDesView.setVisibility(View.GONE);
            sellStatusCloseDesView.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onSellingRightChanged();
        }
        // Reports the switch to the analytics helper after the state change and listener call.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the portrait button registers this listener in initViews; the id check keeps any
        // other view from triggering the portrait callback.
        if (v.getId() == R.id.pic_portrait_btn) {
            if (listener != null) {
                listener.onPortraitClicked();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
