/*
 * Shows the service agreement in a non-cancelable dialog and accepts agreement only after the user
 * has scrolled the text to its end. The scroll listener sets scrolledToEnd. onAgreeClick checks
 * that flag before it saves the acceptance and the current protocol version to AppPreferences and
 * calls the callback's apply. Denying closes the dialog through the callback when the callback
 * allows it, and otherwise finishes every activity. Links in the HTML text open in
 * WebViewActivity.
 */
package com.caldebex.fotor.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SizeUtils;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotor.webview.WebViewActivity;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.RatioImageView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ServerProtocolDialog extends DialogFragment {

    /**
     * Host hooks: apply runs after acceptance is stored, canDismiss decides what deny does, and
     * onDismiss runs after a permitted deny dismissal.
     */
    public interface ServerProtocolCallback {
        void apply();
        void onDismiss();
        boolean canDismiss();
    }


    /**
     * Set only by onScrollChanged and never cleared, this flag gates onAgreeClick. It is not saved
     * in instance state, so a recreated dialog starts at false again.
     */
    private boolean scrolledToEnd = false;
    /**
     * Optional, and every use is null-checked. A recreated fragment starts with no callback, so
     * setCallback has to be called again.
     */
    private ServerProtocolCallback callback;


    public ServerProtocolDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_server_protocol, container, false);
        FotorTextView content2TextView = view.findViewById(R.id.content2);
        FotorTextView content3TextView = view.findViewById(R.id.content3);
        FotorTextView contentListTextView = view.findViewById(R.id.content_list);
        RatioImageView sdkListImage = view.findViewById(R.id.image_sdk_list);
        RatioImageView termsImage = view.findViewById(R.id.image_terms);
        sdkListImage.setBaseWidth(true);
        sdkListImage.setRatio(0.093015246F);

        termsImage.setBaseWidth(true);
        termsImage.setRatio(0.34726688F);

        View cancelButton = view.findViewById(R.id.btn_deny);
        View confirmButton = view.findViewById(R.id.btn_apply);
        NestedScrollView contentScrollView = view.findViewById(R.id.content);
        // LinkMovementMethod is what lets the clickable spans set below react to taps.
        content2TextView.setMovementMethod(LinkMovementMethod.getInstance());
        content3TextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Passes openWebPage as the link handler, so taps on links in this HTML open the in-app
        // WebViewActivity.
        LinkClickableUtils.setClickableHtml(content2TextView, getString(R.string.server_apply_content2), this::openWebPage);
        LinkClickableUtils.setClickableHtml(content3TextView, getString(R.string.server_apply_content3), this::openWebPage);
        contentListTextView.setText(Html.fromHtml(getString(R.string.server_apply_content_list)));

        confirmButton.setOnClickListener(this::onAgreeClick);
        cancelButton.setOnClickListener(this::onDenyClick);

        // The fragment-level flag is set as well as the dialog's, because DialogFragment applies
        // its own cancelable value to the dialog.
        setCancelable(false);
        // The cast picks NestedScrollView's own listener overload, which passes the
        // NestedScrollView that onScrollChanged needs.
        contentScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        return view;
    }

    public void setCallback(ServerProtocolCallback callback) {
        this.callback = callback;
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View view) {
        // Until scrolledToEnd is set, agreement is refused with a toast and nothing is saved; the
        // click is still tracked before returning.
        if(!scrolledToEnd) {
            ToastUtils.showShort("请阅读全部协议");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Order: dismiss, then store the acceptance flag and the current protocol version, then
        // notify the host, so apply() already sees the stored acceptance.
        dismissAllowingStateLoss();
        AppPreferences.setApplyServerProtocol(view.getContext());
        AppPreferences.setApplyServerProtocolVersion(view.getContext(), AppPreferences.getServerProtocolVersion(view.getContext()));
        if(callback != null) {
            callback.apply();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDenyClick(View view) {
        // A host that allows dismissal gets the dialog closed and onDismiss called. With no
        // callback, or a callback that refuses, every activity is finished instead.
        if(callback != null && callback.canDismiss()) {
            dismissAllowingStateLoss();
            callback.onDismiss();
        } else {
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // canScrollVertically(1) turns false once no more content lies below, meaning the bottom
        // has been reached. The flag is set only from a scroll event, so it stays false until the
        // view actually scrolls.
        if (!scrollView.canScrollVertically(1)) {
            //滑动到底部
            scrolledToEnd = true;
            // Once the bottom is reached the listener is removed, since the flag can only go from
            // false to true.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        }
    }


    /**
     * Starts WebViewActivity with the URL under the extra key extra_web_url, which has to match
     * the key that activity reads.
     */
    public void openWebPage(String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("extra_web_url", url);
        this.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // onStart can run with no dialog, with a detached fragment or with no window yet; all
        // three cases return before the window is touched.
        if(dialog == null || getActivity() == null || dialog.getWindow() == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Width fixed at 310 as passed to SizeUtils.dp2px, height wraps the content; the display metrics read
        // above are not used.
        dialog.getWindow().setLayout(SizeUtils.dp2px(310.0F), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
