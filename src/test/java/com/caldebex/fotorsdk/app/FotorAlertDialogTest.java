/*
 * Robolectric tests of FotorAlertDialog shown from a BaseActivity, plus one check of EToast. The
 * show helper sets the dialog's text through its arguments and attaches a listener that appends
 * "positive", "negative" or "cancel" to a list. It then shows the dialog and runs the main looper.
 * Each test asserts exactly which callbacks ran, in order.
 */
package com.caldebex.fotorsdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FotorAlertDialogTest {

    /**
     * Title, message and button texts travel as CharSequence arguments under the TITLE, MESSAGE,
     * POSITIVE_BUTTON_TEXT and NEGATIVE_BUTTON_TEXT keys.
     */
    private static FotorAlertDialog show(BaseActivity activity, List<String> calls) {
        FotorAlertDialog dialog = FotorAlertDialog.newInstance();
        Bundle args = new Bundle();
        args.putCharSequence("TITLE", "Leave");
        args.putCharSequence("MESSAGE", "Discard the changes?");
        args.putCharSequence("POSITIVE_BUTTON_TEXT", "Discard");
        args.putCharSequence("NEGATIVE_BUTTON_TEXT", "Keep");
        dialog.setArguments(args);
        dialog.setListener(new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onPositiveClick(FotorAlertDialog d) {
                calls.add("positive");
            }

            @Override
            public void onNegativeClick(FotorAlertDialog d) {
                calls.add("negative");
            }

            @Override
            public void onCancel(FotorAlertDialog d) {
                calls.add("cancel");
            }
        });
        dialog.showDialog(activity.getSupportFragmentManager(), "alert", true);
        // Running the main looper lets the fragment transaction commit and the dialog get created;
        // before that, getDialog can still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsMessageAndReportsTheButton() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        List<String> calls = new ArrayList<>();
        FotorAlertDialog dialog = show(activity, calls);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertTrue(alert.isShowing());
        assertEquals("Discard the changes?", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Clicking the positive button must call only onPositiveClick and close the dialog.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("positive"), calls);
        assertTrue(!alert.isShowing());
    }

    @Test
    public void backCancelsWithoutAButton() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        List<String> calls = new ArrayList<>();
        FotorAlertDialog dialog = show(activity, calls);
        // cancel() acts as the back key does, so only onCancel may run and neither button callback
        // fires.
        dialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void toastShowsText() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        // The test expects EToast's text to be recorded by ShadowToast, so it is checked as the
        // latest toast.
        EToast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
