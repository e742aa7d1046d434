/*
 * Base fragment for the identity step of the audit flow: the user picks a document type, fills in
 * a name and number, and can load a portrait image. AuditIdentityInfo is read from the arguments
 * or from saved state, and is written back from the inputs on pause, on save and on the next
 * button. Subclasses supply the layout, the validation and completeness checks, and the reaction
 * to text changes and finished portraits. When the host activity implements AuditFlowListener, it
 * receives the identity info and is told to scroll to top or start its presenter. Portraits are
 * resized one task at a time behind a progress dialog, and the saved file path goes to
 * onPortraitReady.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.picturemarket.audit.entity.AuditIdentityInfo;
import com.caldebex.fotor.picturemarket.audit.entity.DocumentTypeEntity;
import com.caldebex.fotor.picturemarket.audit.holder.DocumentPhotoActionListener;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.etoast2.EToast;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

abstract class IdentityInfoFragment extends Fragment implements View.OnClickListener, DocumentPhotoActionListener {
    /**
     * Set in onAttach and used to inflate the layout in onCreateView.
     */
    Context context;

    /**
     * Null when the host does not implement AuditFlowListener and after onDestroy; each use checks
     * for null first.
     */
    AuditFlowListener listener;
    AuditIdentityInfo identityInfo;

    FotorTextView documentTypeText;
    FotorAnimHintEditTextView documentNameInput;
    FotorAnimHintEditTextView documentNumberInput;

    View nextButton;

    ProgressDialogHelper progressHelper;

    private PortraitResizeTask portraitTask;

    /**
     * Re-runs the focus logic, so the name field appears only for the "other" type, then lets the
     * subclass re-evaluate its inputs.
     */
    public void onDocumentTypeSelected(DocumentTypeEntity item) {
        documentTypeText.setText(item.documentValue);
        identityInfo.setIdType(item.documentType);

        updateInputFocus();
        onInputChanged();
    }

    /**
     * Codes 0, 1 and 2 map to their labels; any other code, including -1, becomes -1 with the
     * "other" label. For example, type 7 is treated as "other" and shows the name input.
     */
    DocumentTypeEntity getDocumentType(int type) {
        if (type == 0) {
            return new DocumentTypeEntity(0, getString(R.string.personal_audit_type_id_card));
        } else if (type == 1) {
            return new DocumentTypeEntity(1, getString(R.string.personal_audit_type_passport));
        } else if (type == 2) {
            return new DocumentTypeEntity(2, getString(R.string.personal_audit_type_driver_license));
        } else {
            return new DocumentTypeEntity(-1, getString(R.string.personal_audit_type_other));
        }
    }

    /**
     * Needs identityInfo from onCreate and the views from bindViews; both values are trimmed
     * before storing.
     */
    void saveInputs() {
        String name = documentNameInput.getEditText().getText().toString().trim();
        String number = documentNumberInput.getEditText().getText().toString().trim();

        identityInfo.setIdName(name);
        identityInfo.setIdNumber(number);
        identityInfo.setIdType(identityInfo.getIdType());
    }

    /**
     * nameWatcher goes on both inputs, so any edit calls onInputChanged; the next button starts
     * disabled until a subclass enables it.
     */
    void bindViews(View parent) {
        documentTypeText = parent.findViewById(R.id.document_type_selector);
        documentTypeText.setOnClickListener(this);

        documentNameInput = parent.findViewById(R.id.document_name);
        documentNameInput.getEditText().addTextChangedListener(nameWatcher);
        documentNameInput.setErrorEnable(true);

        documentNumberInput = parent.findViewById(R.id.document_number);
        documentNumberInput.getEditText().addTextChangedListener(nameWatcher);
        documentNumberInput.setErrorEnable(true);

        updateInputFocus();

        nextButton = parent.findViewById(R.id.personal_audit_next_btn);
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
    }

    /**
     * Cancels any earlier task so only the latest pick reaches onPortraitReady; the thumbnail edge
     * is maxPortraitSize.
     */
    void loadPortrait(Uri uri, int portraitType) {
        if (portraitTask != null) {
            portraitTask.cancel(true);
            portraitTask = null;
        }
        portraitTask = new PortraitResizeTask(getContext(), portraitType, uri, maxPortraitSize);
        portraitTask.execute();
    }

    abstract boolean isInputValid();

    /**
     * Unlike the next button, this reports the info without running any validation.
     */
    public void submitIdentityInfo() {
        saveInputs();
        if (listener != null) {
            listener.onIdentityInfoChanged(identityInfo);
        }
    }

    abstract boolean isIdentityComplete();

    // Checks the text and shows the failure message on the number input.
    boolean verifyName(String name) {
        AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verify(result, name);
        boolean isOk = true;
        if (!result.valid) {
            isOk = false;
            documentNumberInput.setError(result.message);
        }
        return isOk;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // If the host is not a listener, the next button only records the click.
        if (context instanceof AuditFlowListener) {
            this.listener = (AuditFlowListener) context;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.document_type_selector) {
            CertificatesSelector.show(identityInfo.getIdType(),
                    getChildFragmentManager());
        } else if (v.getId() == R.id.personal_audit_next_btn) {
            if (listener != null) {
                // The info is saved and reported before validation, so the host gets the latest
                // values even when the check fails.
                saveInputs();

                listener.onIdentityInfoChanged(identityInfo);

                // Because of short-circuiting, isInputValid runs only when isIdentityComplete
                // passes.
                boolean validate = isIdentityComplete() && isInputValid();
                if (!validate) {
                    //这里拦截了点击事件，自动埋点需要在此手动调用
                    listener.scrollToTop();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    listener.startPresenter();
                }
            }
        }
        // Reached on every path except the early return, which tracks on its own, so each click is
        // tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the arguments must carry "params_identity_info"; after recreation the
        // copy saved in onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            identityInfo = getArguments().getParcelable("params_identity_info");
        } else {
            identityInfo = savedInstanceState.getParcelable("key_identity_info");
        }

        progressHelper = new ProgressDialogHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the attached context rather than the inflater passed in.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any running resize and detaches the host listener.
        if (portraitTask != null) {
            portraitTask.cancel(true);
            portraitTask = null;
        }

        listener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Saving on pause keeps the typed values in identityInfo while the fragment is off screen.
        saveInputs();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Restoring the text fires nameWatcher, so the subclass re-evaluates via onInputChanged.
        documentNameInput.getEditText().setText(identityInfo.getIdName());
        documentNumberInput.getEditText().setText(identityInfo.getIdNumber());

        documentNameInput.getEditText().addTextChangedListener(numberWatcher);
        documentNumberInput.getEditText().addTextChangedListener(numberWatcher);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current inputs into identityInfo before it is parcelled, so unsaved edits
        // survive recreation.
        saveInputs();
        outState.putParcelable("key_identity_info", identityInfo);
    }

    /**
     * Receives the portraitType given to loadPortrait and the path of the saved JPEG in the cache
     * directory.
     */
    abstract void onPortraitReady(int type, String filePath);

    @LayoutRes
    abstract int getLayoutId();

    abstract void onInputChanged();

    void updateInputFocus() {
        // For example, type 1 maps to passport, so the name input is hidden and the number input
        // takes focus.
        if (getDocumentType(identityInfo.getIdType()).documentType == -1) {
            documentNameInput.setVisibility(View.VISIBLE);
            documentNameInput.getEditText().setFocusable(true);
            documentNameInput.getEditText().setFocusableInTouchMode(true);
            documentNameInput.getEditText().requestFocus();
        } else {
            documentNameInput.setVisibility(View.GONE);
            documentNumberInput.getEditText().setFocusable(true);
            documentNumberInput.getEditText().setFocusableInTouchMode(true);
            documentNumberInput.getEditText().requestFocus();
        }
    }

    /**
     * Attached to both inputs in bindViews, despite its name.
     */
    TextWatcher nameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onInputChanged();
        }
    };

    /**
     * Attached to both inputs in onResume; tells the host the form was modified.
     */
    TextWatcher numberWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (listener != null) {
                listener.markModified();
            }
        }
    };

    /**
     * Edge length in pixels of the square thumbnail passed to the task as targetSize.
     */
    final int maxPortraitSize = 360;

    class PortraitResizeTask extends FotorAsyncTask<Void, Void, Map<String, Object>> {
        /**
         * The saved image is scaled so its long side is at most 1500 and its short side at least
         * 500.
         */
        private final float maxLongSide = 1500f;
        private final float minShortSide = 500f;
        private final Context context;
        private final int portraitType;
        private final Uri imageUri;
        private final int targetSize;

        public PortraitResizeTask(Context context, int portraitType, Uri imageUri, int targetSize) {
            this.context = context;
            this.portraitType = portraitType;
            this.imageUri = imageUri;
            this.targetSize = targetSize;
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            // A failed decode returns null, which shows the error toast in onPostExecute.
            Bitmap bitmap = BitmapDecodeUtils.decode(context, imageUri, 0, 0);
            if (bitmap == null) {
                return null;
            }

            float w = bitmap.getWidth();
            float h = bitmap.getHeight();

            // Example: 3000 x 2000 becomes 1500 x 1000, whose short side already meets the
            // minimum.
            if (Math.max(w, h) > maxLongSide) {
                if (w >= h) {
                    h = h * maxLongSide / w;
                    w = maxLongSide;
                } else {
                    w = w * maxLongSide / h;
                    h = maxLongSide;
                }
            }

            // Applied after the cap, so a narrow image can end up past 1500: 1000 x 200 becomes
            // 2500 x 500.
            if (Math.min(w, h) < minShortSide) {
                if (w <= h) {
                    h = h * minShortSide / w;
                    w = minShortSide;
                } else {
                    w = w * minShortSide / h;
                    h = minShortSide;
                }
            }

            // Fractions are dropped when the target size is converted to whole pixels.
            int tw = (int) w;
            int th = (int) h;

            try {
                Bitmap resizedBitmap = BitmapUtils.resizeBitmap(bitmap, tw, th, BitmapUtils.ResizeMode.NONE);
                File tmp = File.createTempFile("audit_portrait_", ".jpg", context.getCacheDir());
                if (Utils.saveBitmap2Path(tmp.getPath(), resizedBitmap, 90, true)) {
                    // The thumbnail is made from the original decoded bitmap, not from the resized
                    // one.
                    bitmap = BitmapUtils.resizeBitmap(bitmap, targetSize, targetSize, BitmapUtils.ResizeMode.NONE);
                    Map<String, Object> map = new HashMap<>();
                    map.put("file_path", tmp.getPath());
                    map.put("bitmap", bitmap);
                    return map;
                } else {
                    // A failed save removes the temp file so no partial file is left in the cache.
                    if (tmp.exists()) {
                        tmp.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {
            // Dismissed before the activity check, so the dialog closes even if the fragment has
            // been detached.
            progressHelper.dismissProgress();
            if (getActivity() == null) {
                return;
            }
            if (map == null) {
                EToast.makeText(context, ResponseCodes.getErrorStringId(context, "999"), Toast.LENGTH_SHORT).show();
                return;
            }

            String filePath = (String) map.get("file_path");
            Bitmap bitmap = (Bitmap) map.get("bitmap");

            // The thumbnail is cached under the file path and then recycled; onPortraitReady
            // receives only the path.
            UilFileCacheProxy.cacheImage(filePath, bitmap);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            onPortraitReady(portraitType, filePath);
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled by the user; it stays until onPostExecute dismisses
            // it.
            progressHelper.showProgressCancelable(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
