package com.caldebex.fotorsdk.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.caldebex.fotorsdk.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Alert dialog that shows a spinner and a message inside a custom layout; title and the
 * indeterminate flag have no visible effect in that layout.
 */
public class FotorProgressDialog extends AlertDialog {
    public static final String MESSAGE = "message";

    private SpinKitView mProgress;
    private TextView mMessageView;
    /**
     * Chosen layout is read only in onCreate, so it must be set before the dialog is first shown.
     */
    @LayoutRes
    private int mLayoutId = R.layout.fotor_alert_dialog_progress;

    private CharSequence mMessage;
    private Context mContext;
    /**
     * Creates a progress dialog.
     *
     * @param context the parent context
     */
    public FotorProgressDialog(Context context) {
        super(context);
        init(context);
    }

    protected FotorProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected FotorProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Helper method to create and display a progress dialog. The dialog will be
     * {@link FotorProgressDialog#show() shown} before being returned.
     * <p/>
     * <p/>
     * To create and display the dialog in one call:
     * <pre class="prettyprint">
     * FotorProgressDialog.show(this, title, message);
     * </pre>
     * <p/>
     * <p/>
     * To create the dialog, but not display it:
     * <pre class="prettyprint">
     * FotorProgressDialog dialog = new FotorProgressDialog(this);
     * dialog.setTitle(title);
     * dialog.setMessage(message);
     * </pre>
     *
     * @param context the parent context
     * @param title   the title of the progress dialog. This can be null.
     * @param message the message of the progress dialog.
     * @return the shown progress dialog
     */
    public static FotorProgressDialog show(Context context, CharSequence title,
                                           CharSequence message) {
        return show(context, title, message, false);
    }

    /**
     * The content view must be set before super.onCreate, which installs the alert's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(mLayoutId, null);
        mProgress = (SpinKitView) contentView.findViewById(android.R.id.progress);
        mMessageView = (TextView) contentView.findViewById(R.id.message);
        // Applies any message stored by setMessage before the views existed.
        mMessageView.setText(mMessage);
        setView(contentView);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // Fixed width of 130 (passed to SizeUtils.dp2px) with height
        // following the content, and no background dimming.
        window.setLayout(SizeUtils.dp2px(130.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(0f);
    }

    /**
     * Adding any button switches to the layout that has room for buttons; this only works if
     * called before the first show.
     */
    @Override
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        super.setButton(whichButton, text, listener);
        mLayoutId = R.layout.fotor_alert_dialog_progress_with_btn;
    }

    @Override
    public void setButton(int whichButton, CharSequence text, Message msg) {
        super.setButton(whichButton, text, msg);
        mLayoutId = R.layout.fotor_alert_dialog_progress_with_btn;
    }

    /**
     * Runs after onStart, so this replaces the fixed 130 width with wrap-content once shown.
     */
    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Before onCreate the views are null, so the text is kept and applied later; mProgress serves
     * as the "views created" check.
     */
    @Override
    public void setMessage(CharSequence message) {
        if (mProgress != null) {
            mMessageView.setText(message);
        } else {
            mMessage = message;
        }
    }

    /**
     * Same as calling {@link #show(Context, CharSequence, CharSequence, boolean, boolean, OnCancelListener)}
     * with false for cancelable and no cancel listener.
     */
    public static FotorProgressDialog show(Context context, CharSequence title,
                                           CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    /**
     * Same as calling {@link #show(Context, CharSequence, CharSequence, boolean, boolean, OnCancelListener)}
     * with no cancel listener.
     *
     * @param context     the parent context
     * @param title       the title of the progress dialog. This can be null.
     * @param message     the message of the progress dialog.
     * @param indeterminate not used
     * @param cancelable true if the progress should be cancelable, false
     *            otherwise
     */
    public static FotorProgressDialog show(Context context, CharSequence title,
                                           CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    /**
     * This overload is the only one that makes the dialog cancelable, since a listener is given.
     */
    public static FotorProgressDialog show(Context context, CharSequence title, CharSequence message,
                                           OnCancelListener cancelListener) {
        return show(context, title, message, false, true, cancelListener);
    }

    /**
     * Creates and displays a new FotorProgressDialog dialog.
     * <p/>
     * @param context       the parent context
     * @param title         the title of the progress dialog. This can be null.
     * @param message       the message of the progress dialog.
     * @param indeterminate not used
     * @param cancelable    true if the progress should be cancelable, false
     *                      otherwise
     * @param cancelListener the component to use as the listener to cancel the
     *            progress dialog.
     * @return the shown progress dialog
     */
    public static FotorProgressDialog show(Context context, CharSequence title,
                                           CharSequence message, boolean indeterminate, boolean cancelable,
                                           OnCancelListener cancelListener) {
        // The title is passed to the dialog, but the custom layout shows only the message.
        FotorProgressDialog dialog = new FotorProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Shows immediately, so the caller receives a dialog already on screen.
        dialog.show();
        return dialog;
    }
}
