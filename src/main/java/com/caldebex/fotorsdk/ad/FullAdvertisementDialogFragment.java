/*
 * Shows an advertisement image in a dialog: newInstance packs one AdvertisementsEntity into the
 * fragment arguments, and createContentView unpacks it, loads its cover image and wires the close
 * button and the image tap. An optional AdActionListener, set through setListener, is told about
 * each click or close before the dialog acts on it. Taps on an ad that has a target are routed
 * through JumpUtils.
 */
package com.caldebex.fotorsdk.ad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.ad.bean.FullAdResp;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FullAdvertisementDialogFragment extends BaseDialogFragment {
    ImageView adImage;
    UilAutoFitHelper imageHelper = new UilAutoFitHelper(UilConfig.getPlaceHolderOptionsBuilder());
    AdActionListener listener;

    public interface AdActionListener {
        void onAdClick(FullAdResp.AdvertisementsEntity ad);

        void onAdClose(FullAdResp.AdvertisementsEntity ad);
    }

    /**
     * The ad travels under the "data" key, which createContentView reads back, so both places must
     * use the same key.
     */
    public static FullAdvertisementDialogFragment newInstance(FullAdResp.AdvertisementsEntity ad) {
        FullAdvertisementDialogFragment dialog = new FullAdvertisementDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", ad);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View createContentView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_full_advertisement, null);
        adImage = (ImageView) layout.findViewById(R.id.ad_image);
        // The arguments are only set by newInstance, so creating the fragment any other way leaves
        // them null here.
        final FullAdResp.AdvertisementsEntity ad = getArguments().getParcelable("data");
        imageHelper.displayImage(ad.getCover(), adImage);

        // The listener is told first, then the dialog is dismissed; the listener stays null when
        // none was set.
        layout.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClose(ad);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(ad);
                }
                // An ad with a null or empty target only notifies the listener and leaves the
                // dialog open; otherwise the host, which must be a FragmentActivity for this cast,
                // handles the jump and the dialog closes.
                if (!TextUtils.isEmpty(ad.getTarget())) {
                    JumpUtils.jump((FragmentActivity) getContext(), ad.getTarget());
                    FullAdvertisementDialogFragment.this.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return layout;
    }

    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }
}
