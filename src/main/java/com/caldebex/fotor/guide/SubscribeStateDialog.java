/*
 * Dialog telling the user when the subscription expires, with a close button. onCreateDialog makes
 * the window transparent and 80% of the screen wide, and stops taps outside from cancelling it.
 * onCreateView fills in the expiration date from SubscribeManager.
 */
package com.caldebex.fotor.guide;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;

public class SubscribeStateDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only outside taps are blocked; the back key can still cancel, since cancelable is left
        // at its default.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent so only the inflated layout's own background shows, without the default
            // dialog frame color.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 0.8 of ScreenUtils.getScreenWidth(), truncated. For example, 1080 gives 864.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_subscribe_state, container, false);
        TextView timeView = contentView.findViewById(R.id.dialog_subscribe_state_time);
        // The date is passed as a format argument, so the string resource needs a matching
        // placeholder.
        timeView.setText(getString(R.string.dialog_subscribe_state_time, SubscribeManager.getInstance().getExpirationDate()));
        contentView.findViewById(R.id.dialog_subscribe_state_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss avoids the exception a plain dismiss throws after the host
                // has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return contentView;
    }
}
