/*
 * Dialog fragment that shows a single image banner with a close button. PixbeAdManager passes the
 * image and target URLs as arguments, and setArguments copies them into fields that
 * createContentView reads when onCreateDialog builds the view. Tapping the banner reports device
 * ids and jumps to the target, while onStart sizes the window. The lifecycle overrides only
 * forward events to the analytics tracker after calling super.
 */
package com.caldebex.fotorsdk.ad.adforpixbe;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PixbePublishAdDialog extends DialogFragment {

    /**
     * These start as empty strings, so a missing argument still gives the image loader and the
     * jump a non-null value.
     */
    private String imageUrl = "";
    private String targetUrl = "";

    /**
     * Inflates with a null parent because AlertDialog.Builder.setView attaches the view. It reads
     * imageUrl and targetUrl as they are when it runs, so arguments must be set before the dialog
     * is created.
     */
    public View createContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pixbe_ad_publish, null, false);
        ImageView bannerView = (ImageView) contentView.findViewById(R.id.dialog_pixbe_ad_publish_image);
        ImageView closeButton = (ImageView) contentView.findViewById(R.id.dialog_pixbe_ad_publish_close);
        ImageLoader.getInstance().displayImage(imageUrl, bannerView);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissal that tolerates state loss, so a tap arriving after the host has saved
                // its state does not throw.
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //点击图片，上报设备ID参数并跳转
                PixbeAdManager.getInstance().reportDeviceIds(getActivity(), "album");
                JumpUtils.jump(getActivity(), targetUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return contentView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = createContentView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(contentView);
        Dialog dialog = builder.create();
        // Outside taps do not close it, so only the close button or back cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The transparent window background leaves only the inflated layout's own drawing
            // visible around the banner.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog currentDialog = getDialog();
        if (currentDialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window dialogWindow = currentDialog.getWindow();
            if (dialogWindow != null) {
                // Width is 85% of the display width, so 1080 px becomes 918 px. It is applied in
                // onStart after super.onStart because the dialog window is shown there.
                dialogWindow.setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Null arguments leave the current URL fields unchanged.
        if (args == null) {
            return;
        }
        imageUrl = args.getString("imageUrl", "");
        targetUrl = args.getString("targetUrl", "");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracked lifecycle override calls super first and then passes the same event to
        // FragmentTrackHelper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
