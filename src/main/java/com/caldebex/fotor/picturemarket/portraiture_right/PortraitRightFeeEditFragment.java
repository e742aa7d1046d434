/*
 * Lets the user enter a fee, a currency and an optional remark for a photo's portrait right, then
 * asks the server for a preview URL and opens a preview screen with the collected data. The photo
 * id, old release id and license type come in through newInstance arguments and are read in
 * onCreate. A text watcher cuts the fee to two decimals and enables the preview button only when
 * the fee parses to at least 1. Pressing preview first ensures a login, then shows a cancellable
 * progress dialog and sends the request. The pending request and progress dialog are shared fields
 * that are cleared on success, on failure, on cancel and on detach.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PlainUrlResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightFeePostEntity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PortraitRightFeeEditFragment extends Fragment implements View.OnClickListener {

    private EditText feeEdit;
    private TextView currencyView;
    private View previewButton;
    private TextView hintView;
    private EditText remarkEdit;

    private int photoId;
    private int licenseType;
    private int oldReleaseId;
    private FotorProgressDialog progressDialog;

    /**
     * Handle of the in-flight preview request, kept so the progress dialog's cancel listener and
     * onDetach can cancel it.
     */
    private Request request;
    /**
     * Currency code sent to the server. It starts from a string resource in onCreate and changes
     * only through the currency selector.
     */
    private String currency;
    /**
     * Preview URL returned by the server. It is saved in onSaveInstanceState and restored in
     * onCreate, so it survives recreation.
     */
    private String shareUrl;
    private final int secondaryLicenseType = 2;

    /**
     * Arguments are stored in a Bundle rather than passed to a constructor, so the framework can
     * recreate the fragment with the same values.
     */
    public static PortraitRightFeeEditFragment newInstance(int photoId, int oldReleaseId, int type) {
        PortraitRightFeeEditFragment fragment = new PortraitRightFeeEditFragment();
        Bundle args = new Bundle();
        args.putInt("photoId", photoId);
        args.putInt("oldReleaseId", oldReleaseId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void prepareSubmit() {

    }

    private void showCurrencySelector() {
        // The current currency is passed in so the selector can start from it.
        CurrencySelectorFragment fragment = CurrencySelectorFragment.showCurrencySelector(getChildFragmentManager(), currency);
        fragment.setSelectionListener(new CurrencySelectorFragment.OnCurrencySelectedListener() {
            @Override
            public void onCurrencySelected(String currency) {
                // An empty selection is ignored, so the previous currency and its label stay in
                // place.
                if (!TextUtils.isEmpty(currency)) {
                    PortraitRightFeeEditFragment.this.currency = currency;
                    currencyView.setText(currency);
                }
            }
        });
    }

    private void requestPreview() {
        prepareSubmit();
        LoginRequirementHelper.ensureLogin(getActivity(), new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                // Cancelling this dialog also cancels the request and clears the field, so a late
                // callback cannot come from a request the user abandoned.
                progressDialog = FotorProgressDialog.show(getActivity(), "", "", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (request != null) {
                            request.cancel();
                            request = null;
                        }
                    }
                });
                progressDialog.setCanceledOnTouchOutside(false);

                // The text can be parsed without a guard here because the watcher enables the
                // button only when this text parses to 1 or more.
                final double fee = Double.parseDouble(feeEdit.getText().toString());
                final String remark = remarkEdit.getText().toString();
                // Formats with at most two decimals and a dot separator whatever the device
                // locale, e.g. 12.5 becomes "12.5", 12.0 becomes "12" and 3.456 becomes "3.46".
                final String rightFeeStr = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(fee);
                final PortraitRightFeePostEntity entity = new PortraitRightFeePostEntity();
                entity.mCurrency = currency;
                entity.mPhotoId = photoId;
                entity.oldReleaseId = oldReleaseId;
                entity.mLicenseType = licenseType;
                entity.mRightFee = fee;
                // An empty remark leaves the entity field at its default instead of setting an
                // empty string.
                if (!TextUtils.isEmpty(remark)) {
                    entity.mModelReleaseRemark = remark;
                }
                String token = Session.getActiveSession().getAccessToken().access_token;
                // The server gets the formatted fee string, while the entity keeps the raw double
                // that is handed on to the preview screen.
                request = ApiRequest.genPreviewUrl(getActivity(), token, licenseType, rightFeeStr, currency, new ApiCenter.Callback2<PlainUrlResponse>() {
                    @Override
                    public void onSuccessed(PlainUrlResponse response) {
                        progressDialog.dismiss();
                        progressDialog = null;
                        // The URL must be stored before openPreview, which reads it from this
                        // field.
                        shareUrl = response.url;
                        openPreview(entity);
                    }

                    @Override
                    public void onFailure(String code) {
                        progressDialog.dismiss();
                        progressDialog = null;
                        // Auth errors go to the session-expiry handling; any other code is mapped
                        // to a string resource and shown as a short toast.
                        if (ResponseCodes.isAuthError(code)) {
                            AccountSessionHelper.handleSessionExpired(getActivity(), Session.getActiveSession(), Session.getActiveSession().getAccessToken().access_token);
                        } else {
                            int resId = ResponseCodes.getErrorStringId(getActivity(), code);
                            EToast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void openPreview(PortraitRightFeePostEntity data) {
        PortraitRightPreviewActivity.start(getActivity(), shareUrl, data, 3);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only shareUrl is restored; the other fields are rebuilt from the arguments and the
        // default currency below.
        if (savedInstanceState != null) {
            shareUrl = savedInstanceState.getString("shareUrl");
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            photoId = arguments.getInt("photoId");
            licenseType = arguments.getInt("type");
            oldReleaseId = arguments.getInt("oldReleaseId");
        }

        currency = getString(R.string.fee_default_currency);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.portrait_right_fee_edit_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feeEdit = view.findViewById(R.id.right_license_fee_edit);
        currencyView = view.findViewById(R.id.currency_tv);
        hintView = view.findViewById(R.id.tv_hint);

        remarkEdit = view.findViewById(R.id.et_remark);
        setupRemarkFilter();

        currencyView.setOnClickListener(this);
        setupFeeWatcher();
        previewButton = view.findViewById(R.id.release_preview_btn);
        previewButton.setOnClickListener(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The preview button is matched by reference and the currency label by id. Each click is
        // reported to analytics whatever was tapped.
        if (v == previewButton) {
            requestPreview();
        } else if (v.getId() == R.id.currency_tv) {
            showCurrencySelector();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shareUrl", shareUrl);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the dialog and any pending request once the fragment leaves its activity, so no
        // callback runs against a detached fragment.
        cancelPendingRequests();
    }

    private void cancelPendingRequests() {
        cancelProgressDialog();
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Returns false when a showing dialog was cancelled and true when there was nothing to cancel.
     */
    public boolean cancelProgressDialog() {
        boolean result = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            result = false;
            progressDialog = null;
        }
        return result;
    }

    private void setupFeeWatcher() {
        feeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two digits after the point, e.g. "12.345": the point is at index
                // 2, 6 - 1 - 2 = 3 > 2, so the text becomes "12.34". The setText call runs this
                // watcher again, and that second pass finds two decimals and leaves the text
                // alone.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        CharSequence snSquence = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        s.clear();
                        s.append(snSquence);
                        feeEdit.setText(s);
                        feeEdit.setSelection(s.length());
                    }
                }
                String snSquence = s.toString();
                if (TextUtils.isEmpty(snSquence)) {
                    setPreviewEnabled(false);
                } else {
                    try {
                        double feeDouble = Double.parseDouble(snSquence);
                        // Fees under 1, such as "0.5", keep the button disabled and the hint red.
                        if (feeDouble < 1) {
                            setPreviewEnabled(false);
                        } else {
                            setPreviewEnabled(true);
                        }
                    } catch (NumberFormatException e) {
                        feeEdit.setText("");
                        setPreviewEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Enabled and clickable are set together. The hint turns red while the fee is not valid.
     */
    private void setPreviewEnabled(boolean isEnabled) {
        previewButton.setEnabled(isEnabled);
        previewButton.setClickable(isEnabled);
        if (isEnabled) {
            hintView.setTextColor(getContext().getResources().getColor(R.color.fotor_design_text_primary));
        } else {
            hintView.setTextColor(Color.RED);
        }
    }

    private void setupRemarkFilter() {
        Locale locale;
        // On API 24 and later the first locale in the configured list is used; older versions have
        // only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        String lang = locale.getLanguage();
        // Remarks are limited to 15 characters for Chinese locales and 30 for all others.
        if (lang.contains("zh")) {
            remarkEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        } else {
            remarkEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
    }

    /**
     * The lifecycle and visibility overrides below only forward the event to analytics after the
     * normal framework handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
