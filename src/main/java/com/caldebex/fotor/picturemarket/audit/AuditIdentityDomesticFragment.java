/*
 * Handles the domestic identity step, with a fixed document type, the number and name inputs from
 * the base class, and front and back photo slots. Each slot is an IdentityPhotoHolder whose
 * request code (12000 front, 12001 back) identifies it through picking, loading and removal. The
 * chosen path is written into identityInfo and the holder is rebound from it. After every photo
 * change the next button is checked again: it needs the number, the name as well when the type is
 * -1, and both photos.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.picturemarket.audit.entity.AuditIdentityInfo;
import com.caldebex.fotor.picturemarket.audit.entity.DocumentPhotoData;
import com.caldebex.fotor.picturemarket.audit.entity.DocumentTypeEntity;
import com.caldebex.fotor.picturemarket.audit.holder.IdentityPhotoHolder;
import com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AuditIdentityDomesticFragment extends IdentityInfoFragment {

    private IdentityPhotoHolder frontHolder;
    private IdentityPhotoHolder backHolder;

    public static AuditIdentityDomesticFragment newInstance(AuditIdentityInfo basicInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("params_identity_info", basicInfo);
        AuditIdentityDomesticFragment fragment = new AuditIdentityDomesticFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps only the text before the first semicolon, so "a.jpg;b.jpg" gives "a.jpg" and a string
     * without one comes back whole; an empty string gives "" because split returns one empty
     * element.
     */
    private String firstSignedImagePath(String allPaths) {
        String[] filePaths = allPaths.split(";");
        return filePaths.length > 0 ? filePaths[0] : "";
    }

    private String firstLocalImagePath(String allPaths) {
        String[] filePaths = allPaths.split(";");
        return filePaths.length > 0 ? filePaths[0] : "";
    }

    /**
     * Prefers the local path over the signed path; showType is 1 only when both are empty,
     * otherwise 0 with a path. Unlike the back slot, the paths are used whole and not cut at the
     * first semicolon.
     */
    private DocumentPhotoData frontPhotoData() {
        DocumentPhotoData data = new DocumentPhotoData();
        data.setRequestCode(12000);
        String localPath = identityInfo.getLocalRequiredFilePath();
        String signPath = identityInfo.getIdImageFrontSign();
        boolean flagLocal = TextUtils.isEmpty(localPath);
        boolean flagSign = TextUtils.isEmpty(signPath);
        if (flagLocal && flagSign) {
            data.setShowType(1);
        } else if (!flagLocal && flagSign) {
            data.setShowType(0);
            data.setImagePath(localPath);
        } else if (flagLocal && !flagSign) {
            data.setShowType(0);
            data.setImagePath(signPath);
        } else {
            data.setShowType(0);
            data.setImagePath(localPath);
        }
        return data;
    }

    /**
     * Makes the same choice as the front slot, but over the optional file path and the back signed
     * path, each cut to its first entry.
     */
    private DocumentPhotoData backPhotoData() {
        DocumentPhotoData data = new DocumentPhotoData();
        data.setRequestCode(12001);
        String localPath = identityInfo.getLocalOptionalFilePath();
        String signPath = identityInfo.getIdImageBackSign();
        boolean flagLocal = TextUtils.isEmpty(localPath);
        boolean flagSign = TextUtils.isEmpty(signPath);
        if (flagLocal && flagSign) {
            data.setShowType(1);
        } else if (!flagLocal && flagSign) {
            data.setShowType(0);
            String filePath = firstLocalImagePath(localPath);
            data.setImagePath(filePath);
        } else if (flagLocal && !flagSign) {
            data.setShowType(0);
            String signedPath = firstSignedImagePath(signPath);
            data.setImagePath(signedPath);
        } else {
            data.setShowType(0);
            String filePath = firstLocalImagePath(localPath);
            data.setImagePath(filePath);
        }
        return data;
    }

    @Override
    void onInputChanged() {
        String numText = documentNumberInput.getEditText().getText().toString().trim();
        String nameText = documentNameInput.getEditText().getText().toString().trim();
        if (identityInfo.getIdType() == -1) {
            if (TextUtils.isEmpty(nameText) || TextUtils.isEmpty(numText)) {
                nextButton.setEnabled(false);
            } else {
                if (isInputValid()) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        } else {
            if (TextUtils.isEmpty(numText)) {
                nextButton.setEnabled(false);
            } else {
                if (isInputValid()) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        }
    }

    @Override
    boolean isIdentityComplete() {
        String numText = documentNumberInput.getEditText().getText().toString().trim();
        AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyIdCardNumber(result, numText);
        if (!result.valid) {
            documentNumberInput.setError(result.message);
        }
        return result.valid;
    }

    @Override
    boolean isInputValid() {
        // 校验正反两面照片都已设置
        String frontPath = identityInfo.getLocalRequiredFilePath();
        // A side counts as set when either its local path or its signed path is non-empty.
        String frontSign = identityInfo.getIdImageFrontSign();
        String backPath = identityInfo.getLocalOptionalFilePath();
        String backSign = identityInfo.getIdImageBackSign();
        boolean frontEmpty = TextUtils.isEmpty(frontPath) && TextUtils.isEmpty(frontSign);
        boolean backEmpty = TextUtils.isEmpty(backPath) && TextUtils.isEmpty(backSign);
        return !frontEmpty && !backEmpty;
    }

    @Override
    public void onAddClick(DocumentPhotoData data) {
        // The slot's request code goes with the picker request, so the result can be matched back
        // to the right side.
        int requestCode = data.getRequestCode();
        startActivityForResult(EditorImagePickerActivity.createEditorIntent(getContext(), true, false, true, null), requestCode);
    }

    @Override
    public void onRemoveClick(DocumentPhotoData data) {
        // Clears the paths that frontPhotoData or backPhotoData read, so the rebind shows the
        // empty slot (showType 1), and then the button state is checked again.
        int requestCode = data.getRequestCode();
        if (requestCode == 12001) {
            identityInfo.setLocalOptionalFilePath("");
            identityInfo.setIdImageBackSign("");
            identityInfo.setIdImageBack("");
            backHolder.bindPhoto(backPhotoData());
        } else if (requestCode == 12000) {
            identityInfo.setLocalRequiredFilePath("");
            identityInfo.setIdImageFrontSign("");
            frontHolder.bindPhoto(frontPhotoData());
        }
        onInputChanged();
    }

    @Override
    void bindViews(View rootView) {
        super.bindViews(rootView);
        // The type text is disabled so the type can't be changed on this form; each holder is
        // bound from the stored paths, so photos picked earlier show again when the step is
        // revisited.
        DocumentTypeEntity type = getDocumentType(identityInfo.getIdType());
        documentTypeText.setEnabled(false);
        documentTypeText.setText(type.documentValue);
        FrameLayout front = rootView.findViewById(R.id.id_card_front);
        frontHolder = new IdentityPhotoHolder(context, front, this);
        frontHolder.setPlaceholderRes(R.drawable.document_cn_positive);
        frontHolder.bindPhoto(frontPhotoData());
        FrameLayout back = rootView.findViewById(R.id.id_card_back);
        backHolder = new IdentityPhotoHolder(context, back, this);
        backHolder.setPlaceholderRes(R.drawable.document_cn_back);
        backHolder.bindPhoto(backPhotoData());
    }

    @Override
    int getLayoutId() {
        return R.layout.audit_identity_domestic_layout;
    }

    @Override
    void onPortraitReady(int requestCode, String localPath) {
        if (requestCode == 12001) {
            identityInfo.setLocalOptionalFilePath(localPath);
            identityInfo.setIdImageBackSign("");
            backHolder.bindPhoto(backPhotoData());
        } else if (requestCode == 12000) {
            identityInfo.setLocalRequiredFilePath(localPath);
            identityInfo.setIdImageFrontSign("");
            frontHolder.bindPhoto(frontPhotoData());
        }
        onInputChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two photo codes with RESULT_OK are handled, and the change is reported to the
        // listener before loading starts.
        if ((requestCode == 12000
                || requestCode == 12001)
                && resultCode == Activity.RESULT_OK) {
            if (listener != null) {
                listener.markModified();
            }
            Uri photoUri = data.getData();
            loadPortrait(photoUri, requestCode);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Base click handling runs first, then the click is passed to the analytics tracker.
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
