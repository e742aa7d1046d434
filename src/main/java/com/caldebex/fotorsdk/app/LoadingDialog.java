/*
 * Loading dialog fragment that shows a progress layout inside a BaseDialogFragment.
 * createContentView inflates the content from layoutId. Once the window exists, onStart gives the
 * dialog a fixed width and a height that follows the content. onViewCreated calls the base class
 * before it applies the mydialog style.
 */
package com.caldebex.fotorsdk.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.ad.BaseDialogFragment;

/**
 * 加载框
 */
public class LoadingDialog extends BaseDialogFragment {

    /**
     * Same progress layout that FotorProgressDialog uses by default; change this id to change the
     * loading content.
     */
    @LayoutRes
    private int layoutId = R.layout.fotor_alert_dialog_progress;

    @Override
    public View createContentView() {
        // Inflated with no parent, so the root's layout params are ignored and the window size
        // comes only from onStart.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    /**
     * Width fixed at 130 through SizeUtils.dp2px, height follows the content; set after super.onStart when the
     * window exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = SizeUtils.dp2px(130.0F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayout body = view.findViewById(R.id.body);
        super.onViewCreated(view, savedInstanceState);
        int mydialog = R.style.mydialog;
        setStyle(mydialog, mydialog);
    }
}
