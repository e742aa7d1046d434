package com.caldebex.fotorsdk.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * An alert with a title, a message and up to three buttons, all given in the arguments under
 * TITLE, MESSAGE, POSITIVE_BUTTON_TEXT, NEGATIVE_BUTTON_TEXT and NEUTRAL_BUTTON_TEXT; a button
 * without text is left out. CANCEL_ON_TOUCH_OUTSIDE lets a touch outside cancel it.
 */
public class FotorAlertDialog extends DialogFragment {
    public static final String TITLE = "TITLE";
    public static final String MESSAGE = "MESSAGE";
    public static final String POSITIVE_BUTTON_TEXT = "POSITIVE_BUTTON_TEXT";
    public static final String NEGATIVE_BUTTON_TEXT = "NEGATIVE_BUTTON_TEXT";
    public static final String NEUTRAL_BUTTON_TEXT = "NEUTRAL_BUTTON_TEXT";
    public static final String CANCEL_ON_TOUCH_OUTSIDE = "CANCEL_ON_TOUCH_OUTSIDE";

    /**
     * Hears the buttons and the cancel of the dialog, which then closes.
     */
    public interface AlertDialogListener {
        void onPositiveClick(FotorAlertDialog dialog);

        void onNegativeClick(FotorAlertDialog dialog);

        default void onNeutralClick(FotorAlertDialog dialog) {
        }

        default void onCancel(FotorAlertDialog dialog) {
        }
    }

    /**
     * A listener that does nothing, for callers that want only some of the calls.
     */
    public static class DialogListener implements AlertDialogListener {
        @Override
        public void onPositiveClick(FotorAlertDialog dialog) {
        }

        @Override
        public void onNegativeClick(FotorAlertDialog dialog) {
        }
    }

    private AlertDialogListener listener;
    private DialogInterface.OnCancelListener cancelListener;

    public static FotorAlertDialog newInstance() {
        return new FotorAlertDialog();
    }

    /**
     * A dialog with these texts; an empty title or button text leaves that part out.
     */
    public static FotorAlertDialog newInstance(String title, String message, String negativeText,
                                               String positiveText, boolean cancelOnTouchOutside) {
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            args.putString(TITLE, title);
        }
        args.putString(MESSAGE, message);
        if (!TextUtils.isEmpty(negativeText)) {
            args.putString(NEGATIVE_BUTTON_TEXT, negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            args.putString(POSITIVE_BUTTON_TEXT, positiveText);
        }
        args.putBoolean(CANCEL_ON_TOUCH_OUTSIDE, cancelOnTouchOutside);
        FotorAlertDialog dialog = new FotorAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setAlertDialogListener(AlertDialogListener listener) {
        this.listener = listener;
    }

    public void setListener(AlertDialogListener listener) {
        setAlertDialogListener(listener);
    }

    public void setAlertListener(AlertDialogListener listener) {
        setAlertDialogListener(listener);
    }

    public void setDialogListener(DialogListener listener) {
        setAlertDialogListener(listener);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        CharSequence title = args.getCharSequence(TITLE);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getCharSequence(MESSAGE));
        CharSequence positive = args.getCharSequence(POSITIVE_BUTTON_TEXT);
        if (positive != null) {
            builder.setPositiveButton(positive, (d, which) -> {
                if (listener != null) listener.onPositiveClick(this);
            });
        }
        CharSequence negative = args.getCharSequence(NEGATIVE_BUTTON_TEXT);
        if (negative != null) {
            builder.setNegativeButton(negative, (d, which) -> {
                if (listener != null) listener.onNegativeClick(this);
            });
        }
        CharSequence neutral = args.getCharSequence(NEUTRAL_BUTTON_TEXT);
        if (neutral != null) {
            builder.setNeutralButton(neutral, (d, which) -> {
                if (listener != null) listener.onNeutralClick(this);
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(args.getBoolean(CANCEL_ON_TOUCH_OUTSIDE, false));
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel(this);
        }
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * Shows the dialog; allowStateLoss also shows it after the host has saved its state.
     */
    public void showDialog(FragmentManager manager, String tag, boolean allowStateLoss) {
        if (allowStateLoss) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            show(manager, tag);
        }
    }

    public void show(FragmentManager manager, String tag, boolean allowStateLoss) {
        showDialog(manager, tag, allowStateLoss);
    }
}
